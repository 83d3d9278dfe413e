package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDAbstractLocationListener (com.baidu.location), which no
 * registry serves; it is no part of the app (see stubs/README.md). LocationClient hands it each
 * fix, on the main thread.
 */
public abstract class BDAbstractLocationListener {

	public abstract void onReceiveLocation(BDLocation location);
}
