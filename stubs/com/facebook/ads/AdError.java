// Stand-in for the ad SDK (not rebuilt here): an ad error. The stand-in ads never fail, so none is made.
package com.facebook.ads;

/**
 * Empty in this stub, unlike the SDK's AdError, which carries an error code and message.
 */
public class AdError {
}
