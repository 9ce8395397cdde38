/*
 * Carries a list of AccessVlan entries with an error code and message; Lombok @Data generates the
 * accessors.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class AccessVlanInfo implements Serializable {
    private List<AccessVlan> data;

    private String errCode;

    private String errMsg;
}
