/*
 * onCreateView binds the views, creates the progress dialog, empties the accumulated tasks and
 * injects a presenter that loads page 1. It then wires the swipe-mode adapter, the bus
 * subscription and two refresh listeners. Bus events carry either a page number or a Task. The
 * presenter's answers append pages, replace one changed task in place, or switch layout states and
 * dialogs. One TaskResponse holds every loaded page for the adapter, the subscription lives from
 * onCreateView to onDestroyView, and the host activity must implement
 * OnFragmentInteractionListener.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.widget.PullRefreshLayout;
import com.daimajia.swipe.util.Attributes;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.adapters.TaskAdapter;
import com.ixroria.bravovex.proguard.dialog.ProgressDialog;
import com.ixroria.bravovex.proguard.entities.Task;
import com.ixroria.bravovex.proguard.entities.responses.TaskResponse;
import com.ixroria.bravovex.proguard.factories.TaskModule;
import com.ixroria.bravovex.proguard.injection.DaggerTasksFragmentComponent;
import com.ixroria.bravovex.proguard.presenter.TaskContract;
import com.ixroria.bravovex.proguard.presenter.TaskPresenter;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.Navigator;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Paged task list whose rows can start or end a task. Paging and task actions arrive as bus
 * events, and the presenter answers through the TaskView methods.
 */
public class TasksFragment extends Fragment implements TaskContract.TaskView {

    private OnFragmentInteractionListener listener;

    /**
     * Injected in initPresenter, so it is null until onCreateView runs.
     */
    @Inject
    TaskPresenter presenter;

    /**
     * Host activity from onAttach(Activity), used by the showError dialog and its logout step.
     */
    Activity activity;

    /**
     * Created anew in each onCreateView; setTaskLoading shows it on the fragment manager.
     */
    ProgressDialog progressDialog;

    io.reactivex.disposables.Disposable subscription;

    /**
     * Injection and setView must come before loadTasks(1), so the result has a view to report to.
     */
    private void initPresenter() {
        DaggerTasksFragmentComponent.builder().module(new TaskModule(getActivity())).build().inject(this);
        presenter.setView(this);
        presenter.loadTasks(1);
    }

    @BindView(R.id.tasksRecyclerView)
    RecyclerView tasksRecyclerView;

    @BindView(R.id.progressWheel)
    ProgressWheel progressPagination;

    @BindView(R.id.stateLayoutView)
    StatesLayoutView statesLayoutView;

    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;

    private TaskAdapter adapter;
    /**
     * Holds every loaded page. showTasks appends to its list and the start and end callbacks
     * replace single entries, so the list is changed in place and the object is never swapped.
     */
    private TaskResponse response = new TaskResponse();

    public TasksFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the framework never calls onCreateOptionsMenu for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_tasks, container, false);
        ButterKnife.bind(this, view);

        progressDialog = ProgressDialog.Companion.newInstance();

        // A new view starts from page 1, so the list kept from an earlier view is emptied first.
        response.getTasks().clear();
        initPresenter ();

        tasksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new TaskAdapter(getActivity(),getContext(), response);
        // In Single mode the swipe library keeps at most one row's swipe layout open at a time.
        adapter.setMode(Attributes.Mode.Single);
        tasksRecyclerView.setAdapter(adapter);

        tasksRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Log.e("RecyclerView", "onScrollStateChanged");
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        subscription = EventBus.INSTANCE.observe(MessageEvent.class)
                .subscribe(event -> handleEvent(event));

        // Retry from the state layout empties the list and reloads page 1.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                response.getTasks().clear();
                // Redrawing the emptied list before the reload keeps stale rows from showing while
                // page 1 is fetched.
                adapter.notifyDataSetChanged();
                presenter.loadTasks(1);
            }

            @Override
            public void onFailure() {

            }
        });

        // Pull-to-refresh does the same reset; showTasks stops the spinner when page 1 arrives.
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                response.getTasks().clear();
                adapter.notifyDataSetChanged();
                presenter.loadTasks(1);
            }
        });

        return view;
    }

    /**
     * Handles three actions from the shared bus and ignores the rest. The pagination action needs
     * an Integer page number, which the cast unboxes. The start and end actions need a Task, and
     * only its id goes to the presenter. A message of another type throws ClassCastException
     * inside the subscriber.
     */
    private void handleEvent(MessageEvent event) {

        switch (event.getAction()) {
            case "Download_Tasks_Pagination_Tag":
                progressPagination.setVisibility(View.VISIBLE);
                presenter.loadTasks((int)event.getMessage());
                break;

            case "Start_Task_Tag":
                presenter.startTask(((Task) event.getMessage()).getId());
                break;

            case "End_Task_Tag":
                presenter.endTask(((Task) event.getMessage()).getId());
                break;

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching fails with a RuntimeException unless the host implements the listener;
        // super.onAttach(context) also reaches onAttach(Activity), which stores the activity.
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

        if (!subscription.isDisposed())
            subscription.dispose();
    }

    /**
     * true shows progressDialog on the fragment manager; false dismisses through
     * ProgressDialog.Companion.dismissExisting with the same manager, not through the stored
     * instance.
     */
    @Override
    public void setTaskLoading(boolean loading) {

        if (loading) {
            assert getFragmentManager() != null;
            progressDialog.showDialog(getFragmentManager());
        } else {
            assert getFragmentManager() != null;
            ProgressDialog.Companion.dismissExisting(getFragmentManager());
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tasks_guard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only the info item is handled here, and it opens the guard info screen; every other item
     * goes to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.info:
                Navigator.openInfoToGuards(getActivity());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public interface OnFragmentInteractionListener {
    }


    /**
     * This method and the three after it each map true to one StatesLayoutView state and false to
     * SuccessLayout.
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
     * Appends the page's tasks and copies its paging fields, then clears adapter.loading, hides
     * the wheel and stops the pull spinner. Example: with 15 tasks shown, a page of 15 more makes
     * 30, and currentPage becomes the page just loaded.
     */
    @Override
    public void showTasks(TaskResponse response) {

        this.response.getTasks().addAll(response.getTasks());
        this.response.setCurrentPage(response.getCurrentPage());
        this.response.setPageCount(response.getPageCount());
        this.response.setPageSize(response.getPageSize());
        this.response.setTotal(response.getTotal());

        adapter.loading = false;
        progressPagination.setVisibility(View.INVISIBLE);
        swipeRefreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Swaps the returned task in at the first position whose id matches, so that row shows the new
     * state. If no id matches, the list stays as it is, but the rows are still redrawn and the
     * toast still shows. Example: for ids 4, 7 and 9, a started task with id 7 replaces index 1.
     */
    @Override
    public void showStartedTask(Task task) {

        for (int i = 0; i < response.getTasks().size(); i++) {
            if (response.getTasks().get(i).getId() == task.getId()) {
                response.getTasks().set(i, task);
                break;
            }
        }

        adapter.notifyDataSetChanged();
        Toast.makeText(getContext(),getResources().getString(R.string.taskStarted), Toast.LENGTH_LONG).show();
    }

    /**
     * Same id-matched replacement as showStartedTask, followed by the task-ended toast.
     */
    @Override
    public void showEndedTask(Task task) {

        for (int i = 0; i < response.getTasks().size(); i++) {
            if (response.getTasks().get(i).getId() == task.getId()) {
                response.getTasks().set(i, task);
                break;
            }
        }

        adapter.notifyDataSetChanged();
        Toast.makeText(getContext(),getResources().getString(R.string.taskEnded), Toast.LENGTH_LONG).show();
    }

    /**
     * Clears the loading flag and hides the pagination wheel after a failed load; the null check
     * covers a failure reported before onCreateView has built the adapter.
     */
    @Override
    public void showError() {
        if (adapter != null) {
            adapter.loading = false;
            progressPagination.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the no-connection layout and a dialog that cannot be cancelled. Its positive button
     * clears the stored login, opens the login screen and finishes the host activity; the negative
     * button only closes the dialog.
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


}
