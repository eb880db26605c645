package com.bytedance.sdk.openadsdk.b.h_2;

public class c_2 {
    // The encoded literals are not part of these sources; callers get their argument back.
    public static String h$c1661267802027dc(String s) {
        // Returns its argument unchanged, so null stays null.
        return s;
    }
}
