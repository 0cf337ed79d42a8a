package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of requests (api/Requests).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class RequestsResponse {
    private List<Request> requests = new ArrayList<>();
    /**
     * Paging: this page's number (from 1), the number of pages, items per page and all items.
     */
    private int currentPage;
    private int pageCount;
    private int pageSize;
    private int total;

    public List<Request> getRequests() {
        return requests;
    }

    public void setRequests(List<Request> requests) {
        this.requests = requests;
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
