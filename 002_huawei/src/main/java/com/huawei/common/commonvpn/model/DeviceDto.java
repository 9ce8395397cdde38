/*
 * Holds one device's identity, tenant, group, role and subnet details as plain fields, filled by
 * one of two converting constructors (from a DeviceEntity or a DeviceBean) or field by field
 * through the setters. Both constructors parse the id and the device group id into UUIDs and copy
 * the other text fields directly. Only the DeviceBean constructor also carries device roles
 * across. Tenant name, organization, group name, mirror group and subnet are never set by a
 * constructor and stay null until their setters are called.
 */
package com.huawei.common.commonvpn.model;

import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeviceDto {
    /**
     * Records UUID parse failures in the constructors at info level.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceDto.class);
    private UUID id;
    private String esn;
    private String name;
    private String neType;
    private String category;

    private String tenantId;
    private String tenantName;
    private UUID organizationId;
    private String organizationName;
    private UUID deviceGroupId;
    private String deviceGroupName;
    private String deviceGroupType;

    private String mirrorGroupId;
    private String mirrorGroupName;
    private List<PermitNetworkDto> subnet;
    /**
     * Null when the DeviceBean had a null or empty role list; an empty list only when every source
     * entry was null.
     */
    private List<String> deviceRole;

    public DeviceDto() {
    }

    public DeviceDto(DeviceEntity de) {
        // The three assignments share one try block, so a parse failure stops the rest of it. A
        // bad id leaves id, tenantId and deviceGroupId all null, while a bad group id still keeps
        // the id and tenant id already set. The exception is logged and swallowed, so the object
        // is still built.
        try {
            this.id = UUIDUtil.fromString(de.getId());
            this.tenantId = de.getTenantId();
            this.deviceGroupId = UUIDUtil.fromString(de.getDeviceGroupId());
        } catch (ValidatorException e) {
            LOGGER.info("ValidatorException,de is  ", e);
        }

        // These copies run whether or not the UUID parsing above failed. The source's model goes
        // to neType and its type goes to category.
        this.esn = de.getEsn();
        this.name = de.getName();
        this.neType = de.getModel();
        this.category = de.getType();
        this.deviceGroupType = de.getDeviceGroupType();
    }

    public DeviceDto(DeviceBean de) {
        // A parse error inside this block leaves the later fields of the block unset and is only
        // logged, as in the DeviceEntity constructor.
        try {
            this.id = UUIDUtil.fromString(de.getId());
            this.tenantId = de.getTenantId();
            this.deviceGroupId = UUIDUtil.fromString(de.getDeviceGroupId());
        } catch (ValidatorException e) {
            LOGGER.info("ValidatorException,de is ", e);
        }

        this.esn = de.getEsn();
        this.name = de.getName();
        this.neType = de.getModel();
        this.category = de.getType();
        this.deviceGroupType = de.getDeviceGroupType();
        // Each non-null role enum becomes its string value and null entries are dropped, so a
        // source list of three roles with one null yields two strings.
        List<DeviceBean.DeviceRoleEnum> roles = de.getDeviceRole();
        if (!CollectionUtil.isCollectionEmpty(roles)) {
            List<String> deviceRoles = new ArrayList<>(roles.size());
            for (DeviceBean.DeviceRoleEnum role : roles) {
                if (null != role) {
                    deviceRoles.add(role.getValue());
                }
            }
            this.deviceRole = deviceRoles;
        }

    }

    public UUID getId() {
        return id;
    }

    public String getEsn() {
        return esn;
    }

    public String getName() {
        return name;
    }

    public String getNeType() {
        return neType;
    }

    public String getCategory() {
        return category;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantName() {
        return tenantName;
    }

    public UUID getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public UUID getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getDeviceGroupName() {
        return deviceGroupName;
    }

    public String getDeviceGroupType() {
        return deviceGroupType;
    }

    public String getMirrorGroupId() {
        return mirrorGroupId;
    }

    public String getMirrorGroupName() {
        return mirrorGroupName;
    }

    public List<PermitNetworkDto> getSubnet() {
        return subnet;
    }

    public List<String> getDeviceRole() {
        return deviceRole;
    }

    public void setId(UUID id) {
        this.id = id;
    }

    public void setEsn(String esn) {
        this.esn = esn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeType(String neType) {
        this.neType = neType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setOrganizationId(UUID organizationId) {
        this.organizationId = organizationId;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setDeviceGroupId(UUID deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceGroupName(String deviceGroupName) {
        this.deviceGroupName = deviceGroupName;
    }

    public void setDeviceGroupType(String deviceGroupType) {
        this.deviceGroupType = deviceGroupType;
    }

    public void setMirrorGroupId(String mirrorGroupId) {
        this.mirrorGroupId = mirrorGroupId;
    }

    public void setMirrorGroupName(String mirrorGroupName) {
        this.mirrorGroupName = mirrorGroupName;
    }

    public void setSubnet(List<PermitNetworkDto> subnet) {
        this.subnet = subnet;
    }

    public void setDeviceRole(List<String> deviceRole) {
        this.deviceRole = deviceRole;
    }
}
