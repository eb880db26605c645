package com.bytedance.sdk.openadsdk.core.report;

import org.json.JSONObject;

/**
 * 上报结果回调：失败时 a()，成功时 a(JSONObject) 收到服务端数据
 */
public interface b_2 {

    /**
     * A failure carries no reason; only the success overload gets data.
     */
    void a();

    void a(JSONObject data);
}
