/*
 * Wraps an Android Dialog at 80% of screen width with wrap-content height and a transparent
 * background, all set up in the constructor. Subclasses supply the layout and the cancel rules
 * through abstract hooks. The constructor runs createContentView, inflateView, getLayoutRes and
 * onContentViewCreated, then reads isCanceledOnTouchOutside and isCancelable, then calls onInit.
 * Because these hooks run inside the super constructor, fields assigned in subclass constructors
 * are still unset when the hooks run. The activity is held through a WeakReference.
 */
package app.config.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

import app.config.util.ViewUtil;

import com.common.appconfig.R;
import com.common.appconfig.data.ConfigBaseBean;
import com.common.appconfig.data.ConfigBean;
import com.common.common.utils.DebugLog;

import java.lang.ref.WeakReference;

public abstract class BaseDialog {

    protected ConfigBean configBean;
    public WeakReference<Activity> activityRef;
    private final Dialog dialog;
    private final Window window;
    private int dialogWidth = 0;
    private OnViewDismissListener dismissListener;


    public BaseDialog(Activity activity, ConfigBaseBean configData) {
        // A non-ConfigBean argument throws ClassCastException here; null passes through as null.
        this.configBean = (ConfigBean) configData;
        activityRef = new WeakReference<>(activity);
        dialog = new Dialog(activity, R.style.policy_dialog_style);

        // get screen size
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // dialog
        window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        // dialog dimensions
        WindowManager.LayoutParams p = window.getAttributes();
        // E.g. a 1080-pixel-wide display gives a dialog 864 pixels wide.
        dialogWidth = (int) (display.getWidth() * 0.8);  // set dialog width to 80% of screen width
        p.width = dialogWidth;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DebugLog.d("DoConfig", "dialogOnCancel");
            }
        });
        // Inflation runs the subclass hooks during construction, before any subclass constructor
        // body has run.
        dialog.setContentView(createContentView(activity));
        // These flags come from subclass hooks evaluated too early for subclass state;
        // refreshCancelable applies them again later.
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        onInit();
    }


    private View createContentView(Context context) {
        return inflateView(context);
    }

    public void setDismissListener(OnViewDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        // This replaces any earlier dismiss listener on the dialog. The wrapper reads the field
        // when the dialog is dismissed, so a later call to this method swaps the target.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                BaseDialog.this.dismissListener.viewDismiss();
            }
        });
    }

    public void dismiss() {
        if (dialog != null) {
            // Dialog.cancel fires the cancel listener and then dismisses, so both the log line and
            // any dismiss listener run.
            dialog.cancel();
        }
    }

    @LayoutRes
    protected abstract int getLayoutRes(ConfigBaseBean configData);

    protected void onInit() {
    }

    protected View inflateView(Context context) {
        View view = ViewUtil.inflate(context, getLayoutRes(configBean));
        onContentViewCreated(view);
        return view;
    }

    protected void onContentViewCreated(View content) {
    }

    /**
     * Returns null once the activity has been garbage collected.
     */
    protected Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        }
        return null;
    }

    public void refreshCancelable() {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        dialog.setCancelable(isCancelable());
    }

    protected abstract boolean isCancelable();

    protected abstract boolean isCanceledOnTouchOutside();

    public void show() {
        // The isShowing check keeps a second show call from acting on a dialog that is already
        // visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface OnViewDismissListener {
        void viewDismiss();
    }

}
