/*
 * Carries one page of Service items plus the paging counts from PagedResponse.
 */
package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of services (api/Services).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class ServicesResponse extends PagedResponse {
    private List<Service> services = new ArrayList<>();

    public List<Service> getServices() {
        return services;
    }

    /**
     * Replaces the list reference itself; null makes getServices return null instead of the
     * starting empty list.
     */
    public void setServices(List<Service> services) {
        this.services = services;
    }
}
