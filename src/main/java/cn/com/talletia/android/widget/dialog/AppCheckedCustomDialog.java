/*
 * A dialog the user cannot cancel, which inflates a named layout and fills its title, message and
 * buttons, looking each view up by resource name. Each button gets an integer tag, so one shared
 * click listener can tell the buttons apart. initContentView must run before the other init
 * methods, since they all search contentView, which onStop sets back to null. show registers the
 * dialog with the event bus and dismiss unregisters it, so onEvent overrides get events while the
 * dialog is shown. Other helpers place, dim and size the window.
 */
package cn.com.talletia.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.eventbus.ZteEventBus;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;
import cn.com.talletia.android.resource.util.ResourceUtil;

import java.lang.ref.WeakReference;

public class AppCheckedCustomDialog extends Dialog
{
	private static final String TAG = AppCheckedCustomDialog.class.getSimpleName();
	/**
	 * A weak reference, so the dialog does not keep the Activity reachable; getCurrentContent can
	 * therefore return null.
	 */
	protected WeakReference<Context> currentContentRef;
	protected ResourceUtil resourceUtil;
	protected View contentView;

	/**
	 * These values are stored as button tags, letting a shared listener identify the clicked
	 * button.
	 */
	public static final int TAG_CLOSE = 0;
	public static final int TAG_SUBMIT = 1;
	public static final int TAG_EXIT_APP = 2;
	public static final int TAG_CONFIRM = 3;
	public static final int TAG_RETRY = 4;
	public static final int TAG_CANCLE = 5;
	public static final int TAG_BACK = 6;
	public AppCheckedCustomDialog(Activity context) {
		// Resolves the style named AppCheckTheme by name and hands it to the themed constructor.
		this(context,new ResourceUtil(context).getStyleResourceId("AppCheckTheme"));

	}
	
	
	public AppCheckedCustomDialog(Activity context,int theme) {
		super(context, theme);
		currentContentRef = new WeakReference<Context>(context);		
		resourceUtil = new ResourceUtil(context.getApplicationContext());
		
		// Neither the back key nor an outside touch closes it, so it closes only through code that
		// calls dismiss, such as a button listener.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		
		Window window = this.getWindow();
		// Pans the window instead of resizing it, and keeps the soft keyboard hidden when the
		// dialog opens.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);	
	}
	public View getContentView(){
		return contentView;
	}
	public View initInfoDialogView(String title, String errorCode, String message,
			String strBtn, View.OnClickListener listener) {
		// Inflating must come first: the calls below use findViewById on contentView, which would
		// be null without it.
		initContentView(resourceUtil.getLayoutResourceId("dialog_message"));
		initTitle(title, resourceUtil
				.getIDResourceId("tv_title"));

		initMessageContent(errorCode, message, resourceUtil
				.getIDResourceId("tv_msg"));
		// This overload gives the single button the TAG_CONFIRM tag.
		initConfirmButton(strBtn,resourceUtil
				.getIDResourceId("btn_confirm"), listener);

		return contentView;
	}
	
	public View initConfirmCancelDialog(String title, String errorCode,
			String message, String strBtn1, String strBtn2,
			View.OnClickListener listener) {

		// The default tags are 3 (TAG_CONFIRM) for the first button and 5 (TAG_CANCLE) for the
		// second.
		return initConfirmCancelDialog(title, errorCode, message, strBtn1,
				TAG_CONFIRM, strBtn2, TAG_CANCLE, listener);
	}

	public View initConfirmCancelDialog(String title, String errorCode,
			String message, String strBtn1, int iTag1, String strBtn2,
			int iTag2, View.OnClickListener listener) {
		
		initContentView(resourceUtil.getLayoutResourceId("dialog_confirm_cancel_message"));
		initTitle(title, resourceUtil
				.getIDResourceId("tv_title"));

		initMessageContent(errorCode, message, resourceUtil
				.getIDResourceId("tv_msg"));

		initConfirmButton(strBtn1, iTag1, resourceUtil
				.getIDResourceId("btn_confirm"), listener);
		// Both buttons get the same listener, so only the tag tells them apart.
		initCancelButton(strBtn2, iTag2, resourceUtil
				.getIDResourceId("btn_cancel"), listener);

		return contentView;
	}
	public View initContentView(int layoutID){
		contentView = BaseLayoutInflater.from(getContext()).inflate(layoutID, null); 
		// contentView is assigned before it is shown, so the finders used by the init methods
		// search the new layout.
		setContentView(contentView);
		return contentView;
	}
	private void initConfirmButton(String confirmButtonText,
			int confirmButtonID, View.OnClickListener listener) {
		initConfirmButton(confirmButtonText, TAG_CONFIRM, confirmButtonID,
				listener);

	}
	public void initConfirmButton(String confirmButtonText,
			int confirmButtonTag, int confirmButtonID,
			View.OnClickListener listener) {
		
		// Throws if the id is missing from contentView or the view is not a Button.
		Button btnConfirm = (Button) contentView
				.findViewById(confirmButtonID);
		btnConfirm.setOnClickListener(listener);
		btnConfirm.setText(confirmButtonText);
		btnConfirm.setTag(confirmButtonTag);

	}

	public void initCancelButton(String cancelButtonText, int cancelButtonTag,
			int cancelButtonID, View.OnClickListener listener) {
		Button btnCancel = (Button) contentView.findViewById(cancelButtonID);

		btnCancel.setOnClickListener(listener);
		btnCancel.setText(cancelButtonText);
		btnCancel.setTag(cancelButtonTag);
	}

	public void initTitle(String title, int titleViewID) {
		TextView tvTitle = (TextView) contentView.findViewById(titleViewID);
		tvTitle.setText(title);
	}

	private void initMessageContent(String errorCode, String message,
			int msgViewID) {
		TextView tvMsg = (TextView) contentView.findViewById(msgViewID);
		String strMsgFmt = formatMessageContent(errorCode, message);
		tvMsg.setText(strMsgFmt);

	}

	protected String formatMessageContent(String errorCode, String message) {

		// With error code "E12" and message "Failed", the result is "Failed", then a line break,
		// then "(" plus the label plus "E12)". An empty code leaves the message unchanged.
		if (!StringUtil.isEmpty(errorCode)) {
			String errorCodeLabel = resourceUtil
					.getResourceString("common_dialog_content_error_code_label");
			message += "\n(" + errorCodeLabel + errorCode + ")";
		}

		return message;
	}

	@Override
	public void setContentView(View layoutView) {
		super.setContentView(layoutView);
	}
	@Override
	protected void onStop() {
		super.onStop();
		// After the dialog stops, the init methods need initContentView again before they will
		// work.
		contentView = null;
	}

	@Override
	public void dismiss() {
		Log.d(TAG, "custom dialog dismiss!");
		// Errors are logged and swallowed, so dismiss never throws to its caller; if unregister
		// throws, super.dismiss is skipped.
		try {
			ZteEventBus.unregister(this);
			super.dismiss();
		} catch (Exception e) {
			Log.w(TAG, "custom dialog dismiss error", e);
		}
	}

	@Override
	public void show() {
		try {
			// Registers before showing, so events posted while the dialog appears reach onEvent.
			ZteEventBus.register(this);
			super.show();
		} catch (Exception e) {
			Log.w(TAG, "custom dialog show error", e);
		}
	}
	public Context getCurrentContent()
	{
		return currentContentRef.get();
	}
	
	
	public void postEvent(Object event){
		ZteEventBus.postEvent(event);
	}
	
	/**
	 * Meant to be overridden by subclasses to handle events.
	 * */
	public void onEvent(Object event){
		// The default handler only logs; subclasses override it to react.
		Log.v(TAG, "onEvent:" + event);
	}
	public void setGravityAndXY(int gravity,int x,int y){
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		// The gravity sets which edges the x and y offsets are measured from.
		wmlp.gravity = gravity;
		wmlp.x = x;
		wmlp.y = y;
	}
	public void setDimAmount(float dimAmount){
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();
		wmlp.dimAmount = dimAmount;
	}

	public void setDefaultWidthHeight(){
		// Landscape uses half the width and two thirds of the height; portrait uses three quarters
		// of the width and a third of the height.
		setWidthHeight(0.5f, 0.67f,0.75f,0.33f);
	}
	public void setWidthHeight(float hX, float hY,float vX, float vY){
		
		android.view.WindowManager.LayoutParams lp=getWindow().getAttributes();
		// Needs the Activity to still be reachable, since getCurrentContent may return null.
		DisplayMetrics dm = getCurrentContent().getResources().getDisplayMetrics();
		// portrait uses the v factors, landscape the h factors
		if (dm.widthPixels < dm.heightPixels) {
			// On a 1080x1920 portrait screen with 0.75 and 0.33, this gives a width of 810 and a
			// height of (int)(1920*0.33) = 633. A square screen takes the landscape branch.
			lp.width = (int) (dm.widthPixels * vX);
			lp.height = (int) (dm.heightPixels * vY);
		} else {
			lp.width = (int) (dm.widthPixels * hX);
			lp.height = (int) (dm.heightPixels * hY);
		}

		// Writes the new size back so the window picks it up.
		getWindow().setAttributes(lp);
	}
	
}
