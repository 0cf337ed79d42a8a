/*
 * Carries one page of DailyReport items together with the paging counts inherited from
 * PagedResponse.
 */
package com.ixroria.bravovex.proguard.entities.responses;

import com.ixroria.bravovex.proguard.entities.DailyReport;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of daily reports (api/Reports).
 * The list starts empty, so a new instance can collect pages with addAll.
 */
public class DailyReportResponse extends PagedResponse {
    private List<DailyReport> dailyReports = new ArrayList<>();

    public List<DailyReport> getDailyReports() {
        return dailyReports;
    }

    /**
     * Swaps the whole list reference, so passing null drops the starting empty list and
     * getDailyReports then returns null.
     */
    public void setDailyReports(List<DailyReport> dailyReports) {
        this.dailyReports = dailyReports;
    }
}
