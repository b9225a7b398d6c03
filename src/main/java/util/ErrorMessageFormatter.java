package util;

/**
 * The text of a failed reply that brought no message of its own.
 */
public class ErrorMessageFormatter {

    public static String format(int httpCode, String prefix, StringBuilder builder) {
        return builder.append(prefix).append("HTTP ").append(httpCode).toString();
    }
}
