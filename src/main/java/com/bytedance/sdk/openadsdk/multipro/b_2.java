package com.bytedance.sdk.openadsdk.multipro;

/**
 * 多进程模式，应用开启前为关闭
 */
public class b_2 {

    /**
     * Volatile so a mode set on one thread is seen by readers on others.
     */
    private static volatile boolean multiProcess = false;

    public static void setMultiProcess(boolean on) {
        multiProcess = on;
    }

    public static boolean c() {
        return multiProcess;
    }

    // The encoded literals are not part of these sources; callers get their argument back.
    public static String b1661267802018dc(String s) {
        // Returns its argument unchanged.
        return s;
    }
}
