/*
 * Shared string constants: the log tag, the JSON key for messages to native code, ad unit and game
 * ids, plus a static AppActivity slot.
 */
package co.garmelix.superheroes.doctor.surgery;

public class AppsConsts {

    public static final String PROJECT_NAME = "Superheroes Doctor Surgery";
    public static final String BUNDLE_ID =  "bundleid";
    public static final String LOAD_ADMOB="loadADMob";
    public static final String LOAD_ADMOB_INTER="loadAdmobInter";
    public static final String AD_MOB_BANNER_ID="YOUR_ADMOB_BANNER_ID";
    public static final String AD_MOB_INTERSTITIAL_ID="YOUR_ADMOB_INTERSTITIAL_ID";
    public static final String ADMOB_NATIVE_ID = "none";
    public static  AppActivity contxt;
    public static final String UNITY_AD_ID="YOUR_UNITY_GAME_ID";
}
