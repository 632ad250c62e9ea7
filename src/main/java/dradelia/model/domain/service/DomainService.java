/*
 * Creates and registers domains in memory. Only the linguistic type string yields a domain, a
 * FuzzySet, and creating a domain does not register it. Lookups scan the registered domains in
 * insertion order.
 */
package dradelia.model.domain.service;

import dradelia.domain.fuzzyset.FuzzySet;
import dradelia.entity.domain.Domain;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements the domain service.
 */
public class DomainService implements IDomainService {

    private final List<Domain> domains = new ArrayList<>();

    @Override
    public Domain create(String type) {
        // Any other type string gives null.
        return "dradelia.domain.linguistic".equals(type) ? new FuzzySet() : null;
    }

    @Override
    public void add(Domain domain) {
        domains.add(domain);
    }

    @Override
    public Domain getByName(String name) {
        for (Domain domain : domains) {
            // A linear scan that returns the first match, so when two domains share a name the one
            // added first wins.
            if (domain.getName().equals(name)) {
                return domain;
            }
        }
        return null;
    }

    @Override
    public Domain[] getAll() {
        // The array is a new one, so changing it does not change the registry.
        return domains.toArray(new Domain[0]);
    }
}
