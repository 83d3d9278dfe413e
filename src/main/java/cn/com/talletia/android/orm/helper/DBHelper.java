package cn.com.talletia.android.orm.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.talletia.android.common.log.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * An ORMLite SQLite helper over one database file and the ORMLite table classes given to it. A
 * new version drops and re-creates the tables.
 */
public class DBHelper extends OrmLiteSqliteOpenHelper {

	private static final String TAG = DBHelper.class.getSimpleName();

	private final Class<?>[] tableClasses;

	public DBHelper(Context context, String databaseName, int databaseVersion, Class<?>... tableClasses) {
		super(context, databaseName, null, databaseVersion);
		this.tableClasses = tableClasses;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			for (Class<?> tableClass : tableClasses) {
				TableUtils.createTableIfNotExists(connectionSource, tableClass);
			}
		} catch (SQLException e) {
			Log.e(TAG, "create tables error", e);
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion,
			int newVersion) {
		try {
			for (Class<?> tableClass : tableClasses) {
				TableUtils.dropTable(connectionSource, tableClass, true);
			}
		} catch (SQLException e) {
			Log.e(TAG, "drop tables error", e);
			throw new IllegalStateException(e);
		}
		onCreate(database, connectionSource);
	}

	/**
	 * Deletes every row of every table of this helper.
	 */
	public void clearAllTables() throws SQLException {
		for (Class<?> tableClass : tableClasses) {
			TableUtils.clearTable(getConnectionSource(), tableClass);
		}
	}
}
