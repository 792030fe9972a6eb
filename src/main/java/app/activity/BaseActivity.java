/*
 * Bridges activity lifecycle and input events to callbacks supplied from outside, acting on
 * whichever Activity CurrentActivityHolder reports rather than on itself. Apart from
 * setStateHandler, each dispatch or set method stores its callback in a field and immediately runs
 * a handle method that invokes that field; boolean events return the callback's answer. A few
 * handlers add shared work around the callback: resume and pause notify BaseActivityHelper,
 * create, restore and save go through UserAppHelper's app info, and restore ends by initializing
 * hooks and a new helper. Handle methods read their field without a null check, so calling one
 * directly before its callback is set throws NullPointerException.
 */
package app.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.common.common.BaseActivityHelper;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.CurrentActivityHolder;

import hooks.Callback;
import hooks.StateHandler;

public abstract class BaseActivity {

    private Callback<Boolean> keyDownCallback;
    private Callback<Object> attachCallback;
    private Callback<Object> newIntentCallback;
    private Callback<Object> stopCallback;
    private Callback<Object> permissionsCallback;
    private Callback<Object> restoreCallback;
    private Callback<Object> saveCallback;
    private Callback<Object> createCallback;
    private Callback<Object> activityResultCallback;
    private Callback<Object> startCallback;
    private Callback<Object> saveStateCallback;
    private Callback<Object> backPressCallback;
    private StateHandler stateHandler;
    private Callback<Object> configurationCallback;
    private Callback<Boolean> genericMotionCallback;
    private Callback<Object> resumeCallback;
    private Callback<Boolean> hoverCallback;
    private Callback<Boolean> keyUpCallback;
    private Callback<Object> destroyCallback;
    private Callback<Object> pauseCallback;
    private Callback<Boolean> touchCallback;
    private Callback<Object> postResumeCallback;
    /**
     * Null until initHelper runs; each restore pass through initializeActivity replaces it with a
     * new instance.
     */
    protected BaseActivityHelper activityHelper = null;
    /**
     * Set to true by the first handleResume; nothing in this class sets it back to false.
     */
    protected boolean resumed = false;

    /**
     * Empty hook run by initializeActivity before initHelper, so an override still sees the
     * previous activityHelper (null on the first pass).
     */
    public void initHooks() {
    }

    public void handleStart() {
        startCallback.call();
    }

    public void setAttachCallback(Callback<Object> pauseCallback) {
        this.pauseCallback = pauseCallback;
        handlePause();
    }

    public void setResumeCallback(Callback<Object> resumeCallback) {
        this.resumeCallback = resumeCallback;
        handleResume();
    }

    /**
     * The callback's boolean is returned unchanged; the MotionEvent itself is never handed to the
     * callback.
     */
    public boolean dispatchTouchEvent(MotionEvent e, Callback<Boolean> callback) {
        this.touchCallback = callback;
        return handleTouchEvent(e);
    }

    public void setSaveCallback(Callback<Object> callback) {
        saveCallback = callback;
        saveAppState();
    }

    /**
     * Binds the helper to the activity held at call time; calling again discards the earlier
     * helper.
     */
    public void initHelper() {
        activityHelper = new BaseActivityHelper();
        activityHelper.init(getAct());
    }

    protected void handleDestroy() {
        destroyCallback.call();
    }

    public void setDestroyCallback(Callback<Object> callback) {
        this.destroyCallback = callback;
        handleDestroy();
    }

    public boolean dispatchKeyUp(int keyCode, KeyEvent e, Callback<Boolean> callback) {
        this.keyUpCallback = callback;
        return handleKeyUp(keyCode, e);
    }

    /**
     * Goes through closeActivity so that any subclass override of closeActivity also governs this
     * path.
     */
    public void finishAct() {
        closeActivity();
    }

    public void closeActivity() {
        getAct().finish();
    }

    public boolean handleGenericMotion(MotionEvent e) {
        return genericMotionCallback.call();
    }

    /**
     * The callback runs before the app-wide and helper resume notifications, so it sees state from
     * before them.
     */
    protected void handleResume() {
        resumeCallback.call();
        UserAppHelper.getInstance().onResume(getAct());
        BaseActivityHelper.onResume(getAct());
        if (!resumed)
            markResumed();
    }

    public void markResumed() {
        this.resumed = true;
    }

    public void handleAttach() {
        attachCallback.call();
    }

    public void setStartCallback(Callback<Object> callback) {
        startCallback = callback;
        handleStart();
    }

    public void dispatchConfigurationChanged(@NonNull Configuration newConfig, Callback<Object> callback) {
        this.configurationCallback = callback;
        handleConfigurationChanged(newConfig);
    }

    public void dispatchBackPressed(int from, Callback<Object> callback) {
        backPressCallback = callback;
        handleBackPressed(from);
    }

    protected void handleActivityResult(int requestCode, int resultCode, Intent data) {
        activityResultCallback.call();
    }

    public void handlePostResume() {
        postResumeCallback.call();
    }

    public void setPostResumeCallback(Callback<Object> postResumeCallback) {
        this.postResumeCallback = postResumeCallback;
        handlePostResume();
    }

    public boolean handleKeyUp(int keyCode, KeyEvent e) {
        return keyUpCallback.call();
    }

    public void dispatchCreate(Bundle savedInstanceState, Callback<Object> callback) {
        createCallback = callback;
        handleCreate(savedInstanceState);
    }

    public boolean dispatchHoverEvent(MotionEvent e, Callback<Boolean> callback) {
        this.hoverCallback = callback;
        return handleHoverEvent(e);
    }

    /**
     * A null bundle means no saved state, so app info is restored only when a bundle exists; the
     * callback and initializeActivity run in both cases, in that order.
     */
    public void handleRestoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            UserAppHelper.getInstance().restoreAppInfo();
        restoreCallback.call();
        initializeActivity();
    }

    protected void handleNewIntent(Intent intent) {
        newIntentCallback.call();
    }

    /**
     * The request code, permissions and results reach handlePermissionsResult for overriders, but
     * the base handler passes none of them to the callback.
     */
    public void dispatchPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults, Callback<Object> callback) {
        permissionsCallback = callback;
        handlePermissionsResult(requestCode, permissions, grantResults);
    }

    public void handlePermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        permissionsCallback.call();
    }

    public void handleBackPressed(int from) {
        backPressCallback.call();
    }

    protected void handleSaveState(Bundle outState) {
        saveStateCallback.call();
    }

    public void handleConfigurationChanged(@NonNull Configuration newConfig) {
        configurationCallback.call();
    }

    public boolean dispatchGenericMotion(MotionEvent e, Callback<Boolean> callback) {
        this.genericMotionCallback = callback;
        return handleGenericMotion(e);
    }

    public void dispatchSaveState(Bundle outState, Callback<Object> callback) {
        this.saveStateCallback = callback;
        handleSaveState(outState);
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        return keyDownCallback.call();
    }

    public void dispatchRestoreState(Bundle savedInstanceState, Callback<Object> callback) {
        restoreCallback = callback;
        handleRestoreState(savedInstanceState);
    }

    public void dispatchNewIntent(Intent intent, Callback<Object> callback) {
        newIntentCallback = callback;
        handleNewIntent(intent);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data, Callback<Object> callback) {
        activityResultCallback = callback;
        handleActivityResult(requestCode, resultCode, data);
    }

    public void setStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    public boolean handleTouchEvent(MotionEvent e) {
        return touchCallback.call();
    }

    /**
     * All activity calls in this class resolve here at call time, so they follow whatever the
     * holder currently has; a null activity would make closeActivity throw.
     */
    public Activity getAct() {
        return CurrentActivityHolder.getInstance().getActivity();
    }

    public boolean dispatchKeyDown(int keyCode, KeyEvent event, Callback<Boolean> callback) {
        keyDownCallback = callback;
        return handleKeyDown(keyCode, event);
    }

    public boolean handleHoverEvent(MotionEvent e) {
        return hoverCallback.call();
    }

    public void setAttachCallbackHook(Callback<Object> callback) {
        attachCallback = callback;
        handleAttach();
    }

    /**
     * Unlike handleRestoreState, app info is restored on every create, even with a null bundle,
     * and only after the callback.
     */
    protected void handleCreate(Bundle savedInstanceState) {
        createCallback.call();
        UserAppHelper.getInstance().restoreAppInfo();
    }

    public void setPauseCallback(Callback<Object> stopCallback) {
        this.stopCallback = stopCallback;
        handleStop();
    }

    protected void handleStop() {
        stopCallback.call();
    }

    /**
     * Like handleResume, the callback runs first and the static helper hook follows on the held
     * activity.
     */
    protected void handlePause() {
        pauseCallback.call();
        BaseActivityHelper.onPause(getAct());
    }

    /**
     * App info is saved before the callback, the reverse of handleCreate, where the callback
     * precedes the restore.
     */
    protected void saveAppState() {
        UserAppHelper.getInstance().saveAppInfo();
        saveCallback.call();
    }


    /**
     * Hooks are set up before the helper is created; reached from handleRestoreState after its
     * callback.
     */
    protected void initializeActivity() {
        initHooks();
        initHelper();
    }


}
