/*
 * Common base that gives every problem element a fixed name. It does not override equals, so
 * elements used as map keys match by identity, not by name.
 */
package dradelia.entity.problemelement.entities;

/**
 * This class represents an element of the decision problem.
 */
public abstract class ProblemElement {

    private final String name;

    /**
     * Creates an element with its name.
     *
     * @param name Name
     */
    protected ProblemElement(String name) {
        this.name = name;
    }

    /**
     * This method returns the name of this element.
     *
     * @return Name
     */
    public String getName() {
        return name;
    }
}
