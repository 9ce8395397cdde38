/*
 * Maps one row of the management-layer secure-access network configuration table for each
 * preconfigured AC, keyed by device ID. Apart from the key, each field is a nested bean or map
 * stored whole in its own column through the type registered under the name jsonb. As a result, a
 * configuration section such as the management VLAN, the SSID config or the source interface data
 * is read and written as a single value. The entity has plain getters and setters and defines no
 * equals, hashCode or toString.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

@Entity
@Table(name = "t_campus_fabric_secu_acc_mgr_net_config")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class MgrSecuAccNetConfigEntity implements Serializable {
    /**
     * Explicit serial version; changing it breaks deserialization of instances written earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 预配置AC ID */
    @Id
    @Column(name = "dev_id")
    private String deviceId;
    /** 管理VLAN信息*/
    @Column(name = "manage_vlan")
    @Type(type = "jsonb")
    private MgrOrchVlanEntity manageVlan;
    /** DTLS使能*/
    @Column(name = "dtls_enable")
    @Type(type = "jsonb")
    private MgrOrchDtlsEntity enableDtls;
    /** 接口成员*/
    @Column(name = "interface_member")
    @Type(type = "jsonb")
    private Map<String, String> interfaceMember;
    /** CAPWAP CONTROLLER*/
    @Column(name = "capwap_controller")
    @Type(type = "jsonb")
    private MgrOrchCapwapControllerEntity capWapController;
    /** 认证模式*/
    @Column(name = "auth_mode")
    @Type(type = "jsonb")
    private MgrOrchAuthModeEntity authMode;
    /** CAPWAP接入*/
    @Column(name = "capwap_access")
    @Type(type = "jsonb")
    private MgrOrchCapwapAccessEntity capWapAccess;
    /** PORTAL SERVER*/
    @Column(name = "portal_server")
    @Type(type = "jsonb")
    private MgrOrchPortalServerEntity portalServer;
    /** 无线LLDP*/
    @Column(name = "lldp_wireless")
    @Type(type = "jsonb")
    private MgrOrchLldpWirelessEntity lldpWireless;
    /** 认证profile*/
    @Column(name = "auth_profile")
    @Type(type = "jsonb")
    private MgrOrchAuthProfileEntity authProfile;
    /** 端口认证*/
    @Column(name = "port_authentication")
    @Type(type = "jsonb")
    private Map<String, MgrOrchPort> portAuth;
    /** 管理层免认证规则 */
    @Column(name = "mgr_free_rule")
    @Type(type = "jsonb")
    private MgrOrchFreeRuleEntity mgrFreeRule;
    /** 管理层SSID配置信息*/
    @Column(name = "mgr_ssid_config")
    @Type(type = "jsonb")
    private MgrOrchSsidConfigEntity mgrOrchSsidConfigEntity;
    /** RADIUS-SRC IF配置信息 */
    @Column(name = "mgr_source_if")
    @Type(type = "jsonb")
    private MgrOrchSourceIf mgrSourceIp;
    /** 全局免认证规则ACL模板 */
    @Column(name = "global_freerule_acl")
    @Type(type = "jsonb")
    private MgrOrchGlobalFreeruleAclTemplateEntity globalFreeruleAclTemplate;

    /**
     * Primary key from column dev_id, so two entities with the same ID refer to the same row.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public MgrOrchVlanEntity getManageVlan() {
        return manageVlan;
    }

    public MgrOrchDtlsEntity getEnableDtls() {
        return enableDtls;
    }

    /**
     * Map column whose string keys and values this class does not interpret; the map reference
     * itself is returned, not a copy.
     */
    public Map<String, String> getInterfaceMember() {
        return interfaceMember;
    }

    public MgrOrchCapwapControllerEntity getCapWapController() {
        return capWapController;
    }

    public MgrOrchAuthModeEntity getAuthMode() {
        return authMode;
    }

    public MgrOrchCapwapAccessEntity getCapWapAccess() {
        return capWapAccess;
    }

    public MgrOrchPortalServerEntity getPortalServer() {
        return portalServer;
    }

    public MgrOrchLldpWirelessEntity getLldpWireless() {
        return lldpWireless;
    }

    public MgrOrchAuthProfileEntity getAuthProfile() {
        return authProfile;
    }

    /**
     * Each value is an MgrOrchPort under a string key, and the whole map is one column value
     * rather than a row per port.
     */
    public Map<String, MgrOrchPort> getPortAuth() {
        return portAuth;
    }

    public MgrOrchFreeRuleEntity getMgrFreeRule() {
        return mgrFreeRule;
    }

    public MgrOrchSsidConfigEntity getMgrOrchSsidConfigEntity() {
        return mgrOrchSsidConfigEntity;
    }

    public MgrOrchSourceIf getMgrSourceIp() {
        return mgrSourceIp;
    }

    public MgrOrchGlobalFreeruleAclTemplateEntity getGlobalFreeruleAclTemplate() {
        return globalFreeruleAclTemplate;
    }

    /**
     * Sets the primary key; assign it before the entity is first saved, because JPA treats an
     * entity's identifier as fixed once it is persisted.
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Stores the nested object by reference, so later edits to that object change what this entity
     * holds for the manage_vlan column.
     */
    public void setManageVlan(MgrOrchVlanEntity manageVlan) {
        this.manageVlan = manageVlan;
    }

    public void setEnableDtls(MgrOrchDtlsEntity enableDtls) {
        this.enableDtls = enableDtls;
    }

    public void setInterfaceMember(Map<String, String> interfaceMember) {
        this.interfaceMember = interfaceMember;
    }

    public void setCapWapController(MgrOrchCapwapControllerEntity capWapController) {
        this.capWapController = capWapController;
    }

    public void setAuthMode(MgrOrchAuthModeEntity authMode) {
        this.authMode = authMode;
    }

    public void setCapWapAccess(MgrOrchCapwapAccessEntity capWapAccess) {
        this.capWapAccess = capWapAccess;
    }

    public void setPortalServer(MgrOrchPortalServerEntity portalServer) {
        this.portalServer = portalServer;
    }

    public void setLldpWireless(MgrOrchLldpWirelessEntity lldpWireless) {
        this.lldpWireless = lldpWireless;
    }

    public void setAuthProfile(MgrOrchAuthProfileEntity authProfile) {
        this.authProfile = authProfile;
    }

    public void setPortAuth(Map<String, MgrOrchPort> portAuth) {
        this.portAuth = portAuth;
    }

    public void setMgrFreeRule(MgrOrchFreeRuleEntity mgrFreeRule) {
        this.mgrFreeRule = mgrFreeRule;
    }

    public void setMgrOrchSsidConfigEntity(MgrOrchSsidConfigEntity mgrOrchSsidConfigEntity) {
        this.mgrOrchSsidConfigEntity = mgrOrchSsidConfigEntity;
    }

    public void setMgrSourceIp(MgrOrchSourceIf mgrSourceIp) {
        this.mgrSourceIp = mgrSourceIp;
    }

    /**
     * Stored as given with no checks; null leaves the global_freerule_acl column value empty.
     */
    public void setGlobalFreeruleAclTemplate(
        MgrOrchGlobalFreeruleAclTemplateEntity globalFreeruleAclTemplate) {
        this.globalFreeruleAclTemplate = globalFreeruleAclTemplate;
    }
}
