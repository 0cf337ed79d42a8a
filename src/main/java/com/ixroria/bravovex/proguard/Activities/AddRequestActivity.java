/*
 * Builds the form's view holder from the content root, injects the presenter, and sends the form
 * only when it validates. The presenter reports back through the RequestView callbacks, which
 * drive the LoadingButton. setLoading(true) starts it, and success shows the tick and then closes
 * the screen. Every failure callback shows the cross with a toast, which leaves the button usable
 * for another try.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Request;
import com.ixroria.bravovex.proguard.entities.responses.RequestsResponse;
import com.ixroria.bravovex.proguard.factories.RequestModule;
import com.ixroria.bravovex.proguard.injection.DaggerAddRequestActivityComponent;
import com.ixroria.bravovex.proguard.presenter.RequestContracts;
import com.ixroria.bravovex.proguard.presenter.RequestPresenter;
import com.ixroria.bravovex.proguard.viewModels.RequestViewHolder;

import javax.inject.Inject;

/**
 * Form for a new customer request (title and content). The created request is posted on the
 * event bus under "Add_Request_Customer_Tag", where RequestsFragment puts it at the top of its
 * list, and the screen closes.
 */
public class AddRequestActivity extends BaseActivity implements RequestContracts.RequestView {

    RequestViewHolder viewHolder;

    /**
     * Null until initPresenter runs inject. The field stays package-private so
     * AddRequestActivityMembersInjector can set it.
     */
    @Inject
    RequestPresenter presenter;

    /**
     * setView must follow inject, which sets presenter.
     */
    private void initPresenter() {
        DaggerAddRequestActivityComponent.builder()
                .module(new RequestModule(this)).build().inject(this);
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_request);
        // The view holder looks up views under the content root, so setContentView must come
        // first.
        viewHolder = new RequestViewHolder(findViewById(android.R.id.content));
        // Runs after the view holder exists and before any click can arrive, so presenter is set
        // by the first click.
        initPresenter();
        viewHolder.getAddButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless both fields pass validation.
                if (viewHolder.validate()) presenter.submitRequest(viewHolder.buildModel());
            }
        });
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading(false) does nothing here. The result callbacks below update the button.
        if (loading) viewHolder.getAddButton().startLoading();
    }

    /**
     * The server answered with the created request: it goes to the requests list, and the screen
     * closes 750 ms later so the success mark stays visible.
     */
    @Override
    public void showRequest(Request request) {
        viewHolder.getAddButton().loadingSuccessful();
        // The created request itself is the event's message.
        EventBus.INSTANCE.post(new MessageEvent("Add_Request_Customer_Tag", request));
        // The Handler posts to the looper of the thread that calls showRequest.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 750);
    }

    @Override
    public void showError(String message) {
        // After the cross, loadingFailed re-enables the button, so the user can submit again.
        viewHolder.getAddButton().loadingFailed();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNetworkError(boolean visible) {
        // The visible flag is not read; the no-connection toast shows on every call.
        viewHolder.getAddButton().loadingFailed();
        Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    /**
     * Reached when showRequest throws; the button and toast are the same as for a network error.
     */
    @Override
    public void showNoData(boolean noData) {
        viewHolder.getAddButton().loadingFailed();
        Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showEmpty(boolean empty) {

    }

    @Override
    public void showRequests(RequestsResponse response) {

    }

    @Override
    public void onFailure() {

    }
}
