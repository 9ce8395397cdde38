// Stand-in for the config framework's message kind: config (edit) or RPC.
package com.huawei.campus.acm.device.config.model;

public enum ConfigType {
    COMMON,
    RPC
}
