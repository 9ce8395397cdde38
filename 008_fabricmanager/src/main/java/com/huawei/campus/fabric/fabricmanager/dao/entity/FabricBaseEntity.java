package com.huawei.campus.fabric.fabricmanager.dao.entity;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric base entity.
 *
 */
@MappedSuperclass
public class FabricBaseEntity implements Serializable {

    private static final Logger log = LoggerFactory.getLogger(FabricBaseEntity.class);

    private static final long serialVersionUID = 9217593945465091774L;

    /**
     * Fields in this mapped superclass become columns of each entity table that extends it.
     */
    @Id
    protected String id;

    @Column(name = "name")
    protected String name;

    @Column(name = "tenant_id")
    protected String tenantId;

    @Column(name = "sync_time")
    protected Long syncTime;

    /**
     * Compare the sync time of the entity with the given update time.
     *
     * @param updateTime update time stamp
     * @return true or false
     */
    public boolean ifNeedRefreshBySync(Long updateTime) {
        // && binds tighter than ||. A null syncTime always needs a refresh. A null updateTime
        // never does once syncTime is set. Example: syncTime 100 with updateTime 100 gives false,
        // and with 101 gives true.
        boolean ifNeedRefresh = this.syncTime == null || updateTime != null && this.syncTime < updateTime;
        if (!ifNeedRefresh) {
            // Logged at warn level every time a refresh is skipped.
            log.warn("No need to refresh device or site info with timestamp {} and {} for {}", this.syncTime,
                updateTime, this.id);
        }
        return ifNeedRefresh;
    }

    /**
     * setId
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setName
     *
     * @param name name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setTenantId
     *
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * setSyncTime
     *
     * @param syncTime syncTime
     */
    public void setSyncTime(Long syncTime) {
        this.syncTime = syncTime;
    }

    /**
     * getId
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * getName
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * getTenantId
     *
     * @return tenantId
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * getSyncTime
     *
     * @return syncTime
     */
    public Long getSyncTime() {
        return syncTime;
    }
}
