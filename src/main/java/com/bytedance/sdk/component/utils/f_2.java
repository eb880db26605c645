/*
 * Deletes a file, returning false when File.delete fails or it is absent.
 */
package com.bytedance.sdk.component.utils;

import java.io.File;

public class f_2 {

    public static boolean c(File file) {
        return file.delete();
    }
}
