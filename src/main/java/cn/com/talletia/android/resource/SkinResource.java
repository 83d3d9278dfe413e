package cn.com.talletia.android.resource;

import android.content.res.Resources;

/**
 * The resources of the skin in use. The application ships no other skin, so this is its own
 * resources.
 */
public class SkinResource extends BaseResource {

    public SkinResource(Resources resources) {
        super(resources);
    }
}
