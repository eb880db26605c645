/*
 * d_2.a(a_2) calls one of these on its own thread, with either the built response or the
 * IOException.
 */
package com.bytedance.sdk.component.e.a;

import com.bytedance.sdk.component.e.b.c_2;
import com.bytedance.sdk.component.e.b_2;

import java.io.IOException;

/**
 * 请求回调：收到响应，或请求失败
 */
public interface a_2 {

    void a(c_2 call, b_2 response);

    void a(c_2 call, IOException e);
}
