/*
 * Stores one SSOAuthResultData record as JSON in an encrypted file, and can read it back or delete
 * it. The file uses either the configured default name or a caller's prefix plus "_sso.auth". A
 * save turns the object into JSON with JsonUtil and passes the string to a new FileStorageManager
 * to encrypt and write. A read first checks that the file exists under the external storage root,
 * then decrypts and parses it, and returns null when the file is missing or anything fails. All
 * variants take the directory from SSOAuthConfig, so they share one folder and differ only by file
 * name.
 */
package cn.com.talletia.android.securityauth.manager;

import android.content.Context;
import android.os.Environment;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.common.util.JsonUtil;
import cn.com.talletia.android.filestorage.FileStorageManager;
import cn.com.talletia.android.securityauth.config.SSOAuthConfig;
import cn.com.talletia.android.securityauth.model.SSOAuthResultData;

import java.io.File;
import java.io.FileNotFoundException;

public class SSOAuthDataFileManager {

    private static final String TAG = SSOAuthDataFileManager.class.getSimpleName();
    
    /** 
     *  上下文
     */
    private Context context;


    /**
     * 默认构造方法
     * @param iContext  Context
     */
    public SSOAuthDataFileManager(Context iContext) {
        this.context = iContext;
    }
    
    /**
     * getToken 单点登录uamtokenid
     * @return String 单点登录uamtokenid
     */
    public String getToken() {
        // Reads and decrypts the file again on every call, because nothing is cached; a missing or
        // unreadable file gives null here rather than an exception.
        SSOAuthResultData ssoData = readAuthDataFromFile();
        return ssoData != null ? ssoData.getToken() : null;
    }
    
    /**
     * getTokenObject 单点登录token对象
     * @return SSOAuthResultData 单点登录token对象
     */
    public SSOAuthResultData getTokenObject() {
        return readAuthDataFromFile();
    }
    /**
     * saveAuthDataToFile 保存AuthResultData信息到本地文件
     * @param authResultData AuthResultData信息
     * @return boolean 是否成功
     */
    public boolean saveAuthDataToFile(SSOAuthResultData authResultData) {

        // Starts as false, so an exception thrown while encrypting leaves the method reporting
        // failure.
        boolean result = false;
        // A null record counts as success, and no file is written, changed or removed.
        if (authResultData == null) {
            result = true;
        } else {
            String strDir = SSOAuthConfig.getAuthDataFileDir();
            String strFileName = SSOAuthConfig.getAuthDataFileName();
            String strJson = JsonUtil.toJson(authResultData);
            FileStorageManager fm = new FileStorageManager(context);
            try {
                // The return value of encryptStringToFile becomes the result; any exception is
                // logged and the method returns false instead of rethrowing.
                result = fm.encryptStringToFile(strDir, strFileName, strJson);
            } catch (Exception e) {
                Log.e(TAG, "createAuthDataFile error", e);
            }
        }
        return result;
    }
    
    /**
     * saveAuthDataToCustomFile 保存AuthResultData信息到本地制定的文件
     * @param authResultData AuthResultData信息
     * @param customFileName 制定文件名称
     * @return boolean 是否成功
     */
    public boolean saveAuthDataToCustomFile(SSOAuthResultData authResultData, String customFileName) {

        boolean result = false;
        if (authResultData == null) {
            result = true;
        } else {
            String strDir = SSOAuthConfig.getAuthDataFileDir();
            // Example: prefix "abc" gives "abc_sso.auth" in the configured directory, the same
            // name readAuthDataFromCustomFile and deleteAuthDataCustomFile build; a null prefix
            // becomes "null_sso.auth" by string concatenation.
            String strFileName = customFileName + "_sso.auth";
            String strJson = JsonUtil.toJson(authResultData);
            FileStorageManager fm = new FileStorageManager(context);
            try {
                result = fm.encryptStringToFile(strDir, strFileName, strJson);
            } catch (Exception e) {
                Log.e(TAG, "createAuthDataFile error", e);
            }
        }
        return result;
    }
    
    /**
     * readAuthDataFromFile 读取AuthResultData本地信息
     * @return SSOAuthResultData 读取AuthResultData本地信息
     */
    public SSOAuthResultData readAuthDataFromFile() {

        SSOAuthResultData data = null;
        String strDir = SSOAuthConfig.getAuthDataFileDir();
        String strFileName = SSOAuthConfig.getAuthDataFileName();
        FileStorageManager fm = new FileStorageManager(context);
        String strJson = null;
        
        // The checked path is the external storage root, then "/", the configured directory, "/",
        // and the file name; root "/r", directory "d" and name "f" give "/r/d/f".
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        
        String ssoFilePath = sdCardPath + "/" + strDir +  "/" + strFileName;
        
        File ssoFile = new File(ssoFilePath);
        
        // If that path is absent, the method returns null without calling FileStorageManager.
        if(!ssoFile.exists()) {
            
            Log.i(TAG, "token is not extirs...");
            
        } else {
            
            try {
                // Only the relative directory and file name go to FileStorageManager. Both
                // exception branches just log and leave strJson null, so the method returns null.
                strJson = fm.decryptStringFromFile(strDir, strFileName);
                
            } catch (FileNotFoundException e) {
                Log.e(TAG, "readAuthData error FileNotFoundException", e);
            } catch (Exception e) {
                Log.e(TAG, "readAuthData error", e);
            }
            if (strJson != null) {

                // The decrypted JSON is mapped straight onto SSOAuthResultData; no fields are
                // checked.
                data = JsonUtil.fromJson(strJson, SSOAuthResultData.class);
                Log.i(TAG, "read token from disk");
            }
        }
        
        
        return data;
    }
    
    /**
     * readAuthDataFromCustomFile 读取制定本地的的AuthResultData信息
     * @param customFileName 制定文件名称
     * @return SSOAuthResultData 读取AuthResultData本地信息
     */
    public SSOAuthResultData readAuthDataFromCustomFile(String customFileName) {

        SSOAuthResultData data = null;
        String strDir = SSOAuthConfig.getAuthDataFileDir();
        // Builds the same prefix plus "_sso.auth" name that saveAuthDataToCustomFile writes.
        String strFileName = customFileName + "_sso.auth";
        FileStorageManager fm = new FileStorageManager(context);
        String strJson = null;
        
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        
        String ssoFilePath = sdCardPath + "/" + strDir +  "/" + strFileName;
        
        File ssoFile = new File(ssoFilePath);
        
        if(!ssoFile.exists()) {
            
            Log.i(TAG, "other Dir token is not extirs...");
            
        } else {

            try {
                
                strJson = fm.decryptStringFromFile(strDir, strFileName);
                
            } catch (FileNotFoundException e) {
                Log.e(TAG, "readAuthData error FileNotFoundException from other", e);
            } catch (Exception e) {
                Log.e(TAG, "readAuthData error from other Dir", e);
            }
            if (strJson != null) {

                data = JsonUtil.fromJson(strJson, SSOAuthResultData.class);
                Log.i(TAG, "read token from other Dir disk");
            }
        }
        return data;
    }

    /**
     * deleteAuthDataFile 删除本地AuthResultData信息文件
     * @return boolean 是否成功删除AuthResultData信息
     */
    public boolean deleteAuthDataFile() {

        String strDir = SSOAuthConfig.getAuthDataFileDir();
        String strFileName = SSOAuthConfig.getAuthDataFileName();
        FileStorageManager fm = new FileStorageManager(context);
        // Returns whatever FileStorageManager.deleteFile reports for the default file name.
        return fm.deleteFile(strDir, strFileName);

    }
    
    /**
     * deleteICenterAuthDataFile 删除iCenter SSOToken的本地AuthResultData信息文件
     * @return boolean 是否成功删除
     */
    public boolean deleteICenterAuthDataFile() {

        String strDir = SSOAuthConfig.getAuthDataFileDir();
        
        // A fixed file name that follows the "prefix_sso.auth" pattern, in the shared configured
        // directory.
        String strFileName = "com.zte.icenter.softda_sso.auth";
        FileStorageManager fm = new FileStorageManager(context);
        return fm.deleteFile(strDir, strFileName);

    }
    
    /**
     * deleteAuthDataCustomFile 删除指定文件名的本地AuthResultData信息文件
     * @param customFileName 指定文件名
     * @return boolean 是否成功删除AuthResultData信息
     */
    public boolean deleteAuthDataCustomFile(String customFileName) {

        String strDir = SSOAuthConfig.getAuthDataFileDir();
        // Must match the name built in saveAuthDataToCustomFile, or the wrong file is targeted.
        String strFileName = customFileName + "_sso.auth";
        FileStorageManager fm = new FileStorageManager(context);
        return fm.deleteFile(strDir, strFileName);

    }
}
