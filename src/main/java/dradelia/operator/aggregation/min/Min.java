/*
 * Picks the smallest valuation by the valuations' own compareTo.
 */
package dradelia.operator.aggregation.min;

import dradelia.entity.valuation.Valuation;

import java.util.Collections;
import java.util.List;

/**
 * This aggregation operator selects the smallest valuation.
 */
public class Min {

    /**
     * This method aggregates valuations into the smallest one.
     *
     * @param valuations Valuations
     * @return The smallest valuation
     */
    public Valuation aggregate(List<Valuation> valuations) {
        // An empty list throws NoSuchElementException.
        return Collections.min(valuations);
    }
}
