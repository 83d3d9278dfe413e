/*
 * Declares show and hide operations for a header bar and a footer menu bar.
 */
package cn.com.talletia.android.appplugin.interfaces;

public interface AppPluginInterface
{
	public void hideHeaderMenuBar();
	public void showHeaderMenuBar();
	public void hideFooterMenuBar();
	public void showFooterMenuBar();
	
}
