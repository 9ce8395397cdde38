// Stand-in for the security library's masking: keeps the first characters and masks the rest.
package com.huawei.baize.base.string;

public class AnonymizeUtils {
    public static String anonymize(String str, int keep) {
        if (str == null || str.length() <= keep) {
            return str == null ? null : "****";
        }
        return str.substring(0, keep) + "****";
    }
}
