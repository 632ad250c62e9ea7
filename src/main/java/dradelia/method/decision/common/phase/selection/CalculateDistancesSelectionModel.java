package dradelia.method.decision.common.phase.selection;

import dradelia.domain.fuzzyset.FuzzySet;
import dradelia.entity.domain.Domain;
import dradelia.entity.method.phase.PhaseMethod;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.entity.valuation.Valuation;
import dradelia.method.common.model.retranslation.RetranslationModel;
import dradelia.model.domain.service.IDomainService;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.valuation.twoTuple.TwoTupleValuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.ContextInjectionFactory;
import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * This class represents the calculate distance step in the selection phase.
 */

public class CalculateDistancesSelectionModel extends PhaseMethod {

    @Inject
    IDomainService domainService;
    @Inject
    IProblemElementService problemService;

    private RetranslationModel retranslationModel;
    private FuzzySet _distanceDomain;
    private FuzzySet _similarityDomain;
    private List<TwoTupleValuation> _idealDistance;
    private List<TwoTupleValuation> _noIdealDistance;
    private Map<Alternative, Valuation> _closenessCoefficient;
    private Valuation[][] _decisionMatrix;
    private TwoTupleValuation[] _criteriaWeights;

    /**
     * Context injection factory
     */
    @Inject
    IEclipseContext context;

    public CalculateDistancesSelectionModel() {
        // These lists are created once, then cleared and refilled by each execute, so lists
        // returned by the getters change with it.
        _idealDistance = new ArrayList();
        _noIdealDistance = new ArrayList();
    }

    /**
     * This method return the name of this step.
     *
     * @return Name
     */
    @Override
    public String getName() {
        return "Calculate Distances";
    }

    /**
     * This method retrieves the rating for expert or collective decision matrix.
     *
     * @return Rating.
     */
    public Valuation[][] getDecisionMatrix() {
        return (Valuation[][]) importData("decisionMatrix");
    }

    /**
     * This method retrieves the selected unified domain for two-tuple valuations unification model.
     *
     * @return Selected domain for two-tuple valuation
     */
    public FuzzySet getUnifiedDomain() {
        return (FuzzySet) importData("unifiedDomain");
    }

    /**
     * This method retrieves the real weights of criteria.
     *
     * @return Real weights
     */
    public TwoTupleValuation[] getCriteriaWeights() {
        return _criteriaWeights;
    }

    /**
     * This method retrieves real closeness coefficient values.
     *
     * @return Map with sorted coefficient by decreasing order
     */
    public Map<Alternative, Valuation> getClosenessCoeficient() {
        return _closenessCoefficient;
    }

    /**
     * This method retrieves the selected fuzzy set for labels in distance and
     * closeness results in two-tuple.
     *
     * @return Fuzzy Set for linguistic labels
     */
    public FuzzySet getDistanceDomain() {
        return _distanceDomain;
    }

    /**
     * This method selects the domain for labels in distance and closeness
     * results in two-tuple.
     *
     * @param distanceDomain Selected domain
     */
    public void setDistanceDomain(FuzzySet distanceDomain) {
        _distanceDomain = distanceDomain;
    }

    /**
     * This method returns the euclidean distances with respect to Ideal
     * solution.
     *
     * @return Euclidean distances to real Ideal solution
     */
    public List<TwoTupleValuation> getIdealDistances() {
        return _idealDistance;
    }

    /**
     * This method returns the euclidean distances with respect to No Ideal
     * solution.
     *
     * @return Euclidean distances to real No Ideal solution
     */
    public List<TwoTupleValuation> getNoIdealDistances() {
        return _noIdealDistance;
    }

    /**
     * This method returns the default fuzzy set for labels in distance and
     * closeness.
     *
     * @return Default domain with seven fuzzy labels (trapezoidal)
     */
    public FuzzySet getDefaultDistanceDomain() {
        createDistanceLabels();
        return _distanceDomain;
    }

    /**
     * This method returns the fuzzy set with the given name.
     *
     * @param id FuzzySet Id
     * @return Domain instance of this fuzzySet or null if doesn't exist.
     */
    public FuzzySet getDistanceDomain(String id) {
        //checking if exists by name
        return (FuzzySet) domainService.getByName(id);
    }

    /**
     * Retranslations of results (in retranslationResults step) between distance
     * domain and closeness coefficients.
     */
    public void retranslateResults() {
        // Created on first use and reused on later calls.
        if(retranslationModel == null)
            this.retranslationModel = ContextInjectionFactory.make(RetranslationModel.class, this.context);

        // Needs execute to have run so the coefficients exist. The retranslated map replaces the
        // stored one and is sorted again.
        Map<Alternative, Valuation> retranslatedClosenessCoefficient = retranslationModel.retranslate(_closenessCoefficient, _distanceDomain);
        orderCoefficients(retranslatedClosenessCoefficient);
    }

    /**
     * This method calculates the distances and closeness coefficients of this step.
     */
    @Override
    public void execute() {
        // The imported matrix is either one expert's or the collective one, whichever the previous
        // step last exported.
        _decisionMatrix = (Valuation[][]) importData("decisionMatrix");
        //Get criteria weights for two tuple representation
        _criteriaWeights = (TwoTupleValuation[]) importData("criteriaWeights");
        // Both label sets must exist before the distances are computed, because the distance
        // formula reads their cardinalities. Closeness needs both distance lists, so the order of
        // these calls is fixed.
        createDistanceLabels();
        createSimilarityLabels();

        step7CalculateIdealEuclideanDistance();
        step7CalculateNoIdealEuclideanDistance();
        calculateClosenessCoefficient();
    }

    /**
     * This method constructs seven fuzzy labels for distances.
     */
    private void createDistanceLabels() {

        // A new default domain is built on every call, so execute and getDefaultDistanceDomain
        // replace any domain given through setDistanceDomain.
        _distanceDomain = (FuzzySet) domainService.create("dradelia.domain.linguistic");

        _distanceDomain.setName("default");
        String[] labels = {"Equal", "Almost equal", "A bit close",
            "Neither close nor far", "A bit far", "Far", "Far away"};
        _distanceDomain.createTrapezoidalFunction(labels);
    }

    /**
     * This method constructs seven fuzzy labels for similarity.
     */
    private void createSimilarityLabels() {
        // Only this set's label count is used, in the distance formula, where it cancels.
        _similarityDomain = ContextInjectionFactory.make(FuzzySet.class, context);
        String[] labels = {"Total dissimilar", "Almost total dissimilar",
            "A bit dissimilar", "Neither dissimilar nor dissimilar",
            "A bit similar", "Almost similar", "Completely similar"};
        _similarityDomain.createTrapezoidalFunction(labels);
    }

    /**
     * This method calculates the euclidean distance with respect to Ideal
     * alternative.
     */
    private void step7CalculateIdealEuclideanDistance() {
        _idealDistance.clear();
        TwoTupleValuation distance = null;
        TwoTupleValuation collective;
        TwoTupleValuation idealSolution;
        double acum = 0d;

        //Runs all alternatives
        for (int i = 0; i < _decisionMatrix[0].length; i++) {
            acum = 0d;

            //Runs all criteria        
            for (int j = 0; j < _decisionMatrix.length; j++) {

                collective = (TwoTupleValuation) _decisionMatrix[j][i];
                //Get ideal solution value of criterion
                idealSolution = getIdealSolution().get(j);

                distance = this.calculateDistanceBetweenTwoTuple(idealSolution, collective);
                acum += distance.calculateInverseDelta();
            }

            //Distance average
            acum = acum / _decisionMatrix.length;
            // distance still holds the last criterion's result. Its value is overwritten with the
            // average, and that object becomes this alternative's entry. For example,
            // per-criterion values 2, 3 and 4 give 3.
            distance.calculateDelta(acum);

            _idealDistance.add(distance);
        }
    }

    /**
     * This method calculates a delta distance between two fuzzy set in
     * two-tuple valuation.
     *
     * @param t1 Two-tuple T1
     * @param t2 Two-tuple T2
     *
     * @return delta distance
     */
    private TwoTupleValuation calculateDistanceBetweenTwoTuple(TwoTupleValuation t1, TwoTupleValuation t2) {
        double factor;
        // Index range of the unified domain, which scales the gap between the two inputs.
        int t = getUnifiedDomain().getLabelSet().getCardinality() - 1;
        int t_prima = _similarityDomain.getLabelSet().getCardinality() - 1;
        int t_prima_prima = _distanceDomain.getLabelSet().getCardinality() - 1;

        // t_prima cancels out, so this is |Δ⁻¹(t1) − Δ⁻¹(t2)|·t''/t. With three seven-label
        // domains (t = t' = t'' = 6), a gap of 3 gives 3·6/6 = 3. Equal inputs give 0, and the
        // full gap of 6 gives 6. The product is formed before dividing by t, so there is no
        // integer division. A one-label unified domain makes t zero.
        factor = t_prima - (
                t_prima - (Math.abs(t1.calculateInverseDelta() - t2.calculateInverseDelta()) * t_prima_prima / t));

        TwoTupleValuation result = ContextInjectionFactory.make(TwoTupleValuation.class, context);

        result.build(_distanceDomain);
        result.calculateDelta(factor);

        return result;

    }

    /**
     * This method calculates the euclidean distance with respect to no Ideal
     * alternative.
     */
    private void step7CalculateNoIdealEuclideanDistance() {
        _noIdealDistance.clear();
        TwoTupleValuation distance = null;
        TwoTupleValuation collective;
        TwoTupleValuation noIdealSolution;
        double acum = 0d;

        //Runs all alternatives
        for (int i = 0; i < _decisionMatrix[0].length; i++) {
            acum = 0d;

            //Runs all criteria        
            for (int j = 0; j < _decisionMatrix.length; j++) {

                collective = (TwoTupleValuation) _decisionMatrix[j][i];
                //Get no ideal solution value of criterion
                noIdealSolution = getNoIdealSolution().get(j);
                //calculate distance
                distance = this.calculateDistanceBetweenTwoTuple(noIdealSolution, collective);

                acum += distance.calculateInverseDelta();
            }

            //Distance average
            acum = acum / _decisionMatrix.length;
            distance.calculateDelta(acum);

            _noIdealDistance.add(distance);
        }
    }

    /**
     * This method calculates the closeness coefficient with respect to Ideal
     * alternative and noIdeal alternative.
     */
    private void calculateClosenessCoefficient() {
        Map<Alternative, Valuation> disorderedCoefficients = new HashMap();
        double closeness;
        TwoTupleValuation idealDistance;
        TwoTupleValuation noIdealDistance;
        TwoTupleValuation coefficient;

        int t_prima_prima = _distanceDomain.getLabelSet().getCardinality() - 1;

        for (int i = 0; i < _decisionMatrix[0].length; i++) {
            idealDistance = _idealDistance.get(i);
            noIdealDistance = _noIdealDistance.get(i);

            // Relative closeness is scaled onto the distance domain. Ideal 2, no ideal 4 and t'' =
            // 6 give 4/(2+4)·6 = 4. A higher value means nearer the ideal and farther from the no
            // ideal.
            closeness = (noIdealDistance.calculateInverseDelta() / (idealDistance.calculateInverseDelta() + noIdealDistance.calculateInverseDelta())) * t_prima_prima;

            coefficient = ContextInjectionFactory.make(TwoTupleValuation.class, context);

            coefficient.build(_distanceDomain);
            coefficient.calculateDelta(closeness);

            // Column i is paired with the i-th alternative in the service's order, so the two
            // orders must agree.
            disorderedCoefficients.put((Alternative) problemService.getAll(Alternative.Type)[i], coefficient);
        }

        orderCoefficients(disorderedCoefficients);
    }

    /**
     * This method order the disorderedCoeffients map using java 8 paradigm
     * (streams).
     *
     * @param disorderedCoefficients Map to order
     */
    private void orderCoefficients(Map<Alternative, Valuation> disorderedCoefficients) {

        // Sorts by valuation, highest first, and the LinkedHashMap keeps that order for readers of
        // the map. The keys come from a map, so the merge function never runs.
        _closenessCoefficient = disorderedCoefficients.entrySet().stream()
                .sorted(Collections.reverseOrder(Map.Entry.comparingByValue()))
                .collect(Collectors.toMap(
                        Map.Entry::getKey,
                        Map.Entry::getValue,
                        (e1, e2) -> e2,
                        LinkedHashMap::new));
    }

    /**
     * This method returns the list of two-tuple valuation that represents the
     * ideal solution.
     *
     * @return TwoTuple solution List
     */
    private List<TwoTupleValuation> getIdealSolution() {
        return (List<TwoTupleValuation>) importData("idealSolution");
    }

    /**
     * This method returns the list of two-tuple valuation that represents the
     * no ideal solution.
     *
     * @return TwoTuple solution List
     */
    private List<TwoTupleValuation> getNoIdealSolution() {
        return (List<TwoTupleValuation>) importData("noIdealSolution");
    }

    public String[] getDistanceDomainsIds() {
        Domain[] domains = domainService.getAll();
        String[] domainsIds = new String[domains.length];

        for (int i = 0; i < domainsIds.length; i++) {
            // Entries for domains that are not fuzzy sets stay null, so the array keeps the length
            // of the full domain list.
            if (domains[i] instanceof FuzzySet) {
                domainsIds[i] = domains[i].getName();
            }
        }

        return domainsIds;
    }
}
