/*
 * An alternative is a named problem element with no other state. Type is the class token passed to
 * the problem element service, which filters elements by isInstance.
 */
package dradelia.entity.problemelement.entities;

/**
 * This class represents an alternative of the decision problem.
 */
public class Alternative extends ProblemElement {

    /**
     * Type that the problem element service is asked with.
     */
    public static final Class<Alternative> Type = Alternative.class;

    /**
     * Creates an alternative with its name.
     *
     * @param name Name
     */
    public Alternative(String name) {
        super(name);
    }
}
