// Stand-in for the ironSource SDK's ISBannerSize: the banner's size.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
