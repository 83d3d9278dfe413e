package cn.com.talletia.android.resource;

import android.content.res.Resources;

/**
 * The application's resources, as handed out by ResourceManager.
 */
public class BaseResource extends Resources {

    @SuppressWarnings("deprecation")
    public BaseResource(Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }
}
