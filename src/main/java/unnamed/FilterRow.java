package unnamed;

import java.util.ArrayList;

/**
 * A row of the linear system, in the form:
 * {@code variable = constant + sum of (coefficient * term)}
 *
 */
public class FilterRow implements LinearSolver.RowListener {

    /**
     * The row's subject. Null means the row has no subject yet, and toString prints it as "0".
     */
    public SolverVariable variable = null;
    /** Right-hand constant. */
    public float constant = 0;
    public ArrayList<SolverVariable> candidates = new ArrayList<>();

    /**
     * Set once a substitution leaves the row with no terms. It is never cleared in this class.
     */
    public boolean done = false;
    /**
     * Must be assigned before any method that reads or writes coefficients. The no-argument
     * constructor leaves it null.
     */
    public RowStorage storage;

    public FilterRow() {
    }

    /**
     * Holds the row's coefficients as a variable-to-coefficient map.
     */
    public interface RowStorage {

        void invalidate();

        void clear();

        /**
         * Returns the coefficient the other row had in this one; updateFromRow scales that row's
         * constant by it.
         */
        float addRow(FilterRow row, boolean removeFromDefinition);

        float getCoefficient(SolverVariable variable);

        int size();

        /**
         * getVariable and getCoefficientAt share the same index range, 0 to size() - 1.
         */
        SolverVariable getVariable(int index);

        void putVariable(SolverVariable variable, float value, boolean removeFromDefinition);

        float getCoefficientAt(int i);

        /**
         * Returns the coefficient that was removed; setPivot negates it to get the rescale factor.
         */
        float removeVariable(SolverVariable v, boolean removeFromDefinition);

        void scaleAll(float v);

        boolean containsVariable(SolverVariable variable);

        void addToVariable(SolverVariable v, float amount);
    }

    @Override
    public SolverVariable pickPivot(boolean[] vars) {
        // No extra variable is excluded, only those flagged in vars.
        return findPivotCandidate(vars, null);
    }

    public final void addBoundedTerm(LinearSolver system, int id) {
        storage.addToVariable(system.getVariable(id), +1);
        storage.addToVariable(system.getVariable(id), -1);
    }

    /**
     * Fills the row with {@code -a + b + c}. A non-zero margin sets the constant to
     * its absolute value; a negative margin also flips the signs of all three terms.
     */
    public final void initFromTerms(SolverVariable a, SolverVariable b, SolverVariable c, int margin) {
        // Records a negative margin. For example, margin = -3 gives constant 3 and terms a - b - c.
        boolean inverse = false;
        // A zero margin leaves the constant as it was rather than resetting it to 0.
        if (margin != 0) {
            if (margin < 0) {
                margin = -1 * margin;
                inverse = true;
            }
            constant = margin;
        }
        if (!inverse) {
            storage.addToVariable(a, -1);
            storage.addToVariable(b, +1);
            storage.addToVariable(c, +1);
        } else {
            storage.addToVariable(a, +1);
            storage.addToVariable(b, -1);
            storage.addToVariable(c, -1);
        }
    }

    /**
     * Like {@link #initFromTerms}, but fills the row with {@code -a + b - c}.
     */
    public final void initNegatedTerms(SolverVariable a, SolverVariable b, SolverVariable c, int margin) {
        // Same sign handling as initFromTerms. For example, margin = -2 gives constant 2 and terms
        // a - b + c.
        boolean inverse = false;
        if (margin != 0) {
            if (margin < 0) {
                margin = -1 * margin;
                inverse = true;
            }
            constant = margin;
        }
        if (!inverse) {
            storage.addToVariable(a, -1);
            storage.addToVariable(b, +1);
            storage.addToVariable(c, -1);
        } else {
            storage.addToVariable(a, +1);
            storage.addToVariable(b, -1);
            storage.addToVariable(c, +1);
        }
    }

    /**
     * Returns {@code true} if the row is trivial and can be ignored. A row is trivial
     * when it has no variable, no terms and a zero constant.
     */
    public boolean isEmpty() {
        return variable == null && constant == 0 && storage.size() == 0;
    }

    /**
     * Picks the pivotable variable with the most negative coefficient, skipping
     * variables marked in vars and the given variable.
     */
    public final SolverVariable findPivotCandidate(boolean[] vars, SolverVariable variable) {
        // pickedCoeff starts at 0, so only negative coefficients qualify. With -2 and -5 on valid
        // variables, -5 wins. If none qualifies, null is returned.
        int len = storage.size();
        SolverVariable pickedVariable = null;
        float pickedCoeff = 0;

        // loop through all terms of the row to pick a pivot
        for (int i = 0; i < len; i++) {
            float value = storage.getCoefficientAt(i);
            if (value >= 0) {
                continue;
            }
            SolverVariable current = storage.getVariable(i);
            // vars is indexed by each variable's index, so it must be at least that long.
            if (vars != null && vars[current.index] || current == variable) {
                continue;
            }
            // only variables of type 3 or 4 can be pivoted on
            int type = current.type;
            // Variables of any other type are skipped, even with the most negative coefficient.
            boolean isValidPivot = type == 3 || type == 4;
            if (isValidPivot && value < pickedCoeff) {
                pickedCoeff = value;
                pickedVariable = current;
            }
        }
        return pickedVariable;
    }

    /**
     * Makes the given variable the new subject of the row and rescales the row.
     *
     * @param v the variable that is becoming the new subject of the row
     */
    public final void setPivot(SolverVariable v) {
        // The old subject goes back into the terms with coefficient -1, and its lastIndex is reset
        // to -1.
        if (variable != null) {
            //  move the previous subject back into the row
            storage.addToVariable(variable, -1);
            this.variable.lastIndex = -1;
            variable = null;
        }
        //  take v out of the terms and make it the subject
        float amount = storage.removeVariable(v, true) * -1;
        variable = v;
        // A coefficient of -1 needs no rescaling. v must have a non-zero coefficient, or the float
        // division yields infinity or NaN.
        if (amount == 1) {
            return;
        }
        constant /= amount;

        //  rescale the remaining terms
        storage.scaleAll(amount);
    }

    /**
     * Substitutes a resolved variable's value into the row.
     *
     * @param removeFromDefinition whether this row is also removed from the variable's client rows.
     */
    public final void applyRowUpdate(LinearSolver system, SolverVariable variable, boolean removeFromDefinition) {
        // Rows are only touched for resolved variables; otherwise the call does nothing.
        if (variable != null && variable.isResolved) {
            float amount = storage.getCoefficient(variable);
            // For example, coefficient 2 and computedValue 3 add 6 to the constant.
            constant += variable.computedValue * amount;
            storage.removeVariable(variable, removeFromDefinition);
            if (removeFromDefinition) {
                variable.removeClientRow(this);
            }
            //  no terms left
            if (storage.size() == 0) {
                // Unlike updateFromRow, this does not require a subject before marking the row
                // done.
                done = true;
                system.solved = true;
            }
        }
    }

    /**
     * Substitutes the given row into this row.
     *
     * @param removeFromDefinition whether this row is also removed from the other row's subject's client rows.
     */
    public void updateFromRow(LinearSolver system, FilterRow row, boolean removeFromDefinition) {
        //  add the other row's constant scaled by its coefficient in this row

        float coefficient = storage.addRow(row, removeFromDefinition);
        constant += row.constant * coefficient;

        //  detach this row from the other row's subject
        if (removeFromDefinition) {
            // When removeFromDefinition is set, row.variable must be non-null.
            row.variable.removeClientRow(this);
        }
        //  no terms left
        if (this.variable != null && storage.size() == 0) {
            done = true;
            system.solved = true;
        }
    }

    // Creates a text representation of this row.
    @Override
    public String toString() {
        String result;
        // Example output: with constant 2 and terms y: -1 and z: 3, the row prints "x = 2.0 - y +
        // 3.0 z". With no constant and no terms it prints "0 = 0.0".
        result = variable == null ? "0" : variable + "";
        result += " = ";
        boolean addedElement = false;
        if (constant != 0) {
            result += constant + "";
            addedElement = true;
        }

        int count = storage.size();
        for (int i = 0; i < count; i++) {
            SolverVariable v = storage.getVariable(i);
            if (v == null)
                continue;
            float amount = storage.getCoefficientAt(i);
            if (amount == 0)
                continue;

            String name = v.toString();
            // The first printed term gets "- " only when negative. Later terms always get a " + "
            // or " - " separator.
            if (!addedElement) {
                if (amount < 0) {
                    result += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                result += name;
            } else {
                result += amount + " " + name;
            }
            addedElement = true;
        }
        if (!addedElement)
            result += "0.0";
        return result;
    }

    public  FilterRow(StickerBuffers args) {
        // Each row owns its own storage, created bound to this row.
        this.storage = new WeightedSparseRow(this, args);
    }
}
