// Stand-in for the cipher service's helper that wipes secrets from memory.
package com.huawei.bsp.encrypt.cbb;

import java.util.Arrays;

public class CipherUtil {
    public static void clearArray(char[] array) {
        if (array != null) {
            Arrays.fill(array, '\0');
        }
    }

    public static void clearArray(byte[] array) {
        if (array != null) {
            Arrays.fill(array, (byte) 0);
        }
    }
}
