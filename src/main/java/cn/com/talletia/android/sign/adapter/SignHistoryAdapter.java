/*
 * RecyclerView adapter that shows one row per signed privacy-policy version from the list given at
 * construction. Each row shows the version label, publish date, an optional sign date and an
 * optional "New" badge, with labels chosen by whether the local language is Chinese. Tapping a row
 * opens SignHistoryDetailActivity for that entry and passes on the two callbacks stored here, so
 * they reach the detail screen untouched.
 */
package cn.com.talletia.android.sign.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.sign.R;
import cn.com.talletia.android.sign.entity.SignHistoryEntity;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.interfaces.SignHistoryDetailCallBack;
import cn.com.talletia.android.sign.util.SignUtil;
import cn.com.talletia.android.sign.view.SignHistoryDetailActivity;

import java.util.List;

/**
 * 签约历史版本隐私政策, 适配器
 */

public class SignHistoryAdapter extends RecyclerView.Adapter<SignHistoryAdapter.MyViewHolder> {
    private Context context;
    /**
     * Not copied; rows read it at bind time, so changes to it show only after the caller notifies
     * the adapter.
     */
    private List<SignHistoryEntity> list;
    private SignCallBackToApplication signCallBackToApplication;
    private SignHistoryDetailCallBack signHistoryDetailCallBack;

    public SignHistoryAdapter(Context context, List<SignHistoryEntity> list,
                              SignHistoryDetailCallBack signHistoryDetailCallBack,
                              SignCallBackToApplication signCallBackToApplication){
        this.context = context;
        this.list = list;
        this.signCallBackToApplication = signCallBackToApplication;
        this.signHistoryDetailCallBack = signHistoryDetailCallBack;
    }

    /**
     * 创建ViewHolder
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sign_history,parent,false);
        return new MyViewHolder(view);
    }

    /**
     * 把创建出来的View(viewHolder) 和 数据 进行绑定
     * @param holder
     * @param position 就是当前的索引
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // 获取当前的item 数据
        final SignHistoryEntity signHistoryEntity = list.get(position);
        //给 holder 设置数据
        holder.publishDate.setText(signHistoryEntity.getPublicDate());
        // Both branches set all three labels; the version label is the localized prefix followed
        // directly by the treaty version, e.g. the prefix plus "2.1".
        if (SignUtil.isLoaclLanIsZh()){
            holder.versionCode.setText(context.getText(R.string.privacy_policy_version) + signHistoryEntity.getTreatyVersion());
            holder.sign_date_title.setText(context.getText(R.string.sign_date));
            holder.publish_date_title.setText(context.getText(R.string.publish_date));
        }else {
            holder.versionCode.setText(context.getText(R.string.privacy_policy_version_en) + signHistoryEntity.getTreatyVersion());
            holder.sign_date_title.setText(context.getText(R.string.sign_date_en));
            holder.publish_date_title.setText(context.getText(R.string.publish_date_en));
        }
        String signDate = signHistoryEntity.getCreateDate();
        // Each branch sets visibility explicitly because holders are recycled: a row with no
        // create date must hide a sign-date line that an earlier entry made visible.
        if (StringUtil.isEmpty(signDate)){
            holder.lin_sign_data.setVisibility(View.GONE);
        }else {
            holder.lin_sign_data.setVisibility(View.VISIBLE);
            holder.signDate.setText(signDate);
        }

        // Same recycling reason: the badge is hidden again for entries that are not the latest.
        if (signHistoryEntity.isLastest()){
            holder.lin_lastest_version.setVisibility(View.VISIBLE);
            holder.isLastest.setText("New");
        }else {
            holder.lin_lastest_version.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so the click opens the entry now bound to this
        // holder, not one from an earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignHistoryDetailActivity.startActivity(context, signHistoryEntity,
                        signHistoryDetailCallBack, signCallBackToApplication);
            }
        });

    }

    /**
     * Item的总数
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so onBindViewHolder is never asked to read it; otherwise
        // the size is returned, e.g. 3 entries give 3 rows.
        return (null!= list && list.size() >0)? list.size() : 0;
    }

    /**
     * 持有条目中各个 View 的 ViewHolder
     */
    static class MyViewHolder extends RecyclerView.ViewHolder{
        TextView versionCode;
        TextView publishDate;
        TextView signDate;
        TextView isLastest;
        TextView sign_date_title;
        TextView publish_date_title;
        LinearLayout lin_lastest_version;
        LinearLayout lin_sign_data;
        /**
         * Looks each child view up once per inflated row so binding only sets text and visibility.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            versionCode = (TextView) itemView.findViewById(R.id.sign_versioncode);
            publishDate = (TextView) itemView.findViewById(R.id.publish_date);
            signDate =(TextView) itemView.findViewById(R.id.sign_date);
            isLastest = (TextView) itemView.findViewById(R.id.lastest_version);
            sign_date_title =(TextView) itemView.findViewById(R.id.sign_date_title);
            publish_date_title = (TextView) itemView.findViewById(R.id.publish_date_title);
            lin_lastest_version = (LinearLayout) itemView.findViewById(R.id.lin_lastest_version);
            lin_sign_data = (LinearLayout) itemView.findViewById(R.id.lin_sign_data);

        }
    }

}
