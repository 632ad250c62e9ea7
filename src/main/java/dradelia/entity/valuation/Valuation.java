package dradelia.entity.valuation;

/**
 * This class represents a valuation. Valuations are ordered by their value.
 */
public abstract class Valuation implements Comparable<Valuation> {
}
