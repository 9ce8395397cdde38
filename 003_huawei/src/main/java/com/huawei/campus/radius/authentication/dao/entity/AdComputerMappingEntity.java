/*
 * JPA entity for the AD computer mapping table, one row per machine with its name, MAC, tenant and
 * first and last authentication times. A named native query on the same table returns each tenant
 * id that appears in it.
 */
package com.huawei.campus.radius.authentication.dao.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;

/**
 * A native scalar query, so it returns tenantId values rather than entity instances.
 */
@NamedNativeQueries(
        {
                @NamedNativeQuery(name = AdComputerMappingEntity.QUERY_ALL_TENANT_ID,
                        query = "select distinct tenantId from t_campus_radiusauth_adcomputermapping")
        }
)
@Entity
@Table(name = "t_campus_radiusauth_adcomputermapping")
public class AdComputerMappingEntity implements Serializable {
    // The name under which the distinct-tenant query is looked up through the persistence API.
    public static final String QUERY_ALL_TENANT_ID = "queryAllTenantId";

    private static final long serialVersionUID = -3701456377457531352L;

    // Primary key with no generation strategy, so callers must set it before saving.
    @Id
    private String id;

    private String machineName;

    private String machineMac;

    private String tenantId;

    // Stored as raw long values; the time unit is set by whoever fills them.
    private long firstAuthTime;

    private long lastAuthTime;

    public void setId(String id) {
        this.id = id;
    }

    public void setMachineName(String machineName) {
        this.machineName = machineName;
    }

    public void setMachineMac(String machineMac) {
        this.machineMac = machineMac;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setFirstAuthTime(long firstAuthTime) {
        this.firstAuthTime = firstAuthTime;
    }

    public void setLastAuthTime(long lastAuthTime) {
        this.lastAuthTime = lastAuthTime;
    }

    public String getId() {
        return id;
    }

    public String getMachineName() {
        return machineName;
    }

    public String getMachineMac() {
        return machineMac;
    }

    public String getTenantId() {
        return tenantId;
    }

    public long getFirstAuthTime() {
        return firstAuthTime;
    }

    public long getLastAuthTime() {
        return lastAuthTime;
    }
}
