/*
 * Describes one access port: its id and name, the kind of peer attached, its port profile, and
 * flags for inheriting the edge profile and for uplink or downstream role. Equality and hashing
 * cover all eight fields and use the canEqual pattern, so subclasses can opt out of being equal to
 * this class. toString lists the same eight fields.
 */
package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;

import java.io.Serializable;

/**
 * AccessPortModel
 */
public class AccessPortModel implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 2572905339281748470L;

    /**
     * 接入端口ID
     */
    private String accPortId;

    /**
     * 接入端口名称
     */
    private String accPortName;

    /**
     * 对端类型
     */
    private PeerAccTypeEnum peerAccType;

    /**
     * 接入端口模板名称
     */
    private String accPortProfile;

    /**
     * 接入端口模板ID
     */
    private String accPortProfileId;

    /**
     * 是否继承边缘设备认证模板
     */
    private boolean inheritEdgePortProfile;

    /**
     * 是否上联口
     */
    private boolean upwardPort;

    /**
     * 是否下行端口
     */
    private boolean downStreamPort;

    public String getAccPortId() {
        return accPortId;
    }

    public String getAccPortName() {
        return accPortName;
    }

    public PeerAccTypeEnum getPeerAccType() {
        return peerAccType;
    }

    public String getAccPortProfile() {
        return accPortProfile;
    }

    public String getAccPortProfileId() {
        return accPortProfileId;
    }

    public boolean isInheritEdgePortProfile() {
        return inheritEdgePortProfile;
    }

    public boolean isUpwardPort() {
        return upwardPort;
    }

    public boolean isDownStreamPort() {
        return downStreamPort;
    }

    public void setAccPortId(String accPortId) {
        this.accPortId = accPortId;
    }

    public void setAccPortName(String accPortName) {
        this.accPortName = accPortName;
    }

    /**
     * peerAccType may be null; equals and hashCode treat null as a value of its own.
     */
    public void setPeerAccType(PeerAccTypeEnum peerAccType) {
        this.peerAccType = peerAccType;
    }

    public void setAccPortProfile(String accPortProfile) {
        this.accPortProfile = accPortProfile;
    }

    public void setAccPortProfileId(String accPortProfileId) {
        this.accPortProfileId = accPortProfileId;
    }

    /**
     * This is a primitive flag, unlike the boxed batch counterpart in AccessDevModel, so it is
     * false until set.
     */
    public void setInheritEdgePortProfile(boolean inheritEdgePortProfile) {
        this.inheritEdgePortProfile = inheritEdgePortProfile;
    }

    public void setUpwardPort(boolean upwardPort) {
        this.upwardPort = upwardPort;
    }

    public void setDownStreamPort(boolean downStreamPort) {
        this.downStreamPort = downStreamPort;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once, before any field is read.
        if (o == this) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof AccessPortModel)) {
            return false;
        }
        AccessPortModel other = (AccessPortModel) o;
        // Asks the other object whether it accepts this class. A subclass that overrides canEqual
        // to require its own type makes both directions return false, which keeps equals
        // symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object this$accPortId = getAccPortId();
        Object other$accPortId = other.getAccPortId();
        // Each object field uses the same null-safe test: two nulls match, one null against a
        // value does not, and otherwise String or enum equals decides.
        if (this$accPortId == null ? other$accPortId != null : !this$accPortId.equals(other$accPortId)) {
            return false;
        }
        Object this$accPortName = getAccPortName();
        Object other$accPortName = other.getAccPortName();
        if (this$accPortName == null ? other$accPortName != null : !this$accPortName.equals(other$accPortName)) {
            return false;
        }
        Object this$peerAccType = getPeerAccType();
        Object other$peerAccType = other.getPeerAccType();
        if (this$peerAccType == null ? other$peerAccType != null : !this$peerAccType.equals(other$peerAccType)) {
            return false;
        }
        Object this$accPortProfile = getAccPortProfile();
        Object other$accPortProfile = other.getAccPortProfile();
        if (this$accPortProfile == null ? other$accPortProfile != null
            : !this$accPortProfile.equals(other$accPortProfile)) {
            return false;
        }
        Object this$accPortProfileId = getAccPortProfileId();
        Object other$accPortProfileId = other.getAccPortProfileId();
        if (this$accPortProfileId == null ? other$accPortProfileId != null
            : !this$accPortProfileId.equals(other$accPortProfileId)) {
            return false;
        }
        // The three boolean flags compare by value; any difference, such as upwardPort true
        // against false, makes the ports unequal.
        if (isInheritEdgePortProfile() != other.isInheritEdgePortProfile()) {
            return false;
        }
        if (isUpwardPort() != other.isUpwardPort()) {
            return false;
        }
        if (isDownStreamPort() != other.isDownStreamPort()) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses that add fields should override this to test for their own type.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AccessPortModel;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts at 1 and folds each field in as result*59 + fieldHash, in the same field order as
        // equals, so equal ports always hash alike.
        int result = 1;
        Object $accPortId = getAccPortId();
        // A null field contributes 43: with accPortId null the first step gives 1*59+43 = 102, and
        // a second null gives 102*59+43 = 6061.
        result = result * 59 + ($accPortId == null ? 43 : $accPortId.hashCode());
        Object $accPortName = getAccPortName();
        result = result * 59 + ($accPortName == null ? 43 : $accPortName.hashCode());
        Object $peerAccType = getPeerAccType();
        result = result * 59 + ($peerAccType == null ? 43 : $peerAccType.hashCode());
        Object $accPortProfile = getAccPortProfile();
        result = result * 59 + ($accPortProfile == null ? 43 : $accPortProfile.hashCode());
        Object $accPortProfileId = getAccPortProfileId();
        result = result * 59 + ($accPortProfileId == null ? 43 : $accPortProfileId.hashCode());
        // Booleans contribute 79 when true and 97 when false; the int arithmetic wraps silently
        // once the running value passes Integer.MAX_VALUE.
        result = result * 59 + (isInheritEdgePortProfile() ? 79 : 97);
        result = result * 59 + (isUpwardPort() ? 79 : 97);
        result = result * 59 + (isDownStreamPort() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        // Prints all eight fields in the order equals compares them.
        return "AccessPortModel(accPortId=" + getAccPortId() + ", accPortName=" + getAccPortName() + ", peerAccType="
            + getPeerAccType() + ", accPortProfile=" + getAccPortProfile() + ", accPortProfileId="
            + getAccPortProfileId() + ", inheritEdgePortProfile=" + isInheritEdgePortProfile() + ", upwardPort="
            + isUpwardPort() + ", downStreamPort=" + isDownStreamPort() + ")";
    }
}
