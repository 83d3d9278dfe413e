package cn.com.talletia.android.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import cn.com.talletia.android.app.common.helper.BaseViewHolder;

import java.util.List;

/**
 * A list adapter for model objects. getView asks the subclass for the row view (initConvertView,
 * which stores its BaseViewHolder as the view's tag), then fills it (initViews) and wires it
 * (initViewEvents).
 */
public abstract class BaseModelAdapter<T> extends ArrayAdapter<T> {

    private final int layoutResourceId;

    public BaseModelAdapter(Context context, int layoutResourceId, List<T> objects) {
        super(context, layoutResourceId, objects);
        this.layoutResourceId = layoutResourceId;
    }

    public int getLayoutResourceId() {
        return layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = initConvertView(position, convertView);
        BaseViewHolder viewHolder = (BaseViewHolder) view.getTag();
        T item = getItem(position);
        initViews(position, viewHolder, item);
        initViewEvents(position, viewHolder, item);
        return view;
    }

    /**
     * Returns the row view, convertView when it can be reused, with its BaseViewHolder as tag.
     */
    protected abstract View initConvertView(int position, View convertView);

    protected void initViews(int position, BaseViewHolder viewHolder, T item) {
    }

    protected void initViewEvents(int position, BaseViewHolder viewHolder, T item) {
    }
}
