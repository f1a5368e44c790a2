/*
 * Stores one solver row as sparse variable coefficients in three parallel slot arrays. The slots
 * are linked through nextIndices into a list starting at head, kept in ascending variable-id order
 * by inserting each new entry after the last entry with a smaller id. A new entry takes the next
 * unused slot, reuses a free slot (id -1) found through tail or by a scan, or doubles the arrays.
 * Each insert or removal updates the variable's usageCount and registers or unregisters the cached
 * ArrayRow with that variable. addVariable drops coefficients within epsilon of zero, and
 * setVariable with zero removes the entry.
 */
package app.solver;

import java.util.Arrays;

public class LinearRow implements ArrayRow.Variables {

    /**
     * Magnitude below which addVariable treats a value or a sum as zero: 0.0004 is ignored, while
     * 0.002 is kept.
     */
    private static float epsilon = 0.001f;
    /**
     * Number of linked entries. Every walk stops after size steps as well as at -1.
     */
    int size = 0;
    final protected LinearSolver solver;
    private final ArrayRow cache;
    private int capacity = 8;
    private SolverVariable variable = null;
    /**
     * Indexed by slot: variableIds holds a solver variable id (set to -1 once removeVariable frees
     * the slot), values holds the coefficient and nextIndices holds the next slot or -1.
     */
    private int[] variableIds = new int[capacity];
    private int[] nextIndices = new int[capacity];
    private float[] values = new float[capacity];
    /**
     * head is the first slot, or -1 when the list is empty. While not full, tail is the highest
     * slot handed out, so new entries go at tail + 1; once full, it names a slot that may have
     * been freed.
     */
    private int head = -1;
    private int tail = -1;
    /**
     * Set once slots up to the array end have all been handed out. New entries then try tail or
     * scan for -1 before growing the arrays.
     */
    private boolean full = false;


    LinearRow(ArrayRow arrayRow, LinearSolver solver) {
        cache = arrayRow;
        this.solver = solver;
    }

    /**
     * Walks from head to list position index, so the cost grows with index. An out-of-range index
     * gives 0.
     */
    @Override
    public float getValueAt(int index) {
        int ci = head;
        for (int i = 0; ci != -1 && i < size; ci = nextIndices[ci], i++) {
            if (i == index) return values[ci];
        }
        return 0;
    }

    @Override
    public float addRow(ArrayRow otherRow, boolean removeFromDefinition) {
        float amount = getCoefficient(otherRow.variable);
        removeVariable(otherRow.variable, removeFromDefinition);
        ArrayRow.Variables variables = otherRow.variables;
        final int size = variables.getSize();
        for (int i = 0; i < size; i++) {
            SolverVariable variable = variables.getVariable(i);
            float value = variables.getCoefficient(variable);
            addVariable(variable, value * amount, removeFromDefinition);
        }
        return amount;
    }

    @Override
    public final float removeVariable(SolverVariable variable, boolean removeFromDefinition) {
        if (this.variable == variable) {
            this.variable = null;
        }
        if (head == -1) {
            return 0;
        }
        int current = head;
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < size) {
            if (variableIds[current] == variable.id) {
                // Unlinking the head moves head forward; otherwise the previous slot is linked
                // past this one.
                if (current == head) {
                    head = nextIndices[current];
                } else {
                    nextIndices[previous] = nextIndices[current];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(cache);
                }
                variable.usageCount--;
                size--;
                variableIds[current] = -1;
                // Once full, the slot just freed becomes the next insert target through tail.
                if (full) {
                    tail = current;
                }
                // The unlink leaves values[current] untouched, so the old coefficient can still be
                // returned.
                return values[current];
            }
            previous = current;
            current = nextIndices[current];
            counter++;
        }
        return 0;
    }

    @Override
    public final void clear() {
        int current = head;
        int counter = 0;
        while (current != -1 && counter < size) {
            // Maps the stored id through the solver's table; a null entry is skipped.
            SolverVariable variable = solver.variables[variableIds[current]];
            if (variable != null) {
                variable.removeFromRow(cache);
            }
            current = nextIndices[current];
            counter++;
        }
        head = -1;
        tail = -1;
        full = false;
        size = 0;
    }

    @Override
    public final void setVariable(SolverVariable v, float value) {
        if (value == (float) 0) {
            removeVariable(v, true);
            return;
        }
        // Empty list: the entry goes in slot 0 and becomes head, and tail moves forward.
        if (head == -1) {
            head = 0;
            values[head] = value;
            variableIds[head] = v.id;
            nextIndices[head] = -1;
            v.usageCount++;
            v.addToRow(cache);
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
        int counter = 0;
        int previous = -1;
        while (current != -1 && counter < size) {
            if (variableIds[current] == v.id) {
                values[current] = value;
                return;
            }
            // Remembers the last entry with a smaller id so the new one can be linked after it.
            // For example, with ids 2, 5 and 9, a new id 7 is linked after 5.
            if (variableIds[current] < v.id) {
                previous = current;
            }
            current = nextIndices[current];
            counter++;
        }

        // New variable.
        int availableIndex = tail + 1;
        // When full, tail is reused only if it still holds -1, that is, if it was freed; otherwise
        // the index is pushed past the end to force the scan or the growth below.
        if (full) {
            // once filled, the tail points at the most recently freed slot
            availableIndex = tail;
            if (variableIds[tail] != -1) {
                availableIndex = variableIds.length;
            }
        }
        // The scan runs only when size shows that a free slot exists.
        if (availableIndex >= variableIds.length && size < variableIds.length) {
            for (int i = 0; i < variableIds.length; i++) {
                if (variableIds[i] == -1) {
                    availableIndex = i;
                    break;
                }
            }
        }
        // With no free slot, capacity doubles (8 to 16, for example) and the arrays are copied.
        // The entry takes slot 8 and tail is set to 7, so the increment below moves it to 8.
        if (availableIndex >= variableIds.length) {
            availableIndex = variableIds.length;
            capacity *= 2; // increase size
            full = false;
            tail = availableIndex - 1;
            values = Arrays.copyOf(values, capacity);
            variableIds = Arrays.copyOf(variableIds, capacity);
            nextIndices = Arrays.copyOf(nextIndices, capacity);
        }
        variableIds[availableIndex] = v.id;
        values[availableIndex] = value;

        // Links after the last smaller id; when no id is smaller, the entry becomes the new head.
        if (previous != -1) {
            nextIndices[availableIndex] = nextIndices[previous];
            nextIndices[previous] = availableIndex;
        } else {
            nextIndices[availableIndex] = head;
            head = availableIndex;
        }
        v.usageCount++;
        v.addToRow(cache);
        size++;
        if (!full) {
            tail++;
        }
        // full is set once entries fill the array; the tail check below also sets it if tail runs
        // off the end.
        if (size >= variableIds.length) {
            full = true;
        }
        if (tail >= variableIds.length) {
            full = true;
            tail = variableIds.length - 1;
        }
    }

    @Override
    public boolean hasVariable(SolverVariable v) {
        int current = head;
        if (current == -1) {
            return false;
        }
        int counter = 0;
        while (current != -1 && counter < size) {
            if (variableIds[current] == v.id) return true;
            current = nextIndices[current];
            counter++;
        }
        return false;
    }

    /**
     * Adds value to an existing coefficient, or inserts it as a new entry in id order. A sum
     * within epsilon of zero removes the entry: 0.5 plus -0.4995 gives 0.0005, which is dropped.
     * removeFromDefinition decides only whether the cached row is unregistered on that removal.
     */
    @Override
    public void addVariable(SolverVariable v, float value, boolean removeFromDefinition) {
        if (!(value > -epsilon && value < epsilon)) {// values within epsilon of zero are ignored

            int current = head;
            if (current == -1) {
                head = 0;
                values[head] = value;
                variableIds[head] = v.id;
                nextIndices[head] = -1;
                v.usageCount++;
                v.addToRow(cache);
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
            int counter = 0;
            int previous = -1;
            while (current != -1 && counter < size) {
                if (variableIds[current] == v.id) {
                    values[current] += value;
                    if (values[current] > -epsilon && values[current] < epsilon) {// snap values close to zero
                        values[current] = 0;
                    }
                    if (values[current] == (float) 0) {
                        if (current == head) {
                            head = nextIndices[current];
                        } else {
                            nextIndices[previous] = nextIndices[current];
                        }
                        if (removeFromDefinition) {
                            v.removeFromRow(cache);

                        }
                        if (full) {
                            tail = current;
                        }
                        v.usageCount--;
                        size--;
                    }
                    return;
                }
                if (variableIds[current] < v.id) {
                    previous = current;
                }
                current = nextIndices[current];
                counter++;
            }

            // New variable.
            int availableIndex = tail + 1;
            if (full) {
                // once filled, the tail points at the most recently freed slot
                availableIndex = tail;
                if (variableIds[tail] != -1) {
                    availableIndex = variableIds.length;
                }
            }
            if (availableIndex >= variableIds.length && size < variableIds.length) {
                for (int i = 0; i < variableIds.length; i++) {
                    if (variableIds[i] == -1) {
                        availableIndex = i;
                        break;
                    }
                }
            }
            if (availableIndex >= variableIds.length) {
                availableIndex = variableIds.length;
                capacity *= 2; // increase size
                full = false;
                tail = availableIndex - 1;
                values = Arrays.copyOf(values, capacity);
                variableIds = Arrays.copyOf(variableIds, capacity);
                nextIndices = Arrays.copyOf(nextIndices, capacity);
            }
            variableIds[availableIndex] = v.id;
            values[availableIndex] = value;

            if (previous != -1) {
                nextIndices[availableIndex] = nextIndices[previous];
                nextIndices[previous] = availableIndex;
            } else {
                nextIndices[availableIndex] = head;
                head = availableIndex;
            }
            v.usageCount++;
            v.addToRow(cache);
            size++;
            if (!full) {
                tail++;
            }
            if (tail >= variableIds.length) {
                full = true;
                tail = variableIds.length - 1;
            }
        }
    }

    @Override
    public int getSize() {
        return size;
    }

    @Override
    public SolverVariable getVariable(int index) {
        int current = head;
        int counter = 0;
        while (current != -1 && counter < size) {
            if (counter == index) return solver.variables[variableIds[current]];
            current = nextIndices[current];
            counter++;
        }
        return null;
    }

    @Override
    public final float getCoefficient(SolverVariable v) {
        int current = head;
        int counter = 0;
        while (current != -1 && counter < size) {
            if (variableIds[current] == v.id) return values[current];
            current = nextIndices[current];
            counter++;
        }
        return 0;
    }

    @Override
    public void divideBy(float amount) {
        int current = head;
        int counter = 0;
        while (current != -1 && counter < size) {
            values[current] /= amount;
            current = nextIndices[current];
            counter++;
        }
    }

    @Override
    public void negate() {
        int current = head;
        int counter = 0;
        while (current != -1 && counter < size) {
            values[current] *= (float) -1;
            current = nextIndices[current];
            counter++;
        }
    }

    @Override
    public String toString() {
        int current = head;
        String key = "";
        int counter = 0;
        while (current != -1 && counter < size) {
            key += " -> ";
            key += values[current] + " : ";
            SolverVariable v = solver.variables[variableIds[current]];
            key += "" + v;
            current = nextIndices[current];

            counter++;
        }
        return key;
    }
}
