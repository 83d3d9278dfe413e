/*
 * Static factory for CustomDialog instances; the private constructor prevents instantiation.
 */
package cn.com.talletia.android.widget.dialog;

import android.app.Activity;
import android.view.View;

import cn.com.talletia.android.resource.util.ResourceUtil;

/**
 * Builds and shows the library's CustomDialogs.
 */
public class DialogManager {

    private DialogManager() {
    }

    public static CustomDialog createCustomDialog(Activity activity) {
        return new CustomDialog(activity);
    }

    /**
     * Shows msg in an information dialog whose one button closes it.
     */
    public static CustomDialog showInfoDialog(Activity activity, String msg) {
        // The title and button text are looked up by resource name through ResourceUtil.
        ResourceUtil resourceUtil = new ResourceUtil(activity);
        // Declared final so the click listener can capture it and dismiss this same dialog.
        final CustomDialog dialog = createCustomDialog(activity);
        dialog.initInfoDialogView(resourceUtil.getResourceString("common_dialog_title_tip"), null, msg,
                resourceUtil.getResourceString("common_dialog_btn_confirm"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // The dialog is already showing when returned, so the caller can dismiss it early.
        dialog.show();
        return dialog;
    }
}
