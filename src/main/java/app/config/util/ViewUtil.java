package app.config.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;

public class ViewUtil {

    /**
     * Inflates the layout with no parent; the dialog sets it as its content view.
     */
    public static View inflate(Context context, @LayoutRes int layoutRes) {
        return LayoutInflater.from(context).inflate(layoutRes, null);
    }
}
