/*
 * Builds MainActivity from the launcher intent and lets six seconds of main-looper time pass, so
 * that delayed work such as banners has run. It then walks the window's views for visible button
 * labels and lists only the alert dialogs still showing. NATIVE graphics mode makes drawing the
 * decor view produce real pixels for the PNG.
 */
package com.draririo.framework;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import app.total.framework.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as its users do (the launcher intent) in Robolectric, prints what the screen holds and saves
 * target/start.png. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("eyes.make.up");
		Activity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));

		System.out.println("Title: " + activity.getTitle());
		WebView web = activity.findViewById(R.id.fbwebView);
		// The URL prints as null if the layout has no fbwebView.
		System.out.println("Page: " + (web == null ? null : shadowOf(web).getLastLoadedUrl()));
		StringBuilder words = new StringBuilder();
		buttons(activity.getWindow().getDecorView(), words);
		System.out.println("Buttons:" + words);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof AlertDialog) {
				System.out.println("Dialog: " + shadowOf((AlertDialog) dialog).getTitle() + " / "
						+ shadowOf((AlertDialog) dialog).getMessage());
			}
		}

		View decor = activity.getWindow().getDecorView();
		// setup must already have laid out the decor view, because a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// The target folder must exist, since FileOutputStream does not create directories.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}

	private static void buttons(View view, StringBuilder words) {
		// A hidden view is skipped together with all its children, so only buttons a user could
		// see are listed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A Button's children are not searched, and groups are walked depth-first, so labels print
		// in layout order.
		if (view instanceof Button) {
			words.append(' ').append(((Button) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				buttons(((ViewGroup) view).getChildAt(i), words);
			}
		}
	}
}
