/*
 * Handles the latest-version reply. It compares the server's version code with the installed one
 * and stores report ids and the version code in shared preferences. It then either toasts that no
 * update exists or posts the update dialog to the main thread. The dialog's update button starts a
 * multi-part APK download into the app's storage directory. The download callbacks drive the
 * progress bar, restore the button on errors, dismiss the dialog and report the finished download.
 * appUpdateManager must be set through its setter before a success reply or any dialog work, since
 * those paths read its context and resource lookups.
 */
package cn.com.talletia.android.appupdate.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.talletia.android.appupdate.AppUpdateManager;
import cn.com.talletia.android.appupdate.multi.MultiDownloadCallBackNew;
import cn.com.talletia.android.appupdate.multi.MultiDownloadManagerNew;
import cn.com.talletia.android.appupdate.util.AppUpdateUtil;
import cn.com.talletia.android.appupdate.view.NumberProgressBar;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.NetworkUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.android.http.handler.BaseAsyncHttpResponseHandler;
import cn.com.talletia.android.http.multi.MultiDownloadManager;
import cn.com.talletia.android.widget.dialog.CustomDialog;
import cn.com.talletia.android.widget.dialog.DialogManager;

import java.io.File;
import java.io.IOException;

@SuppressLint("HandlerLeak")
public class LatestVersionHttpResponseHandler<T extends LatestVersionHttpResponse>
        extends BaseAsyncHttpResponseHandler<T> {
    private static final String TAG = LatestVersionHttpResponseHandler.class
            .getSimpleName();

    protected LatestVersionHttpRequest latestVersionHttpRequest;

	/**
	 * Rebuilt unless it is currently showing. A showing dialog is dismissed, then refilled and
	 * shown again.
	 */
	protected CustomDialog updateVersionInfoDialog;

    protected AppUpdateManager appUpdateManager;


    /**
     * Both views are reassigned each time the dialog is filled. The click listener and download
     * callbacks read them, so those paths need popUpdateVersionInfoDialog to have run first.
     */
    private NumberProgressBar mNumberProgressBar ;
	private Button mUpdateBtn;

    public LatestVersionHttpResponseHandler() {
        super();
    }

    public LatestVersionHttpResponseHandler(boolean isShowDialogFlag) {
        super(isShowDialogFlag);
    }

    @Override
    public void onSuccessTrans(T responseModelVO) {
        super.onSuccessTrans(responseModelVO);

        Log.i(TAG, "Latest Version onSuccessTrans...");

        // A failure to serialise for the log is ignored, so logging never stops the handling.
        try {
            Log.i(TAG, "Latest Version ResponseContent = "
                    + JsonUtil.toJson(responseModelVO));
        } catch (Exception e) {

        }
		// A null response counts as no new version: it skips every preference write and falls
		// through to the no-update toast.
		boolean bHasNewVerison = false;
		if (responseModelVO != null) {
			bHasNewVerison = isHasAppNewVersion(appUpdateManager.getVersionCode(),
					responseModelVO.getBo().getVersion_code());
			
				// report_id and version_code are written whether or not the version is newer. The
				// download success callback later reads report_id to report the download.
				SharedPreferencesUtil.getInstance(appUpdateManager.getContext())
						.addOrModify("report_id",
								responseModelVO.getBo().getId());
				
				SharedPreferencesUtil.getInstance(appUpdateManager.getContext())
						.addOrModify("version_code",
								String.valueOf(responseModelVO.getBo().getVersion_code()));
				
			}
        if (bHasNewVerison) {
            onHasNewVersion(responseModelVO);
        } else {
	        if (responseModelVO != null) {
	        // The id is stored as report_pre_id only when no newer version exists.
	        SharedPreferencesUtil.getInstance(appUpdateManager.getContext())
	                .addOrModify("report_pre_id",
	                        responseModelVO.getBo().getId());
	        }
            onNotHasNewVersion(responseModelVO);
        }

    }

    /**
     * Does not call super, so only the log line runs on a business failure.
     */
    @Override
    public void onFailureTrans(T responseModelVO) {

        Log.i(TAG, "Latest Version onFailureTrans...");

        try {
            Log.i(TAG, "Latest Version ResponseContent = "
                    + JsonUtil.toJson(responseModelVO));
        } catch (Exception e) {

        }

    }

    @Override
    public void onPopUpErrorDialog(String strTitle, String strCode,
            String strMsg) {

        Log.i(TAG, "Latest Version onPopUpErrorDialog...");

        super.onPopUpErrorDialog(strTitle, strCode, strMsg);
    }

    /**
     * Strict greater-than on long codes: remote 105 against local 104 gives true, and equal codes
     * give false.
     */
    protected boolean isHasAppNewVersion(long appCurrentVersion, long latestVersion) {
		boolean hasNewVersion;
        try {
			Log.d(TAG, "strLocalVer : " + appCurrentVersion
                    + " , strRemoteVer : " + latestVersion);
			if (latestVersion > appCurrentVersion)
            	hasNewVersion = true;
            else
                hasNewVersion = false;
        } catch (NumberFormatException e) {
            Log.w(TAG, "check new version NumberFormatException", e);
            hasNewVersion = false;
        } catch (Exception e) {
            Log.w(TAG, "check new version error", e);
            hasNewVersion = false;
        }

        return hasNewVersion;
    }

    /**
     * The mandatory flag is computed first. The dialog is then posted to the main looper, so view
     * work runs on the UI thread whichever thread delivered the response.
     */
    protected void onHasNewVersion(final T responseModelVO) {
        final boolean ifMustUpdate = ifMustUpdate(responseModelVO);
        Handler mHandler = new Handler(Looper.getMainLooper());
         mHandler.post(new Runnable() {
             @Override
             public void run() {
                 popUpdateVersionInfoDialog(responseModelVO, ifMustUpdate);
             }
         });
    }
    
    /**
     * Only a force_upgrade value of exactly 1 makes the update mandatory; for example 0 or 2
     * leaves it optional.
     */
    protected boolean ifMustUpdate(final T responseModelVO){
    	boolean reasult = false;
    	if(1 == responseModelVO.getBo().getForce_upgrade().intValue()){
			reasult = true;
		}
    	return reasult;
    }

    protected void onNotHasNewVersion(final T responseModelVO) {

        // Toast
        Toast.makeText(
                appUpdateManager.getContext(),
                getViewStringID("lib_update_no_new_version"),
                Toast.LENGTH_SHORT).show();
    }

    protected void onCancelNewOptionVersion(final T newVersionReponse) {
    	
    }

    /**
     * Calls finish() on the context returned by the manager.
     */
    protected void onExistNewMustUpdateVersion(final T newVersionReponse) {
        appUpdateManager.getContext().finish();
    }

    protected void popUpdateVersionInfoDialog(final T resp, final boolean ifMustUpdate) {
        MultiDownloadManager.IS_APPCENTER_DOWNLOAD_FLAG = false;

        // popup Dialog
        if (this.updateVersionInfoDialog != null && this.updateVersionInfoDialog.isShowing()) {
            this.updateVersionInfoDialog.dismiss();
        } else {
            this.updateVersionInfoDialog = DialogManager.createCustomDialog(appUpdateManager.getContext());
            this.updateVersionInfoDialog
                    .initContentView(getViewLayoutID("lib_update_app_dialog"));

        }

        // update version info
        View dialogView = updateVersionInfoDialog.getContentView();

        TextView tvNewVersionNumber = (TextView) dialogView
                .findViewById(getViewResourceID("tv_new_version_number_c"));
        // Prefixes the name, so "2.3.1" is shown as "V2.3.1".
        tvNewVersionNumber.setText("V"+resp.getBo().getVersion_name());

        TextView contentWebView = (TextView) dialogView
                .findViewById(getViewResourceID("tv_update_msg_c"));
        // language
        String language = AppUpdateUtil.readLanguage(dialogView.getContext());
        String strLateVerDesc = resp.getBo().getSummary();
        // The English summary is used only when the stored language is exactly "en". Any other
        // value, including null, keeps the default summary.
        if ("en".equals(language)) {
			strLateVerDesc = resp.getBo().getSummary_en();
		}
        if (strLateVerDesc != null) {
			// The regex matches a literal backslash followed by n, so summaries stored with
			// escaped newlines are shown with real line breaks.
			strLateVerDesc = strLateVerDesc.replaceAll("\\\\n", "\n");
		}
        contentWebView.setText(strLateVerDesc);

        // One listener serves both the update and cancel buttons and tells them apart by view id.
        UpdateVersionInfoOnClickListener userOprListener = new UpdateVersionInfoOnClickListener(
                resp);

        mNumberProgressBar = (NumberProgressBar) dialogView.findViewById(getViewResourceID("npb"));

		mUpdateBtn = (Button) dialogView.findViewById(getViewResourceID("btn_update_c"));

		mUpdateBtn.setOnClickListener(userOprListener);

		ImageView btnCancel = (ImageView) dialogView
                .findViewById(getViewResourceID("btn_cancel_c"));
        btnCancel.setOnClickListener(userOprListener);
        LinearLayout layoutClose = (LinearLayout)dialogView.findViewById(getViewResourceID("ll_close"));
		// A forced update cannot be dismissed by touching outside, and its close area is hidden.
		// An optional update keeps both.
		updateVersionInfoDialog.setCanceledOnTouchOutside(1 != resp.getBo().getForce_upgrade().intValue());
        if(1 == resp.getBo().getForce_upgrade().intValue()){
			if(layoutClose.getVisibility() == View.VISIBLE)
				layoutClose.setVisibility(View.GONE);
		}
		updateVersionInfoDialog.show();
	}

    /**
     * 多线程下载apk，并完成安装过程。
     * 
     * @param appInfoVO
     *            更新版本信息
     */
    public void multiDownloadAndInstallApk(
            final T appInfoVO) {
        if (NetworkUtil.isNetworkAvailable(this.mContextRef.get())) {
            File dir = appUpdateManager.getAppStorage();

            File apkFile = new File(dir, appInfoVO.getBo().getPackage_name()
                    + "_" + appInfoVO.getBo().getVersion_name()
                    + ".apk");
            // The package and version names from the response go into the file name. The
            // canonical-path check therefore rejects any result that lands outside dir, e.g. a
            // version name of "../x". In that case the button is shown again and the cancel hook
            // runs instead of a download.
            if (!isInsideDir(dir, apkFile)) {
                Log.w(TAG, "apk file is outside the app storage directory");
                mUpdateBtn.setVisibility(View.VISIBLE);
                onCancelNewOptionVersion(appInfoVO);
                return;
            }

            final String appName = appInfoVO.getBo().getPackage_name()
                    + "_" + appInfoVO.getBo().getVersion_name()
                    + ".apk";
            final String appDL = appInfoVO.getBo().getUrl();
            final String strFullDL = appDL;
            Log.i(TAG, "【download url】" + strFullDL);
			// The visible bar also marks a download in progress: the click listener checks isShown
			// to refuse a second start.
			mNumberProgressBar.setVisibility(View.VISIBLE);
            MultiDownloadCallBackNew callBackNew = new MultiDownloadCallBackNew() {
                @Override
                public void onSuccessTrans() {
					dismissUpdateDialog();
                    Log.i(TAG, "Mutil Download onSuccessTrans...");
                    String reportId = SharedPreferencesUtil
                            .getInstance(appUpdateManager.getContext())
                            .getString("report_id", "");
                    if (reportId != null && !"".equals(reportId)) {
                        appUpdateManager.reportDownload(
                                appUpdateManager.getContext(), reportId);
                    }
                }

                @Override
                public void onProgress(final int size) {
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            int downloaded_size = size;
							// size is treated as a percentage because the maximum is fixed at 100;
							// for example 42 fills 42% of the bar.
							mNumberProgressBar.setProgress(Math.round(downloaded_size));
							mNumberProgressBar.setMax(100);
                        }
                    });
                }

                @Override
                public void onParamsError() {
					// Hides the bar and restores the update button so the user can tap again.
					mNumberProgressBar.setVisibility(View.GONE);
					mUpdateBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onHttpError() {
                    // Toast needs a Looper, so the views and the Toast are handled on the main thread
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
					mNumberProgressBar.setVisibility(View.GONE);
					mUpdateBtn.setVisibility(View.VISIBLE);
					Toast.makeText(appUpdateManager.getContext(),
                            getViewStringID("lib_update_toast_no_network"), 0)
                            .show();
                        }
                    });
                }

                @Override
                public void onClose() {
                    dismissUpdateDialog();

                }
            };
            // Passes the target file, the response's MD5 and the package name to the downloader,
            // then starts the download at once.
            new MultiDownloadManagerNew.Builder().setContext(this.mContextRef.get())
                    .setAppUrl(strFullDL).setAppsDir(dir).setAppName(appName)
                    .setAppDL(appDL).setApkFile(apkFile)
                    .setApkMD5(appInfoVO.getBo().getMd5())
                    .setPackageName(appInfoVO.getBo().getPackage_name())
                    .setCallBackNew(callBackNew).build().startMultiDownload();

        } else {
            Toast.makeText(mContextRef.get(),
                    getViewStringID("lib_update_toast_no_network"), Toast.LENGTH_SHORT).show();
            // Runs the cancel hook when no network is available, after the no-network toast.
            onCancelNewOptionVersion(appInfoVO);
        }
    }

	/**
	 * The bar is hidden before dismissing. A later showing of the same dialog then starts with the
	 * bar hidden, and the listener accepts a new tap.
	 */
	private void dismissUpdateDialog() {
		mNumberProgressBar.setVisibility(View.GONE);
		updateVersionInfoDialog.dismiss();
	}

	/**
	 * A trailing separator is added before the prefix test, so a sibling such as /data/apps2/x.apk
	 * does not match base /data/apps, and dir itself is also rejected. Any IOException during
	 * canonicalisation counts as outside.
	 */
	private static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

    /**
     * An inner class, so it can reach the handler's views, manager and download method.
     */
    class UpdateVersionInfoOnClickListener implements View.OnClickListener {

        private T resp;

        public UpdateVersionInfoOnClickListener(final T resp) {
            super();
            this.resp = resp;
        }

        @Override
        public void onClick(View view) {
            int vId = view.getId();
            if (vId == getViewResourceID("btn_update_c")) {
				// While the bar is visible a download is running, so a second tap only shows a
				// toast.
				if(!mNumberProgressBar.isShown()){
					mUpdateBtn.setVisibility(View.GONE);
                    multiDownloadAndInstallApk(resp);
                }else {
                    Toast.makeText(appUpdateManager.getContext(),
                                    getViewStringID("lib_update_toast_downLoading"), 0)
                                    .show();
				}
            }
            // Cancel hides the bar, dismisses the dialog and runs the cancel hook, which is empty
            // in this class.
            if (vId == getViewResourceID("btn_cancel_c")) {
				dismissUpdateDialog();
                onCancelNewOptionVersion(resp);
            }

        }
    }

    public AppUpdateManager getAppUpdateManager() {
        return appUpdateManager;
    }

    public void setAppUpdateManager(AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    public CustomDialog getUpdateVersionInfoDialog() {
        return updateVersionInfoDialog;
    }

    public void setUpdateVersionInfoDialog(
            CustomDialog updateVersionInfoDialog) {
        this.updateVersionInfoDialog = updateVersionInfoDialog;
    }

    public LatestVersionHttpRequest getLatestVersionHttpRequest() {
        return latestVersionHttpRequest;
    }

    public void setLatestVersionHttpRequest(LatestVersionHttpRequest latestVersionHttpRequest) {
        this.latestVersionHttpRequest = latestVersionHttpRequest;
    }
    
    /**
     * These three lookups resolve resources by name through the manager's resource util, so
     * appUpdateManager must already be set.
     */
    private int getViewLayoutID(String res)
    {
        return appUpdateManager.getResourceUtil().getLayoutResourceId(res);
    }

    private int getViewResourceID(String res)
    {
        return appUpdateManager.getResourceUtil().getIDResourceId(res);
    }

    private String getViewStringID(String res)
    {
        return appUpdateManager.getResourceUtil().getResourceString(res);
    }
}
