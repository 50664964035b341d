/*
 * Static helpers for memory figures: a part/total ratio as a whole percent string, such a string
 * parsed back to an int, a byte count as whole megabytes with an "M" suffix, and floats at zero or
 * two decimals. The two DecimalFormat instances are shared statics, created once in the static
 * block.
 */
package cipher;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class FormatUtils {

    private static DecimalFormat integerFormat;
    private static DecimalFormat decimalFormat;

    static {
        integerFormat = new DecimalFormat("#0");
        decimalFormat = new DecimalFormat("#0.00");
    }


    /**
     * The division is done in double, so a zero total does not throw. The empty string comes back
     * only when formatting throws.
     */
    public static String formatRatio(long part, long total) {
        String result = "";
        double ratio = 1.0 * part / (1.0 * total);

        try {
            Locale locale = Locale.ENGLISH;
            // English symbols for this format only, so the digits parsePercent reads are ASCII
            // whatever the default locale. Worked: 3 of 4 gives "75%".
            DecimalFormat percentFormat = new DecimalFormat("#0%", DecimalFormatSymbols.getInstance(locale));
            result = percentFormat.format(ratio);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * Deletes every non-digit and parses what is left, so "75%" gives 75 and "-5%" gives 5. When
     * no digits remain or parsing fails, the result is 10.
     */
    public static int parsePercent(String text) {
        int value = 10;

        try {
            value = Integer.parseInt(Pattern.compile("[^0-9]").matcher(text).replaceAll("").trim());
        } catch (Exception e) {
        }

        return value;
    }


    public static String formatMemorySize(long size) {
        String result = "100M";

        try {
            // Worked: 6.4E8 gives "610M". "100M" is returned only when formatting throws.
            double divisor = 1048576D;
            double megabytes = 1.0D * size / divisor;
            result = integerFormat.format(megabytes) + "M";
        } catch (Exception e) {
        }

        return result;
    }


    /**
     * Uses the "#0" pattern, which rounds half-even by default: 2.5 gives "2" and 3.5 gives "4".
     */
    public static String formatInteger(float value) {
        return integerFormat.format(value);
    }


    public static String formatDecimal(float value) {
        return decimalFormat.format(value);
    }
}
