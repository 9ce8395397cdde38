package com.huawei.campus.fabric.security.access.model.mgrorch.model;

import com.huawei.campus.fabric.fabricmanager.model.topo.common.LinkPortInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Link models
 *
 */
public class LinksModel implements Serializable {
    /**
     * Fixed serial version. Changing it makes instances serialized with the current value fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8829967419924514283L;

    /**
     * edgeDevId
     */
    private String edgeDevId;

    /**
     * edgeDevPortName
     */
    private String edgeDevPortName;

    /**
     * edgeDevPortProfile
     */
    private String edgeDevPortProfile;

    /**
     * edgeDevPortProfileId
     */
    private String edgeDevPortProfileId;

    /**
     * mgrVlan
     */
    private String mgrVlan;

    /**
     *  management VLAN description
     */
    private String mgrVlanDescription;

    /**
     * authenProfileIds
     */
    private List<String> authenProfileIds;

    /**
     * mgrIp
     */
    private String mgrIp;

    /**
     * mgrIpMask
     */
    private String mgrIpMask;

    /**
     *  DTLS switch
     */
    private boolean enableDtls;

    /**
     * Primitive flag, so an unset value reads as false. Compare enableGlobalFreeRule, which is
     * boxed and can be null.
     */
    private boolean wirelessFreeruleEnable;

    /**
     * freeRule
     */
    private List<FreeRuleModel> freeRule;

    /**
     * ssidConfigModels
     */
    private List<SsidConfigModel> ssidConfigModels;

    /**
     * sourceIfModel
     */
    private SourceIfModel sourceIfModel;

    /**
     * accDevId
     */
    private String accDevId;

    /**
     * accDevPortName
     */
    private String accDevPortName;

    /**
     * accDevAssociationMode
     */
    private String accDevAssociationMode;

    /**
     * accessDevDownPort
     */
    private List<AccessPortModel> accessDevDownPort;

    /**
     * transDevs
     */
    private List<TransDevModel> transDevs;

    /**
     * hasTransDev
     */
    private boolean hasTransDev;

    /**
     *  global free-rule switch
     */
    private Boolean enableGlobalFreeRule;

    /**
     * globalFreeRuleModel
     */
    private GlobalFreeRuleModel globalFreeRuleModel;

    /**
     * convert2LinkPortInfo
     *
     * @param isDelete isDelete
     * @return List<LinkPortInfo>
     */
    public List<LinkPortInfo> convert2LinkPortInfo(boolean isDelete) {
        // Builds the links from the access device up to the edge device. Each link has the
        // downstream node on the left and the upstream node on the right, and every link gets the
        // same isDelete flag.
        List<LinkPortInfo> linkPortLst = new ArrayList<>();
        // A null or empty list takes the direct path below.
        if (null != transDevs && !transDevs.isEmpty()) {
            // Indexes transit devices by id so an upstream neighbour is found with one lookup.
            // Collectors.toMap throws IllegalStateException on a duplicate id, and its HashMap
            // means links come out in no fixed order relative to the list.
            Map<String, TransDevModel> dev2TransModelMap = transDevs.stream()
                .collect(Collectors.toMap(el -> el.getTransDevId(), el -> el));
            // Example chain A - T1 - T2 - E, where T1 has downstream A and upstream T2, and T2 has
            // downstream T1 and upstream E. T1 gives A->T1 and T1->T2, and T2 gives T2->E, so two
            // transit devices yield three links.
            dev2TransModelMap.forEach((key, val) -> {
                // The transit device's value is the receiver, so a null downstream id throws
                // NullPointerException while a null accDevId just fails to match. This check is
                // independent of the upstream check, so one device can yield two links.
                if (val.getDownStreamDev().equals(accDevId)) {
                    LinkPortInfo linkPortInfo = new LinkPortInfo(isDelete);
                    linkPortInfo.setLeftNodeId(accDevId);
                    linkPortInfo.setLeftPortName(accDevPortName);
                    linkPortInfo.setRightNodeId(key);
                    // The access device attaches to the transit device's downstream port.
                    linkPortInfo.setRightPortName(val.getTransDevDownPortName());
                    linkPortLst.add(linkPortInfo);
                }
                // Either the transit device hangs directly off the edge device, or its upstream id
                // must be another transit device in this list.
                if (val.getUpStreamDev().equals(edgeDevId)) {
                    LinkPortInfo linkPortInfo = new LinkPortInfo(isDelete);
                    linkPortInfo.setLeftNodeId(key);
                    linkPortInfo.setLeftPortName(val.getTransDevUpPortName());
                    linkPortInfo.setRightNodeId(edgeDevId);
                    linkPortInfo.setRightPortName(edgeDevPortName);
                    linkPortLst.add(linkPortInfo);
                } else {
                    LinkPortInfo linkPortInfo = new LinkPortInfo(isDelete);
                    linkPortInfo.setLeftNodeId(key);
                    linkPortInfo.setLeftPortName(val.getTransDevUpPortName());
                    // Returns null when the upstream id is neither edgeDevId nor a key in the map,
                    // and the next line then throws NullPointerException. So every upstream other
                    // than the edge device must appear in transDevs.
                    TransDevModel model = dev2TransModelMap.get(val.getUpStreamDev());
                    linkPortInfo.setRightNodeId(model.getTransDevId());
                    // The link ends on the upstream transit device's downstream port, the same
                    // port role the access device attaches to above.
                    linkPortInfo.setRightPortName(model.getTransDevDownPortName());
                    linkPortLst.add(linkPortInfo);
                }
            });
        } else {
            // No transit devices, so there is a single link straight from the access port to the
            // edge port.
            LinkPortInfo acc2Ctrl = new LinkPortInfo(isDelete);
            acc2Ctrl.setLeftNodeId(accDevId);
            acc2Ctrl.setLeftPortName(accDevPortName);
            acc2Ctrl.setRightNodeId(edgeDevId);
            acc2Ctrl.setRightPortName(edgeDevPortName);
            linkPortLst.add(acc2Ctrl);
        }
        return linkPortLst;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEdgeDevId() {
        return edgeDevId;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEdgeDevPortName() {
        return edgeDevPortName;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEdgeDevPortProfile() {
        return edgeDevPortProfile;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getEdgeDevPortProfileId() {
        return edgeDevPortProfileId;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrVlan() {
        return mgrVlan;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrVlanDescription() {
        return mgrVlanDescription;
    }

    /**
     * getter method
     *
     * @return List<String> The return value of method getter
     */
    public List<String> getAuthenProfileIds() {
        // Returns the stored list itself, not a copy, so changes made through it show up in this
        // model.
        return authenProfileIds;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrIp() {
        return mgrIp;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getMgrIpMask() {
        return mgrIpMask;
    }

    /**
     * getter method
     *
     * @return boolean The return value of method getter
     */
    public boolean isEnableDtls() {
        return enableDtls;
    }

    /**
     * getter method
     *
     * @return boolean The return value of method getter
     */
    public boolean isWirelessFreeruleEnable() {
        return wirelessFreeruleEnable;
    }

    /**
     * getter method
     *
     * @return List<FreeRuleModel> The return value of method getter
     */
    public List<FreeRuleModel> getFreeRule() {
        return freeRule;
    }

    /**
     * getter method
     *
     * @return List<SsidConfigModel> The return value of method getter
     */
    public List<SsidConfigModel> getSsidConfigModels() {
        return ssidConfigModels;
    }

    /**
     * getter method
     *
     * @return SourceIfModel The return value of method getter
     */
    public SourceIfModel getSourceIfModel() {
        return sourceIfModel;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getAccDevId() {
        return accDevId;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getAccDevPortName() {
        return accDevPortName;
    }

    /**
     * getter method
     *
     * @return String The return value of method getter
     */
    public String getAccDevAssociationMode() {
        return accDevAssociationMode;
    }

    /**
     * getter method
     *
     * @return List<AccessPortModel> The return value of method getter
     */
    public List<AccessPortModel> getAccessDevDownPort() {
        return accessDevDownPort;
    }

    /**
     * getter method
     *
     * @return List<TransDevModel> The return value of method getter
     */
    public List<TransDevModel> getTransDevs() {
        return transDevs;
    }

    /**
     * getter method
     *
     * @return boolean The return value of method getter
     */
    public boolean isHasTransDev() {
        // Stored separately from transDevs and not kept in step here. convert2LinkPortInfo goes
        // only by whether transDevs is null or empty and never reads this flag.
        return hasTransDev;
    }

    /**
     * getter method
     *
     * @return Boolean The return value of method getter
     */
    public Boolean getEnableGlobalFreeRule() {
        // Boxed, so null is a third state besides true and false. Unboxing it directly throws
        // NullPointerException.
        return enableGlobalFreeRule;
    }

    /**
     * getter method
     *
     * @return GlobalFreeRuleModel The return value of method getter
     */
    public GlobalFreeRuleModel getGlobalFreeRuleModel() {
        return globalFreeRuleModel;
    }

    /**
     * setter method
     *
     * @param edgeDevId The value to assign to method setter
     */
    public void setEdgeDevId(String edgeDevId) {
        this.edgeDevId = edgeDevId;
    }

    /**
     * setter method
     *
     * @param edgeDevPortName The value to assign to method setter
     */
    public void setEdgeDevPortName(String edgeDevPortName) {
        this.edgeDevPortName = edgeDevPortName;
    }

    /**
     * setter method
     *
     * @param edgeDevPortProfile The value to assign to method setter
     */
    public void setEdgeDevPortProfile(String edgeDevPortProfile) {
        this.edgeDevPortProfile = edgeDevPortProfile;
    }

    /**
     * setter method
     *
     * @param edgeDevPortProfileId The value to assign to method setter
     */
    public void setEdgeDevPortProfileId(String edgeDevPortProfileId) {
        this.edgeDevPortProfileId = edgeDevPortProfileId;
    }

    /**
     * setter method
     *
     * @param mgrVlan The value to assign to method setter
     */
    public void setMgrVlan(String mgrVlan) {
        this.mgrVlan = mgrVlan;
    }

    /**
     * setter method
     *
     * @param mgrVlanDescription The value to assign to method setter
     */
    public void setMgrVlanDescription(String mgrVlanDescription) {
        this.mgrVlanDescription = mgrVlanDescription;
    }

    /**
     * setter method
     *
     * @param authenProfileIds The value to assign to method setter
     */
    public void setAuthenProfileIds(List<String> authenProfileIds) {
        this.authenProfileIds = authenProfileIds;
    }

    /**
     * setter method
     *
     * @param mgrIp The value to assign to method setter
     */
    public void setMgrIp(String mgrIp) {
        this.mgrIp = mgrIp;
    }

    /**
     * setter method
     *
     * @param mgrIpMask The value to assign to method setter
     */
    public void setMgrIpMask(String mgrIpMask) {
        this.mgrIpMask = mgrIpMask;
    }

    /**
     * setter method
     *
     * @param enableDtls The value to assign to method setter
     */
    public void setEnableDtls(boolean enableDtls) {
        this.enableDtls = enableDtls;
    }

    /**
     * setter method
     *
     * @param wirelessFreeruleEnable The value to assign to method setter
     */
    public void setWirelessFreeruleEnable(boolean wirelessFreeruleEnable) {
        this.wirelessFreeruleEnable = wirelessFreeruleEnable;
    }

    /**
     * setter method
     *
     * @param freeRule The value to assign to method setter
     */
    public void setFreeRule(List<FreeRuleModel> freeRule) {
        this.freeRule = freeRule;
    }

    /**
     * setter method
     *
     * @param ssidConfigModels The value to assign to method setter
     */
    public void setSsidConfigModels(List<SsidConfigModel> ssidConfigModels) {
        this.ssidConfigModels = ssidConfigModels;
    }

    /**
     * setter method
     *
     * @param sourceIfModel The value to assign to method setter
     */
    public void setSourceIfModel(SourceIfModel sourceIfModel) {
        this.sourceIfModel = sourceIfModel;
    }

    /**
     * setter method
     *
     * @param accDevId The value to assign to method setter
     */
    public void setAccDevId(String accDevId) {
        this.accDevId = accDevId;
    }

    /**
     * setter method
     *
     * @param accDevPortName The value to assign to method setter
     */
    public void setAccDevPortName(String accDevPortName) {
        this.accDevPortName = accDevPortName;
    }

    /**
     * setter method
     *
     * @param accDevAssociationMode The value to assign to method setter
     */
    public void setAccDevAssociationMode(String accDevAssociationMode) {
        this.accDevAssociationMode = accDevAssociationMode;
    }

    /**
     * setter method
     *
     * @param accessDevDownPort The value to assign to method setter
     */
    public void setAccessDevDownPort(List<AccessPortModel> accessDevDownPort) {
        this.accessDevDownPort = accessDevDownPort;
    }

    /**
     * setter method
     *
     * @param transDevs The value to assign to method setter
     */
    public void setTransDevs(List<TransDevModel> transDevs) {
        this.transDevs = transDevs;
    }

    /**
     * setter method
     *
     * @param hasTransDev The value to assign to method setter
     */
    public void setHasTransDev(boolean hasTransDev) {
        this.hasTransDev = hasTransDev;
    }

    /**
     * setter method
     *
     * @param enableGlobalFreeRule The value to assign to method setter
     */
    public void setEnableGlobalFreeRule(Boolean enableGlobalFreeRule) {
        this.enableGlobalFreeRule = enableGlobalFreeRule;
    }

    /**
     * setter method
     *
     * @param globalFreeRuleModel The value to assign to method setter
     */
    public void setGlobalFreeRuleModel(GlobalFreeRuleModel globalFreeRuleModel) {
        this.globalFreeRuleModel = globalFreeRuleModel;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // The field list is written out by hand, so a new field is not printed until it is added
        // here. Nested models and lists print through their own toString.
        return "LinksModel(edgeDevId=" + this.getEdgeDevId()
            + ", edgeDevPortName=" + this.getEdgeDevPortName()
            + ", edgeDevPortProfile=" + this.getEdgeDevPortProfile()
            + ", edgeDevPortProfileId=" + this.getEdgeDevPortProfileId()
            + ", mgrVlan=" + this.getMgrVlan()
            + ", mgrVlanDescription=" + this.getMgrVlanDescription()
            + ", authenProfileIds=" + this.getAuthenProfileIds()
            + ", mgrIp=" + this.getMgrIp()
            + ", mgrIpMask=" + this.getMgrIpMask()
            + ", enableDtls=" + this.isEnableDtls()
            + ", wirelessFreeruleEnable=" + this.isWirelessFreeruleEnable()
            + ", freeRule=" + this.getFreeRule()
            + ", ssidConfigModels=" + this.getSsidConfigModels()
            + ", sourceIfModel=" + this.getSourceIfModel()
            + ", accDevId=" + this.getAccDevId()
            + ", accDevPortName=" + this.getAccDevPortName()
            + ", accDevAssociationMode=" + this.getAccDevAssociationMode()
            + ", accessDevDownPort=" + this.getAccessDevDownPort()
            + ", transDevs=" + this.getTransDevs()
            + ", hasTransDev=" + this.isHasTransDev()
            + ", enableGlobalFreeRule=" + this.getEnableGlobalFreeRule()
            + ", globalFreeRuleModel=" + this.getGlobalFreeRuleModel()
            + ")";
    }
}
