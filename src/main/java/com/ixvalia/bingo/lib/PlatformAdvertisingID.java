package com.ixvalia.bingo.lib;

/**
 *  Supplies the device's advertising ID.
 */
public interface PlatformAdvertisingID {
	/**
	 * May block; PlatformHelper calls it from a background thread.
	 */
	String getAdvertisingID();
}
