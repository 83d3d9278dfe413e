package cn.com.talletia.android.orm;

import android.content.Context;

import cn.com.talletia.android.common.log.Log;
import cn.com.talletia.android.orm.helper.DBHelper;

/**
 * The app's two databases: a shared one ("&lt;package&gt;_shared.db") and one per user account
 * ("&lt;package&gt;_&lt;account&gt;.db"), each with its own ORMLite table classes.
 */
public class DBManager {

	private static final String TAG = DBManager.class.getSimpleName();

	private final Context context;

	private final int databaseVersion;

	private final Class<?>[] sharedTableClasses;

	private final Class<?>[] userTableClasses;

	private DBHelper sharedDBHelper;

	private DBHelper userScopeDBHelper;

	public DBManager(Context context, int databaseVersion, Class<?>[] sharedTableClasses,
			Class<?>[] userTableClasses) {
		this.context = context;
		this.databaseVersion = databaseVersion;
		this.sharedTableClasses = sharedTableClasses;
		this.userTableClasses = userTableClasses;
	}

	public synchronized void initSharedDBHelper() {
		if (sharedDBHelper == null) {
			sharedDBHelper = new DBHelper(context, context.getPackageName() + "_shared.db",
					databaseVersion, sharedTableClasses);
		}
	}

	/**
	 * Opens the database of the account, closing the one of the previous account.
	 */
	public synchronized void initUserScopeDBHelper(String account) {
		if (userScopeDBHelper != null) {
			userScopeDBHelper.close();
		}
		userScopeDBHelper = new DBHelper(context, context.getPackageName() + "_" + account + ".db",
				databaseVersion, userTableClasses);
	}

	public DBHelper getSharedDBHelper() {
		return sharedDBHelper;
	}

	public DBHelper getUserScopeDBHelper() {
		return userScopeDBHelper;
	}

	public synchronized void closeDBHelper() {
		if (sharedDBHelper != null) {
			sharedDBHelper.close();
			sharedDBHelper = null;
		}
		if (userScopeDBHelper != null) {
			userScopeDBHelper.close();
			userScopeDBHelper = null;
		}
	}

	public void clearAllUserDBData() {
		clear(userScopeDBHelper);
	}

	public void clearAllSharedDBData() {
		clear(sharedDBHelper);
	}

	private static void clear(DBHelper helper) {
		if (helper == null) {
			return;
		}
		try {
			helper.clearAllTables();
		} catch (Exception e) {
			Log.e(TAG, "clear tables error", e);
		}
	}
}
