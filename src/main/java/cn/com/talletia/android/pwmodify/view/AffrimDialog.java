/*
 * Builds a list-choice dialog and shows it at once. The constructor stores the title, items and
 * listener, inflates the affrim_dialog layout, then wires the views. Because initView ends by
 * calling show, creating an instance is enough to put the dialog on screen.
 */
package cn.com.talletia.android.pwmodify.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.talletia.android.pwmodify.R;
import cn.com.talletia.android.pwmodify.adapter.MobileListAdapter;
import cn.com.talletia.android.pwmodify.listener.PopItemClickListener;

import java.util.List;

/**
 * Dialog with a title view, a list of choices and a cancel button. Row clicks reach
 * popItemClickListener through MobileListAdapter.
 */
public class AffrimDialog extends Dialog {
    private ListView listView;

    private TextView cancle;
    private String title;
    private TextView titleView;
    private List<String> dataSource;
    private Context context;
    private PopItemClickListener popItemClickListener;

    public AffrimDialog(Context context, String title, List<String> dataSource,
            PopItemClickListener popItemClickListener) {
        super(context);
        // These fields must be set before initView runs, because it reads title, dataSource and
        // popItemClickListener.
        this.title = title;
        this.context = context;
        this.dataSource = dataSource;
        this.popItemClickListener = popItemClickListener;
        setContentView(R.layout.affrim_dialog);
        initView();
    }

    private void initView() {
        titleView = (TextView) findViewById(R.id.title_view);
        titleView.setText(title);
        listView = (ListView) findViewById(R.id.list);
        cancle = (TextView) findViewById(R.id.cancel);
        MobileListAdapter myAdapter = new MobileListAdapter(context, dataSource, popItemClickListener);
        listView.setAdapter(myAdapter);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no listener is called, so the caller is not
                // told about a selection.
                AffrimDialog.this.dismiss();
            }
        });
        show();
    }
}
