package unnamed;

/**
 * Stand-in: the linear system of the ConstraintLayout solver copy (FilterRow, SolverVariable,
 * WeightedSparseRow). constraintlayout-core's LinearSystem keeps its row interface package-private
 * and has other members, so only what those files use stands here: the row interface, the solved
 * flag and variables by id, read from the solver's cache.
 */
public class LinearSolver {
    public boolean solved;
    public final StickerBuffers cache;

    public LinearSolver(StickerBuffers cache) {
        this.cache = cache;
    }

    public SolverVariable getVariable(int id) {
        return cache.cornerSlotBuffer[id];
    }

    public interface RowListener {
        SolverVariable pickPivot(boolean[] vars);
    }
}
