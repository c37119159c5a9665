// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.core.api;

/**
 * Download confirmation details of an ad network.
 */
public class ATNetworkConfirmInfo {
}
