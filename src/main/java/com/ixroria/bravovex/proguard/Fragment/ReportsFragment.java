/*
 * Shows a paged list of branch reports with pull-to-refresh, a retry action and a menu entry that
 * opens the daily report. Each new view empties the shared ReportResponse, injects the presenter
 * and asks for page 1. Further pages are requested through bus events. The presenter answers
 * through the ReportView callbacks, which either append pages to the adapter or switch the
 * StatesLayoutView between waiting, empty, no-connection and success. The bus subscription lasts
 * from onCreateView to onDestroyView, and the host must implement OnFragmentInteractionListener.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.adapters.ReportAdapter;
import com.ixroria.bravovex.proguard.entities.DailyReport;
import com.ixroria.bravovex.proguard.entities.responses.DailyReportResponse;
import com.ixroria.bravovex.proguard.entities.responses.ReportResponse;
import com.ixroria.bravovex.proguard.factories.ReportModule;
import com.ixroria.bravovex.proguard.injection.DaggerReportsFragmentComponent;
import com.ixroria.bravovex.proguard.presenter.ReportContracts.ReportView;
import com.ixroria.bravovex.proguard.presenter.ReportPresenter;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import javax.inject.Inject;

public class ReportsFragment extends Fragment implements ReportView {

    @BindView(R.id.reportsRecyclerView)
    RecyclerView reportRecyclerView;
    @BindView(R.id.stateLayoutView)
    StatesLayoutView statesLayoutView;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.progressWheel)
    ProgressWheel progressPagination;

    /**
     * Created once per fragment and passed to each new adapter, so it outlives views. Every reload
     * path clears its branches before page 1 is requested.
     */
    private ReportResponse reportResponse = new ReportResponse();

    private ReportAdapter adapter;
    @Inject
    ReportPresenter presenter;

    /**
     * Belongs to the current view only: it is replaced in each onCreateView and disposed in
     * onDestroyView.
     */
    Disposable subscription;

    private OnFragmentInteractionListener listener;

    public interface OnFragmentInteractionListener {
    }

    /**
     * Set by the Activity overload of onAttach. showError builds its dialog and runs the logout
     * from this field rather than from getActivity.
     */
    Activity activity;

    /**
     * Besides injecting and linking the presenter, this starts the request for page 1, so each
     * call triggers a load.
     */
    private void setupComponent(){
        DaggerReportsFragmentComponent.builder()
                .module(new ReportModule(getActivity())).build().inject(this);
        presenter.setView(this);
        presenter.loadReports(1);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        ButterKnife.bind(this, view);
        // A new view starts from page 1, so the branches kept from an earlier view are emptied
        // first.
        reportResponse.getBranches().clear();
        setupComponent();
        reportRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ReportAdapter(getActivity(), reportResponse);
        reportRecyclerView.setAdapter(adapter);
        // Pagination requests arrive over the event bus. The subscription is disposed in
        // onDestroyView.
        subscription = EventBus.INSTANCE.observe(MessageEvent.class)
                .subscribe(this::handleEvent);
        // Retry from the state layout empties the list and reloads page 1. onFailure does nothing.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                reportResponse.getBranches().clear();
                adapter.clearShifts();
                adapter.notifyDataSetChanged();
                presenter.loadReports(1);
            }

            @Override
            public void onFailure() {

            }
        });
        // Pull-to-refresh resets the same way as retry: branches and the adapter's shifts are
        // cleared and the empty list is redrawn before page 1 is requested. showReports later
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reportResponse.getBranches().clear();
                adapter.clearShifts();
                adapter.notifyDataSetChanged();
                presenter.loadReports(1);
            }
        });
        return view;
    }

    /**
     * Only the reports pagination action is handled, and its message must be the page number as an
     * int. For example, a message of 3 shows the bottom progress wheel and loads page 3. Other
     * actions are ignored, and a null action throws NullPointerException at the string switch.
     */
    private void handleEvent(MessageEvent event) {
        String tag = event.getAction();
        switch (tag) {
            case "Download_Reports_Pagination_Tag":
                progressPagination.setVisibility(View.VISIBLE);
                presenter.loadReports(((int) event.getMessage()));
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener makes attaching fail at once with a
        // RuntimeException naming the context.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, handleEvent no longer runs for bus events once the view is destroyed.
        if (!subscription.isDisposed())
            subscription.dispose();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.report_daily_menu, menu);
        // Each title is recoloured with the accent colour by a span over its full length. For
        // example, a six-character title gets a span from 0 to 6.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            SpannableString s = new SpannableString(menu.getItem(i).getTitle().toString());
            s.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorAccent)), 0, s.length(), 0);
            mi.setTitle(s);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the report item is consumed here. Every other item goes to the default handling.
        if (item.getItemId() == R.id.report) {
            Navigator.openDailyReport(getActivity());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void setLoading(boolean active) {
        // Each state method maps true to its own layout and false back to SuccessLayout.
        // showNetworkError and showNoData both use the no-connection layout.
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
        if (active)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);

    }

    @Override
    public void showReports(ReportResponse reports) {
        // Appends the page through the adapter and clears its pagination flag. It then hides the
        // bottom progress wheel, stops the pull-to-refresh spinner and redraws the whole list.
        adapter.paginationRequested = false;
        adapter.appendPage(reports);
        progressPagination.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // Along with the no-connection layout, a non-cancelable dialog shows the message. Its
        // login button clears the stored login, opens the login screen and finishes the activity.
        // The negative button only closes the dialog.
        statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);

        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.someThingIsError))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(activity.getResources().getString(R.string.login), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        UserPreferences userPreferences = new UserPreferences(activity);
                        userPreferences.clearLogin();
                        Navigator.openLogin(activity);
                        Objects.requireNonNull(activity).finish();
                    }
                })
                .setNegativeButton(android.R.string.no, null).show();

    }

    @Override
    public void showDailyReport(DailyReport report) {

    }

    @Override
    public void showDailyReports(DailyReportResponse reports) {

    }

    @Override
    public void onFailure() {
        // Nothing is reset before onCreateView has built the adapter. After that, the pagination
        // flag is cleared and the bottom wheel hidden, while the loaded list and the layout state
        // stay as they are.
        if (adapter != null) {
            adapter.paginationRequested = false;
            progressPagination.setVisibility(View.INVISIBLE);
        }
    }

}
