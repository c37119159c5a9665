// Stand-in for the ad SDK (com.anythink, not served by any registry); ads cannot be had here.
package com.anythink.splashad.api;

/**
 * How a splash ad ended.
 */
public class ATSplashAdExtraInfo {
}
