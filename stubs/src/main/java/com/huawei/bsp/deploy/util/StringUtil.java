// Stand-in for the deploy library's string join helper.
package com.huawei.bsp.deploy.util;

import java.util.Collection;

public class StringUtil {
    public static String join(Collection<?> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
