/*
 * Lets a user set a new password by typing it twice, then sends it to a password service together
 * with a staff id and token read from the launching Intent. Two text watchers and a focus listener
 * keep the validPwd flag and a tick or cross icon in step with whether the two fields match. The
 * submit click relies on that flag instead of comparing the fields again. On submit, the staff id
 * and password pass through AESFactory.encode and go to PasswordModifyService with an anonymous
 * response handler, whose callbacks re-enable the button and show a toast. A body code of "0000"
 * stores a "done" flag in shared preferences and closes the screen.
 */
package cn.com.talletia.android.pwmodify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.pwmodify.response.PasswordModifyResponse;
import cn.com.talletia.android.pwmodify.service.PasswordModifyService;

import java.util.Locale;

public class ResetPasswordActivity extends Activity{

	public static final String TAG = ResetPasswordActivity.class.getSimpleName();
	private PasswordModifyService passwordModifyService;
	private EditText firstPassword;
	private EditText secondPassword;
	private Context mContext;
	private ImageView checkPassword;
	public static final int MIN_PASSWORD_LENGTH = 6;
	/**
	 * True only when both fields are non-empty and hold equal text, as judged by the most recent
	 * listener that ran; every other branch resets it to false.
	 */
	private boolean validPwd = false;
	private String token;
	private String staffId;
	private Button submitButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reset_password_layout);

		passwordModifyService = new PasswordModifyService(this);
		// getStringExtra returns null when the extra is absent, and both values are passed on
		// unchanged to resetPassword.
		token = getIntent().getStringExtra("token");
		staffId = getIntent().getStringExtra("staffId");
		mContext = this;
		initView();
	}

	private void initView(){
		firstPassword = findViewById(R.id.first_password);
		secondPassword = findViewById(R.id.check_password);
		checkPassword = findViewById(R.id.correct);
		// The icon stays hidden until one of the listeners has something to compare.
		checkPassword.setVisibility(View.INVISIBLE);

		firstPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				String firstStr = firstPassword.getText().toString();
				String secondStr = secondPassword.getText().toString();
				Log.i(TAG, "TextChange--firstPassword: " + String.valueOf(firstPassword));
				// Example: first "abc" and second "abc" shows the tick; second empty hides the
				// icon; first empty with second "a" shows the cross.
				if(firstStr.length() >= 1){
					if(secondStr.length() >= 1){
						if(firstStr.equals(secondStr)){
							checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.correct));
							checkPassword.setVisibility(View.VISIBLE);
							validPwd = true;
						}else{
							checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
							checkPassword.setVisibility(View.VISIBLE);
							validPwd = false;
						}
					}else{
						checkPassword.setVisibility(View.INVISIBLE);
						validPwd = false;
					}
				}else{
					if(secondStr.length() >= 1){
						checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
						checkPassword.setVisibility(View.VISIBLE);
						validPwd = false;
					}else{
						checkPassword.setVisibility(View.INVISIBLE);
						validPwd = false;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		secondPassword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {
				String firstStr = firstPassword.getText().toString();
				String secondStr = secondPassword.getText().toString();
				Log.i(TAG, "TextChange--secondPwd");
				if(firstStr.length() >= 1){
					// The second field is checked as a prefix of the first while it is being
					// typed. Example: with first "secret", a second of "secrets" is longer, so it
					// is an error at once.
					if(secondStr.length() > firstStr.length()){
						checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
						checkPassword.setVisibility(View.VISIBLE);
						validPwd = false;
					}else{
						// Shorter input is compared character by character over the typed length,
						// so with first "secret", "sec" hides the icon (no mismatch yet) while
						// "sex" mismatches at index 2 and shows the cross. The loop stays in range
						// because secondStr is shorter here.
						if(firstStr.length() != secondStr.length()){
							Log.i(TAG, "normal Input");
							boolean distinct = false;
							for(int i = 0; i < secondStr.length(); i++){
								char firstChar = firstStr.charAt(i);
								char secondChar = secondStr.charAt(i);
								if(firstChar != secondChar){
									distinct = true;
									break;
								}
							}
							if(distinct){
								checkPassword.setVisibility(View.VISIBLE);
								checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
								validPwd = false;
							}else{
								checkPassword.setVisibility(View.INVISIBLE);
								validPwd = false;
							}
						}else{
							// At equal lengths only an exact match sets validPwd to true.
							if(secondStr.equals(firstStr)){
								checkPassword.setVisibility(View.VISIBLE);
								checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.correct));
								validPwd = true;
							}else{
								checkPassword.setVisibility(View.VISIBLE);
								checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
								validPwd = false;
							}
						}
					}
				}else{
					// With the first field empty, any state of the second field shows the cross,
					// including after it has been cleared.
					checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
					checkPassword.setVisibility(View.VISIBLE);
					validPwd = false;
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		secondPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean focus) {
				String firstStr = firstPassword.getText().toString();
				String secondStr = secondPassword.getText().toString();
				Log.i(TAG, "focus: " + focus);
				// Losing focus only flags a mismatch; when the texts are equal the icon and flag
				// keep whatever the watchers last set.
				if(!focus){
					if(!firstStr.equals(secondStr)){
						checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
						checkPassword.setVisibility(View.VISIBLE);
						validPwd = false;
					}
				}else{
					// On regaining focus the prefix check is re-run only when the second field is
					// shorter; otherwise nothing changes.
					if(secondStr.length() < firstStr.length()){
						boolean distinct = false;
						for(int i = 0; i < secondStr.length(); i++){
							char firstChar = firstStr.charAt(i);
							char secondChar = secondStr.charAt(i);
							if(firstChar != secondChar){
								distinct = true;
								break;
							}
						}
						if(distinct){
							checkPassword.setVisibility(View.VISIBLE);
							checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
							validPwd = false;
						}else{
							checkPassword.setVisibility(View.INVISIBLE);
							validPwd = false;
						}
					}
				}
			}
		});

		submitButton = findViewById(R.id.submit_button);
		Log.i(TAG, "version = " + Build.VERSION.SDK_INT);
		// setLetterSpacing exists only from API 21, hence the version guard.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			submitButton.setLetterSpacing(0.08f);
		}
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputMethod();
				// The button is disabled so a second tap cannot resend while a request is pending;
				// every handler callback and the encoding catch block re-enable it.
				if(validPwd){
					submitButton.setEnabled(false);
					// The trimmed text of the second field is what gets sent, while the match
					// check compared the untrimmed text.
					String password = secondPassword.getText().toString().trim();
					resetPassword(staffId, token, password);
				}else {
					checkPassword.setVisibility(View.VISIBLE);
					checkPassword.setImageDrawable(getResources().getDrawable(R.drawable.error));
					String firstStr = firstPassword.getText().toString();
					String secondStr = secondPassword.getText().toString();
					// Both fields empty gets the "password null" message; any other invalid state
					// gets the generic mismatch message.
					if(firstStr.length() == 0 && secondStr.length() == 0){
						Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_null),
								Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_error),
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	/* 
     * close the inputMethod
     */
	private void closeInputMethod() {
		Log.i(TAG,"closeInputMethod");
		// Both fields' window tokens are passed so the keyboard is hidden whichever field opened
		// it.
		InputMethodManager manager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.hideSoftInputFromWindow(firstPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			manager.hideSoftInputFromWindow(secondPassword.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void resetPassword(String staffId, String token, String password){

		BaseAsyncHttpResponseHandler<PasswordModifyResponse> responseHandler =
				new BaseAsyncHttpResponseHandler<PasswordModifyResponse>(getMainLooper(), false, true) {
			@Override
			public void onSuccessTrans(PasswordModifyResponse responseModelVO) {
				super.onSuccessTrans(responseModelVO);

				Log.i("ResponseHandler", "resetPassword success");
				submitButton.setEnabled(true);
				// Success here means the request completed; the body code "0000" is what marks the
				// password as actually changed.
				if(responseModelVO.getBo().getCode().equals("0000")){
					// commit writes synchronously, so the "done" flag is stored before finish
					// closes the screen.
					SharedPreferences sPreferences = getSharedPreferences("password", MODE_PRIVATE);
					SharedPreferences.Editor editor = sPreferences.edit();
					editor.putBoolean("done", true);
					editor.commit();
					Log.i("ResponseHandler", "bo success");
					Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_mod_success),
							Toast.LENGTH_SHORT).show();
					finish();
				}else{
					String contentMsg;
					// The body carries both a Chinese and an English message; getLanguage picks
					// between them.
					if(getLanguage().equals("zh")){
						contentMsg = responseModelVO.getBo().getMsg();
					}else{
						contentMsg = responseModelVO.getBo().getEnMsg();
					}
					Toast.makeText(ResetPasswordActivity.this, contentMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailureTrans(PasswordModifyResponse responseModelVO) {
				super.onFailureTrans(responseModelVO);
				String contentMsg = "";
				Log.i("ResponseHandler", "resetPassword fail");
				submitButton.setEnabled(true);
				if (responseModelVO != null) {
					try {
						// When the top-level code is "0000", the body message is used only if the
						// body code and Chinese message are both non-empty; otherwise the generic
						// failure string is shown.
						if (responseModelVO.getCode().getCode().equals("0000")) {
							if (responseModelVO.getBo().getCode() != null && !responseModelVO.getBo().getCode().equals("")
									&& responseModelVO.getBo().getMsg() != null
									&& !responseModelVO.getBo().getMsg().equals("")) {
								if (getLanguage().equals("zh")) {
									contentMsg = responseModelVO.getBo().getMsg();
								} else {
									contentMsg = responseModelVO.getBo().getEnMsg();
								}
							} else {
								contentMsg = getString(R.string.password_mod_fail);
							}
						} else {
							// Any other top-level code shows the body message in the current
							// language directly.
							if (getLanguage().equals("zh")) {
								contentMsg = responseModelVO.getBo().getMsg();
							} else {
								contentMsg = responseModelVO.getBo().getEnMsg();
							}
						}
					} catch (Exception e) {
						// Any exception in the checks above falls back to the body message for the
						// current language, or to the generic failure string when there is no body.
						if (responseModelVO.getBo() == null) {
							contentMsg = getString(R.string.password_mod_fail);
						} else if (getLanguage().equals("zh")) {
							contentMsg = responseModelVO.getBo().getMsg();
						} else {
							contentMsg = responseModelVO.getBo().getEnMsg();
						}
						e.printStackTrace();
					}
				}else {
					// A null response has no message to show, so the generic failure string is
					// used.
					contentMsg = getString(R.string.password_mod_fail);
					Log.d("ResponseHandler", "onFailureTrans..., but obj is null...");
				}

				Toast.makeText(ResetPasswordActivity.this, contentMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onPopUpHttpErrorDialogPre(String title, String strCode, String strMsg) {
				Log.d("ResponseHandler", "resetPassword onHttpError... strcode = " + strCode
						+ " strMsg = " + strMsg);
				// HTTP-level errors show the message supplied by the handler as it stands.
				submitButton.setEnabled(true);
				Toast.makeText(ResetPasswordActivity.this, strMsg, Toast.LENGTH_SHORT).show();
			}
		};

		Log.i(TAG, "staffId: " + staffId);

		// If either encode call throws, the service call is skipped and the catch block restores
		// the button and reports failure.
		String encryStaffId = "";
		String encPwd = "";
		try {
			encryStaffId = AESFactory.encode(staffId);
			encPwd = AESFactory.encode(password);
			Log.i(TAG, "encryStaffId: " + encryStaffId);

			// The encoded staff id and password are sent with the token unchanged, and the plain
			// staffId is passed as the last argument.
			passwordModifyService.resetPassword(encryStaffId, token, encPwd, responseHandler,
					staffId);
		} catch (Exception e) {
			Log.i(TAG, "encrypt exception: " + e);
			submitButton.setEnabled(true);
			Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_mod_fail),
					Toast.LENGTH_SHORT).show();
		}
	}


	/* 
     * Get the current system language
     */
	public String getLanguage() {

		// Locale.getLanguage returns only the language part, so "zh" matches every Chinese locale
		// whatever its region.
		String lan = "";
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//7.0有多语言设置获取顶部的语言
			Locale locale = getResources().getConfiguration().getLocales().get(0);
			lan = locale.getLanguage();
		}else{
			lan = Locale.getDefault().getLanguage();
		}

		Log.i(TAG, "Language: " + lan);
		return lan;
	}
}
