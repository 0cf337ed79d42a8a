/*
 * Sends a written SOS message: the view holder wraps the input fields on the content root, and the
 * send button validates them and passes the content to the injected SosPresenter. The presenter
 * reports back through the StatusView methods, which drive the loading button: failures mark it
 * failed and show a toast, while success marks it done and, two seconds later, resets it and
 * clears the input.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.factories.SosModule;
import com.ixroria.bravovex.proguard.injection.DaggerSOSMessageActivityComponent;
import com.ixroria.bravovex.proguard.presenter.ProfileContracts;
import com.ixroria.bravovex.proguard.presenter.SosPresenter;
import com.ixroria.bravovex.proguard.viewModels.SosMessageViewHolder;

import javax.inject.Inject;

public class SOSMessageActivity extends BaseActivity implements ProfileContracts.StatusView {

    /**
     * Created over android.R.id.content, the root that holds the inflated layout, so it can reach
     * every view of the screen.
     */
    SosMessageViewHolder messageViewHolder;

    @Inject
    SosPresenter presenter;

    @BindView(R.id.sendButton)
    LoadingButton sendButton;

    /**
     * initialize Presenter using DaggerSOSMessageActivityComponent
     */
    private void initPresenter() {

        // Injection must come before setView, since presenter stays null until inject fills it.
        DaggerSOSMessageActivityComponent.builder()
                .module(new SosModule(this)).build().inject(this);

        /** set StatusView to Sos Presenter **/
        presenter.setView(this);
    }

    @Override
    public void onCreateActivity(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_sosmessage);
        messageViewHolder = new SosMessageViewHolder(findViewById(android.R.id.content));
        ButterKnife.bind(this);
        initPresenter();
    }

    @OnClick(R.id.sendButton)
    public void onSendMessageClick(View view) {
        // Nothing is sent when validation fails.
        if (messageViewHolder.validate()) presenter.sendSosMessage(messageViewHolder.getContent());
    }

    @Override
    public void setLoading(boolean state) {
        // Only the start is handled here; the button leaves its loading state through the failure
        // or success methods.
        if (state) sendButton.startLoading();
    }

    @Override
    public void showNetworkError(boolean state) {
        sendButton.loadingFailed();
        Toast.makeText(this,getResources().getString(R.string.noConnection),Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoData(boolean state) {
        sendButton.loadingFailed();
        Toast.makeText(this, getResources().getString(R.string.noConnection), Toast.LENGTH_LONG).show();
    }

    @Override
    public void showError(String message) {
        sendButton.loadingFailed();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showSuccess(String message) {
        sendButton.loadingSuccessful();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        // Waits 2000 ms so the success state stays visible before the form is ready again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendButton.reset();
                messageViewHolder.clearInput();
            }
        },2000);
    }

    /**
     * Empty, warning and info reports change nothing on this screen.
     */
    @Override
    public void showEmpty(boolean state) {

    }

    @Override
    public void showWarning(String warning) {

    }

    @Override
    public void showInfo(String message) {

    }

}
