/*
 * Holds the cached copy of an access user and builds it from a UserDbEntity. The public factory
 * fromUserDbEntity returns null for null input and otherwise hands off to convertFromDbEntity.
 * That method creates a fresh instance, copies the DB entity's values through the setters, splits
 * the comma-separated role ID into a list, and then calls covertLoginType to copy the login and
 * authentication fields. The rest of the class is plain state with one getter and one setter per
 * field, and no validation or synchronization. Entries are identified by the two fields marked as
 * cache keys, userName and tenantId.
 */
package com.huawei.campus.accesscommon.account.entity;

import com.huawei.campus.cache.annotation.CacheEntity;
import com.huawei.campus.cache.annotation.CacheKeyField;
import com.huawei.campus.cache.entity.ICacheEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Arrays;
import java.util.List;

/**
 * Cached form of an access user, keyed by tenant ID and user name.
 */
@CacheEntity(cacheName = "ac_campus_usermgr_accessuser")
public class UserCacheEntity implements ICacheEntity {
    /**
     * Same literal as the cacheName in the class annotation. Keep the two equal so that the
     * constant and the annotation always name the same cache.
     */
    public static final String USER_CACHE_NAME = "ac_campus_usermgr_accessuser";

    /**
     * First of the two fields marked as cache key; tenantId below is the second. Conversion copies
     * both straight from the DB entity, and nothing here checks them for null or empty.
     */
    @CacheKeyField
    private String userName;

    /**
     * Serialization version for the class. Leave it fixed unless previously serialized forms are
     * meant to stop being readable.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Second cache key field, paired with userName. Two users with the same name under different
     * tenant IDs therefore have different key values.
     */
    @CacheKeyField
    private String tenantId;

    private String bsid;

    private String userGroupId;

    private String password;

    private int userType;

    private String modifyDate;

    private String telephone;

    private boolean telephoneBindStatus;

    private boolean nextUpdateUserpass;

    private String vaildPeriod;

    private long vaildPeriodLong;

    private String email;

    private boolean emailBindStatus;

    private long passwordModifyTime;

    /**
     * The boolean field is named isSslVpn, but its accessors are isSslVpn() and setSslVpn(). Under
     * JavaBeans naming the exposed property is therefore sslVpn, not isSslVpn.
     */
    private boolean isSslVpn;

    private int effectiveType;

    private int row;

    private String description;

    private int effectiveDays;

    private int accountStatus;

    private long createDateLong;

    private String effectiveUnit;

    private int accountType;

    private long activeDateLong;

    private boolean deviceManagerFlag;

    /**
     * Conversion from the DB entity never sets this field. It stays null unless setSourceId is
     * called on the result.
     */
    private String sourceId;

    private int maxAccessNum;

    /**
     * Raw role ID string as stored on the DB entity, possibly holding several IDs separated by
     * commas. It is copied only when the non-empty check in convertFromDbEntity passes.
     */
    private String roleId;

    /**
     * List form of roleId, derived by splitting on commas during conversion. It is null whenever
     * roleId was not copied.
     */
    private List<String> roleIds;

    private String registerPolicyId;

    /**
     * Like receptionistEmail below, this is not filled by convertFromDbEntity. It keeps its
     * default null after conversion.
     */
    private String receptionistId;

    private String receptionistEmail;

    private int createdManually;

    private String receptionist;

    private String approverOpinion;

    private String approver;

    private String approverId;

    private long approveTime;

    private String approverRoleId;

    private String bindImsi;

    private String bindEsn;

    private String bindIP;

    private String bindMac;

    /**
     * Takes whatever list the DB entity returns, including null. Conversion adds no copying or
     * filtering of its elements.
     */
    private List<BindDeviceEntity> bindDeviceInfo;

    private List<BindDeviceEntity> bindAccDeviceInfo;

    private long disableTime;

    private int loginType;

    private int forcePkiAuth;

    private String authIpParam;

    private String authMaskParam;

    private String authIpRangeParam;

    /**
     * Set by covertLoginType from the DB entity as given, so it may be null or empty.
     */
    private List<RadiusAttributeEntity> customRadiusAttributes;

    private long lastLoginTime;

    /**
     * Public entry point for turning a DB row object into a cache entry. Callers must handle a
     * null result, which comes back exactly when the argument is null.
     */
    public static UserCacheEntity fromUserDbEntity(UserDbEntity userDbEntity) {
        // Guards the private converter, which dereferences its argument on its first copy and
        // would throw a NullPointerException without this check.
        if (null == userDbEntity) {
            return null;
        }
        return convertFromDbEntity(userDbEntity);
    }

    /**
     * Assumes a non-null argument, which fromUserDbEntity ensures. Each call returns a new
     * instance, so callers can modify the result without affecting earlier results. Fields that
     * are not copied keep Java defaults: null for objects, 0 for numbers, false for booleans.
     */
    private static UserCacheEntity convertFromDbEntity(UserDbEntity userDbEntity) {
        UserCacheEntity userCacheEntity = new UserCacheEntity();
        userCacheEntity.setId(userDbEntity.getId());
        userCacheEntity.setTenantId(userDbEntity.getTenantId());
        userCacheEntity.setBsid(userDbEntity.getBsid());
        userCacheEntity.setUserGroupId(userDbEntity.getUserGroupId());
        userCacheEntity.setUserName(userDbEntity.getUserName());
        userCacheEntity.setPassword(userDbEntity.getPassword());
        userCacheEntity.setUserType(userDbEntity.getUserType());
        userCacheEntity.setModifyDate(userDbEntity.getModifyDate());
        userCacheEntity.setTelephone(userDbEntity.getTelephone());
        userCacheEntity.setTelephoneBindStatus(userDbEntity.isTelephoneBindStatus());
        userCacheEntity.setNextUpdateUserpass(userDbEntity.isNextUpdateUserpass());
        userCacheEntity.setVaildPeriod(userDbEntity.getVaildPeriod());
        userCacheEntity.setVaildPeriodLong(userDbEntity.getVaildPeriodLong());
        userCacheEntity.setEmail(userDbEntity.getEmail());
        userCacheEntity.setEmailBindStatus(userDbEntity.isEmailBindStatus());
        userCacheEntity.setPasswordModifyTime(userDbEntity.getPasswordModifyTime());
        userCacheEntity.setSslVpn(userDbEntity.isSslVpn());
        userCacheEntity.setEffectiveType(userDbEntity.getEffectiveType());
        userCacheEntity.setRow(userDbEntity.getRow());
        userCacheEntity.setDescription(userDbEntity.getDescription());
        userCacheEntity.setEffectiveDays(userDbEntity.getEffectiveDays());
        userCacheEntity.setAccountStatus(userDbEntity.getAccountStatus());
        userCacheEntity.setCreateDateLong(userDbEntity.getCreateDateLong());
        userCacheEntity.setEffectiveUnit(userDbEntity.getEffectiveUnit());
        userCacheEntity.setAccountType(userDbEntity.getAccountType());
        userCacheEntity.setActiveDateLong(userDbEntity.getActiveDateLong());
        userCacheEntity.setDeviceManagerFlag(userDbEntity.isDeviceManagerFlag());
        userCacheEntity.setMaxAccessNum(userDbEntity.getMaxAccessNum());
        // Both role fields are filled only when the DB role ID passes the non-empty check.
        // Otherwise roleId and roleIds both stay null, so readers of roleIds must expect null
        // rather than an empty list.
        if (StringUtil.isNotEmpty(userDbEntity.getRoleId())) {
            userCacheEntity.setRoleId(userDbEntity.getRoleId());
            // Splitting on commas turns "r1,r2" into [r1, r2]. Spaces are kept, so "r1, r2" gives
            // [r1, " r2"]. A trailing comma yields no empty element, so "r1," gives [r1], but
            // "r1,,r2" gives [r1, "", r2]. Arrays.asList returns a fixed-size list, so later add
            // or remove calls on roleIds throw UnsupportedOperationException.
            userCacheEntity.setRoleIds(Arrays.asList(userDbEntity.getRoleId().split(",")));
        }
        userCacheEntity.setRegisterPolicyId(userDbEntity.getRegisterPolicyId());
        userCacheEntity.setCreatedManually(userDbEntity.getCreatedManually());
        userCacheEntity.setReceptionist(userDbEntity.getReceptionist());
        userCacheEntity.setApproverOpinion(userDbEntity.getApproverOpinion());
        userCacheEntity.setApprover(userDbEntity.getApprover());
        userCacheEntity.setApproverId(userDbEntity.getApproverId());
        userCacheEntity.setApproveTime(userDbEntity.getApproveTime());
        userCacheEntity.setApproverRoleId(userDbEntity.getApproverRoleId());
        userCacheEntity.setBindImsi(userDbEntity.getBindImsi());
        userCacheEntity.setBindEsn(userDbEntity.getBindEsn());
        userCacheEntity.setBindIP(userDbEntity.getBindIP());
        userCacheEntity.setBindMac(userDbEntity.getBindMac());
        userCacheEntity.setBindDeviceInfo(userDbEntity.getBindDeviceInfo());
        userCacheEntity.setBindAccDeviceInfo(userDbEntity.getBindAccDeviceInfo());
        userCacheEntity.setDisableTime(userDbEntity.getDisableTime());
        // The login and authentication fields are copied in a separate helper. It must run before
        // the return so that callers receive a fully populated entity.
        covertLoginType(userCacheEntity, userDbEntity);
        return userCacheEntity;
    }

    /**
     * Copies the login-type and authentication group, including last login time, from the DB
     * entity onto the given cache entity. It mutates its first argument in place and returns
     * nothing. Both arguments must be non-null, which convertFromDbEntity guarantees.
     */
    private static void covertLoginType(UserCacheEntity userCacheEntity, UserDbEntity userDbEntity) {
        userCacheEntity.setLoginType(userDbEntity.getLoginType());
        userCacheEntity.setForcePkiAuth(userDbEntity.getForcePkiAuth());
        userCacheEntity.setAuthIpParam(userDbEntity.getAuthIpParam());
        userCacheEntity.setAuthMaskParam(userDbEntity.getAuthMaskParam());
        userCacheEntity.setAuthIpRangeParam(userDbEntity.getAuthIpRangeParam());
        userCacheEntity.setCustomRadiusAttributes(userDbEntity.getCustomRadiusAttributes());
        userCacheEntity.setLastLoginTime(userDbEntity.getLastLoginTime());
    }

    public String getId() {
        return id;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getBsid() {
        return bsid;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public int getUserType() {
        return userType;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isTelephoneBindStatus() {
        return telephoneBindStatus;
    }

    public boolean isNextUpdateUserpass() {
        return nextUpdateUserpass;
    }

    public String getVaildPeriod() {
        return vaildPeriod;
    }

    public long getVaildPeriodLong() {
        return vaildPeriodLong;
    }

    public String getEmail() {
        return email;
    }

    public boolean isEmailBindStatus() {
        return emailBindStatus;
    }

    public long getPasswordModifyTime() {
        return passwordModifyTime;
    }

    public boolean isSslVpn() {
        return isSslVpn;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public int getRow() {
        return row;
    }

    public String getDescription() {
        return description;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public long getCreateDateLong() {
        return createDateLong;
    }

    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    public int getAccountType() {
        return accountType;
    }

    public long getActiveDateLong() {
        return activeDateLong;
    }

    public boolean isDeviceManagerFlag() {
        return deviceManagerFlag;
    }

    public String getSourceId() {
        return sourceId;
    }

    public int getMaxAccessNum() {
        return maxAccessNum;
    }

    public String getRoleId() {
        return roleId;
    }

    /**
     * May return null, namely when the DB role ID was empty at conversion. When it is set by
     * conversion, the list is fixed-size.
     */
    public List<String> getRoleIds() {
        return roleIds;
    }

    public String getRegisterPolicyId() {
        return registerPolicyId;
    }

    public String getReceptionistId() {
        return receptionistId;
    }

    public String getReceptionistEmail() {
        return receptionistEmail;
    }

    public int getCreatedManually() {
        return createdManually;
    }

    public String getReceptionist() {
        return receptionist;
    }

    public String getApproverOpinion() {
        return approverOpinion;
    }

    public String getApprover() {
        return approver;
    }

    public String getApproverId() {
        return approverId;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public String getApproverRoleId() {
        return approverRoleId;
    }

    public String getBindImsi() {
        return bindImsi;
    }

    public String getBindEsn() {
        return bindEsn;
    }

    public String getBindIP() {
        return bindIP;
    }

    public String getBindMac() {
        return bindMac;
    }

    public List<BindDeviceEntity> getBindDeviceInfo() {
        return bindDeviceInfo;
    }

    public List<BindDeviceEntity> getBindAccDeviceInfo() {
        return bindAccDeviceInfo;
    }

    public long getDisableTime() {
        return disableTime;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getForcePkiAuth() {
        return forcePkiAuth;
    }

    public String getAuthIpParam() {
        return authIpParam;
    }

    public String getAuthMaskParam() {
        return authMaskParam;
    }

    public String getAuthIpRangeParam() {
        return authIpRangeParam;
    }

    public List<RadiusAttributeEntity> getCustomRadiusAttributes() {
        return customRadiusAttributes;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTelephoneBindStatus(boolean telephoneBindStatus) {
        this.telephoneBindStatus = telephoneBindStatus;
    }

    public void setNextUpdateUserpass(boolean nextUpdateUserpass) {
        this.nextUpdateUserpass = nextUpdateUserpass;
    }

    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
    }

    public void setVaildPeriodLong(long vaildPeriodLong) {
        this.vaildPeriodLong = vaildPeriodLong;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailBindStatus(boolean emailBindStatus) {
        this.emailBindStatus = emailBindStatus;
    }

    public void setPasswordModifyTime(long passwordModifyTime) {
        this.passwordModifyTime = passwordModifyTime;
    }

    /**
     * Writes the isSslVpn field, the counterpart of isSslVpn().
     */
    public void setSslVpn(boolean sslVpn) {
        isSslVpn = sslVpn;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setActiveDateLong(long activeDateLong) {
        this.activeDateLong = activeDateLong;
    }

    public void setDeviceManagerFlag(boolean deviceManagerFlag) {
        this.deviceManagerFlag = deviceManagerFlag;
    }

    /**
     * The only code shown that sets sourceId, since conversion skips it.
     */
    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setMaxAccessNum(int maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }

    /**
     * Sets only the raw string. roleIds is not recomputed, so callers changing roles after
     * conversion must also call setRoleIds to keep the two consistent.
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Stores the given list reference as is, with no link back to roleId.
     */
    public void setRoleIds(List<String> roleIds) {
        this.roleIds = roleIds;
    }

    public void setRegisterPolicyId(String registerPolicyId) {
        this.registerPolicyId = registerPolicyId;
    }

    public void setReceptionistId(String receptionistId) {
        this.receptionistId = receptionistId;
    }

    public void setReceptionistEmail(String receptionistEmail) {
        this.receptionistEmail = receptionistEmail;
    }

    public void setCreatedManually(int createdManually) {
        this.createdManually = createdManually;
    }

    public void setReceptionist(String receptionist) {
        this.receptionist = receptionist;
    }

    public void setApproverOpinion(String approverOpinion) {
        this.approverOpinion = approverOpinion;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setApproverRoleId(String approverRoleId) {
        this.approverRoleId = approverRoleId;
    }

    public void setBindImsi(String bindImsi) {
        this.bindImsi = bindImsi;
    }

    public void setBindEsn(String bindEsn) {
        this.bindEsn = bindEsn;
    }

    public void setBindIP(String bindIP) {
        this.bindIP = bindIP;
    }

    public void setBindMac(String bindMac) {
        this.bindMac = bindMac;
    }

    public void setBindDeviceInfo(List<BindDeviceEntity> bindDeviceInfo) {
        this.bindDeviceInfo = bindDeviceInfo;
    }

    public void setBindAccDeviceInfo(List<BindDeviceEntity> bindAccDeviceInfo) {
        this.bindAccDeviceInfo = bindAccDeviceInfo;
    }

    public void setDisableTime(long disableTime) {
        this.disableTime = disableTime;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    public void setAuthIpParam(String authIpParam) {
        this.authIpParam = authIpParam;
    }

    public void setAuthMaskParam(String authMaskParam) {
        this.authMaskParam = authMaskParam;
    }

    public void setAuthIpRangeParam(String authIpRangeParam) {
        this.authIpRangeParam = authIpRangeParam;
    }

    public void setCustomRadiusAttributes(List<RadiusAttributeEntity> customRadiusAttributes) {
        this.customRadiusAttributes = customRadiusAttributes;
    }

    /**
     * The last value covertLoginType copies from the DB entity; it can also be set here directly.
     */
    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
