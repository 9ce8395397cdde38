// Stand-in for the security service's domain (tenant) API: DomainsOutBean, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class DomainsOutBean implements Serializable {
    private List<DomainBean> domains;
    private DomainPageInfo page;
}
