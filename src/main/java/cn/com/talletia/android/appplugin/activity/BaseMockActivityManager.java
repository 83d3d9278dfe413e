package cn.com.talletia.android.appplugin.activity;

import cn.com.talletia.android.common.log.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * The stack of hosted mock activities, one per process. BaseMockActivity pushes itself in
 * onCreate and pops itself in finish; the last element is the one on screen.
 */
public class BaseMockActivityManager {

    private static final String TAG = BaseMockActivityManager.class.getSimpleName();

    private static BaseMockActivityManager instance;

    private final Stack<BaseMockActivity> activityStack = new Stack<BaseMockActivity>();

    private BaseMockActivityManager() {
    }

    public static synchronized BaseMockActivityManager getInstance() {
        if (instance == null) {
            instance = new BaseMockActivityManager();
        }
        return instance;
    }

    public void pushActivity(BaseMockActivity activity) {
        if (activity != null) {
            activityStack.add(activity);
            Log.i(TAG, "pushActivity " + activity.getClass().getSimpleName() + ", size " + activityStack.size());
        }
    }

    public void popActivity(BaseMockActivity activity) {
        if (activity != null && activityStack.remove(activity)) {
            Log.i(TAG, "popActivity " + activity.getClass().getSimpleName() + ", size " + activityStack.size());
        }
    }

    /**
     * The top of the stack, or null when no mock activity is open.
     */
    public BaseMockActivity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes from the top down. finish() pops each activity itself, so a copy is walked.
     */
    public void finishAllActivity() {
        List<BaseMockActivity> activities = new ArrayList<BaseMockActivity>(activityStack);
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activityStack.clear();
    }

    public Stack<BaseMockActivity> getActivityStack() {
        return activityStack;
    }
}
