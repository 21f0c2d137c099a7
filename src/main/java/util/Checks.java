/*
 * Argument checks that throw IllegalArgumentException instead of passing bad input on.
 */
package util;

/** Small argument checks shared by the app's code. */
public final class Checks {
    private Checks() {
    }

    /** Returns s, or throws IllegalArgumentException when it is null or empty. */
    public static String requireText(String s) {
        // Null is tested first, so isEmpty never runs on null. Whitespace such as " " passes.
        if (s == null || s.isEmpty()) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return s;
    }
}
