/*
 * Builds Roman numerals by greedy subtraction over two matching tables ordered from largest to
 * smallest value. The lower-case form reuses the upper-case result.
 */
package unnamed;

/**
 * Roman numerals for the numbered-list bullets of text stickers (1 gives "I", 14 gives "XIV").
 */
public final class RomanNumerals {
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    public static String toUpperRoman(int number) {
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            // Each symbol repeats while its value still fits. For 14: X leaves 4, IX and V are
            // skipped, then IV. Zero or a negative number gives an empty string.
            for (; number >= VALUES[i]; number -= VALUES[i]) {
                roman.append(SYMBOLS[i]);
            }
        }
        return roman.toString();
    }

    public static String toLowerRoman(int number) {
        return toUpperRoman(number).toLowerCase(java.util.Locale.ROOT);
    }
}
