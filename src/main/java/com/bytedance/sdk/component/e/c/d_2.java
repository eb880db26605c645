package com.bytedance.sdk.component.e.c;

public class d_2 {
    // The encoded literals are not part of these sources; callers get their argument back.
    public static String d1661267801989dc(String s) {
        // Returns its argument unchanged; null stays null.
        return s;
    }
}
