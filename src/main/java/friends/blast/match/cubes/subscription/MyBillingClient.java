/*
 * Wraps the Play Billing client in one shared instance that loads product details, restores what
 * the user already owns, launches purchase flows and stores a single ad-removal flag through
 * MyPreferenceManager. getInstance creates the instance, swaps in the current Activity and
 * listener, and connects when the client is not ready. Once setup finishes, the product caches and
 * three status flags are reset and four asynchronous queries start. Fetched details fill list
 * caches and one id map that the launch methods read. New purchases arrive in onPurchasesUpdated,
 * are signature-checked, then consumed or acknowledged. checkNoPurchase reports to the listener
 * once both check flags are set.
 */
package friends.blast.match.cubes.subscription;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import friends.blast.match.cubes.MyPreferenceManager;
import friends.blast.match.cubes.Platform;
import friends.blast.match.cubes.resources.SkuDetailsData;
import friends.blast.match.cubes.utils.SkuUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PurchasesResponseListener so that the subscription purchase query sent by
 * getSubscriptionRenewingDate is answered by onQueryPurchasesResponse on this object.
 */
public class MyBillingClient implements PurchasesResponseListener {
	private String TAG = "MyLogs";
	/**
	 * Replaced on every getInstance call and used for preference writes and by buyInAppConsumable,
	 * while mBillingClient keeps the Activity it was built with.
	 */
	private Activity context;
	/**
	 * Raw subscription details, appended by the checkSubscription callback and cleared on each
	 * billing setup.
	 */
	private ArrayList<ProductDetails> skuDetailsArrayListSub = new ArrayList<>();
	/**
	 * Converted view of skuDetailsArrayListSub, rebuilt lazily by getSkuDetailsDataSub.
	 */
	private ArrayList<SkuDetailsData> skuDetailsDataSub = new ArrayList<>();
	/**
	 * Raw one-time product details, appended by the checkInapp callback and cleared on each
	 * billing setup.
	 */
	private ArrayList<ProductDetails> skuDetailsArrayListInApp = new ArrayList<>();
	private ArrayList<SkuDetailsData> skuDetailsDataInApp = new ArrayList<>();
	/**
	 * Holds both subscription and one-time details keyed by product id; the launch methods can
	 * only start a flow for ids present here. It is not cleared on reconnect, so a repeated id
	 * just overwrites its entry.
	 */
	private HashMap<String, ProductDetails> skuDetailsSkuMapInApp = new HashMap<>();

	
	/**
	 * subscriptionChecked is set by onQueryPurchasesResponse, purchaseChecked by checkInapp, and
	 * foundPurchase by either when a valid purchased item is seen; all three are reset on billing
	 * setup.
	 */
	private boolean subscriptionChecked = false;
	private boolean purchaseChecked = false;
	private boolean foundPurchase = false;

	/**
	 * Built once in the constructor through newBillingClient; every other method still checks it
	 * for null before use.
	 */
	public BillingClient mBillingClient;
	/**
	 * Cleared by onDestroy, which makes the next getInstance build a new client.
	 */
	private static MyBillingClient instance;
	/**
	 * checkSubscription does nothing while this is null.
	 */
	private QueryProductDetailsParams subsParams;
	/**
	 * Built in newBillingClient with eleven INAPP product ids.
	 */
	public QueryProductDetailsParams inappParams;

	
	
	
	/**
	 * Replaced on each getInstance call and may be null, so every callback checks it before
	 * calling.
	 */
	private PurchaseListener purchaseListener;

	/**
	 * Only builds the client; the connection is started by getInstance.
	 */
	private MyBillingClient(Activity context) {
		
		this.context = context;
	
	
		newBillingClient();

	}





	/**
	 * Creates the instance on first use only, but always replaces the listener and Activity with
	 * the caller's, and starts a connection whenever the client is not ready, for example after a
	 * service disconnect.
	 */
	public static MyBillingClient getInstance(Activity context, PurchaseListener purchaseListener) {
		if (instance == null) {
			instance = new MyBillingClient(context);
		}
		instance.purchaseListener = purchaseListener;
		instance.context = context;

	
		if (!instance.isReady()) {
			instance.newBillingConnection();
		}

		return instance;
	}





	/**
	 * Rebuilds the converted list only when its size differs from the raw list. For example, 2
	 * fetched details and 0 cached entries clear the list and build 2; a change in contents with
	 * an equal count is not picked up. The live internal list is returned.
	 */
	public List<SkuDetailsData> getSkuDetailsDataSub() {
		List<SkuDetailsData> list = skuDetailsDataSub;
		List<ProductDetails> skuDetailsList = skuDetailsArrayListSub;
		if (skuDetailsList.size() != list.size()) {
			list.clear();

			// One buffer is shared by all items and handed to SkuUtils.formSkuIntegerPrice for
			// each of them.
			StringBuffer priceBuffer = new StringBuffer();
			for (int i = 0; i < skuDetailsList.size(); i++) {
				ProductDetails productDetails = skuDetailsList.get(i);
				SkuDetailsData data = new SkuDetailsData();

				// The entry is added even when the fill method returns early and leaves its fields
				// unset, which keeps both list sizes equal.
				fillSkuDetailsSubscriptionData(data, productDetails, priceBuffer);
				list.add(data);
			}

		}

		return list;
	}

	/**
	 * Same lazy, size-driven rebuild as getSkuDetailsDataSub, but for one-time products.
	 */
	public List<SkuDetailsData> getSkuDetailsDataInApp() {
		List<SkuDetailsData> list = skuDetailsDataInApp;
		List<ProductDetails> skuDetailsList = skuDetailsArrayListInApp;

		if (skuDetailsList.size() != list.size()) {
			list.clear();

			StringBuffer priceBuffer = new StringBuffer();
			for (int i = 0; i < skuDetailsList.size(); i++) {
				ProductDetails productDetails = skuDetailsList.get(i);
				SkuDetailsData data = new SkuDetailsData();


				fillSkuDetailsData(data, productDetails, priceBuffer);
				list.add(data);
			}
		

		}

		return list;
	}


	/**
	 * Reads only the first offer and that offer's first pricing phase, so later phases never
	 * affect the stored price. Returns with data untouched when any step is null or empty.
	 */
	public static void fillSkuDetailsSubscriptionData(SkuDetailsData data, ProductDetails productDetails,
			StringBuffer priceBuffer) {

		if (data == null || productDetails == null)
			return;
		List<ProductDetails.SubscriptionOfferDetails> subDetails = productDetails.getSubscriptionOfferDetails();

		if (subDetails != null && subDetails.size() > 0) {

			ProductDetails.SubscriptionOfferDetails firstOffer = subDetails.get(0);
			if (firstOffer == null)
				return;

			ProductDetails.PricingPhases phases = firstOffer.getPricingPhases();
			if (phases == null)
				return;
			List<ProductDetails.PricingPhase> phaseList = phases.getPricingPhaseList();
			if (phaseList != null && phaseList.size() > 0) {
				ProductDetails.PricingPhase phase = phaseList.get(0);
				if (phase == null)
					return;

				// Fields are set only once a first phase exists, so data is either fully filled or
				// left as it was.
				data.setSku(productDetails.getProductId());
				data.setPrice(phase.getFormattedPrice());
				data.setPriceCurrencyCode(phase.getPriceCurrencyCode());
				data.setProductId(productDetails.getProductId());
				data.setDescription(productDetails.getDescription());
				data.setTitle(productDetails.getTitle());
				// Called last, so data already holds the price and currency code when it is passed
				// in.
				data.setPriceText(SkuUtils.formSkuIntegerPrice(data,priceBuffer));
			}
		}

	}

	/**
	 * Uses the one-time offer; a product without one, such as a subscription, leaves data
	 * untouched.
	 */
	public static void fillSkuDetailsData(SkuDetailsData data, ProductDetails productDetails, StringBuffer priceBuffer) {

		if (data == null || productDetails == null)
			return;

		ProductDetails.OneTimePurchaseOfferDetails oneTimeDetail = productDetails.getOneTimePurchaseOfferDetails();

		if (oneTimeDetail == null)
			return;
		data.setSku(productDetails.getProductId());
		data.setPrice(oneTimeDetail.getFormattedPrice());
		data.setPriceCurrencyCode(oneTimeDetail.getPriceCurrencyCode());
		data.setProductId(productDetails.getProductId());
		data.setDescription(productDetails.getDescription());
		data.setTitle(productDetails.getTitle());

		data.setPriceText(SkuUtils.formSkuIntegerPrice(data,priceBuffer));

	}

	/**
	 * Looks only at subscription details; loaded one-time products do not count.
	 */
	public boolean isSkuDetailsAvailable() {
		return (skuDetailsArrayListSub != null && skuDetailsArrayListSub.size() > 0);
	}

	public boolean isReady() {
		return mBillingClient.isReady();
	}

	/**
	 * Builds the INAPP query params and the client with its purchase-update listener and pending
	 * purchases enabled, but does not connect.
	 */
	public void newBillingClient() {

		

		List<QueryProductDetailsParams.Product> products = new ArrayList<>();
		products.add(QueryProductDetailsParams.Product.newBuilder()
				.setProductId("starter_bundle")
				.setProductType(BillingClient.ProductType.INAPP)
				.build());
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("cube_bundle")
				.setProductType(BillingClient.ProductType.INAPP).build());

		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("adventure_bundle")
				.setProductType(BillingClient.ProductType.INAPP).build());

		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("pro_bundle")
				.setProductType(BillingClient.ProductType.INAPP).build());

		// coin packs
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("mini_coin_pack")
				.setProductType(BillingClient.ProductType.INAPP).build());
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("small_coin_pack")
				.setProductType(BillingClient.ProductType.INAPP).build());
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("medium_coin_pack")
				.setProductType(BillingClient.ProductType.INAPP).build());
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("large_coin_pack")
				.setProductType(BillingClient.ProductType.INAPP).build());
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("huge_coin_pack")
				.setProductType(BillingClient.ProductType.INAPP).build());
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("giant_coin_pack")
				.setProductType(BillingClient.ProductType.INAPP).build());
		
		products.add(QueryProductDetailsParams.Product.newBuilder().setProductId("remove_cube_ads_inapp")
				.setProductType(BillingClient.ProductType.INAPP).build());

		inappParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();

		// Every purchase delivered by the library after a billing flow passes through this
		// listener.
		mBillingClient = BillingClient.newBuilder(context).setListener(new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

				Log.d("MyLogs", "onPurchasesUpdated");

				// Any non-OK result, such as a cancelled flow, and a null list are ignored with no
				// flag change.
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
					return;
				}

				for (Purchase purchase : list) {
					List<String> productIdList = purchase.getProducts();

					// Each product id in a purchase is handled on its own, so a multi-product
					// purchase can notify the listener more than once.
					for (String productId : productIdList) {
						boolean isSubs = SkuUtils.isSubscription(productId);
						if (isSubs) {

							// Subscription path: a valid signature sets the ad flag and notifies;
							// an invalid one clears the flag and returns, skipping every remaining
							// product and purchase in this update.
							boolean isValidSignature = verifyValidSignature(purchase.getOriginalJson(),
									purchase.getSignature(), context);

							if (isValidSignature) {
								MyPreferenceManager.saveRemoveAds(context, true);

								if (purchaseListener != null)
									purchaseListener.onPurchaseCompleted(productId);
							} else {
								subscriptionEnd();
								return;
							}
						} else {
							boolean isConsumableItem = SkuUtils.isInAppConsumableItem(productId);
							
							// Consumables with a bad signature are skipped silently, with no flag
							// change and no return.
							if (isConsumableItem) { // one time consumable purchase e.g. currency coins
								Log.d("MyLogs", "is Consumable Item " + productId);
								// Verify signature of new purchase.
								boolean isValidSignature = verifyValidSignature(purchase.getOriginalJson(),
										purchase.getSignature(), context);
								
								if (isValidSignature) {
									handleInAppConsumablePurchase(purchase);
								}
								
								
							} else {

								// Non-consumable one-time items follow the subscription rule: a
								// bad signature clears the flag and ends the whole update.
								boolean isValidSignature = verifyValidSignature(purchase.getOriginalJson(),
										purchase.getSignature(), context);
								if (!isValidSignature) {
									subscriptionEnd();
									Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
									return;
								}

								MyPreferenceManager.saveRemoveAds(context, true);

								if (purchaseListener != null)
									purchaseListener.onPurchaseCompleted(productId);

							}
						}
					}
				}
			}
		}).enablePendingPurchases().build();

	}

	

	

	/**
	 * Consumes the purchase first and grants items only inside the OK consume callback, so a
	 * failed consume grants nothing and this method does not retry.
	 */
	private void handleInAppConsumablePurchase(final Purchase purchase) {
		
		if (mBillingClient == null) {
			return;
		}
		
		ConsumeParams consumeParams =
		    ConsumeParams.newBuilder()
		        .setPurchaseToken(purchase.getPurchaseToken())
		        .build();
		ConsumeResponseListener listener = new ConsumeResponseListener() {
		    @Override
		    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
		        
		    	
		    	if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
		    		//error in consume purchase
		    		return;
		    	}
		    	
		    	List<String> list = purchase.getProducts();
		    	
		    	int quantity = purchase.getQuantity();
		    	// Used only for the log line; a quantity of 0 logs 1 and 3 logs 3.
		    	int max = Math.max(1, quantity);
		    
	    		
		    	Log.d("MyLogs", "purchase.getQuantity : " + max);		    		
		    	
		    	for(String sku : list) {
			    	Log.d("MyLogs", "onConsumeResponse grantInAppConsumable sku : " + sku);		    		
			    	
			    	//unlock in app purchase item
			    	Platform.getInstance().grantInAppConsumable(sku);
			    	
			    	// Any consumable purchase also sets the ad-removal flag.
			    	MyPreferenceManager.saveRemoveAds(context, true);
			    	
			    	//call acknowledge purchase after 'consuming purchase'
			    	acknowledgePurchase(purchaseToken);
		    	}
		    	
		    }
		};

		mBillingClient.consumeAsync(consumeParams, listener);
	}




	/**
	 * Returns at once if there is no client; otherwise each completed setup resets state and
	 * re-runs every query.
	 */
	public void newBillingConnection() {
		if (mBillingClient == null) {
			return;
		}
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				Log.d("MyLogs", "billing connected");
				// Clearing before re-querying keeps a reconnect from appending duplicate details;
				// the converted lists then rebuild through their size check.
				skuDetailsArrayListSub.clear();
				skuDetailsArrayListInApp.clear();
				
				foundPurchase = false;
				subscriptionChecked = false;
				purchaseChecked = false;
				
				// The four queries run in parallel and may answer in any order, which is why
				// completion is tracked with flags rather than call order.
				checkSubscription(); // to get subscription details
				checkInapp(); // to get inapp details
				confirmSubscriptionPurchase();
				confirmInappSPurchase();
			}

			@Override
			public void onBillingServiceDisconnected() {
				// Only logged; reconnection happens on the next getInstance call that finds the
				// client not ready.
				Log.d("MyLogs", "billing disconnected");
			}
		});

	}

	/**
	 * Acts only when both check flags are set. If no valid purchase was seen by then, it clears
	 * the ad flag, and it reports the subscription details to the listener on each qualifying
	 * call.
	 */
	private void checkNoPurchase() {
		if (!foundPurchase && subscriptionChecked && purchaseChecked) { 
			subscriptionEnd();
			Log.d("MyLogs", "NO purchase found,  subscriptionEnd()");
		}
		
		if(purchaseListener != null && subscriptionChecked && purchaseChecked)
			purchaseListener.onBillingChecked(skuDetailsArrayListSub);
	}

	/**
	 * Any IOException from Security.verifyPurchase is logged and counted as an invalid signature.
	 */
	private boolean verifyValidSignature(String signedData, String signature, Context context) {

		try {

			String base64Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAglbD/YB6t4/zRbUxAWUT3cPkDWpMBK2t9Pf81ppdATIl8Qar4MsiEWSeKbfcxlemKvDjsyd6whF1MSXGUybNIZ118vctbcUANxCjDqFFn+k1AAjP4XdOdwEBL6wUqgvH83bnChV1/gbdL6D433pQuXsCt5dnwnZFeUFfJc7uQoX1pmckifne1bTFkNwpmO0fBy3yvEhL2lK4QmAgwQXeaov2ztt/VCWimFfAjSznazIE8uBaJKDDJcZdMy6f5Slfgs/7g6AL6Q+8LZ45xG9CBMtL0JiqW7eGQaVey1Pa8M0nDWIU1BmA0BBl30IMrHPjZtmTMf6vgtqsFZcda4Y4XQIDAQAB";  // Base64-encoded public key
			return Security.verifyPurchase(base64Key, signedData, signature);
		} catch (IOException e) {
			Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
			return false;
		}

	}

	/**
	 * Each returned subscription product triggers its own SUBS purchase query, so N products lead
	 * to N answers in onQueryPurchasesResponse. checkNoPurchase then runs before any of those
	 * answers arrive.
	 */
	public void checkSubscription() {
		if (mBillingClient == null || subsParams == null)
			return;
		mBillingClient.queryProductDetailsAsync(subsParams, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult,
					List<ProductDetails> list) {
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
					return;
				}

				for (ProductDetails skuDetails : list) {
					getSubscriptionRenewingDate(skuDetails, true);

					skuDetailsArrayListSub.add(skuDetails);
					// Subscriptions share the id map with one-time products, which is where
					// launchSubscriptions finds them.
					skuDetailsSkuMapInApp.put(skuDetails.getProductId(), skuDetails);
				}

				checkNoPurchase();
			}
		});

	}

	/**
	 * Stores one-time details, then queries owned INAPP purchases to decide whether a lasting
	 * purchase exists.
	 */
	public void checkInapp() {
		if (mBillingClient == null || inappParams == null)
			return;
		mBillingClient.queryProductDetailsAsync(inappParams, new ProductDetailsResponseListener() {
			@Override
			public void onProductDetailsResponse(BillingResult billingResult,
					List<ProductDetails> list) {
				if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
					return;
				}
				for (ProductDetails skuDetails : list) {
					skuDetailsArrayListInApp.add(skuDetails);
					skuDetailsSkuMapInApp.put(skuDetails.getProductId(), skuDetails);
				}

				// Only reached after details arrive with OK, so a failed details query also skips
				// this ownership check.
				mBillingClient.queryPurchasesAsync(
				        QueryPurchasesParams.newBuilder()
				            .setProductType(BillingClient.ProductType.INAPP)
				            .build(),
				        new PurchasesResponseListener() {
							@Override
							public void onQueryPurchasesResponse(BillingResult billingResult,
									List<Purchase> purchases) {
								Log.d("MyLogs", "onQueryPurchasesResponse billingResult: " + billingResult);
								
								if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
									return;
								}
								
								Log.d("MyLogs", "onQueryPurchasesResponse purchases.size(): " + purchases.size());
								
								for(Purchase purchase : purchases) {
									List<String> items = purchase.getProducts();

									for (String productId : items) {
										boolean isConsumableItem = SkuUtils.isInAppConsumableItem(productId);
										if (isConsumableItem) { // consumables do not count as a lasting purchase
											continue;
										}

										// A bad signature skips only this product id; the loop
										// continues with the rest.
										boolean isValidSignature = verifyValidSignature(purchase.getOriginalJson(),
												purchase.getSignature(), context);
										if (!isValidSignature) {
											Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
											continue;
										}

										int purchaseState = purchase.getPurchaseState();
										if (purchaseState == Purchase.PurchaseState.PURCHASED) {
											MyPreferenceManager.saveRemoveAds(context, true);
											foundPurchase = true; // found purchase
											Log.d("MyLogs", "purchased=" + productId);
											// The break leaves only the product-id loop; the
											// remaining purchases are still examined.
											break;
										}
									
									}
								}
							}
				});
				
				// Set as soon as the purchase query is issued, not in its callback, so the
				// checkNoPurchase call below sees only what earlier callbacks put into
				// foundPurchase.
				purchaseChecked = true;
				
				checkNoPurchase();
			}
		});

	}


	/**
	 * Reads purchaseState straight from the raw purchase JSON; a missing key or unparsable JSON
	 * yields UNSPECIFIED_STATE. For example, {"purchaseState":0} returns 0.
	 */
	public int getUnmaskedPurchaseState(Purchase purchase) {

		int unmaskedState = Purchase.PurchaseState.UNSPECIFIED_STATE;
		try {
			JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());

			unmaskedState = jsonObject.optInt("purchaseState", Purchase.PurchaseState.UNSPECIFIED_STATE);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		return unmaskedState;
	}
	
	/**
	 * Sends a SUBS purchase query whose answer goes to onQueryPurchasesResponse on this object;
	 * the skuDetails and check arguments do not shape the query.
	 */
	public void getSubscriptionRenewingDate(ProductDetails skuDetails, boolean check) {
		if (mBillingClient == null)
			return;

		mBillingClient.queryPurchasesAsync(
		        QueryPurchasesParams.newBuilder()
		            .setProductType(BillingClient.ProductType.SUBS)
		            .build(),
		        this);
	}




	/**
	 * A non-OK result returns without setting subscriptionChecked, so checkNoPurchase will not act
	 * from this check.
	 */
	@Override
	public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
		Log.d("MyLogs", "query purchase response result =" + billingResult.getResponseCode());
		
		if(billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
			return;
		}
		
		Log.d("MyLogs", "getSubscriptionRenewingDate " + list);
		
		if (list != null) {
			
			for(Purchase purchase : list) {
				// Purchases are handled in list order. A non-purchased entry clears the flag and
				// continues, while the first valid purchased entry sets it and stops the loop. For
				// example, [pending, purchased] ends true, and [purchased, pending] stops at the
				// first entry.
				if (purchase.getPurchaseState() != com.android.billingclient.api.Purchase.PurchaseState.PURCHASED) { 
					
					subscriptionEnd();
				}else {
					boolean isValidSignature = verifyValidSignature(purchase.getOriginalJson(),
							purchase.getSignature(), context);
					if (!isValidSignature) {
						Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
						continue;
					}

					// subscription purchase found
					foundPurchase = true;
					
					List<String> productsList = purchase.getProducts();
					
					for(String sku : productsList) {
					
						boolean purchased = (purchase.getPurchaseState() == com.android.billingclient.api.Purchase.PurchaseState.PURCHASED);
						Log.d("MyLogs", "purchased = " + sku + " = " + purchased);
						
						MyPreferenceManager.saveRemoveAds(context, true);

						Log.d("MyLogs", "purchased=" + sku);
					}
					
					break;
				}
			}
		}
		
		// Also set for a null or empty list, which counts as a finished check with nothing found.
		subscriptionChecked = true;
	}

	/**
	 * Needs the product's details to be loaded into the id map already; the flow is built with the
	 * offer token of the first subscription offer.
	 */
	public void launchSubscriptions(String subscription_sku, Activity activity) {

		ProductDetails product = skuDetailsSkuMapInApp.get(subscription_sku);

		if (product == null || mBillingClient == null) {
			return;
		}
		
		List<ProductDetails.SubscriptionOfferDetails> list = product.getSubscriptionOfferDetails();
		
		if(list == null || list.size() <= 0)
			return;

		String offerToken = list.get(0).getOfferToken();
		
		List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
		productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
				.setOfferToken(offerToken)
				.build());

		BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
		BillingResult billingResult = mBillingClient.launchBillingFlow(activity, flowParams);
		Log.d("MyLogs", "launchSubscriptions billingResult: " + billingResult);
	}

	/**
	 * One-time products are launched without an offer token; the outcome arrives later in
	 * onPurchasesUpdated.
	 */
	public void launchInapPurchase(String sku, Activity activity) {
		if (mBillingClient == null || sku == null || activity == null )
			return;
		ProductDetails product = skuDetailsSkuMapInApp.get(sku);

		if (product == null) {
			return;
		}

		
		List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
		productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
				.build());

		BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build();
		BillingResult billingResult = mBillingClient.launchBillingFlow(activity, flowParams);
		Log.d("MyLogs", "launchInapPurchase billingResult: " + billingResult);
	}
	
	/**
	 * Launches with the stored Activity; consumption and granting happen afterwards in
	 * onPurchasesUpdated through handleInAppConsumablePurchase.
	 */
	public void buyInAppConsumable(String sku) {
		if (mBillingClient == null || sku == null )
			return;
		ProductDetails product = skuDetailsSkuMapInApp.get(sku);

		if (product == null) {
			return;
		}

		launchInapPurchase(sku,context);
		
	}




	/**
	 * Writes false to the ad flag. It is called for bad signatures, non-purchased subscriptions
	 * and when checkNoPurchase finds nothing.
	 */
	public void subscriptionEnd() {
		MyPreferenceManager.saveRemoveAds(context, false);
	}

	/**
	 * Sends an acknowledge request for every returned subscription purchase, without checking its
	 * state; each acknowledge result is ignored.
	 */
	public void confirmSubscriptionPurchase() {
		if (mBillingClient == null) {
			return;
		}

		mBillingClient.queryPurchasesAsync(
		        QueryPurchasesParams.newBuilder()
		            .setProductType(BillingClient.ProductType.SUBS)
		            .build(),
		            new PurchasesResponseListener() {
						@Override
						public void onQueryPurchasesResponse(BillingResult billingResult,
								List<Purchase> purchases) {
							if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
								return;
							}

							for (Purchase purchase : purchases) {
								// Acknowledge purchase
								AcknowledgePurchaseParams acknowledgePurchaseParams =
								 AcknowledgePurchaseParams.newBuilder()
								     .setPurchaseToken(purchase.getPurchaseToken())
								     .build();
								AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
									@Override
									public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
									}
								};
								mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
								
							}
						}
					});
	}
	
	
	/**
	 * Same as confirmSubscriptionPurchase, but for INAPP purchases, consumables included.
	 */
	public void confirmInappSPurchase() {
		if (mBillingClient == null) {
			return;
		}

		mBillingClient.queryPurchasesAsync(
		        QueryPurchasesParams.newBuilder()
		            .setProductType(BillingClient.ProductType.INAPP)
		            .build(),
		            new PurchasesResponseListener() {
						@Override
						public void onQueryPurchasesResponse(BillingResult billingResult,
								List<Purchase> purchases) {
							if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
								return;
							}

							for (Purchase purchase : purchases) {
								// Acknowledge purchase
								AcknowledgePurchaseParams acknowledgePurchaseParams =
								 AcknowledgePurchaseParams.newBuilder()
								     .setPurchaseToken(purchase.getPurchaseToken())
								     .build();
								AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
									@Override
									public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
									}
								};
								mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
								
							}
						}
					});
	}
	

	/**
	 * Acknowledges a single token and discards the result; handleInAppConsumablePurchase calls it
	 * after each successful consume.
	 */
	public void acknowledgePurchase(String purchaseToken) {
		if (mBillingClient == null) {
			return;
		}
		// Acknowledge purchase
		AcknowledgePurchaseParams acknowledgePurchaseParams =
		 AcknowledgePurchaseParams.newBuilder()
		     .setPurchaseToken(purchaseToken)
		     .build();
		AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
			@Override
			public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
			}
		};
		mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
		
	}

	
	/**
	 * onPurchaseCompleted receives one product id per validated non-consumable or subscription
	 * item, and onBillingChecked receives the raw subscription details list.
	 */
	public interface PurchaseListener {
		public void onPurchaseCompleted(String sku);
		public void onBillingChecked(ArrayList<ProductDetails> arrayList);
	}




	/**
	 * Drops only the static reference; the next getInstance builds a new instance, client and
	 * connection.
	 */
	public static void onDestroy() {
		instance = null;
	}
}
