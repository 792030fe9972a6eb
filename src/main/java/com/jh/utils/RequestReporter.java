package com.jh.utils;

/**
 * Reports how ad requests end. It records the report in the log; there is no server.
 */
public class RequestReporter {
    private static RequestReporter instance = null;

    public static synchronized RequestReporter getInstance() {
        if (instance == null)
            instance = new RequestReporter();
        return instance;
    }

    public void reportAdSuccess() {
        LogUtil.LogDByDebug("RequestReporter success");
    }

    public void reportErrorMsg(RequestErrorInfo info) {
        LogUtil.LogDByDebug("RequestReporter error " + info.code + " " + info.msg);
    }

    public static class RequestErrorInfo {
        final int code;
        final String msg;

        public RequestErrorInfo(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
