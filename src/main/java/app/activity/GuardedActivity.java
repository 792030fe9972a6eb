/*
 * Wraps the inherited close path so finishing is skipped while a private block flag is set.
 */
package app.activity;

import hooks.Guard;

public abstract class GuardedActivity extends BaseActivity implements Guard {

    private boolean finishBlocked = false;

    @Override
    public void closeActivity() {
        if (!finishBlocked)
            super.closeActivity();
    }

}
