/*
 * Models a user account as an entity for the cache framework, named by USER_CACHE_NAME through the
 * class annotation. It holds identity (id, tenant, user name), credentials and password-change
 * data, validity and effectiveness settings, account type and status, and contact details, each
 * with a plain setter and getter. Equality and hashing use exactly id, tenantId and userName, so
 * two instances that differ only in other fields, such as password or status, count as equal and
 * collide in hash-based collections. tenantId and userName carry the key-field annotation; id does
 * not.
 */
package com.huawei.campus.compoent.aaa.min.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;

/**
 * Annotation values must be compile-time constants, so USER_CACHE_NAME has to stay a static final
 * String set from a literal or a constant expression for this line to compile.
 */
@CacheEntity(cacheName = UserCacheEntity.USER_CACHE_NAME)
public class UserCacheEntity implements ICacheEntity {

    /**
     * Changing the literal also changes the name given to the annotation above, since both read
     * this one constant.
     */
    public static final String USER_CACHE_NAME = "ac_campus_usermgr_accessuser";

    private static final long serialVersionUID = 1L;

    /**
     * This is not a key field, but equals and hashCode still compare it, so two records with the
     * same tenant and user name but different ids are unequal.
     */
    private String id;

    @CacheKeyField
    private String tenantId;

    /** 用户所在用户组 */
    private String userGroupId;

    private String bsid;

    /** 用户名 */
    @CacheKeyField
    private String userName;

    /** 用户密码 */
    private String password;

    /** 用户类型 */
    private int userType;

    /** 账户修改时间 */
    private String modifyDate;

    /** 账户有效期 */
    private String vaildPeriod;

    /** 账户有效期 */
    private long vaildPeriodLong;

    /** 邮箱 */
    private String email;

    /** 电话 */
    private String telephone;

    /** 下次登录更新密码 */
    private boolean nextUpdateUserpass;

    /**
     * Like createDateLong and activeDateLong below, this is a primitive long that reads 0 until
     * set; the class never derives it from the string date fields.
     */
    private long passwordModifyTime;

    private int row;

    private String description;

    /**
     * The getter for this flag is isIsSslVpn and the setter is setSslVpn; code that calls them by
     * name must use these exact spellings.
     */
    private boolean isSslVpn;

    /**
     * effectiveType, effectiveDays and effectiveUnit are stored independently; no method checks
     * that the days and unit agree with the type.
     */
    private int effectiveType;

    private int effectiveDays;

    private String effectiveUnit;

    /**
     * accountType and accountStatus are plain ints that read 0 until set.
     */
    private int accountType;

    private int accountStatus;

    private long createDateLong;

    private long activeDateLong;

    /**
     * 最大可使用账号数
     */
    private int maxAccessNum;

    /**
     * @return String
     */
    public String getId() {
        return id;
    }

    /**
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * @return String
     */
    public String getTenantId() {
        return tenantId;
    }

    /**
     * @return String
     */
    public String getUserGroupId() {
        return userGroupId;
    }

    /**
     * @return String
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return int
     */
    public int getUserType() {
        return userType;
    }

    /**
     * @return String
     */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
     * @return String
     */
    public String getVaildPeriod() {
        return vaildPeriod;
    }

    /**
     * @return String
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return String
     */
    public String getTelephone() {
        return telephone;
    }


    /**
     * @return long
     */
    public long getVaildPeriodLong() {
        return vaildPeriodLong;
    }

    /**
     * @return boolean
     */
    public boolean isNextUpdateUserpass() {
        return nextUpdateUserpass;
    }

    /**
     * @return String
     */
    public String getBsid() {
        return bsid;
    }

    /**
     * @return long
     */
    public long getPasswordModifyTime() {
        return passwordModifyTime;
    }

    /**
     * @return int
     */
    public int getRow() {
        return row;
    }

    /**
     * @return String
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return boolean
     */
    public boolean isIsSslVpn() {
        return isSslVpn;
    }

    /**
     * @return int
     */
    public int getEffectiveType() {
        return effectiveType;
    }

    /**
     * @return int
     */
    public int getEffectiveDays() {
        return effectiveDays;
    }

    /**
     * @return String
     */
    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    /**
     * @return int
     */
    public int getAccountType() {
        return accountType;
    }

    /**
     * @return int
     */
    public int getAccountStatus() {
        return accountStatus;
    }

    /**
     * @return long
     */
    public long getCreateDateLong() {
        return createDateLong;
    }

    /**
     * @return long
     */
    public long getActiveDateLong() {
        return activeDateLong;
    }

    /**
     * Combines the three equality fields with multiplier 31 from a start of 1, and each null
     * counts as 0. With all three fields null the result is 31*(31*(31*1)) = 29791. Products that
     * overflow wrap around, as int arithmetic does. This method must keep using the same fields as
     * equals so that equal objects hash alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = (prime * result) + ((id == null) ? 0 : id.hashCode());
        result = (prime * result) + ((tenantId == null) ? 0 : tenantId.hashCode());
        result = (prime * result) + ((userName == null) ? 0 : userName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so an instance of a subclass never equals a plain
        // UserCacheEntity, which keeps equals symmetric.
        if (getClass() != obj.getClass()) {
            return false;
        }
        UserCacheEntity other = (UserCacheEntity) obj;
        // Null-safe id check: two null ids match, but a null id and a non-null id do not.
        if (id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!id.equals(other.id)) {
            return false;
        }
        // equalExtend reports a difference, so its negation gives the result. For example, ids "a"
        // and "a" with tenants "t1" and "t2" make equalExtend return true and equals return false.
        return !equalExtend(other);
    }
    /**
     * Returns true when tenantId or userName differ, comparing each one null-safely; a true result
     * means the objects differ.
     */
    private boolean equalExtend(UserCacheEntity other) {
        if (tenantId == null) {
            if (other.tenantId != null) {
                return true;
            }
        } else if (!tenantId.equals(other.tenantId)) {
            return true;
        }
        // A null userName matches only another null; when both are null the method returns false,
        // so equality holds on this field.
        if (userName == null) {
            return other.userName != null;
        }
        return !userName.equals(other.userName);
    }

    /**
     * @return the maxAccessNum
     */
    public int getMaxAccessNum() {
        return maxAccessNum;
    }

    /**
     * @param tenantId tenantId
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * @param userGroupId userGroupId
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * @param bsid bsid
     */
    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /**
     * @param userName userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @param password password
     */
    public void setPassword(String password) {
        // Stores the string as given; no hashing or checking happens in this class.
        this.password = password;
    }

    /**
     * @param userType userType
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * @param modifyDate modifyDate
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * @param vaildPeriod vaildPeriod
     */
    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
    }

    /**
     * @param vaildPeriodLong vaildPeriodLong
     */
    public void setVaildPeriodLong(long vaildPeriodLong) {
        // Does not update vaildPeriod; callers must set both to keep the two period fields
        // consistent.
        this.vaildPeriodLong = vaildPeriodLong;
    }

    /**
     * @param email email
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @param telephone telephone
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * @param nextUpdateUserpass nextUpdateUserpass
     */
    public void setNextUpdateUserpass(boolean nextUpdateUserpass) {
        this.nextUpdateUserpass = nextUpdateUserpass;
    }

    /**
     * @param passwordModifyTime passwordModifyTime
     */
    public void setPasswordModifyTime(long passwordModifyTime) {
        this.passwordModifyTime = passwordModifyTime;
    }

    /**
     * @param row row
     */
    public void setRow(int row) {
        this.row = row;
    }

    /**
     * @param description description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * @param isSslVpn isSslVpn
     */
    public void setSslVpn(boolean isSslVpn) {
        // Writes the isSslVpn field that isIsSslVpn reads.
        this.isSslVpn = isSslVpn;
    }

    /**
     * @param effectiveType effectiveType
     */
    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    /**
     * @param effectiveDays effectiveDays
     */
    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    /**
     * @param effectiveUnit effectiveUnit
     */
    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    /**
     * @param accountType accountType
     */
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * @param accountStatus accountStatus
     */
    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * @param createDateLong createDateLong
     */
    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    /**
     * @param activeDateLong activeDateLong
     */
    public void setActiveDateLong(long activeDateLong) {
        this.activeDateLong = activeDateLong;
    }

    /**
     * @param maxAccessNum maxAccessNum
     */
    public void setMaxAccessNum(int maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }
}
