// Stand-in for the RevMob SDK (not served here): only what the app calls, no network.
package com.revmob.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.ads.StandIn;

/** A banner that shows its placeholder from creation. */
public class RevMobBanner extends FrameLayout {
	public RevMobBanner(Activity activity) {
		super(activity);
		StandIn.placeholder(this, "RevMob banner");
	}
}
