package com.bytedance.sdk.component.d.c.c_2;

public class b_2 {
    // The encoded literals are not part of these sources; callers get their argument back.
    public static String c$b1661267802046dc(String s) {
        // Returns its argument unchanged, so a null argument gives null.
        return s;
    }
}
