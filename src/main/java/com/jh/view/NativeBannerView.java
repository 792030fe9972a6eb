/*
 * Builds a banner in two phases. render() fetches the media image through OkHttp, whose callbacks
 * then post the outcome to the main looper. There buildViews() fills the caller's layout and adds
 * it to this frame. The builder is the only ad data the view reads, and it reads the builder's
 * fields directly. The timed-out flag written by setTimeOut() and read by the posted runnable
 * decides whether the listener hears anything at all, and every banner shares one lazily created
 * OkHttpClient.
 */
package com.jh.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.common.utils.CommonUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A self-rendered native banner: the media image on the left, title and description beside it, the
 * call to action on the right and the ad options mark in the top right corner, all in the native ad
 * layout. render() loads the media image first; the banner is built once it has arrived.
 */
public class NativeBannerView extends FrameLayout {

    /**
     * Hears how rendering ended, on the main thread.
     */
    public interface NativeRenderListener {
        void onRenderSuccess(NativeBannerView nativeBannerView);

        /**
         * Gets a short reason: the bad URL, the HTTP status code, the IOException text or a failed
         * decode.
         */
        void onRenderFail(String errorMsg);
    }

    /**
     * Collects the ad's parts. The render type names the layout; the banner row (type 0) is the one
     * built here.
     */
    public static class NativeBannerBuilder {
        /**
         * The caller's layout, which buildViews() fills and adopts; it must be set before a render
         * that succeeds.
         */
        private RelativeLayout nativeAdLayout;
        private String title;
        private String desc;
        private String ctaText;
        private String mediaUrl;
        /**
         * Optional; when it is null, no options mark is added.
         */
        private View adOptionsView;

        /**
         * Ignores the value and only returns this builder for chaining.
         */
        public NativeBannerBuilder setRenderType(int renderType) {
            return this;
        }

        public NativeBannerBuilder setNativeAdLayout(RelativeLayout nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public NativeBannerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public NativeBannerBuilder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public NativeBannerBuilder setCtaText(String ctaText) {
            this.ctaText = ctaText;
            return this;
        }

        public NativeBannerBuilder setMediaUrl(String mediaUrl) {
            this.mediaUrl = mediaUrl;
            return this;
        }

        public NativeBannerBuilder setAdOptionsView(View adOptionsView) {
            this.adOptionsView = adOptionsView;
            return this;
        }

        /**
         * The view keeps this builder itself, so setters called after build() still change what
         * render() uses.
         */
        public NativeBannerView build(Context context) {
            return new NativeBannerView(context, this);
        }
    }

    /**
     * Shared by all banners and created on first use by getHttpClient().
     */
    private static OkHttpClient httpClient;

    private final NativeBannerBuilder builder;
    // Set by setTimeOut(); an image that arrives later renders nothing and answers nothing
    private boolean isTimeOut = false;

    private NativeBannerView(Context context, NativeBannerBuilder builder) {
        super(context);
        this.builder = builder;
    }

    /**
     * The request this banner belongs to timed out: a render still loading its image ends silently.
     */
    public void setTimeOut() {
        // Never reset, so a later render() of this banner also ends silently once its image
        // arrives.
        isTimeOut = true;
    }

    /**
     * Loads the media image, then builds the banner and answers onRenderSuccess; a bad URL, a failed
     * load or an image that can't be decoded answers onRenderFail.
     */
    public void render(final NativeRenderListener listener) {
        // A null URL is reported as bad without being parsed; HttpUrl.parse also gives null for
        // anything that is not an http or https URL.
        HttpUrl url = builder.mediaUrl == null ? null : HttpUrl.parse(builder.mediaUrl);
        if (url == null) {
            // Only this failure answers at once on the calling thread; every other outcome is
            // posted to the main thread.
            listener.onRenderFail("bad media url: " + builder.mediaUrl);
            return;
        }
        // The OkHttp callbacks run off the main thread, so they hand the outcome to this handler
        // before touching views or the listener.
        final Handler handler = new Handler(Looper.getMainLooper());
        getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors and cancelled calls end here with a null bitmap.
                answer(null, "media load failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bitmap bitmap = null;
                // The message kept for a non-2xx status, e.g. a 404 gives "media load failed:
                // 404".
                String error = "media load failed: " + response.code();
                try {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // Set after decoding, so it only matters when decodeByteArray returned
                        // null; a decoded bitmap ignores the message.
                        error = "media can't be decoded";
                    }
                } catch (IOException e) {
                    error = "media load failed: " + e;
                } finally {
                    // Closing in finally releases the response whether or not its body was read.
                    response.close();
                }
                answer(bitmap, error);
            }

            private void answer(final Bitmap bitmap, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read on the main thread just before answering, so a time-out set before
                        // this runs silences the result; one set afterwards changes nothing.
                        if (isTimeOut)
                            return;
                        if (bitmap == null) {
                            listener.onRenderFail(error);
                            return;
                        }
                        // Views are only added after the image has arrived, so a failed render
                        // leaves the caller's layout untouched.
                        buildViews(bitmap);
                        listener.onRenderSuccess(NativeBannerView.this);
                    }
                });
            }
        });
    }

    private void buildViews(Bitmap media) {
        Context context = getContext();
        RelativeLayout layout = builder.nativeAdLayout;
        // The row is 50dp high with 4dp padding; at a density of 2 that is 100px and 8px.
        int height = CommonUtil.dip2px(context, 50);
        int padding = CommonUtil.dip2px(context, 4);

        ImageView mediaView = new ImageView(context);
        // An id is generated so the text block can be placed to the right of this view.
        mediaView.setId(View.generateViewId());
        mediaView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mediaView.setImageBitmap(media);
        // A square that fills the row less the padding above and below: 50dp minus 2 × 4dp gives
        // 42dp a side.
        RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(height - 2 * padding, height - 2 * padding);
        mediaParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mediaParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mediaParams.leftMargin = padding;
        layout.addView(mediaView, mediaParams);

        // The call to action is a plain label, so a click on it is a click on the banner
        TextView ctaView = new TextView(context);
        // Also needs an id, because the text block is placed to the left of this view.
        ctaView.setId(View.generateViewId());
        ctaView.setText(builder.ctaText);
        ctaView.setGravity(Gravity.CENTER);
        ctaView.setPadding(padding * 2, padding, padding * 2, padding);
        RelativeLayout.LayoutParams ctaParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctaParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ctaParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ctaParams.rightMargin = padding;
        layout.addView(ctaView, ctaParams);

        // The text block goes between the image and the call to action, so it is added after both;
        // its RIGHT_OF and LEFT_OF rules use their ids.
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setPadding(padding, 0, padding, 0);
        TextView titleView = new TextView(context);
        titleView.setText(builder.title);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // A single line with an end ellipsis keeps long text from overflowing the fixed-height
        // row.
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(titleView);
        TextView descView = new TextView(context);
        descView.setText(builder.desc);
        descView.setSingleLine(true);
        descView.setEllipsize(TextUtils.TruncateAt.END);
        textLayout.addView(descView);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.RIGHT_OF, mediaView.getId());
        textParams.addRule(RelativeLayout.LEFT_OF, ctaView.getId());
        textParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(textLayout, textParams);

        // The options mark is a 12dp square in the top right corner. It is added last, so it is
        // drawn above the call to action.
        if (builder.adOptionsView != null) {
            int size = CommonUtil.dip2px(context, 12);
            RelativeLayout.LayoutParams optionsParams = new RelativeLayout.LayoutParams(size, size);
            optionsParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            optionsParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layout.addView(builder.adOptionsView, optionsParams);
        }

        // The layout must not already have a parent, so a second render of the same banner that
        // succeeds would be rejected here by Android.
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Synchronized because render() may be called from more than one thread.
     */
    private static synchronized OkHttpClient getHttpClient() {
        if (httpClient == null)
            httpClient = new OkHttpClient();
        return httpClient;
    }
}
