// Stand-in for the security service's domain (tenant) API: DomainTagsInBean, with the members the licence manager calls.
package com.huawei.campus.security.api.domainservice.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class DomainTagsInBean implements Serializable {
    public void addTagsItem(CreateDomainTagBean tagsItem) {
        
    }
}
