package com.huawei.secospace.component.policycenter.domain;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Device binding information (device IP, VLAN and port)
 *
 */
public class BindDeviceInfoEntity implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -1878599319007048022L;

    /**
     * Device IP. Null and an empty string are treated alike here, as they are for vlan and port in
     * isEmpty, hashCode and equals.
     */
    private String deviceIp;
    /**
     * vlan
     */
    private String vlan;

    /**
     * port
     */
    private String port;

    /**
     * isEmpty
     *
     * @param bindDeviceInfo BindDeviceInfoEntity
     * @return boolean
     */
    public static boolean isEmpty(BindDeviceInfoEntity bindDeviceInfo) {
        // A null entity counts as empty, so callers can test a possibly missing binding in one
        // call.
        if (bindDeviceInfo == null) {
            return true;
        }

        // A non-null entity is empty only when all three fields are null or empty.
        if (bindDeviceInfo.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * isEmpty
     *
     * @return boolean
     */
    public boolean isEmpty() {
        // A single non-empty field makes the binding non-empty. StringUtils.isEmpty does not trim,
        // so a value of " " counts as set.
        return StringUtils.isEmpty(deviceIp) && StringUtils.isEmpty(vlan) && StringUtils.isEmpty(port);
    }

    /**
     * hash code
     *
     * @return int
     */
    @Override
    public int hashCode() {
        // defaultString maps null to an empty string, so null and empty fields hash alike. This
        // must stay in step with equals.
        return Objects.hash(StringUtils.defaultString(deviceIp),
                StringUtils.defaultString(vlan),
                StringUtils.defaultString(port));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BindDeviceInfoEntity that = (BindDeviceInfoEntity) o;
        // Fields compare with null read as empty, so (null, "10", null) equals ("", "10", "").
        return StringUtils.defaultString(deviceIp).equals(StringUtils.defaultString(that.getDeviceIp()))
                && StringUtils.defaultString(vlan).equals(StringUtils.defaultString(that.getVlan()))
                && StringUtils.defaultString(port).equals(StringUtils.defaultString(that.getPort()));
    }

    @Override
    public String toString() {
        return "BindDeviceInfo{"
                + "deviceIp='" + deviceIp + '\''
                + ", vlan=" + vlan
                + ", port='" + port + '\''
                + '}';
    }

    /**
     * get device IP
     *
     * @return string
     */
    public String getDeviceIp() {
        return deviceIp;
    }

    /**
     * get vlan
     *
     * @return string
     */
    public String getVlan() {
        return vlan;
    }

    /**
     * get port
     *
     * @return string
     */
    public String getPort() {
        return port;
    }

    /**
     * Set the current device IP value
     *
     * @param deviceIp Current device IP value
     */
    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * Set the current vlan value
     *
     * @param vlan Current vlan value
     */
    public void setVlan(String vlan) {
        this.vlan = vlan;
    }

    /**
     * Set the current port value
     *
     * @param port Current port value
     */
    public void setPort(String port) {
        this.port = port;
    }

    /**
     * BindDevice Info
     */
    public BindDeviceInfoEntity() {
        super();
    }

    /**
     * bind device info
     *
     * @param deviceIp string
     * @param vlan string
     * @param port string
     */
    public BindDeviceInfoEntity(String deviceIp, String vlan, String port) {
        this.deviceIp = deviceIp;
        this.vlan = vlan;
        this.port = port;
    }
}
