/*
 * Holds the paging counters that every list response inherits. Each one is a plain int with no
 * checks, so a response that never sets them reads as zero. Nothing here keeps total consistent
 * with pageCount and pageSize.
 */
package com.ixroria.bravovex.proguard.entities.responses;

/**
 * Paging of the list responses: this page's number (from 1), the number of pages, items per page
 * and all items.
 */
public class PagedResponse {
    private int currentPage;
    private int pageCount;
    private int pageSize;
    private int total;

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
