/*
 * Links two nodes by localNodeId and peerNodeId, tagged with a TopoLinkType; accessors come from
 * Lombok.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;

@Data
public class TopoLinkDto implements Serializable {
    private String localNodeId;

    private String peerNodeId;

    private TopoLinkType topoLinkType;
}
