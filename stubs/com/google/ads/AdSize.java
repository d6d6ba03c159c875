// Stand-in for the old AdMob SDK (not served here): only what the app calls, no network.
package com.google.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
