/*
 * Stand-in for the old AdMob SDK's ad request, which no registry serves. The AdView stand-in
 * sends no request, so nothing is kept.
 */
package com.google.ads;

public class AdRequest {
	public void setTesting(boolean testing) {
	}
}
