// Stand-in for the Facebook Audience Network SDK class Ad (ads are not served here).
package com.facebook.ads;

public interface Ad {
}
