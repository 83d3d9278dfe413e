/*
 * Checks that DBAsyncTask.executeInTransaction runs doInBackgroundInner inside one database
 * transaction through an ORMLite DBHelper. SaveUsersTask inserts one User row per name and can
 * throw after all the inserts. The tests wait for the task's result with get and then count rows.
 * They expect two committed rows on success, and none after the throw, with the exception handed
 * back in the result.
 */
package cn.com.talletia.android.orm.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.com.talletia.android.common.asynctask.BaseAsyncTaskResult;
import cn.com.talletia.android.orm.helper.DBHelper;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBAsyncTaskTest {

    /**
     * name is the primary key, so inserting the same name twice into one database fails.
     */
    @DatabaseTable(tableName = "users")
    public static class User {
        @DatabaseField(id = true)
        String name;
    }

    /** saves each name, and fails after the writes when told to */
    static class SaveUsersTask extends DBAsyncTask<String, Void, Integer> {
        private final DBHelper helper;
        private final boolean fail;

        SaveUsersTask(Context context, DBHelper helper, boolean fail) {
            super(context);
            this.helper = helper;
            this.fail = fail;
        }

        @Override
        protected BaseAsyncTaskResult<Integer> doInBackgroundInner(String... names) throws Exception {
            Dao<User, String> dao = helper.getDao(User.class);
            for (String name : names) {
                User user = new User();
                user.name = name;
                // Every insert runs before the throw, so an empty table afterwards can only come
                // from a rollback.
                dao.create(user);
            }
            if (fail) {
                throw new IllegalStateException("sync name error!");
            }
            // The result is the number of names saved, which is 2 for "ann" and "bob".
            return new BaseAsyncTaskResult<Integer>(names.length);
        }
    }

    private DBHelper helper;

    @Before
    public void setUp() {
        // Opens a database named test.db at version 1, holding the User table.
        helper = new DBHelper(RuntimeEnvironment.getApplication(), "test.db", 1, User.class);
    }

    @After
    public void tearDown() {
        // Closed after each test, so the next test opens its own helper.
        helper.close();
    }

    @Test
    public void workInTransactionIsCommitted() throws Exception {
        // get blocks until the task finishes and then yields its result.
        BaseAsyncTaskResult<Integer> result = new SaveUsersTask(RuntimeEnvironment.getApplication(), helper, false)
                .executeInTransaction(helper, "ann", "bob").get();

        assertEquals(Integer.valueOf(2), result.getResult());
        assertNull(result.getException());
        assertEquals(2, helper.getDao(User.class).countOf());
    }

    @Test
    public void workThatThrowsIsRolledBackAndReported() throws Exception {
        BaseAsyncTaskResult<Integer> result = new SaveUsersTask(RuntimeEnvironment.getApplication(), helper, true)
                .executeInTransaction(helper, "ann", "bob").get();

        // ORMLite hands the error back wrapped in an SQLException
        assertTrue(result.getException().getCause() instanceof IllegalStateException);
        // Both rows written before the throw are gone.
        assertEquals(0, helper.getDao(User.class).countOf());
    }
}
