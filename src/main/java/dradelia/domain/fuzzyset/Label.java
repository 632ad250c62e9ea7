package dradelia.domain.fuzzyset;

/**
 * This class represents a linguistic label with its trapezoidal membership function.
 */
public class Label {

    private final String name;
    private final double[] trapezoid;

    /**
     * Creates a label.
     *
     * @param name Name
     * @param trapezoid Points a, b, c and d of its membership function
     */
    public Label(String name, double[] trapezoid) {
        this.name = name;
        this.trapezoid = trapezoid;
    }

    /**
     * This method returns the name of this label.
     *
     * @return Name
     */
    public String getName() {
        return name;
    }
}
