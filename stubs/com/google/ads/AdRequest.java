// Stand-in for the AdMob ad request (com.google.ads.AdRequest): an empty request object.
package com.google.ads;

public class AdRequest {
}
