package dradelia.method.decision.common.phase.selection;

import dradelia.entity.method.phase.PhaseMethod;
import dradelia.entity.problemelement.entities.Criterion;
import dradelia.entity.problemelement.entities.Expert;
import dradelia.entity.problemelement.entities.ProblemElement;
import dradelia.entity.valuation.Valuation;
import dradelia.model.problemelement.service.IProblemElementService;
import dradelia.operator.aggregation.max.Max;
import dradelia.operator.aggregation.min.Min;
import dradelia.operator.service.IOperatorService;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;

/**
 * This class calculates an ideal and no ideal solution and provide it to each
 * component.
 */
public class CalculateSolutionsSelectionModel extends PhaseMethod {

    @Inject
    IEclipseContext context;

    @Inject
    IProblemElementService problemService;
    @Inject
    IOperatorService operatorService;

    private Valuation[][] decisionMatrix;
    List<Valuation> noIdealSolution = new LinkedList();
    List<Valuation> idealSolution = new LinkedList();

    @Override
    public String getName() {
        return "Calculate Solutions";
    }

    public Valuation[][] getExpertDecisionMatrix(String expert) {
        Map<Expert, Valuation[][]> decisionMatrices = (Map) importData("decisionMatricesExperts");
        Valuation[][] decisionMatrix = decisionMatrices.get(problemService.getByName(Expert.Type, expert));
        // Overwrites the shared decisionMatrix, so later steps work on this expert's matrix.
        exportData("decisionMatrix", decisionMatrix);
        return decisionMatrix;
    }

    public Valuation[][] getCollectiveDecisionMatrix() {
        Valuation[][] decisionMatrix = (Valuation[][]) importData("decisionMatrix");
        // Re-exports the collective matrix, replacing any expert matrix exported earlier.
        exportData("decisionMatrix", decisionMatrix);
        return decisionMatrix;
    }

    /**
     * This method provides ideal solution for each component. Math details in
     * step6CalculateIdealSolution method.
     *
     * @return valuation list thats represents an Ideal solution
     */
    public List<Valuation> getIdealSolution() {
        return idealSolution;
    }

    /**
     * This method provides no ideal solution for each component. Math details in
     * step6CalculateNoIdealSolution method.
     *
     * @return valuation list thats represents an No Ideal solution
     */
    public List<Valuation> getNoIdealSolution() {
        return noIdealSolution;
    }

    private void exportData() {
        exportData("idealSolution", idealSolution);
        exportData("noIdealSolution", noIdealSolution);
        exportData("unifiedDomain", importData("unifiedDomain"));
        exportData("criteriaWeights", importData("criteriaWeights"));
    }

    /**
     * This method receives de decision matrix and calculates the ideal and no
     * ideal solutions.
     *
     * @param decisionMatrix decision matrix used of steps 6 and 7.
     */
    public void execute(Valuation[][] decisionMatrix) {
        this.decisionMatrix = decisionMatrix;
        step6CalculateIdealSolution();
        step6CalculateNoIdealSolution();
        // Publishes both solutions and passes the unified domain and criteria weights through,
        // because the distances step imports all four.
        exportData();
    }

    /**
     * Calculates Ideal solution with aggregation operator.
     */
    private void step6CalculateIdealSolution() {
        // Cleared so repeated runs do not append to the previous result. The list holds one
        // valuation per criterion, in row order.
        idealSolution.clear();
        Valuation idealSolutionValuation = null;

        //Runs all criterion
        for (int i = 0; i < decisionMatrix.length; i++) {
            List<Valuation> valuationsByCriterion = new ArrayList<>();
            // Matrix rows are criteria, so row i must belong to the i-th criterion returned here.
            Criterion cri = (Criterion)problemService.getSubElements(Criterion.Type)[i];

            //Runs all alternatives
            for (int j = 0; j < decisionMatrix[i].length; j++) {
                valuationsByCriterion.add(decisionMatrix[i][j]);
            }

            if (cri.isCost()) {
                // For a cost criterion the lowest value is ideal, so Min gives the ideal and Max
                // the no ideal; benefit criteria swap them. The operator is selected by its
                // package name.
                idealSolutionValuation = operatorService.aggregate(Min.class.getPackage().getName(), valuationsByCriterion);
            } else {
                idealSolutionValuation = operatorService.aggregate(Max.class.getPackage().getName(), valuationsByCriterion);
            }
            
            idealSolution.add(idealSolutionValuation);
        }

    }

    /**
     * Calculates No ideal solution - aggregation operator.
     */
    private void step6CalculateNoIdealSolution() {
        // Same as the ideal list: one valuation per criterion, rebuilt on every run.
        noIdealSolution.clear();
        Valuation noIdealSolutionValuation = null;

        //Runs all criterion
        for (int i = 0; i < decisionMatrix.length; i++) {
            List<Valuation> valuationsByCriterion = new ArrayList<>();
            Criterion cri = (Criterion)problemService.getSubElements(Criterion.Type)[i];

            //Runs all alternatives
            for (int j = 0; j < decisionMatrix[i].length; j++) {
                valuationsByCriterion.add(decisionMatrix[i][j]);
            }

            if (cri.isCost()) {
                noIdealSolutionValuation = operatorService.aggregate(Max.class.getPackage().getName(), valuationsByCriterion);
            } else {
                noIdealSolutionValuation = operatorService.aggregate(Min.class.getPackage().getName(), valuationsByCriterion);
            }
            noIdealSolution.add(noIdealSolutionValuation);
        }

    }
    
    public String[] getExpertsName(){
        ProblemElement[] experts = problemService.getSubElements(Expert.Type);
        String[] expertsName = new String[experts.length];
        
        for(int i = 0; i < experts.length; i++){
            expertsName[i] = experts[i].getName();
        }
        
        return expertsName;
    }
    
    public boolean isExpert(String expert){
        if(problemService.getByName(Expert.Type, expert) != null)
            return true;
        
        return false;
    }
}
