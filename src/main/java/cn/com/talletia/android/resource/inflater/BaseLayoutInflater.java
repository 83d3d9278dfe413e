package cn.com.talletia.android.resource.inflater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layout inflater the base classes and dialogs use; it inflates through the context's own
 * LayoutInflater.
 */
public class BaseLayoutInflater {

    private final LayoutInflater inflater;

    private BaseLayoutInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public static BaseLayoutInflater from(Context context) {
        return new BaseLayoutInflater(LayoutInflater.from(context));
    }

    public View inflate(int resource, ViewGroup root) {
        return inflater.inflate(resource, root);
    }

    public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return inflater.inflate(resource, root, attachToRoot);
    }
}
