/*
 * Serializable data holder for one subnet: IPv4 and IPv6 addressing, VLAN settings, DHCP and
 * snooping switches, plus its segments, IP resources and device ports. Lombok's @Data generates
 * the getters, setters, equals, hashCode and toString, so the class carries no logic of its own
 * and every field is plainly readable and writable.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.entity;

import com.huawei.campus.fabric.virtual.network.model.vn.enumeration.OperationType;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.SubnetVlanType;

import lombok.Data;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * subnet entity
 *
 */
@Data
public class Subnet implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;

    private String extLinkId;

    private long scale;

    private BigInteger scaleV6;

    private int beginVlan;

    private String beginIp;

    private String beginIpV6;

    private int amount;

    private DhcpMode dhcpMode;

    private boolean dhcpSnoopingEnable;

    private boolean mdnsSnoopingEnable;

    private boolean ndSnoopingEnable;

    private boolean ipsgEnable;

    private boolean daiEnable;

    private boolean vlanReauthEnable;

    private SubnetVlanType vlanType;

    private String vlanPoolName;

    /**
     * Starts as an empty HashMap, so a new Subnet can take segments without a null check; the
     * generated setter can still replace it, even with null.
     */
    private Map<String, Segment> segments = new HashMap<String, Segment>();

    private List<IpRes> ipRess;

    private List<DevicePort> devicePorts;

    private String tenantId;

    private OperationType autoType;
}
