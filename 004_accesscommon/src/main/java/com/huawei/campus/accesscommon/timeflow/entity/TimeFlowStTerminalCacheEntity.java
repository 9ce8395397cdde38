package com.huawei.campus.accesscommon.timeflow.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

/**
 * 终端上网时长流量统计缓存实体
 */
@CacheEntity(cacheName = TimeFlowStTerminalCacheEntity.CACHE_NAME)
public class TimeFlowStTerminalCacheEntity implements ICacheEntity {

    /**
     * 缓存名称
     */
    public static final String CACHE_NAME = "ac_campus_portalauth_timeflowst_terminal";

    private static final long serialVersionUID = -2374089906447022333L;

    /**
     * 主键
     */
    private String id;

    /**
     * 组织ID（租户ID）
     */
    private String tenantId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名称
     */
    private String userName;

    /**
     * 用户类型
     */
    private int userType;

    /**
     * 用户组id
     */
    private String userGroupId;

    /**
     * 用户组bsid
     */
    private String userGroupBsid;

    /**
     * 使用时长:s
     */
    private long timeCount;

    /**
     * 单次使用时长:s
     */
    private long oneTimeCount;

    /**
     * 流量：kB
     */
    private long flowCount;

    /**
     * terminalMac
     */
    private String terminalMac;

    /**
     * loginIp
     */
    private String loginIp;

    /**
     * 更新时间：yyyy-MM-dd HH:mm:ss
     */
    private String updateTime;

    /**
     * 更新时间：long值
     */
    private long updateTimeLong;

    /**
     * 上网时长流量策略id
     */
    private String timeFlowPolicyId;

    /**
     * 设备组/控制器id
     */
    @CacheKeyField
    private String deviceGroupId;

    /**
     * 缓存唯一标识
     */
    @CacheKeyField
    private String cacheKeyPart;

    /**是否使用完所有使用时长、次数、流量*/
    private int consumeAll;

    /**
     * 生成cacheKey
     *
     * @return cacheKey
     */
    public String getCacheKey() {
        // Both @CacheKeyField fields joined by "#", e.g. deviceGroupId "dg1" and cacheKeyPart
        // "AB12" give "dg1#AB12". A null field appears as the text "null" in the key, so both
        // should be set before the entity is cached.
        return this.deviceGroupId + "#" + this.cacheKeyPart;
    }

    /**
     * 缓存实体转换成持久化实体
     *
     * @return 返回持久化实体
     */
    public TimeFlowStTerminalDbEntity convertCacheEntityToEntity() {
        // Copies every persisted field except consumeAll, which exists only on the cache side, and
        // leaves remoteIAEId unset. The static
        // TimeFlowStTerminalDbEntity.convertCacheEntityToEntity performs the same mapping, so a
        // field added in one belongs in the other too.
        TimeFlowStTerminalDbEntity timeFlowInfo = new TimeFlowStTerminalDbEntity();
        timeFlowInfo.setId(this.id);
        timeFlowInfo.setTenantId(this.tenantId);
        timeFlowInfo.setUserId(this.userId);
        timeFlowInfo.setUserName(this.userName);
        // The int user type is stored as text, e.g. 2 becomes "2"; a type never set becomes "0".
        // convertToCacheEntity parses it back.
        timeFlowInfo.setUserType(String.valueOf(this.userType));
        timeFlowInfo.setUserGroupId(this.userGroupId);
        // The group bsid lands in the column named bsid, not a userGroupBsid column.
        timeFlowInfo.setBsid(this.userGroupBsid);
        timeFlowInfo.setTimeCount(this.timeCount);
        timeFlowInfo.setOneTimeCount(this.oneTimeCount);
        timeFlowInfo.setFlowCount(this.flowCount);
        timeFlowInfo.setTerminalMac(this.terminalMac);
        timeFlowInfo.setLoginIp(this.loginIp);
        timeFlowInfo.setUpdateTime(this.updateTime);
        timeFlowInfo.setUpdateTimeLong(this.updateTimeLong);
        timeFlowInfo.setTimeFlowPolicyId(this.timeFlowPolicyId);
        timeFlowInfo.setDeviceGroupId(this.deviceGroupId);
        // cacheKeyPart is copied as held here, without any case change.
        timeFlowInfo.setCacheKeyPart(this.cacheKeyPart);
        return timeFlowInfo;
    }

    /**
     * equals
     *
     * @param obj obj
     * @return 是否相同
     */
    @Override
    public boolean equals(Object obj) {
        // The same instance is equal even when its id is blank, which keeps equals reflexive.
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof TimeFlowStTerminalCacheEntity)) {
            return false;
        }
        // An entity without a usable id matches nothing but itself, so id-less entities never
        // collapse together in sets or maps.
        if (StringUtil.isTrimStrEmpty(this.id)) {
            return false;
        }
        if (null == this.id) {
            return false;
        }
        if (StringUtil.isStringEmpty(this.id)) {
            return false;
        }
        // Ids compare ignoring case, e.g. "ab1" equals "AB1". A null id on the other side gives
        // false.
        return this.id.equalsIgnoreCase(((TimeFlowStTerminalCacheEntity) obj).getId());
    }

    /**
     * hashCode
     *
     * @return hashCode
     */
    @Override
    public int hashCode() {
        // A null id hashes to -1, so all id-less entities share one hash value.
        if (null == this.id) {
            return -1;
        }
        // Each code point is folded the way equalsIgnoreCase compares it, so ids equal ignoring
        // case share one hash value.
        int hash = 0;
        for (int i = 0; i < this.id.length(); ) {
            int codePoint = this.id.codePointAt(i);
            hash = 31 * hash + Character.toLowerCase(Character.toUpperCase(codePoint));
            i += Character.charCount(codePoint);
        }
        return hash;
    }

    /**
     * getId
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * getTenantId
     *
     * @return tenantId
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * getUserId
     *
     * @return userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * getUserName
     *
     * @return userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * getUserType
     *
     * @return userType
     */
    public int getUserType() {
        return userType;
    }

    /**
     * getUserGroupId
     *
     * @return userGroupId
     */
    public String getUserGroupId() {
        return userGroupId;
    }

    /**
     * getUserGroupBsid
     *
     * @return userGroupBsid
     */
    public String getUserGroupBsid() {
        return userGroupBsid;
    }

    /**
     * getTimeCount
     *
     * @return timeCount
     */
    public long getTimeCount() {
        return timeCount;
    }

    /**
     * getOneTimeCount
     *
     * @return oneTimeCount
     */
    public long getOneTimeCount() {
        return oneTimeCount;
    }

    /**
     * getFlowCount
     *
     * @return flowCount
     */
    public long getFlowCount() {
        return flowCount;
    }

    /**
     * getTerminalMac
     *
     * @return terminalMac
     */
    public String getTerminalMac() {
        return terminalMac;
    }

    /**
     * getLoginIp
     *
     * @return loginIp
     */
    public String getLoginIp() {
        return loginIp;
    }

    /**
     * getUpdateTime
     *
     * @return updateTime
     */
    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * getUpdateTimeLong
     *
     * @return updateTimeLong
     */
    public long getUpdateTimeLong() {
        return updateTimeLong;
    }

    /**
     * getTimeFlowPolicyId
     *
     * @return timeFlowPolicyId
     */
    public String getTimeFlowPolicyId() {
        return timeFlowPolicyId;
    }

    /**
     * getDeviceGroupId
     *
     * @return deviceGroupId
     */
    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    /**
     * getCacheKeyPart
     *
     * @return cacheKeyPart
     */
    public String getCacheKeyPart() {
        return cacheKeyPart;
    }

    /**
     * getConsumeAll
     *
     * @return consumeAll
     */
    public int getConsumeAll() {
        return consumeAll;
    }

    /**
     * setId
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setTenantId
     *
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * setUserId
     *
     * @param userId userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setUserName
     *
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * setUserType
     *
     * @param userType userType
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * setUserGroupId
     *
     * @param userGroupId userGroupId
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * setUserGroupBsid
     *
     * @param userGroupBsid userGroupBsid
     */
    public void setUserGroupBsid(String userGroupBsid) {
        this.userGroupBsid = userGroupBsid;
    }

    /**
     * setTimeCount
     *
     * @param timeCount timeCount
     */
    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    /**
     * setOneTimeCount
     *
     * @param oneTimeCount oneTimeCount
     */
    public void setOneTimeCount(long oneTimeCount) {
        this.oneTimeCount = oneTimeCount;
    }

    /**
     * setFlowCount
     *
     * @param flowCount flowCount
     */
    public void setFlowCount(long flowCount) {
        this.flowCount = flowCount;
    }

    /**
     * setTerminalMac
     *
     * @param terminalMac terminalMac
     */
    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    /**
     * setLoginIp
     *
     * @param loginIp loginIp
     */
    public void setLoginIp(String loginIp) {
        this.loginIp = loginIp;
    }

    /**
     * setUpdateTime
     *
     * @param updateTime updateTime
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * setUpdateTimeLong
     *
     * @param updateTimeLong updateTimeLong
     */
    public void setUpdateTimeLong(long updateTimeLong) {
        this.updateTimeLong = updateTimeLong;
    }

    /**
     * setTimeFlowPolicyId
     *
     * @param timeFlowPolicyId timeFlowPolicyId
     */
    public void setTimeFlowPolicyId(String timeFlowPolicyId) {
        this.timeFlowPolicyId = timeFlowPolicyId;
    }

    /**
     * setDeviceGroupId
     *
     * @param deviceGroupId deviceGroupId
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * setCacheKeyPart
     *
     * @param cacheKeyPart cacheKeyPart
     */
    public void setCacheKeyPart(String cacheKeyPart) {
        this.cacheKeyPart = cacheKeyPart;
    }

    /**
     * setConsumeAll
     *
     * @param consumeAll consumeAll
     */
    public void setConsumeAll(int consumeAll) {
        this.consumeAll = consumeAll;
    }
}
