// Stand-in for PubMatic OpenWrap SDK's AdError (not served by any registry): the type only.
package com.pubmatic.sdk.common;

public class AdError {
}
