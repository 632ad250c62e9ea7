package dradelia.domain.fuzzyset;

import dradelia.entity.domain.Domain;

/**
 * This class represents a linguistic domain: a set of labels with fuzzy membership functions.
 */
public class FuzzySet extends Domain {

    private final LabelSet labelSet = new LabelSet();

    /**
     * This method adds one label per name, in order, with triangular trapezoidal functions spread
     * evenly over [0, 1].
     *
     * @param labels Label names
     */
    public void createTrapezoidalFunction(String[] labels) {
        double step = 1d / (labels.length - 1);
        for (int i = 0; i < labels.length; i++) {
            double center = i * step;
            labelSet.addLabel(new Label(labels[i], new double[] {
                Math.max(0, center - step), center, center, Math.min(1, center + step)}));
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
