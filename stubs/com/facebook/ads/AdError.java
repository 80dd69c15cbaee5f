// Stand-in for the Facebook Audience Network SDK class AdError (ads are not served here).
package com.facebook.ads;

public class AdError {
}
