// Stand-in for the profile service's client model: a data object as its callers use it.
package com.huawei.campus.profile.client.model;

import lombok.Data;
import java.util.List;

@Data
public class SecurityGroupParam {
    private String id;

    private String description;

    private Integer groupId;

    private Object groupType;

    private List<StaticIpDto> ipList;

    private String name;
}
