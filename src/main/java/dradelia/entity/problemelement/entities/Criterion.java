/*
 * A named criterion that also records whether it is a cost criterion. The selection steps read
 * that flag to decide whether the smallest or the largest valuation is ideal for it.
 */
package dradelia.entity.problemelement.entities;

/**
 * This class represents a criterion of the decision problem.
 */
public class Criterion extends ProblemElement {

    /**
     * Type that the problem element service is asked with.
     */
    public static final Class<Criterion> Type = Criterion.class;

    /**
     * Fixed at construction, so a criterion cannot switch between cost and benefit.
     */
    private final boolean cost;

    /**
     * Creates a criterion.
     *
     * @param name Name
     * @param cost True where a lower valuation is better
     */
    public Criterion(String name, boolean cost) {
        super(name);
        this.cost = cost;
    }

    /**
     * This method tells whether this is a cost criterion.
     *
     * @return True where a lower valuation is better
     */
    public boolean isCost() {
        return cost;
    }
}
