/*
 * One interface entry: id, name, description, authMode and three vlan-named strings, plus a list
 * of VNInfoDto; Lombok @Data generates accessors.
 */
package com.huawei.campus.fabric.device.vn.info.northbound.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class IfInfoDto implements Serializable {
    private String authMode;

    private String ifDescription;

    private String ifId;

    private String ifName;

    private String pVlan;

    private String tagVlan;

    private List<VNInfoDto> vnInfoList;

    private String voiceVlan;
}
