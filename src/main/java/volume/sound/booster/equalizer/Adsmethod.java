/*
 * Loads and shows banner and interstitial ads from two ad networks, using flags kept in
 * SharedPreferences to choose between them. admobAdaptiveCall fills a container with one banner
 * and uses the "showbanner" flag to pick the network. InterstitialAdmob sets up both
 * interstitials, and each one reloads itself after it is dismissed. showIntestitialAds then shows
 * one on every third call, or at once when isplayerbtn is set, and flips the "showinter" flag so
 * the networks take turns. The music stream is muted just before an interstitial is shown and
 * unmuted when it is dismissed.
 */
package volume.sound.booster.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.LinearLayout;

import com.example.d.myapplication.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class Adsmethod {
    /**
     * When true, the next show request, dismissal or failed load calls
     * interAdListener.onClickShowPlayer once and resets the flag; it is static, so every instance
     * shares it.
     */
    public static boolean isplayerbtn = false;


    public static String caa = "ca-";
    public static String appp = "app-";
    public static String pubb = "pub-";
    /**
     * Built once when the class loads by joining the three prefixes, and put in front of each ad
     * unit ID read from string resources.
     */
    public static String mypub = caa + appp + pubb;

    /**
     * Static, so one count of showIntestitialAds calls is shared by every instance for the life of
     * the process.
     */
    private static int adCount = 0;
    /**
     * Divisor for adCount: outside the isplayerbtn path, only calls 3, 6, 9 and so on try to show
     * an interstitial.
     */
    private static int adcountclick = 3;
    /**
     * Created by InterstitialAdmob, which must run before requestNewInterstitial or
     * showIntestitialAds.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdsplash;
    private Context mcontext;
    private InterAdListener interAdListener;

    public Adsmethod(Context mcontext, InterAdListener interAdListener) {
        this.mcontext = mcontext;
        this.interAdListener = interAdListener;
    }


    /**
     * Static, so it holds the last banner created by admobAdaptiveCall from any instance.
     */
    public static   AdView adView;

    /**
     * A true "showbanner" flag (the default) adds a fixed 50dp banner from com.facebook.ads and
     * leaves the flag as it is. A false flag adds an adaptive Google banner and sets the flag back
     * to true.
     */
    public void admobAdaptiveCall(final Activity activity, final LinearLayout adContainer, Context context) {
        final SharedPreferences sharedPreferences = context.getSharedPreferences("showbanner", Context.MODE_PRIVATE);
        Boolean isShowbanner = sharedPreferences.getBoolean("showbanner", true);
        if (isShowbanner) {
            adView = new AdView(context, context.getString(R.string.volume_fb_b), AdSize.BANNER_HEIGHT_50);
            adContainer.addView(adView);
            adView.loadAd();

        } else {
            com.google.android.gms.ads.AdView
                    mAdView = new com.google.android.gms.ads.AdView(activity);
            mAdView.setAdUnitId(mypub + context.getString(R.string.volume_b));
            adContainer.addView(mAdView);
            loadBanner(activity, mAdView);
            sharedPreferences.edit().putBoolean("showbanner", true).apply();
        }
    }

    /**
     * The ad size must be set before loadAd, so these two steps have to stay in this order.
     */
    private static void loadBanner(Activity activity, com.google.android.gms.ads.AdView mAdView) {
        AdRequest adRequest =
                new AdRequest.Builder().build();

        mAdView.setAdSize(getAdSize(activity));
        mAdView.loadAd(adRequest);
    }

    /**
     * Converts the display width from pixels to dp: for example, 1080 px at density 2.75 gives
     * 392.7, which is truncated to 392. It then asks for an anchored adaptive banner of that width
     * for the current orientation.
     */
    private static com.google.android.gms.ads.AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize( activity,adWidth);
    }

    /**
     * Static, so each call to InterstitialFacebook replaces the ad that every instance shows.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Requests the first Google ad and then sets up the other network's interstitial, so both
     * exist before showIntestitialAds runs.
     */
    public void InterstitialAdmob(Context context) {

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(mypub + context.getString(R.string.volume_i));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Starts the next load as soon as the ad closes so one is ready for the next turn,
                // then lifts the mute applied when it was shown.
                requestNewInterstitial();
                _unmuteSound();
                if (isplayerbtn) {
                    interAdListener.onClickShowPlayer();
                    isplayerbtn = false;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a failed load the player still opens, so the caller is not left waiting; this
                // code does not retry.
                if (isplayerbtn) {
                    interAdListener.onClickShowPlayer();
                    isplayerbtn = false;
                }

            }
        });
        requestNewInterstitial();
        InterstitialFacebook(context);
    }

    public void InterstitialFacebook(Context context) {
        // Starts its first load at the end of this method.
        interstitialAd = new InterstitialAd(context, context.getString(R.string.volume_fb_i));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                // Reloads right after dismissal, like onAdClosed does on the Google side.
                interstitialAd.loadAd();
                _unmuteSound();
                if (isplayerbtn) {
                    interAdListener.onClickShowPlayer();
                    isplayerbtn = false;
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // The player opens even when loading fails.
                if (isplayerbtn) {
                    interAdListener.onClickShowPlayer();
                    isplayerbtn = false;
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();

    }

    /**
     * Each load uses a new request; it runs once at setup and again after every close.
     */
    protected void requestNewInterstitial() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }


    public void showIntestitialAds() {
        adCount++;

        // A true "showinter" value (the default) means it is the Google ad's turn; false means it
        // is the other network's turn.
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences("showinter", Context.MODE_PRIVATE);
        // With isplayerbtn set, the player opens first and an ad is tried on this call whatever
        // adCount is.
        if (isplayerbtn) {
            interAdListener.onClickShowPlayer();
            isplayerbtn = false;
            Boolean showAdmob = sharedPreferences.getBoolean("showinter", true);
            if (showAdmob) {
                // If no ad is loaded, nothing is shown, but the flag below still flips, so the
                // turn passes to the other network anyway.
                if (mInterstitialAd.isLoaded()) {
                    _muteSound();
                    mInterstitialAd.show();
                }
                sharedPreferences.edit().putBoolean("showinter", false).apply();
            } else {
                if (interstitialAd.isAdLoaded()) {
                    _muteSound();
                    interstitialAd.show();
                }
                sharedPreferences.edit().putBoolean("showinter", true).apply();
            }
        } else {
            // For example, calls 1 and 2 show nothing; on call 3, 3 % 3 == 0, so the current
            // network's ad is tried.
            if (adCount % adcountclick == 0) {
                Boolean showAdmob = sharedPreferences.getBoolean("showinter", true);
                if (showAdmob) {
                    if (mInterstitialAd.isLoaded()) {
                        _muteSound();
                        mInterstitialAd.show();
                    }
                    sharedPreferences.edit().putBoolean("showinter", false).apply();
                } else {
                    if (interstitialAd.isAdLoaded()) {
                        _muteSound();
                        interstitialAd.show();
                    }
                    sharedPreferences.edit().putBoolean("showinter", true).apply();
                }
            }
        }

    }

    /**
     * Clears the mute set by _muteSound; both dismissal callbacks call it.
     */
    private void _unmuteSound() {
        AudioManager mgr = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        mgr.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    /**
     * Mutes the music stream just before an interstitial is shown; it stays muted until a
     * dismissal callback runs _unmuteSound.
     */
    private void _muteSound() {
        AudioManager mgr = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE);
        mgr.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
}
