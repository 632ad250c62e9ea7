/*
 * Stores a linguistic value as the label index nearest to it plus the signed gap to that label.
 * Delta builds the pair from a number and inverse delta recovers the number, and comparisons and
 * retranslation use that number. A domain must be set through build before the valuation is
 * printed or retranslated.
 */
package dradelia.valuation.twoTuple;

import dradelia.domain.fuzzyset.FuzzySet;
import dradelia.entity.valuation.Valuation;

/**
 * This class represents a 2-tuple linguistic valuation (s_i, alpha) on a fuzzy set.
 */
public class TwoTupleValuation extends Valuation {

    /**
     * The valuation holds this domain by reference.
     */
    private FuzzySet domain;
    /**
     * Label index in [0, g - 1] for inputs in that range.
     */
    private int index;
    private double alpha;

    /**
     * This method sets the domain of this valuation.
     *
     * @param domain Fuzzy set whose labels this valuation uses
     */
    public void build(FuzzySet domain) {
        this.domain = domain;
    }

    /**
     * This method returns the domain of this valuation.
     *
     * @return Fuzzy set
     */
    public FuzzySet getDomain() {
        return domain;
    }

    /**
     * Delta function: sets this valuation to the 2-tuple that represents beta, the label nearest
     * to it and the symbolic translation alpha = beta - i.
     *
     * @param beta Value in [0, g - 1]
     */
    public void calculateDelta(double beta) {
        // Math.round rounds halves up, so 3.5 gives index 4 with alpha -0.5, and 5.49 gives index
        // 5 with alpha 0.49. alpha therefore lies in [-0.5, 0.5).
        index = (int) Math.round(beta);
        alpha = beta - index;
    }

    /**
     * Inverse delta function: the value that this 2-tuple represents.
     *
     * @return i + alpha
     */
    public double calculateInverseDelta() {
        return index + alpha;
    }

    @Override
    public int compareTo(Valuation other) {
        // Ordering uses i + alpha, so (s4, -0.5) equals (s3, 0.5). Comparing against another
        // Valuation subclass throws ClassCastException.
        return Double.compare(calculateInverseDelta(), ((TwoTupleValuation) other).calculateInverseDelta());
    }

    @Override
    public String toString() {
        // An index past the last label, from a beta above g - 1, throws here.
        return String.format("(%s, %.2f)", domain.getLabelSet().getLabel(index), alpha);
    }
}
