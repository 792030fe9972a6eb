/*
 * Shows an update prompt built from the ConfigBean info: a title, the version as "V" plus the
 * config code in two views, and content in a RecyclerView. The right button starts an app update,
 * and the left button either exits the app or cancels, depending on isConstraint. A click within
 * 400 ms of the previous click on either button is ignored. The view fields have no initializers,
 * so the values findViews assigns during super construction survive the field initialization that
 * follows.
 */
package app.config.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.util.UpdateReport;

import com.common.appconfig.R;
import com.common.appconfig.data.ConfigBaseBean;
import com.common.appconfig.data.ConfigBean;
import com.common.appconfig.dialogs.ConfigContentAdapter;
import com.common.common.UserApp;
import com.common.common.act.BaseAct;
import com.common.common.utils.AppConfigManager;
import com.common.common.utils.AppUpdateUtil;

public class UpdateConfigDialog extends ConfigDialog {

    /**
     * bindData runs inside the super constructor, before this initializer, so the value it reads
     * comes from the assignment in getLayoutRes.
     */
    protected boolean showInfo = true;

    private TextView titleView;
    private TextView versionView, versionView1;
    private Button btnRight;
    private Button btnLeft;
    private RecyclerView contentList;

    public UpdateConfigDialog(Activity activity, ConfigBaseBean configData) {
        super(activity, configData);
    }

    private long lastClickTime;

    /**
     * The two buttons share one timestamp, and it is updated even for ignored clicks. E.g. clicks
     * at 1000, 1300 and 1600 ms ignore the second and third, because each is 300 ms after the one
     * before.
     */
    private boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        boolean isDoubleClick = time - lastClickTime < 400;
        lastClickTime = time;
        return isDoubleClick;
    }

    private void onRightClick() {
        if (isDoubleClick()) {
            return;
        }
        updateApp();
    }

    private void onLeftClick() {
        if (isDoubleClick()) {
            return;
        }
        exitApp();
    }

    private void updateApp() {
        UpdateReport.onUpdateClick();
        Activity activity = activityRef.get();
        if (activity != null) {
            String pkgName = UserApp.getAppPkgName(UserApp.curApp());
            // The update target is supplied by AppConfigManager.
            AppUpdateUtil.startUpdate(activity, pkgName, AppConfigManager.getInstance().getUpdateTarget());
        }
        // When isConstraint is 0, the dialog stays open after the update starts.
        if (configData.isConstraint() != 0) {
            dismiss();
        }
    }

    private void exitApp() {
        // If the activity is gone, nothing happens and the dialog stays as it is.
        if (activityRef != null && activityRef.get() != null) {
            if (configData.isConstraint() == 0) {
                UpdateReport.onExitClick();
                ((BaseAct) activityRef.get()).finishAct();
                dismiss();
            } else {
                UpdateReport.onCancelClick();
                dismiss();
            }
        }
    }


    @Override
    protected void findViews(View content) {
        contentList = content.findViewById(R.id.tv_dialog_rv);
        titleView = content.findViewById(R.id.tv_dialog_title);
        versionView = content.findViewById(R.id.tv_version_name);
        versionView1 = content.findViewById(R.id.tv_version_name1);
        btnRight = content.findViewById(R.id.bt_right);
        btnLeft = content.findViewById(R.id.bt_left);
    }

    @Override
    protected int getLayoutRes(ConfigBaseBean configData) {
        // Sets showInfo here because this runs during super construction, before bindData reads
        // it.
        showInfo = true;
        return R.layout.do_config_normal_style_default;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_right) {
            onRightClick();
        } else if (v.getId() == R.id.bt_left) {
            onLeftClick();
        }
    }

    @Override
    protected void bindData() {
        // With a null config the views keep their layout defaults and no click listeners are
        // attached, since that step comes last.
        if (configData == null) {
            return;
        }
        String title = configData.getInfo().getConfigTitle();
        String content = configData.getInfo().getConfigInfo();
        String versionStr = "V" + configData.getInfo().getConfigCode();
        versionView.setText(versionStr);
        versionView1.setText(versionStr);
        RecyclerView.Adapter adapter = new ConfigContentAdapter(content, showInfo);
        contentList.setLayoutManager(new LinearLayoutManager(activityRef.get()));
        contentList.setAdapter(adapter);
        // Falls back to the built-in prompt string when the title is null or empty.
        titleView.setText(TextUtils.isEmpty(title) ? getActivity().getString(R.string.ask_to_update_new_version) : title);
        if (configData.isConstraint() == 0) {//强制更新时左侧按钮改为退出游戏
            btnLeft.setText(R.string.exit_game);
            btnLeft.setBackgroundResource(R.drawable.do_config_bt_red);
            btnLeft.setTextColor(activityRef.get().getResources().getColor(R.color.color_red));
        }

        // Listeners are attached only after the text is bound.
        setClickListeners(btnRight, btnLeft);
    }
}
