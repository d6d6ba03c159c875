// Stand-in for the MoPub SDK (not served here): only what the app calls, no network.
package com.mopub.mobileads;

public enum MoPubErrorCode {
	NO_FILL, NETWORK_ERROR
}
