// Stand-in for the security service's domain (tenant) API: DomainPageInfo, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DomainPageInfo implements Serializable {
    private long total;
}
