package unnamed;

/**
 * Stand-in: the one-method text-direction interface that TextDirectionHeuristics implements
 * (androidx.core's TextDirectionHeuristicCompat has another shape). Only the method it implements.
 */
public interface TextDirectionHeuristic {
    boolean isRtlText(CharSequence charSequence, int i);
}
