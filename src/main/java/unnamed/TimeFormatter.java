package unnamed;

import java.util.Locale;

/**
 * Turns a time in milliseconds into a "mm:ss" label.
 */
public class TimeFormatter {

    public static String format(long millis) {
        // Partial seconds are dropped and minutes do not wrap: 3,725,000 ms gives "62:05".
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
