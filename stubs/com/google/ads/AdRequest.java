// Stand-in for the old AdMob SDK (not served here): only what the app calls, no network.
package com.google.ads;

import android.content.Context;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class AdRequest {
	/** Test-device id meaning "any emulator" (the stand-in does not detect emulators). */
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public enum ErrorCode {
		NO_FILL, NETWORK_ERROR
	}

	private final Set<String> testDevices = new HashSet<String>();

	public void addTestDevice(String deviceId) {
		testDevices.add(deviceId);
	}

	/** True when this device's id (upper-case md5 hex of ANDROID_ID) was added as a test device. */
	public boolean isTestDevice(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (androidId == null) {
			return false;
		}
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(androidId.getBytes())) {
				hex.append(String.format("%02X", b & 0xFF));
			}
			return testDevices.contains(hex.toString());
		} catch (java.security.NoSuchAlgorithmException e) {
			return false;
		}
	}
}
