/*
 * Shows a paged list of services loaded through an injected presenter, and renders the presenter's
 * answers as layout states, list rows or an error dialog. onCreateView binds the views, empties
 * the accumulated list, injects the presenter and asks it for page 1. It then wires the adapter,
 * the bus subscription and two refresh listeners. Later pages are requested by MessageEvents on
 * the shared bus, and each page the presenter returns is appended to the one response object the
 * adapter was built with. The subscription lives from onCreateView to onDestroyView, and the host
 * activity must implement OnFragmentInteractionListener or attaching fails.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.adapters.ServicesAdapter;
import com.ixroria.bravovex.proguard.entities.responses.ServicesResponse;
import com.ixroria.bravovex.proguard.factories.ServicesModule;
import com.ixroria.bravovex.proguard.injection.DaggerServicesFragmentComponent;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.presenter.ServicesContracts;
import com.ixroria.bravovex.proguard.presenter.ServicesPresenter;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

import java.util.Objects;

import javax.inject.Inject;

public class ServicesFragment extends Fragment implements ServicesContracts.ServicesView {

    private OnFragmentInteractionListener listener;

    /**
     * Filled by the Dagger component in initPresenter, so it is null until onCreateView has run.
     */
    @Inject
    ServicesPresenter presenter;

    io.reactivex.disposables.Disposable subscription;

    /**
     * Host activity, stored by onAttach(Activity); showError builds its dialog and its logout step
     * from it.
     */
    Activity activity;

    /**
     * The presenter must be injected and handed this view before loadServices(1), because the load
     * reports back through the view methods.
     */
    private void initPresenter() {
        DaggerServicesFragmentComponent.builder().module(new ServicesModule(getActivity())).build().inject(this);
        presenter.setView(this);
        presenter.loadServices(1);
    }

    @BindView(R.id.servicesRecyclerView)
    RecyclerView servicesRecyclerView;

    @BindView(R.id.progressWheel)
    ProgressWheel progressPagination;

    @BindView(R.id.stateLayoutView)
    StatesLayoutView statesLayoutView;

    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    private ServicesAdapter adapter;
    /**
     * Holds every loaded page. showServices appends each page's items and copies its paging
     * fields, and the refresh paths clear the list in place, so the object the adapter was built
     * with is never replaced.
     */
    private ServicesResponse response = new ServicesResponse();

    public ServicesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_services, container, false);
        // Binding fills the four @BindView fields through ServicesFragment_ViewBinding, and every
        // later line in this method depends on them.
        ButterKnife.bind(this, view);


        // A new view starts from page 1, so the list kept from an earlier view is emptied first.
        response.getServices().clear();
        initPresenter ();

        servicesRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new ServicesAdapter(getActivity(), response);
        servicesRecyclerView.setAdapter(adapter);

        // Pagination requests arrive on the shared event bus, not from a scroll listener.
        // onDestroyView disposes this subscription.
        subscription = EventBus.INSTANCE.observe(MessageEvent.class)
                .subscribe(messageEvent -> handleEvent(messageEvent));

        // Retry from the state layout empties the list and requests page 1 again.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                response.getServices().clear();
                // Notifying right after the clear stops the adapter from drawing rows that are no
                // longer in the list while page 1 loads.
                adapter.notifyDataSetChanged();
                presenter.loadServices(1);
            }

            @Override
            public void onFailure() {

            }
        });

        // Pull-to-refresh does the same reset as retry; the spinner keeps turning until
        // showServices sets refreshing to false.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                response.getServices().clear();
                adapter.notifyDataSetChanged();
                presenter.loadServices(1);
            }
        });

        return view;
    }

    /**
     * The bus is shared, so only the services pagination action is handled and any other action
     * falls through the switch. The message must hold the page number as an Integer, which the
     * (int) cast unboxes: another type throws ClassCastException and null throws
     * NullPointerException. Example: a message of 3 shows the pagination wheel and loads page 3.
     */
    private void handleEvent(MessageEvent event) {

        switch (event.getAction()) {
            case "Download_Services_Pagination_Tag":
                progressPagination.setVisibility(View.VISIBLE);
                presenter.loadServices((int)event.getMessage());
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching throws unless the host implements OnFragmentInteractionListener. The support
        // Fragment's onAttach(Context) forwards to onAttach(Activity) when the host is an
        // activity, and that is how the activity field gets set.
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


    /**
     * Disposing stops bus events from reaching handleEvent after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (!subscription.isDisposed())
            subscription.dispose();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    public interface OnFragmentInteractionListener {
    }

    /**
     * setLoading, showEmpty, showNetworkError and showNoData each map true to one StatesLayoutView
     * state and false to SuccessLayout, so a false call always reveals the list.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading)
            statesLayoutView.setLayoutState(LayoutState.Waitinglayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);

    }

    @Override
    public void showEmpty(boolean isEmpty) {
        if (isEmpty)
            statesLayoutView.setLayoutState(LayoutState.Nodatalayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNetworkError(boolean isNetworkError) {
        if (isNetworkError)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNoData(boolean isNoData) {
        if (isNoData)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    /**
     * Switches to the no-connection layout and opens a dialog that back presses and outside taps
     * cannot dismiss. Its positive button clears the stored login, opens the login screen and
     * finishes the host activity; the negative button only closes the dialog. The dialog is built
     * from the stored activity, so the fragment must be attached.
     */
    @Override
    public void showError(String message) {
        statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setTitle(activity.getResources().getString(R.string.someThingIsError))
                .setMessage(message)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(activity.getResources().getString(R.string.login), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserPreferences preferences = new UserPreferences(activity);
                        preferences.clearLogin();
                        Navigator.openLogin(activity);
                        Objects.requireNonNull(activity).finish();
                    }

                })
                .setNegativeButton(android.R.string.no, null).show();
    }

    /**
     * Appends the page's items instead of replacing them, then copies currentPage, pageCount,
     * pageSize and total. Example: after pages 1 and 2 of ten items each, the list holds 20 items
     * and currentPage is 2.
     */
    @Override
    public void showServices(ServicesResponse response) {
        this.response.getServices().addAll(response.getServices());
        this.response.setCurrentPage(response.getCurrentPage());
        this.response.setPageCount(response.getPageCount());
        this.response.setPageSize(response.getPageSize());
        this.response.setTotal(response.getTotal());

        // Clearing paginationRequested, hiding the wheel and stopping the pull spinner ends
        // whichever kind of load just finished, before the rows are redrawn.
        adapter.paginationRequested = false;
        progressPagination.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure() {

        // The adapter is built only after initPresenter has started page 1, so this check covers a
        // failure reported before the adapter exists.
        if (adapter != null) {
            adapter.paginationRequested = false;
            progressPagination.setVisibility(View.INVISIBLE);
        }

    }
}
