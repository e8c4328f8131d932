/*
 * Stand-in for the old AdMob SDK's banner size, which no registry serves. Only the size that the
 * app asks for is named.
 */
package com.google.ads;

public class AdSize {
	/**
	 * Holds no width or height, unlike the SDK's 320 by 50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
