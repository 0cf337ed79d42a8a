/*
 * Declares the report screen callbacks that ReportPresenter drives: the paged report list, the
 * paged daily list, one daily report, and onFailure for pages after the first.
 */
package com.ixroria.bravovex.proguard.presenter

import com.ixroria.bravovex.proguard.entities.DailyReport
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse

class ReportContracts {
    interface ReportView:BaseContracts.BaseView{

        fun showReports(reportResponse: ReportResponse)
        fun showDailyReports(dailyReportResponse: DailyReportResponse)
        fun showDailyReport(dailyReportModel: DailyReport)
        fun onFailure()
    }
}
