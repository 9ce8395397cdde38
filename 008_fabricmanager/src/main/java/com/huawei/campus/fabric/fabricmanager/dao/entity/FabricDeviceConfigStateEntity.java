/*
 * Maps one row of t_campus_fabric_device_configstate. Each row records a configuration operation
 * on a device within a fabric, with its business type, time, state, error text and upstream ports.
 * Enum fields are stored by constant name, the upstream port list is stored as jsonb through
 * HWJsonbType, and deletePorts lives only in memory. The named native query deleteService removes
 * rows whose operation is DELETE or CLOSE and whose state is SUCCESS or NOTICE. Identity for
 * equals and hashCode rests on id alone.
 */
package com.huawei.campus.fabric.fabricmanager.dao.entity;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonOperEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricCommonStateEnum;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.NamedNativeQueries;
import org.hibernate.annotations.NamedNativeQuery;
import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * device config state entity
 *
 */
@Entity
@Table(name = "t_campus_fabric_device_configstate")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@NamedNativeQueries(
    @NamedNativeQuery(name = "deleteService",
        query = "delete from t_campus_fabric_device_configstate c "
            + "where c.config_state in ('SUCCESS', 'NOTICE')"
            + " and c.config_operation in ('DELETE', 'CLOSE')",
        resultClass = FabricDeviceConfigStateEntity.class)
)
public class FabricDeviceConfigStateEntity implements Serializable {
    private static final long serialVersionUID = -1645049719280882786L;

    @Id
    private String id;

    @Column(name = "device_id")
    private String deviceId;

    @Column(name = "fabric_id")
    private String fabricId;

    /**
     * Stored as the enum constant name, so renaming a FabricBusinessType constant makes existing
     * rows no longer match this mapping.
     */
    @Column(name = "fabric_business_type")
    @Enumerated(EnumType.STRING)
    private FabricBusinessType fabricBusinessType;

    @Column(name = "config_time")
    private Long configTime;

    /**
     * The state names stored here must keep matching the 'SUCCESS' and 'NOTICE' literals in
     * deleteService, or that cleanup stops deleting these rows.
     */
    @Column(name = "config_state")
    @Enumerated(EnumType.STRING)
    private FabricCommonStateEnum configState;

    @Column(name = "error_massage")
    private String errorMassage;

    /**
     * Likewise, the operation names stored here must keep matching 'DELETE' and 'CLOSE' in
     * deleteService.
     */
    @Column(name = "config_operation")
    @Enumerated(EnumType.STRING)
    private FabricCommonOperEnum configOperation;

    /**
     * The whole list is serialized into a single jsonb column through the type registered as
     * "jsonb" on the class.
     */
    @Column(name = "upstream_port")
    @Type(type = "jsonb")
    private List<String> upstreamPort;

    /**
     * Transient, so it is never written to or read from the table; on loaded entities it stays
     * null until set.
     */
    @Transient
    private List<String> deletePorts;

    public String getId() {
        return this.id;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getFabricId() {
        return this.fabricId;
    }

    public FabricBusinessType getFabricBusinessType() {
        return this.fabricBusinessType;
    }

    public Long getConfigTime() {
        return this.configTime;
    }

    public FabricCommonStateEnum getConfigState() {
        return this.configState;
    }

    public String getErrorMassage() {
        return this.errorMassage;
    }

    public FabricCommonOperEnum getConfigOperation() {
        return this.configOperation;
    }

    public List<String> getUpstreamPort() {
        return this.upstreamPort;
    }

    public List<String> getDeletePorts() {
        return this.deletePorts;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFabricId(String fabricId) {
        this.fabricId = fabricId;
    }

    public void setFabricBusinessType(FabricBusinessType fabricBusinessType) {
        this.fabricBusinessType = fabricBusinessType;
    }

    public void setConfigTime(Long configTime) {
        this.configTime = configTime;
    }

    public void setConfigState(FabricCommonStateEnum configState) {
        this.configState = configState;
    }

    public void setErrorMassage(String errorMassage) {
        this.errorMassage = errorMassage;
    }

    public void setConfigOperation(FabricCommonOperEnum configOperation) {
        this.configOperation = configOperation;
    }

    public void setUpstreamPort(List<String> upstreamPort) {
        this.upstreamPort = upstreamPort;
    }

    public void setDeletePorts(List<String> deletePorts) {
        this.deletePorts = deletePorts;
    }

    @Override
    public String toString() {
        // Prints every field, including the transient deletePorts.
        return "FabricDeviceConfigStateEntity(id=" + this.getId() + ", deviceId=" + this.getDeviceId() + ", "
            + "fabricId=" + this.getFabricId() + ", fabricBusinessType=" + this.getFabricBusinessType()
            + ", configTime=" + this.getConfigTime() + ", configState=" + this.getConfigState() + ", errorMassage="
            + this.getErrorMassage() + ", configOperation=" + this.getConfigOperation() + ", upstreamPort="
            + this.getUpstreamPort() + ", deletePorts=" + this.getDeletePorts() + ")";
    }

    /**
     * Two entities are equal when their ids are equal, whatever their other fields hold; two
     * entities that both have null ids are also equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof FabricDeviceConfigStateEntity)) {
            return false;
        }
        FabricDeviceConfigStateEntity other = (FabricDeviceConfigStateEntity) o;
        // canEqual is asked of the other object, so a subclass that overrides it can refuse
        // equality in both directions.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisId = this.getId();
        Object otherId = other.getId();
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof FabricDeviceConfigStateEntity;
    }

    @Override
    public int hashCode() {
        // Example: a null id gives 1*59+43 = 102, otherwise the result is 59 plus the id's hash.
        // This matches equals, which also uses only id.
        int PRIME = 59;
        int result = 1;
        Object id1 = this.getId();
        result = result * PRIME + (id1 == null ? 43 : id1.hashCode());
        return result;
    }
}
