/*
 * Serializable holder of a status keyed by id, with Lombok-generated accessors, equals and
 * hashCode.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class BranchStatusCacheEntity implements Serializable {
    private String id;
    private String status;
}
