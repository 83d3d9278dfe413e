package cn.com.talletia.android.app.activity;

import com.google.inject.Guice;

import org.junit.rules.ExternalResource;

import roboguice.RoboGuice;

/**
 * For a test that injects into test classes (they have no annotation database): RoboGuice scans
 * for the test, and is back on the annotation databases after it.
 */
public class ScanningRoboGuice extends ExternalResource {

    @Override
    protected void before() {
        RoboGuice.Util.reset(); // an earlier test of the app may have set its annotation database filter
        RoboGuice.setUseAnnotationDatabases(false);
        // RoboGuice leaves the annotation databases of an earlier test (e.g. the app's start) in Guice
        Guice.setAnnotationDatabasePackageNames(null);
    }

    @Override
    protected void after() {
        RoboGuice.setUseAnnotationDatabases(true);
    }
}
