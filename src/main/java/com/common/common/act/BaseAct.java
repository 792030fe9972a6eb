package com.common.common.act;

import android.app.Activity;

/**
 * Base activity of the app; dialogs finish their host through finishAct.
 */
public class BaseAct extends Activity {

    public void finishAct() {
        finish();
    }
}
