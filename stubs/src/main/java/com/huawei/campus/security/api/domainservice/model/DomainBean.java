// Stand-in for the security service's domain (tenant) API: DomainBean, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DomainBean implements Serializable {
    private String id;
    private String name;
    private String parentId;
    private String type;
}
