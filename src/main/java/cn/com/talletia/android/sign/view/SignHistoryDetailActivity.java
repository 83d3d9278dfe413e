/*
 * Shows the text of one policy version. startActivity puts the SignHistoryEntity into the Intent
 * as a Serializable extra, and onCreate reads it back under the same key. onCreate then sets the
 * title to a label plus the version and loads the Chinese or English text into a WebView,
 * depending on the device language.
 */
package cn.com.talletia.android.sign.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import cn.com.talletia.android.sign.R;
import cn.com.talletia.android.sign.SignAppActivity;
import cn.com.talletia.android.sign.entity.SignHistoryEntity;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.interfaces.SignHistoryDetailCallBack;
import cn.com.talletia.android.sign.util.SignUtil;

/**
 * The text of one policy version from the history list.
 */
public class SignHistoryDetailActivity extends SignAppActivity {

    private static final String EXTRA_ENTITY = "signHistoryEntity";

    public static void startActivity(Context context, SignHistoryEntity signHistoryEntity,
                                     SignHistoryDetailCallBack signHistoryDetailCallBack,
                                     SignCallBackToApplication signCallBackToApplication) {
        Intent intent = new Intent(context, SignHistoryDetailActivity.class);
        intent.putExtra(EXTRA_ENTITY, signHistoryEntity);
        // No FLAG_ACTIVITY_NEW_TASK is added, so the context passed in must be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sign_history_detail);
        SignHistoryEntity entity = (SignHistoryEntity) getIntent().getSerializableExtra(EXTRA_ENTITY);
        findViewById(R.id.iv_sign_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = (TextView) findViewById(R.id.tv_sign_detail_title);
        WebView webView = (WebView) findViewById(R.id.sign_detail_webview);
        boolean zh = SignUtil.isLoaclLanIsZh();
        // Appending the version turns the label's CharSequence into a String: the label text
        // directly followed by the version, with no separator added here.
        title.setText(getText(zh ? R.string.privacy_policy_version : R.string.privacy_policy_version_en)
                + entity.getTreatyVersion());
        // The Chinese text is shown only when the default locale's language is zh; any other
        // language gets the English text.
        String content = zh ? entity.getTreatyContentCn() : entity.getTreatyContentEn();
        // With a null base URL the page's origin is about:blank, so relative links inside the
        // policy text do not resolve.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }
}
