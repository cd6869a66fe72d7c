/*
 * Collects app, platform, device, SIM and network details into a new map of header names to string
 * values on each call. Fixed values and Build fields are added unconditionally. Locale, storage,
 * RAM, CPU, SIM and network entries are skipped when their source gives nothing usable.
 */
package com.obvanex.gameo.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obvanex.gameo.MainApplication;

import java.util.HashMap;
import java.util.Locale;

/**
 * Utility class to generate request headers describing the app, device and network.
 * 
 */
public class RequestHeaders {

	/**
	 * Builds and returns a map of headers. Optional values (storage, ram, cpu,
	 * SIM and network) are only added when they are available.
	 */
	public static HashMap<String, String> buildHeaders() {
		Context context = MainApplication.getAppContext();
		HashMap<String, String> headers = new HashMap<String, String>();

		// Application related headers
		headers.put("x-appcloud-product", "store");
		headers.put("x-appcloud-brand", "gameo");
		headers.put("x-package-name", context.getPackageName());
		headers.put("x-version-code",
				String.valueOf(PackageUtils.getVersionCode(context)));

		// Platform related headers
		headers.put("x-platform", "Android");
		headers.put("x-os-version", Build.VERSION.RELEASE);
		headers.put("x-os-version-code", Integer.toString(Build.VERSION.SDK_INT));

		// Phone related headers
		headers.put("x-device-model", Build.MODEL);
		headers.put("x-device", Build.DEVICE);
		headers.put("x-device-manufacturer", Build.MANUFACTURER);
		headers.put("x-device-product", Build.PRODUCT);
		headers.put("x-device-brand", Build.BRAND);
		Locale locale = Locale.getDefault();
		if (locale != null) {
			headers.put("x-device-locale", locale.toString());
		}
		long totalStorage = SystemInfo.getTotalExternalStorage();
		// A value of -1 is treated as unavailable and leaves the header out.
		if (totalStorage != -1) {
			headers.put("x-device-total-storage", String.valueOf(totalStorage));
		}
		long availableStorage = SystemInfo.getAvailableExternalStorage();
		if (availableStorage != -1) {
			headers.put("x-device-available-storage", String.valueOf(availableStorage));
		}
		String ram = SystemInfo.readMemInfo();
		// Only non-empty text is sent; both null and "" leave the header out.
		if (ram != null && !TextUtils.isEmpty(ram)) {
			headers.put("x-device-ram", ram);
		}
		String cpu = SystemInfo.readCpuHardware();
		if (cpu != null && !TextUtils.isEmpty(cpu)) {
			headers.put("x-device-cpu", cpu);
		}

		// Sim and network related headers
		TelephonyManager telMan = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// SIM values are read only when the SIM reports the ready state, so an absent or locked
		// SIM adds no SIM headers.
		if (telMan != null && telMan.getSimState() == TelephonyManager.SIM_STATE_READY) {
			// The operator code is the MCC followed by the MNC as one digit string, so MCC 234 and
			// MNC 15 give "23415".
			String mccMnc = telMan.getSimOperator();
			if (!TextUtils.isEmpty(mccMnc)) {
				headers.put("x-sim-mcc-mnc", mccMnc);
			}
			String operatorName = telMan.getSimOperatorName();
			if (!TextUtils.isEmpty(operatorName)) {
				headers.put("x-sim-operator", operatorName);
			}
		}
		String networkType = NetworkUtils.getNetworkType(context);
		if (networkType != null && !TextUtils.isEmpty(networkType)) {
			// Network type
			headers.put("x-network-type", networkType);
		}

		// The map is a HashMap, so iterating it does not follow the order in which entries were
		// added.
		return headers;
	}
}
