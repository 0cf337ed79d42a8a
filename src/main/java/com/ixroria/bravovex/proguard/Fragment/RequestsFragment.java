/*
 * Shows a paged list of requests with pull-to-refresh, a retry action and a menu entry that opens
 * the add-request screen. Each new view empties the shared RequestsResponse, injects the presenter
 * and loads page 1. Bus events either request further pages or insert a newly added request at the
 * top. The presenter answers through the RequestView callbacks, which append pages or switch the
 * StatesLayoutView between waiting, empty, no-connection and success. The subscription lasts from
 * onCreateView to onDestroyView, and the host must implement OnFragmentInteractionListener.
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
import android.util.Log;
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
import com.ixroria.bravovex.proguard.adapters.RequestsAdapter;
import com.ixroria.bravovex.proguard.entities.Request;
import com.ixroria.bravovex.proguard.entities.responses.RequestsResponse;
import com.ixroria.bravovex.proguard.factories.RequestModule;
import com.ixroria.bravovex.proguard.injection.DaggerRequestsFragmentComponent;
import com.ixroria.bravovex.proguard.presenter.RequestContracts.RequestView;
import com.ixroria.bravovex.proguard.presenter.RequestPresenter;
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

public class RequestsFragment extends Fragment implements RequestView {

    @BindView(R.id.requestRecyclerView)
    RecyclerView requestsRecyclerView;
    @BindView(R.id.stateLayoutView)
    StatesLayoutView statesLayoutView;
    @BindView(R.id.progressWheel)
    ProgressWheel progressPagination;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    /**
     * Created once per fragment and shared with each new adapter, so it outlives views. Every
     * reload path clears its list before page 1 is requested.
     */
    private RequestsResponse requestsResponse = new RequestsResponse();

    private OnFragmentInteractionListener listener;

    private RequestsAdapter adapter;
    @Inject
    RequestPresenter presenter;
    /**
     * Belongs to the current view only: it is replaced in each onCreateView and disposed in
     * onDestroyView.
     */
    Disposable subscription;

    /**
     * Set by the Activity overload of onAttach. showError builds its dialog and runs the logout
     * from this field.
     */
    Activity activity;

    /**
     * Besides injecting and linking the presenter, this starts the request for page 1, so each
     * call triggers a load.
     */
    private void setupComponent() {
        DaggerRequestsFragmentComponent.builder()
                .module(new RequestModule(getActivity())).build().inject(this);
        presenter.setView(this);
        presenter.loadRequests(1);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the add-request menu is neither inflated nor dispatched for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_requests, container, false);
        ButterKnife.bind(this, view);
        // A new view starts from page 1, so the list kept from an earlier view is emptied first.
        requestsResponse.getRequests().clear();
        setupComponent();
        requestsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new RequestsAdapter(getActivity(), requestsResponse);
        requestsRecyclerView.setAdapter(adapter);

        // Bus events drive pagination and new-request inserts. The subscription is disposed in
        // onDestroyView.
        subscription = EventBus.INSTANCE.observe(MessageEvent.class)
                .subscribe(this::handleEvent);

        // Retry from the state layout empties the list and reloads page 1. onFailure does nothing.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                requestsResponse.getRequests().clear();
                adapter.notifyDataSetChanged();
                presenter.loadRequests(1);
            }

            @Override
            public void onFailure() {

            }
        });
        // Pull-to-refresh clears the list and redraws it empty before page 1 is requested.
        // showRequests later stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestsResponse.getRequests().clear();
                adapter.notifyDataSetChanged();
                presenter.loadRequests(1);
            }
        });
        return view;
    }

    /**
     * Pagination messages must carry the page as an int. For example, 2 shows the bottom wheel and
     * loads page 2. For the add action the message is cast to Request before insertion, so any
     * other type raises a ClassCastException that is caught and logged, and the list stays
     * unchanged. Other actions are ignored, and a null action throws at the switch.
     */
    private void handleEvent(MessageEvent event) {
        String tag = event.getAction();
        switch (tag) {
            case "Download_Requests_Pagination_Tag":
                progressPagination.setVisibility(View.VISIBLE);
                presenter.loadRequests((int) event.getMessage());
                break;
            case "Add_Request_Customer_Tag":
                try {
                    requestsResponse.getRequests().add(0, (Request) event.getMessage());
                    // The new item sits at index 0, so the list scrolls to the top to bring it
                    // into view.
                    requestsRecyclerView.scrollToPosition(0);
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {
                    Log.e("Error", "Request Error");
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, handleEvent no longer runs for bus events once the view is destroyed.
        if (!subscription.isDisposed())
            subscription.dispose();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_new_request, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add-request item is consumed here. Every other item goes to the default
        // handling.
        if (item.getItemId() == R.id.addRequest) {
            Navigator.openAddRequest(getActivity());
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
    public void showRequests(RequestsResponse requests) {
        // Items accumulate while the paging fields are overwritten by the latest response. For
        // example, after two responses of ten items each, the list holds twenty items and
        // currentPage holds whatever the second response reported.
        requestsResponse.getRequests().addAll(requests.getRequests());
        requestsResponse.setCurrentPage(requests.getCurrentPage());
        requestsResponse.setPageCount(requests.getPageCount());
        requestsResponse.setPageSize(requests.getPageSize());
        requestsResponse.setTotal(requests.getTotal());
        // Clears the adapter's pagination flag, hides the bottom wheel and stops the
        // pull-to-refresh spinner before the whole list is redrawn.
        adapter.paginationRequested = false;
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
    public void showRequest(Request request) {

    }

    @Override
    public void onFailure() {
        // Nothing is reset before onCreateView has built the adapter. After that, only the
        // pagination flag and the bottom wheel are reset, and the list and layout state stay as
        // they are.
        if (adapter != null) {
            adapter.paginationRequested = false;
            progressPagination.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Declares no methods. onAttach rejects any host that does not implement it, throwing a
     * RuntimeException.
     */
    public interface OnFragmentInteractionListener {
    }
}
