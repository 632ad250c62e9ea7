/*
 * Re-expresses 2-tuple valuations in another linguistic domain. Each value is scaled from its own
 * domain's label range onto the target's range and rebuilt as a new 2-tuple. The input map is left
 * untouched, and the result keeps the input's key order.
 */
package dradelia.method.common.model.retranslation;

import dradelia.domain.fuzzyset.FuzzySet;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.valuation.Valuation;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * This class re-expresses 2-tuple valuations in another linguistic domain.
 */
public class RetranslationModel {

    /**
     * Filled by injection with the context that made this model, and used to make the new
     * valuations.
     */
    @Inject
    IEclipseContext context;

    /**
     * This method re-expresses each 2-tuple in the given domain by the proportional rule of
     * linguistic hierarchies: beta' = inverse delta * (g' - 1) / (g - 1), with g and g' the label
     * counts of the valuation's domain and the given one.
     *
     * @param valuations 2-tuple valuations by alternative
     * @param domain Domain to re-express them in
     * @return New map with the re-expressed valuations
     */
    public Map<Alternative, Valuation> retranslate(Map<Alternative, Valuation> valuations, FuzzySet domain) {
        Map<Alternative, Valuation> result = new LinkedHashMap<>();
        // With g' labels the target values run over [0, g' - 1], so a five-label target gives 4.
        int targetRange = domain.getLabelSet().getCardinality() - 1;

        for (Map.Entry<Alternative, Valuation> entry : valuations.entrySet()) {
            TwoTupleValuation valuation = (TwoTupleValuation) entry.getValue();
            // Each valuation's own domain is read, so inputs on different domains are scaled from
            // their own range.
            int range = valuation.getDomain().getLabelSet().getCardinality() - 1;
            TwoTupleValuation retranslated = ContextInjectionFactory.make(TwoTupleValuation.class, context);

            retranslated.build(domain);
            // For a value of 3 on seven labels onto five labels, 3 * 4 / 6 = 2, which is label 2
            // with alpha 0. For 6 the result is 4, and 0 stays 0.
            retranslated.calculateDelta(valuation.calculateInverseDelta() * targetRange / range);
            // The LinkedHashMap preserves the input iteration order, so a ranking stays in the
            // same order after retranslation.
            result.put(entry.getKey(), retranslated);
        }
        return result;
    }
}
