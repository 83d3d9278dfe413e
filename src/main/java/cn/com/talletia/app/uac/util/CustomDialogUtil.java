/*
 * Builds a dialog from a layout. Builder collects an optional title, icon and message and two
 * button texts with their listeners. create inflates the layout, hides whatever was left null, and
 * wires each button to its listener or to dismiss. Each create call makes a new dialog from the
 * Builder's current values.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.talletia.app.uac.R;

/**
 * UAC提示框：标题、图标、内容与左右两个按钮（左为 positive，右为 negative）
 */
public class CustomDialogUtil extends android.app.Dialog {

    public CustomDialogUtil(Context context) {
        super(context);
    }

    /**
     * Setters return the Builder so calls chain; nothing is checked until create.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private Drawable drawable;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 未设置的部分（标题、图标、按钮）不显示；对话框不可取消，只能点按钮关闭
         */
        public CustomDialogUtil create() {
            // The dialog uses the Builder's context, so that context must be able to show a
            // window, as an activity context can.
            final CustomDialogUtil dialog = new CustomDialogUtil(context);
            // Must come before setContentView, since Android refuses window features once content
            // has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View layout = LayoutInflater.from(context).inflate(R.layout.uac_custom_dialog, null);
            dialog.setContentView(layout);
            dialog.setCancelable(false);

            TextView titleView = (TextView) layout.findViewById(R.id.uac_dialog_title);
            show(titleView, title);
            titleView.setText(title);
            TextView messageView = (TextView) layout.findViewById(R.id.uac_dialog_message);
            // The message view is never hidden; a null message just shows blank text.
            messageView.setText(message);
            ImageView imageView = (ImageView) layout.findViewById(R.id.uac_dialog_img);
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            } else {
                imageView.setVisibility(View.GONE);
            }
            // The listener receives BUTTON_POSITIVE or BUTTON_NEGATIVE as which, so one listener
            // can serve both buttons.
            bind(dialog, (Button) layout.findViewById(R.id.uac_dialog_positive), positiveButtonText,
                    positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
            bind(dialog, (Button) layout.findViewById(R.id.uac_dialog_negative), negativeButtonText,
                    negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Visibility depends only on null: an empty string still shows the view, blank.
         */
        private static void show(View view, String text) {
            view.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }

        private static void bind(final CustomDialogUtil dialog, Button button, String text,
                                 final DialogInterface.OnClickListener listener, final int which) {
            show(button, text);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A listener replaces the default dismiss, so it has to dismiss the dialog
                    // itself; the dialog can't be cancelled, so otherwise it stays open.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
