/*
 * Draws an age-choice sheet in code over the current activity: a grey full-screen mask holding a
 * bottom-aligned white box with a title, a description and two tappable options. show() styles the
 * views, assembles the tree, attaches the mask with addContentView and only then sizes the box for
 * orientation. Tapping the top option reports an adult, the bottom one a minor; either highlights
 * the option, fades the box for 200 ms, removes the mask and then calls ageFinish on the callback.
 * show() runs once per instance, since a second call would re-add views that already have parents,
 * which ViewGroup rejects.
 */
package app.ui.dialog;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.age.option.R;
import com.common.common.utils.CommonUtil;
import com.common.route.age.ShowAgeCallBack;

import java.lang.ref.SoftReference;

public class AgeVerifyDialog {
    /**
     * Soft reference, so getActivity() can return null once the activity is collected; every view
     * creation and resource lookup goes through it.
     */
    private final SoftReference<Activity> activityRef;

    private static final int maskColor = Color.parseColor("#804F5251");// 浅色的灰色蒙层
    private static final int colorWhite = Color.parseColor("#FFFFFFFF");// 白色
    private static final int colorGreen = Color.parseColor("#FF50B258");// 绿色
    private static final int colorTitle = Color.parseColor("#FF333333");// 黑色


    /**
     * Tree built by buildLayout(): the mask mainContainer holds dialogContainer, which holds the
     * title, description, topMain and bottomMain; topMain is icon plus text, and bottomMain stacks
     * the row bottomTextMain1 (icon plus text) above bottomMainText2.
     */
    final LinearLayout mainContainer, dialogContainer;
    final LinearLayout topMain, bottomMain;
    final LinearLayout bottomTextMain1;
    final TextView titleText, descText, topMainText, bottomMainText1, bottomMainText2;
    final ImageView topMainIcon, bottomMainIcon1;

    /**
     * Only creates empty views with the activity as context; styling, linking and attaching all
     * wait for show().
     */
    public AgeVerifyDialog(Activity activity) {
        activityRef = new SoftReference<>(activity);

        mainContainer = new LinearLayout(getActivity());
        dialogContainer = new LinearLayout(getActivity());
        topMain = new LinearLayout(getActivity());
        bottomMain = new LinearLayout(getActivity());
        bottomTextMain1 = new LinearLayout(getActivity());

        titleText = new TextView(getActivity());
        descText = new TextView(getActivity());
        topMainText = new TextView(getActivity());
        bottomMainText1 = new TextView(getActivity());
        bottomMainText2 = new TextView(getActivity());
        topMainIcon = new ImageView(getActivity());
        bottomMainIcon1 = new ImageView(getActivity());
    }


    private void setupDialogBox() {
        dialogContainer.setOrientation(LinearLayout.VERTICAL);
        dialogContainer.setGravity(Gravity.CENTER);
        dialogContainer.setBackgroundResource(R.drawable.bg_white_radius_top__23);
    }

    /**
     * The order of addView calls is the on-screen order: title, description, top option, bottom
     * option, and icon before text within each row.
     */
    private void buildLayout() {
        // 开始绘制页面
        mainContainer.addView(dialogContainer);
        // 上方单一行的选项
        topMain.addView(topMainIcon);
        topMain.addView(topMainText);
        // 底部内容的行
        bottomTextMain1.addView(bottomMainIcon1);
        bottomTextMain1.addView(bottomMainText1);
        // 底部的选项
        bottomMain.addView(bottomTextMain1); // 行中的第一行
        bottomMain.addView(bottomMainText2);

        // 添加底层内容
        dialogContainer.addView(titleText);
        dialogContainer.addView(descText);
        dialogContainer.addView(topMain);
        dialogContainer.addView(bottomMain);

    }

    private void bindOptionClicks(ShowAgeCallBack callBack) {
        topMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options are made unclickable first, so a second tap during the 200 ms fade
                // cannot report a second answer.
                bottomMain.setClickable(false);
                topMain.setClickable(false);
                topMain.setBackgroundResource(R.drawable.bg_deep_radius_23);
                topMainText.setTextColor(colorWhite);
                topMainIcon.setVisibility(View.VISIBLE);
                // 执行回调接口
                dismissWithAnimation(callBack, true);
            }
        });
        bottomMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topMain.setClickable(false);
                bottomMain.setClickable(false);
                bottomMain.setBackgroundResource(R.drawable.bg_deep_radius_23);
                // Resets to the combined text before the next layout pass, so the width check
                // below measures the one-line version.
                bottomMainText1.setText(getActivity().getResources().getText(R.string.age_below_combine)); // 改变文案内容
                bottomMainText1.setTextColor(colorWhite);
                bottomMainIcon1.setVisibility(View.VISIBLE);
                // 一行放不下就分两行显示

                bottomTextMain1.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Removed first so the check runs once; the resizing below
                                // triggers another layout that would otherwise call it again.
                                bottomTextMain1.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                double outSideWidth = bottomMain.getWidth();// 外部的宽度
                                double textWidth = bottomTextMain1.getWidth();// 文字的宽度
                                Log.e("TAG", "onGlobalLayout: 外部宽度:" + outSideWidth);
                                Log.e("TAG", "onGlobalLayout: 文字宽度:" + textWidth);
                                // Splits when the row exceeds 80% of the option's width: with
                                // bottomMain at 1000 px and the row at 850 px, 850 > 800, so the
                                // short text, 14 sp size and a 15 dp icon are used and
                                // bottomMainText2 shows the rest on a second line.
                                if (textWidth > (outSideWidth * 0.8)) {
                                    bottomMainText2.setVisibility(View.VISIBLE); // 显示第二行
                                    bottomMainText1.setText(R.string.age_below); // 改变 第一行 文案内容
                                    bottomMainText1.setTextSize(14);
                                    bottomMainIcon1.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 15), CommonUtil.dip2px(getActivity(), 15)));
                                }
                            }
                        });

                // 执行回调接口
               dismissWithAnimation(callBack, false);

            }
        });
    }

    /**
     * Returns null rather than throwing when the softly held activity has been collected.
     */
    private Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        } else {
            throw new RuntimeException("年龄弹窗获取Activity失败");
        }
    }


    // 固定样式数据
    private void styleOptions() {
        // Both options fill the width with 30 dp side margins; the top option's 16 dp bottom
        // margin is the gap between the two, and the bottom option keeps 30 dp below itself.
        LinearLayout.LayoutParams topMainLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topMainLayoutParams.setMargins(dp(30), dp(36), dp(30), dp(16));
        topMain.setOrientation(LinearLayout.HORIZONTAL);
        topMain.setGravity(Gravity.CENTER_HORIZONTAL);
        topMain.setLayoutParams(topMainLayoutParams);
        topMain.setPadding(0, dp(12), 0, dp(12));
        topMain.setBackgroundResource(R.drawable.bg_light_radius_23);

        /*----------------------- 底部选项开始 ----------------------------*/
        LinearLayout.LayoutParams bottomLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayoutParams.setMargins(dp(30), 0, dp(30), dp(30));
        bottomMain.setOrientation(LinearLayout.VERTICAL);
        bottomMain.setLayoutParams(bottomLayoutParams);
        bottomMain.setGravity(Gravity.CENTER_HORIZONTAL);
        bottomMain.setPadding(0, dp(12), 0, dp(12));
        bottomMain.setBackgroundResource(R.drawable.bg_light_radius_23);

        // 底部第一行必有内容
        bottomTextMain1.setOrientation(LinearLayout.HORIZONTAL);
        // Wrap-content width keeps this row exactly as wide as its icon and text, which the 80%
        // check in the bottom option's click relies on.
        bottomTextMain1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        bottomTextMain1.setGravity(Gravity.CENTER);

    }

    // 实时计算尺寸
    private void adjustDialogSize() {
        if (!isPortrait(getActivity())) { // 横屏
            // In landscape the box takes 70% of the screen width, raised to 500 dp when smaller: a
            // 1600 px wide screen gives 1120 px, replaced by the pixel value of 500 dp if that is
            // larger.
            int allWidth = (int) (getActivity().getResources().getDisplayMetrics().widthPixels * 0.7); // 计算出总宽度的0.7倍

            if (allWidth <= CommonUtil.dip2px(getActivity(), 500)) {
                allWidth = CommonUtil.dip2px(getActivity(), 500); // 宽度至少为500dp
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.WRAP_CONTENT);// 内容框,宽为计算值,高包裹内容
            dialogContainer.setLayoutParams(layoutParams);
        } else {// 竖屏  - 正常适配
            // In portrait the box spans the mask's full width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 内容框,宽占满,高包裹内容
            dialogContainer.setLayoutParams(layoutParams);
        }
    }

    // 填充文本
    private void setupTexts() {
        // Used only by the title; 20 dp above and 36 dp below space it from the box's top edge and
        // from the description.
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textLp.setMargins(0, dp(20), 0, dp(36));
        titleText.setText(getActivity().getResources().getText(R.string.age_select_name));// 设置文本内容
        titleText.setTextSize(20);// 设置文本大小,
        titleText.setTextColor(colorTitle);// 设置文本颜色
        titleText.setLayoutParams(textLp);// 设置布局参数
        titleText.setTypeface(null, Typeface.BOLD); // 加粗

        descText.setText(getActivity().getResources().getText(R.string.age_description));// 设置文本内容
        descText.setTextSize(16);// 设置文本大小,
        descText.setTextColor(colorTitle);// 设置文本颜色
        descText.setGravity(Gravity.CENTER_HORIZONTAL);
        descText.setPadding(dp(16), 0, dp(16), 0);

        topMainText.setText(getActivity().getResources().getText(R.string.age_above));// 设置文本内容
        topMainText.setTextSize(16);// 设置文本大小,
        topMainText.setTextColor(colorGreen);// 设置文本颜色
        topMainText.setPadding(dp(8), 0, 0, 0);
        topMainText.setTypeface(null, Typeface.BOLD); // 加粗

        // Starts as the one-line text; bottomMainText2 stays hidden until the width check in the
        // bottom option's click splits it.
        bottomMainText1.setText(getActivity().getResources().getText(R.string.age_below_combine)); // 一个总文本, 一行放不下,就分两行
        bottomMainText1.setTextSize(16);// 设置文本大小,
        bottomMainText1.setPadding(dp(8), 0, 0, 0);
        bottomMainText1.setTextColor(colorGreen);// 设置文本颜色
        bottomMainText1.setTypeface(null, Typeface.BOLD);
        bottomMainText2.setText(getActivity().getResources().getText(R.string.age_below_split));// 设置文本内容
        bottomMainText2.setTextSize(12);// 设置文本大小,
        bottomMainText2.setTextColor(colorWhite);// 设置文本颜色
        bottomMainText2.setTypeface(null, Typeface.BOLD); // 加粗
        bottomMainText2.setVisibility(View.GONE);
        bottomMainText2.setGravity(Gravity.CENTER_HORIZONTAL); // 水平居中
        bottomMainText2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局参数


        // 选中icon
        topMainIcon.setBackgroundResource(R.mipmap.age_opt_check);
        bottomMainIcon1.setBackgroundResource(R.mipmap.age_opt_check);
        // 设置icon大小
        topMainIcon.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 20), CommonUtil.dip2px(getActivity(), 20)));
        bottomMainIcon1.setLayoutParams(new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 20), CommonUtil.dip2px(getActivity(), 20)));

        // Check icons stay hidden until an option is chosen.
        topMainIcon.setVisibility(View.GONE);
        bottomMainIcon1.setVisibility(View.GONE);

    }

    /**
     * Converts dp to pixels through the activity, so it needs the activity to still be reachable.
     */
    private int dp(int v) {
        return CommonUtil.dip2px(getActivity(), v);
    }

    /**
     * Fades only dialogContainer, not the mask; when the fade ends the whole mask is detached, and
     * only then is ageFinish called with the choice and true.
     */
    private void dismissWithAnimation(
            ShowAgeCallBack callBack,
            boolean isAdult) {

        if (mainContainer == null || dialogContainer == null) return;

        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(200);

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation a) {}
            @Override public void onAnimationEnd(Animation a) {
                ViewParent parent = mainContainer.getParent();
                // If the mask is not inside a ViewGroup, its children are cleared instead so the
                // box still disappears.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(mainContainer);
                } else {
                    mainContainer.removeAllViews();
                }

                if (callBack != null) {
                    callBack.ageFinish(isAdult, true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // startAnimation also invalidates the container, so the fade starts on the next frame.
        dialogContainer.startAnimation(fadeOut);
    }

    protected boolean isPortrait(Activity ctx) {
        return getOrientation(ctx) == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * A null activity counts as portrait, so adjustDialogSize then falls back to full width.
     */
    protected int getOrientation(Activity act) {
        if (act == null) {
            return Configuration.ORIENTATION_PORTRAIT;
        }
        return act.getResources().getConfiguration().orientation;
    }

    public void show(ShowAgeCallBack callBack) {

        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Bottom gravity places the box at the bottom edge of the full-screen mask.
        mainContainer.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mainContainer.setBackgroundColor(maskColor);

        setupDialogBox();

        styleOptions();

        setupTexts();

        buildLayout();

        bindOptionClicks(callBack);

        // Match-parent params make the mask cover the whole content area, on top of the activity's
        // existing views.
        getActivity().addContentView(mainContainer, lps);

        // Orientation is read once, here, so the box keeps this width for the life of the sheet.
        adjustDialogSize();
    }

}
