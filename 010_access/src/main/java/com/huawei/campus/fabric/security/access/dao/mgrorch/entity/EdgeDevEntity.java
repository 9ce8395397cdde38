/*
 * Maps one row of t_campus_security_access_edge_dev, an edge device with its management VLAN and
 * IP, portal template, DTLS and free-rule settings. The TypeDef registers HWJsonbType under the
 * name jsonb, and the free rule list, SSID list and source interface columns use it to keep whole
 * objects in one column each. deviceRole is stored by ordinal, so the order of the DeviceRoleEnum
 * constants must stay stable for stored rows. Rows are built either from an AccessDevEntity plus
 * roles or straight from a FabricDeviceInfo, and both constructors set the same management address
 * defaults.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.entity;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SourceIfModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SsidConfigModel;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * 网管编排模块DAO实体对象TCloud边缘设备
 */
@Getter
@Setter
@Entity
@Table(name = "t_campus_security_access_edge_dev")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class EdgeDevEntity implements Serializable {
    private static final long serialVersionUID = 1;

    // 边缘设备ID
    @Id
    @Column(name = "id")
    private String edgeDevId;

    // 边缘设备名称
    @Column(name = "edge_dev_name")
    private String edgeDevName;

    // 边缘设备型号
    @Column(name = "edge_dev_type")
    private String edgeDevType;

    // 边缘设备ESN
    @Column(name = "edge_dev_esn")
    private String edgeDevEsn;

    // 设备类型
    @Enumerated(EnumType.ORDINAL)
    @Column(name = "device_role")
    private DeviceRoleEnum deviceRole;

    // 控制点标识
    @Column(name = "control_point")
    private boolean controlPoint;

    // 管理vlan
    @Column(name = "mgr_vlan")
    private String mgrVlan;

    // 管理VLAN的描述
    @Column(name = "mgr_vlan_description")
    private String mgrVlanDescription;

    // portal模板名称
    @Column(name = "portal_server_template")
    private String portalServerTemplate;

    // portal模板ID
    @Column(name = "portal_server_template_id")
    private String portalServerTemplateId;

    // 管理IP
    @Column(name = "mgr_ip")
    private String mgrIp;

    // 管理IP掩码位数
    @Column(name = "mgr_ip_mask")
    private String mgrIpMask;

    // 有线管理IP需要的IP数
    @Column(name = "mgr_dev_num")
    private int mgrDevNum;

    // FabricID
    @Column(name = "fabric_id")
    private String fabricId;

    // 无线放通规则使能
    @Column(name = "wireless_freerule_enable")
    private boolean wirelessFreeruleEnable;

    // 站点ID
    @Column(name = "site_id")
    private String siteId;

    // DTLS使能配置
    @Column(name = "enable_dtls")
    private boolean enableDtls;

    // FABRIC全局放通规则使能标识
    @Column(name = "enable_fabric_global_free_rule")
    private Boolean enableFabricGlobalFreeRule;

    // 全局放通规则ID
    @Column(name = "global_free_rule_id")
    private String globalFreeRuleId;

    // Wifi放通规则
    @Column(name = "free_rule")
    @Type(type = "jsonb")
    private List<FreeRuleModel> freeRule;

    // SSID配置
    @Column(name = "ssid_config")
    @Type(type = "jsonb")
    private List<SsidConfigModel> ssidConfigModels;

    // 源接口配置
    @Column(name = "source_if")
    @Type(type = "jsonb")
    private SourceIfModel sourceIfModel;

    /**
     * JPA uses this constructor to load rows. Only this constructor starts freeRule as an empty
     * list; the other two leave it null, and ssidConfigModels and sourceIfModel stay null in all
     * three.
     */
    public EdgeDevEntity() {
        this.freeRule = new ArrayList<>();
    }

    /**
     * EdgeDevEntity
     *
     * @param accDev       accDev
     * @param role         role
     * @param controlRole  controlRole
     */
    public EdgeDevEntity(AccessDevEntity accDev, DeviceRoleEnum role, DeviceRoleEnum controlRole) {
        // Identity, fabric and site come straight from accDev, so its site ID is stored as is; it
        // is already non-empty when accDev was made by its FabricDeviceInfo constructor.
        this.edgeDevName = accDev.getAccDevName();
        this.edgeDevId = accDev.getAccessDevId();
        this.edgeDevType = accDev.getAccDevType();
        this.edgeDevEsn = accDev.getAccDevEsn();
        this.fabricId = accDev.getFabricId();
        this.siteId = accDev.getSiteId();
        this.deviceRole = role;
        // Sets the default management addressing: 256 wired management IPs and a prefix length of
        // 23, kept as the string "23" rather than a dotted mask.
        this.mgrDevNum = 256;
        this.mgrIpMask = "23";
        // controlPoint becomes true only when role and controlRole are both BORDER or both EDGE.
        // For example, role EDGE with controlRole BORDER leaves the primitive at its default
        // false.
        if (DeviceRoleEnum.BORDER.equals(controlRole) && DeviceRoleEnum.BORDER.equals(role)) {
            this.controlPoint = true;
        } else if (DeviceRoleEnum.EDGE.equals(controlRole) && DeviceRoleEnum.EDGE.equals(role)) {
            this.controlPoint = true;
        }
    }

    /**
     * EdgeDevEntity
     *
     * @param devInfo devInfo
     */
    public EdgeDevEntity(FabricDeviceInfo devInfo) {
        // Unlike the other constructor, this one does not read the device's own role. Every row
        // built this way is an EDGE control point, and an empty site ID is replaced by the same
        // all-zero UUID that AccessDevEntity uses.
        edgeDevId = devInfo.getId();
        edgeDevName = devInfo.getName();
        edgeDevType = devInfo.getModel();
        edgeDevEsn = devInfo.getEsn();
        fabricId = devInfo.getFabricId();
        if (StringUtil.isStringEmpty(devInfo.getSiteId())) {
            this.siteId = "00000000-0000-0000-0000-000000000000";
        } else {
            this.siteId = devInfo.getSiteId();
        }
        this.mgrDevNum = 256;
        this.mgrIpMask = "23";
        this.deviceRole = DeviceRoleEnum.EDGE;
        this.controlPoint = true;
    }
}
