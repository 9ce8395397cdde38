/*
 * Holds one tenant's time and flow quota policy and is cached locally under LOCAL_CACHE_NAME,
 * keyed by the @Id field. It has two sets of limits: the base time and flow unit-value pairs, and
 * a terminal-specific set, each with its own re-count flag. Unit codes 1 to 4 match the values of
 * the TimeFlowUnit enum, and 0 has no enum constant. User groups, device groups and the policy
 * type decide which logins the policy covers. All state is set through plain setters with no
 * validation, so unit, value and list consistency is left to callers.
 */
package com.huawei.campus.radius.accounting.entity;

import com.huawei.campus.radiusserver.spi.localcache.annotation.LocalCacheEntity;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Id;

/**
 * The annotation refers to the public constant declared inside the class, so renaming the constant
 * changes the cache name this entity is stored under.
 */
@LocalCacheEntity(localCacheName = TimeFlowPolicyEntity.LOCAL_CACHE_NAME)
/**
 * 缓存策略管理表
 **/
public class TimeFlowPolicyEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized copies readable across rebuilds, as long as the
     * field layout stays compatible; removing or retyping fields can still break deserialization.
     */
    private static final long serialVersionUID = -4534213074348136341L;

    // 本地缓存名称
    public static final String LOCAL_CACHE_NAME = "timeFlowPolicyEntity";

    /**
     * 策略ID
     */
    @Id
    private String id;

    /**
     * 多租ID
     */
    private String tenantId;

    /**
     * 时长 未设策略时时间流量单位。 0为null  1为 天， 2为周， 3为月， 4为 年
     */
    private int timeUnit;

    /**
     * 时长 未设策略时时间流量值
     */
    private long timeValue;

    /**
     * 流量 未设策略时时间流量单位。 0为null  1为 天， 2为周， 3为月， 4为 年
     */
    private int flowUnit;

    /**
     * 流量 未设策略时时间流量值
     */
    private long flowValue;

    /**
     * 是否重新计费
     */
    private boolean enableReCount;

    /**
     * 匿名用户使用策略
     */
    private boolean anonymousEnable;

    /**
     * 终端设备使用用户组
     */
    private List<String> userGroupIds;

    /**
     * 同一终端用户次数表示 为null时表示不使用此功能
     */
    private Long oneTimeValue;

    /**
     * 允许使用的设备组,管理用户时使用
     */
    private List<String> deviceGroups;

    /**
     * 策略对设备组生效
     */
    private Boolean deviceGroupEnable;

    /**
     * 策略类型0：NA用户登录1：管理用户登录
     */
    private int policyType;

    /**
     * 设置时长时间流量单位。0为null    1为 天，2为周，3为月，4为 年
     */
    private int terminalTimeUnit;

    /**
     * 设置时间流量值
     */
    private long terminalTimeValue;

    /**
     * 流量 未设策略时时间流量单位。 0为null  1为 天， 2为周， 3为月， 4为 年
     */
    private int terminalFlowUnit;

    /**
     * 流量 未设策略时时间流量值
     */
    private long terminalFlowValue;

    /**
     * 设备终端类型是否重新计费
     */
    private boolean terminalReCountEnable;

    /**
     * 不在设备组中的设备是否使用此策略,管理员用户专用
     */
    private boolean notInDeviceGroupEnable;

    /**
     * A static accessor for the serialization constant; it does not depend on any instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    /**
     * The value is stored as a raw int code, not as TimeFlowUnit, so codes outside 1 to 4,
     * including 0, pass through unchecked.
     */
    public int getTimeUnit() {
        return timeUnit;
    }

    public long getTimeValue() {
        return timeValue;
    }

    public int getFlowUnit() {
        return flowUnit;
    }

    public long getFlowValue() {
        return flowValue;
    }

    public boolean isEnableReCount() {
        return enableReCount;
    }

    public boolean isAnonymousEnable() {
        return anonymousEnable;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes it changes the cached
     * entity's list too; it may also be null if never set.
     */
    public List<String> getUserGroupIds() {
        return userGroupIds;
    }

    /**
     * The boxed Long can be null, so unboxing it into a long without a null check throws
     * NullPointerException.
     */
    public Long getOneTimeValue() {
        return oneTimeValue;
    }

    public List<String> getDeviceGroups() {
        return deviceGroups;
    }

    /**
     * Boxed Boolean that may be null when never set; using it directly in an if condition unboxes
     * it and throws on null.
     */
    public Boolean getDeviceGroupEnable() {
        return deviceGroupEnable;
    }

    /**
     * Stored as a plain int, so values other than the documented two codes are accepted here.
     */
    public int getPolicyType() {
        return policyType;
    }

    /**
     * The terminal time and flow pairs reuse the base unit coding, so a TimeFlowUnit value can be
     * compared with getValue() against either set.
     */
    public int getTerminalTimeUnit() {
        return terminalTimeUnit;
    }

    public long getTerminalTimeValue() {
        return terminalTimeValue;
    }

    public int getTerminalFlowUnit() {
        return terminalFlowUnit;
    }

    public long getTerminalFlowValue() {
        return terminalFlowValue;
    }

    public boolean isTerminalReCountEnable() {
        return terminalReCountEnable;
    }

    public boolean isNotInDeviceGroupEnable() {
        return notInDeviceGroupEnable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public void setTimeValue(long timeValue) {
        this.timeValue = timeValue;
    }

    public void setFlowUnit(int flowUnit) {
        this.flowUnit = flowUnit;
    }

    public void setFlowValue(long flowValue) {
        this.flowValue = flowValue;
    }

    public void setEnableReCount(boolean enableReCount) {
        this.enableReCount = enableReCount;
    }

    public void setAnonymousEnable(boolean anonymousEnable) {
        this.anonymousEnable = anonymousEnable;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up in this
     * entity.
     */
    public void setUserGroupIds(List<String> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    public void setOneTimeValue(Long oneTimeValue) {
        this.oneTimeValue = oneTimeValue;
    }

    public void setDeviceGroups(List<String> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }

    public void setDeviceGroupEnable(Boolean deviceGroupEnable) {
        this.deviceGroupEnable = deviceGroupEnable;
    }

    public void setPolicyType(int policyType) {
        this.policyType = policyType;
    }

    public void setTerminalTimeUnit(int terminalTimeUnit) {
        this.terminalTimeUnit = terminalTimeUnit;
    }

    public void setTerminalTimeValue(long terminalTimeValue) {
        this.terminalTimeValue = terminalTimeValue;
    }

    public void setTerminalFlowUnit(int terminalFlowUnit) {
        this.terminalFlowUnit = terminalFlowUnit;
    }

    public void setTerminalFlowValue(long terminalFlowValue) {
        this.terminalFlowValue = terminalFlowValue;
    }

    public void setTerminalReCountEnable(boolean terminalReCountEnable) {
        this.terminalReCountEnable = terminalReCountEnable;
    }

    public void setNotInDeviceGroupEnable(boolean notInDeviceGroupEnable) {
        this.notInDeviceGroupEnable = notInDeviceGroupEnable;
    }
}
