package com.google.ads;

/**
 * Stand-in for the AdMob ad request (com.google.ads.AdRequest): an empty request object.
 */
public class AdRequest {
}
