/*
 * Maps one row of t_campus_security_access_access_dev, which holds an access device, and Lombok's
 * @Data generates its accessors, equals and hashCode. The four-argument constructor copies
 * identity, fabric and site from a FabricDeviceInfo. It then uses the device role, fabric type and
 * control role to decide whether the device names itself as edge and peer device, and
 * EdgeDevEntity later builds its own row from such an object.
 */
package com.huawei.campus.fabric.security.access.dao.mgrorch.entity;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricDeviceInfo;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * TCloud接入设备对象
 */
@Entity
@Table(name = "t_campus_security_access_access_dev")
@Data
public class AccessDevEntity implements Serializable {
    private static final long serialVersionUID = 1;

    // 接入设备ID
    @Id
    @Column(name = "id")
    private String accessDevId;

    // 接入设备名称
    @Column(name = "acc_dev_name")
    private String accDevName;

    // 接入设备型号
    @Column(name = "acc_dev_type")
    private String accDevType;

    // 接入设备ESN
    @Column(name = "acc_dev_esn")
    private String accDevEsn;

    // 关联模式
    @Column(name = "association_mode")
    private String associationMode;

    // 部署状态
    @Column(name = "deploy_status")
    private String deployStatus;

    // 边缘设备ID
    @Column(name = "edge_dev_id")
    private String edgeDevId;

    // 边缘设备上送口
    @Column(name = "edge_Port_Name")
    private String edgePortName;

    // 对端设备ID
    @Column(name = "peer_dev_id")
    private String peerDevId;

    // 对端上送口
    @Column(name = "peer_port_name")
    private String peerPortName;

    // 接入设备上送口
    @Column(name = "local_port_name")
    private String localPortName;

    // FABRIC ID
    @Column(name = "fabric_id")
    private String fabricId;

    // 站点ID
    @Column(name = "site_id")
    private String siteId;

    // 最后配置时间
    @Column(name = "config_time")
    private Long configTime;

    // 原因
    @Column(name = "reason")
    private String reason;

    /**
     * JPA creates loaded rows through this no-argument constructor, which sets no fields.
     */
    public AccessDevEntity() {
    }

    /**
     * AccessDevEntity
     *
     * @param fabricType   fabricType
     * @param controlRole  controlRole
     * @param deviceInfo   deviceInfo
     * @param deviceRole   deviceRole
     */
    public AccessDevEntity(FabricType fabricType, DeviceRoleEnum controlRole, FabricDeviceInfo deviceInfo, 
        DeviceRoleEnum deviceRole) {
        // deviceInfo must not be null, since it is read at once, and the row reuses the fabric
        // device ID as its primary key.
        this.accessDevId = deviceInfo.getId();
        this.fabricId = deviceInfo.getFabricId();
        this.accDevEsn = deviceInfo.getEsn();
        this.accDevName = deviceInfo.getName();
        this.accDevType = deviceInfo.getModel();
        // A BORDER device is always recorded as its own edge and peer device, whatever the fabric
        // type or control role.
        if (DeviceRoleEnum.BORDER.equals(deviceRole)) {
            this.edgeDevId = deviceInfo.getId();
            this.peerDevId = deviceInfo.getId();
        }
        // An EDGE device is its own edge and peer only in a DISTRIBUTION fabric or under an EDGE
        // control role. For example, an EDGE device under control role BORDER in another fabric
        // type keeps edgeDevId and peerDevId null, as does a device with any other role.
        if (DeviceRoleEnum.EDGE.equals(deviceRole) 
            && (FabricType.DISTRIBUTION.equals(fabricType) || DeviceRoleEnum.EDGE.equals(controlRole))) {
            this.edgeDevId = deviceInfo.getId();
            this.peerDevId = deviceInfo.getId();
        }
        // An empty site ID from the device is replaced by the fixed all-zero UUID, while
        // deployStatus, configTime and reason stay null.
        if (StringUtil.isStringEmpty(deviceInfo.getSiteId())) {
            this.siteId = "00000000-0000-0000-0000-000000000000";
        } else {
            this.siteId = deviceInfo.getSiteId();
        }

        // 默认“NoAssociation”
        this.associationMode = "NoAssociation";
    }
}
