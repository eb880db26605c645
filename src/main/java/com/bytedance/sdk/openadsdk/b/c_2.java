package com.bytedance.sdk.openadsdk.b;

public class c_2 {
    // The encoded literals are not part of these sources; callers get their argument back.
    public static String c1661267802023dc(String s) {
        // Returns its argument unchanged, so null stays null.
        return s;
    }
}
