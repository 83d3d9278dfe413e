package cn.com.talletia.android.appupdate.service;

import android.support.v4.content.FileProvider;

/**
 * provide和AndroidManifest.xml中的provider对应
 */
public class UpdateFileProvider extends FileProvider {
}
