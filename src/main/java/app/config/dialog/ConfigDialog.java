/*
 * Adds to BaseDialog a static isShowing flag that is cleared on dismissal, click wiring for
 * subclass views, and cancel rules under which the dialog can be cancelled only when its config is
 * null. configData is assigned after super returns, so during super construction the cancel hooks
 * see null and return true. refreshCancelable therefore runs after configData is set, to apply the
 * real flags.
 */
package app.config.dialog;

import android.app.Activity;
import android.view.View;

import com.common.appconfig.data.ConfigBaseBean;
import com.common.appconfig.data.ConfigBean;

public abstract class ConfigDialog extends BaseDialog implements View.OnClickListener {

    /**
     * A static field, so one value is shared by every instance; this class only ever sets it to
     * false.
     */
    public static boolean isShowing = false;
    protected ConfigBean configData;


    public ConfigDialog(Activity activity, ConfigBaseBean configData) {
        super(activity, configData);
        this.configData = (ConfigBean) configData;
        // findViews has already run from the super constructor through onContentViewCreated, so
        // the views exist when bindData uses them.
        bindData();
        refreshCancelable();
        setDismissListener(new OnViewDismissListener() {
            @Override
            public void viewDismiss() {
                ConfigDialog.isShowing = false;
            }
        });
    }

    protected abstract void findViews(View content);

    protected abstract void bindData();

    /**
     * 配置为空时对话框可取消
     */
    private boolean isConfigNull() {
        return configData == null;
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return isConfigNull();
    }

    @Override
    protected void onContentViewCreated(View content) {
        super.onContentViewCreated(content);
        findViews(content);
    }

    @Override
    public void dismiss() {
        // The dismiss listener clears the flag too, which covers dismissals that do not come
        // through this method.
        isShowing = false;
        super.dismiss();
    }

    @Override
    protected boolean isCancelable() {
        return isConfigNull();
    }

    /**
     * Routes clicks from every given view to this dialog's onClick.
     */
    void setClickListeners(View... items) {
        for (View item : items) {
            item.setOnClickListener(this);
        }
    }

}
