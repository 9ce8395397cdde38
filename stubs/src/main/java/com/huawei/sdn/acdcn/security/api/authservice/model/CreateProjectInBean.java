// Stand-in for the auth service's client model: create a project.
package com.huawei.sdn.acdcn.security.api.authservice.model;

import lombok.Data;

@Data
public class CreateProjectInBean {
    private CreateProjectInProjectBean project;
}
