/*
 * Reads the report id from the launching intent, injects the presenter and asks it for that
 * report; the retry button reuses the same id. The presenter's callbacks switch the
 * StatesLayoutView between waiting, content, no-data and no-connection. showDailyReport fills the
 * title and content views.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;
import android.widget.Toast;

import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.StatesLayoutView;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.DailyReport;
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse;
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse;
import com.ixroria.bravovex.proguard.factories.ReportModule;
import com.ixroria.bravovex.proguard.injection.DaggerDetailsDailyReportActivityComponent;
import com.ixroria.bravovex.proguard.presenter.ReportContracts;
import com.ixroria.bravovex.proguard.presenter.ReportPresenter;

import javax.inject.Inject;

/**
 * One daily report, loaded from api/Reports/{id}.
 */
public class DetailsDailyReportActivity extends BaseActivity implements ReportContracts.ReportView {

    /**
     * Intent extra holding the id of the report to show (DailyReportAdapter passes the report's
     * id).
     */
    public static String EXTRA_REPORT_ID = "DetailsDailyReportActivity_Tag";

    /**
     * Null until initPresenter runs inject; both load calls come after it.
     */
    @Inject
    ReportPresenter presenter;

    StatesLayoutView statesLayoutView;
    TextView titleView;
    TextView contentView;
    /**
     * 0 when the intent carries no EXTRA_REPORT_ID, because getIntExtra returns the given default.
     * That 0 is then requested like any other id.
     */
    int reportId;

    private void initPresenter() {
        DaggerDetailsDailyReportActivityComponent.builder()
                .module(new ReportModule(this)).build().inject(this);
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_details_daily_report);
        statesLayoutView = findViewById(R.id.stateLayoutView);
        titleView = findViewById(R.id.reportTitle);
        contentView = findViewById(R.id.reportContent);
        reportId = getIntent().getIntExtra(EXTRA_REPORT_ID, 0);

        initPresenter();
        // Retry from the state layout loads the same report again.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                presenter.loadDailyReportDetails(reportId);
            }

            @Override
            public void onFailure() {

            }
        });
        // The retry listener is set before the first load, so retry works if that load fails.
        presenter.loadDailyReportDetails(reportId);
    }

    @Override
    public void showDailyReport(DailyReport report) {
        titleView.setText(report.getTitle());
        contentView.setText(report.getContent());
    }

    @Override
    public void setLoading(boolean active) {
        // true covers the report with the spinner; false brings back the title and content views.
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Waitinglayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNetworkError(boolean active) {
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNoData(boolean active) {
        // No data shows the no-data layout, which has no retry button.
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Nodatalayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    /**
     * The server's message is shown over the no-connection layout, whose retry loads again.
     */
    @Override
    public void showError(String message) {
        statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        // Only a toast follows here; there is no dialog and no logout.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmpty(boolean active) {

    }

    @Override
    public void showReports(ReportResponse reports) {

    }

    @Override
    public void showDailyReports(DailyReportResponse reports) {

    }

    @Override
    public void onFailure() {

    }
}
