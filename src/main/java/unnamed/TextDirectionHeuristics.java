/*
 * Decides whether text should be laid out right-to-left. Four shared heuristics are exposed. LTR
 * and RTL have no algorithm and answer their fixed direction for any valid input. FIRST_STRONG_LTR
 * and FIRST_STRONG_RTL look for the first strongly directional character and fall back to their
 * fixed direction when none is found. isRtlText validates its arguments, asks the algorithm for 0
 * (RTL), 1 (LTR) or 2 (unknown), and turns unknown into defaultDirection.
 */
package unnamed;

public final class TextDirectionHeuristics {
    public static final FixedDirectionHeuristic LTR;
    public static final FixedDirectionHeuristic RTL;
    public static final FixedDirectionHeuristic FIRST_STRONG_LTR = new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);
    public static final FixedDirectionHeuristic FIRST_STRONG_RTL = new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);

    public abstract static class DirectionHeuristic implements TextDirectionHeuristic {
        public final DirectionalityAlgorithm algorithm;

        public DirectionHeuristic(FirstStrongHeuristic firstStrongHeuristic) {
            this.algorithm = firstStrongHeuristic;
        }

        /**
         * The int is the count of leading characters to examine. Null text, a negative count, or a
         * count past the text length throws IllegalArgumentException. For example, "abc" with 5
         * throws, while "abc" with 0 examines nothing and yields the default direction.
         */
        public final boolean isRtlText(CharSequence charSequence, int i) {
            if (charSequence != null && i >= 0 && charSequence.length() - i >= 0) {
                DirectionalityAlgorithm directionalityAlgorithm = this.algorithm;
                // The fixed LTR and RTL instances always take this path.
                if (directionalityAlgorithm == null) {
                    return defaultDirection();
                }
                int checkText = directionalityAlgorithm.checkText(charSequence, i);
                if (checkText == 0) {
                    return true;
                }
                if (checkText != 1) {
                    return defaultDirection();
                }
                return false;
            }
            throw new IllegalArgumentException();
        }

        public abstract boolean defaultDirection();
    }

    public interface DirectionalityAlgorithm {
        int checkText(CharSequence charSequence, int i);
    }

    public static final class FirstStrongHeuristic implements DirectionalityAlgorithm {
        public static final FirstStrongHeuristic INSTANCE = new FirstStrongHeuristic();

        // Returns 0 for RTL, 1 for LTR and 2 when no strong character was found
        @Override // unnamed.TextDirectionHeuristics.DirectionalityAlgorithm
        public final int checkText(CharSequence charSequence, int i) {
            // Only indices 0 through i-1 are examined, since adding 0 leaves end equal to i.
            int end = i + 0;
            int result = 2;
            // Scanning continues only while result is 2. Weak and neutral characters keep it
            // there. For example, " a" leaves 2 at the space, then "a" sets 1 and the loop stops.
            for (int index = 0; index < end && result == 2; index++) {
                byte directionality = Character.getDirectionality(charSequence.charAt(index));
                // Directionality 0, a left-to-right letter, skips this block and reaches the LTR
                // assignment below.
                if (directionality != 0) {
                    // 1 and 2 are right-to-left and Arabic letters, which give RTL.
                    if (directionality != 1 && directionality != 2) {
                        switch (directionality) {
                            // 14 and 15, the left-to-right embedding and override marks, leave the
                            // switch and fall to the LTR assignment. 16 and 17, their
                            // right-to-left counterparts, give RTL.
                            case 14:
                            case 15:
                                break;
                            case 16:
                            case 17:
                                result = 0;
                                continue;
                            default:
                                result = 2;
                                continue;
                        }
                    } else {
                        result = 0;
                        continue;
                    }
                }
                result = 1;
            }
            return result;
        }
    }

    public static final class FixedDirectionHeuristic extends DirectionHeuristic {
        /**
         * The direction used when the algorithm is null or finds no strong character.
         */
        public final boolean rtl;

        public FixedDirectionHeuristic(FirstStrongHeuristic firstStrongHeuristic, boolean rtl) {
            super(firstStrongHeuristic);
            this.rtl = rtl;
        }

        @Override // unnamed.TextDirectionHeuristics.DirectionHeuristic
        public final boolean defaultDirection() {
            return this.rtl;
        }
    }

    static {
        // With a null algorithm, these two ignore the text content and return their fixed
        // direction.
        LTR = new FixedDirectionHeuristic(null, false);
        RTL = new FixedDirectionHeuristic(null, true);
    }
}
