// Stand-in for the security service's domain (tenant) API: DomainOutBean, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DomainOutBean implements Serializable {
    private DomainBean domain;
}
