/*
 * Dispatches an aggregation to the Min or Max operator by an id string, which is the package name
 * of the operator's class.
 */
package dradelia.operator.service;

import dradelia.entity.valuation.Valuation;
import dradelia.operator.aggregation.max.Max;
import dradelia.operator.aggregation.min.Min;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * This class implements the operator service with the Min and Max operators.
 */
public class OperatorService implements IOperatorService {

    /**
     * The keys are the package names of the Min and Max classes. The map is immutable, so no
     * operator can be added at runtime.
     */
    private final Map<String, Function<List<Valuation>, Valuation>> operators = Map.of(
            Min.class.getPackage().getName(), new Min()::aggregate,
            Max.class.getPackage().getName(), new Max()::aggregate);

    @Override
    public Valuation aggregate(String operatorId, List<Valuation> valuations) {
        // An unknown id finds no entry, and apply is then called on null, which throws
        // NullPointerException.
        return operators.get(operatorId).apply(valuations);
    }
}
