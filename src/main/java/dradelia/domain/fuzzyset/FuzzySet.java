/*
 * Holds a named domain's labels in order. createTrapezoidalFunction only appends names to the
 * LabelSet, so a label's index equals its position in the array, and a second call appends a
 * second run after the first.
 */
package dradelia.domain.fuzzyset;

import dradelia.entity.domain.Domain;

/**
 * This class represents a linguistic domain: a set of labels with fuzzy membership functions.
 */
public class FuzzySet extends Domain {

    private final LabelSet labelSet = new LabelSet();

    /**
     * This method adds one label per name, in order, spread evenly: label i stands at index i.
     *
     * @param labels Label names
     */
    public void createTrapezoidalFunction(String[] labels) {
        for (String label : labels) {
            labelSet.addLabel(label);
        }
    }

    /**
     * This method returns the labels of this fuzzy set.
     *
     * @return Label set
     */
    public LabelSet getLabelSet() {
        return labelSet;
    }
}
