// Stand-in for the cipher service's key kinds: a node-local key and a key shared by the cluster.
package com.huawei.bsp.encrypt.cbb;

public enum KeyType {
    LOCAL,
    SHARE
}
