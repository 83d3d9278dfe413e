/*
 * Dialog-sized screen that shows a privacy-policy text in a WebView and lets the user accept or
 * reject it. onCreate reads the stored sign data first, then builds the views from it, then wires
 * the listeners; the views depend on the scene and text that initData sets, so that order must
 * hold. Accept, reject and the already-agreed button all go through SignManager with status 1 or
 * 0, and its callback reports the result to the caller-supplied SignCallBackToApplication before
 * closing. That callback is held in a static field set by startActivity and cleared in onDestroy.
 */
package cn.com.talletia.android.sign.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.resource.util.ResourceUtil;
import cn.com.talletia.android.sign.R;
import cn.com.talletia.android.sign.SignAppActivity;
import cn.com.talletia.android.sign.config.SignCofig;
import cn.com.talletia.android.sign.entity.CallBackEntity;
import cn.com.talletia.android.sign.entity.SignReasultData;
import cn.com.talletia.android.sign.interfaces.SignCallBack;
import cn.com.talletia.android.sign.interfaces.SignCallBackToApplication;
import cn.com.talletia.android.sign.manager.SignDataSpManager;
import cn.com.talletia.android.sign.manager.SignManager;
import cn.com.talletia.android.sign.util.SignUtil;

/**
 * 跳转隐私政策详情页 WebView
 */

public class SignActivity extends SignAppActivity {

    private static final String TAG = SignActivity.class.getSimpleName();
    private WebView mWebView;
    private WebSettings mWebSettings;
    private RelativeLayout rel_agreed;
    private RelativeLayout rel_operating;
    private RelativeLayout rel_sign_web_close;
    private Button signAgree;
    private Button signReject;
    private Button signAgreed;
    private ImageView webClose;
    private SignDataSpManager spManager;
    private ResourceUtil resourceUtil;
    /**
     * Static so startActivity can hand it over before the instance exists; it is shared by any
     * open instances and is null once one of them is destroyed.
     */
    private static SignCallBackToApplication mSignCallBackToApplication;

    private String account, appId, fromArea, scenes;
    private int treatyFrom;
    private SignReasultData mSignReasultData;

    /**
     * Sets the static callback before launching; NEW_TASK is added so a non-Activity context can
     * start this screen.
     */
    public static void startActivity(Context context, SignCallBackToApplication signCallBackToApplication){
        mSignCallBackToApplication = signCallBackToApplication;
        Intent intent = new Intent(context, SignActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before setContentView because the layout and every view id are looked up by name
        // through it.
        resourceUtil = new ResourceUtil(mContext);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(resourceUtil.getLayoutResourceId("activity_sign_wbview"));
        initData();
        initView();
        initEvent();
    }

    private void initView() {
        rel_sign_web_close = (RelativeLayout) findViewById(resourceUtil.getIDResourceId("rel_sign_web_close"));
        rel_agreed = (RelativeLayout) findViewById(resourceUtil.getIDResourceId("rel_agreed"));
        rel_operating = (RelativeLayout) findViewById(resourceUtil.getIDResourceId("rel_operating"));
        mWebView = (WebView) findViewById(resourceUtil.getIDResourceId("sign_webview"));
        signAgree = (Button) findViewById(resourceUtil.getIDResourceId("sign_agree"));
        signReject = (Button) findViewById(resourceUtil.getIDResourceId("sign_reject"));
        signAgreed = (Button) findViewById(resourceUtil.getIDResourceId("sign_already_agreed"));
        webClose = (ImageView) findViewById(resourceUtil.getIDResourceId("iv_webClose"));

        if (SignUtil.isLoaclLanIsZh()){
            signAgree.setText(R.string.sign_accept_text);
            signReject.setText(R.string.sign_reject_text);
            signAgreed.setText(R.string.sign_agreed_text);
        }else {
            signAgree.setText(R.string.sign_accept_text_en);
            signReject.setText(R.string.sign_reject_text_en);
            signAgreed.setText(R.string.sign_agreed_text_en);
        }

        // The "agreed" scene shows only the close icon and the already-agreed button; any other
        // scene, including a null one, shows accept and reject and no close icon.
        if ("agreed".equals(scenes)){
            rel_sign_web_close.setVisibility(View.VISIBLE);
            rel_agreed.setVisibility(View.VISIBLE);
            rel_operating.setVisibility(View.GONE);
        }else {
            rel_sign_web_close.setVisibility(View.GONE);
            rel_agreed.setVisibility(View.GONE);
            rel_operating.setVisibility(View.VISIBLE);
        }

        mWebSettings = mWebView.getSettings();
        // JavaScript is turned on for the policy HTML, which is loaded from the string itself with
        // no base URL, so relative links in it have nothing to resolve against.
        mWebSettings.setJavaScriptEnabled(true);
        mWebView.loadDataWithBaseURL(null, webViewContent, "text/html", "utf-8", null);


        //dialog 弹出大小设置
        setFinishOnTouchOutside(false);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // A 1920-pixel-tall display gives a 1728-pixel window; the cast drops any fraction.
        p.height = (int) (d.getHeight() * 0.9);   //高度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
        p.gravity = Gravity.CENTER;
    }

    private void initData() {
        // A "finishApp" extra with any non-empty value closes the screen instead of loading sign
        // data.
        if (getIntent() != null && StringUtil.isNotEmpty(getIntent().getStringExtra("finishApp"))){
            finish();
        }else {
            spManager = SignDataSpManager.getInstance();
            // All screen state comes from the sign data stored through SignDataSpManager, not from
            // the intent.
            mSignReasultData = spManager.readSignDataFromSp(mContext);
            // Any exception here, including one from a null record, is only printed, leaving the
            // fields unset and webViewContent at its empty default.
            try {
                account = mSignReasultData.getUserId();
                Log.i(TAG, "Intent test account = " + account);
                appId = mSignReasultData.getAppId();
                Log.i(TAG, "Intent test appId = " + appId);
                fromArea = mSignReasultData.getFromArea();
                scenes = mSignReasultData.getScenes();
                treatyFrom = mSignReasultData.getTreatyFrom();
                // Picks the Chinese or English treaty text with the same language test used for
                // the labels.
                if (SignUtil.isLoaclLanIsZh()){
                    webViewContent = mSignReasultData.getTreatyContentCn();
                }else {
                    webViewContent = mSignReasultData.getTreatyContentEn();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initialized at construction, before onCreate, so the WebView gets an empty page when no
     * content was read.
     */
    String webViewContent="";

    private void initEvent() {
        //连接内的连接可以继续跳转
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Link targets are loaded in this same WebView, so the policy page does not hand a
                // link to another app.
                view.loadUrl(url);
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        //WebView 禁止长按事件,文字选中
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no selection or context menu starts.
                return true;
            }
        });

        signAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signPrivacyPolicy();
            }
        });
        signReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject sends status 0 with the version from the stored data; the reply comes
                // back through signCallBack.
                SignManager.getIns().setSignCallBack(signCallBack).signAcceptOrReject(mContext,
                        account, appId, mSignReasultData.getTreatyVersion(), 0,
                        fromArea, treatyFrom, mSignReasultData);
            }
        });
        webClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        signAgreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the agreed scene this re-sends acceptance, status 1, exactly as the accept
                // button does.
                signPrivacyPolicy();
            }
        });
    }

    private void signPrivacyPolicy(){
        // Sets signCallBack on the shared SignManager each time before sending, then sends
        // acceptance, status 1, with the stored account, app id, area and treaty source.
        SignManager.getIns().setSignCallBack(signCallBack).
                signAcceptOrReject(mContext, account, appId,
                        mSignReasultData.getTreatyVersion(), 1,
                        fromArea, treatyFrom, mSignReasultData);
    }

    SignCallBack signCallBack = new SignCallBack() {
        @Override
        public void onSignSuccess(final int treatyStatus) {
            // Work is posted to the UI thread so finish and the application callback run there
            // whatever thread reports the result.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String msg;
                    int code;
                    // Status 1 maps to the success message and SIGNSUCCESS; any other status, e.g.
                    // 0 from reject, maps to the reject message and SIGNFAILED.
                    if (treatyStatus == 1) {
                        msg = resourceUtil.getResourceString("sign_success");
                        code = SignCofig.SIGNSUCCESS;
                    } else {
                        msg = resourceUtil.getResourceString("sign_reject");
                        code = SignCofig.SIGNFAILED;
                    }
                    CallBackEntity callBackEntity = new CallBackEntity();
                    callBackEntity.setCode(code);
                    callBackEntity.setMessage(msg);
                    if (mSignCallBackToApplication != null) {
                        // The application gets the code and message as one JSON string; the screen
                        // closes even when no callback is set.
                        mSignCallBackToApplication.onSuccess(JsonUtil.toJson(callBackEntity));
                    }
                    finish();
                }
            });
        }

        @Override
        public void onSignFail() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mSignCallBackToApplication != null) {
                        // Failure passes a fixed message string rather than JSON, then closes the
                        // screen.
                        mSignCallBackToApplication.onFailed("出错了");
                    }
                    finish();
                }
            });
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private boolean isSsoLoginFlag = false;

    /**
     * 拦截返回键按下事件, 返回 true 阻止默认处理
     * @param keyCode The value in event.getKeyCode().
     * @param event Description of the key event.
     *
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed; every other key still reaches the default
        // handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //WebView 内部 关闭页面, 或者按下返回键
    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Clears the page and history, then detaches the WebView from its parent before
            // destroy, the order WebView.destroy expects.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        if (mSignCallBackToApplication != null){
            // Clearing the static reference lets the caller's callback be collected once this
            // screen is gone.
            mSignCallBackToApplication = null;
        }
        super.onDestroy();
    }

}
