package com.pubmatic.sdk.video.player;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import ads.AdItem;
import util.StringUtil;

/**
 * This class helps to lay out view content at the center of container.
 */

public class ViewLayoutHelper {

    /**
     * Sizes the view to the ad's dimensions, limited to the container's size, and centers it.
     */
    public static void layoutCentered(@NonNull View child, @NonNull View containerView, @NonNull AdItem adItem) {
        int width = StringUtil.toPixels(adItem.getWidth());
        int height = StringUtil.toPixels(adItem.getHeight());
        // Resize the layout to fit all the screen width and height of current orientation
        width = Math.min(width, containerView.getWidth());
        height = Math.min(height, containerView.getHeight());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        child.setLayoutParams(params);
        child.setBackgroundColor(containerView.getResources().getColor(android.R.color.white));
    }


}
