package com.huawei.lsw.lswpgm.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.lswpgm.business.Pgm;

/**
 * 模板类
 *
 */
public class PgmConfig {
    /**
     * 设备id
     */
    private String deviceId;

    private String deviceName;

    /**
     * 设备esn
     */
    private String deviceEsn;

    /**
     * 主服务ip地址
     */
    private String masterIp;

    /**
     * 主服务端口
     */
    private String masterPort;

    /**
     * 备服务ip地址
     */
    private String slaveIp;

    /**
     * 备服务端口
     */
    private String slavePort;

    /**
     * VPN实例
     */
    private String vpnInstance;

    /**
     * 密码
     */
    private String password;

    /**
     * 源地址
     */
    private String sourceIp;

    /**
     * 构造函数
     *
     * @param pgm pgm对象
     * @param isInfoRequest isInfoRequest
     */
    public PgmConfig(Pgm pgm, boolean isInfoRequest) {
        // When pgm is null, every field stays null, including password.
        if (pgm != null) {
            deviceId = pgm.getDeviceId();
            deviceName = pgm.getDeviceName();
            deviceEsn = pgm.getDeviceEsn();
            masterIp = pgm.getMasterIp();
            masterPort = pgm.getMasterPort();
            slaveIp = pgm.getSlaveIp();
            slavePort = pgm.getSlavePort();
            vpnInstance = pgm.getVpnInstance();
            // Only info requests copy the real password out of the Pgm wrapper. All other requests
            // get an empty string, so list responses never carry it.
            if (isInfoRequest) {
                // The generated Pgm type wraps the password, so getValue() unwraps it to the plain
                // string.
                password = pgm.getPassword().getValue();
            } else {
                password = "";
            }
            sourceIp = pgm.getSourceIp();
        }
    }

    /**
     * Password is left out on purpose, so this object can be logged. Keep it out when adding
     * fields.
     */
    @Override
    public String toString() {
        // The label reads "LswPgmConfig" although this class is PgmConfig. Log parsing that
        // matches this prefix depends on it.
        return "LswPgmConfig [deviceId=" + deviceId + ", deviceName=" + deviceName + ", deviceEsn=" + deviceEsn
            + ", masterIp=" + masterIp + ", masterPort=" + masterPort + ", slaveIp=" + slaveIp + ", slavePort="
            + slavePort + ", vpnInstance=" + vpnInstance + ", sourceIp=" + sourceIp + "]";
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * 获取设备名称
     *
     * @return 设备名称
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 获取设备esn
     *
     * @return 设备esn
     */
    public String getDeviceEsn() {
        return deviceEsn;
    }

    /**
     * 获取主服务ip
     *
     * @return 主服务ip
     */
    public String getMasterIp() {
        return masterIp;
    }

    /**
     * 获取主服务端口
     *
     * @return 主服务端口
     */
    public String getMasterPort() {
        return masterPort;
    }

    /**
     * 获取备服务ip
     *
     * @return 备服务ip
     */
    public String getSlaveIp() {
        return slaveIp;
    }

    /**
     * 获取备服务端口
     *
     * @return 备服务端口
     */
    public String getSlavePort() {
        return slavePort;
    }

    /**
     * 获取vpn实例
     *
     * @return vpn实例
     */
    public String getVpnInstance() {
        return vpnInstance;
    }

    /**
     * 获取密码
     *
     * @return 密码
     */
    public String getPassword() {
        // Returns an empty string for non-info requests and null when built from a null Pgm.
        return password;
    }

    /**
     * 获取源地址
     *
     * @return 源地址
     */
    public String getSourceIp() {
        return sourceIp;
    }

    /**
     * 设置设备id
     *
     * @param deviceId 设备id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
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
     * 设置设备esn
     *
     * @param deviceEsn 设备esn
     */
    public void setDeviceEsn(String deviceEsn) {
        this.deviceEsn = deviceEsn;
    }

    /**
     * 设置主服务ip
     *
     * @param masterIp 主服务ip
     */
    public void setMasterIp(String masterIp) {
        this.masterIp = masterIp;
    }

    /**
     * 设置主服务端口
     *
     * @param masterPort 主服务端口
     */
    public void setMasterPort(String masterPort) {
        this.masterPort = masterPort;
    }

    /**
     * 设置备服务ip
     *
     * @param slaveIp 备服务ip
     */
    public void setSlaveIp(String slaveIp) {
        this.slaveIp = slaveIp;
    }

    /**
     * 设置备服务端口
     *
     * @param slavePort 备服务端口
     */
    public void setSlavePort(String slavePort) {
        this.slavePort = slavePort;
    }

    /**
     * 设置vpn实例
     *
     * @param vpnInstance vpn实例
     */
    public void setVpnInstance(String vpnInstance) {
        this.vpnInstance = vpnInstance;
    }

    /**
     * 设置密码
     *
     * @param password 密码
     */
    public void setPassword(String password) {
        this.password = password;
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
