/*
 * Checks the two typed ids, asks PasswordModifyService for the staff's mobiles, and turns the
 * reply into either a toast or a chooser dialog whose pick starts the next screen. The next button
 * is disabled when a request goes out, and every callback overridden below turns it back on. The
 * boolean "done" in the private "password" preferences ties this screen to the later ones:
 * onCreate clears it and onRestart closes the activity when it is set. Server messages are shown
 * in Chinese or English, following the device's first language.
 */
package cn.com.talletia.android.pwmodify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.pwmodify.listener.PopItemClickListener;
import cn.com.talletia.android.pwmodify.response.PasswordModifyResponse;
import cn.com.talletia.android.pwmodify.service.PasswordModifyService;
import cn.com.talletia.android.pwmodify.view.AffrimDialog;

import java.util.List;
import java.util.Locale;

/**
 * First step of the password reset: the staff id and card id are sent to the password service,
 * the user picks one of the staff's mobiles, and VerifySecureCodeActivity opens with the extras
 * "token", "mobile" and "staffId".
 */
public class CheckEmployeeIdActivity extends Activity {
    public static final String TAG = CheckEmployeeIdActivity.class.getSimpleName();

    private PasswordModifyService passwordModifyService;
    private EditText staffIdEdit;
    private EditText cardIdEdit;
    private Button nextButton;
    /**
     * Kept in a field because the item listener is created before the dialog exists and still has
     * to dismiss it; each successful look-up replaces it.
     */
    private AffrimDialog affrimDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.check_employeeid_layout);
        passwordModifyService = new PasswordModifyService(this);
        // A new reset starts: the "done" flag of the last one must not close the screens of this one.
        getSharedPreferences("password", MODE_PRIVATE).edit().putBoolean("done", false).commit();
        initView();
    }

    private void initView() {
        staffIdEdit = (EditText) findViewById(R.id.input_staff_id);
        cardIdEdit = (EditText) findViewById(R.id.input_card_id);
        nextButton = (Button) findViewById(R.id.next_button);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are trimmed, so input made only of spaces counts as empty.
                String staffId = staffIdEdit.getText().toString().trim();
                String cardId = cardIdEdit.getText().toString().trim();
                // The staff id is checked first: with both fields empty only the staff-id message
                // appears, and nothing is sent until both have text.
                if (staffId.length() == 0) {
                    Toast.makeText(CheckEmployeeIdActivity.this, getString(R.string.staff_id_null),
                            Toast.LENGTH_SHORT).show();
                } else if (cardId.length() == 0) {
                    Toast.makeText(CheckEmployeeIdActivity.this, getString(R.string.card_id_null),
                            Toast.LENGTH_SHORT).show();
                } else {
                    closeInputMethod();
                    // Stays disabled until a response callback runs, so a second tap cannot send a
                    // parallel request.
                    nextButton.setEnabled(false);
                    getStaffMobile(staffId, cardId);
                }
            }
        });
    }

    /**
     * ResetPasswordActivity sets the "done" flag when the reset took effect; this screen then
     * closes too.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences pref = getSharedPreferences("password", MODE_PRIVATE);
        // A flag never written reads as false; this runs only when the stopped activity comes
        // back, such as when the user returns from a later screen.
        if (pref.getBoolean("done", false)) {
            Log.i(TAG, "finish CheckEmployeeIdActivity");
            finish();
        }
    }

    private void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Any view's token identifies the window, so hiding through the staff field also
            // covers the card field; HIDE_NOT_ALWAYS leaves a keyboard the user forced open.
            imm.hideSoftInputFromWindow(staffIdEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getStaffMobile(final String staffId, String cardId) {
        BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler = new BaseAsyncHttpResponseHandler<PasswordModifyResponse>(
                getMainLooper(), false, true) {
            @Override
            public void onSuccessTrans(PasswordModifyResponse responseModelVO) {
                super.onSuccessTrans(responseModelVO);
                Log.i(TAG, "getStaffMobile success");
                nextButton.setEnabled(true);
                // Only the bo code "0000" leads on to the mobiles; any other code shows that
                // code's server message, and the user stays here.
                if ("0000".equals(responseModelVO.getBo().getCode())) {
                    // A missing other part and an empty list are treated alike: both show the
                    // mobile_null message instead of an empty chooser.
                    List<String> mobiles = responseModelVO.getOther() == null ? null
                            : responseModelVO.getOther().getMobiles();
                    if (mobiles == null || mobiles.isEmpty()) {
                        Toast.makeText(CheckEmployeeIdActivity.this, getString(R.string.mobile_null),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        selectMobile(staffId, responseModelVO.getOther().getToken(), mobiles);
                    }
                } else {
                    Toast.makeText(CheckEmployeeIdActivity.this, getBoMessage(responseModelVO),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureTrans(PasswordModifyResponse responseModelVO) {
                super.onFailureTrans(responseModelVO);
                Log.i(TAG, "getStaffMobile fail");
                nextButton.setEnabled(true);
                // The message falls back in two steps: first the bo message for the current
                // language, then mobile_fetch_exception; for example, an English device whose
                // enMsg is empty gets the generic text.
                String failString = null;
                if (responseModelVO != null && responseModelVO.getBo() != null) {
                    failString = getBoMessage(responseModelVO);
                }
                if (failString == null || failString.equals("")) {
                    failString = getString(R.string.mobile_fetch_exception);
                }
                Toast.makeText(CheckEmployeeIdActivity.this, failString, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPopUpHttpErrorDialogPre(String strTitle, String strCode, String strMsg) {
                // Errors reported through this hook skip the two callbacks above, so the button
                // must be re-enabled here as well; strMsg is shown unchanged.
                Log.d(TAG, "getStaffMobile onHttpError... strcode = " + strCode + " strMsg = " + strMsg);
                nextButton.setEnabled(true);
                Toast.makeText(CheckEmployeeIdActivity.this, strMsg, Toast.LENGTH_SHORT).show();
            }
        };
        // Without a stored SSO user the staff id goes as X-Emp-No.
        passwordModifyService.getStaffMobile(staffId, cardId, responseHandler, staffId);
    }

    /**
     * The user picks the mobile that gets the SMS code; the pick opens the code screen.
     */
    private void selectMobile(final String staffId, final String token, final List<String> mobiles) {
        // The rows are built from the same mobiles list, so the position handed to the listener
        // indexes it directly: tapping the second row sends mobiles.get(1).
        affrimDialog = new AffrimDialog(this, getString(R.string.select_mobile_title), mobiles,
                new PopItemClickListener() {
                    @Override
                    public void listener(int position) {
                        affrimDialog.dismiss();
                        Intent intent = new Intent(CheckEmployeeIdActivity.this, VerifySecureCodeActivity.class);
                        intent.putExtra("token", token);
                        intent.putExtra("mobile", mobiles.get(position));
                        intent.putExtra("staffId", staffId);
                        startActivity(intent);
                    }
                });
    }

    private String getBoMessage(PasswordModifyResponse responseModelVO) {
        // Exactly "zh" selects msg; every other language, such as "en" or "fr", gets enMsg.
        return getLanguage().equals("zh") ? responseModelVO.getBo().getMsg()
                : responseModelVO.getBo().getEnMsg();
    }

    private String getLanguage() {
        // From API 24 the first locale of this activity's configuration is used; older versions
        // fall back to the JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return getResources().getConfiguration().getLocales().get(0).getLanguage();
        }
        return Locale.getDefault().getLanguage();
    }
}
