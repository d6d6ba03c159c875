/*
 * Runs a web page inside the app and surrounds it with banner and interstitial ads from several
 * networks. onCreate starts the ad SDKs and ADSmanager, shows the entry interstitial, starts the
 * default-banner timer, builds the start URL and loads it through updateWebView, which exposes
 * JavaScriptInterface to the page as "Android". Through that bridge the page picks banner
 * networks, preloads or shows interstitials and chooses the exit ad. preloadInterstitial records
 * which network is loaded for each slot, and theInterstitial shows it, clears the record and
 * pauses ads for delayBetweenAds. The exiting flag links the back key, the ad listeners and
 * confirmExit: an exit ad sets it, a dismissal or load failure turns it into the exit dialog, and
 * a click clears it.
 */
package com.draririo.framework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import app.total.framework.R;

import com.appbrain.AppBrain;
import com.appbrain.AppBrainBanner;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.fullscreen.RevMobFullscreen;
import com.tjeannin.apprate.AppRate;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the MoPub interstitial listener for both mInterstitial and mInterstitialExit; the
 * callbacks tell the two apart by comparing references, so each field must keep pointing at the
 * object that was given this listener.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends Activity implements MoPubInterstitial.InterstitialAdListener {

	/**
	 * Named values for the two boolean arguments of CustomAdsManagerAdmob.admobInterstitial, so a
	 * call reads as PRELOAD/SHOW for the first and EXITING/NOEXITING for the second.
	 */
	static boolean PRELOAD = true;
	static boolean SHOW = false;
	static boolean EXITING = true;
	static boolean NOEXITING = false;


	/**
	 * The AdMob wrappers are created on demand in preloadInterstitial or theInterstitial;
	 * theInterstitial reads their interstitial, triedToShow, preload and exiting fields, and
	 * onDestroy destroys them.
	 */
	public CustomAdsManagerAdmob ADSadmobInterstitial;
	public CustomAdsManagerAdmob ADSadmobInterstitialExit;
	CustomAdsManager ADSmanager;

	//DEBUG
	boolean DEBUG;

	/**
	 * Set by ExitWebViewClient.onPageFinished once the LeadBolt wall page has finished loading;
	 * after that preloadInterstitial no longer reloads it.
	 */
	public boolean exitLeadBoltHTMLlodaded = false;

	//Ads-Related
	public String runningBannerNetwork = "";
	/**
	 * Network currently preloaded for the normal and the exit slot, "" when none; theInterstitial
	 * preloads only when the requested network differs, and clears the slot after an AdMob or
	 * MoPub show so the next request loads again.
	 */
	public String preloadedInterstitial = "";
	public String preloadedInterstitialExit = "";
	/**
	 * keywordsForTargeting is rebuilt by getKeywords and handed to MoPub views and interstitials;
	 * keywordsExtra comes from the page and is appended to it unchanged.
	 */
	public String keywordsForTargeting = "";
	public String keywordsExtra = "";

	/**
	 * exiting is true from the moment an exit ad is requested until the user decides; dismiss and
	 * failure callbacks then open confirmExit, and a click sets it back to false so no dialog
	 * follows.
	 */
	public boolean exiting = false;
	/**
	 * triedToShowAd is set when a normal MoPub show was requested before the ad was ready, so
	 * onInterstitialLoaded shows it as soon as it arrives.
	 */
	public boolean triedToShowAd = false;
	public boolean triedToShowExitAd = false;
	/**
	 * Set by onInterstitialFailed; InterstitialNotFetched makes the next normal MoPub show request
	 * call forceRefresh instead of just waiting.
	 */
	public boolean ExitInterstitialNotFetched = false;
	public boolean InterstitialNotFetched = false;

	/**
	 * Network to show once the user leaves a full-screen video; set by the page or by the content
	 * counter in onBackPressed, and reset to "" after it is shown.
	 */
	public String aftercontentAd = "";
	private boolean adsContentSet = false;
	/**
	 * Both counters count from the last shown interstitial, because theInterstitial resets them to
	 * 0 whenever it shows one.
	 */
	private int timesItemsSeen = 0;
	private int timesBackPressed = 0;
	/**
	 * Read from AppBrain remote settings in onCreate only when ads_content_set is "1": the first
	 * values are the count at which the first ad appears (set to 0 once used), the cadency values
	 * mean every Nth, and 0 turns that rule off.
	 */
	private int fist_content_ad;
	private int cadency_content_ad;
	private int fist_back_ad;
	private int cadency_back_ad;

	/**
	 * False while delayBetweenAds is running after a shown interstitial; during that time normal
	 * requests are ignored and exit requests go straight to the dialog.
	 */
	private boolean activeInterstitial = true;
	List<Intent> targetedShareIntents;

	//MOPUB
	moPubCustomClass moPubInstance;

	//MOPUB VARIABLES
	MoPubInterstitial mInterstitial;
	/**
	 * The exit MoPub interstitial is created once and reloaded; the normal one is destroyed and
	 * recreated on each normal preload.
	 */
	MoPubInterstitial mInterstitialExit;
	private MoPubView moPubView;

	boolean loadingFinished;
	boolean redirect;
	/**
	 * Last URL built for the start page or by btnPictures; btnPictures loads it in the web view if
	 * no external app can open it.
	 */
	String urlToGo;
	String lang;
	ProgressBar loadingProgressBar;

	ProgressBar progressBar;
	boolean firstClick = true;

	/**
	 * Non-null only while a full-screen video from the page is on screen; onBackPressed checks it
	 * first to close the video rather than navigate or exit.
	 */
	private FrameLayout mCustomViewContainer;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private LinearLayout mContentView;
	private VideoView mVideoView;

	/**
	 * fbWebView shows the app page and is assigned in updateWebView; exitWebview holds the
	 * LeadBolt exit wall shown on the exit frame.
	 */
	WebView mWebView;
	private WebView fbWebView;
	private WebView exitWebview;
	private WebSettings webSettings;
	ProgressBar loadingTitle;
	ProgressBar progressBarHome;

	/**
	 * Holds this activity so dialog listeners can finish it.
	 */
	Context con;
	AdView adLayout;
	RevMob revmob;
	RevMobBanner banner;
	private RevMobFullscreen fullscreen;

	/**
	 * PreLoad Interstitial Ads
	 */
	public void preloadInterstitial(String network, String tmode){
		// Only exit requests are filtered: with preloadedInterstitial "mopub",
		// preloadInterstitial("mopub","exit") does nothing and the exit slot keeps its old value,
		// while normal requests always go on.
		if (DEBUG) Log.d("App","Preloading: " + network +"for" +tmode);
		if(tmode.equals("exit") && (preloadedInterstitialExit.equals(network) || preloadedInterstitial.equals(network))){ //avoid preloading the same Ad for exit and normal popup
		}else{


			if(network.equals("admob")){
				if(tmode.equals("exit")){
					if(ADSadmobInterstitialExit==null){
						ADSadmobInterstitialExit = new CustomAdsManagerAdmob();
					}
					// The same wrapper is reused, so each exit preload asks it to load again with
					// the exit ad unit ID.
					ADSadmobInterstitialExit.admobInterstitial(this,this.ADSmanager.adMobExitInterstitialID, PRELOAD, NOEXITING);
					preloadedInterstitialExit = "admob";
				}else{
					if(ADSadmobInterstitial==null){
						ADSadmobInterstitial = new CustomAdsManagerAdmob();
					}
					ADSadmobInterstitial.admobInterstitial(this,this.ADSmanager.adMobInterstitialID, PRELOAD, NOEXITING);
					preloadedInterstitial = "admob";
				}
			}else if(network.equals("appbrain")){
				//Appbrain does not have capabilities for Preloading Content.
				if(tmode.equals("exit")){
					preloadedInterstitialExit = "appbrain";
				}else{
					preloadedInterstitial = "appbrain";
				}
			}else if(network.equals("applovin")){
				//Applovin does not have capabilities for Preloading Content.
				if(tmode.equals("exit")){
					preloadedInterstitialExit = "applovin";
				}else{
					preloadedInterstitial = "applovin";
				}
			}else if(network.equals("mobilecore")){
				//MobileCore does not have capabilities for Preloading Content.
				preloadedInterstitial = "mobilecore";

				if(tmode.equals("exit")){
					preloadedInterstitialExit = "mobilecore";
				}else{
					preloadedInterstitial = "mobilecore";
				}
			}else if(network.equals("mopub")){

				if(tmode.equals("exit")){
					// The exit object is built once with the exit ad unit and only reloaded, with
					// the current keywords and this activity as listener.
					if(mInterstitialExit==null){
						mInterstitialExit = new MoPubInterstitial(this, ADSmanager.mopubExitInterstitialID);
					}

					mInterstitialExit.setKeywords(keywordsForTargeting);
					mInterstitialExit.setInterstitialAdListener(this);
					mInterstitialExit.load();
					preloadedInterstitialExit = "mopub";
				}else{
					if(mInterstitial!=null){
						mInterstitial.destroy();
					}
					// A new object replaces the old one, and onInterstitialLoaded matches against
					// this new reference, so callbacks from the destroyed object no longer count
					// as the normal ad.
					mInterstitial = new MoPubInterstitial(this, ADSmanager.mopubInsterstitialID);
					mInterstitial.setKeywords(keywordsForTargeting);
					mInterstitial.setInterstitialAdListener(this);
					mInterstitial.load();
					preloadedInterstitial = "mopub";
				}

			}else if(network.equals("leadbolthtml")){

				// The wall page is loaded into exitWebview only until it has finished once; the
				// exit slot is set to "leadbolthtml" whatever tmode was passed.
				if(!exitLeadBoltHTMLlodaded){
					loadWebViewExit("http://ad.leadboltads.net/show_app_wall?section_id="+ADSmanager.leadboltExitID);
				}
				preloadedInterstitialExit = "leadbolthtml";

			}else if(network.equals("revmob")){
				// One fullscreen object serves both slots, so a later RevMob preload replaces the
				// earlier one; revmobListener decides what happens after it closes.
				RevMob revmob = RevMob.start(this);
				fullscreen = revmob.createFullscreen(this, revmobListener);

				if(tmode.equals("exit")){
					preloadedInterstitialExit = "revmob";
				}else{
					preloadedInterstitial = "revmob";
				}
			
			}else if(network.equals("leadbolt")){

				// Only the slot name is recorded here; no LeadBolt loading happens in this method.
				preloadedInterstitial = "leadbolt";

				if(tmode.equals("exit")){
					preloadedInterstitialExit = "leadbolt";
				}else{
					preloadedInterstitial = "leadbolt";
				}
			}
		}
	}
	/**
	 * During an exit, both a dismissal and a failure to receive an ad lead to the confirmation
	 * dialog; a click clears exiting so no dialog pops up when the user comes back.
	 */
	RevMobAdsListener revmobListener = new RevMobAdsListener(){
		@Override
		public void onRevMobAdReceived() {
		}
		@Override
		public void onRevMobAdDismiss() {
			if(exiting){
				confirmExit();
			}
		}
		@Override
		public void onRevMobAdDisplayed() {
		}
		@Override
		public void onRevMobAdNotReceived(String message) {
			if(exiting){
				confirmExit();
			}

		}
		@Override
		public void onRevMobAdClicked() {
			if(exiting){
				exiting=false;
			}

		}
	};
	/**
	 * END PreLoad Interstitial Ads
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The debug string resource is compared case-insensitively with "true"; any other value
		// leaves logging and test-device setup off.
		DEBUG = getString(R.string.debug).equalsIgnoreCase("true");

			// If not this AppBrain or other library will not work
			com.appbrain.AppBrain.init(this);
			//Manual Init for applovin
			AppLovinSdk.initializeSdk(this);

			// ADSmanager must be set up before theInterstitial and setDefaultBannerTimer run
			// below, since both read its network names and IDs.
			ADSmanager = new CustomAdsManager();
			ADSmanager.init(this);

			//MOPUB CUSTOM INSTANCE
			moPubInstance = new moPubCustomClass();

			// The layout is picked by name from the defaultLayout string and resolved at run time;
			// requestWindowFeature must run before setContentView.
			String defaultLayout = getString(R.string.defaultLayout);
			requestWindowFeature(Window.FEATURE_LEFT_ICON);
			setContentView(this.getResources().getIdentifier(defaultLayout, "layout", this.getPackageName()));
			setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.ic_launcher);
			con = this;
			if (DEBUG) AlertMessage.showMessage(con, "", "DEBUG ACTIVATED");

			// When offline, a message is shown and onCreate returns before anything below runs;
			// any exception in this block, such as a non-numeric delay string or a failed package
			// lookup, is swallowed and the page is not loaded.
			try {
				
				// IF NO INTERNET CONNECTION
				if (!isOnline()) {
					AlertMessage.showMessage(con, "", getString(R.string.internetConnection));
					return;
				} else {
					
					// Set the main interstitial, the one showed when app starts
					if(ADSmanager.entryInterstitial!=null && ADSmanager.entryInterstitial.length()>0){
						theInterstitial(ADSmanager.entryInterstitial, "normal");
					}
					// The resource holds seconds and is turned into milliseconds, e.g. "3" gives
					// 3000; "0" makes setDefaultBannerTimer create the default banner at once.
					setDefaultBannerTimer(Integer.valueOf(getString(R.string.secondsToLoadDefaultAds))*1000); //we pass miliseconds to the propper function

					String domain = getString(R.string.domain);
					String subDir = getString(R.string.subDir);

					// The version code and language go into the query, e.g. webUrl +
					// "&lang=en&v=12"; since both start with "&", webUrl must already contain a
					// query part.
					PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					int versionCode = pInfo.versionCode;

					// A non-empty forceLanguage overrides the device language.
					if (getString(R.string.forceLanguage).length() > 0) {
						urlToGo = getString(R.string.webUrl, domain, subDir) + "&lang=" + getString(R.string.forceLanguage) + "&v="
								+ versionCode;

					} else {
						urlToGo = getString(R.string.webUrl, domain, subDir) + "&lang=" + Locale.getDefault().getLanguage() + "&v="
								+ versionCode;
					}
					updateWebView(urlToGo);

				}
			} catch (Exception e) {
				//
			}

			// This bar is driven by MyChromeClient.onProgressChanged.
			loadingProgressBar = (ProgressBar) findViewById(R.id.progressbar_Horizontal);

			// The chrome client is attached here, after updateWebView has assigned fbWebView; it
			// handles load progress and full-screen video.
			fbWebView.setWebChromeClient(new MyChromeClient());

			// Only the exact value "1" turns on the counters; parseInt throws on a non-numeric
			// setting, and nothing here catches it.
			adsContentSet = "1".equals(AppBrain.getSettings().get("ads_content_set", "0"));
			if (adsContentSet) {
				fist_content_ad = Integer.parseInt(AppBrain.getSettings().get("ads_aftercontent_first", "0"));
				cadency_content_ad = Integer.parseInt(AppBrain.getSettings().get("ads_aftercontent_cadency", "0"));
				fist_back_ad = Integer.parseInt(AppBrain.getSettings().get("ads_afterback_first", "0"));
				cadency_back_ad = Integer.parseInt(AppBrain.getSettings().get("ads_afterback_cadency", "0"));
			}

			// Rating Pop UP
			AlertDialog.Builder customDialog = new AlertDialog.Builder(this)
			.setMessage(getString(R.string.myCustomMessage))
			.setPositiveButton(getString(R.string.positiveButton), null)
			.setNegativeButton(getString(R.string.negativeButton), null)
			.setNeutralButton(getString(R.string.neutralButton), null);

			// customDialog supplies the texts and buttons; the prompt may appear from the third
			// launch on, with no minimum number of days.
			new AppRate(this).setCustomDialog(customDialog).setMinDaysUntilPrompt(0).setMinLaunchesUntilPrompt(3).init();

	}

	//Shows an interstitial of the given network, unless the delay between ads is still running
	public void theInterstitial(String network, String tmode){
		// Without ADSmanager nothing happens. Otherwise the flow is: make sure the slot is
		// preloaded, show the ad for the given network, reset the counters, then start the pause
		// between ads.
		if(this.ADSmanager!=null){

			//An EXIT Interstitial during the delay between ads goes straight to the exit confirmation
			if(!activeInterstitial && tmode.equals("exit")){
				// Control then reaches the activeInterstitial check, which is false here, so only
				// the dialog results.
				confirmExit();
			}

			if(activeInterstitial){
				if(tmode.equals("exit")){
					// pre load interstitial for exit popup if there is not already loaded for exit
					if(!preloadedInterstitialExit.equals(network)){
						preloadInterstitial(network, "exit");
					}
				}else{
					// pre load interstitial if there is not already loaded
					if(!preloadedInterstitial.equals(network)){
						preloadInterstitial(network, "normal");
					}
				}

				// Exit AdMob has three cases: no wrapper yet, so create one and request with SHOW
				// and EXITING; ready, so show it; not ready, so either flag the wrapper as exiting
				// if it has not tried to show yet, or request again.
				if(network.equals("admob")){
					if(tmode.equals("exit")){
						if(ADSadmobInterstitialExit==null){ //its preload was skipped, as admob is preloaded for normal ads
							ADSadmobInterstitialExit = new CustomAdsManagerAdmob();
							ADSadmobInterstitialExit.admobInterstitial(this,ADSmanager.adMobExitInterstitialID, SHOW, EXITING);
						}else if(ADSadmobInterstitialExit.interstitial.isReady()){
							ADSadmobInterstitialExit.interstitial.show();
						}else{
							if(ADSadmobInterstitialExit.triedToShow==false){
								ADSadmobInterstitialExit.exiting=true;
							}else{
								ADSadmobInterstitialExit.admobInterstitial(this,ADSmanager.adMobExitInterstitialID, SHOW, EXITING);
							}
						}
						// Clearing the slot makes the next request for this network preload again.
						preloadedInterstitialExit = "";
					}else{
						// When the ad is not ready and no show was tried yet, the wrapper's
						// preload field is set to false; after a tried show a new request is made
						// with SHOW.
						if(ADSadmobInterstitial.interstitial.isReady()){
							ADSadmobInterstitial.interstitial.show();
						}else{
							if(ADSadmobInterstitial.triedToShow==false){
								ADSadmobInterstitial.preload = false;
							}else{
								ADSadmobInterstitial.admobInterstitial(this,ADSmanager.adMobInterstitialID, SHOW, NOEXITING);
							}
						}
						preloadedInterstitial = "";
					}
				}else if(network.equals("mopub")){
					// Exit MoPub ads are not shown here; onBackPressed shows a ready one, and
					// onInterstitialLoaded shows a late one while exiting is true.
					if(tmode.equals("exit")){
						preloadedInterstitialExit = "";
					}else{
						// If not ready, triedToShowAd lets onInterstitialLoaded show the ad when
						// it arrives; after a failed fetch forceRefresh starts a new load.
						if (mInterstitial.isReady()) {
							mInterstitial.show();
							triedToShowAd=false;
							InterstitialNotFetched = false;
						}else{
							triedToShowAd=true;

							if(InterstitialNotFetched){
								mInterstitial.forceRefresh();
							}
						}
						preloadedInterstitial = "";
					}
				}else if(network.equals("appbrain")){
					// AppBrain and AppLovin show immediately, and for an exit the dialog opens
					// right away instead of waiting for the ad to close.
					AppBrain.getAds().showInterstitial(this);
					if(tmode.equals("exit")){
						confirmExit();
					}
				}else if(network.equals("applovin")){ // APPLOVIN
					AppLovinInterstitialAd.show(this);
					if(tmode.equals("exit")){
						confirmExit();
					}
				}else if(network.equals("leadbolt")){ // LEADBOLT
		
				}else if(network.equals("mobilecore")){ 
					// MobileCore is initialised before every offer wall, with production log type.
					MobileCore.init(this, ADSmanager.mobilecoreID, MobileCore.LOG_TYPE.PRODUCTION);
					MobileCore.showOfferWall(this, null);
				}else if (network.equals("revmob")){
					fullscreen.show();
				}else if(network.equals("leadbolthtml")){ // LEADBOLT HTML
					// The exit wall replaces the main frame and the banner is removed; because
					// exiting is already true, the next back press opens confirmExitWithBackToApp.
					if(tmode.equals("exit")){

						//Dismiss the Main layout 
						final FrameLayout layoutElement = (FrameLayout) findViewById(R.id.frameLayoutExit);

						final FrameLayout layoutElementOld = (FrameLayout) findViewById(R.id.frameLayout1);
						layoutElementOld.setVisibility(View.GONE);

						//Set the Exit layout to be visible
						layoutElement.setVisibility(View.VISIBLE);

						adsDestroyBanner(runningBannerNetwork);

					}
				}else{
					// An unknown or empty network in exit mode goes straight to the dialog.
					if(tmode.equals("exit")){
						confirmExit();
					}
				}

				//Unset the times Seen and the times Back PRessed because an Ad was already shown.
				timesItemsSeen = 0;
				timesBackPressed = 0; 


				// The delay is in milliseconds; 0 or less keeps ads always active. E.g. 30000
				// ignores normal requests for 30 s and sends exit requests straight to
				// confirmExit.
				if(ADSmanager.delayBetweenAds>0){

					activeInterstitial = false;

					//handler after delay
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							//Active Again the Interstitial 
							activeInterstitial = true;

						}
					}, ADSmanager.delayBetweenAds);

				}

			}
		}

	}

	/**
	 * ACTIVATE Interstitial calls depending on Events
	 */
	public void activateExitInterstitial(String network){
		// An empty name is ignored, keeping the current exit network.
		if(this.ADSmanager!=null && network.length()!=0){
			this.ADSmanager.exitInterstitial = network;
		}
	}
	/**
	 * SET Network to SHOW after Content Loaded (like when you tap a button it loads a page with content)
	 */
	public void activateCloseContentInterstitial(String network){
		// An empty name means the default interstitial network.
		if(network.length()==0){
			network = this.ADSmanager.defaultInterstitialNetwork;
		}
		this.aftercontentAd = network;
	}

	/**
	 * Exit Ads that need their own handling
	 */
	public void specialAds(String network){
		// MobileCore opens its offer wall and its confirmation callback opens the exit dialog;
		// LeadBolt finishes the activity at once; other names do nothing.
		if(network.equals("mobilecore")){
			MobileCore.init(this, ADSmanager.mobilecoreID, MobileCore.LOG_TYPE.PRODUCTION);
			MobileCore.showOfferWall(this, new CallbackResponse() {
				public void onConfirmation(CallbackResponse.TYPE type) { //YES FOR EXIT
					confirmExit();
				}
			}, true); 
		}else if(network.equals("leadbolt")){
			this.finish();
		}
	}


	/**
	 *  Load Banners
	 */
	public void adsCreateBanner(String network){

		// An empty name picks the default network only while no banner runs, so once the page has
		// chosen one, "" does nothing. AdMob, MoPub and RevMob skip a rebuild for the same
		// network; AppLovin and AppBrain add a new view on every call.
		if(this.ADSmanager!=null){

			//if Default Banner Network Defined
			if(network.length()==0 && runningBannerNetwork.length()==0 && this.ADSmanager.defaultBannerNetwork.length()>0){
				adsCreateBanner(ADSmanager.defaultBannerNetwork);

			}else if(network.equals("admob") && !runningBannerNetwork.equals("admob")){
				adsDestroyBanner(runningBannerNetwork);
				runningBannerNetwork = network;

				// The view gets id R.id.ad so adsDestroyBanner can find it later.
				adLayout = new AdView(this, AdSize.BANNER, ADSmanager.adMobID);
				adLayout.setId(R.id.ad);
				LinearLayout layout = (LinearLayout)findViewById(R.id.mainView);
				layout.addView(adLayout);

				AdRequest adRequest = new AdRequest();

				//ADMOB TESTING!
				if(DEBUG){
					// The test device ID is the upper-case MD5 hex of ANDROID_ID; it is registered
					// together with the emulator, and the listener only logs results.
					String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
					String deviceId = md5(android_id).toUpperCase();
					adRequest.addTestDevice(deviceId);
					adRequest.addTestDevice(AdRequest.TEST_EMULATOR);
					adLayout.setAdListener(new AdListener() {
						@Override
						public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
							Log.w("ADMOB", "Ad failed: "+ ad.toString() + errorCode.toString());
						}
						@Override
						public void onLeaveApplication(Ad ad) {}
						@Override
						public void onReceiveAd(Ad ad) {
							Log.w("ADMOB", "Ad received: "+ ad.toString());
						}
						@Override
						public void onDismissScreen(Ad ad) {}
						@Override
						public void onPresentScreen(Ad ad) {}
					});
					boolean isTestDevice = adRequest.isTestDevice(this);
					Log.v("TEST DEVICE", "is Admob Test Device ? "+ deviceId + " " + isTestDevice);
				}
				adLayout.loadAd(adRequest);
				//END ADMOB TESTING
			
			}else if(network.equals("mopub") && !runningBannerNetwork.equals("mopub")){ //START MOPUB

				adsDestroyBanner(runningBannerNetwork);

				// Keywords are built once, the first time a MoPub banner needs them.
				if(keywordsForTargeting.length()==0){
					getKeywords();
				}

				// init is false after adsDestroyBanner removed the old view, so a new one is
				// inflated for findViewById(R.id.adview) to find.
				if(!moPubInstance.init){
					moPubInstance.createBannerLayout();
				}

				runningBannerNetwork = network;

				moPubView =  (MoPubView)findViewById(R.id.adview);
				moPubView.setVisibility(View.VISIBLE);
				moPubView.setKeywords(keywordsForTargeting);
				moPubView.setAdUnitId(ADSmanager.mopubBannerID);

				moPubView.loadAd();

			}else if(network.equals("applovin")){ //Start APPLOVIN ADs
				// The AppLovin view is built from the SDK instance, asked for an ad and added to
				// mainView.
				adsDestroyBanner(runningBannerNetwork);

				runningBannerNetwork = network ;

				//Load a banner Ad
				AppLovinSdk sdk = AppLovinSdk.getInstance( this );
				AppLovinAdView lovinView = new AppLovinAdView(sdk, AppLovinAdSize.BANNER,this);

				
				lovinView.loadNextAd();
				

				//the mainView holds the banner
				ViewGroup layout = (ViewGroup)findViewById(R.id.mainView);
				layout.addView(lovinView);
			
			}else if(network.equals("appbrain")){ //START APPBRAIN ADS

				adsDestroyBanner(runningBannerNetwork);
				runningBannerNetwork = network ;

				//the mainView holds the banner
				LinearLayout layout = (LinearLayout)findViewById(R.id.mainView);

				//Load a banner BY CODE!
				AppBrainBanner banner = new AppBrainBanner(this);
				layout.addView(banner);
				
				banner.requestAd();
				

			
			}else if(network.equals("revmob") && !runningBannerNetwork.equals("revmob")){ // START REVMOB
				adsDestroyBanner(runningBannerNetwork);
				 
				runningBannerNetwork = network;

				// The RevMob banner goes into the revMobBanner container; adsDestroyBanner only
				// hides that container.
				RevMob revmob = RevMob.start(this);
				RevMobBanner banner = revmob.createBanner(this);
				
				final ViewGroup bannerLayout = (ViewGroup) findViewById(R.id.revMobBanner);
				bannerLayout.setVisibility(View.VISIBLE);
				bannerLayout.addView(banner);
			
			}else if(network.equals("leadbolt")){
				
				if(runningBannerNetwork.equals("leadolt")){
					//Sorry For Leadbolt we can NOT denominate a new BANNER
					return;
				}
				
			}
		}

	}
	/**
	 * Only the view handling changes here; callers set runningBannerNetwork. AdMob is disabled,
	 * hidden and destroyed but left in the layout, MoPub is removed from its parent, RevMob's
	 * container is hidden, and an empty or other name leaves views as they are.
	 */
	public void adsDestroyBanner(String network){
		if(network.length()!=0){

			if(network.equals("admob")){
				AdView adLayout = (AdView) findViewById(R.id.ad);
				adLayout.setEnabled(false);
				adLayout.setVisibility(View.GONE);
				adLayout.destroy();
			}else if(network.equals("mopub")){
				moPubView = (MoPubView) findViewById(R.id.adview);
				moPubView.setVisibility(View.GONE);
				moPubView.destroy();
				((ViewGroup) moPubView.getParent()).removeView(moPubView);
				moPubInstance.init = false; //a new banner view is made when mopub comes back
			}else if (network.equals("revmob")){
				final ViewGroup bannerLayout = (ViewGroup) findViewById(R.id.revMobBanner);
				bannerLayout.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * END Load Banners
	 */

	/**
	 *  Load MoPubInsterstitials
	 */
	// MOPUB Listeners
	// This is called at the point that the Interstitial has loaded. Check interstitial.isReady()
	// to determine whether to call show().
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {

		// The normal ad is shown on load only if a show was already requested; the exit ad only
		// while exiting or triedToShowExitAd is true.
		if (interstitial.isReady()) {
			if(interstitial==mInterstitial){ 
				if(DEBUG) Log.w("myApp", "Interstitial Loaded.");
				if(triedToShowAd){ //an earlier show was requested before the ad was ready
					interstitial.show();
					triedToShowAd=false;
					preloadedInterstitial="";
				}
			}

			if(interstitial==mInterstitialExit){
				if(exiting || triedToShowExitAd) interstitial.show();
			}
		}
	}

	// This is called at the point that the Interstitial Ad has failed to load.
	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

		// A failed load during an exit opens the dialog at once; the flags only record the failure
		// for later show requests.
		if(exiting) confirmExit();

		//LogTag
		if(interstitial==mInterstitial){ 
			Log.d("myApp", "LISTENED: Interstitial Ad Failed to fetch ad or timeout.");
			InterstitialNotFetched = true;
		}	
		if(interstitial==this.mInterstitialExit){ 
			Log.d("myApp", "LISTENED: Exit Ad Failed to fetch ad or timeout.");
			ExitInterstitialNotFetched = true;
		}
	}

	// This is called at the point that an Interstitial Ad has been displayed to the user.
	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {

	}

	// This is called when the MoPub interstitial has been dismissed.
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {

		// Closing an exit ad leads to the confirmation dialog.
		if(exiting){
			confirmExit();
		}
	}

	// This is called at the point that the user has clicked on an interstitial ad.
	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {

		// If we are exiting and the ad is clicked, do not ask to exit.
		if(exiting){
			exiting=false;
		}
	}
	// END MOPUB Listeners


	public void setDefaultBannerTimer(int time){

		// With 0 the default banner is created at once and the timer runs 5000 ms only for the
		// exit preload; otherwise, after time ms, adsCreateBanner("") fills in the default only if
		// the page has not chosen a network.
		final int checkTime = time; //To check if before the App Loaded
		if (time==0) {
			adsCreateBanner("");
			time = 5000; //5 Seconds to wait for incomming Network Overriding.
		}

		//Create and handle a handler
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				//Verify if Network has not been chosen.
				if(ADSmanager!=null){
					if(checkTime!=0){
						adsCreateBanner("");
					}
				}

				//If there is no network for Exit, try to load the default.
				if(preloadedInterstitialExit.length()==0){
					// Uses the exit network as it stands when the timer fires, possibly set by the
					// page meanwhile; an empty name matches no network and preloads nothing.
					preloadInterstitial(ADSmanager.exitInterstitial, "exit");
				}

			}
		}, time);
	}


	/*
	 * Get Keywords for Targeting
	 */
	public void getKeywords(){
		// Rebuilt from scratch on each call. With operator "21401" and Wi-Fi on it gives
		// "wifi:yes,package:<name>,mcc:214,mnc:1", since parseInt drops the leading zero; a
		// three-digit operator gives mnc 999, and a shorter one adds no mcc or mnc.
		keywordsForTargeting = "";

		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String networkOperator = tel.getNetworkOperator();

		//HAVE WIFI?

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if(mWifi.isConnected()){
			keywordsForTargeting += "wifi:yes";
		}else{
			keywordsForTargeting += "wifi:no";
		}

		//Put PACKAGE NAME on Keywords
		keywordsForTargeting += ",package:"+getApplicationContext().getPackageName();

		//MCC defines the Country for Targeting
		if(networkOperator!=null && networkOperator.length()>2){  
			int mcc = Integer.parseInt(networkOperator.substring(0, 3));
			int mnc = 999;
			if(networkOperator.length()>3){ 
				mnc = Integer.parseInt(networkOperator.substring(3));
			}
			keywordsForTargeting += ",mcc:" + mcc + ",mnc:"+mnc;
		}

		// The extra text is appended without a separator, so the page must supply its own leading
		// comma.
		if(keywordsExtra.length()>0){
			keywordsForTargeting += keywordsExtra;
		}
	}
	/**
	 * The new keywords apply to the next setKeywords call in adsCreateBanner or
	 * preloadInterstitial.
	 */
	public void setExtraKeywords(String keywords){
		keywordsExtra = keywords;
		getKeywords();
	}
	/**
	 * END Get Keywords 
	 */


	//MOPUB CREATED FUNCTION FOR CREATING THE BANNERS PROGRAMMATICALLY

	private class moPubCustomClass{

		/**
		 * Tracks whether a MoPub banner view is currently in mainView.
		 */
		public boolean init = false;

		void createBannerLayout(){

			LayoutInflater inflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);

			// Inflated without a parent, then added to mainView so adsCreateBanner can find it by
			// R.id.adview right after.
			MoPubView adView =(MoPubView) inflater.inflate(R.layout.mopub, null);

			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainView);
			mainLayout.addView(adView);

			init = true;

			if(keywordsForTargeting.length()==0){
				getKeywords();
			}
		}

	}


	/*
	 * Destroy Ads
	 */
	@Override
	protected void onDestroy() {
		// Releases the MoPub banner and both interstitials, the two AdMob wrappers and the AdMob
		// banner before the activity is torn down.
		Log.d("App","OnDestroy Method.");

		// Destroy the MoPub WebView so that it does not leak windows.
		if (moPubView != null) {
			moPubView.destroy();
		}

		// Destroy the MoPub interstitials.
		if (mInterstitial != null) {
			mInterstitial.destroy();
		}

		// Stop loading the ad and destroy this ad (recommended)
		if(mInterstitialExit != null){
			mInterstitialExit.destroy();
		}

		// Stop loading the ad and destroy this ad (recommended)
		if(this.ADSadmobInterstitialExit!=null){
			this.ADSadmobInterstitialExit.destroy();
		}
		// Stop loading the ad and destroy this ad (recommended)
		if(this.ADSadmobInterstitial!=null){
			this.ADSadmobInterstitial.destroy();
		}
		// Stop loading the ad and destroy this ad (recommended)
		if(adLayout!=null){
			adLayout.destroy();
		}
		super.onDestroy();
	}
	/*
	 * End Of Destroy Ads
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press with page history counts toward back-press ads and navigates back,
		// returning true so onBackPressed is not called. With first 2 and cadency 5: the 2nd press
		// shows an ad and resets the count; counts 4 and 9 then preload, counts 5 and 10 show.
		if (keyCode == KeyEvent.KEYCODE_BACK && fbWebView != null && fbWebView.canGoBack()) {
			Log.w("ON KEY DOWN", "ENTRO");

			// Show or preload an Ad depending on the times Back was pressed
			if (adsContentSet) {
				timesBackPressed++;
				if (cadency_back_ad != 0 && timesBackPressed % cadency_back_ad == 0) {
					aftercontentAd = ADSmanager.defaultInterstitialNetwork;
					theInterstitial(aftercontentAd, "normal");
					fist_back_ad = 0;
				} else if (fist_back_ad == timesBackPressed) {
					aftercontentAd = ADSmanager.defaultInterstitialNetwork;
					theInterstitial(aftercontentAd, "normal");
					fist_back_ad = 0;
				} else if (cadency_back_ad != 0 && timesBackPressed % cadency_back_ad == cadency_back_ad - 1) {
					preloadInterstitial(ADSmanager.defaultInterstitialNetwork, "normal");
				}
			}
			fbWebView.goBack();
			return true;
		}

		// Any other key, or back without history, refreshes a running MoPub banner before default
		// handling.
		if (runningBannerNetwork.equals("mopub")) {
			moPubView.forceRefresh();
		}
		Log.w("ON KEY DOWN", "FORA");
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * Web BROWSER FUNCTIONS 
	 */   
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (isAppHost(url)) {
				view.loadUrl(url);
			} else {
				// Pages of other sites are opened outside the app
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
					Log.w("myApp", "No activity to open: " + url);
				}
			}
			return true;
		}

		private boolean isAppHost(String url) {
			String appHost = Uri.parse(getString(R.string.webUrl, getString(R.string.domain), getString(R.string.subDir))).getHost();
			String host = Uri.parse(url).getHost();
			if (appHost == null || host == null) {
				return false;
			}
			return host.equalsIgnoreCase(appHost) || host.toLowerCase(Locale.US).endsWith("." + appHost.toLowerCase(Locale.US));
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hides the bar that updateWebView or the buttons showed before loading.
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Exposed to the page as "Android". Bridge calls do not arrive on the UI thread, so calls that
	 * touch views or ads are posted with runOnUiThread; adsSetCloseContent, adsSetKeywords and the
	 * exit-network setter run directly.
	 */
	public class JavaScriptInterface {

		Context mContext;

		JavaScriptInterface(Context c) {
			mContext = c;
		}

		@JavascriptInterface
		public void adsDisplay(final String network){
			runOnUiThread(new Runnable() { 
				public void run() {   
					((MainActivity)mContext).theInterstitial(network, "normal");
				}   
			}); 
		}
		@JavascriptInterface
		public void adsDisplay(){
			if(ADSmanager!=null){
				runOnUiThread(new Runnable() { 
					public void run() {   
						((MainActivity)mContext).theInterstitial(ADSmanager.defaultInterstitialNetwork, "normal");
					}   
				});   
			}
		}
		@JavascriptInterface
		public void adsPreload(final String network){
			runOnUiThread(new Runnable() { 
				public void run() {   
					((MainActivity)mContext).preloadInterstitial(network, "normal");
				}   
			});   
		}
		@JavascriptInterface
		public void adsPreload(){
			if(ADSmanager!=null){
				runOnUiThread(new Runnable() { 
					public void run() {   
						((MainActivity)mContext).preloadInterstitial(ADSmanager.defaultInterstitialNetwork, "normal");
					}   
				});
			}
		}
		@JavascriptInterface
		public void adsSetExit(final String network, boolean preLoad){
			// The exit network is recorded at once, before the posted preload runs.
			if(preLoad){
				runOnUiThread(new Runnable() { 
					public void run() {   
						((MainActivity)mContext).preloadInterstitial(network, "exit");
					}   
				});   
			}
			((MainActivity)mContext).activateExitInterstitial(network);
		}
		@JavascriptInterface
		public void adsSetCloseContent(String network){
			((MainActivity)mContext).activateCloseContentInterstitial(network);
		}
		@JavascriptInterface
		public void adsSetCloseContent(){
			((MainActivity)mContext).activateCloseContentInterstitial("");
		}
		@JavascriptInterface
		public void adsSetKeywords(String keywords){
			((MainActivity)mContext).setExtraKeywords(keywords);
		}
		@JavascriptInterface
		public void adsSetNetworkId(final String network, final String identifier, final int type){
			if(ADSmanager!=null){
				runOnUiThread(new Runnable() { 
					public void run() {   
						ADSmanager.setNetworkId(network, identifier, type);
					}   
				});  	
			}
		}
		@JavascriptInterface
		public void adsSetBannerNetwork(final String network){
			runOnUiThread(new Runnable() { 
				public void run() {    	 
					((MainActivity)mContext).adsCreateBanner(network);
				}   
			}); 

		}
		@JavascriptInterface
		public void sendMessage(String message) {

			// A valid URL is opened outside, any other message is a command.
			try {
				new URL(message);
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(message));
				startActivity(viewIntent);
			} catch (MalformedURLException ignored) {
				if (message.equals("email")) {
					btnEmail(fbWebView);
				}
				if (message.equals("rate")) {
					runOnUiThread(new Runnable() { 
						public void run() {   
							btnRating(fbWebView);
						}   
					}); 
				}
				if (message.equals("share")) {
					btnShare(fbWebView);
				}
				if (message.equals("lang")) {
					btnSelectLang(fbWebView);
				}
				if (message.startsWith("share://")) {
					btnShare(fbWebView, message.replaceAll("share://", ""));
				}
			}
		}

	}

	/**
	 * Toggles the page menu by calling its showMenu and hideMenu scripts alternately; firstClick
	 * records which comes next, and errors are ignored.
	 */
	public void btnSearch(View v) {
		try {

			if(firstClick){
				fbWebView.loadUrl("javascript:(showMenu())");
				firstClick=false;
			}else{
				fbWebView.loadUrl("javascript:(hideMenu())");
				firstClick=true;
			}

		} catch (Exception e) {
		}
	}

	public void btnRating(View v) {
		try {
			alertbox(null, null);

		} catch (Exception e) {
		}
	}
	protected void alertbox(String title, String mymessage) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.voteMsg))
		.setCancelable(false)
		.setTitle("")
		.setPositiveButton(getString(R.string.voteUs),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (isGooglePlayInstalled(con)) {
					try {
						String appPackageName = getPackageName();

						startActivity(
								new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ appPackageName)).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET));
					} finally {
						dialog.cancel();
					}
				} else {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet))));
					dialog.cancel();
				}
			}
		})
		.setNegativeButton(getString(R.string.laterMsg),
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				exiting=false;
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns true only when the package com.android.vending exists and its label is not exactly
	 * "Market"; a missing package gives false.
	 */
	public static boolean isGooglePlayInstalled(Context context) {
		PackageManager pm = context.getPackageManager();
		boolean app_installed = false;
		try {
			PackageInfo info = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES);
			String label = (String) info.applicationInfo.loadLabel(pm);
			app_installed = (label != null && !label.equals("Market"));
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	public void btnShare(View view, String url) {
		List<Intent> targetedShareIntents = new ArrayList<Intent>();
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = "";

		if(url.length()==0){
			shareBody = getString(R.string.app_name) + " - " + getString(R.string.eMailDetails) + getString(R.string.nomPaquet) + " ";
		}else{

			if (url.contains("##data##")) {
				String[] arrayUrl = url.split("##data##");
				url = arrayUrl[0];
				String data = arrayUrl[1];
				shareBody = data + " - " + url + " ";
			} else {
				shareBody = getString(R.string.app_name) + " - " + url + " ";
			}
		}

		List<ResolveInfo> activityList = view.getContext().getPackageManager().queryIntentActivities(sharingIntent, 0);
		for (ResolveInfo app : activityList) {
			String packageName = app.activityInfo.packageName;
			Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
			targetedShareIntent.setType("text/plain");
			if (packageName.contains("facebook")) {
				if(url.length()==0){
					targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.urlGooglePlay) + getString(R.string.nomPaquet));
				}else{
					targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
				}

			} else { 
				targetedShareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
			}
			targetedShareIntent.setPackage(packageName);
			targetedShareIntents.add(targetedShareIntent);
		}
		Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), getString(R.string.shareBy));
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
		startActivity(chooserIntent);
	}
	public void btnShare(View view) {
		btnShare(view,"");
	}

	/**
	 * Loads the plain base URL, without the lang and v parameters that onCreate adds.
	 */
	public void btnHome(View v) {
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			progressBar = (ProgressBar) findViewById(R.id.progressBar12);

			updateWebView(getString(R.string.webUrl, domain, subDir));

		} catch (Exception e) {
		}
	}

	/**
	 * The urlSend page opens in an external app; if that fails, the catch loads the same URL in
	 * the web view.
	 */
	public void btnPictures(View v) {

		try {

			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			if (getString(R.string.forceLanguage).length() > 0) {
				urlToGo = getString(R.string.urlSend, domain, subDir) + "&lang=" + getString(R.string.forceLanguage);

			} else {
				urlToGo = getString(R.string.urlSend, domain, subDir) + "&lang=" + Locale.getDefault().getLanguage();
			}

			Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToGo));
			startActivity(viewIntent);

		} catch (Exception e) {
			updateWebView(urlToGo);
		}

	}

	/**
	 * Suggestion mail with an empty recipient, sent through a chooser of mail apps.
	 */
	public void btnEmailSuggest(View v) {
		Intent email = new Intent(Intent.ACTION_SEND);
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { "" }); // recipients
		email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
		email.putExtra(Intent.EXTRA_TEXT, getString(R.string.eMailDetails) + getString(R.string.nomPaquet));
		email.setType("message/rfc822");
		startActivity(Intent.createChooser(email, getString(R.string.emailClient)));
	}

	/**
	 * Mail to the company address; a toast is shown when no app can handle it.
	 */
	public void btnEmail(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] { getString(R.string.companyEmail) });
		i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.eMailSubject));
		i.putExtra(Intent.EXTRA_TEXT, getString(R.string.bodyEmail));
		try {
			startActivity(Intent.createChooser(i, getString(R.string.sendEmail)));
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(MainActivity.this, getString(R.string.emailClient), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Restarts the activity with its own intent, so onCreate runs again.
	 */
	public void btnBack(View v) {
		finish();
		startActivity(getIntent());
	}

	public void btnPrint(View v) {
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			progressBar = (ProgressBar) findViewById(R.id.progressBar12);

			updateWebView(getString(R.string.urlPrinter, domain, subDir));
		} catch (Exception e) {
		}
	}

	public void btnOptions(View v) {
		try {
			String domain = getString(R.string.domain);
			String subDir = getString(R.string.subDir);

			updateWebView(getString(R.string.urlOptions, domain, subDir));

		} catch (Exception e) {
		}
	}

	/**
	 * Opens SelectLanguage and finishes this activity, so it is rebuilt when the app returns.
	 */
	public void btnSelectLang(View v) {
		try {
			Intent intent = new Intent(this, SelectLanguage.class);
			startActivity(intent);
			finish();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Each digest byte becomes two lower-case hex digits, e.g. 0x0A gives "0a", so the result has
	 * 32 characters; bytes come from the default charset, and "" is returned if MD5 is
	 * unavailable.
	 */
	public static final String md5(final String s) {
		final String MD5 = "MD5";
		try {

			MessageDigest digest = MessageDigest.getInstance(MD5);

			digest.update(s.getBytes());

			byte messageDigest[] = digest.digest();

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {

				String h = Integer.toHexString(0xFF & messageDigest[i]);

				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);

			}
			return hexString.toString();

		} catch (NoSuchAlgorithmException e) {
			//
		}
		return "";
	}

	/**
	 * A connecting network counts as online.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {
		if(DEBUG) Log.w("myApp", "Exiting: "+ exiting);

		// Three cases in order: close a full-screen video and count it as a seen item, go back in
		// page history, or handle the exit.
		if (mCustomViewContainer != null) {
			if (mVideoView == null)
				mCustomViewContainer = null;
			else {
				mVideoView.stopPlayback();
				mCustomViewContainer.setVisibility(View.GONE);
				mVideoView.setVisibility(View.GONE);
				mCustomViewContainer.removeView(mVideoView);
				mVideoView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();
				setContentView(mContentView);
				mContentView.setVisibility(View.VISIBLE);
				mCustomViewContainer = null;

				// With first 1 and cadency 3, the first closed video queues an ad and sets first
				// to 0; after the show resets the count, every 3rd video queues one, which
				// onShowCustomView preloaded one video earlier.
				if (adsContentSet) {
					timesItemsSeen++;
					if (cadency_content_ad != 0 && timesItemsSeen % cadency_content_ad == 0) {
						aftercontentAd = ADSmanager.defaultInterstitialNetwork;
					} else {
						if (fist_content_ad == timesItemsSeen) {
							aftercontentAd = ADSmanager.defaultInterstitialNetwork;
							fist_content_ad = 0;
						}
					}
				}

				if (aftercontentAd.length() > 0) {
					theInterstitial(aftercontentAd, "normal");
					aftercontentAd = "";
				}

			}
		} else if (fbWebView != null && fbWebView.canGoBack()) {
			if(DEBUG) Log.w("myApp", "Exiting: Can Go Back");	   
			fbWebView.goBack();
		} else {
			if(DEBUG) Log.w("myApp", "Exiting: Else.");

			// Exit ads run only when an exit network is set and the pause between ads is over;
			// otherwise the plain dialog below opens.
			if ( this.ADSmanager.exitInterstitial.length()>0 && activeInterstitial) {

				// These two are started once through specialAds; repeated presses while exiting do
				// nothing.
				if (ADSmanager.exitInterstitial.equals("mobilecore") || ADSmanager.exitInterstitial.equals("leadbolt")){

					if(DEBUG) Log.w("myApp", "Exiting: MobileCore / Leadbolt.");	   

					if(exiting==false){
						exiting = true;
						specialAds(ADSmanager.exitInterstitial);
					}
				}else if(exiting && ADSmanager.exitInterstitial.equals("leadbolthtml")){
					// A second back press on the LeadBolt wall offers exit, stay, or back to the
					// app.
					confirmExitWithBackToApp();
				}else{

					if(DEBUG) Log.w("myApp", "Exiting: Mopub / Admob.");	   

					// IF EXITING IS FALSE
					if(!exiting){

						// On the first press a ready exit ad is shown directly, otherwise
						// theInterstitial requests it; later presses while exiting do nothing
						// here.
						exiting = true;
						if(ADSmanager.exitInterstitial.equals("admob")){
							if( ADSadmobInterstitialExit!=null && ADSadmobInterstitialExit.interstitial!=null && this.ADSadmobInterstitialExit.interstitial.isReady()){
								this.ADSadmobInterstitialExit.exiting = true; //make admob dismiss event work
								this.ADSadmobInterstitialExit.interstitial.show();
							}else{
								theInterstitial(ADSmanager.exitInterstitial, "exit");
							}
						}else{
							if(mInterstitialExit!=null && mInterstitialExit.isReady()){
								mInterstitialExit.show();
							}else{
								theInterstitial(ADSmanager.exitInterstitial, "exit");
							}
						}
						// Clearing the network makes the next back press open the plain dialog.
						if(!ADSmanager.exitInterstitial.equals("leadbolthtml")){ // its second back offers Back to the app
							this.ADSmanager.exitInterstitial = ""; // DONT SHOW IT AGAIN
						}
					}
				}
			} else { //Show the EXIT CONFIRMATION POPUP
				// Yes finishes the activity; No just closes the dialog.
				new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(getString(R.string.closingActivity))
				.setMessage(getString(R.string.areYouSure))
				.setPositiveButton(getString(R.string.yes),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) con).finish();
					}
				}).setNegativeButton(getString(R.string.not), null).show();

			}
		}
	}

	/**
	 * Resets exiting first so later ad callbacks do not open a second dialog.
	 */
	public void confirmExit(){
		Log.w("CONFIRM EXIT: ", "Entro");
		exiting=false;

		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getString(R.string.closingActivity))
		.setMessage(getString(R.string.areYouSure))
		.setPositiveButton(getString(R.string.yes), 
				new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				((Activity) con).finish();
			}
		})
		.setNegativeButton(getString(R.string.not), null)
		.show();
	}


	public void justExit(View v){
		finish();
	}
	/**
	 * Like confirmExit, plus a Back choice that closes the exit wall and restores the main layout
	 * and banner.
	 */
	public void confirmExitWithBackToApp(){
		exiting=false;

		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getString(R.string.closingActivity))
		.setMessage(getString(R.string.areYouSure))
		.setPositiveButton(getString(R.string.yes), 
				new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				((Activity) con).finish();
			}
		})
		.setNeutralButton(getString(R.string.not), null)
		.setNegativeButton("Back", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				exiting=false;

				//Simulate that the Exit Ad is Closed
				// Find the Element

				final FrameLayout layoutElement = (FrameLayout) findViewById(R.id.frameLayoutExit);
				final FrameLayout layoutElementOld = (FrameLayout) findViewById(R.id.frameLayout1);

				// Set the Visibility to GONE : 
				layoutElement.setVisibility(View.GONE);
				// runningBannerNetwork is cleared first so adsCreateBanner does not skip the same
				// network as already running.
				final String temp = runningBannerNetwork;
				runningBannerNetwork = "";

				// Refresh the Network
				adsCreateBanner(temp);

				//Set the Main layout again to be visible
				layoutElementOld.setVisibility(View.VISIBLE);
			}
		}).show();
	}

	/**
	 * Every link stays inside the exit web view; finishing a page marks the wall as loaded.
	 */
	private class ExitWebViewClient extends WebViewClient {
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        view.loadUrl(url);
	        return true;
	    }
	    
	    @Override
	    public void onPageFinished(WebView view, String url) {
	        super.onPageFinished(view, url);
	        exitLeadBoltHTMLlodaded = true;
	    }
	}
	  

	/**
	 * Each call repeats the settings and binds the bridge again before loading; the link client is
	 * set after loadUrl.
	 */
	private void updateWebView(String url) {
		progressBar = (ProgressBar) findViewById(R.id.progressBar12);
		progressBar.setVisibility(View.VISIBLE);

		fbWebView = (WebView) findViewById(R.id.fbwebView);  
		fbWebView.setBackgroundColor(Color.TRANSPARENT);

		fbWebView.getSettings().setJavaScriptEnabled(true);
		fbWebView.addJavascriptInterface(new JavaScriptInterface(this), "Android");

		fbWebView.getSettings().setDomStorageEnabled(true);

		// Enable other plugins for WebView that use JavaScript.
		fbWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		webSettings = fbWebView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);

		// Enable other plugins for WebView that use JavaScript.
		fbWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

		fbWebView.loadUrl(url);

		fbWebView.setWebViewClient(new HelloWebViewClient());
	}
	
	/**
	 * Same display settings as the main view but no JavaScript bridge; webSettings ends up
	 * pointing at whichever view was set up last.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void loadWebViewExit(String url) {
		exitWebview = (WebView) findViewById(R.id.exitAds);  

		exitWebview.getSettings().setJavaScriptEnabled(true);

		// Enable other plugins for WebView that use JavaScript.
		exitWebview.getSettings().setPluginState(WebSettings.PluginState.ON);

		webSettings = exitWebview.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);

		// Enable other plugins for WebView that use JavaScript.
		exitWebview.getSettings().setPluginState(WebSettings.PluginState.ON);

		exitWebview.loadUrl(url);

		exitWebview.setWebViewClient(new ExitWebViewClient());
	}

	
	private class MyChromeClient extends WebChromeClient  implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		public void onPageFinished(WebView view, String url) {
			CookieSyncManager.getInstance().sync();
		}

		/**
		 * Progress runs from 0 to 100; the bar hides at 100 and shows for any other value.
		 */
		public void onProgressChanged(WebView view, int progress)
		{
			super.onProgressChanged(view, progress);
			loadingProgressBar.setProgress(progress);
			if (progress == 100) {
				loadingProgressBar.setVisibility(View.GONE);
			}else
			{
				loadingProgressBar.setVisibility(View.VISIBLE);          
			}
		}

		/**
		 * Only a FrameLayout whose focused child is a VideoView is handled: the activity content
		 * switches to the container and the video starts, with this class as its completion and
		 * error listener; other views are ignored.
		 */
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Play full screen videos in the custom view container
			if (view instanceof FrameLayout) {

				fbWebView = (WebView) findViewById(R.id.fbwebView);  


				mCustomViewContainer = (FrameLayout) view;
				mCustomViewCallback = callback;
				mContentView = (LinearLayout) findViewById(R.id.mainView);

				if (mCustomViewContainer.getFocusedChild() instanceof VideoView) {

					// Preload the interstitial when it is due after this item
					if(adsContentSet && cadency_content_ad!=0 && timesItemsSeen  % cadency_content_ad==cadency_content_ad-1){
						preloadInterstitial(ADSmanager.defaultInterstitialNetwork, "normal");
					}

					mVideoView = (VideoView) mCustomViewContainer.getFocusedChild();
					mContentView.setVisibility(View.GONE);
					mCustomViewContainer.setVisibility(View.VISIBLE);
					setContentView(mCustomViewContainer);
					mVideoView.setOnCompletionListener(this);
					mVideoView.setOnErrorListener(this);
					mVideoView.start();
				}
			}
		}

		/**
		 * Removes the video and tells the web view the custom view is gone; the caller restores
		 * the content view.
		 */
		public void onHideCustomView() {
			if (mVideoView == null) {
				return;
			} else {
				// Hide the custom view.

				mVideoView.setVisibility(View.GONE);

				mCustomViewContainer.removeView(mVideoView);
				mVideoView = null;
				mCustomViewContainer.setVisibility(View.GONE);
				mCustomViewCallback.onCustomViewHidden();

				mContentView.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * Stops playback, hides the container, then restores mContentView as the activity content.
		 */
		public void onCompletion(MediaPlayer mp) {
			mp.stop();
			mCustomViewContainer.setVisibility(View.GONE);
			onHideCustomView();
			setContentView(mContentView);
		}
		/**
		 * Returning true marks the error as handled, so MediaPlayer does not also call
		 * onCompletion.
		 */
		public boolean onError(MediaPlayer player, int what, int extra) {
			setContentView(mContentView);
			return true;
		}
	}

}
