// Stand-in for PubMatic OpenWrap SDK's ExecutionResult (not served by any registry): the type only.
package com.pubmatic.sdk.common;

public class ExecutionResult {
}
