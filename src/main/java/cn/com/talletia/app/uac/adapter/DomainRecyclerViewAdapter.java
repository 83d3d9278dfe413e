/*
 * A RecyclerView adapter that shows a list of domain-check records, one row each, with five text
 * fields and a radio button that marks at most one selected position. The caller passes the list
 * and the starting selection, and the adapter keeps that list by reference, so getItemCount always
 * reflects its current size. A click on a row's layout goes to the listener set through
 * setOnItemClickListener, with the row's position at click time. Clicking does not move the radio
 * selection itself, so the listener has to call setSelectedPos to do that.
 */
package cn.com.talletia.app.uac.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talletia.app.uac.R;
import cn.com.talletia.app.uac.model.global.GlobalDeployDomainCheck;

import java.util.List;

public class DomainRecyclerViewAdapter extends RecyclerView.Adapter<DomainRecyclerViewAdapter.DomainViewHolder> {
    private Context mContext;
    private List<GlobalDeployDomainCheck> mDatas;
    /**
     * -1 matches no adapter position, so no radio is checked; the constructor overwrites it with
     * the caller's value.
     */
    private int selectedPos = -1;

    public DomainRecyclerViewAdapter(Context mContext, List<GlobalDeployDomainCheck> mDatas, int selectedPos) {
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.selectedPos = selectedPos;
    }

    @Override
    public DomainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.uac_domain_detail_item, parent, false);
        return new DomainViewHolder(view);
    }

    /**
     * Holders are recycled, so every text view is blanked before the new row's values are written;
     * otherwise a field that is empty in this row would still show the previous row's text.
     */
    @Override
    public void onBindViewHolder(final DomainViewHolder holder, final int position) {
        // A null entry still counts as a row. It only gets the radio state and the click handler,
        // and its text views are left empty.
        holder.domain_name_tv.setText("");
        holder.domain_check_tv.setText("");
        holder.domain_analysis_status.setText("");
        holder.domain_server_ip.setText("");
        holder.domain_client_ip.setText("");
        if (mDatas.get(position) != null) {

            // Each field is written only when it is non-null and non-empty. Otherwise the view
            // stays empty.
            if (mDatas.get(position).getDomainName() != null && !"".equals(mDatas.get(position).getDomainName()))
            {
                holder.domain_name_tv.setText(mDatas.get(position).getDomainName());
            }

            if (mDatas.get(position).getDomainCheckTime() != null && !"".equals(mDatas.get(position).getDomainCheckTime()))
            {
                holder.domain_check_tv.setText(mDatas.get(position).getDomainCheckTime());
            }

            if (mDatas.get(position).getDomainAnalysisStatus() != null && !"".equals(mDatas.get(position).getDomainAnalysisStatus()))
            {
                holder.domain_analysis_status.setText(mDatas.get(position).getDomainAnalysisStatus());
            }

            if (mDatas.get(position).getDomainServerIp() != null && !"".equals(mDatas.get(position).getDomainServerIp()))
            {
                holder.domain_server_ip.setText(mDatas.get(position).getDomainServerIp());
            }

            if (mDatas.get(position).getDomainClientIp() != null && !"".equals(mDatas.get(position).getDomainClientIp()))
            {
                holder.domain_client_ip.setText(mDatas.get(position).getDomainClientIp());
            }
        }

        // Both branches set the radio so a recycled holder never keeps an old checked state; with
        // selectedPos 2, only the row at position 2 is checked.
        if (selectedPos == position) {
            holder.domain_select.setChecked(true);
        } else {
            holder.domain_select.setChecked(false);
        }

        // The handler is attached only if a listener exists when the row is bound; rows bound
        // before setOnItemClickListener get one only when they are bound again.
        if (mOnItemClickListener != null) {
            holder.domain_detail_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens rather than taken from the
                    // captured bind argument, which may be out of date once rows have moved
                    // without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * The seven child views are looked up once per inflated row and then reused on every bind of
     * this holder.
     */
    class DomainViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout domain_detail_layout;
        private TextView domain_name_tv;
        private TextView domain_check_tv;
        private TextView domain_analysis_status;
        private TextView domain_server_ip;
        private TextView domain_client_ip;
        private RadioButton domain_select;

        public DomainViewHolder(View itemView) {
            super(itemView);
            domain_detail_layout = (RelativeLayout) itemView.findViewById(R.id.domain_detail_layout);
            domain_name_tv = (TextView) itemView.findViewById(R.id.domain_name);
            domain_check_tv = (TextView) itemView.findViewById(R.id.domain_check);
            domain_analysis_status = (TextView) itemView.findViewById(R.id.domain_analysis_status);
            domain_server_ip = (TextView) itemView.findViewById(R.id.domain_server_ip);
            domain_client_ip = (TextView) itemView.findViewById(R.id.domain_client_ip);
            domain_select = (RadioButton) itemView.findViewById(R.id.domain_select);
        }
    }

    /**
     * Stays null until setOnItemClickListener is called, and while it is null rows are bound
     * without a click handler.
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * 条目点击回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, so both the old and the new selected rows update;
     * passing -1 clears the selection.
     */
    public void setSelectedPos(int position) {
        selectedPos = position;
        notifyDataSetChanged();
    }
}
