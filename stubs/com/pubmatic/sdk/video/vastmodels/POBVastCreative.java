// Stand-in for PubMatic OpenWrap SDK's POBVastCreative (not served by any registry): its event
// types, here VAST's progress events of a linear creative.
package com.pubmatic.sdk.video.vastmodels;

public class POBVastCreative {

    public enum POBEventTypes {
        START, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETE
    }
}
