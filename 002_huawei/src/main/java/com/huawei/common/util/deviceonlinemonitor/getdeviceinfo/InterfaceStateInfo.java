package com.huawei.common.util.deviceonlinemonitor.getdeviceinfo;

import java.util.Locale;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arinterfaces.rev170320.ar.ifs.config.grouping.ArInterface;

/**
 * Interface state read from a device reply. name is the device interface name. logicName is the
 * name after correlation or VDSL mapping.
 */
public class InterfaceStateInfo {
    private String name;
    private String logicName;
    private String ipv4Ip;
    /**
     * An int with default 0. The parsers in this package never set it.
     */
    private int ipv4PrefixLength;
    private String gatewayIp;
    private String ipv4IpAddressExtendType;
    private boolean connectToAc;
    private boolean forwarding;

    @Override
    public String toString() {
        // Reflection output lists every field, nulls included. The parsers log it.
        return ReflectionToStringBuilder.toString(this);
    }

    /**
     * Any prefix up to the first ':' is dropped, so "hw-ip:dhcp" is read as "dhcp" and "a:b:c" as
     * "b". The check order decides the result: dhcp and static win over the name tests, and the
     * name tests win over "negotiation", so an Atm interface with type "negotiation" yields VDSL.
     * Returns null when nothing matches.
     */
    public ArInterface.AccessType convExtendTypeToBusinessType() {
        String type = ipv4IpAddressExtendType;
        if (type != null && type.contains(":")) {
            String[] types = type.split(":");
            if (types.length > 1) {
                type = types[1];
            }
        }
        if ("dhcp".equals(type)) {
            return ArInterface.AccessType.DHCPCLIENT;
        } else if ("static".equals(type)) {
            return ArInterface.AccessType.STATICIP;
        } else if (null != name && name.toUpperCase(Locale.ENGLISH).startsWith(ArInterface.AccessType.CELLU.toString())) {
            return ArInterface.AccessType.CELLU;
        } else if (null != name && (name.startsWith("Atm") || name.startsWith("Ethernet"))) {
            return ArInterface.AccessType.VDSL;
        } else if ("negotiation".equals(type)) {
            return ArInterface.AccessType.PPPOE;
        }
        return null;
    }

    /**
     * get the value of name
     *
     * @return String
     */
    public String getName() {
        return name;
    }

    /**
     * get the value of logicName
     *
     * @return String
     */
    public String getLogicName() {
        return logicName;
    }

    /**
     * get the value of ipv4Ip
     *
     * @return String
     */
    public String getIpv4Ip() {
        return ipv4Ip;
    }

    /**
     * get the value of ipv4PrefixLength
     *
     * @return int
     */
    public int getIpv4PrefixLength() {
        return ipv4PrefixLength;
    }

    /**
     * get the value of gatewayIp
     *
     * @return String
     */
    public String getGatewayIp() {
        return gatewayIp;
    }

    /**
     * get the value of ipv4IpAddressExtendType
     *
     * @return String
     */
    public String getIpv4IpAddressExtendType() {
        return ipv4IpAddressExtendType;
    }

    /**
     * is connectToAc
     *
     * @return boolean
     */
    public boolean isConnectToAc() {
        return connectToAc;
    }

    /**
     * is forwarding.
     * @return boolean
     */
    public boolean isForwarding() {
        return forwarding;
    }

    /**
     * set the value of name
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * set the value of logicName
     *
     * @param logicName logicName
     */
    public void setLogicName(String logicName) {
        this.logicName = logicName;
    }

    /**
     * set the value of ipv4Ip
     *
     * @param ipv4Ip ipv4Ip
     */
    public void setIpv4Ip(String ipv4Ip) {
        this.ipv4Ip = ipv4Ip;
    }

    /**
     * set the value of ipv4PrefixLength
     *
     * @param ipv4PrefixLength ipv4PrefixLength
     */
    public void setIpv4PrefixLength(int ipv4PrefixLength) {
        this.ipv4PrefixLength = ipv4PrefixLength;
    }

    /**
     * set the value of gatewayIp
     *
     * @param gatewayIp gatewayIp
     */
    public void setGatewayIp(String gatewayIp) {
        this.gatewayIp = gatewayIp;
    }

    /**
     * setIpv4IpAddressExtendType
     *
     * @param ipv4IpAddressExtendType ipv4IpAddressExtendType
     */
    public void setIpv4IpAddressExtendType(String ipv4IpAddressExtendType) {
        this.ipv4IpAddressExtendType = ipv4IpAddressExtendType;
    }

    /**
     * set the value of connectToAc
     *
     * @param connectToAc connectToAc
     */
    public void setConnectToAc(boolean connectToAc) {
        this.connectToAc = connectToAc;
    }

    /**
     * setForwarding
     * @param forwarding forwarding
     */
    public void setForwarding(boolean forwarding) {
        this.forwarding = forwarding;
    }
}
