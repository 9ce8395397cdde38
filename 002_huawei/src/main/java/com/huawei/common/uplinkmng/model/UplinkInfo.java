/*
 * Describes one management uplink port, with its names, access type, quality-track details, next
 * hop and master flag, and turns it into a builder for the generated MngUplinkList entry. The
 * constructor from a generated entry reads only five of the fields. Access type, next hop and
 * quality-track admin name therefore stay null until they are set. convertToBuilder then adds
 * fixed values and an identifier of its own.
 */
package com.huawei.common.uplinkmng.model;

import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkList;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.mng.uplink.rev180721.mng.uplink.business.MngUplinkListBuilder;

public class UplinkInfo {
    //uplink接口名
    private String uplinkPortName;
    //uplink的接口类型
    private EnumUplinkAccessType uplinkType;
    //uplink的逻辑名
    private String uplinkLogicPortName;
    //子接口对应的质量监控任务的id
    private String qualityTrackID;
    //子接口对应的质量监控任务管理名称
    private String qualityTrackAdminName;
    //子接口对应的质量监控任务名称
    private String qualityTrackName;
    //下一跳IP
    private String nextHop;
    //是否主链路
    private boolean masterLinkSign;

    public UplinkInfo() {
    }

    /**
     * Requires a non-null entry. Access type is not read from it, so converting the result back
     * uses the STATICIP fallback unless setUplinkType is called first.
     */
    public UplinkInfo(MngUplinkList uplinkList) {
        this.setUplinkLogicPortName(uplinkList.getUplinkLogicPortName());
        this.setUplinkPortName(uplinkList.getMngUplinkPortName());
        this.setMasterLinkSign(uplinkList.isIsMaster());
        this.setQualityTrackID(uplinkList.getQualityTrackId());
        this.setQualityTrackName(uplinkList.getQualityTrackName());
    }

    /**
     * Each call returns a new builder whose operation is Merge and whose create type is
     * MANULCREATE, whatever the object's state.
     */
    public MngUplinkListBuilder convertToBuilder() {
        MngUplinkListBuilder uplinkListBuilder = new MngUplinkListBuilder();
        uplinkListBuilder.setIsMaster(isMasterLinkSign());
        uplinkListBuilder.setQualityTrackId(getQualityTrackID());
        // qualityTrackAdminName is sent here although the constructor never fills it, so it
        // reaches the builder only when it was set through its setter.
        uplinkListBuilder.setQualityTrackAdminName(getQualityTrackAdminName());
        uplinkListBuilder.setQualityTrackName(getQualityTrackName());
        uplinkListBuilder.setMngUplinkPortName(getUplinkPortName());
        uplinkListBuilder.setUplinkLogicPortName(getUplinkLogicPortName());
        uplinkListBuilder.setOperation(OperationBase.Merge);
        // The id is not stored in this object, and the constructor does not read one back, so
        // repeated conversions do not reuse an id kept here.
        uplinkListBuilder.setMngUplinkId(UUIDUtil.generateUuid());
        uplinkListBuilder.setNextHop(getNextHop());
        uplinkListBuilder.setCreateType(MngUplinkList.CreateType.MANULCREATE);

        // Maps by index, so the numbering in EnumUplinkAccessType must line up with the generated
        // access modes: VDSL, index 4, is looked up as forValue(4). With no type set, STATICIP is
        // used instead.
        if (getUplinkType() != null) {
            uplinkListBuilder.setMngUplinkAccessMode(MngUplinkList.MngUplinkAccessMode.forValue(getUplinkType().getIndex()));
        } else {
            uplinkListBuilder.setMngUplinkAccessMode(MngUplinkList.MngUplinkAccessMode.STATICIP);
        }
        return uplinkListBuilder;
    }

    public String getUplinkPortName() {
        return uplinkPortName;
    }

    public EnumUplinkAccessType getUplinkType() {
        return uplinkType;
    }

    public String getUplinkLogicPortName() {
        return uplinkLogicPortName;
    }

    public String getQualityTrackID() {
        return qualityTrackID;
    }

    public String getQualityTrackAdminName() {
        return qualityTrackAdminName;
    }

    public String getQualityTrackName() {
        return qualityTrackName;
    }

    public String getNextHop() {
        return nextHop;
    }

    public boolean isMasterLinkSign() {
        return masterLinkSign;
    }

    public void setUplinkPortName(String uplinkPortName) {
        this.uplinkPortName = uplinkPortName;
    }

    public void setUplinkType(EnumUplinkAccessType uplinkType) {
        this.uplinkType = uplinkType;
    }

    public void setUplinkLogicPortName(String uplinkLogicPortName) {
        this.uplinkLogicPortName = uplinkLogicPortName;
    }

    public void setQualityTrackID(String qualityTrackID) {
        this.qualityTrackID = qualityTrackID;
    }

    public void setQualityTrackAdminName(String qualityTrackAdminName) {
        this.qualityTrackAdminName = qualityTrackAdminName;
    }

    public void setQualityTrackName(String qualityTrackName) {
        this.qualityTrackName = qualityTrackName;
    }

    public void setNextHop(String nextHop) {
        this.nextHop = nextHop;
    }

    public void setMasterLinkSign(boolean masterLinkSign) {
        this.masterLinkSign = masterLinkSign;
    }

    public String toString() {
        return "UplinkInfo(uplinkPortName=" + getUplinkPortName() + ", uplinkType=" + getUplinkType() + ", uplinkLogicPortName=" + getUplinkLogicPortName() + ", qualityTrackID=" + getQualityTrackID() + ", qualityTrackAdminName=" + getQualityTrackAdminName() + ", qualityTrackName=" + getQualityTrackName() + ", nextHop=" + getNextHop() + ", masterLinkSign=" + isMasterLinkSign() + ")";
    }
}
