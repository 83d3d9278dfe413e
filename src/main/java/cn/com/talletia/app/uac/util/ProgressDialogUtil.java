/*
 * Creates a title-less dialog from a fixed layout and lets callers set its text.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import cn.com.talletia.app.uac.R;

/**
 * 带文字的进度框
 */
public class ProgressDialogUtil extends android.app.Dialog {

    public ProgressDialogUtil(Context context) {
        super(context);
    }

    public static ProgressDialogUtil createDialog(Context context) {
        ProgressDialogUtil dialog = new ProgressDialogUtil(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.uac_progress_dialog);
        return dialog;
    }

    /**
     * The text view exists only after the layout is set, so call this on a dialog from
     * createDialog; it returns the same dialog for chaining.
     */
    public ProgressDialogUtil setMessage(String message) {
        ((TextView) findViewById(R.id.uac_progress_message)).setText(message);
        return this;
    }
}
