/*
 * The genders that setGender accepts; the constant's name is sent as the value.
 */
package ir.dorravo.analytics.messaging

enum class UserGender {
    MALE, FEMALE, OTHER
}
