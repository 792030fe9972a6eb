// Stand-in for PubMatic OpenWrap SDK's MraidCommand (not served by any registry): the members that
// CloseCommand implements.
package com.pubmatic.sdk.webrendering.mraid;

import androidx.annotation.Nullable;

import com.pubmatic.sdk.common.ExecutionResult;

import org.json.JSONObject;

interface MraidCommand {

    @Nullable
    ExecutionResult execute(JSONObject jsonObject, MraidActionHandler mraidActionHandler, boolean onUiThread);

    String getName();

    boolean isAsync();
}
