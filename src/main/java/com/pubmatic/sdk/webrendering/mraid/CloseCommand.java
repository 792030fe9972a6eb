/*
 * Handles the MRAID "close" command synchronously by ignoring its JSON arguments and thread flag
 * and passing control to the action handler's handleClose.
 */
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.ExecutionResult;

import org.json.JSONObject;

/**
 * Command to handle close operation for mraid close.
 */
class CloseCommand implements MraidCommand {

    @Override
    @Nullable
    public ExecutionResult execute(JSONObject jsonObject, MraidActionHandler mraidActionHandler, boolean onUiThread) {
        mraidActionHandler.handleClose();
        // No ExecutionResult is produced, so callers get null.
        return null;
    }

    @Override
    public String getName() {
        return "close";
    }

    @Override
    public boolean isAsync() {
        return false;
    }
}
