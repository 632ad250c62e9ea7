/*
 * Picks the largest valuation by the valuations' own compareTo.
 */
package dradelia.operator.aggregation.max;

import dradelia.entity.valuation.Valuation;

import java.util.Collections;
import java.util.List;

/**
 * This aggregation operator selects the largest valuation.
 */
public class Max {

    /**
     * This method aggregates valuations into the largest one.
     *
     * @param valuations Valuations
     * @return The largest valuation
     */
    public Valuation aggregate(List<Valuation> valuations) {
        // An empty list throws NoSuchElementException, and valuations of different subclasses may
        // fail to compare.
        return Collections.max(valuations);
    }
}
