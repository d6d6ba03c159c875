// Replacement of the AppRate rating-prompt library (not served here), written from its one caller.
package com.tjeannin.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Button;

/**
 * Counts launches and, once both minimums are met, shows the caller's dialog.
 * Positive: opens the store page, never asks again. Negative: never asks again. Neutral: counts anew.
 */
public class AppRate {
	private static final String PREFS = "apprate";
	private static final String LAUNCHES = "launches";
	private static final String FIRST_LAUNCH = "first_launch";
	private static final String DONT_ASK = "dont_ask";
	private static final long DAY = 24L * 60 * 60 * 1000;

	private final Activity activity;
	private final SharedPreferences prefs;
	private AlertDialog.Builder builder;
	private long minDays;
	private long minLaunches;

	public AppRate(Activity activity) {
		this.activity = activity;
		this.prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public AppRate setCustomDialog(AlertDialog.Builder builder) {
		this.builder = builder;
		return this;
	}

	public AppRate setMinDaysUntilPrompt(long days) {
		this.minDays = days;
		return this;
	}

	public AppRate setMinLaunchesUntilPrompt(long launches) {
		this.minLaunches = launches;
		return this;
	}

	/** Counts this launch, keeps the first launch's date, and shows the dialog when it is due. */
	public void init() {
		if (prefs.getBoolean(DONT_ASK, false)) {
			return;
		}
		long now = System.currentTimeMillis();
		long launches = prefs.getLong(LAUNCHES, 0) + 1;
		long firstLaunch = prefs.getLong(FIRST_LAUNCH, now);
		prefs.edit().putLong(LAUNCHES, launches).putLong(FIRST_LAUNCH, firstLaunch).apply();
		if (builder != null && launches >= minLaunches && now - firstLaunch >= minDays * DAY) {
			show();
		}
	}

	private void show() {
		AlertDialog dialog = builder.create();
		dialog.show();
		// The buttons exist once shown; their texts stay the caller's, the actions become ours.
		listen(dialog, DialogInterface.BUTTON_POSITIVE);
		listen(dialog, DialogInterface.BUTTON_NEGATIVE);
		listen(dialog, DialogInterface.BUTTON_NEUTRAL);
	}

	private void listen(final AlertDialog dialog, final int which) {
		Button button = dialog.getButton(which);
		if (button != null) {
			button.setOnClickListener(v -> {
				dialog.dismiss();
				clicked(which);
			});
		}
	}

	private void clicked(int which) {
		if (which == DialogInterface.BUTTON_NEUTRAL) {
			prefs.edit().putLong(LAUNCHES, 0).putLong(FIRST_LAUNCH, System.currentTimeMillis()).apply();
			return;
		}
		prefs.edit().putBoolean(DONT_ASK, true).apply();
		if (which == DialogInterface.BUTTON_POSITIVE) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
			} catch (ActivityNotFoundException e) {
				// No store app on this device: nothing to open.
			}
		}
	}
}
