/*
 * Has one abstract method, so a lambda or method reference can implement it.
 */
package volume.sound.booster.equalizer;

//Adsmethod calls it when the music player may open, after or instead of an interstitial
public interface InterAdListener {
    public void onClickShowPlayer();
}
