// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.core.api;

/**
 * Facts about a shown ad; never filled here, as no ad is ever shown.
 */
public class ATAdInfo {
}
