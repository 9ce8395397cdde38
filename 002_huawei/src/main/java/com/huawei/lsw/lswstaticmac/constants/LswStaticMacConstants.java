/*
 * Holds the colon separator string, and its constructor always throws.
 */
package com.huawei.lsw.lswstaticmac.constants;

public class LswStaticMacConstants {
    public static final String SEPARATOR_COLON = ":";

    protected LswStaticMacConstants() {
        throw new UnsupportedOperationException();
    }
}
