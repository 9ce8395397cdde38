/*
 * Holds one device's cached attributes as a serializable bean, on top of whatever DeleteDetails
 * carries. Every field is a private value with a matching getter and setter that neither checks
 * nor converts its input, so the class keeps no invariants of its own. Jackson's NON_EMPTY setting
 * leaves null and empty values out of the JSON it writes, so a string field that was never set is
 * absent rather than written as null. toString prints only a chosen subset of the fields.
 */
package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * 设备缓存实体
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AcmDeviceEntityCache extends DeleteDetails implements Serializable
{
    /**
     * Fixed so serialized instances stay readable after recompiling; changing it makes Java
     * deserialization of instances written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2873365688295492314L;

    private String id;

    private String accessDeviceId;

    private String apType;

    private String ssid;

    private String deviceGroupId;

    private String authGroupId;

    private String authGroupBsid;

    private String tenantId;

    private String deviceIp;

    private String mac;

    private String esn;

    private String type;

    private String deviceName;

    /**
     * Primitive, so an unset status reads as 0 and cannot be told apart from a status explicitly
     * set to 0.
     */
    private int status;

    private String centralApEsn;

    /**
     * The accessors are isLegalLicenseFlag and setLegalLicenseFlag, so bean-property tools such as
     * Jackson name this property legalLicenseFlag, not isLegalLicenseFlag; renaming the field
     * alone does not change that name.
     */
    private boolean isLegalLicenseFlag;

    private String devName;

    private String ip;

    private int accountPeriod;

    private String deviceSeries;

    private String deviceVendorSeries;

    private boolean natCoaDM;

    /**
     * Boxed, unlike the other numeric fields, so it stays null when never set.
     */
    private Integer coaType;

    private String devProfileId;

    private String softwareVersion;

    /**
     * Lists only some fields: accessDeviceId, authGroupId, authGroupBsid, mac, devName, ip,
     * deviceSeries, deviceVendorSeries, natCoaDM, coaType and devProfileId are left out, so two
     * entries differing only in those print the same; the license flag appears under the label
     * isLegalLicense.
     */
    @Override
    public String toString()
    {
        return "AcmDeviceEntityCache [id=" + id + ", apType=" + apType + ", ssid=" + ssid + ", deviceGroupId="
               + deviceGroupId + ", tenantId=" + tenantId + ", deviceIp=" + deviceIp + ", esn=" + esn + ", type=" + type
               + ", deviceName=" + deviceName + ", status=" + status + ", centralApEsn=" + centralApEsn
               + ", isLegalLicense=" + isLegalLicenseFlag + ", accountPeriod=" + accountPeriod + ", softwareVersion="
               + softwareVersion + "]";
    }

    public String getId()
    {
        return id;
    }

    public String getAccessDeviceId()
    {
        return accessDeviceId;
    }

    public String getApType()
    {
        return apType;
    }

    public String getSsid()
    {
        return ssid;
    }

    public String getDeviceGroupId()
    {
        return deviceGroupId;
    }

    public String getAuthGroupId()
    {
        return authGroupId;
    }

    public String getAuthGroupBsid()
    {
        return authGroupBsid;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public String getDeviceIp()
    {
        return deviceIp;
    }

    public String getMac()
    {
        return mac;
    }

    public String getEsn()
    {
        return esn;
    }

    public String getType()
    {
        return type;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public int getStatus()
    {
        return status;
    }

    public String getCentralApEsn()
    {
        return centralApEsn;
    }

    public boolean isLegalLicenseFlag()
    {
        return isLegalLicenseFlag;
    }

    public String getDevName()
    {
        return devName;
    }

    public String getIp()
    {
        return ip;
    }

    public int getAccountPeriod()
    {
        return accountPeriod;
    }

    public String getDeviceSeries()
    {
        return deviceSeries;
    }

    public String getDeviceVendorSeries()
    {
        return deviceVendorSeries;
    }

    /**
     * Boolean getter with the is prefix, so the property name is natCoaDM and an unset value reads
     * as false.
     */
    public boolean isNatCoaDM()
    {
        return natCoaDM;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * when it is null.
     */
    public Integer getCoaType()
    {
        return coaType;
    }

    public String getDevProfileId()
    {
        return devProfileId;
    }

    public String getSoftwareVersion()
    {
        return softwareVersion;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setAccessDeviceId(String accessDeviceId)
    {
        this.accessDeviceId = accessDeviceId;
    }

    public void setApType(String apType)
    {
        this.apType = apType;
    }

    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }

    public void setDeviceGroupId(String deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    public void setAuthGroupId(String authGroupId)
    {
        this.authGroupId = authGroupId;
    }

    public void setAuthGroupBsid(String authGroupBsid)
    {
        this.authGroupBsid = authGroupBsid;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public void setDeviceIp(String deviceIp)
    {
        this.deviceIp = deviceIp;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setEsn(String esn)
    {
        this.esn = esn;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void setCentralApEsn(String centralApEsn)
    {
        this.centralApEsn = centralApEsn;
    }

    /**
     * The setter name drops the is prefix of the field, pairing with isLegalLicenseFlag to form
     * the legalLicenseFlag property.
     */
    public void setLegalLicenseFlag(boolean isLegalLicenseFlag)
    {
        this.isLegalLicenseFlag = isLegalLicenseFlag;
    }

    public void setDevName(String devName)
    {
        this.devName = devName;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setAccountPeriod(int accountPeriod)
    {
        this.accountPeriod = accountPeriod;
    }

    public void setDeviceSeries(String deviceSeries)
    {
        this.deviceSeries = deviceSeries;
    }

    public void setDeviceVendorSeries(String deviceVendorSeries)
    {
        this.deviceVendorSeries = deviceVendorSeries;
    }

    public void setNatCoaDM(boolean natCoaDM)
    {
        this.natCoaDM = natCoaDM;
    }

    public void setCoaType(Integer coaType)
    {
        this.coaType = coaType;
    }

    public void setDevProfileId(String devProfileId)
    {
        this.devProfileId = devProfileId;
    }

    /**
     * Like every setter here, stores the argument exactly as given, null included.
     */
    public void setSoftwareVersion(String softwareVersion)
    {
        this.softwareVersion = softwareVersion;
    }
}
