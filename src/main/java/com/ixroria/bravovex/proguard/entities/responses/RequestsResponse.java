/*
 * Carries one page of Request items plus the paging counts from PagedResponse.
 */
package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of requests (api/Requests).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class RequestsResponse extends PagedResponse {
    private List<Request> requests = new ArrayList<>();

    public List<Request> getRequests() {
        return requests;
    }

    /**
     * Replaces the list reference itself; null makes getRequests return null instead of the
     * starting empty list.
     */
    public void setRequests(List<Request> requests) {
        this.requests = requests;
    }
}
