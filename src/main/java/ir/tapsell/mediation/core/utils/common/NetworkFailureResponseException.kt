/*
 * Wraps an HTTP failure code and its message in a TapsellException.
 */
package ir.tapsell.mediation.core.utils.common

import ir.tapsell.mediation.core.internal.TapsellException

class NetworkFailureResponseException(responseCode: Int, message: String) :
    TapsellException("Failure response code, ${responseCode}, was received on network call: $message") {

}
