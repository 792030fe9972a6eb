// Stand-in for the Mintegral (MBridge) SDK's MBAdChoice: the ad-choices mark of a native ad (a plain
// view).
package com.mbridge.msdk.widget;

import android.content.Context;
import android.view.View;

import com.mbridge.msdk.out.Campaign;

public class MBAdChoice extends View {
    public MBAdChoice(Context context) {
        super(context);
    }

    public void setCampaign(Campaign campaign) {
    }
}
