package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.Branch;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of branches with their shifts (api/Branches).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class ReportResponse {
    private List<Branch> branches = new ArrayList<>();
    /**
     * Paging: this page's number (from 1), the number of pages, items per page and all items.
     */
    private int currentPage;
    private int pageCount;
    private int pageSize;
    private int total;

    public List<Branch> getBranches() {
        return branches;
    }

    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
