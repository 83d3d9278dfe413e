/*
 * A screen that lists the policy versions. startActivity stores the application callback in a
 * static field, and onCreate builds the title, the back button and a RecyclerView over the list
 * field. loadHistory then fills that list from getTreatyHistory, using the user and app that
 * SignDataSpManager saved. Failures, including missing saved data, are logged and passed to
 * onFailed when a callback is set, and onDestroy clears that callback.
 */
package cn.com.talletia.android.sign.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.sign.R;
import cn.com.talletia.android.sign.SignAppActivity;
import cn.com.talletia.android.sign.adapter.SignHistoryAdapter;
import cn.com.talletia.android.sign.entity.SignHistoryEntity;
import cn.com.talletia.android.sign.entity.SignReasultData;
import cn.com.talletia.android.sign.http.SignResponse;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.manager.SignDataSpManager;
import cn.com.talletia.android.sign.manager.SignManager;
import cn.com.talletia.android.sign.util.SignUtil;

/**
 * The versions of the privacy policy with their publish and sign dates, for the user and app that
 * SignHelper saved last; a row opens its detail.
 */
public class SignHistoryActivity extends SignAppActivity {

    private static final String TAG = SignHistoryActivity.class.getSimpleName();
    /**
     * The callback is static because it must pass from startActivity to the instance that Android
     * creates; a second startActivity replaces it.
     */
    private static SignCallBackToApplication mSignCallBackToApplication;

    /**
     * The adapter gets this same list object, so loadHistory changes its contents in place; being
     * final keeps that link.
     */
    private final List<SignHistoryEntity> list = new ArrayList<SignHistoryEntity>();
    private SignHistoryAdapter adapter;

    public static void startActivity(Context context, SignCallBackToApplication signCallBackToApplication) {
        mSignCallBackToApplication = signCallBackToApplication;
        Intent intent = new Intent(context, SignHistoryActivity.class);
        // This flag is needed because the given context may not be an Activity, and starting an
        // Activity from another kind of context without a new task fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This call must come before setContentView, because Android rejects window features
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_history);
        TextView title = (TextView) findViewById(R.id.tv_sign_history_title);
        title.setText(SignUtil.isLoaclLanIsZh() ? R.string.sign_history_title : R.string.sign_history_title_en);
        findViewById(R.id.iv_sign_history_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_sign_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new SignHistoryAdapter(mContext, list, null, mSignCallBackToApplication);
        recyclerView.setAdapter(adapter);
        loadHistory();
    }

    private void loadHistory() {
        SignReasultData data = SignDataSpManager.getInstance().readSignDataFromSp(mContext);
        // This is null when SignHelper never saved a context; no request is sent then.
        if (data == null) {
            failed("no sign data");
            return;
        }
        SignManager.getIns().getTreatyHistory(mContext, data.getUserId(), data.getAppId(), data.getFromArea(),
                data.getTreatyFrom(), new BaseAsyncHttpResponseHandler<SignResponse>(false) {
            @Override
            public void onSuccessTrans(SignResponse response) {
                // Clearing first keeps a repeated load from doubling the rows; a reply without a
                // list leaves the screen empty.
                list.clear();
                if (response.getList() != null) {
                    list.addAll(response.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailureTrans(SignResponse response) {
                failed(SignResponse.desc(response));
            }

            @Override
            public void onFailure(Throwable error, String content) {
                failed(content);
            }
        });
    }

    /**
     * This is reached on missing data, a refused reply or a network failure. The callback is
     * skipped when none was given or after onDestroy cleared it.
     */
    private void failed(String msg) {
        Log.e(TAG, "history failed: " + msg);
        if (mSignCallBackToApplication != null) {
            mSignCallBackToApplication.onFailed(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the static reference stops the callback from outliving the screen; a reply that
        // arrives later is only logged.
        mSignCallBackToApplication = null;
        super.onDestroy();
    }
}
