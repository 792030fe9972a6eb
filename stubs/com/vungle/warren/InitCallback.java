// Stand-in for the Vungle SDK's InitCallback: how Vungle.init ended.
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);
}
