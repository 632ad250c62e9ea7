/*
 * Builds a small problem with three criteria and four alternatives in an e4 context, runs the two
 * selection steps over it and prints their results. Services go into the context first, then the
 * criteria, alternatives, experts and two linguistic domains. A phase step is then loaded with
 * expert and collective 2-tuple matrices, the unified domain and the criteria weights. The
 * solutions step imports from that step and the distances step imports from the solutions step, so
 * they must execute in that order. The first argument picks whose matrix is ranked, and an
 * optional second one re-expresses the ranking in another registered domain.
 */
package dradelia;

import dradelia.domain.fuzzyset.FuzzySet;
import dradelia.entity.method.phase.PhaseMethod;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.valuation.Valuation;
import dradelia.method.decision.common.phase.selection.CalculateDistancesSelectionModel;
import dradelia.method.decision.common.phase.selection.CalculateSolutionsSelectionModel;
import dradelia.model.domain.service.DomainService;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.model.problemelement.service.ProblemElementService;
import dradelia.operator.service.IOperatorService;
import dradelia.operator.service.OperatorService;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.util.Map;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.EclipseContextFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * Start of the selection phase. It stands in for the framework that runs the phase: it creates the
 * e4 context with the services and a small problem, stands in for the phase before (which would
 * aggregate the experts' matrices) with given matrices, and runs both steps as a user would.
 */
public class Main {

    /**
     * Runs the selection phase and prints its results.
     *
     * @param args Optional: an expert's name, or "-" for the collective matrix; then the name of a
     * domain to express the ranking in
     */
    public static void main(String[] args) {
        // The models below are made from this context, so each service has to be set under its
        // interface key before those make calls, or injection cannot find it.
        IEclipseContext context = EclipseContextFactory.create();
        IProblemElementService problemService = new ProblemElementService();
        IDomainService domainService = new DomainService();
        context.set(IProblemElementService.class, problemService);
        context.set(IDomainService.class, domainService);
        context.set(IOperatorService.class, new OperatorService());

        // Criterion order fixes the row order in every matrix. The true flag marks only the last
        // criterion as cost, so its ideal is the smallest value rather than the largest.
        problemService.add(new Criterion("Quality", false));
        problemService.add(new Criterion("Comfort", false));
        problemService.add(new Criterion("Price", true));
        // Alternatives are the columns, in this order, and the ranking prints them by name.
        for (String name : new String[] {"Car A", "Car B", "Car C", "Car D"}) {
            problemService.add(new Alternative(name));
        }
        Expert ana = new Expert("Ana");
        Expert luis = new Expert("Luis");
        problemService.add(ana);
        problemService.add(luis);

        // Labels sit at indexes 0 to 6, so every matrix value and weight below must lie in [0, 6].
        // All matrices are expressed on this domain.
        FuzzySet unifiedDomain = linguisticDomain(domainService, "seven-labels", new String[] {"Nothing",
            "Very low", "Low", "Medium", "High", "Very high", "Perfect"});
        // This domain is only registered, not kept, and is reached later by its name when it is
        // chosen for the ranking.
        linguisticDomain(domainService, "five-labels", new String[] {"Very low", "Low", "Medium", "High",
            "Very high"});

        // Rows are criteria and columns alternatives, in the order added.
        PhaseMethod aggregation = new PhaseMethod() {
            @Override
            public String getName() {
                return "Aggregation";
            }
        };
        // Each expert object added above is a key that maps to its own 3 by 4 matrix.
        aggregation.exportData("decisionMatricesExperts", Map.of(
                ana, twoTuples(context, unifiedDomain, new double[][] {{5, 3, 4, 2}, {4, 5, 2, 3.5}, {2, 4, 3, 1}}),
                luis, twoTuples(context, unifiedDomain, new double[][] {{6, 2, 4, 3}, {3, 5, 3, 2}, {3, 5, 2, 1}})));
        // Half values round up to the next label with alpha -0.5, so 5.5 becomes label 6 with -0.5
        // and 2.5 becomes label 3 with -0.5.
        aggregation.exportData("decisionMatrix", twoTuples(context, unifiedDomain,
                new double[][] {{5.5, 2.5, 4, 2.5}, {3.5, 5, 2.5, 3}, {2.5, 4.5, 2.5, 1}}));
        aggregation.exportData("unifiedDomain", unifiedDomain);
        // The single row holds one weight per criterion, in criteria order, so row 0 is a flat
        // array of three.
        aggregation.exportData("criteriaWeights", twoTuples(context, unifiedDomain, new double[][] {{5, 4, 3}})[0]);

        // Each step reads exports only from the step set as its predecessor, which chains this
        // step to the aggregation step and the distances step to this one.
        CalculateSolutionsSelectionModel solutions = ContextInjectionFactory.make(CalculateSolutionsSelectionModel.class, context);
        solutions.setPreviousPhase(aggregation);
        CalculateDistancesSelectionModel distances = ContextInjectionFactory.make(CalculateDistancesSelectionModel.class, context);
        distances.setPreviousPhase(solutions);

        // Without arguments the collective matrix is ranked.
        String expert = args.length > 0 ? args[0] : "-";
        Valuation[][] decisionMatrix = null;
        if (expert.equals("-")) {
            decisionMatrix = solutions.getCollectiveDecisionMatrix();
        } else if (solutions.isExpert(expert)) {
            decisionMatrix = solutions.getExpertDecisionMatrix(expert);
        } else {
            // exit ends the process, so decisionMatrix is never null past this branch.
            exit("Unknown expert " + expert + "; the experts are " + String.join(", ", solutions.getExpertsName()));
        }
        System.out.println("Decision matrix: " + (expert.equals("-") ? "collective" : expert));

        solutions.execute(decisionMatrix);
        // The distances step is chained after the solutions step, so it runs second.
        distances.execute();
        System.out.println("Ideal solution: " + solutions.getIdealSolution());
        System.out.println("No ideal solution: " + solutions.getNoIdealSolution());
        System.out.println("Distances to the ideal: " + distances.getIdealDistances());
        System.out.println("Distances to the no ideal: " + distances.getNoIdealDistances());
        // This first ranking is in the distances step's default domain.
        printRanking(distances);

        if (args.length > 1) {
            FuzzySet distanceDomain = distances.getDistanceDomain(args[1]);
            // An unknown name gives null, and the run then ends with the list of registered domain
            // names.
            if (distanceDomain == null) {
                exit("Unknown domain " + args[1] + "; the domains are " + String.join(", ", distances.getDistanceDomainsIds()));
            }
            // The coefficients are re-expressed in the chosen domain only by retranslateResults,
            // so both calls are needed before printing again.
            distances.setDistanceDomain(distanceDomain);
            distances.retranslateResults();
            printRanking(distances);
        }
    }

    /**
     * Creates a linguistic domain with the given labels and registers it.
     */
    private static FuzzySet linguisticDomain(IDomainService domainService, String name, String[] labels) {
        // The cast holds because create returns a FuzzySet for exactly this type string and null
        // for any other.
        FuzzySet domain = (FuzzySet) domainService.create("dradelia.domain.linguistic");
        domain.setName(name);
        domain.createTrapezoidalFunction(labels);
        // Registration is what lets the domain be found by name and listed later.
        domainService.add(domain);
        return domain;
    }

    /**
     * Turns the given values into 2-tuples on the given domain.
     */
    private static TwoTupleValuation[][] twoTuples(IEclipseContext context, FuzzySet domain, double[][] values) {
        // Rows may differ in length, because each row array is sized from its own source row.
        TwoTupleValuation[][] valuations = new TwoTupleValuation[values.length][];
        for (int i = 0; i < values.length; i++) {
            valuations[i] = new TwoTupleValuation[values[i].length];
            for (int j = 0; j < values[i].length; j++) {
                valuations[i][j] = ContextInjectionFactory.make(TwoTupleValuation.class, context);
                // build must come first, since printing a valuation reads labels from its domain.
                // calculateDelta rounds to the nearest label, so 3.5 gives label 4 with alpha
                // -0.5.
                valuations[i][j].build(domain);
                valuations[i][j].calculateDelta(values[i][j]);
            }
        }
        return valuations;
    }

    private static void printRanking(CalculateDistancesSelectionModel distances) {
        System.out.println("Ranking in " + distances.getDistanceDomain().getName() + ":");
        // The map iterates in ranking order, highest coefficient first.
        for (Map.Entry<Alternative, Valuation> entry : distances.getClosenessCoeficient().entrySet()) {
            System.out.println("  " + entry.getKey().getName() + " " + entry.getValue());
        }
    }

    /**
     * Status 1 reports failure to the caller, and the call does not return.
     */
    private static void exit(String message) {
        System.err.println(message);
        System.exit(1);
    }
}
