/*
 * Runs the SMS-code step of a password change: it reads a token, mobile number and staffId from
 * the launching Intent and asks PasswordModifyService for a code as soon as the screen opens. When
 * the server answers with business code "0000", it shows the masked number and starts a 60-second
 * countdown on the fetch button, which keeps that button disabled until the countdown ends.
 * Submitting a code of at least six characters sends it for verification. A "0000" answer opens
 * ResetPasswordActivity with the same three extras, and "2020" reveals the error layout. Each
 * request disables its button, and every callback of that request re-enables it, except fetch
 * success, where the timer does.
 */
package cn.com.talletia.android.pwmodify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.pwmodify.response.PasswordModifyResponse;
import cn.com.talletia.android.pwmodify.service.PasswordModifyService;

import java.util.Locale;

public class VerifySecureCodeActivity extends Activity {
    public static final String TAG = VerifySecureCodeActivity.class.getSimpleName();
    /**
     * Countdown length in seconds; it sets the timer span (60 * 1000 = 60000 ms) and the first
     * number written on the fetch button.
     */
    public static final int TIME_COUNT = 60;
    /**
     * Minimum trimmed length accepted by submit; longer input is not rejected, since only shorter
     * input is stopped.
     */
    public static final int SMS_LENGTH = 6;

    private PasswordModifyService passwordModifyService;
    private EditText verifyCodeEdit;
    private Button submitButton;
    private Button fetchCodeButton;
    /**
     * Taken from the Intent extra "mobile"; the fetch success callback masks it with substring
     * calls, so it must hold at least three characters there.
     */
    private String mobile;
    private String token;
    private TextView notifyText;
    private RelativeLayout errorLayout;
    /**
     * Created lazily by initTimer and reused for every later fetch; cancelled in onDestroy.
     */
    private CountDownTimer mTimer;
    private String staffId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_layout);
        passwordModifyService = new PasswordModifyService(this);
        // The three extras are read once here and passed unchanged to both service calls and on to
        // ResetPasswordActivity; getStringExtra yields null when an extra is absent.
        token = getIntent().getStringExtra("token");
        mobile = getIntent().getStringExtra("mobile");
        staffId = getIntent().getStringExtra("staffId");
        // initView also triggers the first code request, so views must be bound before any
        // callback can arrive.
        initView();
    }

    private void initView() {
        submitButton = (Button) findViewById(R.id.submit_button);
        errorLayout = (RelativeLayout) findViewById(R.id.error_info_layout);
        // INVISIBLE rather than GONE keeps the layout's space reserved, so showing the error later
        // does not shift the other views.
        errorLayout.setVisibility(View.INVISIBLE);
        fetchCodeButton = (Button) findViewById(R.id.fetch_msg);
        notifyText = (TextView) findViewById(R.id.notifyText);
        notifyText.setVisibility(View.INVISIBLE);
        verifyCodeEdit = (EditText) findViewById(R.id.input_verify);
        fetchCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeInputMethod();
                errorLayout.setVisibility(View.INVISIBLE);
                // Disabling stops a second request while one is pending; the failure, HTTP-error
                // and non-"0000" paths re-enable it, while success leaves that to the countdown.
                fetchCodeButton.setEnabled(false);
                fetchVerifyCode(mobile, token);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                errorLayout.setVisibility(View.INVISIBLE);
                // The entry is trimmed before the length check, so "12345" raises the code_notify
                // toast while " 123456 " is submitted as "123456".
                String verifyNums = verifyCodeEdit.getText().toString().trim();
                if (verifyNums.length() < SMS_LENGTH) {
                    Toast.makeText(VerifySecureCodeActivity.this,
                            getString(R.string.code_notify), Toast.LENGTH_SHORT).show();
                } else {
                    // Re-enabled by whichever verifySms callback runs, so the user can retry after
                    // any result.
                    submitButton.setEnabled(false);
                    closeInputMethod();
                    verifySms(mobile, token, verifyNums);
                }
            }
        });

        // Same steps as the fetch button's click, run once at creation to send the first code
        // automatically.
        fetchCodeOperation();
    }

    private void fetchCodeOperation() {
        Log.i(TAG, "fetch SMS now");
        closeInputMethod();
        errorLayout.setVisibility(View.INVISIBLE);
        fetchCodeButton.setEnabled(false);
        fetchVerifyCode(mobile, token);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A missing "done" key reads as false, so the screen closes on return only when that flag
        // was stored as true in the private "password" preferences.
        SharedPreferences pref = getSharedPreferences("password", MODE_PRIVATE);
        boolean isDone = pref.getBoolean("done", false);
        if (isDone) {
            Log.i(TAG, "finish VerifySecureCodeActivity");
            finish();
        }
    }

    private void closeInputMethod() {
        Log.i(TAG, "closeInputMethod");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED; the edit
            // field's window token identifies the window.
            imm.hideSoftInputFromWindow(verifyCodeEdit.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void fetchVerifyCode(final String mobile, final String token) {
        // The handler is given the main Looper, and its callbacks change views and show toasts.
        BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler = new BaseAsyncHttpResponseHandler<PasswordModifyResponse>(
                getMainLooper(), false, true) {
            @Override
            public void onSuccessTrans(PasswordModifyResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.i("ResponseHandler", "fetchVerifyCode success");

                // A response reaching onSuccessTrans still needs business code "0000"; any other
                // code is reported from the bo messages and the button is re-enabled for a retry.
                if (responseModelVO.getBo().getCode().equals("0000")) {
                    Log.i("ResponseHandler", "bo success");
                    // Keeps the first and last three digits, so "13812345678" becomes "138****678"
                    // for the notice text.
                    String mobileMsg = mobile.substring(0, 3) + "****"
                            + mobile.substring(mobile.length() - 3);
                    String notifyMsg = getString(R.string.send_message_notify, mobileMsg);
                    notifyText.setVisibility(View.VISIBLE);
                    notifyText.setText(notifyMsg);
                    initTimer();
                    // Context.getDrawable(int) exists only from API 21; on older devices the
                    // button keeps its background while counting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        fetchCodeButton
                                .setBackground(getDrawable(R.drawable.time_button));
                    }
                    fetchCodeButton.setText(String.valueOf(TIME_COUNT));
                } else {
                    String contentMsg;
                    // Chooses the Chinese msg when the locale language is "zh" and enMsg
                    // otherwise; the same rule is used by every message choice below.
                    if (getLanguage().equals("zh")) {
                        contentMsg = responseModelVO.getBo().getMsg();
                    } else {
                        contentMsg = responseModelVO.getBo().getEnMsg();
                    }
                    Toast.makeText(VerifySecureCodeActivity.this, contentMsg,
                            Toast.LENGTH_SHORT).show();
                    fetchCodeButton.setEnabled(true);
                }
            }

            @Override
            public void onFailureTrans(PasswordModifyResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.i("ResponseHandler", "fetchVerifyCode fail");
                fetchCodeButton.setEnabled(true);
                // Stays empty only if a branch assigns nothing; every shown branch assigns a
                // message before the toast.
                String failString = "";
                if (responseModelVO != null) {
                    try {
                        // With outer code "0000", the bo message is used only when both the bo
                        // code and msg are non-empty; otherwise code_fetch_exception is used. Any
                        // other outer code shows the localized bo message directly.
                        if (responseModelVO.getCode().getCode()
                                .equals("0000")) {
                            if (responseModelVO.getBo().getCode() != null
                                    && !responseModelVO.getBo().getCode()
                                    .equals("")) {
                                if (responseModelVO.getBo().getMsg() != null
                                        && !responseModelVO.getBo().getMsg()
                                        .equals("")) {
                                    if (getLanguage().equals("zh")) {
                                        failString = responseModelVO.getBo()
                                                .getMsg();
                                    } else {
                                        failString = responseModelVO.getBo()
                                                .getEnMsg();
                                    }
                                } else {
                                    failString = getString(R.string.code_fetch_exception);
                                }
                            } else {
                                failString = getString(R.string.code_fetch_exception);
                            }
                        } else {
                            if (getLanguage().equals("zh")) {
                                failString = responseModelVO.getBo().getMsg();
                            } else {
                                failString = responseModelVO.getBo().getEnMsg();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in the chain above, such as a null outer code object,
                        // lands here: with no bo the generic string is used, otherwise the
                        // localized bo message.
                        if (responseModelVO.getBo() == null) {
                            failString = getString(R.string.code_fetch_exception);
                        } else if (getLanguage().equals("zh")) {
                            failString = responseModelVO.getBo().getMsg();
                        } else {
                            failString = responseModelVO.getBo().getEnMsg();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // responseVO为null,code为空
                    failString = getString(R.string.code_fetch_exception);
                    Log.d("ResponseHandler",
                            "onFailureTrans..., but obj is null...");
                }
                Toast.makeText(VerifySecureCodeActivity.this, failString,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle,
                    String strCode, String strMsg) {
                // Only strMsg reaches the user; strCode is logged and strTitle is unused.
                Log.d("ResponseHandler",
                        "fetchVerifyCode onHttpError... strcode = " + strCode
                                + " strMsg = " + strMsg);
                fetchCodeButton.setEnabled(true);
                Toast.makeText(VerifySecureCodeActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        };
        Log.i(TAG, "mobile: " + mobile);
        // The request is asynchronous; the result arrives later through one of the three overrides
        // above.
        passwordModifyService.fetchVerifyCode(mobile, token, responseHandler, staffId);
    }

    /**
     * Sends the entered code with the same mobile, token and staffId, and maps the business result
     * to navigation, the inline error, or a toast.
     */
    private void verifySms(final String mobile, final String token, final String smsCode) {
        BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler = new BaseAsyncHttpResponseHandler<PasswordModifyResponse>(
                getMainLooper(), false, true) {
            @Override
            public void onSuccessTrans(PasswordModifyResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.i("ResponseHandler", "verifySms success");
                submitButton.setEnabled(true);
                // On "0000" this activity stays in the back stack beneath ResetPasswordActivity;
                // onRestart decides whether it closes when the user returns.
                if (responseModelVO.getBo().getCode().equals("0000")) {
                    Log.i("ResponseHandler", "bo success");
                    Intent intent = new Intent();
                    intent.setClass(VerifySecureCodeActivity.this, ResetPasswordActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("staffId", staffId);
                    intent.putExtra("token", token);
                    startActivity(intent);
                } else if (responseModelVO.getBo().getCode().equals("2020")) {
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    String contentMsg;
                    if (getLanguage().equals("zh")) {
                        contentMsg = responseModelVO.getBo().getMsg();
                    } else {
                        contentMsg = responseModelVO.getBo().getEnMsg();
                    }
                    Toast.makeText(VerifySecureCodeActivity.this, contentMsg,
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureTrans(
                    PasswordModifyResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.i("ResponseHandler", "verifySms fail");
                submitButton.setEnabled(true);
                String failString = "";
                if (responseModelVO != null) {
                    try {
                        // Same message selection as the fetch failure path, with code_error as the
                        // fallback string.
                        if (responseModelVO.getCode().getCode().equals("0000")) {
                            if (responseModelVO.getBo().getCode() != null
                                    && !responseModelVO.getBo().getCode()
                                    .equals("")) {
                                if (responseModelVO.getBo().getMsg() != null
                                        && !responseModelVO.getBo().getMsg()
                                        .equals("")) {
                                    if (getLanguage().equals("zh")) {
                                        failString = responseModelVO.getBo()
                                                .getMsg();
                                    } else {
                                        failString = responseModelVO.getBo()
                                                .getEnMsg();
                                    }
                                } else {
                                    failString = getString(R.string.code_error);
                                }
                            } else {
                                failString = getString(R.string.code_error);
                            }
                        } else {
                            if (getLanguage().equals("zh")) {
                                failString = responseModelVO.getBo().getMsg();
                            } else {
                                failString = responseModelVO.getBo().getEnMsg();
                            }
                        }
                    } catch (Exception e) {
                        if (responseModelVO.getBo() == null) {
                            failString = getString(R.string.code_error);
                        } else if (getLanguage().equals("zh")) {
                            failString = responseModelVO.getBo().getMsg();
                        } else {
                            failString = responseModelVO.getBo().getEnMsg();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // responseVO为null,code为空
                    failString = getString(R.string.code_error);
                    Log.d("ResponseHandler",
                            "onFailureTrans..., but obj is null...");
                }
                Toast.makeText(VerifySecureCodeActivity.this, failString,
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle,
                    String strCode, String strMsg) {
                Log.d("ResponseHandler",
                        "verifySms onHttpError... strcode = " + strCode
                                + " strMsg = " + strMsg);
                Toast.makeText(VerifySecureCodeActivity.this, strMsg,
                        Toast.LENGTH_SHORT).show();
                // Runs after the toast so the user can submit again after a transport error.
                submitButton.setEnabled(true);
            }
        };
        Log.i(TAG, "mobile: " + mobile);
        passwordModifyService.verifySms(mobile, token, smsCode, responseHandler, staffId);
    }

    private void initTimer() {
        // Built once; later fetches call start() again on the same object, which restarts the
        // countdown from the full 60 seconds.
        if (mTimer == null) {
            mTimer = new CountDownTimer(TIME_COUNT * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the remainder, so 59999 ms remaining shows as 59; the
                    // preceding "60" comes from the fetch success callback.
                    int remainTime = (int) (millisUntilFinished / 1000);
                    fetchCodeButton.setText(String.valueOf(remainTime));
                }

                @Override
                public void onFinish() {
                    Log.i(TAG, "finishTimer");
                    fetchCodeButton.setText(getResources().getString(R.string.fetch_code_again));
                    // The button, disabled since the request began, becomes usable only here once
                    // the countdown ends.
                    fetchCodeButton.setEnabled(true);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        fetchCodeButton.setBackground(getDrawable(R.drawable.fetch_button_selector));
                    }
                }
            };
        }

        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from touching the button of a destroyed activity; mTimer
        // is null if no fetch ever succeeded.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * From API 24 the language comes from the first entry of the configuration's locale list, and
     * earlier from the JVM default locale. Only the language part is returned, so zh-CN and zh-TW
     * both yield "zh" and get the Chinese message.
     */
    public String getLanguage() {
        String lan;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale defLocale = getResources().getConfiguration().getLocales().get(0);
            lan = defLocale.getLanguage();
        } else {
            lan = Locale.getDefault().getLanguage();
        }
        Log.i(TAG, "Language: " + lan);
        return lan;
    }
}
