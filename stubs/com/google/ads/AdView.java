// Stand-in for the old AdMob SDK (not served here): only what the app calls, no network.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

/** A banner: loading shows a placeholder naming the unit id. */
public class AdView extends FrameLayout implements Ad {
	private final String unitId;
	private AdListener listener;

	public AdView(Activity activity, AdSize adSize, String unitId) {
		super(activity);
		this.unitId = unitId;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Always reports success; AdMob may call onFailedToReceiveAd when no ad fills.
	 */
	public void loadAd(AdRequest request) {
		StandIn.placeholder(this, "AdMob banner: " + unitId);
		StandIn.later(() -> {
			if (listener != null) {
				listener.onReceiveAd(this);
			}
		});
	}

	public void destroy() {
		removeAllViews();
		listener = null;
	}
}
