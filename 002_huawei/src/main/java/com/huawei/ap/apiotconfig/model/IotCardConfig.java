/*
 * Holds one IoT card's interface settings: servers, ports, trusted host, shared key, protocol,
 * status and VLAN. Lombok's @Data supplies accessors, equals, hashCode and toString.
 */
package com.huawei.ap.apiotconfig.model;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 功能描述 : IOT 单板接口配置
 *
 */
@Data
public class IotCardConfig {
    private Boolean cardConfigured;
    private String cardName;
    private String portType;
    /**
     * Starts as an empty list, while the other fields start as null.
     */
    private List<IotServer1Config> iotServer1Config = new ArrayList<>();
    private String iotServer2;
    private Integer port2;
    private String trustedHostAddress;
    /**
     * Left out of the generated toString, so the key does not appear in printed text.
     */
    @ToString.Exclude
    private String shareKey;
    private String communicationProtocol;
    private Boolean administrativeStatus;
    private String defaultVlan;
    private Integer communicationPort;
    private Integer extCommunicationPort;
    private String description;

}
