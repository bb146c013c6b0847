/*
 * Stores a sparse row of variable weights as a singly linked list laid over three parallel arrays.
 * variableIds and weights hold each entry, and nextIndices links it to the next, with the list
 * starting at head and -1 ending it. Entries are linked in ascending variable.index order. Their
 * array slots are handed out through tail, full and slots marked -1, and the arrays double when no
 * slot is free. Each insertion calls addClientRow with owner, and positional reads walk the links
 * from head, so each lookup costs time proportional to size.
 */
package unnamed;

import java.util.Arrays;

public final class WeightedSparseRow implements FilterRow.RowStorage {
    public final FilterRow owner;
    public final StickerBuffers cache;
    public int size = 0;
    public int capacity = 8;
    public int[] variableIds = new int[8];
    public int[] nextIndices = new int[8];
    public float[] weights = new float[8];
    /**
     * head is the slot of the first entry, or -1 when the row is empty. tail is the last slot used
     * in sequence; once full is set, it is the slot most recently freed for reuse.
     */
    public int head = -1;
    public int tail = -1;
    public boolean full = false;

    public WeightedSparseRow(FilterRow owner, StickerBuffers cache) {
        this.owner = owner;
        this.cache = cache;
    }

    @Override
    public final boolean containsVariable(SolverVariable variable) {
        if (head == -1) return false;
        int current = head;

        // Loops stop after size steps as well as at -1, so a link chain is never followed past
        // size entries.
        for (int i = 0; i < size && current != -1; i++) {
            if (variableIds[current] == variable.index) {
                return true;
            }
            current = nextIndices[current];
        }

        return false;
    }

    @Override
    public final SolverVariable getVariable(int index) {
        int current = head;

        for (int i = 0; i < size && current != -1; i++) {
            if (i == index) {
                // index counts positions in link order, not array slots; out-of-range positions
                // give null.
                return cache.cornerSlotBuffer[variableIds[current]];
            }
            current = nextIndices[current];
        }

        return null;
    }

    @Override
    public final void invalidate() {
        int currIndex = head;

        for (int i = 0; i < size && currIndex != -1; i++) {
            // Negates every weight in place, so 2a - 3b becomes -2a + 3b.
            weights[currIndex] *= -1;
            currIndex = nextIndices[currIndex];
        }
    }

    @Override
    public final void clear() {
        int currNorm = head;
        // Calls removeClientRow(owner) on each stored variable before the links are reset. Slot
        // contents are left as they are and are overwritten from slot 0 on the next insertion.
        for (int i = 0; i < size && currNorm != -1; i++) {
            SolverVariable v = cache.cornerSlotBuffer[variableIds[currNorm]];
            if (v != null) {
                v.removeClientRow(owner);
            }
            currNorm = nextIndices[currNorm];
        }

        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public final float addRow(FilterRow row, boolean removeIfZero) {
        // Substitutes row into this one. The coefficient of row.variable is read before that
        // variable is removed, then every term of row is added scaled by it. For example, with
        // this = 2x + 3y and a row for y holding a:1 and b:4, amount is 3 and the result is 2x +
        // 3a + 12b.
        float amount = getCoefficient(row.variable);

        removeVariable(row.variable, removeIfZero);
        FilterRow.RowStorage rowStorage = row.storage;
        int count = rowStorage.size();

        for (int i = 0; i < count; i++) {
            SolverVariable variable = rowStorage.getVariable(i);
            // putVariable accumulates, so terms already present merge, and sums near zero drop
            // out.
            putVariable(variable, rowStorage.getCoefficient(variable) * (amount * 1f), removeIfZero);
        }

        return amount;
    }

    @Override
    public final float getCoefficient(SolverVariable variable) {
        int currentIdx = head;
        for (int i = 0; i < size && currentIdx != -1; i++) {
            if (variableIds[currentIdx] == variable.index) {
                return weights[currentIdx];
            }
            currentIdx = nextIndices[currentIdx];
        }
        return 0f;
    }

    @Override
    public final int size() {
        return size;
    }

    // Adds to a variable's coefficient and drops the variable when the sum is near zero
    @Override
    public final void putVariable(SolverVariable variable, float coeffVal, boolean checkFrozen) {
        // Coefficients within 0.001 of zero are ignored, so such tiny terms are never stored.
        if (coeffVal > -0.001F && coeffVal < 0.001F) return;

        // An empty row always starts at slot 0.
        if (head == -1) {
            final int nxtIndice = 0;
            head = nxtIndice;
            weights[nxtIndice] = coeffVal;
            variableIds[nxtIndice] = variable.index;
            nextIndices[nxtIndice] = -1;
            // Every insertion pairs addClientRow with a removedCount increment, and every removal
            // decrements the count again.
            variable.removedCount++;
            variable.addClientRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }

            return;
        }

        int current = head;
        int previous = -1;
        int varId = variable.index;

        for (int i = 0; i < size && current != -1; i++) {
            int currentId = variableIds[current];

            if (currentId == varId) {
                weights[current] += coeffVal;

                // Sums within 0.001 of zero snap to 0 and the entry is unlinked.
                // removeClientRow(owner) is called only when checkFrozen is true.
                if (weights[current] > -0.001F && weights[current] < 0.001F) {
                    weights[current] = 0f;
                }

                if (weights[current] == 0f) {
                    if (current == head) {
                        head = nextIndices[current];
                    } else {
                        nextIndices[previous] = nextIndices[current];
                    }
                    if (checkFrozen) variable.removeClientRow(owner);
                    // Once the arrays are full, the freed slot is recorded in tail for the next
                    // insertion.
                    if (full) tail = current;
                    variable.removedCount--;
                    size--;
                }
                return;
            }

            // previous ends as the last entry with a smaller index, so the new entry goes right
            // after it and ascending order holds. For example, inserting 5 into 2 -> 7 links it
            // after 2.
            if (currentId < varId) {
                previous = current;
            }
            current = nextIndices[current];
        }

        // Determine where to put it
        int nextIndex = full ? tail : tail + 1;
        // When full, tail is reusable only if its slot was marked -1; otherwise a search is
        // forced.
        if (full && variableIds[tail] != -1) {
            nextIndex = variableIds.length;
        }

        // If the next free index is beyond capacity, find a gap
        if (nextIndex >= variableIds.length && size < variableIds.length) {
            for (int a = 0; a < variableIds.length; a++) {
                if (variableIds[a] == -1) {
                    nextIndex = a;
                    break;
                }
            }
        }

        // Grow if still no room
        if (nextIndex >= variableIds.length) {
            // Doubling from 8 to 16 makes slot 8 the new entry and resets tail to 7. Because the
            // new int slots are 0 rather than -1, later entries take 9, 10 and so on in sequence.
            nextIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = nextIndex - 1;
            weights = Arrays.copyOf(weights, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[nextIndex] = variable.index;
        weights[nextIndex] = coeffVal;

        // Splices after previous, or at head when every stored index is larger.
        if (previous != -1) {
            nextIndices[nextIndex] = nextIndices[previous];
            nextIndices[previous] = nextIndex;

        } else {
            nextIndices[nextIndex] = head;
            head = nextIndex;
        }

        variable.removedCount++;
        variable.addClientRow(owner);
        size++;
        if (!full) {
            tail++;
        }

        // Clamps tail to the last slot once the sequential run reaches the end of the arrays.
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final float getCoefficientAt(int index) {
        // Same walk as getVariable, returning the weight at that position, or 0 when out of range.
        int currNorm = head;
        for (int i = 0; i < size && currNorm != -1; i++) {
            if (i == index) return weights[currNorm];
            currNorm = nextIndices[currNorm];
        }
        return 0f;
    }

    @Override
    // Remove a variable from the dictionary and return its old coefficient
    public final float removeVariable(SolverVariable variable, boolean checkFrozen) {
        // Returns the removed weight, or 0 when the variable is absent. The slot is marked -1 so
        // the gap search can reuse it.
        if (head == -1) return 0f;
        int current = head;
        int previous = -1;
        int varId = variable.index;

        for (int i = 0; i < size && current != -1; i++) {
            int currentId = variableIds[current];

            if (currentId == varId) {
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                // As in putVariable, removeClientRow is called only when checkFrozen is true,
                // while removedCount and size always drop.
                if (checkFrozen) variable.removeClientRow(owner);
                variable.removedCount--;
                size--;
                variableIds[current] = -1;
                if (full) {
                    tail = current;
                }
                // weights[current] is left intact, so the old coefficient is still readable after
                // unlinking.
                return weights[current];
            }

            previous = current;
            current = nextIndices[current];
        }
        return 0f;
    }

    @Override
    // Scale all stored coefficients (divide)
    public final void scaleAll(float val) {
        int current = head;
        for (int i = 0; i < size && current != -1; i++) {
            // Divides each weight in place, so scaling by 2 turns 4a + 6b into 2a + 3b.
            weights[current] /= val;
            current = nextIndices[current];
        }
    }

    @Override
    // Add a new variable to the dictionary or overwrite its coefficient
    public final void addToVariable(SolverVariable variable, float val) {
        // A zero coefficient removes the variable
        if (val == 0f) {
            // Removal here always passes checkFrozen as true.
            removeVariable(variable, true);
            return;
        }

        if (head == -1) {
            final int nxtIndice = 0;
            head = nxtIndice;
            weights[nxtIndice] = val;
            variableIds[nxtIndice] = variable.index;
            nextIndices[nxtIndice] = -1;
            variable.removedCount++;
            variable.addClientRow(owner);
            size++;
            if (!full) {
                tail++;
                if (tail >= variableIds.length) {
                    full = true;
                    tail = variableIds.length - 1;
                }
            }
            return;
        }

        int current = head;
        int previous = -1;
        int varId = variable.index;

        for (int i = 0; i < size && current != -1; i++) {
            int currentId = variableIds[current];
            // Unlike putVariable, a found entry is overwritten rather than summed, and any nonzero
            // value is kept however small.
            if (currentId == varId) {
                weights[current] = val;
                return;
            }

            if (currentId < varId) {
                previous = current;
            }
            current = nextIndices[current];
        }

        // Determine where to put it
        int nextIndex = full ? tail : tail + 1;
        if (full && variableIds[tail] != -1) {
            nextIndex = variableIds.length;
        }

        // If the next free index is beyond capacity, find a gap
        if (nextIndex >= variableIds.length && size < variableIds.length) {
            for (int a = 0; a < variableIds.length; a++) {
                if (variableIds[a] == -1) {
                    nextIndex = a;
                    break;
                }
            }
        }

        // Grow if still no room
        if (nextIndex >= variableIds.length) {
            nextIndex = variableIds.length;
            capacity *= 2;
            full = false;
            tail = nextIndex - 1;
            weights = Arrays.copyOf(weights, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }

        variableIds[nextIndex] = variable.index;
        weights[nextIndex] = val;

        if (previous != -1) {
            nextIndices[nextIndex] = nextIndices[previous];
            nextIndices[previous] = nextIndex;

        } else {
            nextIndices[nextIndex] = head;
            head = nextIndex;
        }

        variable.removedCount++;
        variable.addClientRow(owner);
        size++;
        if (!full) {
            tail++;
        }

        // Marks full as soon as every slot holds an entry, even if tail has not reached the end.
        if (size >= variableIds.length) {
            full = true;
        }

        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public final String toString() {
        String str = "";
        int currNorm = head;
        for (int i = 0; i < size && currNorm != -1; i++) {
            // Builds a chain of " -> weight : variable" pieces in link order; an empty row gives
            // an empty string.
            str = SessionSaver.newBuilder(SessionSaver.newBuilder(StringHelper.concat(str, " -> ")).append(weights[currNorm]).append(" : ").toString()).append(cache.cornerSlotBuffer[variableIds[currNorm]]).toString();
            currNorm = nextIndices[currNorm];
        }
        return str;
    }
}
