/*
 * Checks that a 2-tuple valuation over a three-label trapezoidal domain turns a number into a
 * label and offset, and back without loss.
 */
package dradelia.valuation.twoTuple;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dradelia.domain.fuzzyset.FuzzySet;

import org.junit.jupiter.api.Test;

class TwoTupleValuationTest {

    @Test
    void deltaRoundsToTheNearestLabelAndInverseDeltaGivesBetaBack() {
        FuzzySet domain = new FuzzySet();
        domain.createTrapezoidalFunction(new String[] {"Low", "Medium", "High"});
        TwoTupleValuation valuation = new TwoTupleValuation();
        valuation.build(domain);

        // 1.5 lies halfway between Medium and High, and the expected tuple resolves it up to High,
        // index 2, with offset 1.5 - 2 = -0.5.
        valuation.calculateDelta(1.5);
        assertEquals(1.5, valuation.calculateInverseDelta(), 1e-9);
        assertEquals(String.format("(High, %.2f)", -0.5), valuation.toString());

        // 0.3 stays at Low, index 0, with offset 0.3.
        valuation.calculateDelta(0.3);
        assertEquals(0.3, valuation.calculateInverseDelta(), 1e-9);
        assertEquals(String.format("(Low, %.2f)", 0.3), valuation.toString());
    }
}
