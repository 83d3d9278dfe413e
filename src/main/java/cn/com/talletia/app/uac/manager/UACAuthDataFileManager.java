/*
 * Persists two things in shared preferences through SharedPreferencesUtil. The first is the seed
 * data (UACAuthInfoResultData), which is turned into JSON, encrypted with Encrypt.Encrypt and
 * stored under the pair ("UACSeedcode", "uacSeedcode"). The second is a list of GlobalDeloyItem
 * domains, stored as plain JSON under ("UACDomainSelect", "domainInfoList"). Reads reverse each
 * path, and an empty string means nothing is stored: deleteAuthDataFile writes "" rather than
 * removing the key, and the readers treat "" as absent. getUACSeedID and isSeedCodeExpiring call
 * readAuthDataFromFile, so each call decrypts and parses again. Preference errors are caught and
 * logged, which gives false or null.
 */
package cn.com.talletia.app.uac.manager;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.common.util.SharedPreferencesUtil;
import cn.com.talletia.app.uac.constants.UACMobileConstants;
import cn.com.talletia.app.uac.model.UACAuthInfoResultData;
import cn.com.talletia.app.uac.model.global.GlobalDeloyItem;
import cn.com.talletia.crypto.encdec.Encrypt;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UACAuthDataFileManager {
	private static final String TAG = UACAuthDataFileManager.class
			.getSimpleName();
	
	/**
	 * Context passed to SharedPreferencesUtil.getInstance on every read and write, and held for
	 * the life of this manager.
	 */
	private Context mContext;

	/**
	 * 构造方法
	 */
	public UACAuthDataFileManager(Context context) {
		mContext = context;
	}
	
	/**
     * 获取uac seedCode 中的seedID
     * @return 
     */
	public String getUACSeedID(){	
		UACAuthInfoResultData uacAuthInfoResultData = readAuthDataFromFile();
		// Returns null both when nothing is stored and when the stored data has no seed ID.
		String seedCodeId=null;
		
		if(null!=uacAuthInfoResultData){
			seedCodeId=uacAuthInfoResultData.getSeedID();
		}
		
		return seedCodeId;
	}

	/**
	 * 保存seedCode相关信息到SP中
	 * 
	 * @return
	 */
	public boolean saveAuthDataToFile(
			UACAuthInfoResultData uacAuthInfoResultData) {
		boolean _saveResultFlag = false;
		
		// Null data returns false and leaves what is already stored unchanged.
		if (null == uacAuthInfoResultData) {
			_saveResultFlag = false;			
		} else {
			String strJson = JsonUtil.toJson(uacAuthInfoResultData);
			// The stored value is the encrypted JSON, so readAuthDataFromFile must decrypt it with
			// Encrypt.Decrypt before parsing.
			String strEncContent = Encrypt.Encrypt(strJson);	
			
			try {
				// The result is whatever addOrModify reports; an exception leaves it false.
				_saveResultFlag = SharedPreferencesUtil.getInstance(mContext).addOrModify("UACSeedcode",
						"uacSeedcode", strEncContent);
			} catch (Exception e) {
				Log.e(TAG, "UAC save seedCode error...");
			}
			Log.e(TAG, "UAC save seedCode _saveResultFlag = " + _saveResultFlag);
		}
		return _saveResultFlag;
	}

	/**
	 * 保存全球化域名的信息到SP中
	 * @param globalDeloyItems
	 */
	public boolean saveGlobalDomainToFile(List<GlobalDeloyItem> globalDeloyItems){
		boolean result=false;
		
		// A null or empty list returns false and keeps the list saved earlier.
		if (null == globalDeloyItems || globalDeloyItems.size()==0) {
			result=false;
		} else {
			// Sorts the caller's own list in place by GlobalDeloyItem's natural order, so the
			// caller sees the reordered list and the stored JSON follows that order.
			Collections.sort(globalDeloyItems); 
			// Unlike the seed data, this JSON is stored unencrypted.
			String globalDeloyItemsJson = JsonUtil.toJson(globalDeloyItems);
			try {
				result = SharedPreferencesUtil.getInstance(mContext).addOrModify(
						"UACDomainSelect",
						"domainInfoList", globalDeloyItemsJson);
			} catch (Exception e) {
				Log.d(TAG, "UAC save global domain items error" + e.getMessage());
			}
		}
		return  result;
	}
	/**
	 * 从SP中读取全球化域名的信息
	 * @return
	 */
	public List<GlobalDeloyItem> readGlobalDomainFromFile(){
		List<GlobalDeloyItem> result=null;
		String globalDomainContent = null;
		try {
			globalDomainContent = SharedPreferencesUtil.getInstance(mContext).getString(
					"UACDomainSelect",
					"domainInfoList", "");
		} catch (Exception e) {
			Log.e(TAG, "UAC read global domain items error...");
		}		
		// "" is the default passed to getString, so it means no list has been saved.
		if (null != globalDomainContent && !globalDomainContent.equals("")) {
			Gson gson = new Gson();  
			// The TypeToken keeps the element type, so Gson builds GlobalDeloyItem objects. Only
			// the preference read is inside the try, so errors from fromJson reach the caller.
			result=gson.fromJson(globalDomainContent, new TypeToken<List<GlobalDeloyItem>>() {}.getType()); 
			Log.i(TAG, "global domain items from SP not null ");
		} else {
			Log.e(TAG, "global domain items SP is NULL ");
		}		
		return result;
	}
	
	/**
	 * 从SP中读取seedCode相关信息
	 * @return
	 */
	public UACAuthInfoResultData readAuthDataFromFile() {
		UACAuthInfoResultData _retSeedcodeInfo = null;
		String _uacSeedcodeContent = null;
	
		try {
			_uacSeedcodeContent = SharedPreferencesUtil.getInstance(mContext)
					.getString("UACSeedcode",
							"uacSeedcode", "");
		} catch (Exception e) {
			Log.e(TAG, "UAC read seedCode error...");
		}

		if (null != _uacSeedcodeContent && !_uacSeedcodeContent.equals("")) {			
			// Decrypts first and then parses, in the reverse order of saveAuthDataToFile.
			String strDecContent = Encrypt.Decrypt(_uacSeedcodeContent);
			_retSeedcodeInfo = JsonUtil.fromJson(strDecContent,UACAuthInfoResultData.class);
			Log.i(TAG, "read uac info from disk not null ");
		} else {
			Log.e(TAG, "UAC read seedCode from SP is NULL ");
		}
		return _retSeedcodeInfo;
	}
	
	/**
	 * 判断相关信息是否存在.
	 * 
	 * @return
	 */
	public boolean isAuthDataFileExist() {
		boolean _uacSeedcodeExistFlag = false;
		String _uacSeedcodeContent = null;			
		
		try {
			_uacSeedcodeContent = SharedPreferencesUtil
					.getInstance(mContext)
					.getString(
							"UACSeedcode",
							"uacSeedcode", "");
			// Only checks that a non-empty value is stored; nothing is decrypted or parsed here.
			if (null != _uacSeedcodeContent
					&& !_uacSeedcodeContent.equals("")) {
				_uacSeedcodeExistFlag = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "check uac data file exist exception ...");
		}
		return _uacSeedcodeExistFlag;
	}
	
	/**
	 * 删除SP中Seedcode相关信息.
	 * 
	 */
	public boolean deleteAuthDataFile() {
		boolean _clearUacSeedcodeSuccFlag = false;
		
		try {
			// Overwrites the value with "" instead of removing the key; readAuthDataFromFile and
			// isAuthDataFileExist both treat "" as no data.
			_clearUacSeedcodeSuccFlag = SharedPreferencesUtil
					.getInstance(mContext).addOrModify(
							"UACSeedcode",
							"uacSeedcode", "");
		} catch (Exception e) {
			Log.e(TAG, "del auth data file exception ...");
		}
		return _clearUacSeedcodeSuccFlag;
	}
	
	
    /**
     * 判断当前的seedcode 是否过期
     * @return true 即将过期
     */
    public boolean isSeedCodeExpiring(){
        UACAuthInfoResultData uacAuthInfoResultData = readAuthDataFromFile();
        // No stored data counts as not expiring.
        if (null == uacAuthInfoResultData) {
            return false;
        }
        try {
            // cycleTime is read as whole hours. A null value or non-integer text throws, and the
            // method returns false. Example: "24" gives 24*60*60*1000 = 86,400,000 ms.
            long tempDate = Long.valueOf(uacAuthInfoResultData.getCycleTime().toString());
            long refreshTimeInterval = tempDate * 60l * 60l * 1000l;
            String tempStamp = uacAuthInfoResultData.getServerTime().toString();

            // serverTime must match the pattern from UACMobileConstants.getAuthDataDateFormart();
            // a ParseException also ends in false.
            SimpleDateFormat df = new SimpleDateFormat(UACMobileConstants.getAuthDataDateFormart());

            Date date1 = df.parse(tempStamp);
            long time1 = date1.getTime();
            long time2 = System.currentTimeMillis();
            // Age of the stored server time, measured against the device clock. A server time
            // ahead of the device clock gives a negative value and so false.
            long diffMilSecs = time2 - time1;

            Log.i(TAG, "seedDiffMilSecs: " + String.valueOf(diffMilSecs) + "【" + time1 + "】" + "    【" + time2 + "】");

            // The comparison is strict. With cycleTime 24 and a serverTime 25 hours ago,
            // 90,000,000 > 86,400,000 returns true; exactly 24 hours returns false.
            if (diffMilSecs > refreshTimeInterval) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
