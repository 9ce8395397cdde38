// Stand-in for the auth service's client model: the project to create.
package com.huawei.sdn.acdcn.security.api.authservice.model;

import lombok.Data;

import java.util.List;

@Data
public class CreateProjectInProjectBean {
    private String id;

    private String name;

    private String parentId;

    private String groupId;

    private List<String> tags;
}
