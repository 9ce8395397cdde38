/*
 * Serializable bean: id, name, description, an AccDevDto list, an OptType, a SecuAccType in
 * svcType and an ObjInfo for the virtual network.
 */
package com.huawei.campus.fabricservice.virtualnetwork.yaml.dto;

import java.io.Serializable;

import lombok.Data;
import java.util.List;

@Data
public class UserAccessDto implements Serializable {
    private List<AccDevDto> accDevs;

    private String description;

    private String id;

    private String name;

    private OptType optType;

    private SecuAccType svcType;

    private ObjInfo virtualNetwork;
}
