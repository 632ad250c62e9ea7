package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

/**
 * This service holds the elements of the decision problem.
 */
public interface IProblemElementService {

    /**
     * This method adds an element to the problem.
     *
     * @param element Element
     */
    void add(ProblemElement element);

    /**
     * This method returns the element of the given type with the given name.
     *
     * @param type Type of element
     * @param name Name
     * @return Element, or null if there is none
     */
    ProblemElement getByName(Class<? extends ProblemElement> type, String name);

    /**
     * This method returns the elements of the given type below the top of the hierarchy, in the
     * order added.
     *
     * @param type Type of element
     * @return Elements
     */
    ProblemElement[] getSubElements(Class<? extends ProblemElement> type);

    /**
     * This method returns all elements of the given type, in the order added.
     *
     * @param type Type of element
     * @return Elements
     */
    ProblemElement[] getAll(Class<? extends ProblemElement> type);
}
