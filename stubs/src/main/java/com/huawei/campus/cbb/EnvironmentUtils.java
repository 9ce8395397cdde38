// Stand-in for the platform's deployment facts: this node is the whole cluster.
package com.huawei.campus.cbb;

public final class EnvironmentUtils {
    private EnvironmentUtils() {
    }

    public static int getNodeCount() {
        return 1;
    }
}
