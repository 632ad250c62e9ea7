/*
 * Keeps label names in insertion order, so a label's index is its position. Duplicate names are
 * kept as separate labels.
 */
package dradelia.domain.fuzzyset;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the ordered labels of a fuzzy set.
 */
public class LabelSet {

    private final List<String> labels = new ArrayList<>();

    /**
     * This method adds a label after the others.
     *
     * @param label Label name
     */
    public void addLabel(String label) {
        labels.add(label);
    }

    /**
     * This method returns the name of the label at the given index.
     *
     * @param index Index
     * @return Label name
     */
    public String getLabel(int index) {
        // An index outside 0 to cardinality - 1 throws IndexOutOfBoundsException.
        return labels.get(index);
    }

    /**
     * This method returns the number of labels.
     *
     * @return Cardinality
     */
    public int getCardinality() {
        // With g labels the indexes run from 0 to g - 1, which is the range the 2-tuple code works
        // on.
        return labels.size();
    }
}
