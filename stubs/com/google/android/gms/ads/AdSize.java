// Stand-in for the ad SDK's banner sizes (not served on the registries here).
package com.google.android.gms.ads;

public class AdSize {
	/**
	 * Holds no width or height, unlike the library's banner size.
	 */
	public static final AdSize BANNER = new AdSize();
}
