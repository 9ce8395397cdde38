/*
 * Serializable pair of a licence series and a name, with Lombok-generated accessors and equals.
 */
package com.huawei.campus.acm.branchlicensemgr.dao.infinispan.entity;

import java.io.Serializable;

import lombok.Data;

@Data
public class SubSplitPackageCacheEntity implements Serializable {
    private String licenseSeries;
    private String name;
}
