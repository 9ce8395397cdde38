/*
 * Carries one access rule as a serializable bean: its identifiers and ordering, the subjects it
 * applies to (users or groups, accounts, organisations, external groups, roles), where it applies
 * (SSIDs, devices, device and auth groups, sites, territories, IP ranges), when it applies (time
 * templates and day times) and extra checks such as security compliance, MDM and endpoint groups.
 * Most condition lists sit next to a boolean whose name ends in Enable, but no code here reads
 * those flags, so consumers must check the flag and the list together. Only hasTerritoryCondition
 * and querySSIDCondition compute anything; every other method stores or returns a reference as
 * given.
 */
package com.huawei.secospace.component.policycenter.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.huawei.campus.compoent.aaa.min.entity.AccessDayTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * NON_EMPTY makes Jackson omit null fields and empty lists or strings, so the lists that start as
 * empty ArrayLists only appear in the output once they hold an element.
 */
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class AcmRuleEntity implements Serializable
{
    /**
     *合规
     */
    public static final String SECURITY_COMPLIANCE = "securityCompliance";

    /**
     *不合规
     */
    public static final String SECURITY_NOT_COMPLIANCE ="securityNotCompliance";

    /**
     * Fixed so rules serialized earlier still deserialize after recompiling; change it only when
     * old serialized data must be rejected.
     */
    private static final long serialVersionUID = 4605346104224948022L;
    /**
     * Reachable through two accessor pairs, getAccessType/setAccessType and
     * getAccesstype/setAccesstype, which share this one field; getter-based serializers can emit
     * both accessType and accesstype with the same value, and on input whichever of the two is
     * read last wins.
     */
    protected int accessType;
    
    /**
     * 规则类型
     */
    protected int ruletype;
    
    /**
     * 模板ID
     */
    protected String templateId;

    /**
     * 租户ID
     */
    protected String tenantId;

    /**
     * 用户组或用户ID
     */
    protected String objectId;
    
    /**
     * 用户组或用户类型
     */
    protected String objectType;
    
    /**
     * 用户标识
     */
    protected String identification;

    /**
     * Starts null, like deviceIds, terminalIpRanges, territoryIds, roleIDList, authenProtocol and
     * endpointGroupIds, so their getters return null until set, unlike the lists initialised to
     * empty ArrayLists below.
     */
    protected List<String> userOrGroupIds;

    protected boolean ssidEnable;

    protected boolean deviceEnable;

    protected List<String> deviceIds;

    protected List<String> terminalIpRanges;

    /**
     * 规则ID
     */
    protected String id;

    /**
     * 规则名称
     */
    protected String name;

    /**
     * 接入方式
     */
    protected int serviceType;

    /**
     * 规则描述信息
     */
    protected String description;

    /**
     * 优先级
     */
    protected long orderId;

    /**
     * 自定义设备分组
     */
    protected String deviceGroupId;
    
    /**
     * 时段模板名称
     */
    protected String timeRangeName;

    /**
     * 自定义规则的条件ID
     */
    protected String conditionId;

    /**
     * 规则下发时自定义规则的条件
     */
    protected CustomerConditionsEntity conditions;

    /**
     * AAA:Condition表达式是否生效
     */
    protected boolean conditionEnable;
    
    /**
     * 规则下发时是否进行安全软件合规校验
     */
    protected String enableSecurityCheck;

    /**
     * 组织ID列表
     */
    protected List<String> orgIds = new ArrayList<String>();

    /**
     * Initialised to an empty list so the getter returns a usable list by default; calling the
     * setter with null replaces it and brings null back.
     */
    protected List<String> ssidIds = new ArrayList<String>();

    protected List<String> accountIds = new ArrayList<String>();

    protected List<String> deviceGroupIds = new ArrayList<String>();

    protected List<String> authGroupBsidList = new ArrayList<String>();

    /**
     * 外部用户组
     */
    protected List<String> externalGroups = new ArrayList<String>();

    protected List<String> siteIds = new ArrayList<String>();

    protected boolean siteEnable;

    protected boolean authGroupEnable;

    protected String accessDeviceType;

    protected boolean deviceGroupEnable;

    protected boolean accountEnable;

    protected boolean orgEnable;

    protected boolean exGroupEnable;

    protected boolean terminalInDomain;

    protected boolean timeTemplateEnable;

    /**
     * Also starts empty; the getter hands out this same list, so adding to the list it returns
     * changes the rule.
     */
    protected List<AccessDayTime> accessDayTimes = new ArrayList<AccessDayTime>();

    protected String timeTemplateId;

    protected String timeTemplateName;

    protected String ucl;

    protected List<String> territoryIds;

    protected String roleInheritPerm;

    /**
     * A single text range kept apart from the terminalIpRanges list; neither is derived from the
     * other, so updating one leaves the other unchanged.
     */
    private String terminalIpRange;

    private boolean roleIDListEnable;

    private List<String> roleIDList;

    private boolean authenProtocolEnable;

    private List<String> authenProtocol;

    /**
     * mdm检查开关
     */
    private boolean mdmCheckEnable;

    private String mdmServerId;

    private boolean mdmRegister;

    /**
     * mdm规则使用的条件ID
     */
    private String mdmConditionId;

    /**
     * mdm模块超时未反馈信息时对应的处理规则
     */
    private Integer handleRuleWhenTimeOut;

    /**
     * 是否使用端点分组
     */
    private boolean endpointGroupEnable;

    /**
     * 端点分组Ids
     */
    private List<String> endpointGroupIds;

    /**
     * 设备端点类型分组Ids
     */
    private List<String> deviceEndpointGroupIds = new ArrayList<String>();

    /**
     * 操作系统端点类型分组Ids
     */
    private List<String> osEndpointGroupIds = new ArrayList<String>();

    /**
     * This flag and the next have no list or value beside them here and, like every boolean field
     * in this class, default to false.
     */
    private boolean registerEnable;

    private boolean identifiedEnabled;

    /**
     * 判断是否有辖区条件
     * @return true or false
     */
    public boolean hasTerritoryCondition() {
        // Checks only the list and ignores any enable flag: null gives false, an empty list gives
        // false, and ["t1"] gives true.
        return null != territoryIds && !territoryIds.isEmpty();
    }
    
    /**
     * 查询SSID条件集合
     */
    public Set<String> querySSIDCondition() {
        // Builds a fresh HashSet on each call, so the caller may change it without touching
        // ssidIds, and duplicates collapse: ["a", "a", "b"] yields {"a", "b"}. A null list gives
        // an empty set rather than null, and ssidEnable is not consulted.
        return ssidIds == null ? new HashSet<String>() : new HashSet<>(ssidIds);
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }


    /**
     * Lower-case alias of setAccessType; both write accessType, so input using either spelling
     * lands in the same field.
     */
    public void setAccesstype(int accesstype) {
        this.accessType = accesstype;
    }


    public int getAccessType() {
        return accessType;
    }

    /**
     * Alias of getAccessType that returns the same field.
     */
    public int getAccesstype() {
        return accessType;
    }

    /**
     * Stores any int without a range check; the same holds for serviceType.
     */
    public void setRuletype(int ruletype) {
        this.ruletype = ruletype;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    /**
     * Stores the caller's list itself rather than a copy, as every list setter here does, so later
     * changes to that list show up in the rule.
     */
    public void setUserOrGroupIds(List<String> userOrGroupIds) {
        this.userOrGroupIds = userOrGroupIds;
    }

    public void setSsidEnable(boolean ssidEnable) {
        this.ssidEnable = ssidEnable;
    }

    public void setDeviceEnable(boolean deviceEnable) {
        this.deviceEnable = deviceEnable;
    }

    public void setDeviceIds(List<String> deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setTerminalIpRanges(List<String> terminalIpRanges) {
        this.terminalIpRanges = terminalIpRanges;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Held as a long and stored without checks; no ordering between rules is enforced in this
     * class.
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public void setTimeRangeName(String timeRangeName) {
        this.timeRangeName = timeRangeName;
    }

    public void setConditionId(String conditionId) {
        this.conditionId = conditionId;
    }

    /**
     * Keeps the given conditions object by reference; null is accepted and stored.
     */
    public void setConditions(CustomerConditionsEntity conditions) {
        this.conditions = conditions;
    }

    public void setConditionEnable(boolean conditionEnable) {
        this.conditionEnable = conditionEnable;
    }

    /**
     * Held as text rather than as a boolean; nothing in this class parses or checks it.
     */
    public void setEnableSecurityCheck(String enableSecurityCheck) {
        this.enableSecurityCheck = enableSecurityCheck;
    }

    /**
     * Passing null here replaces the empty default, after which getOrgIds returns null.
     */
    public void setOrgIds(List<String> orgIds) {
        this.orgIds = orgIds;
    }

    /**
     * querySSIDCondition copies whatever list is set here at the moment it is called, so setting
     * null later makes it return an empty set rather than fail.
     */
    public void setSsidIds(List<String> ssidIds) {
        this.ssidIds = ssidIds;
    }

    public void setAccountIds(List<String> accountIds) {
        this.accountIds = accountIds;
    }

    public void setDeviceGroupIds(List<String> deviceGroupIds) {
        this.deviceGroupIds = deviceGroupIds;
    }

    public void setAuthGroupBsidList(List<String> authGroupBsidList) {
        this.authGroupBsidList = authGroupBsidList;
    }

    public void setExternalGroups(List<String> externalGroups) {
        this.externalGroups = externalGroups;
    }

    public void setSiteIds(List<String> siteIds) {
        this.siteIds = siteIds;
    }

    public void setSiteEnable(boolean siteEnable) {
        this.siteEnable = siteEnable;
    }

    public void setAuthGroupEnable(boolean authGroupEnable) {
        this.authGroupEnable = authGroupEnable;
    }

    public void setAccessDeviceType(String accessDeviceType) {
        this.accessDeviceType = accessDeviceType;
    }

    public void setDeviceGroupEnable(boolean deviceGroupEnable) {
        this.deviceGroupEnable = deviceGroupEnable;
    }

    public void setAccountEnable(boolean accountEnable) {
        this.accountEnable = accountEnable;
    }

    public void setOrgEnable(boolean orgEnable) {
        this.orgEnable = orgEnable;
    }

    public void setExGroupEnable(boolean exGroupEnable) {
        this.exGroupEnable = exGroupEnable;
    }

    public void setTerminalInDomain(boolean terminalInDomain) {
        this.terminalInDomain = terminalInDomain;
    }

    public void setTimeTemplateEnable(boolean timeTemplateEnable) {
        this.timeTemplateEnable = timeTemplateEnable;
    }

    public void setAccessDayTimes(List<AccessDayTime> accessDayTimes) {
        this.accessDayTimes = accessDayTimes;
    }

    public void setTimeTemplateId(String timeTemplateId) {
        this.timeTemplateId = timeTemplateId;
    }

    public void setTimeTemplateName(String timeTemplateName) {
        this.timeTemplateName = timeTemplateName;
    }

    public void setUcl(String ucl) {
        this.ucl = ucl;
    }

    /**
     * hasTerritoryCondition reads this list directly, so setting an empty list makes it report no
     * territory condition.
     */
    public void setTerritoryIds(List<String> territoryIds) {
        this.territoryIds = territoryIds;
    }

    public void setRoleInheritPerm(String roleInheritPerm) {
        this.roleInheritPerm = roleInheritPerm;
    }

    public void setTerminalIpRange(String terminalIpRange) {
        this.terminalIpRange = terminalIpRange;
    }

    public void setRoleIDListEnable(boolean roleIDListEnable) {
        this.roleIDListEnable = roleIDListEnable;
    }

    public void setRoleIDList(List<String> roleIDList) {
        this.roleIDList = roleIDList;
    }

    public void setAuthenProtocolEnable(boolean authenProtocolEnable) {
        this.authenProtocolEnable = authenProtocolEnable;
    }

    public void setAuthenProtocol(List<String> authenProtocol) {
        this.authenProtocol = authenProtocol;
    }

    public void setMdmCheckEnable(boolean mdmCheckEnable) {
        this.mdmCheckEnable = mdmCheckEnable;
    }

    public void setMdmServerId(String mdmServerId) {
        this.mdmServerId = mdmServerId;
    }

    public void setMdmRegister(boolean mdmRegister) {
        this.mdmRegister = mdmRegister;
    }

    public void setMdmConditionId(String mdmConditionId) {
        this.mdmConditionId = mdmConditionId;
    }

    /**
     * Boxed, so the value can stay null when never set.
     */
    public void setHandleRuleWhenTimeOut(Integer handleRuleWhenTimeOut) {
        this.handleRuleWhenTimeOut = handleRuleWhenTimeOut;
    }

    public void setEndpointGroupEnable(boolean endpointGroupEnable) {
        this.endpointGroupEnable = endpointGroupEnable;
    }

    public void setEndpointGroupIds(List<String> endpointGroupIds) {
        this.endpointGroupIds = endpointGroupIds;
    }

    public void setDeviceEndpointGroupIds(List<String> deviceEndpointGroupIds) {
        this.deviceEndpointGroupIds = deviceEndpointGroupIds;
    }

    public void setOsEndpointGroupIds(List<String> osEndpointGroupIds) {
        this.osEndpointGroupIds = osEndpointGroupIds;
    }

    public void setRegisterEnable(boolean registerEnable) {
        this.registerEnable = registerEnable;
    }

    public void setIdentifiedEnabled(boolean identifiedEnabled) {
        this.identifiedEnabled = identifiedEnabled;
    }

    public int getRuletype() {
        return ruletype;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getIdentification() {
        return identification;
    }

    public List<String> getUserOrGroupIds() {
        return userOrGroupIds;
    }

    public boolean isSsidEnable() {
        return ssidEnable;
    }

    public boolean isDeviceEnable() {
        return deviceEnable;
    }

    public List<String> getDeviceIds() {
        return deviceIds;
    }

    public List<String> getTerminalIpRanges() {
        return terminalIpRanges;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getDescription() {
        return description;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public String getTimeRangeName() {
        return timeRangeName;
    }

    public String getConditionId() {
        return conditionId;
    }

    public CustomerConditionsEntity getConditions() {
        return conditions;
    }

    public boolean isConditionEnable() {
        return conditionEnable;
    }

    public String getEnableSecurityCheck() {
        return enableSecurityCheck;
    }

    /**
     * Returns the stored list itself: empty by default, or null if null was set.
     */
    public List<String> getOrgIds() {
        return orgIds;
    }

    /**
     * Returns the live list, unlike querySSIDCondition, which returns a copy as a set; editing
     * this list changes the rule.
     */
    public List<String> getSsidIds() {
        return ssidIds;
    }

    public List<String> getAccountIds() {
        return accountIds;
    }

    public List<String> getDeviceGroupIds() {
        return deviceGroupIds;
    }

    public List<String> getAuthGroupBsidList() {
        return authGroupBsidList;
    }

    public List<String> getExternalGroups() {
        return externalGroups;
    }

    public List<String> getSiteIds() {
        return siteIds;
    }

    public boolean isSiteEnable() {
        return siteEnable;
    }

    public boolean isAuthGroupEnable() {
        return authGroupEnable;
    }

    public String getAccessDeviceType() {
        return accessDeviceType;
    }

    public boolean isDeviceGroupEnable() {
        return deviceGroupEnable;
    }

    public boolean isAccountEnable() {
        return accountEnable;
    }

    public boolean isOrgEnable() {
        return orgEnable;
    }

    public boolean isExGroupEnable() {
        return exGroupEnable;
    }

    public boolean isTerminalInDomain() {
        return terminalInDomain;
    }

    public boolean isTimeTemplateEnable() {
        return timeTemplateEnable;
    }

    /**
     * Returns the live list of day times, which is empty rather than null unless setAccessDayTimes
     * was given null.
     */
    public List<AccessDayTime> getAccessDayTimes() {
        return accessDayTimes;
    }

    public String getTimeTemplateId() {
        return timeTemplateId;
    }

    public String getTimeTemplateName() {
        return timeTemplateName;
    }

    public String getUcl() {
        return ucl;
    }

    /**
     * May be null when never set; hasTerritoryCondition tests for entries and handles null.
     */
    public List<String> getTerritoryIds() {
        return territoryIds;
    }

    public String getRoleInheritPerm() {
        return roleInheritPerm;
    }

    public String getTerminalIpRange() {
        return terminalIpRange;
    }

    public boolean isRoleIDListEnable() {
        return roleIDListEnable;
    }

    /**
     * Returns null until setRoleIDList is called; roleIDListEnable is stored separately and is not
     * checked here.
     */
    public List<String> getRoleIDList() {
        return roleIDList;
    }

    public boolean isAuthenProtocolEnable() {
        return authenProtocolEnable;
    }

    public List<String> getAuthenProtocol() {
        return authenProtocol;
    }

    public boolean isMdmCheckEnable() {
        return mdmCheckEnable;
    }

    public String getMdmServerId() {
        return mdmServerId;
    }

    public boolean isMdmRegister() {
        return mdmRegister;
    }

    public String getMdmConditionId() {
        return mdmConditionId;
    }

    /**
     * May return null; unboxing the result into an int throws NullPointerException.
     */
    public Integer getHandleRuleWhenTimeOut() {
        return handleRuleWhenTimeOut;
    }

    public boolean isEndpointGroupEnable() {
        return endpointGroupEnable;
    }

    /**
     * Starts null, while getDeviceEndpointGroupIds and getOsEndpointGroupIds start as empty lists,
     * so callers need a null check here but not there by default.
     */
    public List<String> getEndpointGroupIds() {
        return endpointGroupIds;
    }

    public List<String> getDeviceEndpointGroupIds() {
        return deviceEndpointGroupIds;
    }

    public List<String> getOsEndpointGroupIds() {
        return osEndpointGroupIds;
    }

    public boolean isRegisterEnable() {
        return registerEnable;
    }

    public boolean isIdentifiedEnabled() {
        return identifiedEnabled;
    }

}
