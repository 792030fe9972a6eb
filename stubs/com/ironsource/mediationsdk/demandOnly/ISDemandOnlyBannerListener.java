// Stand-in for the ironSource SDK's ISDemandOnlyBannerListener: hears a demand-only banner.
package com.ironsource.mediationsdk.demandOnly;

import com.ironsource.mediationsdk.logger.IronSourceError;

public interface ISDemandOnlyBannerListener {
    void onBannerAdLoaded(String instanceId);

    void onBannerAdLoadFailed(String instanceId, IronSourceError error);

    void onBannerAdClicked(String instanceId);

    void onBannerAdShown(String instanceId);

    void onBannerAdLeftApplication(String instanceId);
}
