/*
 * Maps one row of the terminal time and traffic statistics table through JPA, and converts that
 * row to and from TimeFlowStTerminalCacheEntity, the cached form of the same record. The static
 * convertCacheEntityToEntity builds a row from a cache entry, and convertToCacheEntity builds a
 * new cache entry from a row. Both copy the fields one by one with plain setters. Two fields
 * change form on the way: userType is text here but an int in the cache, and cacheKeyPart goes
 * through StringUtil.toUpperCase on its way to the cache. remoteIAEId exists only on this side,
 * and the cache entry's consumeAll has no counterpart here.
 */
package com.huawei.campus.accesscommon.timeflow.entity;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 终端上网时长流量统计持久化实体
 */
@Entity
@Table(name = "t_campus_portalauth_timeflowst_terminal")
public class TimeFlowStTerminalDbEntity implements Serializable {
    /**
     * Used only by convertToCacheEntity, to report a userType that cannot be parsed.
     */
    private static final Logger log = LoggerFactory.getLogger(TimeFlowStTerminalDbEntity.class);

    /**
     * A fixed value lets serialized instances stay readable after compatible changes to the class;
     * changing it breaks deserialization of forms written earlier.
     */
    private static final long serialVersionUID = -6159128662728456002L;

    /**
     * 主键
     */
    @Id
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
    private String userType;

    /**
     * 用户组id
     */
    private String userGroupId;

    /**
     * bsid
     */
    private String bsid;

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
    private String deviceGroupId;

    /**
     * 缓存唯一标识
     */
    private String cacheKeyPart;

    /**
     * remoteIAEId
     */
    private String remoteIAEId;

    /**
     * 缓存实体转entity
     *
     * @param cacheEntity 缓存实体
     * @return 返回持久化实体
     */
    public static TimeFlowStTerminalDbEntity convertCacheEntityToEntity(TimeFlowStTerminalCacheEntity cacheEntity) {
        // This repeats the field mapping of the cache entity's own instance method of the same
        // name, so a new field must be added in both places to keep them in step. cacheEntity must
        // not be null, or the first getter call throws NullPointerException.
        TimeFlowStTerminalDbEntity timeFlowInfo = new TimeFlowStTerminalDbEntity();
        timeFlowInfo.setId(cacheEntity.getId());
        timeFlowInfo.setTenantId(cacheEntity.getTenantId());
        timeFlowInfo.setUserId(cacheEntity.getUserId());
        timeFlowInfo.setUserName(cacheEntity.getUserName());
        // String.valueOf writes the int as decimal text, so 3 becomes "3". An unset cache value
        // gives "0", never null.
        timeFlowInfo.setUserType(String.valueOf(cacheEntity.getUserType()));
        timeFlowInfo.setUserGroupId(cacheEntity.getUserGroupId());
        // The cache entity's userGroupBsid is stored in this row's bsid field.
        timeFlowInfo.setBsid(cacheEntity.getUserGroupBsid());
        timeFlowInfo.setTimeCount(cacheEntity.getTimeCount());
        timeFlowInfo.setOneTimeCount(cacheEntity.getOneTimeCount());
        timeFlowInfo.setFlowCount(cacheEntity.getFlowCount());
        timeFlowInfo.setTerminalMac(cacheEntity.getTerminalMac());
        timeFlowInfo.setLoginIp(cacheEntity.getLoginIp());
        timeFlowInfo.setUpdateTime(cacheEntity.getUpdateTime());
        timeFlowInfo.setUpdateTimeLong(cacheEntity.getUpdateTimeLong());
        timeFlowInfo.setTimeFlowPolicyId(cacheEntity.getTimeFlowPolicyId());
        timeFlowInfo.setDeviceGroupId(cacheEntity.getDeviceGroupId());
        // Copied as is, with no toUpperCase step, so a row written from a cache entry keeps
        // whatever case the cache held.
        timeFlowInfo.setCacheKeyPart(cacheEntity.getCacheKeyPart());
        return timeFlowInfo;
    }

    /**
     * 持久化实体转换成缓存实体
     *
     * @return 缓存实体
     */
    public TimeFlowStTerminalCacheEntity convertToCacheEntity() {
        // A new cache entry starts with every int and long field at 0. This matters for userType
        // below and for consumeAll, which nothing here sets.
        TimeFlowStTerminalCacheEntity cacheEntity = new TimeFlowStTerminalCacheEntity();
        cacheEntity.setId(this.id);
        cacheEntity.setTenantId(this.tenantId);
        cacheEntity.setUserId(this.userId);
        cacheEntity.setUserName(this.userName);
        // Integer.parseInt accepts only an optional sign followed by decimal digits. "2" gives 2,
        // while null, "" or "abc" throw NumberFormatException.
        try {
            cacheEntity.setUserType(Integer.parseInt(this.userType));
        } catch (NumberFormatException e) {
            // The exception is logged and swallowed so the rest of the copy still runs, and the
            // cache entry keeps userType 0.
            log.error("convert userType error. {}", e.getMessage());
        }
        cacheEntity.setUserGroupId(this.userGroupId);
        cacheEntity.setUserGroupBsid(this.bsid);
        cacheEntity.setTimeCount(this.timeCount);
        cacheEntity.setOneTimeCount(this.oneTimeCount);
        cacheEntity.setFlowCount(this.flowCount);
        cacheEntity.setTerminalMac(this.terminalMac);
        cacheEntity.setLoginIp(this.loginIp);
        cacheEntity.setUpdateTime(this.updateTime);
        cacheEntity.setUpdateTimeLong(this.updateTimeLong);
        cacheEntity.setTimeFlowPolicyId(this.timeFlowPolicyId);
        cacheEntity.setDeviceGroupId(this.deviceGroupId);
        // Every other field is copied unchanged, but this one goes through StringUtil.toUpperCase.
        // The result becomes the second half of the cache entry's key, deviceGroupId + "#" +
        // cacheKeyPart.
        cacheEntity.setCacheKeyPart(StringUtil.toUpperCase(this.cacheKeyPart));
        // remoteIAEId is not copied, because the cache entity has no field for it.
        return cacheEntity;
    }

    /**
     * toString
     *
     * @return toString result
     */
    @Override
    public String toString() {
        // The label reads TimeFlowStEntity, not the class name. The text leaves out userGroupId,
        // bsid, terminalMac, cacheKeyPart and remoteIAEId, so log lines show only the fields
        // listed.
        return "TimeFlowStEntity{" + "id=" + id + ", tenantId=" + tenantId + ", userId=" + userId
                + ", userName=" + userName + ", userType=" + userType + ", timeCount=" + timeCount
                + ", oneTimeCount=" + oneTimeCount + ", flowCount=" + flowCount + ", loginIp="
                + loginIp + ", updateTime=" + updateTime + ", updateTimeLong=" + updateTimeLong
                + ", timeFlowPolicyId=" + timeFlowPolicyId + ", deviceGroupId=" + deviceGroupId + "}";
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
    public void setUserType(String userType) {
        // Holds the text form of the cache entry's int userType; convertToCacheEntity shows which
        // strings parse back.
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
     * setBsid
     *
     * @param bsid bsid
     */
    public void setBsid(String bsid) {
        // Holds what the cache entity calls userGroupBsid; both conversions map between the two
        // names.
        this.bsid = bsid;
    }

    /**
     * setTimeCount
     *
     * @param timeCount timeCount
     */
    public void setTimeCount(long timeCount) {
        // timeCount, oneTimeCount and flowCount pass between row and cache entry unchanged,
        // keeping the units noted on the fields.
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
        // updateTime and updateTimeLong are independent fields and nothing here derives one from
        // the other, so callers must set both.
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
        // Stores the value as given; only the copy placed in a cache entry goes through
        // toUpperCase.
        this.cacheKeyPart = cacheKeyPart;
    }

    /**
     * setRemoteIAEId
     *
     * @param remoteIAEId remoteIAEId
     */
    public void setRemoteIAEId(String remoteIAEId) {
        // Neither conversion reads or writes remoteIAEId, so this setter is the only way it gets a
        // value.
        this.remoteIAEId = remoteIAEId;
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
    public String getUserType() {
        // Returns the raw text, which can be null or non-numeric even though the cache side needs
        // an int.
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
     * getBsid
     *
     * @return bsid
     */
    public String getBsid() {
        return bsid;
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
        // Can differ from the cacheKeyPart of a cache entry built from this row, since that copy
        // went through StringUtil.toUpperCase.
        return cacheKeyPart;
    }

    /**
     * getRemoteIAEId
     *
     * @return remoteIAEId
     */
    public String getRemoteIAEId() {
        // Stays on the persisted side only; a row built by the static converter from a cache entry
        // has remoteIAEId null.
        return remoteIAEId;
    }
}
