/*
 * Base of every domain, carrying only a name. The name is null until setName is called, and name
 * lookups expect it to be set.
 */
package dradelia.entity.domain;

/**
 * This class represents a domain in which valuations are expressed.
 */
public abstract class Domain {

    private String name;

    /**
     * This method returns the name of this domain.
     *
     * @return Name
     */
    public String getName() {
        return name;
    }

    /**
     * This method sets the name of this domain.
     *
     * @param name Name
     */
    public void setName(String name) {
        this.name = name;
    }
}
