package com.jh.adapters;

import java.lang.reflect.Proxy;
import java.util.List;

/**
 * A listener of any of the adapters' listener types that writes each call it hears as the method's
 * name followed by its arguments after the adapter, such as "onReceiveAdFailed requestTimeOut".
 */
final class ListenerRecorder {

    @SuppressWarnings("unchecked")
    static <T> T record(Class<T> type, List<String> heard) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            StringBuilder event = new StringBuilder(method.getName());
            for (int i = 1; args != null && i < args.length; i++)
                event.append(' ').append(args[i]);
            heard.add(event.toString());
            return null;
        });
    }
}
