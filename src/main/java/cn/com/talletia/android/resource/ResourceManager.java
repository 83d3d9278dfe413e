package cn.com.talletia.android.resource;

import android.app.Application;

import cn.com.talletia.android.resource.util.ResourceUtil;

/**
 * Holds the application's resources, its skin resources and a ResourceUtil for look-ups by id or
 * by name.
 */
public class ResourceManager {

    private final BaseResource baseResource;

    private final SkinResource skinResource;

    private final ResourceUtil resourceUtil;

    public ResourceManager(Application application) {
        baseResource = new BaseResource(application.getResources());
        skinResource = new SkinResource(application.getResources());
        resourceUtil = new ResourceUtil(application);
    }

    public BaseResource getBaseResource() {
        return baseResource;
    }

    public SkinResource getSkinResource() {
        return skinResource;
    }

    public ResourceUtil getResourceUtil() {
        return resourceUtil;
    }
}
