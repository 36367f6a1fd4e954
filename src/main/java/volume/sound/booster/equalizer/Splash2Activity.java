/*
 * Plays a slide-up and fade-in on the top splash image, and only when that animation ends loads
 * one full-screen interstitial before moving on to MainActivity. A flag in private shared
 * preferences flips on each pass, so launches alternate between the AdMob ad and the Facebook ad.
 * A load failure, a closed or dismissed ad, or no network each lead to OpennextActivity, which
 * opens the main screen and finishes the splash. Both ads are held in static fields, which
 * onDestroy clears.
 */
package volume.sound.booster.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.example.d.myapplication.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Splash2Activity extends Activity {

    Animation animFadein, animslideup;
    SharedPreferences sp;
    ImageView splashimagetop;

    public static InterstitialAd interstitialAd;
    public static com.facebook.ads.InterstitialAd minterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.splash_layout_new);

        // The file and the key are both named "showintersplash"; a missing key reads as true, so
        // the very first pass uses AdMob.
        sp = getSharedPreferences("showintersplash", MODE_PRIVATE);

        splashimagetop = findViewById(R.id.splashimagetop);

        // Ad loading is started from the animation's end callback, so the splash image is fully
        // shown before any ad request.
        handleAnimation();

        // setStatusBarColor needs API 21; the layout flags let the content draw behind the now
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }


    @Override
    protected void onDestroy() {
        // The static ads would otherwise keep this finished splash alive.
        if (minterstitialAd != null) {
            minterstitialAd.destroy();
        }
        minterstitialAd = null;
        interstitialAd = null;
        super.onDestroy();
    }

    // Alternates between the AdMob and the Facebook interstitial on each launch.
    private void loadInterstitialAd() {

        // True loads AdMob and stores false, false loads Facebook and stores true: launch one
        // AdMob, launch two Facebook, launch three AdMob. Offline in the Facebook branch the flag
        // is not flipped, so the next launch tries Facebook again.
        if (sp.getBoolean("showintersplash", true)) {
            interstitialAd = new InterstitialAd(Splash2Activity.this);
            interstitialAd.setAdUnitId(Adsmethod.mypub + getString(R.string.volume_is));
            // The listener is attached before loadAd so the loaded callback that shows the ad
            // cannot be missed.
            ShowInterstitialAd();
            interstitialAd.loadAd(new AdRequest.Builder().build());
            sp.edit().putBoolean("showintersplash", false).apply();


        } else {

            if (isNetworkStatusAvialable(Splash2Activity.this)) {
                InterstitialFacebook();
                sp.edit().putBoolean("showintersplash", true).apply();
            } else {
                OpennextActivity();
            }
        }
    }

    public void InterstitialFacebook() {

        // No separate show step is needed: the ad shows itself from onAdLoaded below.
        minterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.volume_fb_i));
        minterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e("FBAudienceNetwork", "Interstitial ad dismissed.");
                OpennextActivity();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FBAudienceNetwork", "Interstitial ad failed to load: " + adError.getErrorMessage());
                // Both a failed load and a dismissal move forward, so the user is not left on the
                // splash screen.
                OpennextActivity();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad is loaded and ready to be displayed!");
                minterstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d("FBAudienceNetwork", "Interstitial ad impression logged!");
            }
        });
        minterstitialAd.loadAd();
    }

    private void ShowInterstitialAd() {
        // Without a connection no listener is attached and the main screen opens at once.
        if (isNetworkStatusAvialable(getApplicationContext()))
            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    OpennextActivity();
                }

                @Override
                public void onAdClosed() {
                    OpennextActivity();
                }
            });
        else
            OpennextActivity();
    }

    private void OpennextActivity() {
        startActivity(new Intent(Splash2Activity.this, MainActivity.class));
        // Finishing removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }

    /**
     * Returns true only when the connectivity service exists and its active network reports
     * connected; a null manager or no active network gives false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(CONNECTIVITY_SERVICE);

        if (cm != null) {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public void handleAnimation() {

        animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein);

        animslideup = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.slide_up);

        // Passing true shares the accelerate interpolator across both child animations.
        AnimationSet set = new AnimationSet(true);
        set.setInterpolator(new AccelerateInterpolator());
        set.addAnimation(animslideup);
        set.addAnimation(animFadein);

        splashimagetop.startAnimation(set);

        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The set does not repeat, so this runs once per splash and starts exactly one ad
                // flow.
                loadInterstitialAd();

            }
        });
    }


}
