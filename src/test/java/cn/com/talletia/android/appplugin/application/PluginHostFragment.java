/*
 * A support Fragment host for the tests that only supplies a FrameLayout for the plugin and
 * ignores header and footer bar requests.
 */
package cn.com.talletia.android.appplugin.application;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.com.talletia.android.appplugin.interfaces.AppPluginInterface;

/** A host app's Fragment for the tests: only the container the plugin draws into. */
public class PluginHostFragment extends Fragment implements AppPluginInterface {

    public FrameLayout container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // container stays null until the fragment's view is created, so tests commit the fragment
        // before passing container to init.
        container = new FrameLayout(getActivity());
        return container;
    }

    public void hideHeaderMenuBar() { }
    public void showHeaderMenuBar() { }
    public void hideFooterMenuBar() { }
    public void showFooterMenuBar() { }
}
