package log;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Settings;

/**
 * One framed log entry per exchange, through orhanobut's Logger.
 */
public class NetLog {

    public static Settings init(String tag) {
        return Logger.init(tag);
    }

    public static void log(String msg) {
        Logger.d(msg);
    }
}
