/*
 * Turns a list of strings into list rows, each inflated from affrim_dialog_item with its string in
 * item_text, and reports the position of a tapped row to the listener given at construction.
 */
package cn.com.talletia.android.pwmodify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.talletia.android.pwmodify.R;
import cn.com.talletia.android.pwmodify.listener.PopItemClickListener;

import java.util.List;

/**
 * One text row per string. A click on a row hands its position to the PopItemClickListener.
 */
public class MobileListAdapter extends BaseAdapter {
    private Context context;
    private List<String> dataSource;
    private PopItemClickListener popItemClickListener;

    public MobileListAdapter(Context context, List<String> dataSource, PopItemClickListener popItemClickListener) {
        this.context = context;
        this.dataSource = dataSource;
        this.popItemClickListener = popItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return dataSource == null ? 0 : dataSource.size();
    }

    @Override
    public Object getItem(int position) {
        return dataSource.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids hold only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.affrim_dialog_item, parent, false);
        }
        TextView itemText = (TextView) convertView.findViewById(R.id.item_text);
        itemText.setText(dataSource.get(position));
        // A recycled view still carries the listener for the position it showed before, so the
        // listener is set again on every call.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, a tap does nothing.
                if (popItemClickListener != null) {
                    popItemClickListener.listener(position);
                }
            }
        });
        return convertView;
    }
}
