/*
 * Card view that shows a purchase screen and keeps its unlock-all price and status text in step
 * with a flag and a price stored through LockUtils. init inflates the layout, creates and connects
 * a billing manager, registers a purchase listener and queries the "alllock" in-app product. It
 * also hooks one button to a rewarded ad and the other to a purchase. The query callback saves the
 * purchased flag and price through LockUtils, then refreshes the text on the UI thread. The
 * hosting Activity must forward handleActivityResult and call release, because the manager is
 * created by this view.
 */
package galdevio.camera.com.adslib.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AdHelper;
import com.shytj.rtht.R;
import unnamed.BillingClient;
import unnamed.Inventory;
import unnamed.LockUtils;
import unnamed.PurchaseDetail;
import unnamed.PurchaseHelper;
import unnamed.PurchaseManager;
import unnamed.PurchaseResult;
import unnamed.PurchaseUpdateListener;
import unnamed.RewardAdManager;

import galdevio.camera.com.commonlib.BaseApplication;

public class AppPurchaseView extends CardView {

	public ImageView purchaseBackground;

	private TextView purchasePriceText;

	private LinearLayout unlockFilterButton;
	private TextView unlockAllPriceText;
	private LinearLayout unlockAllButton;

	public AppPurchaseView(Context context) {
		super(context);
		init();
	}

	/**
	 * Assigned in init, which both constructors call, so every later method can use it without a
	 * null check.
	 */
	private PurchaseManager billingHelper = null;

	public AppPurchaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void updatePrice() {
		// Guards against a call made before init has found the views.
		if (unlockAllPriceText != null) {
			// When the stored flag is set, the button shows the restore-success text and the
			// separate price label is blanked.
			if (LockUtils.isAllLocked(getContext())) {
				this.unlockAllPriceText.setText(R.string.restore_success);
				this.purchasePriceText.setText("");
			} else {
				// Otherwise the price last saved by setLockPrice is shown, with "$1.49" passed as
				// the second argument.
				String price = LockUtils.getLockPrice(getContext(), "$1.49");
				this.purchasePriceText.setText(price);
				this.unlockAllPriceText.setText(R.string.upgradeto_pro);
			}
		}
	}

	public void init() {
		// With attachToRoot true, inflate returns this view itself, so the lookups below search
		// the newly attached children.
		View v = ((LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apppurchase, this, true);

		purchasePriceText = (TextView) v.findViewById(R.id.purchaseprice);

		unlockFilterButton = (LinearLayout) (v.findViewById(R.id.button_unlockfilter_withwatchvideo));

		unlockAllPriceText =(TextView) (v.findViewById(R.id.textview_unlockall_price));
		unlockAllButton = (LinearLayout) (v.findViewById(R.id.button_unlocall));

		purchaseBackground = (ImageView) v.findViewById(R.id.purchasebgview);
		purchaseBackground.setAlpha(0.3f);

		// The context is cast to Activity, so this view can only be created with an Activity
		// context; any other context throws ClassCastException here.
		billingHelper = BillingClient.create((Activity) getContext(), BaseApplication.a().b());
		billingHelper.connect();
		billingHelper.setPurchaseListener(new PurchaseListener());

		Inventory inventory = billingHelper.getInventory();
		ArrayList<String> list = new ArrayList<String>();
		list.add("alllock");
		// The answer arrives in QueryListener, which posts its work to the UI thread before
		// touching any view.
		inventory.query(Inventory.QueryBuilder.create().withSkus().build("inapp", list), new QueryListener());

		unlockFilterButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RewardAdManager.getInstance().show();
			}
		});

		unlockAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				purchase("alllock");
			}
		});

		RewardAdManager.getInstance().setListener(new AdHelper.AdHelperListener() {

		});

		// Hides the ad button at once if no rewarded ad can be shown; visibility changes again
		// only when refreshFilterButton is called.
		refreshFilterButton();

		// Shows the saved price or purchased state right away, before the query result arrives.
		updatePrice();
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// A view receives no activity results itself, so the hosting Activity has to pass them
		// here for the billing manager.
		billingHelper.handleActivityResult(requestCode, resultCode, data);
	}

	public void purchase(final String productId) {
		// The purchase call runs inside the whenReady callback rather than directly, and the
		// developer payload is read from billingHelper only when that callback runs.
		billingHelper.whenReady(new BillingClient.BillingClientBuilder() {
										@Override
										public void onReady(PurchaseHelper billingClient) {
											billingClient.purchase("inapp", productId, null, billingHelper.getDeveloperPayload());
										}
									}
		);
	}

	public void refreshFilterButton() {
		if (RewardAdManager.getInstance().canShow()) {
			unlockFilterButton.setVisibility(VISIBLE);
		} else {
			unlockFilterButton.setVisibility(GONE);
		}
	}

	class PurchaseListener extends PurchaseUpdateListener<PurchaseResult> {
		@Override
		public void onError(int errorCode, Exception e) {

		}

		@Override
		public void onPurchaseSuccess(PurchaseResult purchaseResult) {
			// Only the "alllock" product, compared ignoring case, sets the flag; the labels change
			// on the next updatePrice call.
			if (purchaseResult.productId.equalsIgnoreCase("alllock")) {
				LockUtils.setAllLocked(getContext(), true);
			}
		}
	}

	class QueryListener implements Inventory.QueryCallback {

		@Override
		public void onQueryResult(final Inventory.QueryResult result) {
			Activity activity = (Activity) getContext();
			// Views may only be changed on the UI thread, so the whole handling is posted there
			// through the hosting Activity.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					if (result != null) {
						// A null result or one with no purchases leaves the flag and price as they
						// were, and only refreshes the text.
						if (result.getPurchaseCount() > 0) {
							Inventory.PurchaseInfo info = result.getPurchaseInfo("inapp");
							// The flag is overwritten with the query's answer, so this can clear
							// it as well as set it.
							LockUtils.setAllLocked(getContext(), info.isPurchased("alllock"));
							PurchaseDetail detail = info.getDetail("alllock");
							// The price is saved only when product details came back; otherwise
							// the previously saved price stays.
							if (detail != null) {
								LockUtils.setLockPrice(getContext(), detail.price);
							}
						}
					}

					updatePrice();
				}
			});
		}
	}

	public void release() {
		billingHelper.release();
	}
}
