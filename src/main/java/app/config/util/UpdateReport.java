/*
 * Sends one app event per update-dialog button. All three share one event id and differ only in
 * the single "click" parameter.
 */
package app.config.util;

import com.common.common.BaseActivityHelper;

import java.util.Collections;

/**
 * Reports the update dialog's three clicks as app events.
 */
public class UpdateReport {
    private static final String EVENT_ID = "update_dialog_click";

    public static void onUpdateClick() {
        report("update");
    }

    public static void onExitClick() {
        report("exit");
    }

    public static void onCancelClick() {
        report("cancel");
    }

    /**
     * Each event's map holds exactly one entry, the button name.
     */
    private static void report(String click) {
        BaseActivityHelper.onNewEvent(EVENT_ID, Collections.singletonMap("click", click));
    }
}
