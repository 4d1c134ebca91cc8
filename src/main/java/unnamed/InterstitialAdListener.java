/*
 * Callbacks that InterstitialAdManager forwards from both interstitial networks to one listener.
 */
package unnamed;

public interface InterstitialAdListener {

   public void  onAdLoaded();
    public void  onAdFailed();
    public  void onAdClicked();
   public  void onAdDisplayed();
    public  void onAdDismissed();
}
