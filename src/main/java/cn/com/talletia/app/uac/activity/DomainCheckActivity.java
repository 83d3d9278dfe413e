/*
 * Shows the saved server list, checks each server once on a background thread and stores the
 * user's choice. initData builds index-aligned names and addresses from the saved deploy items,
 * fills domainCheckList with name-only rows for the adapter and starts a thread. For each server,
 * that thread times an HTTP POST, resolves the host, masks the resolved address and reads the
 * device address, then replaces the row and messages the handler. The handler refreshes the
 * adapter and closes the progress dialog. Back, Done and the system back key all lead to a
 * settings screen chosen by isFromLogin, and Done first saves the selection.
 */
package cn.com.talletia.app.uac.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talletia.android.app.activity.BaseActivity;
import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.app.uac.R;
import android.support.v7.widget.DividerItemDecoration;
import cn.com.talletia.app.uac.adapter.DomainRecyclerViewAdapter;
import cn.com.talletia.app.uac.manager.UACAuthDataFileManager;
import cn.com.talletia.app.uac.model.global.GlobalDeloyItem;
import cn.com.talletia.app.uac.model.global.GlobalDeployDomainCheck;
import cn.com.talletia.app.uac.util.MobileInfoUtil;
import cn.com.talletia.app.uac.util.ProgressDialogUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import roboguice.inject.InjectView;

public class DomainCheckActivity extends BaseActivity implements View.OnClickListener {
    private static String TAG = DomainCheckActivity.class.getSimpleName();
    @InjectView(R.id.recyclerview)
    private RecyclerView recyclerview;
    @InjectView(R.id.domain_goback)
    private RelativeLayout domain_goback;
    @InjectView(R.id.domain_done)
    private TextView domain_done;
    @InjectView(R.id.domain_no_info)
    private RelativeLayout domain_no_info;

    private Context mContext;
    private SharedPreferencesUtil sharedUtil;
    /**
     * Set by checkNativeLanguageSet; initData reads it to pick Chinese or English area names.
     */
    private boolean isCNLanguageFlag = false;
    private ProgressDialogUtil progressDialog;
    /**
     * Selected row index: -1 until initData loads the saved choice, then changed by row clicks and
     * written back on Done.
     */
    private int lastSelected = -1;
    /**
     * True only when the launching intent carries the extra isFromLogin with that same string as
     * its value; skipToHome reads it to pick its target.
     */
    private boolean isFromLogin=false;
    /**
     * Written by the check thread and by the UI thread through onDestroy, hence volatile; once
     * true, the check loop ends after its current pass and stopDomainThread does nothing.
     */
    private volatile boolean stopThread = false;
    private Thread domainCheckThread;

    private DomainRecyclerViewAdapter mAdapter;
    /**
     * These lists are index-aligned: entry i of the names, the addresses and the check rows all
     * describe the same server.
     */
    private List<String> domainNameList;
    private List<String> domainUrlList;
    /**
     * Shared by the check thread, which replaces rows by index, by the handler messages and by the
     * adapter created in initData.
     */
    private List<GlobalDeployDomainCheck> domainCheckList;
    private List<GlobalDeloyItem> globalDeloyItems;
    private UACAuthDataFileManager fileManager;

    @Override
    protected void initContentView() {
        super.initContentView();
        mContext = this;
        // Sets isCNLanguageFlag, which initData later reads when it builds the name list.
        checkNativeLanguageSet();
        setContentView(R.layout.uac_domain_activity_layout);
        sharedUtil = SharedPreferencesUtil.getInstance(this);
        fileManager = new UACAuthDataFileManager(mContext);
        // The dialog stays up until the first check result reaches BinderListData, or until
        // initData finds no saved servers.
        startProgressDialog();

        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The extra must hold the string isFromLogin itself; any exception while reading the
            // extras leaves the flag false.
            if(getIntent().getExtras() !=null){
                String getFlag=getIntent().getExtras().getString("isFromLogin");
                if("isFromLogin".equals(getFlag)){
                    isFromLogin=true;
                }else{
                    isFromLogin=false;
                }
            }
        } catch (Exception e) {
            isFromLogin=false;
            e.getMessage();
        }
        // Uses sharedUtil and fileManager created in initContentView; the default 0 selects the
        // first server when nothing was saved.
        lastSelected = sharedUtil.getInt("UACDomainSelect", "defaultSelect", 0);
        domainNameList = new ArrayList<>();
        domainUrlList = new ArrayList<>();
        domainCheckList = new ArrayList<>();

        globalDeloyItems = fileManager.readGlobalDomainFromFile();
        if (globalDeloyItems != null && !globalDeloyItems.isEmpty()) {

            for (int i = 0; i < globalDeloyItems.size(); i++) {
                if (isCNLanguageFlag) {
                    domainNameList.add(globalDeloyItems.get(i).getAreaCnName());
                } else {
                    domainNameList.add(globalDeloyItems.get(i).getAreaEnName());
                }
                domainUrlList.add(globalDeloyItems.get(i).getAddress());
            }

            // Name-only placeholder rows let the list show every server before its check finishes;
            // the thread later replaces each one by index.
            for (int i = 0; i < domainNameList.size(); i++) {
                GlobalDeployDomainCheck globalDeployDomainCheck = new GlobalDeployDomainCheck();
                globalDeployDomainCheck.setDomainName(domainNameList.get(i));
                domainCheckList.add(globalDeployDomainCheck);
            }

            // Runs one pass over all servers: stopDomainThread is called at the last index, so the
            // while condition fails once the pass ends. With a single server, index 0 is both
            // first and last.
            domainCheckThread = new Thread() {
                @Override
                public void run() {

                    while (!stopThread) {
                        try {

                            // Each iteration builds a fresh row instead of editing the
                            // placeholder, then swaps it in with set.
                            for (int i = 0; i < domainCheckList.size(); i++) {

                                GlobalDeployDomainCheck globalDeployDomainCheckTemp = new GlobalDeployDomainCheck();
                                globalDeployDomainCheckTemp.setDomainName(domainNameList.get(i));

                                // May block for up to the two 2000 ms timeouts; the result is
                                // either a millisecond count or the timeout text.
                                String checkTime = checkConnectionTime(domainUrlList.get(i));
                                globalDeployDomainCheckTemp.setDomainCheckTime(checkTime);
                                String serverIpTemp = getIpByDomain(domainUrlList.get(i));

                                // getIpByDomain returns an empty string on any lookup failure,
                                // which marks both the status and the server address as failed.
                                if ("".equals(serverIpTemp)) {
                                    globalDeployDomainCheckTemp.setDomainAnalysisStatus(mContext.getResources().getString(R.string.domain_select_domain_fail_tv));
                                    globalDeployDomainCheckTemp.setDomainServerIp(mContext.getResources().getString(R.string.domain_select_domain_fail_tv));
                                } else {
                                    int firstPos = serverIpTemp.indexOf(".", 0);
                                    int secondPos = serverIpTemp.indexOf(".", firstPos + 1);
                                    String serverIpTemp2 = secondPos < 0 ? "***" : serverIpTemp.substring(0, firstPos + 1) + "***" + serverIpTemp.substring(secondPos, serverIpTemp.length());
                                    globalDeployDomainCheckTemp.setDomainAnalysisStatus(mContext.getResources().getString(R.string.domain_select_domain_success_tv));
                                    globalDeployDomainCheckTemp.setDomainServerIp(serverIpTemp2);
                                }
                                // An empty device address is shown as the failure text.
                                String clientIpTemp = MobileInfoUtil.getMobileIpAddress();
                                if ("".equals(clientIpTemp)) {
                                    globalDeployDomainCheckTemp.setDomainClientIp(mContext.getResources().getString(R.string.domain_select_domain_fail_tv));
                                } else {
                                    globalDeployDomainCheckTemp.setDomainClientIp(clientIpTemp);
                                }
                                domainCheckList.set(i, globalDeployDomainCheckTemp);

                                if (i == (domainCheckList.size() - 1)) {//遍历结束后停止线程
                                    // Called from this thread itself: it sets the stop flag and
                                    // interrupts this thread, yet the message below still goes out
                                    // for the last row.
                                    stopDomainThread();
                                }
                                // Every message has what 0 and carries the shared list object
                                // itself.
                                handler.sendMessage(handler.obtainMessage(0, domainCheckList));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            domainCheckThread.start();
            // The adapter gets the same list object that the thread updates, plus the saved
            // selection index.
            mAdapter = new DomainRecyclerViewAdapter(mContext, domainCheckList,lastSelected);
            recyclerview.setAdapter(mAdapter);

        } else {
            // Without saved domain data, or with an empty list, the empty-state view replaces the list.
            if(recyclerview.getVisibility()==View.VISIBLE) {
                domain_no_info.setVisibility(View.VISIBLE);
                recyclerview.setVisibility(View.GONE);
            }
            // No check runs, so nothing else would dismiss the dialog started in initContentView.
            stopProgressDialog();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        domain_goback.setOnClickListener(this);
        domain_done.setOnClickListener(this);
    }

    @Override
    protected void initViewEvents() {
        super.initViewEvents();
        // Without saved domain data no adapter was created and there is no list to click.
        if (mAdapter != null)
        mAdapter.setOnItemClickListener(new DomainRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final View view, final int pos) {
                // Row clicks only move the highlight and lastSelected; nothing is saved until
                // Done.
                mAdapter.setSelectedPos(pos);
                lastSelected = pos;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.domain_goback: {
                skipToHome();
                break;
            }
            case R.id.domain_done: {
                // With no servers there is nothing to choose: Done leaves as Back does.
                if (domainUrlList.isEmpty()) {
                    skipToHome();
                    break;
                }
                // A saved index can exceed the current list, for example 4 with three servers, so
                // it falls back to 0.
                if (lastSelected >= domainUrlList.size()) {
                    lastSelected = 0;
                }
                sharedUtil.addOrModifyInt("UACDomainSelect", "defaultSelect", lastSelected);
                sharedUtil.addOrModify("UACDomainSelect", "defaultDomain", domainUrlList.get(lastSelected));
                // The area is the address text before its first dot: for an address a.b.c it is a.
                String areaResult=domainUrlList.get(lastSelected).substring(0,domainUrlList.get(lastSelected).indexOf("."));
                sharedUtil.addOrModify("UACDomainSelect", "defaultArea", areaResult);

                skipToHome();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this activity; skipToHome then opens the settings screen as Back and Done
        // do.
        skipToHome();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Sets the stop flag, so the loop ends after its current pass; later messages skip the
            // adapter refresh in BinderListData but still close the dialog.
            stopDomainThread();
            Log.d(TAG, "domainCheckThread.stop()");
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    private void skipToHome(){
        // The target is LoginSettingActivity when the screen was opened from login, otherwise
        // SettingActivity.
        finish();
        Intent intent=new Intent();
        if(isFromLogin){
            intent.setClass(this, LoginSettingActivity.class);
        }
        else {
            intent.setClass(this, SettingActivity.class);
        }
        startActivity(intent);
    }

    private void BinderListData(ArrayList<GlobalDeployDomainCheck> domainCheckList) {

        // The adapter is refreshed while the screen lives (the check thread sets the stop flag
        // before its last message, so that flag would drop the last result); the progress dialog
        // is dismissed in either case.
        if (!isDestroyed()) {
            mAdapter.notifyDataSetChanged();
        }
        stopProgressDialog();
    }

    /**
     * The activity is created on the main thread, so this handler handles its messages there even
     * though the check thread sends them.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages carry what 0, so only index 0 matches and a non-empty list is refreshed
            // once per message; the cast holds because initData creates domainCheckList as an
            // ArrayList.
            for (int i = 0; i < domainCheckList.size(); i++) {
                if (msg.what == i) {
                    ArrayList<GlobalDeployDomainCheck> test = ((ArrayList<GlobalDeployDomainCheck>) msg.obj);
                    BinderListData(test);
                }
            }
        }
    };

    public String checkConnectionTime(String dnsName) {
        // Default result, kept unless the server answers HTTP 200.
        String retVal = mContext.getResources().getString(R.string.domain_select_time_out_tv);

        // Timing spans opening the connection, sending the POST and receiving the status: a start
        // at 1000 and an end at 1350 give 350ms.
        long sTime = System.currentTimeMillis();
        long runTime = 0;
        HttpURLConnection con = null;
        try {

            URL url = new URL("http://" + dnsName + "/commonmng/monitoring/webcheck.serv");
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            // Connecting and the read that follows are each limited to 2000 ms.
            con.setConnectTimeout(2000); //超时设置
            con.setReadTimeout(2000);

            // getResponseCode performs the request; any status other than 200 leaves the timeout
            // text, and I/O errors, timeouts included, are caught below.
            int state = con.getResponseCode();
            if (state == HttpURLConnection.HTTP_OK) {
                //连接成功
                long eTime = System.currentTimeMillis();
                runTime = eTime - sTime;
                retVal = String.valueOf(runTime) + "ms";
                Log.d(TAG, dnsName + " result ============ (" + retVal + " ms):\n");
            }

        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Disconnect runs after success and failure alike.
            if (con != null) {
                con.disconnect();
            }
        }
        return retVal;
    }

    /**
     * Resolves the stored address as a host name and returns its text form; any failure yields an
     * empty string, which the check thread treats as a failed lookup.
     */
    private String getIpByDomain(String URL) {
        String retVal = "";
        String domainName = URL;
        Log.d(TAG, "GetIpByDomain:" + domainName + " -------> start");

        try {
            InetAddress addr = InetAddress.getByName(domainName);
            retVal = addr.getHostAddress();
            Log.d(TAG, "GetIpByDomain:" + domainName + " -------> " + retVal);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retVal;
    }

    private void startProgressDialog() {
        // Created once and reused; stopProgressDialog clears the field, so a later call builds a
        // new dialog.
        if (progressDialog == null) {
            progressDialog = ProgressDialogUtil.createDialog(this);
            progressDialog.setMessage(mContext.getResources().getString(R.string.domain_select_check_tv));
        }
        // Touches outside the dialog cannot close it; only stopProgressDialog does.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void stopProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * A saved language of zh or en, in any letter case, wins; otherwise the device default
     * decides, with zh meaning Chinese names. The chosen locale is pushed into the base context's
     * resources.
     */
    private void checkNativeLanguageSet() {
        Resources resource = getResources();
        Configuration config = resource.getConfiguration();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        DisplayMetrics dm = resource.getDisplayMetrics();
        String lang = sp.getString("language", null);
        if ("zh".equalsIgnoreCase(lang)) {
            config.locale = Locale.CHINA;
            isCNLanguageFlag = true;
        } else if ("en".equalsIgnoreCase(lang)) {
            config.locale = Locale.ENGLISH;
            isCNLanguageFlag = false;
        } else {
            config.locale = Locale.getDefault();
            if ((config.locale.getLanguage()).equals("zh")) {
                isCNLanguageFlag = true;
            } else {
                isCNLanguageFlag = false;
            }
        }
        getBaseContext().getResources().updateConfiguration(config, dm);
    }

    private void stopDomainThread() {
        // Guarded by the flag, so a second call, such as onDestroy after the thread stopped
        // itself, changes nothing.
        if (!stopThread) {

            if (domainCheckThread != null) {
                // The reference is cleared only if the thread was still alive.
                if (domainCheckThread.isAlive()) {
                    domainCheckThread.interrupt();
                    domainCheckThread = null;
                }
            }
            stopThread = true;
        }
    }
}
