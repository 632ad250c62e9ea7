/*
 * An expert is a named problem element, and experts are selected by name when choosing whose
 * matrix to rank.
 */
package dradelia.entity.problemelement.entities;

/**
 * This class represents an expert of the decision problem.
 */
public class Expert extends ProblemElement {

    /**
     * Type that the problem element service is asked with.
     */
    public static final Class<Expert> Type = Expert.class;

    /**
     * Creates an expert with its name.
     *
     * @param name Name
     */
    public Expert(String name) {
        super(name);
    }
}
