/*
 * Carries one segment of a subnet query result as a JAXB root element. It holds IPv4 and IPv6
 * prefix and gateway strings, DHCP mode, DNS server list, VLAN number and type, status,
 * description, error text and five on/off feature flags. With access type NONE, only the
 * @XmlElement fields are bound, so the getters and setters play no part in the XML. The int and
 * boolean fields start at 0 and false, so an unset value cannot be told apart from one set to 0 or
 * false.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.query.dto;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.NONE)
public class QuerySegmentDto
{
    @XmlElement
    private String id;

    /**
     * Kept as a separate identifier next to id, and set and read on its own.
     */
    @XmlElement
    private String v6Id;

    @XmlElement
    private String name;

    @XmlElement
    private String ipPrefix;

    @XmlElement
    private String gateway;

    // IPv6 Prefix
    @XmlElement
    private String ipPrefixV6;

    // IPV6 Gateway
    @XmlElement
    private String gatewayV6;

    /**
     * The three enum-typed fields (dhcpMode, vlanType, status) stay null until their setters are
     * called.
     */
    @XmlElement
    private DhcpMode dhcpMode;

    @XmlElement
    private List<String> dnsIps;

    /**
     * Because vlan is a primitive, it is always written, and it shows 0 when no setter has been
     * called.
     */
    @XmlElement
    private int vlan;

    @XmlElement
    private SubnetVlanType vlanType;

    @XmlElement
    private StatusType status;

    @XmlElement
    private String descp;

    @XmlElement
    private String errorMessage;

    /**
     * The five flag fields from here on are primitives, so each one is always written and is false
     * by default.
     */
    @XmlElement
    private boolean dhcpSnoopingEnable;

    @XmlElement
    private boolean mdnsSnoopingEnable;

    @XmlElement
    private boolean ndSnoopingEnable;

    @XmlElement
    private boolean ipsgEnable;

    @XmlElement
    private boolean daiEnable;

    @Override
    public String toString()
    {
        // Shows only id, ipPrefix, gateway, vlan, vlanType, status and errorMessage, so log output
        // does not include name, the IPv6 fields, DHCP mode, DNS servers, description or the
        // flags.
        return "QuerySegmentDto [id=" + id + ", ipPrefix=" + ipPrefix + ", gateway=" + gateway + ", vlan=" + vlan
                + ", vlanType=" + vlanType + ", status=" + status + ", errorMessage=" + errorMessage + "]";
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setV6Id(String v6Id)
    {
        this.v6Id = v6Id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setIpPrefix(String ipPrefix)
    {
        this.ipPrefix = ipPrefix;
    }

    public void setGateway(String gateway)
    {
        this.gateway = gateway;
    }

    public void setIpPrefixV6(String ipPrefixV6)
    {
        this.ipPrefixV6 = ipPrefixV6;
    }

    public void setGatewayV6(String gatewayV6)
    {
        this.gatewayV6 = gatewayV6;
    }

    public void setDhcpMode(DhcpMode dhcpMode)
    {
        this.dhcpMode = dhcpMode;
    }

    /**
     * Keeps the caller's list by reference without copying it, so later changes to that list show
     * up in this object.
     */
    public void setDnsIps(List<String> dnsIps)
    {
        this.dnsIps = dnsIps;
    }

    /**
     * Takes any int with no range check, so a negative or out-of-range VLAN number is stored as it
     * is.
     */
    public void setVlan(int vlan)
    {
        this.vlan = vlan;
    }

    public void setVlanType(SubnetVlanType vlanType)
    {
        this.vlanType = vlanType;
    }

    public void setStatus(StatusType status)
    {
        this.status = status;
    }

    public void setDescp(String descp)
    {
        this.descp = descp;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public void setDhcpSnoopingEnable(boolean dhcpSnoopingEnable)
    {
        this.dhcpSnoopingEnable = dhcpSnoopingEnable;
    }

    public void setMdnsSnoopingEnable(boolean mdnsSnoopingEnable)
    {
        this.mdnsSnoopingEnable = mdnsSnoopingEnable;
    }

    public void setNdSnoopingEnable(boolean ndSnoopingEnable)
    {
        this.ndSnoopingEnable = ndSnoopingEnable;
    }

    public void setIpsgEnable(boolean ipsgEnable)
    {
        this.ipsgEnable = ipsgEnable;
    }

    public void setDaiEnable(boolean daiEnable)
    {
        this.daiEnable = daiEnable;
    }

    public String getId()
    {
        return id;
    }

    public String getV6Id()
    {
        return v6Id;
    }

    public String getName()
    {
        return name;
    }

    public String getIpPrefix()
    {
        return ipPrefix;
    }

    public String getGateway()
    {
        return gateway;
    }

    public String getIpPrefixV6()
    {
        return ipPrefixV6;
    }

    public String getGatewayV6()
    {
        return gatewayV6;
    }

    public DhcpMode getDhcpMode()
    {
        return dhcpMode;
    }

    /**
     * Returns the stored reference, or null if no list was ever set.
     */
    public List<String> getDnsIps()
    {
        return dnsIps;
    }

    public int getVlan()
    {
        return vlan;
    }

    public SubnetVlanType getVlanType()
    {
        return vlanType;
    }

    public StatusType getStatus()
    {
        return status;
    }

    public String getDescp()
    {
        return descp;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    /**
     * The flag getters use the is prefix that fits boolean properties, and each returns false
     * until its setter is called.
     */
    public boolean isDhcpSnoopingEnable()
    {
        return dhcpSnoopingEnable;
    }

    public boolean isMdnsSnoopingEnable()
    {
        return mdnsSnoopingEnable;
    }

    public boolean isNdSnoopingEnable()
    {
        return ndSnoopingEnable;
    }

    public boolean isIpsgEnable()
    {
        return ipsgEnable;
    }

    public boolean isDaiEnable()
    {
        return daiEnable;
    }
}
