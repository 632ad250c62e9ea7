package dradelia.operator.service;

import dradelia.entity.valuation.Valuation;

import java.util.List;

/**
 * This service runs aggregation operators, each known by its package name.
 */
public interface IOperatorService {

    /**
     * This method aggregates valuations with an operator.
     *
     * @param operatorId Package name of the operator
     * @param valuations Valuations
     * @return Result of the operator
     */
    Valuation aggregate(String operatorId, List<Valuation> valuations);
}
