/*
 * Splits the content into lines once, in the constructor, and feeds them to a RecyclerView. Each
 * row is a plain TextView built in code, with no layout file. The row list never changes after
 * construction.
 */
package com.common.appconfig.dialogs;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.common.appconfig.R;

/**
 * Shows the config's content text, one row a line; with showInfo false it shows nothing.
 */
public class ConfigContentAdapter extends RecyclerView.Adapter<ConfigContentAdapter.LineHolder> {
    private final String[] lines;

    public ConfigContentAdapter(String content, boolean showInfo) {
        // Null or empty content gives zero rows, not one blank row. Split drops trailing empty
        // strings, so "a\n\n" gives a single row.
        lines = showInfo && !TextUtils.isEmpty(content) ? content.split("\n") : new String[0];
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(parent.getResources().getColor(R.color.do_config_text));
        // Full width lets a long line wrap inside the list instead of being cut off.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new LineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        ((TextView) holder.itemView).setText(lines[position]);
    }

    @Override
    public int getItemCount() {
        return lines.length;
    }

    static class LineHolder extends RecyclerView.ViewHolder {
        LineHolder(TextView view) {
            super(view);
        }
    }
}
