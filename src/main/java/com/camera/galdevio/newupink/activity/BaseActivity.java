/*
 * Gives every screen a fade-out close and a purchase flow for one product. checkPurchases builds a
 * PurchaseManager on first use, connects it and registers a listener, then asks for the purchase
 * once the client is ready. A successful purchase of "alllock" sets the LockUtils flag and calls
 * onBillingReady, which subclasses override. onActivityResult forwards results to the manager and
 * onDestroy releases it, but only once checkPurchases has run.
 */
package com.camera.galdevio.newupink.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import galdevio.camera.com.commonlib.BaseApplication;
import unnamed.AdHelper;
import unnamed.BillingClient;
import unnamed.LockUtils;
import unnamed.PurchaseHelper;
import unnamed.PurchaseManager;
import unnamed.PurchaseResult;
import unnamed.PurchaseUpdateListener;

/**
 * Base of the app's screens: the closing animation and the "unlock all" purchase.
 */
public class BaseActivity extends AppCompatActivity implements AdHelper.AdHelperListener {

    private PurchaseManager billingHelper = null;

    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Called once "alllock" has been bought.
     */
    public void onBillingReady() {
    }

    /**
     * Starts buying "alllock"; a success unlocks everything.
     */
    public void checkPurchases() {
        // The manager and its listener are made once per activity, and later calls reuse them to
        // start another purchase.
        if (billingHelper == null) {
            billingHelper = BillingClient.create(this, BaseApplication.a().b());
            billingHelper.connect();
            billingHelper.setPurchaseListener(new PurchaseUpdateListener<PurchaseResult>() {
                @Override
                public void onError(int errorCode, Exception e) {
                }

                @Override
                public void onPurchaseSuccess(PurchaseResult purchaseResult) {
                    // Other product ids reach this listener and have no effect here. The match
                    // ignores case.
                    if (purchaseResult.productId.equalsIgnoreCase("alllock")) {
                        // AdGate reads this flag through isAllLocked and stops showing
                        // interstitials once it is true.
                        LockUtils.setAllLocked(BaseActivity.this, true);
                        onBillingReady();
                    }
                }
            });
        }
        billingHelper.whenReady(new BillingClient.BillingClientBuilder() {
            @Override
            public void onReady(PurchaseHelper billingClient) {
                billingClient.purchase("inapp", "alllock", null, billingHelper.getDeveloperPayload());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (billingHelper != null) {
            billingHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (billingHelper != null) {
            billingHelper.release();
        }
    }
}
