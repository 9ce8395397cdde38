// Stand-in for the security service's domain (tenant) API: DomainTag, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DomainTag implements Serializable {
    private String key;
    private String value;
}
