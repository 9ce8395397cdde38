/*
 * Maps one row of table t_campus_portalauth_timeflowst, holding the consumed timeCount and
 * flowCount for a user, through JPA annotations; because @Id sits on the id field, JPA reads and
 * writes the fields directly rather than through the accessors. TimeFlowManagerDao finds rows by
 * deviceGroupId and cacheKeyPart, and TimeFlowStCacheHelper turns each found row into a
 * TimeFlowStCacheEntity with convertToCacheEntity. TimeFlowStCacheEntity.convertToDbEntity builds
 * the reverse copy. The class is Serializable, and its state consists of the instance fields
 * below.
 */
package com.huawei.campus.accesscommon.timeflow.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 路由器上已消耗时长/流量统计 Entity
 */
@Entity
@Table(name = "t_campus_portalauth_timeflowst")
public class TimeFlowStDbEntity implements Serializable {

    /**
     * Static, so JPA does not map it to a column and serialization does not include it.
     */
    private static final Logger log = LoggerFactory.getLogger(TimeFlowStDbEntity.class);

    /**
     * UID
     */
    private static final long serialVersionUID = 311249517343394438L;

    /**
     * 主键
     */
    @Id
    private String id;

    /**
     * 租户ID
     */
    private String tenantId;

    /**
     * 用户ID
     */
    private String userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 用户应用类型
     */
    private String userType;

    /**
     * 用户组ID
     */
    private String userGroupId;

    /**
     * 组织BSID
     */
    private String bsid;

    /**
     * 时长使用量
     */
    private long timeCount;

    /**
     * 流量使用量
     */
    private long flowCount;

    /**
     * 终端MAC
     */
    private String terminalMac;

    /**
     * 更新时间
     */
    private String updateTime;

    /**
     * 更新时间戳
     */
    private long updateTimeLong;

    /**
     * 时长策略Id
     */
    private String timeFlowPolicyId;

    /**
     * 设备组id
     */
    private String deviceGroupId;

    /**
     * 缓存键的第二部分
     */
    private String cacheKeyPart;

    /**
     * 远程设备id
     */
    private String remoteIAEId;

    /**
     * 转化为缓存实体
     *
     * @return TimeFlowStCacheEntity
     */
    public TimeFlowStCacheEntity convertToCacheEntity() {
        // Builds a new cache entity on each call and leaves this database entity unchanged.
        TimeFlowStCacheEntity cacheEntity = new TimeFlowStCacheEntity();

        // The id carries over, which is what the cache entity's equals and hashCode compare.
        cacheEntity.setId(this.id);
        cacheEntity.setTenantId(this.tenantId);
        cacheEntity.setUserId(this.userId);
        cacheEntity.setUserName(this.userName);
        try {
            // userType is stored as text, so "2" becomes 2. Integer.parseInt throws
            // NumberFormatException for null, blank or non-numeric text such as "2a", and for
            // numbers beyond the int range.
            cacheEntity.setUserType(Integer.parseInt(this.userType));
        } catch (NumberFormatException e) {
            // A bad value is logged and conversion continues with the remaining fields, leaving
            // the cache userType at the int default 0; converting back through convertToDbEntity
            // then yields "0".
            log.error("convert userType error. {}", e.getMessage());
        }
        cacheEntity.setUserGroupId(this.userGroupId);
        // bsid fills the cache field userGroupBsid, the counterpart of setBsid in
        // convertToDbEntity.
        cacheEntity.setUserGroupBsid(this.bsid);
        cacheEntity.setTimeCount(this.timeCount);
        cacheEntity.setFlowCount(this.flowCount);
        cacheEntity.setTerminalMac(this.terminalMac);
        cacheEntity.setUpdateTime(this.updateTime);
        cacheEntity.setUpdateTimeLong(this.updateTimeLong);
        cacheEntity.setTimeFlowPolicyId(this.timeFlowPolicyId);
        cacheEntity.setDeviceGroupId(this.deviceGroupId);
        // remoteIAEId has no cache field and is dropped. loginIp and consumeAll on the cache
        // entity are left at null and false.
        cacheEntity.setCacheKeyPart(this.cacheKeyPart);

        // The result is not stored anywhere here; TimeFlowStCacheHelper.convertToCache returns it
        // to the caller.
        return cacheEntity;
    }

    /**
     * Prints under the label TimeFlowStEntity and leaves out userGroupId, bsid and cacheKeyPart,
     * while including remoteIAEId.
     */
    @Override
    public String toString() {
        return "TimeFlowStEntity{" +
                "id=" + id +
                ", tenantId=" + tenantId +
                ", userId=" + userId +
                ", userName=" + userName +
                ", userType=" + userType +
                ", timeCount=" + timeCount +
                ", flowCount=" + flowCount +
                ", terminalMac=" + terminalMac +
                ", updateTime=" + updateTime +
                ", updateTimeLong=" + updateTimeLong +
                ", timeFlowPolicyId=" + timeFlowPolicyId +
                ", deviceGroupId=" + deviceGroupId +
                ", remoteIAEId=" + remoteIAEId +
                '}';
    }


    /**
     * setId
     *
     * @param id 待赋值字段值
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setTenantId
     *
     * @param tenantId 待赋值字段值
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * setUserId
     *
     * @param userId 待赋值字段值
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * setUserName
     *
     * @param userName 待赋值字段值
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * setUserType
     *
     * @param userType 待赋值字段值
     */
    public void setUserType(String userType) {
        // Accepts any text without checks; it is first parsed when convertToCacheEntity runs.
        this.userType = userType;
    }

    /**
     * setUserGroupId
     *
     * @param userGroupId 待赋值字段值
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * setBsid
     *
     * @param bsid 待赋值字段值
     */
    public void setBsid(String bsid) {
        // Fed from the cache entity's userGroupBsid by convertToDbEntity.
        this.bsid = bsid;
    }

    /**
     * setTimeCount
     *
     * @param timeCount 待赋值字段值
     */
    public void setTimeCount(long timeCount) {
        this.timeCount = timeCount;
    }

    /**
     * setFlowCount
     *
     * @param flowCount 待赋值字段值
     */
    public void setFlowCount(long flowCount) {
        this.flowCount = flowCount;
    }

    /**
     * setTerminalMac
     *
     * @param terminalMac 待赋值字段值
     */
    public void setTerminalMac(String terminalMac) {
        this.terminalMac = terminalMac;
    }

    /**
     * setUpdateTime
     *
     * @param updateTime 待赋值字段值
     */
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * setUpdateTimeLong
     *
     * @param updateTimeLong 待赋值字段值
     */
    public void setUpdateTimeLong(long updateTimeLong) {
        this.updateTimeLong = updateTimeLong;
    }

    /**
     * setTimeFlowPolicyId
     *
     * @param timeFlowPolicyId 待赋值字段值
     */
    public void setTimeFlowPolicyId(String timeFlowPolicyId) {
        this.timeFlowPolicyId = timeFlowPolicyId;
    }

    /**
     * setDeviceGroupId
     *
     * @param deviceGroupId 待赋值字段值
     */
    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    /**
     * setCacheKeyPart
     *
     * @param cacheKeyPart 待赋值字段值
     */
    public void setCacheKeyPart(String cacheKeyPart) {
        // Together with deviceGroupId, this is what TimeFlowManagerDao.getTimeFlowBykey filters
        // on, so both must equal the halves of a cache key for load to find the row.
        this.cacheKeyPart = cacheKeyPart;
    }

    /**
     * setRemoteIAEId
     *
     * @param remoteIAEId 待赋值字段值
     */
    public void setRemoteIAEId(String remoteIAEId) {
        // Neither conversion reads or writes this field; only this setter, getRemoteIAEId and
        // toString touch it.
        this.remoteIAEId = remoteIAEId;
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
     * @return String
     */
    public String getUserType() {
        // Returns the raw text, which may not parse as a number; only convertToCacheEntity turns
        // it into an int.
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

    /**
     * getBsid
     *
     * @return String
     */
    public String getBsid() {
        return bsid;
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
        // The second half of the cache key, after the '#'.
        return cacheKeyPart;
    }

    /**
     * getRemoteIAEId
     *
     * @return String
     */
    public String getRemoteIAEId() {
        return remoteIAEId;
    }
}
