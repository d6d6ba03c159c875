// Stand-in for the MobileCore SDK (not served here): only what the app calls, no network.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		CLOSED
	}

	void onConfirmation(TYPE type);
}
