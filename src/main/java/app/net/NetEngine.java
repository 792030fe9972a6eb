/*
 * Common contract for the OkHttp and Volley engines. configure should run before any request,
 * because OkHttpNetEngine builds its client there.
 */
package app.net;

import com.common.net.GetRequest;
import com.common.net.NetworkResponse2;
import com.common.net.PostRequest;

import java.util.Map;

public interface NetEngine {

    void configure(Map<String, Object> defaultParameters);

    void postRequest(PostRequest postRequest, NetworkResponse2.Listener listener);

    void getRequest(GetRequest getRequest, NetworkResponse2.Listener listener);
}
