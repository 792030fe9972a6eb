/*
 * Static helpers for the video player's overlay views: fading a view in or out through its
 * animator, sizing an image with the mute-button margins, and building a one-line, rounded,
 * bottom-end learn-more button. The class holds no state, so each call stands alone.
 */
package com.pubmatic.sdk.video.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pubmatic.sdk.video.R;
import com.pubmatic.sdk.webrendering.TextViewFactory;

import util.StringUtil;

/**
 * Helper to create player views such as the learn more button and to fade views in and out.
 */
class PlayerUiHelper {

    /**
     * Acts only on a visible view. Alpha goes to 0 over fadeoutDuration ms, and a Handler on the
     * calling thread's Looper later switches the view to INVISIBLE. The view stays INVISIBLE
     * rather than GONE, so it keeps its layout space.
     */
    static void hideWithFade(@NonNull final View view,
                             int fadeoutDuration){
        if (view.getVisibility() == View.VISIBLE){
            view.animate().alpha(0).setDuration(fadeoutDuration);
            // The visibility switch is posted with the same delay as the fade, not tied to the
            // animation's end. Until it runs the view is still VISIBLE, so a showWithFade call in
            // that window does nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.INVISIBLE);
                }
            }, fadeoutDuration);
        }
    }

    /**
     * Width and height come in unconverted and go through toPixels. The margins are already pixel
     * offsets from dimension resources, so they are not converted again.
     */
    @NonNull
    @SuppressWarnings("SameParameterValue")
    public static FrameLayout.LayoutParams createImageLayoutParams(@NonNull Context context,
                                                            int width,
                                                            int height) {
        int leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.pob_mute_button_left_margin);
        int bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.pob_mute_button_bottom_margin);
        // Width and height go through toPixels before use. The margins come from dimension
        // resources.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(StringUtil.toPixels(width), StringUtil.toPixels(height));
        layoutParams.leftMargin = leftMargin;
        layoutParams.bottomMargin = bottomMargin;
        return layoutParams;
    }

    /**
     * Acts only on a view that is not visible. It is made VISIBLE first so the alpha rise to 1 can
     * be seen, which restores the alpha that hideWithFade left at 0.
     */
    static void showWithFade(@NonNull View view,
                             int fadeInDuration){
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1).setDuration(fadeInDuration);
        }
    }

    /**
     * Height is fixed by a dimension resource, and width wraps the text up to a maximum. Text
     * longer than one line is cut with an ellipsis at the end.
     */
    @NonNull
    static TextView createLearnMoreButton(@NonNull Context context,
                                          int itemPosition,
                                          @Nullable String text,
                                          int backgroundColor) {
        Resources resources = context.getResources();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                resources.getDimensionPixelOffset(R.dimen.pob_control_height));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        layoutParams.bottomMargin = resources.getDimensionPixelOffset(R.dimen.pob_learn_more_bottom_margin);
        layoutParams.rightMargin = resources.getDimensionPixelOffset(R.dimen.pob_learn_more_right_margin);

        TextView button = TextViewFactory.createTextView(context, text, resources.getDimensionPixelOffset(R.dimen.pob_text_size),itemPosition);

        // The background is a rounded rectangle in backgroundColor with a stroke. Its alpha comes
        // from an integer resource on Drawable's 0–255 scale.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(resources.getDimensionPixelOffset(R.dimen.pob_learn_more_radius));
        drawable.setColor(backgroundColor);
        drawable.setStroke(resources.getDimensionPixelOffset(R.dimen.pob_control_stroke_width), resources.getColor(R.color.pob_controls_stroke_color));
        drawable.setAlpha(resources.getInteger(R.integer.pob_controls_alpha));
        button.setBackground(drawable);

        // Horizontal padding reuses the right-margin value, so the text inset matches the gap to
        // the parent's edge. Vertical padding is 0 because the height is fixed.
        button.setPadding(layoutParams.rightMargin, 0, layoutParams.rightMargin, 0);
        button.setMaxWidth(resources.getDimensionPixelOffset(R.dimen.pob_learn_more_width_max));
        button.setMaxLines(1);
        button.setEllipsize(TextUtils.TruncateAt.END);
        button.setLayoutParams(layoutParams);
        return button;
    }
}
