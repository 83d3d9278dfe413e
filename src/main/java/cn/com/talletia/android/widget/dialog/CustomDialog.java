/*
 * A modal dialog built on Android's Dialog. It inflates a layout named by resource name, fills in
 * the title, the message and the buttons, and tags each button with an int so that one click
 * listener can tell them apart. The init helpers find views inside contentView, which
 * initContentView sets and onStop clears, so a layout must be inflated before any of them is
 * called. show and dismiss register the dialog with the event bus and unregister it, logging any
 * exception instead of rethrowing it. Window helpers set gravity, offset, dim, and a size taken as
 * a fraction of the screen that depends on orientation.
 */
package cn.com.talletia.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.StringUtil;
import cn.com.talletia.android.eventbus.ZteEventBus;
import cn.com.talletia.android.resource.inflater.BaseLayoutInflater;
import cn.com.talletia.android.resource.util.ResourceUtil;

import java.lang.ref.WeakReference;

/**
 * @description:
 * Use this dialog replace of android system dialog.<br>
 * 
 * Example:<br>
 * custom_dialog.initInfoDialogView(getResources().getString(R.string.sos_contact_name), "00001", "test", "Confirm", new OnClickListener() {
 *     
 *     @Override
 *     public void onClick(View v) {
 *         if((Integer)v.getTag() == CustomDialog.TAG_CONFIRM) {
 *             custom_dialog.dismiss();
 *         }
 *     }
 * });
 */
public class CustomDialog extends Dialog
{
    //tag for close button
    public static final int TAG_CLOSE = 0;
    //tag for submit button
    public static final int TAG_SUBMIT = 1;
    //tag for exit app button
    public static final int TAG_EXIT_APP = 2;
    //tag for confirm button
    public static final int TAG_CONFIRM = 3;
    //tag for retry button
    public static final int TAG_RETRY = 4;
    //tag for cancel button
    public static final int TAG_CANCLE = 5;
    //tag for back button
    public static final int TAG_BACK = 6;
    
    private static final String TAG = CustomDialog.class.getSimpleName();
    
    /**
     * Set by initContentView and nulled in onStop; every init helper dereferences it, so calling
     * one before a layout is inflated or after the dialog stops throws a NullPointerException.
     */
    protected View contentView;
    protected ResourceUtil resourceUtil;
    /**
     * A weak reference does not keep the activity reachable, so getCurrentContent can return null
     * once the activity has been collected.
     */
    protected WeakReference<Context> currentContentRef;
    
    public CustomDialog(Activity context)
    {
        // The theme id is looked up by the style name "ThemeDialog" through a temporary
        // ResourceUtil built on the activity.
        this(context , new ResourceUtil(context).getStyleResourceId("ThemeDialog"));
    }
    
    public CustomDialog(Activity context, int theme)
    {
        super(context, theme);
        currentContentRef = new WeakReference<Context>(context);
        resourceUtil = new ResourceUtil(context.getApplicationContext());
        // Back presses and touches outside the window do not close the dialog; it closes only
        // through dismiss.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    
    public View getContentView()
    {
        return contentView;
    }
    
    public View initInfoDialogView(String title, String errorCode, String message,
            String strBtn, View.OnClickListener listener)
    {
        // The "dialog_message" layout must contain tv_title, tv_msg and btn_confirm; a missing id
        // makes findViewById return null, and the next call on that view throws.
        initContentView(resourceUtil.getLayoutResourceId("dialog_message"));
        //initialize title
        initTitle(title, resourceUtil.getIDResourceId("tv_title"));
        //initialize message
        initMessageContent(errorCode, message, resourceUtil.getIDResourceId("tv_msg"));
        //initialize confirm button
        initConfirmButton(strBtn,resourceUtil.getIDResourceId("btn_confirm"), listener);
        return contentView;
    }
    
    public View initConfirmCancelDialog(String title, String errorCode,String message,
    		String strBtn1,String strBtn2, View.OnClickListener listener)
    {
        // Uses the default tags, so the listener sees TAG_CONFIRM for the first button and
        // TAG_CANCLE for the second.
        return initConfirmCancelDialog(title, errorCode, message, strBtn1, TAG_CONFIRM, strBtn2, TAG_CANCLE, listener);
    }
    
    public View initConfirmCancelDialog(String title, String errorCode, String message, 
            String strBtn1, int iTag1, String strBtn2, int iTag2, View.OnClickListener listener)
    {
        // Both buttons get the same listener, which must branch on the Integer tag of the clicked
        // view.
        initContentView(resourceUtil.getLayoutResourceId("dialog_confirm_cancel_message"));
        //initialize title
        initTitle(title, resourceUtil.getIDResourceId("tv_title"));
        //initialize message
        initMessageContent(errorCode, message, resourceUtil.getIDResourceId("tv_msg"));
        //initialize confirm button
        initConfirmButton(strBtn1,iTag1, resourceUtil.getIDResourceId("btn_confirm"), listener);
        //initialize cancel button
        initCancelButton(strBtn2,iTag2, resourceUtil.getIDResourceId("btn_cancel"), listener);
        return contentView;
    }
    
    public View initContentView(int layoutID)
    {
    	// Calling this again replaces the previous layout and contentView, so a dialog can be
    	// re-initialised with a different layout.
    	contentView = BaseLayoutInflater.from(getContext()).inflate(layoutID, null);
    	setContentView(contentView);
    	return contentView;
    }
    
    private void initConfirmButton(String confirmButtonText,int confirmButtonID,
    		View.OnClickListener listener)
    {
        initConfirmButton(confirmButtonText, TAG_CONFIRM, confirmButtonID, listener);
    }
    
    public void initConfirmButton(String confirmButtonText,int confirmButtonTag,int confirmButtonID,
    		View.OnClickListener listener)
    {
    	Button btnConfirm =(Button)contentView.findViewById(confirmButtonID);
    	btnConfirm.setOnClickListener(listener);
    	btnConfirm.setText(confirmButtonText);
    	// The int is autoboxed to an Integer, which is why listeners cast the result of getTag()
    	// to Integer.
    	btnConfirm.setTag(confirmButtonTag);
    }
    
    public void initCancelButton(String cancelButtonText,int cancelButtonTag,int cancelButtonID,
    		View.OnClickListener listener)
    {
    	Button btnCancel = (Button)contentView.findViewById(cancelButtonID);
    	btnCancel.setOnClickListener(listener);
    	btnCancel.setText(cancelButtonText);
    	btnCancel.setTag(cancelButtonTag);
    }
    
    public void initTitle(String title, int titleViewID)
    {
    	TextView tvTitle = (TextView) contentView.findViewById(titleViewID);
    	tvTitle.setText(title);
    }
    
    private void initMessageContent(String errorCode, String message, int msgViewID)
    {
    	TextView tvMsg = (TextView) contentView.findViewById(msgViewID);
    	String strMsgFmt = formatMessageContent(errorCode, message);
    	tvMsg.setText(strMsgFmt);
    }
    
    
    /**
     * Protected so a subclass can change the text. Example: errorCode "00001" and message "test"
     * give "test", a newline, then "(" + label + "00001)". A null or empty code returns the
     * message unchanged.
     */
    protected String formatMessageContent(String errorCode,String message)
    {
        //append the error code below the message
        if(!StringUtil.isEmpty(errorCode))
        {
            String errorCodeLabel = resourceUtil.getResourceString("common_dialog_content_error_code_label");
        	message += "\n(" + errorCodeLabel + errorCode+")";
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
        // After the dialog stops, initContentView must run again before any other init helper is
        // used.
        contentView = null;
    }

    @Override
    public void dismiss()
    {
        Log.d(TAG, "custom dialog dismiss!");
        try
        {
            // If unregister throws, super.dismiss is skipped and the exception is only logged, so
            // the dialog stays on screen.
            ZteEventBus.unregister(this);
            super.dismiss();
        }catch(Exception e){
            Log.w(TAG, "custom dialog dismiss error", e);
        }
    }
    
    @Override
    public void show()
    {
        try
        {
            // Registration comes first; if it throws, the dialog is not shown and only a warning
            // is logged.
            ZteEventBus.register(this);
            super.show();
        }catch(Exception e){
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
    
    public void onEvent(Object event)
    {
        // The default handler only logs the event; a subclass can override it to react to events
        // posted on the bus.
        Log.v(TAG, "onEvent:"+event);
    }
    
    
    public void setGravityAndXY(int gravity , int x , int y)
    {
        WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.gravity = gravity;
        wmlp.x = x;
        wmlp.y = y;
        // The attributes are changed on the object returned by getAttributes, and setAttributes
        // applies them to the window.
        this.getWindow().setAttributes(wmlp);
    }
    
    /**
     * @param dimAmount dim amount behind the dialog window
     */
    public void setDimAmount(float dimAmount){
    	WindowManager.LayoutParams wmlp = this.getWindow().getAttributes();
        wmlp.dimAmount = dimAmount;
    }
    
    /**
     * default set show width height
     */
    public void setDefaultWidthHeight(){
    	// Landscape gives half the width and two thirds of the height; portrait gives three
    	// quarters of the width and one third of the height.
    	setWidthHeight(0.5F, 0.67F, 0.75F, 0.33F);
    }
    
    /**
     * 
     * @param hX  横屏 宽度比例
     * @param hY  横屏 高度比例
     * @param vX  竖屏 宽度比例
     * @param vY  竖屏 高度比例
     */
    public void setWidthHeight(float hX , float hY , float vX , float vY){
    	android.view.WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    	// This fails with a NullPointerException if the activity behind the weak reference has
    	// already been collected.
    	DisplayMetrics dm = this.getCurrentContent().getResources().getDisplayMetrics();
    	//竖屏
		if(dm.widthPixels < dm.heightPixels ){
			lp.width = (int) (dm.widthPixels * vX);
			lp.height = (int) (dm.heightPixels * vY);
		}else{
			lp.width = (int) (dm.widthPixels * hX);
			lp.height = (int) (dm.heightPixels * hY);
		}
		this.getWindow().setAttributes(lp);
    }
}
