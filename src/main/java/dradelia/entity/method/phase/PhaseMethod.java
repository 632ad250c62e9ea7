/*
 * Lets steps pass values forward by key. Each step owns a private store that it fills with
 * exportData. importData reads only the store of the step given by setPreviousPhase, one hop back
 * and no further. Steps chain by each one pointing at the one before.
 */
package dradelia.entity.method.phase;

import java.util.HashMap;
import java.util.Map;

/**
 * This class represents a step of a phase. A step exports its results into its own store and
 * imports what the step before it exported.
 */
public abstract class PhaseMethod {

    /**
     * Exported values are held by reference, so a later step sees the same object, not a copy.
     */
    private final Map<String, Object> exportedData = new HashMap<>();
    private PhaseMethod previousPhase;

    /**
     * This method returns the name of this step.
     *
     * @return Name
     */
    public abstract String getName();

    /**
     * This method runs this step. It does nothing unless a step overrides it.
     */
    public void execute() {
    }

    /**
     * This method hands this step the step before it, whose exports it imports.
     *
     * @param previousPhase Step before this one
     */
    public void setPreviousPhase(PhaseMethod previousPhase) {
        this.previousPhase = previousPhase;
    }

    /**
     * This method exports a value for the next step, replacing any value exported under that key.
     *
     * @param key Name of the value
     * @param value Value
     */
    public void exportData(String key, Object value) {
        // A repeated key overwrites the earlier value.
        exportedData.put(key, value);
    }

    /**
     * This method imports a value that the step before this one exported.
     *
     * @param key Name of the value
     * @return Value, or null if that step exported none under that key
     */
    public Object importData(String key) {
        // With no previous step set, every import is null.
        return previousPhase == null ? null : previousPhase.exportedData.get(key);
    }
}
