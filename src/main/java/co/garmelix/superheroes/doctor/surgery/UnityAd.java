package co.garmelix.superheroes.doctor.surgery;

import android.util.Log;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports to native code through returnFromUnity. It sends 0 when a placement becomes ready, 5
 * when no ad is available or on error, and customerNumber when a video is watched to the end.
 */
public class UnityAd implements IUnityAdsListener {

    private final String _unityAdLogTag = "UnityAds";
    private int customerNumber;
    private Boolean adLoadStatus = false;
    AppActivity context;

    public void fetchUnityAd(AppActivity mainActivityRef) {
        Log.d(_unityAdLogTag, "unity ad load called");
        context = mainActivityRef;
        //unity ads
        localFetchUnityAd();
    }

    public void localFetchUnityAd(){
        UnityAds.setDebugMode(false);
        UnityAds.initialize(context, AppsConsts.UNITY_AD_ID, this);
        UnityAds.setListener(this);
        // If the placement is already ready, the callback is fired by hand so that adLoadStatus
        // and native code still get notified.
        if (UnityAds.isReady("rewardedVideo"))
            onUnityAdsReady("rewardedVideo");

    }

    public void showUnityAd(int cId) {
        // Only the most recently requested id is remembered and reported on finish.
        customerNumber = cId;
        if (adLoadStatus) {
            if (UnityAds.isReady("rewardedVideo"))
                UnityAds.show(context, "rewardedVideo");
            else {
                Log.e(_unityAdLogTag, "unity ad not available");
                sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
            }
        } else {
            Log.e(_unityAdLogTag, "unity ad not available");
            sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
        }
    }

    @Override
    public void onUnityAdsReady(String placementId) {
        Log.e(_unityAdLogTag, "unity ad load complete");
        adLoadStatus = true;
        sendInAppMsgToCpp("returnFromUnity", Integer.toString(0));
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Log.e(_unityAdLogTag, "unity ad load failed");
        // Clears the ready flag and reports 5, then re-initializes, which reports 0 again if the
        // placement is still ready.
        adLoadStatus = false;
        sendInAppMsgToCpp("returnFromUnity", Integer.toString(5));
        localFetchUnityAd();
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        Log.e(_unityAdLogTag, placementId);
        // Only a video watched to the end sends customerNumber. A skipped video, or one that ends
        // in an error, sends nothing to native code.
        if (finishState == UnityAds.FinishState.SKIPPED)
            Log.d(_unityAdLogTag, "Video was skipped!");
        else if (finishState == UnityAds.FinishState.COMPLETED) {
            Log.e(_unityAdLogTag, "Video Completed!");
            sendInAppMsgToCpp("returnFromUnity", Integer.toString(customerNumber));
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Log.d(_unityAdLogTag, "Video Started!");

    }

    public static void sendInAppMsgToCpp(String methodName, String paramsToCpp)
    {
        JSONObject params = new JSONObject();
        try {
            params.accumulate(AppsConsts.BUNDLE_ID, paramsToCpp);
        } catch (JSONException e)
        {

            e.printStackTrace();
        }
        AndroidNDKHelper.SendMessageWithParameters(methodName, params);
    }

}
