/*
 * Holds one RADIUS configuration of an extended access policy in an orchestration task as a
 * serializable bean. It keeps the name and description, the VPN and source interface used to send
 * RADIUS packets, primary and backup authentication and accounting server lists, and a shared key.
 * It also keeps on/off flags that the field comments pair with a settings list or object. All
 * state sits in private fields behind paired getters and setters, with no validation and no
 * defaults beyond Java's own. toString builds a text form from the getters.
 */
package com.huawei.campus.fabric.netfabric.dao.extendaccess.entity;

import java.io.Serializable;
import java.util.List;

/**
 * MgrOrchRadiusServer 维护管理-编排新建任务拓展接入策略-RADIUS配置
 *
 */
public class MgrOrchRadiusServer implements Serializable {
    /**
     * Fixed at 1; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException, so keep it while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * RADIUS配置的ID
     */
    private String id;
    /**
     * RADIUS配置名称
     */
    private String name;
    /**
     * RADIUS配置描述
     */
    private String description;
    /**
     * RADIUS报文发送源接口所属VPN。
     */
    private String vpnInstanceName;
    /**
     * RADIUS报文发送源接口
     */
    private String sourceInterface;
    /**
     * 主认证服务器
     */
    private List<AuthOrAccountServer> masterAuthServer;
    /**
     * 备认证服务器
     */
    private List<AuthOrAccountServer> backupAuthServer;
    /**
     * 主计费服务器
     */
    private List<AuthOrAccountServer> masterAccountServer;
    /**
     * 备计费服务器
     */
    private List<AuthOrAccountServer> backupAccountServer;
    /**
     * 共享密钥。
     */
    private String shareKey;
    /**
     * RADIUS服务器上线用户信息实时同步= true/false
     */
    private boolean realTimeEnable;
    /**
     * 设置RADIUS服务器上线用户信息实时同步的间隔时间。
     */
    private int realTimeInterval;
    /**
     * 是否去使能RADIUS属性 true false
     * true： 开启 false: 关闭
     */
    private boolean disableRadiusAttr;
    /**
     * 去使能RADIUS属性
     */
    private List<MgrOrchRadiusDisableAttr> attributeList;
    /**
     * 是否启用MAC地址格式列表
     * true： 开启 false: 关闭
     */
    private boolean macFormat;
    /**
     * MAC地址格式属性体
     */
    private MacForMat macForMatParam;
    /**
     * 是否配置RADIUS属性设置
     * true： 开启 false: 关闭
     */
    private boolean radiusAttrConfig;
    /**
     * RADIUS属性设置
     */
    private List<MgrOrchRadiusAttrConfig> attrConfigs;
    /**
     * 服务器选择策略
     */
    private String serverSelectPolicy;
    /**
     * 服务器选择方法
     */
    private String serverSelectAlgorithm;
    /**
     * 主备服务器自动切换使能状态
     * true： 开启 false: 关闭
     */
    private boolean serverDetectionEnable;
    /**
     * 配置RADIUS服务器自动检测功能
     */
    private AutoServerDetection autoServerDetection;
    /**
     * 设备发送下一次认证请求以及认证报文重传的频率
     * true： 开启 false: 关闭
     */
    private boolean authRequestRetransmitEnable;
    /**
     * 设备发送认证报文重发功能
     */
    private AuthReqstRetransmit authReqstRetransmit;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    /**
     * Returns the field's list reference itself, not a copy, so adding or removing servers through
     * the result changes this object; the result is null until setMasterAuthServer is called.
     */
    public List<AuthOrAccountServer> getMasterAuthServer() {
        return masterAuthServer;
    }

    public List<AuthOrAccountServer> getBackupAuthServer() {
        return backupAuthServer;
    }

    public List<AuthOrAccountServer> getMasterAccountServer() {
        return masterAccountServer;
    }

    public List<AuthOrAccountServer> getBackupAccountServer() {
        return backupAccountServer;
    }

    public String getShareKey() {
        return shareKey;
    }

    /**
     * Primitive flag, so an instance that was never set reads as false and cannot be told apart
     * from an explicit false.
     */
    public boolean isRealTimeEnable() {
        return realTimeEnable;
    }

    /**
     * Defaults to 0 when setRealTimeInterval was never called; no range check is made here, so
     * zero or a negative interval is kept as given.
     */
    public int getRealTimeInterval() {
        return realTimeInterval;
    }

    /**
     * The flag and attributeList are stored independently: the flag may be true while the list is
     * null or empty, and the reverse, so readers must check both.
     */
    public boolean isDisableRadiusAttr() {
        return disableRadiusAttr;
    }

    public List<MgrOrchRadiusDisableAttr> getAttributeList() {
        return attributeList;
    }

    public boolean isMacFormat() {
        return macFormat;
    }

    /**
     * May be null even when isMacFormat returns true, because the two setters are separate and
     * nothing links them.
     */
    public MacForMat getMacForMatParam() {
        return macForMatParam;
    }

    public boolean isRadiusAttrConfig() {
        return radiusAttrConfig;
    }

    public List<MgrOrchRadiusAttrConfig> getAttrConfigs() {
        return attrConfigs;
    }

    public String getServerSelectPolicy() {
        return serverSelectPolicy;
    }

    public String getServerSelectAlgorithm() {
        return serverSelectAlgorithm;
    }

    public boolean isServerDetectionEnable() {
        return serverDetectionEnable;
    }

    public AutoServerDetection getAutoServerDetection() {
        return autoServerDetection;
    }

    public boolean isAuthRequestRetransmitEnable() {
        return authRequestRetransmitEnable;
    }

    public AuthReqstRetransmit getAuthReqstRetransmit() {
        return authReqstRetransmit;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setVpnInstanceName(String vpnInstanceName) {
        this.vpnInstanceName = vpnInstanceName;
    }

    public void setSourceInterface(String sourceInterface) {
        this.sourceInterface = sourceInterface;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show up
     * here and in toString.
     */
    public void setMasterAuthServer(List<AuthOrAccountServer> masterAuthServer) {
        this.masterAuthServer = masterAuthServer;
    }

    public void setBackupAuthServer(List<AuthOrAccountServer> backupAuthServer) {
        this.backupAuthServer = backupAuthServer;
    }

    public void setMasterAccountServer(List<AuthOrAccountServer> masterAccountServer) {
        this.masterAccountServer = masterAccountServer;
    }

    public void setBackupAccountServer(List<AuthOrAccountServer> backupAccountServer) {
        this.backupAccountServer = backupAccountServer;
    }

    /**
     * Stored as given with no checks; toString leaves this field out, so it is the only instance
     * field not rendered there.
     */
    public void setShareKey(String shareKey) {
        this.shareKey = shareKey;
    }

    public void setRealTimeEnable(boolean realTimeEnable) {
        this.realTimeEnable = realTimeEnable;
    }

    public void setRealTimeInterval(int realTimeInterval) {
        this.realTimeInterval = realTimeInterval;
    }

    public void setDisableRadiusAttr(boolean disableRadiusAttr) {
        this.disableRadiusAttr = disableRadiusAttr;
    }

    public void setAttributeList(List<MgrOrchRadiusDisableAttr> attributeList) {
        this.attributeList = attributeList;
    }

    public void setMacFormat(boolean macFormat) {
        this.macFormat = macFormat;
    }

    public void setMacForMatParam(MacForMat macForMatParam) {
        this.macForMatParam = macForMatParam;
    }

    public void setRadiusAttrConfig(boolean radiusAttrConfig) {
        this.radiusAttrConfig = radiusAttrConfig;
    }

    public void setAttrConfigs(List<MgrOrchRadiusAttrConfig> attrConfigs) {
        this.attrConfigs = attrConfigs;
    }

    /**
     * Policy and algorithm are free strings; any value, including null or an empty string, is
     * accepted and passed on unchanged.
     */
    public void setServerSelectPolicy(String serverSelectPolicy) {
        this.serverSelectPolicy = serverSelectPolicy;
    }

    public void setServerSelectAlgorithm(String serverSelectAlgorithm) {
        this.serverSelectAlgorithm = serverSelectAlgorithm;
    }

    /**
     * The enable flag and the AutoServerDetection settings are independent fields, so detection
     * settings may be present while the flag is false.
     */
    public void setServerDetectionEnable(boolean serverDetectionEnable) {
        this.serverDetectionEnable = serverDetectionEnable;
    }

    public void setAutoServerDetection(AutoServerDetection autoServerDetection) {
        this.autoServerDetection = autoServerDetection;
    }

    /**
     * Same pattern as the detection pair: the flag and the AuthReqstRetransmit object are set
     * separately and may disagree.
     */
    public void setAuthRequestRetransmitEnable(boolean authRequestRetransmitEnable) {
        this.authRequestRetransmitEnable = authRequestRetransmitEnable;
    }

    public void setAuthReqstRetransmit(AuthReqstRetransmit authReqstRetransmit) {
        this.authReqstRetransmit = authReqstRetransmit;
    }

    /**
     * Concatenates each field through its getter in declaration order, leaving out shareKey. Lists
     * and nested objects use their own toString, and null fields print as null. Example: with only
     * id "r1" set, the text starts "MgrOrchRadiusServer(id=r1, name=null," and later shows
     * realTimeEnable=false, realTimeInterval=0.
     */
    public String toString() {
        return "MgrOrchRadiusServer(id=" + this.getId() + ", name=" + this.getName() + ", description=" + this.getDescription() + ", vpnInstanceName=" + this.getVpnInstanceName() + ", sourceInterface=" + this.getSourceInterface() + ", masterAuthServer=" + this.getMasterAuthServer() + ", backupAuthServer=" + this.getBackupAuthServer() + ", masterAccountServer=" + this.getMasterAccountServer() + ", backupAccountServer=" + this.getBackupAccountServer() + ", realTimeEnable=" + this.isRealTimeEnable() + ", realTimeInterval=" + this.getRealTimeInterval() + ", disableRadiusAttr=" + this.isDisableRadiusAttr() + ", attributeList=" + this.getAttributeList() + ", macFormat=" + this.isMacFormat() + ", macForMatParam=" + this.getMacForMatParam() + ", radiusAttrConfig=" + this.isRadiusAttrConfig() + ", attrConfigs=" + this.getAttrConfigs() + ", serverSelectPolicy=" + this.getServerSelectPolicy() + ", serverSelectAlgorithm=" + this.getServerSelectAlgorithm() + ", serverDetectionEnable=" + this.isServerDetectionEnable() + ", autoServerDetection=" + this.getAutoServerDetection() + ", authRequestRetransmitEnable=" + this.isAuthRequestRetransmitEnable() + ", authReqstRetransmit=" + this.getAuthReqstRetransmit() + ")";
    }
}
