// Stand-in helper shared by the ad stand-ins (part of no SDK): placeholder, dialog and posting, no network.
package com.google.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public final class StandIn {
	private StandIn() {
	}

	/** Runs the task on the main thread later, as an SDK does when its request returns. */
	public static void later(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/** Replaces the banner's content with a readable text on a solid background. */
	public static void placeholder(ViewGroup banner, String text) {
		banner.removeAllViews();
		TextView label = new TextView(banner.getContext());
		label.setText(text);
		label.setTextColor(Color.BLACK);
		label.setBackgroundColor(Color.LTGRAY);
		label.setGravity(Gravity.CENTER);
		label.setPadding(8, 8, 8, 8);
		banner.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** Puts up a plain dialog; onClosed (may be null) runs once when it goes away, by its button or otherwise. */
	public static void dialog(Context context, String title, String message, final Runnable onClosed) {
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("Close", null).create();
		if (onClosed != null) {
			dialog.setOnDismissListener(d -> onClosed.run());
		}
		dialog.show();
	}
}
