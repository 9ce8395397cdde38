// Stand-in for the platform's quiet stream closer.
package com.huawei.enterprise.naas.core.util;

import java.io.Closeable;
import java.io.IOException;

public class IoStreamUtil {
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // closing quietly is the helper's purpose
            }
        }
    }
}
