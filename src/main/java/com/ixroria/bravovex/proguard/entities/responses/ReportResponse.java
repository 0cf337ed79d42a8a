/*
 * Carries one page of Branch items, each with its shifts, plus the inherited paging counts.
 */
package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.Branch;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of branches with their shifts (api/Branches).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class ReportResponse extends PagedResponse {
    private List<Branch> branches = new ArrayList<>();

    public List<Branch> getBranches() {
        return branches;
    }

    /**
     * Replaces the list reference itself; null makes getBranches return null instead of an empty
     * list.
     */
    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }
}
