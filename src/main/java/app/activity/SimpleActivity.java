/*
 * Adds empty pre-create, pre-stop and pre-restore hooks to BaseActivity, which subclasses may
 * override as needed.
 */
package app.activity;

import android.os.Bundle;

import hooks.Lifecycle;

public abstract class SimpleActivity extends BaseActivity implements Lifecycle {

	public void onPreCreate(final Bundle savedInstanceState) {
	}

	public void onPreStop() {
	}

	public void onPreRestore(Bundle savedInstanceState) {
	}

}
