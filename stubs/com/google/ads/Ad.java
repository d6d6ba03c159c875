// Stand-in for the old AdMob SDK (not served here): only what the app calls, no network.
package com.google.ads;

/** An ad that reports to an {@link AdListener}. */
public interface Ad {
}
