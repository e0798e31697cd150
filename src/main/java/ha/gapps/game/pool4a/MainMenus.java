/*
 * Builds the main menu from the main layout and wires four buttons that start a game, open the
 * help screen, open the options screen and open a store page. onCreate also sizes the buttons from
 * the screen height, then adds a banner ad and loads an interstitial ad, both with the same unit
 * id. onPause shows the interstitial whenever it has finished loading, so leaving the menu for any
 * screen or for the background can bring up the ad. onDestroy releases the banner.
 */
package ha.gapps.game.pool4a;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import menus.Help;
import menus.Options;

import utilities.SetViewSizeByPixel;

public class MainMenus extends Activity {

	/* Admob properties */
	private InterstitialAd interstitial;
	public AdView mAdView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		/** hides the title bar **/
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		/** making fullscreen and keeping the screen on **/
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
				| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// With a null parent the layout params on the root of the main layout are not applied;
		// setContentView then fills the window with it.
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View myView = inflater.inflate(R.layout.main, null);
		setContentView(myView);

		Button StartGameButton = (Button) findViewById(R.id.StartGame);
		StartGameButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The intent carries no extras, so GameActivity skips its wifi branch and plays in
				// the mode set on the options screen.
				Intent StartGameIntent = new Intent(MainMenus.this,
						GameActivity.class);
				startActivity(StartGameIntent);
			}
		});

		
		/** Help ***/
		Button HelpButton = (Button) findViewById(R.id.Help);
		HelpButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent HelpIntent = new Intent(MainMenus.this, Help.class);
				startActivity(HelpIntent);
			}
		});

		Button OptionsButton = (Button) findViewById(R.id.Options);
		OptionsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent OptionsIntent = new Intent(MainMenus.this,
						Options.class);
				startActivity(OptionsIntent);
			}
		});

		Button CreditsButton = (Button) findViewById(R.id.Credits);
		CreditsButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				/** Show more app information **/
				try{
					// The store link is tried first; when no installed app handles that scheme,
					// ActivityNotFoundException is caught and the same listing is opened over
					// https instead.
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + "sample.studio")));
				}catch (ActivityNotFoundException anfe) {
				    startActivity(new Intent(Intent.ACTION_VIEW,
				            Uri.parse("https://play.google.com/store/apps/developer?id=" + "Sample+Studio")));
				}
				
			}
		});

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen height goes into the helper's static field before the helper is built; each
		// button then gets the same 148 by 44 size and a margin of 16.
		SetViewSizeByPixel.HEIGHT = dm.heightPixels;
		SetViewSizeByPixel size = new SetViewSizeByPixel(MainMenus.this);

		size.setSize(StartGameButton, 148, 44);
		size.margin(StartGameButton, 16);
		size.setSize(HelpButton, 148, 44);
		size.margin(HelpButton, 16);
		size.setSize(OptionsButton, 148, 44);
		size.margin(OptionsButton, 16);
		size.setSize(CreditsButton, 148, 44);
		size.margin(CreditsButton, 16);
		
		/** Admob Ads Main Menus**/
	    String admob_id = "YOUR_ADMOB_AD_UNIT_ID";
		// Gravity.TOP pins the banner to the top of its full-screen container.
		this.BannerAdsI(admob_id, Gravity.TOP);
		
		this.InterstitialAds(admob_id);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, including the one caused by starting GameActivity, Help or Options
		// from the buttons.
		this.displayInterstitial();
	}

	@Override
	protected void onDestroy() {
		// mAdView stays null on API levels below 9, where no banner is created.
		if (mAdView != null)
			mAdView.destroy();
		super.onDestroy();
	}
	
	 /** Banner Ads Display **/
   protected void BannerAdsI(String admob_id, int LAYOUT)
   {

       // Below API level 9 no banner is built; the interstitial method uses the same check, so
       // both ads are skipped together.
       if (android.os.Build.VERSION.SDK_INT >= 9) {

           //Banner Ads
           mAdView = new AdView(this);
           mAdView.setAdUnitId(admob_id);
           mAdView.setAdSize(AdSize.BANNER);

           //Layout for container
           LinearLayout layout = new LinearLayout(this);
           ViewGroup.LayoutParams layparams = new ViewGroup.LayoutParams(
                   ViewGroup.LayoutParams.MATCH_PARENT,
                   ViewGroup.LayoutParams.MATCH_PARENT);

           layout.setBackgroundColor(Color.TRANSPARENT);
           ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                   ViewGroup.LayoutParams.WRAP_CONTENT,
                   ViewGroup.LayoutParams.WRAP_CONTENT);
           layout.addView(mAdView, params);
           // addContentView lays the transparent container over the inflated menu instead of
           // replacing it, so the menu stays visible under the banner.
           addContentView(layout, layparams);
           
           mAdView.loadAd(new AdRequest.Builder().build());
           layout.setGravity(LAYOUT);
           // Both callbacks only call the superclass, so load success or failure changes nothing
           // here.
           mAdView.setAdListener(new AdListener() {
               @Override
               public void onAdLoaded() {
                   super.onAdLoaded();
               }
               @Override
               public void onAdFailedToLoad(int errCode) {
                   super.onAdFailedToLoad(errCode);
               }
           });
       }
   }
   
    /* InterstitialAds**/
	   protected void InterstitialAds(String admob_id)  
	   {
		   if (android.os.Build.VERSION.SDK_INT >= 9) 
	       {
	           // Create the interstitial
	           interstitial = new InterstitialAd(this);
	           interstitial.setAdUnitId(admob_id);

	           // Create ad request
	           AdRequest adRequest = new AdRequest.Builder().build();
	           // Begin loading your interstitial
	           interstitial.loadAd(adRequest);
	           interstitial.setAdListener(new AdListener() {

	           	// Implement onAdLoaded() to register a callback for when an ad is done loading.
	               @Override
	               public void onAdLoaded() {
	                   super.onAdLoaded();
	               }
	               @Override
	               public void onAdFailedToLoad(int errCode) 
	               {
	                   super.onAdFailedToLoad(errCode);
	               }
	           });
	       }
	   }
	   
	   public void displayInterstitial() 
	   {
		   // The same version check as InterstitialAds, so interstitial is never read while still
		   // null on older devices.
		   if (android.os.Build.VERSION.SDK_INT >= 9) 
	       {	
			   // A pause that comes before the ad finishes loading shows nothing.
			   if (interstitial.isLoaded()) {
			      interstitial.show();
			   }
	   	   }
   	}
}
