/*
 * Holds one user's time and traffic usage record in the cache named CACHE_NAME, keyed by
 * deviceGroupId and cacheKeyPart, the two fields marked @CacheKeyField. getCacheKey joins them
 * with '#' into the string that TimeFlowStCacheHelper.load splits back apart. convertToDbEntity
 * copies the fields into a new TimeFlowStDbEntity, the reverse of
 * TimeFlowStDbEntity.convertToCacheEntity. equals and hashCode compare entities by id alone,
 * ignoring letter case, so two records with the same id but different usage counts count as equal.
 */
package com.huawei.campus.accesscommon.timeflow.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Locale;

/**
 * 路由认证用户时长数据结构表Entity
 */
@CacheEntity(cacheName = TimeFlowStCacheEntity.CACHE_NAME)
public class TimeFlowStCacheEntity {

    /**
     * CACHE_NAME
     */
    public static final String CACHE_NAME = "ac_campus_portalauth_timeflowst";

    private static final long serialVersionUID = -2374089906447022111L;

    private String id;

    private String tenantId;

    private String userId;

    private String userName;

    /**
     * Kept as int here but as text in TimeFlowStDbEntity; the conversions translate with
     * String.valueOf one way and Integer.parseInt the other.
     */
    private int userType;

    private String userGroupId;

    private String userGroupBsid;

    private long timeCount;

    private long flowCount;

    private String terminalMac;

    /**
     * loginIp and consumeAll have no counterpart in TimeFlowStDbEntity: convertToDbEntity leaves
     * them out and convertToCacheEntity never sets them. An entity built from a database row
     * therefore has loginIp null and consumeAll false until set.
     */
    private String loginIp;

    private String updateTime;

    private long updateTimeLong;

    private String timeFlowPolicyId;

    /**
     * Together with cacheKeyPart this field forms the key from getCacheKey, so changing either one
     * after caching changes the key the entity reports.
     */
    @CacheKeyField
    private String deviceGroupId;

    @CacheKeyField
    private String cacheKeyPart;

    private boolean consumeAll;

    // deviceGroupId + "#" + cacheKeyPart
    public String getCacheKey() {
        // For deviceGroupId "g1" and cacheKeyPart "k1" this returns "g1#k1". String concatenation
        // turns a null part into the text "null", so a null deviceGroupId gives "null#k1".
        return this.deviceGroupId + "#" + this.cacheKeyPart;
    }

    /**
     * convertToDbEntity
     * 
     * @return TimeFlowStDbEntity
     */
    public TimeFlowStDbEntity convertToDbEntity() {
        // Returns a fresh database entity on each call; this cache entity is not changed.
        TimeFlowStDbEntity timeFlowInfo = new TimeFlowStDbEntity();
        timeFlowInfo.setId(this.id);
        timeFlowInfo.setTenantId(this.tenantId);
        timeFlowInfo.setUserId(this.userId);
        timeFlowInfo.setUserName(this.userName);
        // userType 3 becomes "3". Since an int cannot be null, an unset type is written as "0".
        timeFlowInfo.setUserType(String.valueOf(this.userType));
        timeFlowInfo.setUserGroupId(this.userGroupId);
        // The cache field userGroupBsid maps to the database field bsid.
        timeFlowInfo.setBsid(this.userGroupBsid);
        timeFlowInfo.setTimeCount(this.timeCount);
        timeFlowInfo.setFlowCount(this.flowCount);
        timeFlowInfo.setTerminalMac(this.terminalMac);
        timeFlowInfo.setUpdateTime(this.updateTime);
        timeFlowInfo.setUpdateTimeLong(this.updateTimeLong);
        timeFlowInfo.setTimeFlowPolicyId(this.timeFlowPolicyId);
        timeFlowInfo.setDeviceGroupId(this.deviceGroupId);
        timeFlowInfo.setCacheKeyPart(this.cacheKeyPart);

        // The id is copied unchanged, so the result carries the same primary key; remoteIAEId is
        // never set and stays null.
        return timeFlowInfo;
    }

    /**
     * equals
     * 
     * @param obj 需要比较的对象
     * @return boolean 是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // An object always equals itself, even when its id is null or blank.
        if (this == obj) {
            return true;
        }

        // Any other type, and null, is unequal.
        if (!(obj instanceof TimeFlowStCacheEntity)) {
            return false;
        }
        // An id that StringUtil.isTrimStrEmpty judges empty makes the entity unequal to everything
        // except itself.
        if (StringUtil.isTrimStrEmpty(this.id)) {
            return false;
        }
        if (null == this.id) {
            return false;
        }
        // Ids compare without regard to case, so "AB12" equals "ab12"; every other field,
        // including the two key fields, is ignored.
        return this.id.equalsIgnoreCase(((TimeFlowStCacheEntity) obj).getId());
    }

    /**
     * hashCode
     * 
     * @return int
     */
    @Override
    public int hashCode() {
        // Every entity with a null id hashes to -1.
        if (null == this.id) {
            return -1;
        }
        // The hash is taken from the lower-case form of the id, matching the case-insensitive equals.
        return this.id.toLowerCase(Locale.ROOT).hashCode();
    }

    /**
     * getId
     * 
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * getTenantId
     * 
     * @return String
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * getUserId
     * 
     * @return String
     */
    public String getUserId() {
        return userId;
    }

    /**
     * getUserName
     * 
     * @return String
     */
    public String getUserName() {
        return userName;
    }

    /**
     * getUserType
     * 
     * @return int
     */
    public int getUserType() {
        return userType;
    }

    /**
     * getUserGroupId
     *
     * @return String
     */
    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserGroupBsid() {
        return userGroupBsid;
    }

    /**
     * getTimeCount
     * 
     * @return long
     */
    public long getTimeCount() {
        return timeCount;
    }

    /**
     * getFlowCount
     * 
     * @return long
     */
    public long getFlowCount() {
        return flowCount;
    }

    /**
     * getTerminalMac
     * 
     * @return String
     */
    public String getTerminalMac() {
        return terminalMac;
    }

    /**
     * getLoginIp
     * 
     * @return String
     */
    public String getLoginIp() {
        return loginIp;
    }

    /**
     * getUpdateTime
     * 
     * @return String
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * getUpdateTimeLong
     * 
     * @return long
     */
    public long getUpdateTimeLong() {
        return updateTimeLong;
    }

    /**
     * getTimeFlowPolicyId
     * 
     * @return String
     */
    public String getTimeFlowPolicyId() {
        return timeFlowPolicyId;
    }

    /**
     * getDeviceGroupId
     * 
     * @return String
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * getCacheKeyPart
     * 
     * @return String
     */
    public String getCacheKeyPart() {
        return cacheKeyPart;
    }

    /**
     * isConsumeAll
     * 
     * @return boolean
     */
    public boolean isConsumeAll() {
        return consumeAll;
    }

    /**
     * set id
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     *  set tenantId
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    public void setFlowCount(long flowCount) {
        this.flowCount = flowCount;
    }

    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateTimeLong(long updateTimeLong) {
        this.updateTimeLong = updateTimeLong;
    }

    public void setTimeFlowPolicyId(String timeFlowPolicyId) {
        this.timeFlowPolicyId = timeFlowPolicyId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * set CacheKeyPart
     * @param cacheKeyPart cacheKeyPart
     */
    public void setCacheKeyPart(String cacheKeyPart) {
        this.cacheKeyPart = cacheKeyPart;
    }

    public void setConsumeAll(boolean consumeAll) {
        this.consumeAll = consumeAll;
    }
}
