/*
 * Returns an empty card id for every context without reading anything.
 */
package cn.com.talletia.app.uac.util;

import android.content.Context;

public class GetCardId {

    public String getCardId(Context context) {
        return "";
    }
}
