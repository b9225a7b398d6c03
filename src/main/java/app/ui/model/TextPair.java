/*
 * Plain mutable holder for two strings, both set by the constructor and reassignable afterwards.
 */
package app.ui.model;

public class TextPair {
    public String first;
    public String second;

    public TextPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
