package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import lombok.Data;
import java.util.List;

@Data
public class LogicSwitchElementDto {
    private Object bd;

    private List<LogicPortElementDeviceDto> devices;

    private String id;

    private String name;

    private List<String> subnet;

    private TopoNodeType topoNodeType;

    private Integer vlan;

    private Object vni;
}
