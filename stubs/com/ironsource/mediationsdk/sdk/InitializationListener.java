// Stand-in for the ironSource SDK's InitializationListener: hears that init ended.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
