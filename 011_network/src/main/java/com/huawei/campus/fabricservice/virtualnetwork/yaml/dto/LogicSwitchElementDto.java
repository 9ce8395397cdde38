/*
 * Serializable bean pairing a node's id, name and type with a device list, subnet strings and two
 * boxed Integer numbers; Lombok @Data generates accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class LogicSwitchElementDto implements Serializable {
    private Object bd;

    private List<LogicPortElementDeviceDto> devices;

    private String id;

    private String name;

    private List<String> subnet;

    private TopoNodeType topoNodeType;

    private Integer vlan;

    private Integer vni;
}
