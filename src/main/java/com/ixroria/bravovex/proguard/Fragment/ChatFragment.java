/*
 * Shows a chat conversation whose rows all live in one list shared with ChatAdapter. An injected
 * ChatPresenter fetches the history on every resume and on refresh from the state view. The
 * presenter answers through showMessages, addMessage and the layout-state methods. Messages pushed
 * as MessageEvents on the EventBus are appended on the main thread. ButterKnife must bind the
 * views before injectDependencies runs, and onAttach makes the host implement
 * FileSelectionListener.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.adapters.ChatAdapter;
import com.ixroria.bravovex.proguard.factories.ChatModule;
import com.ixroria.bravovex.proguard.injection.DaggerChatFragmentComponent;
import com.ixroria.bravovex.proguard.presenter.ChatContracts;
import com.ixroria.bravovex.proguard.presenter.ChatPresenter;
import com.ixroria.bravovex.proguard.entities.ChatMessage;
import com.ixroria.bravovex.proguard.entities.responses.LoginResponse;
import com.ixroria.bravovex.proguard.preferences.UserPreferences;
import com.ixroria.bravovex.proguard.util.LocaleUtils;
import com.bravovex.event.EventBus;
import com.bravovex.event.MessageEvent;
import com.bravovex.mainlibrary.enums.LayoutState;
import com.bravovex.mainlibrary.listeners.StatusCallback;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ChatFragment extends Fragment implements ChatContracts.ChatView {

    /**
     * Set by the Dagger component in injectDependencies, so it stays null until onCreateView has
     * run.
     */
    ChatPresenter presenter;
    private FileSelectionListener listener;
    @BindView(R.id.rvChatList)
    RecyclerView rvChatList;
    @BindView(R.id.senMessage)
    ImageButton sendImage;
    @BindView(R.id.message)
    EditText messageToAdmin;
    @BindView(R.id.progressWheel)
    ProgressWheel progressPagination;
    @BindView(R.id.stateLayoutView)
    StatesLayoutView statesLayoutView;
    @BindView(R.id.messageBg)
    LinearLayout messageBg;
    private ChatAdapter adapter;
    /**
     * ChatAdapter gets this same list instance. Every change must mutate it in place and then
     * notify the adapter; assigning a new list would leave the adapter showing the old one.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    Disposable subscription;
    /**
     * Filled from the stored login in onCreateView and used as the sender id of every outgoing
     * message.
     */
    String userId = "";

    /**
     * Builds the component from the host activity, injects the presenter, then registers this
     * fragment as its view so presenter callbacks land here.
     */
    private void injectDependencies() {
        DaggerChatFragmentComponent.builder().module(new ChatModule(getActivity())).build().inject(this);
        presenter.setView(this);
    }

    public ChatFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(ChatFragment.this, view);
        // An Arabic locale gets the drawable named chat_background_ltr; every other locale gets
        // chat_background.
        if (LocaleUtils.isArabic(getContext()))
            messageBg.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.chat_background_ltr));
        else
            messageBg.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.chat_background));
        // Injection comes after binding so the presenter's first callbacks find the views already
        // set.
        injectDependencies();
        // Expects a saved login with a user. The id is read once here and reused by every send.
        userId = new UserPreferences(getActivity()).getLogin().getUser().getId();
        // Opening the chat sets the stored unread badge count back to zero.
        new UserPreferences(getActivity()).saveBadgeCount(0);

        adapter = new ChatAdapter(getContext(), messages);
        rvChatList.setAdapter(adapter);
        rvChatList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvChatList.setItemAnimator(new DefaultItemAnimator());
        // Kept in subscription so onDestroyView can dispose it.
        subscription = EventBus.INSTANCE.observe(MessageEvent.class)
                .subscribe(event -> onMessageEvent(event));
        // A refresh from the state view reloads the history, reading the user id from preferences
        // again each time.
        statesLayoutView.setOnRefreshLayoutListener(new StatusCallback() {
            @Override
            public void onSuccess() {
                LoginResponse login = new UserPreferences(getContext()).getLogin();
                presenter.loadHistory(login.getUser().getId());
            }

            @Override
            public void onFailure() {

            }
        });
        return view;
    }

    /**
     * Only the action "Receive_Message_Tag" is handled; events with any other action are ignored.
     * The event payload is cast to ChatMessage.
     */
    private void onMessageEvent(MessageEvent event) {
        String action = event.getAction();
        switch (action) {
            case "Receive_Message_Tag":
                // post on the main thread after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Appends and scrolls to the new last index. With 4 rows, the new message
                        // becomes index 4 and the list scrolls to position 4.
                        messages.add((ChatMessage) event.getMessage());
                        adapter.notifyDataSetChanged();
                        rvChatList.scrollToPosition(messages.size() - 1);
                    }
                }, 100);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        System.out.println(". . . . .. . . .  .");
        // Clears the badge on bottom-bar tab 1 of MainGuardActivity and the stored count. Any
        // exception here is dropped, so a different host or a missing tab only skips the reset.
        try {
            ((MainGuardActivity) Objects.requireNonNull(getActivity())).bottomBar.getTabAtPosition(1).setBadgeCount(0);
            new UserPreferences(getActivity()).saveBadgeCount(0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FileSelectionListener) {
            listener = (FileSelectionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Input that is empty or only whitespace sends nothing. Otherwise the trimmed text, the user
     * id and the type "chat" go to the presenter. The field is cleared only in addMessage, so the
     * text stays until the presenter reports the message added.
     */
    @OnClick(R.id.senMessage)
    public void onSendMessageClick(View view) {

        if (!messageToAdmin.getText().toString().trim().isEmpty()) {
            ChatMessage chatMessage = new ChatMessage(messageToAdmin.getText().toString().trim(), userId, "chat");
            presenter.sendMessage(chatMessage);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Every resume reloads the full history for the stored user.
     */
    @Override
    public void onResume() {
        super.onResume();
        LoginResponse login = new UserPreferences(getContext()).getLogin();
        presenter.loadHistory(login.getUser().getId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // subscription is assigned in onCreateView, which always runs before this.
        if (!subscription.isDisposed())
            subscription.dispose();
    }

    public interface FileSelectionListener {
        void onFileSelected(Uri fileUri);
    }

    /**
     * True shows the waiting layout; false returns to the success layout.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading)
            statesLayoutView.setLayoutState(LayoutState.Waitinglayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showEmpty(boolean empty) {
        if (empty)
            statesLayoutView.setLayoutState(LayoutState.Nodatalayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    /**
     * showNoData and showNetworkError both map to the no-connection layout, so the two cases look
     * the same to the user.
     */
    @Override
    public void showNoData(boolean noData) {
        if (noData)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showNetworkError(boolean visible) {
        if (visible)
            statesLayoutView.setLayoutState(LayoutState.Noconnectionlayout);
        else
            statesLayoutView.setLayoutState(LayoutState.SuccessLayout);
    }

    @Override
    public void showMessages(List<? extends ChatMessage> messages) {
        // The history replaces the rows shown, so each message shows once however often it loads.
        this.messages.clear();
        this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
        rvChatList.scrollToPosition(this.messages.size() - 1);
        if (listener != null)
            listener.onFileSelected(Uri.parse(""));
    }

    /**
     * Appends the sent message, scrolls to it and then clears the input.
     */
    @Override
    public void addMessage(ChatMessage message) {
        messages.add(message);
        adapter.notifyDataSetChanged();
        rvChatList.scrollToPosition(messages.size() - 1);
        messageToAdmin.getText().clear();
    }

    /**
     * onFailure and showError do nothing, so these presenter outcomes leave the screen as it is.
     */
    @Override
    public void onFailure() {

    }

    @Override
    public void showError(String message) {

    }
}
