/*
 * Keeps all problem elements in one list in insertion order. Every query filters that list by
 * class, so getSubElements is the same as getAll.
 */
package dradelia.model.problemelement.service;

import dradelia.entity.problemelement.entities.ProblemElement;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the problem element service. Elements have no hierarchy, so all of a type
 * are its sub elements.
 */
public class ProblemElementService implements IProblemElementService {

    /**
     * Criteria, alternatives and experts share this list, and adding the same element twice keeps
     * both entries.
     */
    private final List<ProblemElement> elements = new ArrayList<>();

    @Override
    public void add(ProblemElement element) {
        elements.add(element);
    }

    @Override
    public ProblemElement getByName(Class<? extends ProblemElement> type, String name) {
        // Only elements of the given type are searched, so an expert and a criterion may share a
        // name. The first match in insertion order is returned.
        for (ProblemElement element : getAll(type)) {
            if (element.getName().equals(name)) {
                return element;
            }
        }
        return null;
    }

    @Override
    public ProblemElement[] getSubElements(Class<? extends ProblemElement> type) {
        return getAll(type);
    }

    @Override
    public ProblemElement[] getAll(Class<? extends ProblemElement> type) {
        // isInstance also accepts subclasses, so asking for ProblemElement returns every element.
        return elements.stream().filter(type::isInstance).toArray(ProblemElement[]::new);
    }
}
