// Stand-in for PubMatic OpenWrap SDK's TextViewFactory (not served by any registry): a plain
// TextView with the text, the text size in pixels and the item position as its id.
package com.pubmatic.sdk.webrendering;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextViewFactory {

    @NonNull
    public static TextView createTextView(@NonNull Context context, @Nullable String text, int textSize, int itemPosition) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setId(itemPosition);
        return textView;
    }
}
