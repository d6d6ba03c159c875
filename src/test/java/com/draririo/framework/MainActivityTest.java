package com.draririo.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.total.framework.R;

import com.appbrain.AppBrainBanner;
import com.applovin.adview.AppLovinAdView;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.mopub.mobileads.MoPubView;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The activity requests this page at start with &lang=<code>&v=1 added, and the Home button
	 * loads it bare.
	 */
	private static final String HOME = "http://localhost/app/index.php?page=home";
	/**
	 * Captured once when the class loads, before any test changes it, so that restoreLocale can
	 * put it back.
	 */
	private static final Locale LOCALE = Locale.getDefault();

	private ActivityController<? extends MainActivity> controller;
	private MainActivity activity;

	@After
	public void restoreLocale() {
		Locale.setDefault(LOCALE);
	}

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	private MainActivity start() {
		return start(MainActivity.class, app().getPackageManager().getLaunchIntentForPackage("eyes.make.up"));
	}

	private MainActivity start(Class<? extends MainActivity> type, Intent intent) {
		// setup takes the activity through create, start, resume and visible; the idle afterwards
		// runs posted work such as the entry interstitial.
		controller = Robolectric.buildActivity(type, intent).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	private static void idle() {
		// Runs only tasks that are already due; delayed tasks need waitSeconds, which also moves
		// the looper clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void settings(String... keyValues) {
		// This is the same preferences file the AppBrain settings are read from, so values must be
		// written before start for the activity's first reads to see them.
		android.content.SharedPreferences.Editor editor = app().getSharedPreferences("appbrain_settings", 0).edit();
		// keyValues come in pairs with the key first, so settings("a", "1", "b", "2") writes a=1
		// and b=2.
		for (int i = 0; i < keyValues.length; i += 2) {
			editor.putString(keyValues[i], keyValues[i + 1]);
		}
		editor.apply();
	}

	private WebView web() {
		return activity.findViewById(R.id.fbwebView);
	}

	private String loaded() {
		return shadowOf(web()).getLastLoadedUrl();
	}

	private MainActivity.JavaScriptInterface page() {
		// Returns the object the activity registered under the name Android, which the page calls.
		return (MainActivity.JavaScriptInterface) shadowOf(web()).getJavascriptInterface("Android");
	}

	private Intent started() {
		// Each call removes the next intent from the started queue, so a second call returns the
		// following intent, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static AlertDialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing counts; once the latest one is dismissed this
		// returns null, so title and press must not follow a dismissal.
		return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
	}

	private static String title() {
		return String.valueOf(shadowOf(dialog()).getTitle());
	}

	private static void press(int button) {
		// The idle lets the work after the click run, such as showing the next dialog, before the
		// test looks.
		dialog().getButton(button).performClick();
		idle();
	}

	/** Runs a page call on a thread of its own, as the WebView's bridge does, then lets the main thread work. */
	private static void fromTheBridge(Runnable call) throws InterruptedException {
		Thread bridge = new Thread(call);
		bridge.start();
		// join makes the call finish before idle, so everything it posted to the main thread then
		// runs.
		bridge.join();
		idle();
	}

	private static int dialogs() {
		// Counts every dialog shown during the test, including dismissed ones, so an unchanged
		// count proves that no new dialog appeared.
		return ShadowDialog.getShownDialogs().size();
	}

	private void click(String word) {
		// Clicks the first view, depth-first, whose text equals word; a label that isn't found
		// gives a NullPointerException.
		find(activity.getWindow().getDecorView(), word).performClick();
		idle();
	}

	private static View find(View view, String word) {
		// contentEquals compares characters against any CharSequence, so styled text still
		// matches.
		if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private <T extends View> T banner(Class<T> type) {
		// Looks only at the direct children of mainView and returns the first one of the requested
		// class, or null.
		ViewGroup main = activity.findViewById(R.id.mainView);
		for (int i = 0; i < main.getChildCount(); i++) {
			if (type.isInstance(main.getChildAt(i))) {
				return type.cast(main.getChildAt(i));
			}
		}
		return null;
	}

	private static String text(View banner) {
		ViewGroup group = (ViewGroup) banner;
		// A banner is expected to hold its text in a first TextView child; a banner with no
		// children reads as empty, as it does after it has been cleared.
		return group.getChildCount() == 0 ? "" : String.valueOf(((TextView) group.getChildAt(0)).getText());
	}

	@Test
	public void startLoadsThePageAndShowsTheAds() {
		// The entry interstitial is showing right after start, before any ad is preloaded by the
		// page.
		start();
		assertEquals(HOME + "&lang=en&v=1", loaded());
		assertNotNull(page());
		assertEquals("AdMob interstitial", title());

		WebChromeClient chrome = shadowOf(web()).getWebChromeClient();
		View progress = activity.findViewById(R.id.progressbar_Horizontal);
		// Any progress below 100 keeps the bar visible, and 100 hides it.
		chrome.onProgressChanged(web(), 40);
		assertEquals(View.VISIBLE, progress.getVisibility());
		chrome.onProgressChanged(web(), 100);
		assertEquals(View.GONE, progress.getVisibility());

		// The banner is created after a delay, so it is absent until the clock has moved five
		// seconds.
		assertNull(banner(AdView.class));
		waitSeconds(5);
		assertEquals("AdMob banner: admob-banner-unit", text(banner(AdView.class)));
		// The exit interstitial is loaded in advance, so it can show without waiting when the user
		// leaves.
		assertTrue(activity.ADSadmobInterstitialExit.interstitial.isReady());
	}

	@Test
	public void recreatedActivityLoadsThePageAgain() {
		start();
		// recreate destroys and rebuilds the activity, as a configuration change would, and the
		// new instance must request the page again.
		activity = controller.recreate().get();
		idle();
		assertEquals(HOME + "&lang=en&v=1", loaded());
	}

	/** Reads the string debug as true. */
	public static class DebugActivity extends MainActivity {
		/**
		 * Built once and reused; it borrows the real resource implementation, so every other
		 * lookup behaves as before.
		 */
		private Resources resources;

		@Override
		public Resources getResources() {
			if (resources == null) {
				resources = new Resources(getClassLoader()) {
					@Override
					public CharSequence getText(int id) {
						// Only the debug id is replaced, and the test expects the activity to set
						// DEBUG from it.
						return id == R.string.debug ? "true" : super.getText(id);
					}
				};
				resources.setImpl(super.getResources().getImpl());
			}
			return resources;
		}
	}

	@Test
	public void debugShowsTheDebugMessage() {
		Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		start(DebugActivity.class, new Intent());
		assertTrue(activity.DEBUG);
		// Counted among every dialog shown, because the debug message need not be the latest
		// dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().stream()
				.filter(d -> "DEBUG ACTIVATED".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count());
		waitSeconds(5);
		assertNotNull(banner(AdView.class));
	}

	@Test
	public void offlineStartShowsTheMessageAndLoadsNothing() {
		// A null active network makes the device look offline, so the activity shows the
		// connection message instead of loading the page.
		shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		start();
		assertEquals(app().getString(R.string.internetConnection), String.valueOf(shadowOf(dialog()).getMessage()));
		assertNull(loaded());
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Clearing the exit network skips the exit ad, so onBackPressed goes straight to the
		// closing confirmation.
		activity.ADSmanager.exitInterstitial = "";
		activity.onBackPressed();
		assertEquals(app().getString(R.string.closingActivity), title());
	}

	@Test
	public void linksOfTheAppStayInsideAndOthersOpenOutside() {
		start();
		// Returning true means the WebView does not load the link itself; the activity loads links
		// of its own site in the same view and starts nothing.
		assertTrue(shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "http://localhost/app/page2"));
		assertEquals("http://localhost/app/page2", loaded());
		assertNull(started());

		// Links to other hosts go to an ACTION_VIEW intent, and the WebView keeps its current
		// page.
		shadowOf(web()).getWebViewClient().shouldOverrideUrlLoading(web(), "https://example.org/look");
		assertEquals("http://localhost/app/page2", loaded());
		Intent outside = started();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals("https://example.org/look", outside.getDataString());
	}

	@Test
	public void toolbarLoadsPagesAndTogglesTheMenu() {
		start();
		// Toolbar buttons are found by their visible labels, so renaming a label breaks these
		// steps.
		click("Print");
		assertEquals("http://localhost/app/index.php?page=print", loaded());
		click("Options");
		assertEquals("http://localhost/app/index.php?page=options", loaded());
		click("Home");
		assertEquals(HOME, loaded());
		// Search toggles the menu: the first click sends a javascript: URL that shows it, and the
		// second sends one that hides it.
		click("Search");
		assertEquals("javascript:(showMenu())", loaded());
		click("Search");
		assertEquals("javascript:(hideMenu())", loaded());
	}

	@Test
	public void toolbarOpensPicturesRestartsAndExits() {
		start();
		click("Pictures");
		assertEquals("http://localhost/app/index.php?page=send&lang=en", started().getDataString());
		// Back restarts the app: the activity finishes and starts a new MainActivity.
		click("Back");
		assertTrue(activity.isFinishing());
		assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());

		start();
		click("Exit");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareGivesFacebookTheLinkAndOthersTheText() {
		// Two handlers are registered for text/plain ACTION_SEND, so the chooser has a Facebook
		// target and one other target.
		for (String packageName : new String[] { "com.facebook.katana", "org.example.chat" }) {
			ResolveInfo info = new ResolveInfo();
			info.activityInfo = new ActivityInfo();
			info.activityInfo.packageName = packageName;
			info.activityInfo.name = packageName + ".Share";
			shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
		}
		start();
		page().sendMessage("share://http://localhost/app/look##data##Smoky eyes");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent facebook = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("com.facebook.katana", facebook.getPackage());
		assertEquals("http://localhost/app/look", facebook.getStringExtra(Intent.EXTRA_TEXT));
		Intent other = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
		assertEquals("Smoky eyes - http://localhost/app/look ", other.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailWritesToTheCompanyAndRecommends() {
		start();
		click("Email");
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@localhost", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals(app().getString(R.string.eMailSubject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		click("Recommend");
		mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		// Recommend puts the package name after the eMailDetails text.
		assertEquals(app().getString(R.string.eMailDetails) + "eyes.make.up", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailWithoutMailAppShowsAToast() {
		start();
		// checkActivities(true) makes starting an activity with no handler fail, as on a device
		// without a mail app, and the activity shows a toast instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click("Email");
		assertEquals(app().getString(R.string.emailClient), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void voteOpensTheStorePageAndLaterCloses() {
		start();
		click("Rate");
		assertEquals(app().getString(R.string.voteMsg), String.valueOf(shadowOf(dialog()).getMessage()));
		// The negative button closes the vote dialog and starts nothing.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertNull(dialog());
		assertNull(started());

		click("Rate");
		press(DialogInterface.BUTTON_POSITIVE);
		// Without the store app installed, the web address of the store page is used.
		assertEquals("https://play.google.com/store/apps/details?id=eyes.make.up", started().getDataString());
	}

	@Test
	public void voteWithTheStoreAppOpensOnlyTheStoreApp() {
		PackageInfo store = new PackageInfo();
		store.packageName = "com.android.vending";
		store.applicationInfo = new ApplicationInfo();
		store.applicationInfo.packageName = store.packageName;
		store.applicationInfo.nonLocalizedLabel = "Play Store";
		// Once com.android.vending is installed the market: link is used, and the null that
		// follows shows that only one intent was sent.
		shadowOf(app().getPackageManager()).installPackage(store);
		start();
		click("Rate");
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=eyes.make.up", started().getDataString());
		assertNull(started());
	}

	@Test
	public void ratingPromptShowsOnTheThirdStartUntilRefused() {
		String message = app().getString(R.string.myCustomMessage);
		// All four launches in one test share the preferences, so the launch count builds up. The
		// prompt appears only on the third launch, and refusing it there keeps it away on the
		// fourth.
		for (int launch = 1; launch <= 4; launch++) {
			start();
			long prompts = ShadowDialog.getShownDialogs().stream()
					.filter(d -> d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).count();
			assertEquals("launch " + launch, launch == 3 ? 1 : 0, prompts);
			if (launch == 3) {
				// The refusal goes through the prompt's negative button, found by its message
				// among every dialog shown.
				ShadowDialog.getShownDialogs().stream()
						.filter(d -> message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))).findFirst()
						.map(d -> ((AlertDialog) d).getButton(DialogInterface.BUTTON_NEGATIVE).performClick());
			}
		}
	}

	@Test
	public void chosenLanguageGoesInTheUrl() {
		start();
		click("Language");
		assertTrue(activity.isFinishing());
		// SelectLanguage is built from the intent MainActivity started, as the system would build
		// it.
		SelectLanguage languages = Robolectric.buildActivity(SelectLanguage.class, started()).setup().get();
		TextView french = languages.findViewById(R.id.id_fr);
		assertEquals("Français", french.getText().toString());
		french.performClick();
		assertTrue(languages.isFinishing());
		// The French locale set by the click is still the default, so the restarted activity puts
		// lang=fr in the URL.
		start(MainActivity.class, shadowOf(languages).getNextStartedActivity());
		assertEquals(HOME + "&lang=fr&v=1", loaded());
	}

	@Test
	public void backWithHistoryGoesBackWithTheAfterBackAd() {
		// These two settings make an interstitial follow the first back step within the page.
		settings("ads_content_set", "1", "ads_afterback_first", "1");
		start();
		// Dismisses the entry interstitial, so the later title check sees only the new dialog.
		press(DialogInterface.BUTTON_POSITIVE);
		shadowOf(web()).setCanGoBack(true);
		// With history present, back is consumed: the WebView goes back once, and the ad shows
		// after idle.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(web()).getGoBackInvocations());
		idle();
		assertEquals("AdMob interstitial", title());
	}

	@Test
	public void backAtTheFirstPageShowsTheExitAdThenTheConfirmation() {
		start();
		press(DialogInterface.BUTTON_POSITIVE);
		// The five seconds let the exit interstitial finish loading, so back shows it. Dismissing
		// it leads to the closing confirmation, whose positive button finishes the activity.
		waitSeconds(5);
		activity.onBackPressed();
		assertEquals("admob-exit-interstitial-unit", String.valueOf(shadowOf(dialog()).getMessage()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app().getString(R.string.closingActivity), title());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitAdOfTheNetworkPreloadedForNormalAdsShowsToo() {
		start();
		press(DialogInterface.BUTTON_POSITIVE);
		// Preloading admob for normal ads must not replace the exit ad, so back still shows the
		// exit unit.
		page().adsPreload("admob");
		waitSeconds(5);
		activity.onBackPressed();
		idle();
		assertEquals("admob-exit-interstitial-unit", String.valueOf(shadowOf(dialog()).getMessage()));
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app().getString(R.string.closingActivity), title());
	}

	@Test
	public void backWithoutExitNetworkConfirmsAtOnce() {
		start();
		activity.ADSmanager.exitInterstitial = "";
		activity.onBackPressed();
		assertEquals(app().getString(R.string.closingActivity), title());
		// The negative answer to the confirmation keeps the activity running.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void videoPlaysFullScreenAndBackReturnsWithTheAfterContentAd() {
		settings("ads_content_set", "1", "ads_aftercontent_first", "1");
		start();
		press(DialogInterface.BUTTON_POSITIVE);
		final VideoView video = new VideoView(activity);
		// The container reports the VideoView as its focused child.
		FrameLayout container = new FrameLayout(activity) {
			@Override
			public View getFocusedChild() {
				return video;
			}
		};
		container.addView(video);
		boolean[] hidden = { false };
		// The flag records that leaving full screen called the WebView's hide callback.
		shadowOf(web()).getWebChromeClient().onShowCustomView(container, () -> hidden[0] = true);
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The video container replaces the main layout as the first child of the content frame.
		assertEquals(container, content.getChildAt(0));

		// Back leaves full screen first and restores mainView, and the after-content ad shows
		// after idle.
		activity.onBackPressed();
		assertTrue(hidden[0]);
		assertEquals(R.id.mainView, content.getChildAt(0).getId());
		idle();
		assertEquals("AdMob interstitial", title());
	}

	@Test
	public void pageDrivesTheAds() {
		start();
		// Type 1 sets the normal interstitial unit, so adsDisplay shows page-unit.
		page().adsSetNetworkId("admob", "page-unit", 1);
		page().adsDisplay();
		idle();
		assertEquals("page-unit", String.valueOf(shadowOf(dialog()).getMessage()));

		// adsSetExit both records the exit network and prepares its interstitial.
		page().adsSetExit("mopub", true);
		assertEquals("mopub", activity.ADSmanager.exitInterstitial);
		assertNotNull(activity.mInterstitialExit);
		page().adsPreload("mopub");
		idle();
		assertTrue(activity.mInterstitial.isReady());
		page().adsSetCloseContent();
		assertEquals("admob", activity.aftercontentAd);
		// Page keywords are appended after the activity's own keywords.
		page().adsSetKeywords(",look:eyes");
		assertTrue(activity.keywordsForTargeting.endsWith(",look:eyes"));
		page().adsSetBannerNetwork("appbrain");
		idle();
		assertEquals("AppBrain banner", text(banner(AppBrainBanner.class)));
	}

	@Test
	public void pageMessagesOpenUrlsAndRunCommands() throws InterruptedException {
		start();
		page().sendMessage("http://example.org/look");
		assertEquals("http://example.org/look", started().getDataString());
		page().sendMessage("email");
		assertEquals(Intent.ACTION_CHOOSER, started().getAction());
		// rate is called from another thread, as the WebView bridge calls it, to check that its
		// dialog still reaches the main thread.
		fromTheBridge(() -> page().sendMessage("rate"));
		assertEquals(app().getString(R.string.voteMsg), String.valueOf(shadowOf(dialog()).getMessage()));
		page().sendMessage("lang");
		assertEquals(SelectLanguage.class.getName(), started().getComponent().getClassName());
	}

	@Test
	public void bannersOfEachNetworkReplaceTheOldOne() {
		start();
		activity.adsCreateBanner("admob");
		AdView admob = banner(AdView.class);
		assertEquals("AdMob banner: admob-banner-unit", text(admob));

		// Each new banner hides the previous network's view, and the AdMob one is also emptied.
		activity.adsCreateBanner("mopub");
		assertEquals(View.GONE, admob.getVisibility());
		assertEquals("", text(admob));
		MoPubView mopub = banner(MoPubView.class);
		// The MoPub banner shows its targeting keywords after the unit, starting with the wifi
		// state.
		assertTrue(text(mopub).startsWith("MoPub banner: mopub-banner-unit (wifi:"));

		// RevMob uses a fixed container in the layout rather than a new child of mainView.
		activity.adsCreateBanner("revmob");
		assertEquals(View.GONE, mopub.getVisibility());
		ViewGroup revmob = activity.findViewById(R.id.revMobBanner);
		assertEquals(View.VISIBLE, revmob.getVisibility());
		assertEquals("RevMob banner", text(revmob.getChildAt(0)));

		activity.adsCreateBanner("applovin");
		assertEquals(View.GONE, revmob.getVisibility());
		assertEquals("AppLovin banner", text(banner(AppLovinAdView.class)));
	}

	@Test
	public void interstitialsShowAtOnceWhenReadyElseWhenLoaded() {
		start();
		press(DialogInterface.BUTTON_POSITIVE);
		// A preloaded AdMob ad that is ready shows at once.
		activity.preloadInterstitial("admob", "normal");
		idle();
		activity.theInterstitial("admob", "normal");
		assertEquals("AdMob interstitial", title());
		press(DialogInterface.BUTTON_POSITIVE);

		// MoPub without a preload shows nothing until its load completes on idle.
		activity.theInterstitial("mopub", "normal");
		assertNull(dialog());
		idle();
		assertEquals("MoPub interstitial", title());
		press(DialogInterface.BUTTON_POSITIVE);
		// An ad that has already shown is not shown again by a later preload, so the dialog count
		// stays the same.
		int shown = dialogs();
		page().adsPreload("mopub");
		idle();
		assertEquals(shown, dialogs());

		activity.theInterstitial("revmob", "normal");
		idle();
		assertEquals("RevMob fullscreen", title());
		// The remaining networks show their dialog at once, with a title that starts with the
		// network name.
		for (String network : new String[] { "appbrain", "applovin", "mobilecore" }) {
			activity.theInterstitial(network, "normal");
			assertTrue(title().toLowerCase(Locale.US).startsWith(network));
		}
	}

	@Test
	public void exitAdsOfMoPubRevMobAndMobileCoreLeadToTheConfirmation() {
		start();
		// Every exit ad leads, once dismissed, to the closing confirmation, and the negative
		// answer keeps the activity for the next network.
		page().adsSetExit("mopub", true);
		idle();
		activity.onBackPressed();
		assertEquals("MoPub interstitial", title());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app().getString(R.string.closingActivity), title());
		press(DialogInterface.BUTTON_NEGATIVE);

		activity.ADSmanager.exitInterstitial = "revmob";
		activity.onBackPressed();
		idle();
		assertEquals("RevMob fullscreen", title());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app().getString(R.string.closingActivity), title());
		press(DialogInterface.BUTTON_NEGATIVE);

		activity.ADSmanager.exitInterstitial = "mobilecore";
		activity.onBackPressed();
		assertEquals("MobileCore offer wall", title());
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals(app().getString(R.string.closingActivity), title());
	}

	@Test
	public void failedExitAdIsAskedAgainWithTheExitUnit() {
		start();
		activity.preloadInterstitial("admob", "exit");
		// Simulates a failed load. The failure callback marks triedToShow, so theInterstitial asks
		// again, with the exit unit.
		activity.ADSadmobInterstitialExit.interstitial.stopLoading();
		activity.ADSadmobInterstitialExit.onFailedToReceiveAd(null, AdRequest.ErrorCode.NO_FILL);
		activity.theInterstitial("admob", "exit");
		idle();
		assertEquals("admob-exit-interstitial-unit", String.valueOf(shadowOf(dialog()).getMessage()));
	}

	@Test
	public void leadboltExitWallOffersBackToTheApp() {
		start();
		// leadbolthtml loads an exit wall into the exitAds WebView, with a URL that ends in the
		// unit ID.
		page().adsSetExit("leadbolthtml", true);
		WebView wall = activity.findViewById(R.id.exitAds);
		assertTrue(shadowOf(wall).getLastLoadedUrl().endsWith("section_id=leadbolt-exit-unit"));
		// The first back swaps the main frame for the wall. Back again asks to close, and the
		// negative answer brings the app's frame back.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayoutExit).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.frameLayout1).getVisibility());

		activity.onBackPressed();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(View.GONE, activity.findViewById(R.id.frameLayoutExit).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.frameLayout1).getVisibility());
	}

	@Test
	public void noInterstitialDuringTheDelayBetweenAds() {
		// With a remote delay of 30 seconds after the entry ad, normal interstitials are skipped
		// and an exit request goes straight to the confirmation until the clock passes the delay.
		settings("ads_delay_between_ads", "30");
		start();
		press(DialogInterface.BUTTON_POSITIVE);
		activity.theInterstitial("appbrain", "normal");
		assertNull(dialog());
		activity.theInterstitial("appbrain", "exit");
		assertEquals(app().getString(R.string.closingActivity), title());
		press(DialogInterface.BUTTON_NEGATIVE);
		waitSeconds(30);
		activity.theInterstitial("appbrain", "normal");
		assertEquals("AppBrain interstitial", title());
	}

	@Test
	public void keywordsTellConnectionPackageOperatorAndPageWords() {
		start();
		activity.getKeywords();
		// With no operator, the keywords hold only the wifi state and the package. The operator
		// 310260 splits into mcc 310 and mnc 260, which go before the page's own words.
		assertEquals("wifi:no,package:eyes.make.up", activity.keywordsForTargeting);
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("310260");
		activity.setExtraKeywords(",look:eyes");
		assertEquals("wifi:no,package:eyes.make.up,mcc:310,mnc:260,look:eyes", activity.keywordsForTargeting);
		activity.adsCreateBanner("mopub");
		assertEquals("MoPub banner: mopub-banner-unit (wifi:no,package:eyes.make.up,mcc:310,mnc:260,look:eyes)",
				text(banner(MoPubView.class)));
	}

	@Test
	public void destroyEndsEveryAd() {
		start();
		activity.adsCreateBanner("admob");
		activity.preloadInterstitial("mopub", "normal");
		activity.preloadInterstitial("admob", "exit");
		// Taking the activity through the whole lifecycle down to destroy must clear the banner
		// and unload both interstitials.
		controller.pause().stop().destroy();
		idle();
		assertEquals("", text(banner(AdView.class)));
		assertFalse(activity.mInterstitial.isReady());
		assertFalse(activity.ADSadmobInterstitialExit.interstitial.isReady());
	}
}
