/*
 * Starts the app's screens from a Context or an Activity, and every method sets
 * FLAG_ACTIVITY_NEW_TASK. Service and Task objects travel as Gson JSON strings under each target's
 * own extra key. A report travels only as its int id. The daily report, report details and guard
 * info screens also play a slide transition.
 */
package com.ixroria.bravovex.proguard.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.ixroria.bravovex.proguard.Activities.AddRequestActivity;
import com.ixroria.bravovex.proguard.Activities.DailyReportActivity;
import com.ixroria.bravovex.proguard.Activities.DetailsDailyReportActivity;
import com.ixroria.bravovex.proguard.Activities.InfoToGaurdsActivity;
import com.ixroria.bravovex.proguard.Activities.LoginActivity;
import com.ixroria.bravovex.proguard.Activities.MainCustomerActivity;
import com.ixroria.bravovex.proguard.Activities.MainGuardActivity;
import com.ixroria.bravovex.proguard.Activities.SOSAudioActivity;
import com.ixroria.bravovex.proguard.Activities.SOSCameraActivity;
import com.ixroria.bravovex.proguard.Activities.SOSMessageActivity;
import com.ixroria.bravovex.proguard.Activities.ServiceDetailsActivity;
import com.ixroria.bravovex.proguard.Activities.TaskDetailsActivity;
import com.ixroria.bravovex.proguard.Activities.VideoChatViewActivity;
import com.ixroria.bravovex.proguard.Activities.VoiceChatViewActivity;
import com.ixroria.bravovex.proguard.R;
import com.ixroria.bravovex.proguard.entities.Service;
import com.ixroria.bravovex.proguard.entities.Task;

public class Navigator {

    public static void openMainGuard(Context context) {
        Intent intent = new Intent(context, MainGuardActivity.class);
        // NEW_TASK lets a context that is not an Activity, such as the application context, start
        // the activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openMainCustomer(Context context) {
        Intent intent = new Intent(context, MainCustomerActivity.class);
        // Only NEW_TASK is set, so screens already in the task are not cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task, so back
        // cannot return to screens that were open before.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // addFlags keeps CLEAR_TOP, whereas a second setFlags would replace it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openServiceDetails(Activity activity, Service service) {
        Intent intent = new Intent(activity, ServiceDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // ServiceDetailsActivity must read EXTRA_KEY and parse the string back into a Service with
        // Gson.
        intent.putExtra(ServiceDetailsActivity.EXTRA_KEY, new Gson().toJson(service));
        activity.startActivity(intent);
    }

    public static void openAddRequest(Activity activity) {
        Intent intent = new Intent(activity, AddRequestActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openTaskDetails(Activity activity, Task task) {
        Intent intent = new Intent(activity, TaskDetailsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Task goes as JSON under taskExtraKey, so the receiver needs Gson and the Task type
        // to rebuild it.
        intent.putExtra(TaskDetailsActivity.taskExtraKey, new Gson().toJson(task));
        activity.startActivity(intent);
    }

    public static void openVideoChat(Activity activity) {
        Intent intent = new Intent(activity, VideoChatViewActivity.class);
        // No extras are passed, so the chat screen gets nothing from the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openVoiceChat(Activity activity) {
        Intent intent = new Intent(activity, VoiceChatViewActivity.class);
        // No extras are passed, as with openVideoChat.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openSosAudio(Activity activity) {
        Intent intent = new Intent(activity, SOSAudioActivity.class);
        // No extras are passed; the SOS screens start with nothing from the caller.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openSosCamera(Activity activity) {
        Intent intent = new Intent(activity, SOSCameraActivity.class);
        // No extras are passed, as with openSosAudio.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openSosMessage(Activity activity) {
        Intent intent = new Intent(activity, SOSMessageActivity.class);
        // No extras are passed, as with the other SOS screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public static void openDailyReport(Activity activity) {
        Intent intent = new Intent(activity, DailyReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to replace the default
        // animation: the new screen enters from the right while the current one leaves to the
        // left.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void openInfoToGuards(Activity activity) {
        Intent intent = new Intent(activity, InfoToGaurdsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Uses the same slide transition as openDailyReport.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only the report's id is sent, not the report. The receiver reads it under EXTRA_REPORT_ID
     * and loads the report itself.
     */
    public static void openDetailsDailyReport(Activity activity, int reportId) {
        Intent intent = new Intent(activity, DetailsDailyReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is an int extra, so the receiver must read it with getIntExtra under the same
        // key.
        intent.putExtra(DetailsDailyReportActivity.EXTRA_REPORT_ID, reportId);
        activity.startActivity(intent);
        // Uses the same slide transition as the other report screens.
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

}
