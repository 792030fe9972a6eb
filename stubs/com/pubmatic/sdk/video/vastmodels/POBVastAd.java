// Stand-in for PubMatic OpenWrap SDK's POBVastAd (not served by any registry): the type only.
package com.pubmatic.sdk.video.vastmodels;

public class POBVastAd {
}
