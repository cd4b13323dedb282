/*
 * Hosts the Cocos2d-x game and connects it to ads. onCreate registers a new NDKReciever with
 * AndroidNDKHelper, then builds one shared interstitial and AdRequest and makes the first load
 * through interAdLoader. displayInterstitial shows that interstitial once it is loaded, otherwise
 * a ready Unity Ads "video" placement, otherwise it starts another load. The static me set in
 * onCreate is the activity that setupNative and the Unity Ads fallback use, so onCreate must run
 * before them.
 */
package co.garmelix.superheroes.doctor.surgery;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.unity3d.ads.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{

	static Context app_context;
	public String policy;
	boolean isGamePaused=false;
	int heightPixels;

	
	NDKReciever crossCom;
	/**
	 * Set in onCreate; setupNative and the Unity Ads fallback in displayInterstitial use it as
	 * their activity.
	 */
	public static Activity me = null;
	private InterstitialAd interstitial;
    private AdRequest adRequest;
	private static NativeExpressAdView mNativeExpressAdView;
	private static View mNativeFBAdView;
	/**
	 * Written by setupNative's listener: true after a failed native ad load, false after a
	 * successful one; its timer task reads it.
	 */
	private static boolean NativeExpressAdViewFailed = false;
	private static boolean NativeFBAdViewFailed = false;
	private static boolean alreadyScheduled = false;
    protected void onCreate(Bundle savedInstanceState) {
    	heightPixels = AdSize.SMART_BANNER.getHeightInPixels(this);
		super.onCreate(savedInstanceState);

		try{
			Class.forName("android.os.AsyncTask");
		}catch(Throwable ignore){		
		}

		me = this;

        //Setup Native reciever
		crossCom = new NDKReciever(this);
		AndroidNDKHelper.SetNDKReciever(crossCom);
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(AppsConsts.AD_MOB_INTERSTITIAL_ID);

        // This one request is reused for every interstitial load, including the reload after each
        // close and the fallback reload.
        adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID_1")
                .addTestDevice("YOUR_TEST_DEVICE_ID_2")
		    	.addTestDevice("YOUR_TEST_DEVICE_ID_3")
                .build();
        // Does nothing when offline; a later call, such as one through
        // NDKReciever.requestAdMobInterstitial, can load it then.
        interAdLoader();
    }


    @Override
    public Cocos2dxGLSurfaceView onCreateView(){
    	Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
    	// Asks for RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
    	glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
    	return glSurfaceView;
    }

    @Override
	protected void onStart() {

		super.onStart();
	}

	@Override
	protected void onResume() {

		super.onResume();

	    // Gives the GL surface focus again after resume so game input reaches it.
	    if(getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()){
	    	Cocos2dxGLSurfaceView.getInstance().requestFocus();
	    }

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
    public void onBackPressed() {

		Log.d(AppsConsts.PROJECT_NAME, "Onbackpressed");
        // super is never called, so back does not close the activity; it only refocuses the GL
        // surface.
        if(getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()){
            Cocos2dxGLSurfaceView.getInstance().requestFocus();
        }
	}


    /**
     * Loads only when some network reports CONNECTED. The listener reloads after each close, so a
     * shown interstitial is replaced without another call; each call sets a new listener.
     */
    public void interAdLoader(){
        if (isConnectingToInternet(this))
        {

            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    interstitial.loadAd(adRequest);
                    Log.e("inter ad closed", "i am closed");
                }
            });
        }
    }

    public void displayInterstitial() {

		if (interstitial != null && interstitial.isLoaded()) {
            Log.e("AdMob", "Interstitial");
            interstitial.show();
        }
        else {
            // Used when the interstitial is not loaded: a ready Unity Ads "video" placement, else
            // a load under another unit id so a later call may find an ad; any exception here is
            // dropped and nothing is shown.
            try{
                if(UnityAds.isReady("video"))
                {
                    UnityAds.show(me, "video");
                }
                else {
                    interstitial.setAdUnitId("YOUR_ADMOB_FALLBACK_INTERSTITIAL_ID");
                    interstitial.loadAd(adRequest);
                }
            }catch (Exception e){
                //
            }
        }
    }

	public boolean isConnectingToInternet(Context appContext){
	    ConnectivityManager connectivity = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	      if (connectivity != null)
	      {
	          // Returns true on the first network in CONNECTED state; a null service, a null array
	          // or no connected network gives false.
	          NetworkInfo[] info = connectivity.getAllNetworkInfo();
	          if (info != null)
	              for (int i = 0; i < info.length; i++)
	                  if (info[i].getState() == NetworkInfo.State.CONNECTED)
	                  {
	                      return true;
	                  }

	      }
	      return false;
	}

	static void setupNative()
	{
		mNativeExpressAdView = new NativeExpressAdView(me);
		mNativeExpressAdView.setAdSize(new AdSize(360, 100));
		mNativeExpressAdView.setAdUnitId(AppsConsts.ADMOB_NATIVE_ID);

		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

		mNativeExpressAdView.loadAd(adRequestBuilder.build());
		mNativeExpressAdView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				NativeExpressAdViewFailed = false;
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				Log.e("ads","mNativeExpressAdView onAdFailedToLoad "+errorCode);
				NativeExpressAdViewFailed = true;
			}
		});
		// First run after 120000 ms (2 minutes), then every 240000 ms (4 minutes); the Timer
		// thread can't touch views, so the task reads the failure flag and the view's parent on
		// the UI thread.
		new Timer().schedule(
                new TimerTask() {
                    @Override
                    public void run() {
                    	me.runOnUiThread(new Runnable() {
                			
							@Override
							public void run() {
								if (NativeExpressAdViewFailed) {
									// Do nothing
								} else {
									if (mNativeExpressAdView.getParent() == null) {
										// View not there
									}
								}
								
							}
						});	
                       
                    }
                },
                120000,
                240000
        );
	}

}
