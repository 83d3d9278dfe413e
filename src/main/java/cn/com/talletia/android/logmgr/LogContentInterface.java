package cn.com.talletia.android.logmgr;

import java.io.File;
import java.util.Properties;

/**
 * What an app tells LogManager about itself.
 */
public interface LogContentInterface {

	File getAppStorage();

	String getAppName();

	String getAppPackage();

	String getAppVersionName();

	Properties getBuildProps();
}
