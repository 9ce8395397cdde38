/*
 * Output of secure access: the wired user accesses as a list plus one wireless access. Lombok
 * @Data generates the accessors, equals, hashCode and toString.
 */
package com.huawei.campus.fabric.virtual.network.model.vn.dto;

import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.UserAccessDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 安全接入类接出dto
 *
 */
@Data
public class SecuAccDto implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<UserAccessDto> wiredUserAccesses;

    private UserAccessDto wirelessUserAccess;
}
