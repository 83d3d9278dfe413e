/*
 * Shows a short toast built from the uac_common_toast layout at the bottom of the screen. The view
 * is given the uac_toast background image, the message at 14 text size, and a 50-pixel offset from
 * the bottom edge. Every call inflates a fresh view and creates a new Toast.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.app.uac.R;

public class ToastUtil {

    /**
     * Holds the most recently created Toast; each showToast call overwrites it.
     */
    private static Toast toast;
    private static final float TOAST_TEXT_SIZE = 14f;

    /**
     * Vertical offset passed to setGravity with Gravity.BOTTOM, so the toast sits 50 pixels above
     * the bottom edge.
     */
    private static final int TOAST_PADDING_BOTTOM = 50;

    public static void showToast(Context context, ViewGroup root, String toastString) {
        // 获取LayoutInflater对象
        LayoutInflater inflater = LayoutInflater.from(context);

        // 由layout文件创建一个View对象
        View layout = inflater.inflate(R.layout.uac_common_toast, null);

        // 实例化ImageView和TextView对象
        TextView text = (TextView) layout.findViewById(R.id.uac_toast_tv);

        ImageView imageView = (ImageView) layout.findViewById(R.id.uac_toast_img);

        imageView.setBackgroundResource(R.drawable.uac_toast);

        text.setText(toastString);

        // 设置文字大小
        text.setTextSize(TOAST_TEXT_SIZE);

        // A new Toast is made on each call, so the custom view set below belongs only to this
        // message.
        toast = new Toast(context);

        // 设置Toast居下对齐，与Y轴的偏移量为50
        toast.setGravity(Gravity.BOTTOM, 0, TOAST_PADDING_BOTTOM);
        // 设置Toast的显示时间为short
        toast.setDuration(Toast.LENGTH_SHORT);
        // 添加Toast视图
        toast.setView(layout);

        toast.show();

    }

}
