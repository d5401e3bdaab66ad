/*
 * Hosts the JungleBike libGDX game full-screen in a RelativeLayout and lays an AdMob banner
 * container over its bottom edge. The game talks back through the GameCallback field, whose
 * integer messages become banner show/hide, interstitial load-and-show, a store link or a share
 * chooser, plus Analytics hits when a tracker exists. Banner and interstitial setup run through
 * AsyncTasks that finish on the UI thread, and two AdListeners react to load results. The
 * interstitialHasInited flag is shared by the loader, the shower and the interstitial listener, so
 * a new load starts only after the last ad was shown or failed.
 */
package com.melvevio.games.junglebike;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class JungleBikeActivity extends AndroidApplication {

	private static final String TAG = "JungleBikeActivity";

	private ViewGroup bannerContainer;
	private RelativeLayout.LayoutParams bannerParams;
	private RelativeLayout mainView;

	private Tracker tracker;

	private boolean enableAdbuddiz;
	private boolean enableAdmobInterstitials;

	private AdView bannerView;
	private InterstitialAd interstitial;
	private boolean interstitialHasInited = false;
	private boolean useAdbuddiz = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView below, or Android throws; the
		// flags give a full-screen window with no title bar.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

		mainView = new RelativeLayout(this);
		setContentView(mainView);

		// callback is already set here because field initializers run when the activity object is
		// built, before onCreate.
		View gameView = initializeForView(new JungleBike(callback));
		mainView.addView(gameView);

		bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		bannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// The container starts GONE and is filled only when the banner loads, so messages 1 and 2
		// just flip visibility without reloading the ad.
		bannerContainer = new LinearLayout(this);
		mainView.addView(bannerContainer, bannerParams);
		bannerContainer.setVisibility(View.GONE);

		if( !"YOUR_BANNER_AD_UNIT_ID".equals("") && "YOUR_BANNER_AD_UNIT_ID" != null){
			new AdmobBannerTask().execute();
		}


		if(!"".equals("") && "" != null){
			tracker = GoogleAnalytics.getInstance(this).newTracker("");
		}
		// enableAdmobInterstitials is true only for a non-empty interstitial unit id, and
		// loadAdmobInterstitial checks it before starting any load.
		if( "YOUR_INTERSTITIAL_AD_UNIT_ID".equals("") || "YOUR_INTERSTITIAL_AD_UNIT_ID" == null){
			enableAdmobInterstitials = false;
		}else{
			enableAdmobInterstitials = true;
		}


	}

	/**
	 * View changes are posted with runOnUiThread because Android views may only be touched on the
	 * UI thread, so the game can call in from its own thread.
	 */
	private GameCallback callback = new GameCallback(){

		// message codes: 1 show banner, 2 hide banner, 4 full-screen ad, 5 rate app, 6 Facebook share,
		// 7 Twitter share
		public void sendMessage(int message){
			Gdx.app.log(TAG, "sendMessage : " + message);

			if(message == 1){
				runOnUiThread(new Runnable(){ public void run(){ showBanner(); } });
			}else if(message == 2){
				runOnUiThread(new Runnable(){ public void run(){ hideBanner(); } });
			}else if(message == 4){
				// Load then show in one step: on the first message 4 the load has only just been
				// queued, so nothing shows; a later message 4 skips loading (flag still set) and
				// shows the ad if it has arrived by then.
				runOnUiThread(new Runnable(){
					public void run() {
						loadFullAds();
						showFullAds();
					}
					
				});
			}else if(message == 5){
				
				Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.velvoVio");
				Intent goToMarket = new Intent(Intent.ACTION_VIEW,uri);
				startActivity(goToMarket);
			}else if(message == 6){
				shareApp("face");
				sendEvent("fb_share");
			}else if(message == 7){
				shareApp("twitter");
				sendEvent("twitter_share");
			}
			
		}

		// Sends a hit with category "game", action "event" and the given label; with no tracker it
		// only logs.
		public void sendEvent(String label){
			Gdx.app.log("JunhgleBikeActivity", "sendEvent = " + label);
			if(tracker!=null)
				tracker.send(new HitBuilders.EventBuilder().setCategory("game").setAction("event").setLabel(label).build());
		}
		// Sets the screen name on the tracker before sending, so the view hit is recorded under
		// that name.
		public void trackScreen(String name){
			Gdx.app.log("JunhgleBikeActivity", "trackScreen = " + name);
			if(tracker!=null){
				tracker.setScreenName(name);
				tracker.send(new HitBuilders.AppViewBuilder().build());
			}
		}
	};
	
	/**
	 * Fallback used when no share target matched: a chooser over every app that accepts text/plain
	 * ACTION_SEND.
	 */
	private void shareApp(){
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareTitle = "Jungle Bike";
		String shareBody = "Check out this great game : ";
		
		shareBody += "https://play.google.com/store/apps/details?id=com.velvoVio";
		
		
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTitle);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
		startActivity(Intent.createChooser(sharingIntent, "Share via"));
	}

	/**
	 * Keeps only share targets whose package or activity name, lowercased, contains nameApp, e.g.
	 * "face" matches any package with "face" in it; nameApp must be lowercase, since only the
	 * target names are lowercased.
	 */
	private void shareApp(String nameApp){
		List<Intent> targetedShareIntents = new ArrayList<Intent>();

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
		// If no app handles text/plain at all, nothing is started.
		if (!resInfo.isEmpty()){
			for (ResolveInfo info : resInfo) {
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareTitle = "Jungle Bike";
				String shareBody = "Check out this great game : ";
				
				shareBody += "https://play.google.com/store/apps/details?id=com.velvoVio";
				
		    
				if (info.activityInfo.packageName.toLowerCase().contains(nameApp) || 
						info.activityInfo.name.toLowerCase().contains(nameApp) ) {
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareTitle);
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
					sharingIntent.setPackage(info.activityInfo.packageName);
					targetedShareIntents.add(sharingIntent);
		    	}
			}
			// No app matched the name, so the generic chooser is shown instead.
			if(targetedShareIntents.size() == 0){
				shareApp();
				return;
			}
			// The first matched intent becomes the chooser's main target and the rest are added as
			// EXTRA_INITIAL_INTENTS, so every match appears in one chooser.
			Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to share");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
			startActivity(chooserIntent);
		}
	}

	private void showBanner(){
		Gdx.app.log(TAG, "show banner");
		bannerContainer.setVisibility(View.VISIBLE);
	}

	private void hideBanner(){
		Gdx.app.log(TAG, "hide banner");
		bannerContainer.setVisibility(View.GONE);
	}

	private void loadFullAds(){
		Gdx.app.log(TAG, "loadFullAds admob");
		loadAdmobInterstitial();
	}
	
	private void showFullAds(){
 		showAdmobInterstitial();
	}


	private AdListener bannerListener =new AdListener(){

		public void onAdFailedToLoad(int errorCode){
			Gdx.app.log(TAG, "banner failed : " + errorCode);
			super.onAdFailedToLoad(errorCode);
		}

		public void onAdLoaded(){
			Gdx.app.log(TAG, "banner loaded");
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The check keeps the AdView from being added a second time when it loads again, since
			// a view that already has a parent cannot be added again.
			if(bannerView.getParent() == null){
				bannerContainer.addView(bannerView, lp);
			}
			super.onAdLoaded();
		}

	};

	private class AdmobBannerTask extends AsyncTask<Void,Void, AdView>{

		@Override
		protected AdView doInBackground(Void... arg0) {
			// Views must be made on the UI thread, so the banner is made in onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(AdView result) {
			bannerView = new AdView(JungleBikeActivity.this);
			bannerView.setAdSize(AdSize.BANNER);
			bannerView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

			// The emulator and the listed device are marked as test devices, so requests from them
			// get test ads.
			AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice("YOUR_TEST_DEVICE_ID")
		    .build();
			bannerView.setAdListener(bannerListener);
			bannerView.loadAd(adRequest);
			Gdx.app.log(TAG, "load banner");

		}

	}

	private class AdmobInterstitialsTask extends AsyncTask<Void,Void,AdRequest>{
 		@Override
 		protected AdRequest doInBackground(Void... arg0) {

 			Gdx.app.log(TAG, "init Interstitial");

 			AdRequest adRequest = new AdRequest.Builder()
 			.addTestDevice("YOUR_TEST_DEVICE_ID")
 			.build();
 			if(interstitial==null){
 				interstitial = new InterstitialAd(JungleBikeActivity.this);
 				interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
 				interstitial.setAdListener(interstitialListener);
 			}
 			return adRequest;
 		}

 		@Override
 		protected void onPostExecute(AdRequest result) {
 			if(result!=null) interstitial.loadAd(result);
 		}

 	}

    /**
     * Starts at most one load per cycle: the flag is set here and cleared only after a show or a
     * failed load, so repeated message 4 calls while an ad is pending start no new task.
     */
    private void loadAdmobInterstitial(){
 		if(!interstitialHasInited){
 			interstitialHasInited = true;
 			if(enableAdmobInterstitials){
 				(new AdmobInterstitialsTask()).execute();
 			}
 		}
 	}

    private AdListener interstitialListener = new AdListener(){

 		@Override
 		public void onAdFailedToLoad(int errorCode) {
 			// Clearing the flag lets the next message 4 try a fresh load.
 			interstitialHasInited = false;
 			useAdbuddiz = true;
 			Gdx.app.log(TAG, "interstitial failed, code = " + errorCode );
 		}

 		@Override
 		public void onAdLoaded() {
 			Gdx.app.log(TAG, "interstitial loaded" );
 		}

 	};

 	private void showAdmobInterstitial(){
 		// interstitial stays null until the first load task has run, so early calls do nothing.
 		if(interstitial!=null){
 			Gdx.app.log(TAG, "show interstitials");
 			if(interstitial.isLoaded()){
 				interstitial.show();
 				// A shown interstitial cannot be shown again, so clearing the flag makes the next
 				// message 4 request a new ad.
 				interstitialHasInited = false;
 			}else{
 				Gdx.app.log(TAG, "... not loaded yet, skip it");
 			}
 		}
 	}


}
