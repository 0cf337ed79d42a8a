/*
 * Loads page 1 on creation and appends each later page into one shared DailyReportResponse that
 * the adapter reads. Two indicators are used: the StatesLayoutView covers the whole list for
 * setLoading and the error states, while progressPagination shows only while a later page is
 * fetched. The adapter's paginationRequested flag is cleared here after every page or failure. The
 * bus subscription that carries the adapter's requests lives from onCreateActivity until
 * onDestroy.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.adapters.DailyReportAdapter;
import com.ixroria.bravovex.proguard.entities.DailyReport;
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse;
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse;
import com.ixroria.bravovex.proguard.factories.ReportModule;
import com.ixroria.bravovex.proguard.injection.DaggerDailyReportActivityComponent;
import com.ixroria.bravovex.proguard.presenter.ReportContracts;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.presenter.ReportPresenter;
import com.ixroria.bravovex.proguard.util.Navigator;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

/**
 * Paged list of daily reports; a row opens DetailsDailyReportActivity. The adapter asks for the
 * next page on the event bus under "Download_Requests_Pagination_Tag", and pages are appended.
 */
public class DailyReportActivity extends BaseActivity implements ReportContracts.ReportView {

    @Inject
    ReportPresenter presenter;

    RecyclerView reportsRecyclerView;
    StatesLayoutView statesLayoutView;
    /**
     * Shown while a later page loads. It is hidden with INVISIBLE, which keeps its place in the
     * layout, when the page arrives or fails.
     */
    ProgressWheel progressPagination;

    /**
     * Shared with the adapter, which reads its list and paging fields; pages are added in place.
     */
    private DailyReportResponse response = new DailyReportResponse();
    private DailyReportAdapter adapter;
    /**
     * Held so onDestroy can dispose it. Without that, the bus would keep this activity and call
     * into it after it is gone.
     */
    Disposable subscription;

    private void initPresenter() {
        DaggerDailyReportActivityComponent.builder()
                .module(new ReportModule(this)).build().inject(this);
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_daily_report);
        reportsRecyclerView = findViewById(R.id.reportsRecyclerView);
        statesLayoutView = findViewById(R.id.stateLayoutView);
        progressPagination = findViewById(R.id.progressWheel);

        // Must run before the first load call, since presenter is null until inject.
        initPresenter();
        // The adapter gets this very response object, so pages added to it show up after
        // notifyDataSetChanged.
        adapter = new DailyReportAdapter(this, response);
        reportsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        reportsRecyclerView.setAdapter(adapter);

        // Next-page requests come from the adapter over the bus; onDestroy disposes this.
        subscription = EventBus.INSTANCE.observe(MessageEvent.class)
                .subscribe(this::handleEvent);
        // Retry from the state layout reloads page 1.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                presenter.loadDailyReports(1);
            }

            @Override
            public void onFailure() {

            }
        });
        presenter.loadDailyReports(1);
    }

    /**
     * The message is the page number as an Integer.
     */
    private void handleEvent(MessageEvent event) {
        // Every MessageEvent on the shared bus reaches here. Actions other than the pagination
        // tag, such as the new-request tag, are ignored. A null action throws NullPointerException
        // in the string switch.
        switch (event.getAction()) {
            case "Download_Requests_Pagination_Tag":
                progressPagination.setVisibility(View.VISIBLE);
                // The message is unboxed to an int; anything but an Integer throws
                // ClassCastException.
                presenter.loadDailyReports((int) event.getMessage());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // subscription is set in onCreateActivity, so it is non-null here whenever that method
        // ran.
        if (!subscription.isDisposed())
            subscription.dispose();
    }

    @Override
    public void setLoading(boolean active) {
        // true covers the list with the spinner; false hides the state view and restores the
        // list's earlier visibility.
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Waitinglayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showEmpty(boolean active) {
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Nodatalayout);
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
        // Shows the no-connection layout with its retry button, the same as showNetworkError.
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    /**
     * Appends the page and takes the paging fields from it; clearing the flag lets the adapter
     * ask for the next page.
     */
    @Override
    public void showDailyReports(DailyReportResponse reports) {
        // Example: page 1 with 10 reports, then page 2 with 10, leaves 20 reports in order and
        // currentPage 2.
        response.getDailyReports().addAll(reports.getDailyReports());
        response.setCurrentPage(reports.getCurrentPage());
        response.setPageCount(reports.getPageCount());
        response.setPageSize(reports.getPageSize());
        response.setTotal(reports.getTotal());
        adapter.paginationRequested = false;
        progressPagination.setVisibility(View.INVISIBLE);
        // Rebinds every row, not just the appended ones.
        adapter.notifyDataSetChanged();
    }

    /**
     * As on the home's lists: the server's message in a dialog over the no-connection layout. Its
     * positive button clears the stored login, opens login and finishes this screen and the home
     * below it.
     */
    @Override
    public void showError(String message) {
        statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        // Not cancellable, so back or an outside tap does not dismiss it. The negative button only
        // closes the dialog, leaving the no-connection layout and its retry.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(getResources().getString(R.string.someThingIsError))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        new UserPreferences(DailyReportActivity.this).clearLogin();
                        Navigator.openLogin(DailyReportActivity.this);
                        finishAffinity();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * A later page failed: reset pagination so it can be asked for again.
     */
    @Override
    public void onFailure() {
        adapter.paginationRequested = false;
        progressPagination.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showReports(ReportResponse reports) {

    }

    @Override
    public void showDailyReport(DailyReport report) {

    }
}
