/*
 * Holds just a device name and source IP taken from a Pgm, for log text. toString gives
 * "[deviceName=..., sourceIp=...]". The no-argument constructor and setters let callers fill it
 * without a Pgm.
 */
package com.huawei.lsw.lswpgm.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;

/**
 * 源地址模板日志对象
 *
 */
public class SourceIpLogObject {
    private String deviceName;

    private String sourceIp;

    /**
     * 构造函数
     *
     * @param pgm pgm模板对象
     */
    public SourceIpLogObject(Pgm pgm) {
        // With a null Pgm both fields stay null, and toString then prints "null" for each.
        if (pgm != null) {
            deviceName = pgm.getDeviceName();
            sourceIp = pgm.getSourceIp();
        }
    }

    @Override
    public String toString() {
        return "[deviceName=" + deviceName + ", sourceIp=" + sourceIp + "]";
    }

    /**
     * 无参构造函数
     */
    public SourceIpLogObject() {}

    /**
     *  获取设备名称
     *
     * @return deviceName 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取源地址
     *
     * @return sourceIp 源地址
     */
    public String getSourceIp() {
        return sourceIp;
    }

    /**
     * 设置设备名称
     *
     * @param deviceName 设备名称
     */
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * 设置源地址
     *
     * @param sourceIp 源地址
     */
    public void setSourceIp(String sourceIp) {
        this.sourceIp = sourceIp;
    }
}
