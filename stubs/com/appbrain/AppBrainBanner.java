// Stand-in for the AppBrain SDK (not served here): only what the app calls, no network.
package com.appbrain;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.ads.StandIn;

/** A banner: requesting an ad shows a placeholder. */
public class AppBrainBanner extends FrameLayout {
	public AppBrainBanner(Context context) {
		super(context);
	}

	public void requestAd() {
		StandIn.placeholder(this, "AppBrain banner");
	}
}
