/*
 * Runs one payment at a time through a shared singleton. startPay or startPayWithType clears
 * earlier payment state and stores the pay info and callback. It then builds a query map from the
 * pay info, the session order fields and fixed values, appends it to a base URL and opens that
 * URL. resumePay reopens the same URL, onPayResult records an outcome, and finishPay either
 * absorbs one reopen or hands the result to the callback, reports it and resets. Session fields
 * come from loadParams or applyParams and reach the URL only if set before a start call.
 */
package com.vivo.unionsdk.pay;

import O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo;
import O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayOrderManager {

	/**
	 * Session order fields copied into each pay URL by addSessionParams; reset keeps them, and
	 * only release or a new load or apply replaces them.
	 */
	private OrderInfo params;
	private VivoPayCallback callback;
	private OrderResultInfo orderResult;
	/**
	 * True from the moment the pay URL is opened until reset runs, normally at the end of a
	 * delivering finishPay.
	 */
	private boolean paying;
	private String payUrl;
	private VivoPayInfo payInfo;
	// number of times the pay page was reopened; each reopen swallows one finishPay call
	private int resumeDepth;
	/**
	 * Created lazily in getInstance under the class lock, so every caller shares one payment
	 * state.
	 */
	private static PayOrderManager instance;
	private boolean sandbox;

	public static synchronized PayOrderManager getInstance() {
		return instance == null ? instance = new PayOrderManager() : instance;
	}

	/**
	 * Clears only per-payment state; params, callback and sandbox survive, so one session can
	 * serve several payments.
	 */
	private void reset() {
		paying = false;
		orderResult = null;
		payUrl = null;
		payInfo = null;
		resumeDepth = 0;
	}

	public boolean isPaying() {
		return paying;
	}

	/**
	 * Unlike reset, also drops the session fields, so later pay URLs carry no order id, product id
	 * or token until new params are loaded.
	 */
	public void release() {
		reset();
		params = null;
	}

	private void sendPayStat(Context con) {
		String[] params = { ooO0OOoo.ooo0OO0(new byte[] {}, 224) };
		StatReporter.report(con, ooO0OOoo.ooo0OO0(new byte[] {}, 177),
				params);
	}

	public void loadParams(String cookie) {
		this.params = CookieHelper.parseOrderInfo(cookie);
	}

	/**
	 * A null entry leaves any earlier params in place; otherwise the uid is passed twice together
	 * with the token, and the login info is stored as well.
	 */
	public void applyParams(RegistryEntry userReg) {
		if (userReg == null) {
			return;
		}
		this.params = new OrderInfo(userReg.getUid(), userReg.getUid(),
				userReg.getToken());
		AccountManager.getInstance().setLoginInfo(userReg);
	}

	public void startPay(Activity activity, VivoPayInfo payInfo,
			VivoPayCallback callback) {
		reset();
		this.callback = callback;
		this.payInfo = payInfo;
		StatReporter.reportPayInfo(activity, payInfo);
		Map hashMap = payInfo.toMapParams();
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 206),
				ooO0OOoo.ooo0OO0(new byte[] {}, 14));
		String amount = payInfo.getOrderAmount();
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 229),
				amount);
		String name = payInfo.getProductDesc();
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 80), name);
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 251),
				ooO0OOoo.ooo0OO0(new byte[] {}, 63));
		// A null or empty transaction number takes the first branch, so each URL gets exactly one
		// of the two pairs.
		if (TextUtils.isEmpty(payInfo.getTransNo())) {
			hashMap.put(ooo0OO0.ooo0OO0(
					new byte[] {}, 41), ooo0OO0.ooo0OO0(
					new byte[] {}, 243));
		} else {
			hashMap.put(ooo0OO0.ooo0OO0(
					new byte[] {}, 84), ooO0OOoo.ooo0OO0(
					new byte[] {}, 42));
		}
		// Session fields are put after the pay-info fields, so any pay-info entry with the same
		// key is replaced; nothing is added when params is null.
		addSessionParams(hashMap);
		String versionName = Helpers.formatPackageVersion(activity);
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 36),
				versionName);
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 136),
				ooo0OO0.ooo0OO0(new byte[] {}, 53));
		// The sandbox flag is read here, so setSandbox must run before the start call to affect
		// this URL.
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 2),
				sandbox ? ooo0OO0.ooo0OO0(new byte[] {}, 196)
						: ooO0OOoo.ooo0OO0(new byte[] {}, 211));
		Map<String, String> extraParams = payInfo.getExtraMap();
		// The extra entry is copied only when the caller's extra map exists and holds the checked
		// key.
		if (extraParams != null
				&& extraParams
						.containsKey(ooO0OOoo.ooo0OO0(new byte[] {},
								254))) {
			hashMap.put(ooo0OO0.ooo0OO0(new byte[] {},
					126), extraParams.get(ooo0OO0.ooo0OO0(
					new byte[] {}, 188)));
		}
		payUrl = UrlHelpers.appendParams(ooO0OOoo.ooo0OO0(new byte[] {}, 226),
				hashMap);
		// Set only after the URL is built, so an exception while building leaves the manager reset
		// and not paying.
		paying = true;

		AccountManager.getInstance().openNetworkUrl(activity, payUrl, 1);
		sendPayStat(activity.getApplicationContext());
	}

	private void addSessionParams(Map<String, String> ret) {
		if ((ret != null) && (params != null)) {
			String orderId = params.getOrderId();
			ret.put(ooO0OOoo.ooo0OO0(new byte[] {}, 35),
					orderId);
			orderId = params.getProductId();
			ret.put(ooO0OOoo.ooo0OO0(new byte[] {}, 126),
					orderId);
			orderId = params.getOrderToken();
			ret.put(ooo0OO0.ooo0OO0(new byte[] {}, 6),
					orderId);
		}
	}

	/**
	 * Differs from startPay by sending openType as a decimal string, for example 2 becomes "2",
	 * and by skipping the extra-map entry.
	 */
	public void startPayWithType(Activity activity, VivoPayInfo payInfo,
			VivoPayCallback callback, int openType) {
		reset();
		this.callback = callback;
		this.payInfo = payInfo;
		StatReporter.reportPayInfo(activity, payInfo);
		Map<String, String> hashMap = payInfo.toMapParams();
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 184),
				ooo0OO0.ooo0OO0(new byte[] {}, 153));
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 51),
				String.valueOf(openType));
		String amount = payInfo.getOrderAmount();
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 142),
				amount);
		String str3 = payInfo.getProductDesc();
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 223), str3);
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 58),
				ooO0OOoo.ooo0OO0(new byte[] {}, 227));
		if (TextUtils.isEmpty(payInfo.getTransNo())) {
			hashMap.put(ooO0OOoo.ooo0OO0(
					new byte[] {}, 35), ooO0OOoo.ooo0OO0(
					new byte[] {}, 104));
		} else {
			hashMap.put(ooo0OO0.ooo0OO0(
					new byte[] {}, 46), ooO0OOoo.ooo0OO0(
					new byte[] {}, 28));
		}
		addSessionParams(hashMap);
		String str4 = Helpers.formatPackageVersion(activity);
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 121),
				str4);
		hashMap.put(ooo0OO0.ooo0OO0(new byte[] {}, 100),
				ooO0OOoo.ooo0OO0(new byte[] {}, 157));
		hashMap.put(ooO0OOoo.ooo0OO0(new byte[] {}, 206),
				sandbox ? ooO0OOoo.ooo0OO0(new byte[] {}, 137)
						: ooO0OOoo.ooo0OO0(new byte[] {}, 180));
		payUrl = UrlHelpers.appendParams(ooo0OO0.ooo0OO0(new byte[] {}, 189),
				hashMap);
		paying = true;
		AccountManager.getInstance().openNetworkUrl(activity, this.payUrl, 1);
		sendPayStat(activity.getApplicationContext());
	}

	public void resumePay(Activity activity) {
		// Does nothing once reset has cleared the URL or pay info.
		if ((!TextUtils.isEmpty(payUrl)) && (payInfo != null)) {
			// Each reopen makes the next finishPay call be absorbed: after two resumes, three
			// finishPay calls take resumeDepth from 2 to 1 to 0, and only the third delivers.
			resumeDepth += 1;
			AccountManager.getInstance().openNetworkUrl(activity, payUrl, 1);
		}
	}

	public void onPayResult(int state, String cpOrderNo, String transNo) {
		// The result is only stored here; the callback fires later from finishPay. Calls made
		// while no payment is active are ignored.
		if ((payInfo != null) && (callback != null)) {
			String payResultMsg = ooO0OOoo.ooo0OO0(new byte[] {},
					64) + state + ooO0OOoo.ooo0OO0(new byte[] {}, 179)
					+ cpOrderNo + ooO0OOoo.ooo0OO0(new byte[] {}, 238)
					+ transNo;
			LOG.d(ooO0OOoo.ooo0OO0(new byte[] {}, 144),
					payResultMsg);
			orderResult = (new OrderResultInfo.Builder())
					.transNo(transNo).cpOrderNumber(cpOrderNo)
					.productPrice(payInfo.getOrderAmount()).resultCode(state)
					.build();
		}
	}

	public void finishPay(Context con) {
		// A negative depth is treated like zero, so the result is delivered.
		if (resumeDepth <= 0) {
			StringBuilder sb;
			// Without a recorded outcome, a result with code -1 is built from the pay info's own
			// transaction number, order number and amount.
			if (orderResult == null) {
				orderResult = (new OrderResultInfo.Builder())
						.transNo(payInfo.getTransNo())
						.cpOrderNumber(payInfo.getCpOrderNo())
						.productPrice(payInfo.getOrderAmount()).resultCode(-1)
						.build();
			}
			callback.onMideDexResult(orderResult.getResultCode(), orderResult);
			reportResult(con, orderResult.getResultCode(),
					payInfo.getTransNo());
			sb = new StringBuilder();
			sb.append(ooO0OOoo.ooo0OO0(new byte[] {},
					29));
			sb.append(orderResult.getResultCode());
			sb.append(ooo0OO0.ooo0OO0(new byte[] {}, 230));
			sb.append(orderResult.getTransNo());
			LOG.d(ooO0OOoo.ooo0OO0(new byte[] {}, 208),
					sb.toString());
			// Reset after delivery clears the result, so the next payment cannot reuse it.
			reset();
		} else {
			resumeDepth -= 1;
		}
	}

	/**
	 * Sends a fixed tag, the result code as a string and the transaction number to the stat
	 * reporter.
	 */
	private void reportResult(Context con, int resultCode, String orderNumber) {
		String[] params = { ooO0OOoo.ooo0OO0(
				new byte[] {}, 207),
				String.valueOf(resultCode), orderNumber };
		StatReporter.report(con, ooO0OOoo.ooo0OO0(new byte[] {}, 143),
				params);
	}

	/**
	 * Takes effect only for pay URLs built after this call.
	 */
	public void setSandbox(boolean isSandbox) {
		sandbox = isSandbox;
	}
}
