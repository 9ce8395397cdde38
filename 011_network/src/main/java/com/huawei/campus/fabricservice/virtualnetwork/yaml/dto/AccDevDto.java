/*
 * An access device with its site, name, operation type and list of access ports.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class AccDevDto implements Serializable {
    private List<AccessPortDto> accessPortList;

    private String devId;

    private String name;

    private OptType optType;

    private String siteName;
}
