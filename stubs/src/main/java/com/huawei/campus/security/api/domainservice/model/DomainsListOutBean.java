// Stand-in for the security service's domain (tenant) API: DomainsListOutBean, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DomainsListOutBean implements Serializable {
    private List<DomainBean> domains;
}
