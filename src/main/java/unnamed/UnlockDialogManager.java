/*
 * Offers ways to unlock filters and triggers interstitial ads through InterstitialAdManager.
 * showUnlockDialog builds a dialog whose ad button marks the filter type and plays an ad, and
 * whose other button hands off to the caller's UnlockListener. maybeShowRandomAd may show an ad
 * unprompted, at most once per ten minutes and at the remote-config percentage. Both paths end in
 * loadAndShowAd, which shows a ready ad or loads one and shows it when it arrives.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.util.Random;

public class UnlockDialogManager {
    /**
     * Only one dialog is kept; showUnlockDialog dismisses the previous one first.
     */
    private AlertDialog dialog = null;
    public static UnlockDialogManager  instance = new UnlockDialogManager();
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * The time is stored only when the delayed task runs, so calls made within the 2000 ms delay
     * can all pass the ten-minute check. Example: a percent of 40 shows for draws 0 to 39 of
     * nextInt(100), about 40 in 100 calls.
     */
    public void maybeShowRandomAd(final Activity activity) {
        if (!canLoadRandomAd(activity)) {
            return;
        }
        Random random = new Random();
        final int num = random.nextInt(100);
        final double percent = RemoteAdConfig.getInstance().randomShowPercent;
        if (num >= percent) { //不执行，
            return;
        }

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                markRandomAdLoaded(activity);
                loadAndShowAd(activity);
            }
        }, 2000);
    }

    public void showUnlockDialog(final Activity activity, final String filterType, final UnlockListener listener) {
        //先判断广告可否加载
        dismissDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("")
                .setMessage("Want to unlock this series of filters?");
        // Only the positive button depends on this check; the lines below run in every case, so
        // the paid unlock button is always offered.
        if (InterstitialAdManager.getInstance().canShowAny(activity))
            builder.setPositiveButton("Watch ads(Unlock for 24 hours)", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Marked before the ad loads, so isLocked returns true for this filter type
                    // for 24 hours whether or not the ad is shown.
                    LockUtils.markFilterType(activity, filterType);
                    loadAndShowAd(activity);

                    dismissDialog();
                }
            });
            builder.setNegativeButton(String.format("Unlock all for %s(No ads)", LockUtils.getLockPrice(activity, "-")), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dismissDialog();
                    if( listener != null )
                        listener.onUnlockAll();
                }
            }).setCancelable(true);
            dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Button colors are set when the dialog shows, since AlertDialog creates its buttons only
        // then.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (dialog != null) {
                    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.RED);
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
                }
            }
        });
        dialog.show();

    }

    boolean adLoading = false;
    /**
     * With no stored time the default of 0 makes the gap huge, so the first check passes; 600000
     * ms is ten minutes.
     */
    public boolean canLoadRandomAd(Activity context) {
        long lastRandomAdTime = PrefsUtil.getLong(context, "canDoRandomAdLoad", 0L);
        long nowTime = System.currentTimeMillis();
        final long min10 = 600000;
        if (nowTime-lastRandomAdTime > min10) {
            return true;
        }
        return false;
    }

    public void markRandomAdLoaded(Activity context) {
        PrefsUtil.putLong(context, "canDoRandomAdLoad", System.currentTimeMillis());
    }
    /**
     * Does nothing when everything is locked. The manager's single listener is replaced here, so
     * any listener set earlier stops getting events. On load it shows the ad, and a failure or
     * dismissal clears adLoading.
     */
    void  loadAndShowAd(final Activity activity) {
        if (LockUtils.isAllLocked(activity)) {
            return;
        }
        adLoading = true;
        if( InterstitialAdManager.getInstance().isAnyLoaded()){
            InterstitialAdManager.getInstance().show();
        }
        else {
            Toast.makeText(activity, "Ad loading...", Toast.LENGTH_LONG).show();
            InterstitialAdManager.getInstance().tryLoad(activity);
        }
        InterstitialAdManager.getInstance().setListener(new InterstitialAdListener(){
            @Override
            public void onAdLoaded() {
                InterstitialAdManager.getInstance().show();
            }

            @Override
            public void onAdFailed() {
                adLoading = false;
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdDisplayed() {

            }

            @Override
            public void onAdDismissed() {
                adLoading = false;
            }
        });
    }
    public  interface UnlockListener {
        public void onUnlockAll();
    }
}
