/*
 * A list adapter built on BaseModelAdapter that shows the same domain-check rows, with five text
 * fields and a radio button per row. getView hands everything to the base class. initConvertView
 * supplies an item view carrying a ViewHolder tag, and initViews writes one item's fields and
 * radio state into that holder. setSelectItem only stores the index and redraws nothing, so a new
 * selection shows on a row only the next time that row is drawn.
 */
package cn.com.talletia.app.uac.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talletia.android.app.adapter.BaseModelAdapter;
import cn.com.talletia.android.app.common.helper.BaseViewHolder;
import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.model.global.GlobalDeployDomainCheck;

import java.util.List;

public class GlobalDeployDomainCheckAdapter extends BaseModelAdapter<GlobalDeployDomainCheck> {
    private Context mContext;
    private List<GlobalDeployDomainCheck> globalDeployDomainChecks;
    /**
     * -1 matches no position, so until setSelectItem is called no radio is checked.
     */
    private int selectItem = -1;
    private int selectPosition;

    public GlobalDeployDomainCheckAdapter(Context context, int layoutResourceId, List<GlobalDeployDomainCheck> objects) {
        super(context, layoutResourceId, objects);
        this.mContext = context;
        this.globalDeployDomainChecks = objects;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    protected View initConvertView(int position, View convertView) {
        if (convertView == null) {
            // A view is inflated only when none is offered for reuse, and it uses the layout id
            // passed to the constructor.
            convertView = LayoutInflater.from(getContext()).inflate(this.getLayoutResourceId(), null);
        }
        // The tag is checked separately from the null test, so a reused view keeps its holder and
        // findViewById runs only once per view.
        if (convertView.getTag() == null) {
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.domain_detail_layout = (RelativeLayout) convertView.findViewById(R.id.domain_detail_layout);
            viewHolder.domain_name_tv = (TextView) convertView.findViewById(R.id.domain_name);
            viewHolder.domain_check_tv = (TextView) convertView.findViewById(R.id.domain_check);
            viewHolder.domain_analysis_status = (TextView) convertView.findViewById(R.id.domain_analysis_status);
            viewHolder.domain_server_ip = (TextView) convertView.findViewById(R.id.domain_server_ip);
            viewHolder.domain_client_ip = (TextView) convertView.findViewById(R.id.domain_client_ip);
            viewHolder.domain_select = (RadioButton) convertView.findViewById(R.id.domain_select);

            convertView.setTag(viewHolder);
        }

        return convertView;
    }

    @Override
    protected void initViews(int position, BaseViewHolder viewHolder, GlobalDeployDomainCheck item) {
        super.initViews(position, viewHolder, item);
        // The cast relies on the holder being the ViewHolder that initConvertView stored as the
        // view's tag.
        ViewHolder viewHolder1 = (ViewHolder) viewHolder;

        // For a null item nothing is written, so the view keeps the texts and radio state it
        // showed last.
        if (item != null) {

            // A null or empty field clears the text on a reused view.
            if (item.getDomainName() != null && !"".equals(item.getDomainName()))
            {
                viewHolder1.domain_name_tv.setText(item.getDomainName());
            } else {
                viewHolder1.domain_name_tv.setText("");
            }

            if (item.getDomainCheckTime() != null && !"".equals(item.getDomainCheckTime()))
            {
                viewHolder1.domain_check_tv.setText(item.getDomainCheckTime());
            } else {
                viewHolder1.domain_check_tv.setText("");
            }

            if (item.getDomainAnalysisStatus() != null && !"".equals(item.getDomainAnalysisStatus()))
            {
                viewHolder1.domain_analysis_status.setText(item.getDomainAnalysisStatus());
            } else {
                viewHolder1.domain_analysis_status.setText("");
            }

            if (item.getDomainServerIp() != null && !"".equals(item.getDomainServerIp()))
            {
                viewHolder1.domain_server_ip.setText(item.getDomainServerIp());
            } else {
                viewHolder1.domain_server_ip.setText("");
            }

            if (item.getDomainClientIp() != null && !"".equals(item.getDomainClientIp()))
            {
                viewHolder1.domain_client_ip.setText(item.getDomainClientIp());
            } else {
                viewHolder1.domain_client_ip.setText("");
            }
            // This is checked on every draw and both branches set the radio; with selectItem 3,
            // only the row at position 3 is checked.
            if (selectItem == position) {
                viewHolder1.domain_select.setChecked(true);
            } else {
                viewHolder1.domain_select.setChecked(false);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Adds nothing here: the inflate, tag and fill steps run through the overridden hooks of
        // the base class.
        return super.getView(position,convertView,parent);
    }

    @Override
    protected void initViewEvents(int position, BaseViewHolder viewHolder, GlobalDeployDomainCheck item) {
        // No click handling is added on top of what the base class does.
        super.initViewEvents(position, viewHolder, item);
    }

    /**
     * Static and tied only to a view's tag, its fields are filled once in initConvertView and read
     * on every later initViews call for that view.
     */
    private static class ViewHolder extends BaseViewHolder {
        private RelativeLayout domain_detail_layout;
        private TextView domain_name_tv;
        private TextView domain_check_tv;
        private TextView domain_analysis_status;
        private TextView domain_server_ip;
        private TextView domain_client_ip;
        private RadioButton domain_select;
    }


}
