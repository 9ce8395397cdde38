package com.huawei.common.sysname.model;

/**
 * 设备名称配置: the handler takes the name from the device itself and reads no field of the body.
 *
 */
public class SysnameConfig {
}
