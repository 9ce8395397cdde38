// Stand-in for the security service's domain (tenant) API: CreateDomainTagBean, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class CreateDomainTagBean implements Serializable {
    private String key;
    private String value;
}
