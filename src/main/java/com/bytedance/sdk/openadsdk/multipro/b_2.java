package com.bytedance.sdk.openadsdk.multipro;

/**
 * Multi-process mode: off unless the app turns it on.
 */
public class b_2 {

    private static volatile boolean multiProcess = false;

    public static void setMultiProcess(boolean on) {
        multiProcess = on;
    }

    public static boolean c() {
        return multiProcess;
    }

    // The encoded literals are not part of these sources; callers get their argument back.
    public static String b1661267802018dc(String s) {
        return s;
    }
}
