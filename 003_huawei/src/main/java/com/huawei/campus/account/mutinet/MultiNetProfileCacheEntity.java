/*
 * Holds one cached multi-net profile, with Lombok generating its accessors.
 */
package com.huawei.campus.account.mutinet;

import javax.persistence.Id;

import lombok.Data;

/**
 * 多网配置查询实体
 *
 */
@Data
public class MultiNetProfileCacheEntity {
    private static final long serialVersionUID = 1L;

    @Id
    private String id;

    private String tenantId;

    private String netName;

    private String netDomain;

    private String netRole;

    /**
     * Builds "tenantId_id", the same shape that get and remove build, so a saved entity is found
     * by get(tenantId, id).
     */
    public String buildCacheKey() {
        return this.tenantId + "_" + this.id;
    }

}
