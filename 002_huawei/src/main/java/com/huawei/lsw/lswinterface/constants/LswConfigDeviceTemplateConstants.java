/*
 * Holds paired English and Chinese texts for an Eth-Trunk0 configuration conflict; the private
 * constructor blocks instantiation.
 */
package com.huawei.lsw.lswinterface.constants;

public final class LswConfigDeviceTemplateConstants {


    public static final String ETH_TRUNK_ZERO_CONFIG_CONFLICT_EN = "Eth-Trunk0 config conflict.";

    public static final String ETH_TRUNK_ZERO_CONFIG_CONFLICT_CN = "Eth-Trunk0配置冲突。";


    private LswConfigDeviceTemplateConstants() {
    }
}
