package com.huawei.campus.fabric.virtual.network.service.action.ext.common;

import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayDeviceEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holder for external gateway device entities, grouped by the change to apply to them, plus the
 * old VLAN list. Each list is null until its first item is added or it is set, so callers must
 * null-check every getter.
 */
public class ConnInterfaceInfo {
    private List<ExternalGatewayDeviceEntity> addEntity;

    private List<ExternalGatewayDeviceEntity> delEntity;

    private List<ExternalGatewayDeviceEntity> extGwUpdateEntity;

    private List<ExternalGatewayDeviceEntity> connIntUpdateEntity;

    private List<String> oldVlans;

    private List<ExternalGatewayDeviceEntity> saveEntity;

    /**
     * add data to container addEntity
     *
     * @param item
     */
    public void addOneItem4Add(ExternalGatewayDeviceEntity item) {
        // The list is created lazily, so getAddEntity() returns null, not an empty list, when
        // nothing was added.
        if (Objects.isNull(addEntity)) {
            addEntity = new ArrayList<>();
        }
        addEntity.add(item);
    }

    /**
     * add data to container delEntity
     *
     * @param item
     */
    public void addOneItem4del(ExternalGatewayDeviceEntity item) {
        if (Objects.isNull(delEntity)) {
            delEntity = new ArrayList<>();
        }
        delEntity.add(item);
    }

    /**
     * add data to container extGwUpdateEntity
     *
     * @param item
     */
    public void addOneItem4ExtGwUpdate(ExternalGatewayDeviceEntity item) {
        if (Objects.isNull(extGwUpdateEntity)) {
            extGwUpdateEntity = new ArrayList<>();
        }
        extGwUpdateEntity.add(item);
    }

    /**
     * add data to container connIntUpdateEntity
     *
     * @param item
     */
    public void addOneItem4ConnIntUpdate(ExternalGatewayDeviceEntity item) {
        if (Objects.isNull(connIntUpdateEntity)) {
            connIntUpdateEntity = new ArrayList<>();
        }
        connIntUpdateEntity.add(item);
    }

    /**
     * Get addEntity
     *
     * @return addEntity which type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public List<ExternalGatewayDeviceEntity> getAddEntity() {
        // May be null when nothing was added or set.
        return addEntity;
    }

    /**
     * Get delEntity
     *
     * @return delEntity which type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public List<ExternalGatewayDeviceEntity> getDelEntity() {
        return delEntity;
    }

    /**
     * Get extGwUpdateEntity
     *
     * @return extGwUpdateEntity which type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public List<ExternalGatewayDeviceEntity> getExtGwUpdateEntity() {
        return extGwUpdateEntity;
    }

    /**
     * Get connIntUpdateEntity
     *
     * @return connIntUpdateEntity which type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public List<ExternalGatewayDeviceEntity> getConnIntUpdateEntity() {
        return connIntUpdateEntity;
    }

    /**
     * Get oldVlans
     *
     * @return oldVlans which type is List&lt;String&gt;
     */
    public List<String> getOldVlans() {
        return oldVlans;
    }

    /**
     * Get saveEntity
     *
     * @return saveEntity which type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public List<ExternalGatewayDeviceEntity> getSaveEntity() {
        return saveEntity;
    }

    /**
     * Set addEntity
     *
     * @param addEntity the new param type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public void setAddEntity(List<ExternalGatewayDeviceEntity> addEntity) {
        // The given list is kept as is, and addOneItem4Add appends to it. A list passed here must
        // be modifiable if items are added later.
        this.addEntity = addEntity;
    }

    /**
     * Set delEntity
     *
     * @param delEntity the new param type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public void setDelEntity(List<ExternalGatewayDeviceEntity> delEntity) {
        this.delEntity = delEntity;
    }

    /**
     * Set extGwUpdateEntity
     *
     * @param extGwUpdateEntity the new param type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public void setExtGwUpdateEntity(List<ExternalGatewayDeviceEntity> extGwUpdateEntity) {
        this.extGwUpdateEntity = extGwUpdateEntity;
    }

    /**
     * Set connIntUpdateEntity
     *
     * @param connIntUpdateEntity the new param type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public void setConnIntUpdateEntity(List<ExternalGatewayDeviceEntity> connIntUpdateEntity) {
        this.connIntUpdateEntity = connIntUpdateEntity;
    }

    /**
     * Set oldVlans
     *
     * @param oldVlans the new param type is List&lt;String&gt;
     */
    public void setOldVlans(List<String> oldVlans) {
        // oldVlans and saveEntity have no add helpers and are filled only through their setters.
        this.oldVlans = oldVlans;
    }

    /**
     * Set saveEntity
     *
     * @param saveEntity the new param type is List&lt;ExternalGatewayDeviceEntity&gt;
     */
    public void setSaveEntity(List<ExternalGatewayDeviceEntity> saveEntity) {
        this.saveEntity = saveEntity;
    }
}
