/*
 * Receives calls from native game code and turns them into Android actions: banner and
 * interstitial ads, Unity Ads rewarded videos, saving the game's image to the gallery and setting
 * it as wallpaper. The constructor stores the activity and this instance in static fields, starts
 * Unity Ads, and creates the export folder when external storage is mounted. The native-facing
 * methods take a JSONObject that none of them read. Results go back to native code through
 * sendInAppMsgToCpp. The banner view exists only after loadAdMob has run its setup, and hide and
 * show check adCalled before touching it.
 */
package co.garmelix.superheroes.doctor.surgery;

import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class NDKReciever{		
	
	/**
	 * Banner height in pixels as read in onAdLoaded; sent to native code once.
	 */
	int height=0;
	/**
	 * Set before the banner is built, so the setup in loadAdMob runs at most once per receiver;
	 * hideAdLocal and showAdLocal check it before using adMobAdView.
	 */
	boolean adCalled=false;
	static AppActivity context;
	static NDKReciever NDKRecieverMe;
	/**
	 * Static, so the banner height goes to native code only once per process, even if another
	 * receiver is created.
	 */
	static boolean loaded = false;
	UnityAd unityAdObj;
	private String toastString;
	private boolean isSdCardAvailable;
	LinearLayout adLayout;
	AdView adMobAdView;

	/**
	 * Export folder on external storage; stays null when storage was not mounted at construction,
	 * and savePhoto then never uses it.
	 */
	private String FilePathTemp;
	
	public NDKReciever(AppActivity mainActivityRef)
	{
		NDKRecieverMe = this;
		context = mainActivityRef;
		unityAdObj = new UnityAd();
		// Starts Unity Ads now so a rewarded video can be ready before the first callUnityAd
		// request.
		unityAdObj.fetchUnityAd(context);

		// Checked only once, here; savePhoto relies on this snapshot rather than the current
		// storage state.
		isSdCardAvailable = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (isSdCardAvailable)
		{
			FilePathTemp = "/mnt/sdcard/"+AppsConsts.PROJECT_NAME;
			Log.d("Paths", "Folder Path: "+FilePathTemp);
			File folderTemp = new File(FilePathTemp);
	    	folderTemp.mkdirs();
		}
    }

    public void loadAdMobBanner(JSONObject objParams) {

        loadAdMob();
    }
    public void loadAdMobInterstitial(JSONObject objParams) {
        // Shows rather than loads, through displayInterstitial and its fallbacks;
        // requestAdMobInterstitial is the loading entry point.
        context.displayInterstitial();
    }
    public void requestAdMobInterstitial(JSONObject objParams) {
        context.interAdLoader();
    }


    /**
     * These ids become customerNumber and come back through returnFromUnity when a video is watched
     * to the end.
     * Keep them distinct from 0 and 5, which UnityAd sends on the same channel.
     */
    public void callUnityAd10(JSONObject objParams) {
        Log.e("reciver", "add called 10");
        // UnityAd stores the number before showing, so if another request arrives before a video
        // finishes, the later number is the one reported.
        unityAdObj.showUnityAd(10);
    }

    public void callUnityAd20(JSONObject objParams) {
        Log.e("reciver", "add called 20");
        unityAdObj.showUnityAd(20);
    }

    public void callUnityAd30(JSONObject objParams) {
        Log.e("reciver", "add called 30");
        unityAdObj.showUnityAd(30);
    }

    public void callUnityAd11(JSONObject objParams) {
        Log.e("reciver", "add called 11");
        unityAdObj.showUnityAd(11);
    }

    public void callUnityAd21(JSONObject objParams) {
        Log.e("reciver", "add called 21");
        unityAdObj.showUnityAd(21);
    }

    public void callUnityAd31(JSONObject objParams) {
        Log.e("reciver", "add called 31");
        unityAdObj.showUnityAd(31);
    }

    public void callUnityAd12(JSONObject objParams) {
        Log.e("reciver", "add called 12");
        unityAdObj.showUnityAd(12);
    }

    public void callUnityAd22(JSONObject objParams) {
        Log.e("reciver", "add called 22");
        unityAdObj.showUnityAd(22);
    }

    public void callUnityAd32(JSONObject objParams) {
        Log.e("reciver", "add called 32");
        unityAdObj.showUnityAd(32);
    }

    public void callUnityAd13(JSONObject objParams) {
        Log.e("reciver", "add called 13");
        unityAdObj.showUnityAd(13);
    }

    public void callUnityAd23(JSONObject objParams) {
        Log.e("reciver", "add called 23");
        unityAdObj.showUnityAd(23);
    }

    public void callUnityAd33(JSONObject objParams) {
        Log.e("reciver", "add called 33");
        unityAdObj.showUnityAd(33);
    }


    public void savePhoto(JSONObject prms){
		if (isSdCardAvailable){
				// Reads the fixed GalleryImageName.png from the app's files directory. If it is
				// missing or unreadable, decodeFile returns null and the catch logs it before any
				// file is opened; no toast appears.
				String FILE_PATH = "/data/data/"+context.getPackageName()+"/files/GalleryImageName.png";
				Log.d("Paths", "File Path = "+FILE_PATH);
		
				Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
		        
		        // hh is the 12-hour hour with no AM/PM marker, so saves at 03:15:00 and 15:15:00
		        // on one day get the same name, and the older file is deleted and overwritten.
		        String fname = new SimpleDateFormat("'game_'yyyyMMdd_hhmmss'.jpg'").format(new Date());
		        File file = new File(FilePathTemp , fname);
		        if (file.exists ()) file.delete (); 
		        try {
		               if (imageBitmap == null) throw new IOException("Cannot decode " + FILE_PATH);
		               FileOutputStream out = new FileOutputStream(file);
		               imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		               out.flush();
		               out.close();
		               // Registers the finished file with the media store; the success toast only
		               // follows once the write and the insert have both succeeded.
		               addImageToGallery(file.getAbsolutePath());
			           toastString = "Image has been saved successfully in your device Gallery";
			           showToast();
		        } catch (Exception e) {
		               e.printStackTrace();
		        }
		}else{
		       // Storage was not mounted at construction, so nothing is read or written; only the
		       // toast appears.
		       toastString = "SD Card not found.";
		       showToast();
		}
	}
    
    //Method which will update the media content library on your device so that you don't need to restart the device and the photo should display in your gallery 
    public void addImageToGallery(final String filePath) {

       ContentValues values = new ContentValues();

       values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
       values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
       values.put(MediaStore.Images.ImageColumns.DATA, filePath);

       // Adds a row whose DATA column holds the absolute path, so the file must already be written
       // when this runs.
       context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
	
	/**
	 * Reads the same GalleryImageName.png as savePhoto and sets it as the system wallpaper; only
	 * an IOException is caught, and it is logged without a toast.
	 */
	public void setWallpaper(JSONObject prms){
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
        	String FILE_PATH = "/data/data/"+context.getPackageName()+"/files/GalleryImageName.png";
        	Log.d("Paths", "File Path2: "+FILE_PATH);
        	Bitmap imageBitmap = BitmapFactory.decodeFile(FILE_PATH);
			wallpaperManager.setBitmap(imageBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
        
	}
    /**
     * Shows whatever toastString was last set, so callers assign it first; any exception from
     * making or showing the toast is dropped.
     */
    private void showToast() {
        try {
               Toast.makeText(context, toastString, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
               //Swallow it
        }
    }

	/**
	 * Runs only when a network is connected and no banner was set up yet; offline calls leave
	 * adCalled false, so a later loadAdMobBanner can try again. Any exception is logged as a
	 * failed load.
	 */
	private void loadAdMob() {
		try{
			if(context.isConnectingToInternet(context) && ! adCalled){

				adCalled = true;

				Log.d("AdMob", "Inside Admob");


				// Keeps the screen on while this window is visible.
				context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


				LinearLayout.LayoutParams adParams =new LinearLayout.LayoutParams
						(
								context.getWindowManager().getDefaultDisplay().getWidth(),-90);


				adParams.gravity =Gravity.TOP;

				adMobAdView=new AdView(context);
				adMobAdView.setAdSize(AdSize.SMART_BANNER);
				adMobAdView.setAdUnitId(AppsConsts.AD_MOB_BANNER_ID);

				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("YOUR_TEST_DEVICE_ID_1")
						.addTestDevice("YOUR_TEST_DEVICE_ID_2")
						.addTestDevice("YOUR_TEST_DEVICE_ID_3")
						.build();
				adMobAdView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded()
					{
						// Sets GONE and then restores the previous visibility, which makes the
						// view lay itself out again now that the ad has content.
						int v = adMobAdView.getVisibility();
						adMobAdView.setVisibility(View.GONE);
						adMobAdView.setVisibility(v);
						adMobAdView.setBackgroundColor(Color.BLACK);
						// This is the laid-out height in pixels at this moment, and it is the
						// value native code receives.
						height = adMobAdView.getHeight();
						Log.d("Ad load Status", "Value: " + Integer.toString(height));
						if(!loaded)
						{
							loaded = true;
							Log.d("Ad load Status", "loaded and returning");
							sendInAppMsgToCpp("returnFromBanner", Integer.toString(height));

						}

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

					}

					@Override
					public void onAdOpened() {
						// Opening or closing the ad runs the same refocus as leaving the app, so
						// the GL surface gets input back.
						onAdLeftApplication();
					}

					@Override
					public void onAdClosed() {
						onAdLeftApplication();
					}

					@Override
					public void onAdLeftApplication() {

						if(context.getCurrentFocus() != Cocos2dxGLSurfaceView.getInstance()){
							Cocos2dxGLSurfaceView.getInstance().requestFocus();
						}

					}
				});

				adMobAdView.loadAd(adRequest);

				// Transparent until the first ad loads; onAdLoaded then sets black.
				adMobAdView.setBackgroundColor(Color.TRANSPARENT);

		        // addContentView places the banner over the existing game view instead of resizing
		        // it.
		        context.addContentView(adMobAdView,adParams);


			}
			
		}catch(Exception e){
			e.printStackTrace();
			Log.d("Ad load Status", "Failed");
		}
	}

	public void hideAd(JSONObject prms){
		Log.d("Ad load Status", "Hidden");
		 // View changes are posted to the UI thread by hideAdLocal.
		 hideAdLocal();
	}
	public void showAd(JSONObject prms){
		Log.d("Ad load Status", "Visible");
		 showAdLocal();
	}

	private void hideAdLocal(){
			
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (adCalled){
					if(adMobAdView.isEnabled()){
						// INVISIBLE keeps the banner's layout space, and disabling it stops it
						// from taking input while hidden.
						adMobAdView.setEnabled(false);
					}
					if(adMobAdView.getVisibility() != View.INVISIBLE){
						adMobAdView.setVisibility(View.INVISIBLE);
					}
				}
			}
		});
	}

	private void showAdLocal(){
		
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (adCalled){
					if(!adMobAdView.isEnabled()){
						adMobAdView.setEnabled(true);
					}
					// Only a view in the INVISIBLE state is made VISIBLE again, so this mirrors
					// hideAdLocal.
					if(adMobAdView.getVisibility()==View.INVISIBLE){
						adMobAdView.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	
	public static void sendInAppMsgToCpp(String methodName, String paramsToCpp) 
    {
    	JSONObject params = new JSONObject();
    	try {
			// Wraps the string under BUNDLE_ID; for example, returnFromBanner with height 150
			// sends {"bundleid":"150"}. The object is new, so the key appears once, and on
			// JSONException an empty object is still sent.
			params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
		} catch (JSONException e) 
    	{

			e.printStackTrace();
		}
    	AndroidNDKHelper.SendMessageWithParameters(methodName, params);
    }

}
