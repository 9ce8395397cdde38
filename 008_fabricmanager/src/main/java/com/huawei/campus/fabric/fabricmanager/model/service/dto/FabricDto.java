package com.huawei.campus.fabric.fabricmanager.model.service.dto;

import com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList;
import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public final class FabricDto implements Serializable {
    /**
     * Java serialization checks this value. Changing it makes instances serialized earlier fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -4688022111575552487L;

    @XmlElement
    private String id;

    @XmlElement
    private String name;

    @XmlElement
    private String tenantId;

    /**
     * Defaults to "1" when the input has no userId. The copy constructor does not carry userId
     * over, so a copy always starts at "1".
     */
    @XmlElement
    private String userId = "1";

    @XmlElement
    private Long asNumber;

    @XmlElement
    private String clusterId;

    @XmlElement
    private FabricType type;

    @XmlElement
    private WacDeviceTypeEnum wacDeviceType;

    /**
     * The Boolean flags here are null when absent from input. Unboxing a null one in a condition
     * throws NullPointerException.
     */
    @XmlElement
    private Boolean l2IsolateEnable;

    @XmlElement
    private Boolean gracefulRestart;

    @XmlElement
    private Boolean l3RouteEnable;

    @XmlElement
    private List<FabricSiteOspfDto> siteOspfDtos;

    /**
     * 用户记录patch操作前二层隔离状态
     */
    private Boolean oldL2IsolateEnable = false;

    /**
     * 用户记录patch操作前设备平滑重启状态
     */
    private Boolean oldGracefulRestart = false;

    /**
     * 修改Fabric时的待变更设备列表
     */
    @XmlElement
    private List<FabricDeviceDto> modifyDevices;

    /**
     * 待部署设备列表 该字段为网络编排参数
     */
    @XmlElement
    private List<String> siteTypeList;

    /**
     * 待删除设备列表 该字段为网络编排参数
     */
    @XmlElement
    private List<String> delDeviceList;

    @XmlElement
    private List<String> ignoreConfigStatus;

    // 使用的配置模板列表
    @XmlElement
    private List<String> configList;

    @XmlElement
    private List<FabricSiteNodeDto> siteList;

    @XmlElement
    private SuppressionDto suppression;

    // 下载成功数量
    @XmlElement
    private Integer successNum;

    @XmlElement
    private List<FabricDeviceDto> successDevices;

    // 下载失败数量
    @XmlElement
    private Integer failNum;

    @XmlElement
    private List<FabricDeviceDto> failDevices;

    /**
     * 终端识别
     */
    @XmlElement
    private boolean terminalIdentity;

    /**
     * 启用VLAN-NET跨园区访问
     */
    @XmlElement
    private boolean enableVlanNet;

    /**
     * 转发模型，统一转发/分布式转发
     */
    @XmlElement
    private ForwardModelEnum forwardModel;

    /**
     * 策略是否支持域间<br>
     * true-Fabric支持域间策略<br>
     * false-fabric不支持域间策略
     */
    @XmlElement
    private Boolean policySupportDomain;

    /**
     * 部署fabric时，选择定制化BGP后，会带有对应的BGP信息
     */
    private BgpConfigList bgpDeployInfo;

    /**
     * JAXB needs this no-argument constructor to create instances when reading XML. Field
     * initializers still apply, so userId is "1" and both old flags are false.
     */
    public FabricDto() {
    }

    /**
     * <p>
     * 功能描述 相关参数构造函数
     * </p>
     *
     * @param fabricDto
     *            Fabric对象
     */
    public FabricDto(FabricDto fabricDto) {
        // A null source leaves every field at its default. Only the fields assigned below are
        // copied. userId, the old flags, all device and site lists, the counters,
        // terminalIdentity, policySupportDomain and bgpDeployInfo keep their defaults.
        if (null != fabricDto) {
            this.id = fabricDto.getId();
            this.tenantId = fabricDto.getTenantId();
            this.name = fabricDto.getName();
            this.asNumber = fabricDto.getAsNumber();
            this.clusterId = fabricDto.getClusterId();
            // suppression is the same object as in the source, so a change made through either DTO
            // shows in both.
            this.suppression = fabricDto.getSuppression();
            this.type = fabricDto.getType();
            this.wacDeviceType = fabricDto.getWacDeviceType();
            this.l2IsolateEnable = fabricDto.getL2IsolateEnable();
            this.gracefulRestart = fabricDto.getGracefulRestart();
            this.l3RouteEnable = fabricDto.getL3RouteEnable();
            // The list is shared, not copied. Adding or removing an entry, or calling clearCipher
            // on an entry, through one DTO affects the other.
            this.siteOspfDtos = fabricDto.siteOspfDtos;
            this.forwardModel = fabricDto.getForwardModel();
            // enableVlanNet is primitive, so a source that never set it copies false.
            this.enableVlanNet = fabricDto.isEnableVlanNet();
        }
    }

    /**
     * <p>
     * 功能描述 生成UUID
     * </p>
     */
    public void generateUUID() {
        // Overwrites any existing id, and each call yields a new random value. Call it once,
        // before the id is stored or referenced elsewhere.
        this.id = UUID.randomUUID().toString();
    }

    /**
     * <p>
     * 功能描述 去掉fabric名称首位的空格
     * </p>
     */
    public void trimName() {
        // String.trim removes whitespace at both ends, not only the start: "  core-1 " becomes
        // "core-1".
        if (!StringUtil.isStringEmpty(this.name)) {
            this.name = name.trim();
        }
    }

    @Override
    public String toString() {
        // Leaves out userId, delDeviceList, successNum, successDevices, failNum and failDevices. A
        // new field appears here only if added by hand. siteOspfDtos prints through
        // FabricSiteOspfDto.toString, which omits key material.
        return "FabricDto{" + "id='" + id + '\'' + ", name='" + name + '\'' + ", tenantId='" + tenantId + '\''
                + ", asNumber=" + asNumber + ", clusterId='" + clusterId + '\'' + ", type=" + type
                + ", wacDeviceType=" + wacDeviceType + ", l2IsolateEnable=" + l2IsolateEnable + ", gracefulRestart="
                + gracefulRestart + ", l3RouteEnable=" + l3RouteEnable + ", siteOspfDtos=" + siteOspfDtos
                + ", oldL2IsolateEnable=" + oldL2IsolateEnable + ", oldGracefulRestart=" + oldGracefulRestart
                + ", modifyDevices=" + modifyDevices + ", siteTypeList=" + siteTypeList + ", ignoreConfigStatus="
                + ignoreConfigStatus + ", configList=" + configList + ", siteList=" + siteList + ", suppression="
                + suppression + ", terminalIdentity=" + terminalIdentity + ", enableVlanNet=" + enableVlanNet
                + ", forwardModel=" + forwardModel + ", policySupportDomain=" + policySupportDomain
                + ", bgpDeployInfo=" + bgpDeployInfo + '}';
    }

    /**
     * 获取 specify the id field
     *
     * @return java.lang.String
     */
    public String getId() {
        return id;
    }

    /**
     * 获取 specify the name field
     *
     * @return java.lang.String
     */
    public String getName() {
        return name;
    }

    /**
     * 获取 specify the tenantId field
     *
     * @return java.lang.String
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * 获取 specify the userId field
     *
     * @return java.lang.String
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 获取 specify the asNumber field
     *
     * @return java.lang.Long
     */
    public Long getAsNumber() {
        return asNumber;
    }

    /**
     * 获取 specify the clusterId field
     *
     * @return java.lang.String
     */
    public String getClusterId() {
        return clusterId;
    }

    /**
     * 获取 specify the type field
     *
     * @return com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType
     */
    public FabricType getType() {
        return type;
    }

    /**
     * 获取 specify the wacDeviceType field
     *
     * @return com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum
     */
    public WacDeviceTypeEnum getWacDeviceType() {
        return wacDeviceType;
    }

    /**
     * 获取 specify the l2IsolateEnable field
     *
     * @return java.lang.Boolean
     */
    public Boolean getL2IsolateEnable() {
        return l2IsolateEnable;
    }

    /**
     * 获取 specify the gracefulRestart field
     *
     * @return java.lang.Boolean
     */
    public Boolean getGracefulRestart() {
        return gracefulRestart;
    }

    /**
     * 获取 specify the l3RouteEnable field
     *
     * @return java.lang.Boolean
     */
    public Boolean getL3RouteEnable() {
        return l3RouteEnable;
    }

    /**
     * 获取 specify the siteOspfDtos field
     *
     * @return java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto>
     */
    public List<FabricSiteOspfDto> getSiteOspfDtos() {
        // Returns the stored list, not a copy. A caller that modifies it changes this DTO.
        return siteOspfDtos;
    }

    /**
     * 获取 specify the oldL2IsolateEnable field
     *
     * @return java.lang.Boolean
     */
    public Boolean getOldL2IsolateEnable() {
        // Starts as false rather than null and is not bound to XML. It holds the pre-patch state
        // only after a caller has set it.
        return oldL2IsolateEnable;
    }

    /**
     * 获取 specify the oldGracefulRestart field
     *
     * @return java.lang.Boolean
     */
    public Boolean getOldGracefulRestart() {
        return oldGracefulRestart;
    }

    /**
     * 获取 specify the modifyDevices field
     *
     * @return java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto>
     */
    public List<FabricDeviceDto> getModifyDevices() {
        return modifyDevices;
    }

    /**
     * 获取 specify the siteTypeList field
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> getSiteTypeList() {
        return siteTypeList;
    }

    /**
     * 获取 specify the delDeviceList field
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> getDelDeviceList() {
        return delDeviceList;
    }

    /**
     * 获取 specify the ignoreConfigStatus field
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> getIgnoreConfigStatus() {
        return ignoreConfigStatus;
    }

    /**
     * 获取 specify the configList field
     *
     * @return java.util.List<java.lang.String>
     */
    public List<String> getConfigList() {
        return configList;
    }

    /**
     * 获取 specify the siteList field
     *
     * @return java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteNodeDto>
     */
    public List<FabricSiteNodeDto> getSiteList() {
        return siteList;
    }

    /**
     * 获取 specify the suppression field
     *
     * @return com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto
     */
    public SuppressionDto getSuppression() {
        return suppression;
    }

    /**
     * 获取 specify the successNum field
     *
     * @return java.lang.Integer
     */
    public Integer getSuccessNum() {
        // Not derived from successDevices. The count and the list are set separately, so nothing
        // here keeps them consistent.
        return successNum;
    }

    /**
     * 获取 specify the successDevices field
     *
     * @return java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto>
     */
    public List<FabricDeviceDto> getSuccessDevices() {
        return successDevices;
    }

    /**
     * 获取 specify the failNum field
     *
     * @return java.lang.Integer
     */
    public Integer getFailNum() {
        return failNum;
    }

    /**
     * 获取 specify the failDevices field
     *
     * @return java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto>
     */
    public List<FabricDeviceDto> getFailDevices() {
        return failDevices;
    }

    /**
     * 获取 specify the terminalIdentity field
     *
     * @return boolean
     */
    public boolean isTerminalIdentity() {
        // Primitive, so absent input reads as false, and unset cannot be told apart from false.
        return terminalIdentity;
    }

    /**
     * 获取 specify the enableVlanNet field
     *
     * @return boolean
     */
    public boolean isEnableVlanNet() {
        return enableVlanNet;
    }

    /**
     * 获取 specify the forwardModel field
     *
     * @return com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum
     */
    public ForwardModelEnum getForwardModel() {
        return forwardModel;
    }

    /**
     * 获取 specify the policySupportDomain field
     *
     * @return java.lang.Boolean
     */
    public Boolean getPolicySupportDomain() {
        // Null when not supplied, which is distinct from false.
        return policySupportDomain;
    }

    /**
     * 获取 specify the bgpDeployInfo field
     *
     * @return com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList
     */
    public BgpConfigList getBgpDeployInfo() {
        // Not bound to XML, so this is null after reading XML unless code sets it.
        return bgpDeployInfo;
    }

    /**
     * 设置 specify the id field
     *
     * @param id
     *            java.lang.String
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 设置 specify the name field
     *
     * @param name
     *            java.lang.String
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置 specify the tenantId field
     *
     * @param tenantId
     *            java.lang.String
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * 设置 specify the userId field
     *
     * @param userId
     *            java.lang.String
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置 specify the asNumber field
     *
     * @param asNumber
     *            java.lang.Long
     */
    public void setAsNumber(Long asNumber) {
        this.asNumber = asNumber;
    }

    /**
     * 设置 specify the clusterId field
     *
     * @param clusterId
     *            java.lang.String
     */
    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    /**
     * 设置 specify the type field
     *
     * @param type
     *            com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType
     */
    public void setType(FabricType type) {
        this.type = type;
    }

    /**
     * 设置 specify the wacDeviceType field
     *
     * @param wacDeviceType
     *            com.huawei.campus.fabric.fabricmanager.model.service.common.WacDeviceTypeEnum
     */
    public void setWacDeviceType(WacDeviceTypeEnum wacDeviceType) {
        this.wacDeviceType = wacDeviceType;
    }

    /**
     * 设置 specify the l2IsolateEnable field
     *
     * @param l2IsolateEnable
     *            java.lang.Boolean
     */
    public void setL2IsolateEnable(Boolean l2IsolateEnable) {
        this.l2IsolateEnable = l2IsolateEnable;
    }

    /**
     * 设置 specify the gracefulRestart field
     *
     * @param gracefulRestart
     *            java.lang.Boolean
     */
    public void setGracefulRestart(Boolean gracefulRestart) {
        this.gracefulRestart = gracefulRestart;
    }

    /**
     * 设置 specify the l3RouteEnable field
     *
     * @param l3RouteEnable
     *            java.lang.Boolean
     */
    public void setL3RouteEnable(Boolean l3RouteEnable) {
        this.l3RouteEnable = l3RouteEnable;
    }

    /**
     * 设置 specify the siteOspfDtos field
     *
     * @param siteOspfDtos
     *            java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteOspfDto>
     */
    public void setSiteOspfDtos(List<FabricSiteOspfDto> siteOspfDtos) {
        this.siteOspfDtos = siteOspfDtos;
    }

    /**
     * 设置 specify the oldL2IsolateEnable field
     *
     * @param oldL2IsolateEnable
     *            java.lang.Boolean
     */
    public void setOldL2IsolateEnable(Boolean oldL2IsolateEnable) {
        this.oldL2IsolateEnable = oldL2IsolateEnable;
    }

    /**
     * 设置 specify the oldGracefulRestart field
     *
     * @param oldGracefulRestart
     *            java.lang.Boolean
     */
    public void setOldGracefulRestart(Boolean oldGracefulRestart) {
        this.oldGracefulRestart = oldGracefulRestart;
    }

    /**
     * 设置 specify the modifyDevices field
     *
     * @param modifyDevices
     *            java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto>
     */
    public void setModifyDevices(List<FabricDeviceDto> modifyDevices) {
        // Stores the caller's list reference. Later changes to that list show here.
        this.modifyDevices = modifyDevices;
    }

    /**
     * 设置 specify the siteTypeList field
     *
     * @param siteTypeList
     *            java.util.List<java.lang.String>
     */
    public void setSiteTypeList(List<String> siteTypeList) {
        this.siteTypeList = siteTypeList;
    }

    /**
     * 设置 specify the delDeviceList field
     *
     * @param delDeviceList
     *            java.util.List<java.lang.String>
     */
    public void setDelDeviceList(List<String> delDeviceList) {
        this.delDeviceList = delDeviceList;
    }

    /**
     * 设置 specify the ignoreConfigStatus field
     *
     * @param ignoreConfigStatus
     *            java.util.List<java.lang.String>
     */
    public void setIgnoreConfigStatus(List<String> ignoreConfigStatus) {
        this.ignoreConfigStatus = ignoreConfigStatus;
    }

    /**
     * 设置 specify the configList field
     *
     * @param configList
     *            java.util.List<java.lang.String>
     */
    public void setConfigList(List<String> configList) {
        this.configList = configList;
    }

    /**
     * 设置 specify the siteList field
     *
     * @param siteList
     *            java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricSiteNodeDto>
     */
    public void setSiteList(List<FabricSiteNodeDto> siteList) {
        this.siteList = siteList;
    }

    /**
     * 设置 specify the suppression field
     *
     * @param suppression
     *            com.huawei.campus.fabric.fabricmanager.model.service.dto.SuppressionDto
     */
    public void setSuppression(SuppressionDto suppression) {
        this.suppression = suppression;
    }

    /**
     * 设置 specify the successNum field
     *
     * @param successNum
     *            java.lang.Integer
     */
    public void setSuccessNum(Integer successNum) {
        this.successNum = successNum;
    }

    /**
     * 设置 specify the successDevices field
     *
     * @param successDevices
     *            java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto>
     */
    public void setSuccessDevices(List<FabricDeviceDto> successDevices) {
        this.successDevices = successDevices;
    }

    /**
     * 设置 specify the failNum field
     *
     * @param failNum
     *            java.lang.Integer
     */
    public void setFailNum(Integer failNum) {
        this.failNum = failNum;
    }

    /**
     * 设置 specify the failDevices field
     *
     * @param failDevices
     *            java.util.List<com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceDto>
     */
    public void setFailDevices(List<FabricDeviceDto> failDevices) {
        this.failDevices = failDevices;
    }

    /**
     * 设置 specify the terminalIdentity field
     *
     * @param terminalIdentity
     *            boolean
     */
    public void setTerminalIdentity(boolean terminalIdentity) {
        this.terminalIdentity = terminalIdentity;
    }

    /**
     * 设置 specify the enableVlanNet field
     *
     * @param enableVlanNet
     *            boolean
     */
    public void setEnableVlanNet(boolean enableVlanNet) {
        this.enableVlanNet = enableVlanNet;
    }

    /**
     * 设置 specify the forwardModel field
     *
     * @param forwardModel
     *            com.huawei.campus.fabric.fabricmanager.model.service.common.ForwardModelEnum
     */
    public void setForwardModel(ForwardModelEnum forwardModel) {
        this.forwardModel = forwardModel;
    }

    /**
     * 设置 specify the policySupportDomain field
     *
     * @param policySupportDomain
     *            java.lang.Boolean
     */
    public void setPolicySupportDomain(Boolean policySupportDomain) {
        this.policySupportDomain = policySupportDomain;
    }

    /**
     * 设置 specify the bgpDeployInfo field
     *
     * @param bgpDeployInfo
     *            com.huawei.campus.fabric.fabricmanager.model.service.common.BgpConfigList
     */
    public void setBgpDeployInfo(BgpConfigList bgpDeployInfo) {
        this.bgpDeployInfo = bgpDeployInfo;
    }
}
