package com.huawei.ar.arssid.model;

import lombok.Data;

/**
 * A domain relation of a site: the relation id and the domain id the ACL rule uses.
 */
@Data
public class DomainEntity {
    private String id;

    private String domainId;
}
