package dradelia.model.domain.service;

import dradelia.entity.domain.Domain;

/**
 * This service creates domains and holds the ones that the user defined.
 */
public interface IDomainService {

    /**
     * This method creates a new domain of the given type, without registering it.
     *
     * @param type Type of domain, "dradelia.domain.linguistic" for a fuzzy set
     * @return New domain, or null for an unknown type
     */
    Domain create(String type);

    /**
     * This method registers a domain that the user defined.
     *
     * @param domain Domain
     */
    void add(Domain domain);

    /**
     * This method returns the registered domain with the given name.
     *
     * @param name Name
     * @return Domain, or null if there is none
     */
    Domain getByName(String name);

    /**
     * This method returns the registered domains, in the order added.
     *
     * @return Domains
     */
    Domain[] getAll();
}
