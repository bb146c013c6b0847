package unnamed;

import java.util.Arrays;

/**
 * Represents a variable in the solver system.
 */
public final class SolverVariable implements Comparable {
    /** The type of variable. */
    public int type;

    /** Index of the variable. */
    public int index = -1;

    /** Last assigned index. */
    public int lastIndex = -1;

    /** Counter that is cleared on reset. */
    public int usageCount = 0;

    /** Flag to indicate if the variable has been resolved. */
    public boolean isResolved = false;

    /** Weight array. */
    public float[] weightArray = new float[9];

    /** Constant values, cleared on reset. */
    public float[] constantValues = new float[9];

    /** Rows that use this variable. */
    public FilterRow[] clientRows = new FilterRow[16];

    /** Count of client rows. */
    public int rowCount = 0;

    /** Counter of removal events. */
    public int removedCount = 0;

    /** Computed value of the variable. */
    public float computedValue;

    /** Indicates whether this variable is part of the objective. */
    public boolean inGoal;

    /**
     * Constructor to initialize type.
     * @param type variable type
     */
    public SolverVariable(int type) {
        this.type = type;
    }

    /**
     * Adds a client row that uses this variable, unless it is already present.
     *
     * @param row possible client row.
     */
    public final void addClientRow(FilterRow row) {
        // look if the client is already in the array
        for (int i = 0; i < rowCount; i++) {
            // Rows are compared by identity. A row already present is not added again, so each
            // instance appears at most once among the first rowCount slots.
            if (clientRows[i] == row) {
                return;
            }
        }
        // if no space...
        if (rowCount >= clientRows.length) {
            // double the size
            clientRows = Arrays.copyOf(clientRows, clientRows.length * 2);
        }
        // add the row to the array
        clientRows[rowCount] = row;
        rowCount++;
    }

    /**
     * Removes a client from the list of clients.
     *
     * @param row client to remove.
     */
    public final void removeClientRow(FilterRow row) {
        // Only the first match is removed. Later entries shift left so clientRows[0..rowCount)
        // stays contiguous. Removing a row that is absent changes nothing.
        for (int i = 0; i < rowCount; i++) {
            if (clientRows[i] == row) {
                // shift all following rows by one
                for (int j = i; j < rowCount - 1; j++) {
                    clientRows[j] = clientRows[j + 1];
                }
                rowCount--;
                return;
            }
        }
    }

    /** Stores the resolved value, marks the variable as resolved and updates all client rows. */
    public final void resolve(LinearSolver system, float value) {
        computedValue = value;
        isResolved = true;
        // rowCount is copied first so the loop covers exactly the rows present on entry. The
        // client list is emptied only after every row has been updated.
        final int count = rowCount;
        lastIndex = -1;
        for (int i = 0; i < count; i++) {
            FilterRow row = clientRows[i];
            row.applyRowUpdate(system, this, false);
        }
        rowCount = 0;
    }

    /**
     * Updates all client rows from the given row and clears the client list.
     *
     * @param linearSolver The linear system
     * @param goalRow The row used for the update
     */
    public final void removeFromSystem(LinearSolver linearSolver, FilterRow goalRow) {
        // Same pattern as resolve: update each current client from goalRow, then drop all clients
        // at once.
        final int count = rowCount;
        for (int i = 0; i < count; i++) {
            FilterRow row = clientRows[i];
            row.updateFromRow(linearSolver, goalRow, false);
        }
        rowCount = 0;
    }

    /**
     * Clears the solver variable (isResolved = false) and resets its type.
     */
    public final void reset() {
        // Resets to type 5 and nulls only the used clientRows slots. constantValues is zeroed, but
        // weightArray keeps its contents.
        type = 5;
        usageCount = 0;
        index = -1;
        lastIndex = -1;
        computedValue = 0f;
        isResolved = false;
        for (int i = 0; i < rowCount; i++) {
            clientRows[i] = null;
        }
        rowCount = 0;
        removedCount = 0;
        inGoal = false;
        Arrays.fill(constantValues, 0f);
    }

    @Override
    public final String toString() {
        StringBuilder sb = SessionSaver.newBuilder("");
        sb.append(index);
        return sb.toString();
    }

    @Override
    public final int compareTo(Object o) {
        SolverVariable variable = (SolverVariable) o;
        // Orders by ascending index. An unassigned variable (index -1) sorts before any assigned
        // one, e.g. -1 against 3 gives -4.
        return index - variable.index;
    }
}
