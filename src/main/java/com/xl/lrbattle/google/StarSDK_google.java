/*
 * Connects the StarSDK hooks to GoogleBridge for init, login, logout, purchase and product lookup,
 * and forwards game events to Kochava and Facebook analytics. A purchase that Google accepted but
 * the game server has not yet confirmed is read back from PayData. detailPayment posts that record
 * to the server and, once the server answers "1", deletes it and reads the next one, so stored
 * purchases are sent one at a time. This runs at init and again after each successful Google
 * payment. Store price strings are split into a display symbol and a number before being sent to
 * the game as SKU details.
 */
package com.xl.lrbattle.google;

import android.util.Log;

import com.google.GoogleBridge;
import com.google.PayData;
import com.google.PayInfo;
import com.google.util.SkuDetails;
import com.ixvinia.analytics.facebook.FacebookAnalytics;
import com.ixvinia.analytics.kochava.KochavaAnalytics;
import com.xl.data.StarSDKLoginType;
import com.xl.data.StarSkuDetail;
import com.xl.lrbattle.StarSDK;
import com.xl.lrbattle.StarSDKUtil;
import com.xl.utils.Base64;
import com.xl.utils.ReqTask;

import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StarSDK_google extends StarSDK {
	/**
	 * Last purchase record read from PayData; detailPayment does nothing when it is null.
	 */
	private HashMap unshipData= null;
	// The number in a store price: digits, with or without a decimal dot.
	private static final Pattern PRICE_NUMBER = Pattern.compile("[0-9]*\\.?[0-9]+");
	@Override
	protected void OnInitHandler() {
		try{
			// Resends a purchase stored by an earlier session before Google init starts; an
			// IOException only skips this pass.
			unshipData= PayData.getUnshipPayment(currentActivity);
			detailPayment(unshipData);
		}catch(IOException e){
			e.printStackTrace();
		}
		GoogleBridge.getInstance().doInit(currentActivity,StarSDKUtil.getACId(),new GoogleBridge.GoogleBridge_InitcallBack(){

			// Success and Fail both report OK, so the game carries on whether or not init worked.
			@Override
			public void Success() {
				SendInitMessage(
					OK
				);
			}

			@Override
			public void Fail() {
				SendInitMessage(
					OK
				);
			}});
	}

	@Override
	protected void OnLoginHandlerByType(
		String loginType
	) {
		System.out.println("OnLoginHandlerByType");
		// Only the default and Google login types start a Google login; any other type sends no
		// login message.
		if(loginType.equals(StarSDKLoginType.LoginType_None)
			|| loginType.equals(StarSDKLoginType.LoginType_Google)) {
			GoogleBridge.getInstance().doLogin(currentActivity, new GoogleBridge.GoogleBridge_LogincallBack() {

				@Override
				public void Success(String openid, String username, String avatar) {
					SendLoginMessage(
						OK,
						openid,
						username,
						avatar
					);
				}

				@Override
				public void Fail(String msg) {
					SendLoginMessage(
						FAIL,
						null,
						null,
						msg
					);
				}

				@Override
				public void Cancel() {
					// A cancelled sign-in calls the base login() again instead of reporting a
					// failure.
					login();
				}

				@Override
				public void Logout(String msg) {
					SendLogoutMessage(OK);
				}
			});
		}
	}

	@Override
	protected void OnLogoutHandler() {
		GoogleBridge.getInstance().doLogout();
		// Logout is reported right after asking GoogleBridge, without waiting for any result.
		SendLogoutMessage(OK);
	}

	@Override
	protected void OnPayHandler() {
		// 此处调用tracker
		KochavaAnalytics.Send("Checkout Start", null);
		FacebookAnalytics.Send("CheckoutStart", null);
		// Copies the order fields from payJsonInfo as the request body for GenOrder; optString
		// gives an empty string for a missing key.
		JSONObject prePayJson = new JSONObject();
		try {
			prePayJson.put("cporderid", payJsonInfo.optString("cporderid"));
			prePayJson.put("fpid", payJsonInfo.optString("fpid"));
			prePayJson.put("price", payJsonInfo.optString("price"));
			prePayJson.put("openid", payJsonInfo.optString("openid"));
		} catch(JSONException e) {
			e.printStackTrace();
		}
		GenOrder(new ReqTask.Delegate() {
			@Override
			public void execute(String data) {
				try {
					// The server reply must be JSON; its "ext" field becomes the sign passed to
					// Google with the same order fields. If it does not parse, the exception is
					// printed and no pay message is sent.
					JSONObject prePayNotify = new JSONObject(data);
					Log.e("SDK",prePayNotify.optString("ext"));
					PayInfo payinfo = new PayInfo();
					payinfo.cporderid= payJsonInfo.optString("cporderid");
					payinfo.fpid= payJsonInfo.optString("fpid");
					payinfo.price= payJsonInfo.optString("price");
					payinfo.openid= payJsonInfo.optString("openid");
					payinfo.sign=prePayNotify.optString("ext");
					GoogleBridge.getInstance().doPay(currentActivity, payinfo, new GoogleBridge.GoogleBridge_PaycallBack() {
						@Override
						public void Success(HashMap map, String msg) {
							try{
								// Success sends no message itself; it reloads the stored purchase,
								// and detailPayment reports OK or FAIL once the server answers.
								unshipData= PayData.getUnshipPayment(currentActivity);
								detailPayment(unshipData);
							}catch(IOException e){
								e.printStackTrace();
							}
						}

						@Override
						public void Fail(String msg) {
							SendPayMessage(
								FAIL,
								msg
							);
						}

						@Override
						public void Cancel() {
							SendPayCancelMessage(
								OK
							);
						}
					});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, prePayJson.toString());
	}

	@Override
	protected void OnSubmitExtendDataHandler() {
		// A missing type gives an empty string, which matches no branch, so no event is sent.
		String type= extendJsonInfo.optString("type");


		if(type.equals("Type_CreateRole")) {
			// 此处调用tracker
			KochavaAnalytics.Send("Registration Complete", null);
			FacebookAnalytics.Send("Registration", null);
		}else if(type.equals("Type_LvUp")){

			String lv = extendJsonInfo.optString("userLv");

			// Every level-up sends a Facebook event named after the level, such as Level_5; levels
			// 10 and 17 also send a milestone event to both services.
			FacebookAnalytics.Send(("Level_" + lv), null);

			if(lv.equals("10")){
				KochavaAnalytics.Send("Tutorial Complete", null);
				FacebookAnalytics.Send("TutorialComplete", null);


			}else if(lv.equals("17")) {
				KochavaAnalytics.Send("Achievement", null);
				FacebookAnalytics.Send("Achievement", null);

			}

		}else if(type.equals("Type_Purchase")){
			JSONObject tmp_json=  new JSONObject();

			try {
				// Only the price is forwarded, as a JSON string such as {"price":"0.99"}.
				tmp_json.put("price",extendJsonInfo.optString("purchase_price"));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			KochavaAnalytics.Send("Purchase", tmp_json.toString());
			FacebookAnalytics.Send("Purchase", tmp_json.toString());
		} else if(type.equals("Type_OpenCharge")) {
			KochavaAnalytics.Send("Add to Cart", null);
			FacebookAnalytics.Send("OpenShop", null);

		}
	}
	/**
	 * Posts one stored purchase to the server's PayGoogle2 endpoint, with purchaseData and
	 * signature Base64-encoded and the other fields as strings. Each of the seven keys must be
	 * present and non-null in map, since toString is called on every value.
	 */
	private void detailPayment(HashMap map){
		if(map!=null){
			String purchaseData=Base64.encode(map.get("purchaseData").toString().getBytes());
			String signature=Base64.encode(map.get("signature").toString().getBytes());
			String cporderid=map.get("cporderid").toString();
			String price=map.get("price").toString();
			String fpid=map.get("fpid").toString();
			String openid=map.get("openid").toString();
			String sign=map.get("sign").toString();
			HashMap<String,String> hashMap4Notify = new HashMap<>();
			hashMap4Notify.put("purchaseData", purchaseData);
			hashMap4Notify.put("signature", signature);
			hashMap4Notify.put("cporderid", cporderid);
			hashMap4Notify.put("price", price);
			hashMap4Notify.put("fpid", fpid);
			hashMap4Notify.put("openid", openid);
			hashMap4Notify.put("sign", sign);
//				通知游戏服，并且在成功后清楚本地缓存
			new ReqTask(new ReqTask.Delegate() {
				@Override
				public void execute(String data) {
					Log.e("SDK","Google.doPay-execute:"+data);
					// Only the exact reply "1" counts as delivered; the record is then deleted and
					// the next stored one is sent, and the chain stops when a read gives null.
					if (data.equals("1")) {
						SendPayMessage(
								OK,
								"pay success"
						);
						try{
							PayData.deleteUnshipPayment(currentActivity,map);
							unshipData=PayData.getUnshipPayment(currentActivity);
							detailPayment(unshipData);
						}catch (IOException e){
							e.printStackTrace();
						}
					} else {
						// Any other reply leaves the record stored, so it is sent again at the
						// next init or successful payment.
						SendPayMessage(
								FAIL,
								"pay fail"
						);
					}
				}
			}, hashMap4Notify, StarSDK.NotifyURL + StarSDKUtil.getACId() + "/PayGoogle2").execute(new Void[0]);
		}
	}

	/**
	 * Returns the first available locale that has a currency and whose country code is a prefix of
	 * the price text, for example a price starting "US" matches a locale with country US; null
	 * when none matches.
	 */
	private static Locale findLocale(String displaySymbol) {
		Locale[] locales = Locale.getAvailableLocales();
		for(Locale locale : locales) {
			try {
				// Throws for locales without a currency.
				Currency.getInstance(locale);
				if(displaySymbol.startsWith((locale.getCountry()))) {
					return locale;
				}
			} catch(Exception e) {
				// Ignore, locale don't return currency.
			}
		}

		return null;
	}
	@Override
	protected void OnGetSkuDetailsHandler(
		String[] goodsList
	){
		ArrayList<String> skuList = new ArrayList<String>();
		// Copies the ids into a mutable list for the bridge.
		skuList.addAll(Arrays.asList(goodsList));
		GoogleBridge.getInstance().doGetSku(currentActivity, skuList, new GoogleBridge.GoogleBridge_GetSkucallBack() {
			@Override
			public void Success(ArrayList<SkuDetails> list) {
				List<JSONObject> jsonObjectList= new ArrayList<JSONObject>();
				// Each SKU becomes one StarSkuDetail: price holds the number text, price_info the
				// display symbol, and currency the ISO code reported by Google.
				for(SkuDetails detail: list){
					// google的API没有price 只能这么强行分开只拿数字
					Locale								locale = StarSDK_google.findLocale
							( detail.getPrice());
					String
							priceClean
							=
							detail.getPrice();
					System.out.println("11111111111====priceClean:"+priceClean);
					// A comma before exactly three digits groups thousands and is dropped; other
					// commas become dots before parsing.
					priceClean=
							priceClean
									.replaceAll(",(?=[0-9]{3}(?![0-9]))", "")
									.replace(
											",",
											".");
					// Example: "1,299.00" becomes "1299.00", and "0,99" becomes "0.99".
					System.out.println("22222222222====priceClean:"+priceClean);
					String												currency = "";
					if(locale
							!=
							null) {
						// With a locale match, the symbol comes from that locale rather than from
						// the price text.
						currency	=
								Currency
										.getInstance
												(
														locale)
										.getSymbol();
						try {
							// Parsing uses the locale's currency format, which expects that
							// locale's own symbol and separators; the value is then rewritten with
							// two decimals.
							double
									x
									=
									NumberFormat
											.getCurrencyInstance
													(
															locale)
											.parse
													(
															priceClean)
											.doubleValue();

							priceClean =
									String
											.format
													(
															"%.2f",
															x);

							// String.format uses the device's default locale, which may write a
							// decimal comma, so it is turned back into a dot.
							priceClean =
									priceClean
											.replace
													(
															",",
															"."
													);
						}catch(
								ParseException
										e) {
							e.printStackTrace();
							// A country code before the locale's own symbol (e.g. "US$0.99") stops the
							// parser; the number is then taken from the text.
							Matcher m=PRICE_NUMBER.matcher(priceClean);
							// With no number found, priceClean keeps the cleaned text unchanged.
							if(m.find()) {
								priceClean	=	m.group();
							}
						}
					} else
					{
						// With no locale, the first number (digits, with or without a decimal dot)
						// is the price and the rest of the text is the symbol. For example, "$0.99"
						// gives "$" and "0.99". If there is no match or no symbol is left, "$" is used.
						Matcher m=PRICE_NUMBER.matcher(priceClean);
						if(m.find()) {
							System.out.println("sssssss====priceClean:"+priceClean);
							// Removing the number leaves the symbol with any spaces or letters
							// around it; for example "€ 1.99" gives "€ ".
							currency = priceClean.replace(m.group(), "");
							priceClean	=	m.group();
							System.out.println("sssssss====currency:"+currency);
							System.out.println("sssssss====priceClean2222:"+priceClean);
							if(currency.equals(""))
							{
								currency	=
										"$";
							}
						}else{
							// With no number at all, priceClean keeps the whole text and the
							// symbol falls back to "$".
							currency	=
									"$";
						}
					}

					StarSkuDetail skuDetail= new StarSkuDetail();
					skuDetail.fpid=detail.getSku();
					skuDetail.price_info=currency;
					skuDetail.price=priceClean;
					skuDetail.productName=detail.getTitle();
					skuDetail.productInfo=detail.getDescription();
					skuDetail.currency=detail.getPriceCurrencyCode();
					jsonObjectList.add(skuDetail.toJson());
				}
				// One message carries all SKUs, in the order the bridge returned them.
				SendSkuDetailsMessage(
					OK,
					jsonObjectList
				);
			}

			// A failed lookup sends no SKU message.
			@Override
			public void Fail(String msg) {

			}});
	}
}
