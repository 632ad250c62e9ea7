/*
 * Checks the two selection steps with the real in-memory services. Each test object gets a fresh
 * context, domains and steps, and the steps are chained behind a bare phase step that exports the
 * unified domain and weights. The tests then export decision matrices, run the steps and compare
 * the results by their inverse-delta values. The values and ranking order are checked, and
 * retranslation is checked into a five-label domain.
 */
package dradelia.method.decision.common.phase.selection;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dradelia.domain.fuzzyset.FuzzySet;
import dradelia.entity.method.phase.PhaseMethod;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.valuation.Valuation;
import dradelia.model.domain.service.DomainService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;
import dradelia.operator.service.IOperatorService;
import dradelia.operator.service.OperatorService;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;
import org.junit.jupiter.api.Test;

/**
 * Both steps made in an e4 context with the real services, chained after a stand-in for the
 * phase before, as the start chains them.
 */
class SelectionPhaseTest {

    private final IEclipseContext context = EclipseContextFactory.create();
    private final IProblemElementService problemService = new ProblemElementService();
    private final IDomainService domainService = new DomainService();
    /**
     * Field initializers run in textual order, so domainService has to be declared above these
     * calls. The seven-label domain is registered before the five-label one, which is the order
     * checked by distanceDomains.
     */
    private final FuzzySet unifiedDomain = domain("seven-labels", 7);
    private final FuzzySet fiveLabels = domain("five-labels", 5);
    /**
     * A single weight of 4 for problems with one criterion, made on unifiedDomain, which must
     * already be set.
     */
    private final TwoTupleValuation[] criteriaWeights = {twoTuple(4)};
    private final PhaseMethod aggregation = new PhaseMethod() {
        @Override
        public String getName() {
            return "Aggregation";
        }
    };
    private final CalculateSolutionsSelectionModel solutions;
    private final CalculateDistancesSelectionModel distances;

    /**
     * The services must be in the context before the steps are made from it, and each step is
     * chained to its predecessor before any import.
     */
    SelectionPhaseTest() {
        context.set(IProblemElementService.class, problemService);
        context.set(IDomainService.class, domainService);
        context.set(IOperatorService.class, new OperatorService());
        solutions = ContextInjectionFactory.make(CalculateSolutionsSelectionModel.class, context);
        solutions.setPreviousPhase(aggregation);
        distances = ContextInjectionFactory.make(CalculateDistancesSelectionModel.class, context);
        distances.setPreviousPhase(solutions);
        aggregation.exportData("unifiedDomain", unifiedDomain);
        aggregation.exportData("criteriaWeights", criteriaWeights);
    }

    @Test
    void choosesWhoseMatrixIsRanked() {
        Expert ana = new Expert("Ana");
        Expert luis = new Expert("Luis");
        problemService.add(ana);
        problemService.add(luis);
        Valuation[][] anas = matrix(new double[][] {{1}});
        Valuation[][] luiss = matrix(new double[][] {{2}});
        Valuation[][] collective = matrix(new double[][] {{3}});
        aggregation.exportData("decisionMatricesExperts", Map.of(ana, anas, luis, luiss));
        aggregation.exportData("decisionMatrix", collective);

        // Names come back in the order the experts were added.
        assertArrayEquals(new String[] {"Ana", "Luis"}, solutions.getExpertsName());
        assertTrue(solutions.isExpert("Luis"));
        assertFalse(solutions.isExpert("Bob"));
        // After an expert's matrix is fetched, the distances step reports that same array, so
        // choosing a matrix takes effect without running any step.
        assertSame(luiss, solutions.getExpertDecisionMatrix("Luis"));
        assertSame(luiss, distances.getDecisionMatrix());
        // Fetching the collective matrix switches the distances step back to it.
        assertSame(collective, solutions.getCollectiveDecisionMatrix());
        assertSame(collective, distances.getDecisionMatrix());
    }

    @Test
    void largestIsIdealForBenefitAndSmallestForCost() {
        // Both rows are 1, 5, 3. C1 is a benefit criterion, so its ideal is 5 and its no-ideal is
        // 1; C2 is a cost criterion, so these swap to 1 and 5.
        problem(new double[][] {{1, 5, 3}, {1, 5, 3}}, false, true);

        solutions.execute(solutions.getCollectiveDecisionMatrix());
        // The second run checks that repeating execute replaces the solutions rather than adding
        // to them, leaving two values each.
        solutions.execute(solutions.getCollectiveDecisionMatrix());

        assertValues(List.of(5d, 1d), solutions.getIdealSolution());
        assertValues(List.of(1d, 5d), solutions.getNoIdealSolution());
        assertSame(unifiedDomain, distances.getUnifiedDomain());
    }

    @Test
    void distancesAndRankingHighestFirst() {
        // One benefit criterion with alternatives at 0, 6 and 3, so the ideal is 6 and the
        // no-ideal is 0.
        problem(new double[][] {{0, 6, 3}}, false);

        rank();

        // Gap 0 gives 0, the full gap 6 gives 6, a gap of 3 gives 3.
        assertValues(List.of(6d, 0d, 3d), distances.getIdealDistances());
        assertValues(List.of(0d, 6d, 3d), distances.getNoIdealDistances());
        // The coefficients come out at 6, 3 and 0 on the seven-label domain, ordered highest
        // first: A2, then A3, then A1.
        assertRanking(List.of("A2", "A3", "A1"), List.of(6d, 3d, 0d), unifiedDomain.getLabelSet().getCardinality());
        assertEquals("default", distances.getDistanceDomain().getName());
        // The weights are handed through as the same array instance.
        assertSame(criteriaWeights, distances.getCriteriaWeights());
        assertSame(unifiedDomain, distances.getUnifiedDomain());
    }

    @Test
    void distanceIsTheMeanOverCriteria() {
        // A1 is 1, 2 and 3 below the ideal: distances 1, 2 and 3, mean 2.
        problem(new double[][] {{5, 6}, {4, 6}, {3, 6}}, false, false, false);

        rank();

        // A2 is 6 on every criterion, the ideal, so its distance is 0. A2's gaps to the no-ideal
        // values 5, 4 and 3 are 1, 2 and 3, with mean 2.
        assertValues(List.of(2d, 0d), distances.getIdealDistances());
        assertValues(List.of(0d, 2d), distances.getNoIdealDistances());
        // The extremes map to the ends of the range, 6 for the alternative at the ideal and 0 for
        // the one at the no-ideal.
        assertRanking(List.of("A2", "A1"), List.of(6d, 0d), 7);
    }

    @Test
    void distanceDomains() {
        // Without any run the default domain already has seven labels and is named default.
        assertEquals(7, distances.getDefaultDistanceDomain().getLabelSet().getCardinality());
        assertEquals("default", distances.getDistanceDomain().getName());
        // The ids are the registered domains' names, in registration order.
        assertArrayEquals(new String[] {"seven-labels", "five-labels"}, distances.getDistanceDomainsIds());
        assertSame(fiveLabels, distances.getDistanceDomain("five-labels"));
        // An unregistered name gives null.
        assertNull(distances.getDistanceDomain("nine-labels"));

        distances.setDistanceDomain(fiveLabels);

        assertSame(fiveLabels, distances.getDistanceDomain());
    }

    @Test
    void retranslatesCoefficientsIntoTheChosenDomain() {
        problem(new double[][] {{0, 6, 3}}, false);
        rank();

        distances.setDistanceDomain(fiveLabels);
        // Values on seven labels scale by 4 / 6: 6 gives 4, 3 gives 2, and 0 stays 0, with the
        // order unchanged.
        distances.retranslateResults();

        assertRanking(List.of("A2", "A3", "A1"), List.of(4d, 2d, 0d), 5);
        // The retranslated valuations carry the chosen domain, not the unified one.
        assertSame(fiveLabels, ((TwoTupleValuation) distances.getClosenessCoeficient().get(
                problemService.getByName(Alternative.Type, "A3"))).getDomain());
    }

    /**
     * Criteria are named C1, C2 and so on from the costs flags, and alternatives A1, A2 and so on
     * from the width of the first row. The matrix is exported as the collective one.
     */
    private void problem(double[][] collective, boolean... costs) {
        for (int i = 0; i < costs.length; i++) {
            problemService.add(new Criterion("C" + (i + 1), costs[i]));
        }
        for (int j = 0; j < collective[0].length; j++) {
            problemService.add(new Alternative("A" + (j + 1)));
        }
        aggregation.exportData("decisionMatrix", matrix(collective));
    }

    private void rank() {
        // The collective matrix is fetched first, which also selects it for the distances step.
        solutions.execute(solutions.getCollectiveDecisionMatrix());
        distances.execute();
    }

    /**
     * Checks the alternatives' order, their coefficient values, and the label count of the first
     * coefficient's domain.
     */
    private void assertRanking(List<String> names, List<Double> values, int labels) {
        Map<Alternative, Valuation> coefficients = distances.getClosenessCoeficient();
        assertEquals(names, coefficients.keySet().stream().map(Alternative::getName).toList());
        assertValues(values, coefficients.values());
        assertEquals(labels, ((TwoTupleValuation) coefficients.values().iterator().next()).getDomain()
                .getLabelSet().getCardinality());
    }

    /**
     * Values are compared within 1e-9, since scaling such as 3 * 4 / 6 is done in doubles.
     */
    private static void assertValues(List<Double> expected, Collection<? extends Valuation> valuations) {
        List<Double> actual = valuations.stream()
                .map(valuation -> ((TwoTupleValuation) valuation).calculateInverseDelta()).toList();
        assertEquals(expected.size(), actual.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), actual.get(i), 1e-9, "value " + i + " of " + actual);
        }
    }

    private FuzzySet domain(String name, int labels) {
        FuzzySet domain = (FuzzySet) domainService.create("dradelia.domain.linguistic");
        domain.setName(name);
        String[] names = new String[labels];
        for (int i = 0; i < labels; i++) {
            // Label names are s0, s1 and so on, so each index and name match.
            names[i] = "s" + i;
        }
        domain.createTrapezoidalFunction(names);
        domainService.add(domain);
        return domain;
    }

    /**
     * Every test valuation lies on unifiedDomain.
     */
    private TwoTupleValuation twoTuple(double beta) {
        TwoTupleValuation valuation = ContextInjectionFactory.make(TwoTupleValuation.class, context);
        valuation.build(unifiedDomain);
        valuation.calculateDelta(beta);
        return valuation;
    }

    private Valuation[][] matrix(double[][] values) {
        // Every row is sized from the first, so all rows must be as long as row 0.
        Valuation[][] matrix = new Valuation[values.length][values[0].length];
        for (int i = 0; i < values.length; i++) {
            for (int j = 0; j < values[i].length; j++) {
                matrix[i][j] = twoTuple(values[i][j]);
            }
        }
        return matrix;
    }
}
