// Stand-in for dmax.dialog.SpotsDialog and its Builder (only versions without a Builder are served; the Builder one is not served by any registry here).
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A progress dialog: a spinning indicator beside a message. Build it with {@link Builder}. */
public class SpotsDialog extends AlertDialog {
    private final TextView messageView;

    private SpotsDialog(Context context, CharSequence message, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        int pad = dp(context, 20);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        // An indeterminate ProgressBar stands in for the library's row of animated spots.
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        content.addView(spinner, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setText(message);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = pad;
        content.addView(messageView, textParams);

        setView(content);
    }

    /** The text shown beside the spinner. */
    public CharSequence getMessage() {
        return messageView.getText();
    }

    private static int dp(Context context, float value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    public static class Builder {
        private Context context;
        private int messageId;
        private boolean cancelable = true;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Only a string resource id is taken here. The library's Builder also takes the message as
         * a String.
         */
        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** @throws IllegalStateException when no context was set */
        public AlertDialog build() {
            if (context == null) throw new IllegalStateException("SpotsDialog.Builder needs setContext(...)");
            CharSequence text = messageId != 0 ? context.getText(messageId) : "";
            return new SpotsDialog(context, text, cancelable);
        }
    }
}
