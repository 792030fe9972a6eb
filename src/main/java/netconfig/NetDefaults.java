package netconfig;

import com.common.net.common.NetEngineType;

public class NetDefaults {

    /**
     * The engine used when NetConfig.Builder sets none.
     */
    public static final NetEngineType DEFAULT_ENGINE_TYPE = NetEngineType.VOLLEY;
}
