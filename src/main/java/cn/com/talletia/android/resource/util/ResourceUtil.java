/*
 * Answers resource questions for code that has only names: ids come from Resources.getIdentifier,
 * and values come from the context's Resources by id. Map resources are read with the xml pull
 * parser into a string-keyed map, and the integer-keyed variant converts those keys afterwards.
 * Each call fetches the resources from the context again, and nothing is cached.
 */
package cn.com.talletia.android.resource.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import cn.com.talletia.android.common.log.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Resource look-ups for library code that has no R class of its own: ids by name and type in the
 * context's package (0 when there is none), and values by id.
 *
 * A "map" resource is an xml resource (res/xml) of the form
 * <pre>
 * &lt;map&gt;
 *     &lt;entry key="name"&gt;value&lt;/entry&gt;
 * &lt;/map&gt;
 * </pre>
 */
public class ResourceUtil {

    private static final String TAG = ResourceUtil.class.getSimpleName();

    private final Context context;

    public ResourceUtil(Context context) {
        this.context = context;
    }

    /**
     * Example: getLayoutResourceId("main") asks for type "layout" and name "main" in the context's
     * package; the other typed getters differ only in the type string.
     */
    public int getResourceIdResNameAndResType(String name, String type) {
        return getResources().getIdentifier(name, type, context.getPackageName());
    }

    public int getLayoutResourceId(String name) {
        return getResourceIdResNameAndResType(name, "layout");
    }

    public int getIDResourceId(String name) {
        return getResourceIdResNameAndResType(name, "id");
    }

    public int getStyleResourceId(String name) {
        return getResourceIdResNameAndResType(name, "style");
    }

    public int getAnimResourceId(String name) {
        return getResourceIdResNameAndResType(name, "anim");
    }

    /**
     * An unknown name yields id 0, and getString then throws Resources.NotFoundException rather
     * than returning null.
     */
    public String getResourceString(String name) {
        return getResourceString(getResourceIdResNameAndResType(name, "string"));
    }

    public String getResourceString(int resID) {
        return getResources().getString(resID);
    }

    public int getResourceInteger(int resID) {
        return getResources().getInteger(resID);
    }

    @SuppressWarnings("deprecation")
    public int getResourceColor(int resID) {
        return getResources().getColor(resID);
    }

    public String[] getResourceStringArray(int resID) {
        return getResources().getStringArray(resID);
    }

    public int[] getResourceIntArray(int resID) {
        return getResources().getIntArray(resID);
    }

    @SuppressWarnings("deprecation")
    public Drawable getResourceDrawable(int resID) {
        return getResources().getDrawable(resID);
    }

    public Map<String, String> getResourceHashMap(int hashMapResId) {
        return readMapEntries(hashMapResId);
    }

    /**
     * Entries whose key is not an integer are skipped.
     */
    public Map<Integer, String> getResourceIntegerHashMap(int hashMapResId) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (Map.Entry<String, String> entry : readMapEntries(hashMapResId).entrySet()) {
            try {
                // Keys are trimmed first, so key=" 7 " becomes 7 while key="a" is logged and
                // skipped; "7" and "07" both become 7, and whichever the HashMap iterates later
                // wins.
                map.put(Integer.valueOf(entry.getKey().trim()), entry.getValue());
            } catch (NumberFormatException e) {
                Log.w(TAG, "map key is not an integer: " + entry.getKey());
            }
        }
        return map;
    }

    /**
     * Reads the entries of a map resource; a parse error is logged and ends the reading.
     */
    private Map<String, String> readMapEntries(int hashMapResId) {
        Map<String, String> map = new HashMap<String, String>();
        // getXml runs before the try, so an unknown id throws to the caller instead of giving an
        // empty map.
        XmlResourceParser parser = getResources().getXml(hashMapResId);
        try {
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Only entry start tags are read; the map element and any other tags are passed
                // over.
                if (eventType == XmlPullParser.START_TAG && "entry".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    // nextText stops on the entry's end tag, so next() continues after it; an
                    // entry holding child elements makes nextText throw, which ends the reading.
                    String value = parser.nextText();
                    // Entries without a key are dropped; a repeated key keeps the last value.
                    if (key != null) {
                        map.put(key, value);
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // Entries read before the error stay in the returned map.
            Log.e(TAG, "read map resource error", e);
        } finally {
            parser.close();
        }
        return map;
    }

    private Resources getResources() {
        return context.getResources();
    }
}
