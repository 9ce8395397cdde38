/*
 * Carries one access device in an access-association request or result: its identity, association
 * mode, deploy status and failure reason, site and edge ids, and its ports. The batch-prefixed
 * fields mirror the per-port settings of AccessPortModel at device level, and choseAll marks a
 * select-all. It is a plain Serializable bean with a field-by-field toString and no validation.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Json参数ACCESSDEVS
 */
public class AccessDevModel implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -4703647220925990809L;

    /**
     * 接入设备ID
     */
    private String accessDevId;

    /**
     * 接入设备名称
     */
    private String accessDevName;

    /**
     * 接入设备类型，如S6780
     */
    private String accessDevType;

    /**
     * 接入设备ESN
     */
    private String accessDevEsn;

    /**
     * 接入关联模式
     */
    private String associationMode;

    /**
     * 接入关联部署状态
     */
    private String deployStatus;

    /**
     * 部署失败原因
     */
    private String reason;

    /**
     * 站点ID
     */
    private String siteId;

    /**
     * Identifier of the related edge device, set and read only through its plain accessor pair.
     */
    private String edgeId;
    /**
     * 是否全选所有接入设备
     */
    private boolean choseAll;

    /**
     * 对端类型  可能的值 0   AP 1    LSW 2    客户端 3    不接入 4    扩展LSW
     */
    private PeerAccTypeEnum batchPeerAccType;

    /**
     * 接入端口模板名称
     */
    private String batchAccPortProfile;

    /**
     * 接入端口模板ID
     */
    private String batchAccPortProfileId;

    /**
     * 是否继承边缘设备认证模板
     */
    private Boolean batchinheritEdgePortProfile;

    /**
     * 接入端口信息
     */
    private List<AccessPortModel> accessPort;

    public String getAccessDevId() {
        return accessDevId;
    }

    public String getAccessDevName() {
        return accessDevName;
    }

    public String getAccessDevType() {
        return accessDevType;
    }

    public String getAccessDevEsn() {
        return accessDevEsn;
    }

    public String getAssociationMode() {
        return associationMode;
    }

    public String getDeployStatus() {
        return deployStatus;
    }

    public String getReason() {
        return reason;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getEdgeId() {
        return edgeId;
    }

    /**
     * choseAll is a primitive, so it reads false until it is set.
     */
    public boolean isChoseAll() {
        return choseAll;
    }

    /**
     * Holds a PeerAccTypeEnum; a raw code becomes one through PeerAccTypeEnum.forValue, which
     * gives null for codes outside 0 to 4.
     */
    public PeerAccTypeEnum getBatchPeerAccType() {
        return batchPeerAccType;
    }

    public String getBatchAccPortProfile() {
        return batchAccPortProfile;
    }

    public String getBatchAccPortProfileId() {
        return batchAccPortProfileId;
    }

    /**
     * Returns the boxed Boolean, so the result is null when never set, and unboxing it directly
     * would throw NullPointerException.
     */
    public Boolean getBatchinheritEdgePortProfile() {
        return batchinheritEdgePortProfile;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this model.
     */
    public List<AccessPortModel> getAccessPort() {
        return accessPort;
    }

    public void setAccessDevId(String accessDevId) {
        this.accessDevId = accessDevId;
    }

    public void setAccessDevName(String accessDevName) {
        this.accessDevName = accessDevName;
    }

    public void setAccessDevType(String accessDevType) {
        this.accessDevType = accessDevType;
    }

    public void setAccessDevEsn(String accessDevEsn) {
        this.accessDevEsn = accessDevEsn;
    }

    /**
     * Takes the mode as a free string; nothing here restricts which values it may hold.
     */
    public void setAssociationMode(String associationMode) {
        this.associationMode = associationMode;
    }

    /**
     * Deploy status is a plain string here, unlike AssociationDeviceModel, which uses the
     * generated DeployStatus type.
     */
    public void setDeployStatus(String deployStatus) {
        this.deployStatus = deployStatus;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setEdgeId(String edgeId) {
        this.edgeId = edgeId;
    }

    public void setChoseAll(boolean choseAll) {
        this.choseAll = choseAll;
    }

    public void setBatchPeerAccType(PeerAccTypeEnum batchPeerAccType) {
        this.batchPeerAccType = batchPeerAccType;
    }

    public void setBatchAccPortProfile(String batchAccPortProfile) {
        this.batchAccPortProfile = batchAccPortProfile;
    }

    public void setBatchAccPortProfileId(String batchAccPortProfileId) {
        this.batchAccPortProfileId = batchAccPortProfileId;
    }

    /**
     * Accepts null, which stays distinct from false for this field.
     */
    public void setBatchinheritEdgePortProfile(Boolean batchinheritEdgePortProfile) {
        this.batchinheritEdgePortProfile = batchinheritEdgePortProfile;
    }

    /**
     * Keeps the caller's list reference without copying it; null is accepted.
     */
    public void setAccessPort(List<AccessPortModel> accessPort) {
        this.accessPort = accessPort;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with null fields printed as null. accessPort is
        // rendered through the list's own toString, which calls AccessPortModel.toString on each
        // element.
        return "AccessDevModel(accessDevId=" + this.getAccessDevId() + ", accessDevName=" + this.getAccessDevName()
            + ", accessDevType=" + this.getAccessDevType() + ", accessDevEsn=" + this.getAccessDevEsn()
            + ", associationMode=" + this.getAssociationMode() + ", deployStatus=" + this.getDeployStatus()
            + ", reason=" + this.getReason() + ", siteId=" + this.getSiteId() + ", edgeId=" + this.getEdgeId()
            + ", choseAll=" + this.isChoseAll() + ", batchPeerAccType=" + this.getBatchPeerAccType()
            + ", batchAccPortProfile=" + this.getBatchAccPortProfile() + ", batchAccPortProfileId="
            + this.getBatchAccPortProfileId() + ", batchinheritEdgePortProfile="
            + this.getBatchinheritEdgePortProfile() + ", accessPort=" + this.getAccessPort() + ")";
    }
}
