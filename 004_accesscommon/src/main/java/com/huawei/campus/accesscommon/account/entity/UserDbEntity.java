/*
 * Maps one row of the t_campus_usermgr_accessuser table to a Hibernate entity for an access user.
 * The entity holds the user's identity, tenant and group keys, credentials, validity, contact,
 * approval, binding and custom fields. The class also declares a native query that reads the
 * ldapServerId values linked to an account id in t_campus_thirdauth_accountrelaldap, bound through
 * the userId parameter. Three list fields are stored through the "jsonb" type definition backed by
 * HWJsonbType, while every other persisted field is a plain column. Because @Id sits on a field,
 * Hibernate reads and writes the fields directly, so the accessors carry no mapping logic and only
 * serve callers.
 */
package com.huawei.campus.accesscommon.account.entity;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Type;
import org.hibernate.annotations.TypeDef;

/**
 * Access user entity from DB.
 *
 */
@NamedNativeQueries(value = {
    @NamedNativeQuery(name = "native.UserEntity.query.sourceId", query =
        "select ldapServerId from t_campus_thirdauth_accountrelaldap where accountId" +
            " = :userId") })
@Entity
@Table(name = "t_campus_usermgr_accessuser")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class UserDbEntity implements Serializable {
    /**
     * Query name for a user by id and tenant id.
     */
    public static final String QUERY_UERDBENTITY_BY_ID_AND_TENANTID = "query.userdbentity.by.idandtenantid";

    // Fixes the version of the serialized form; changing this value makes instances serialized
    // under the current value fail to deserialize, while adding or removing fields without
    // changing it falls back on Java's default compatibility rules.
    private static final long serialVersionUID = -6136113478094302108L;

    // Primary key of the row; putting @Id on a field selects field access for the whole entity, so
    // column names follow field names and renaming any field in this class changes the column it
    // maps to.
    @Id
    private String id;

    // Group key that toUserCacheEntity carries into the cache object together with id, tenantId
    // and bsid.
    private String userGroupId;

    // Tenant key; it is one of the four values toUserCacheEntity copies, so the cache view keeps
    // the same tenant as the row it came from.
    private String tenantId;

    private String bsid;

    // Primitive int, so an entity built in code starts at 0 here until a setter or a database load
    // assigns a value; effectiveType, accountType, accountStatus and the other int fields behave
    // the same way.
    private int userType;

    // Kept as text, while modifyTimeLong holds a separate numeric value; nothing in this class
    // keeps the two in step, so a caller updating one must set the other itself.
    private String modifyDate;

    private String userName;

    // Stored and returned unchanged by setPassword and getPassword; this class applies no
    // transformation, so whatever form the caller passes in is what gets persisted.
    private String password;

    // Text form kept alongside vaildPeriodLong; the two are independent columns and this class
    // performs no conversion between them.
    private String vaildPeriod;

    private String telephone;

    // Primitive boolean, so it defaults to false when not set; emailBindStatus,
    // nextUpdateUserpass, isSslVpn and deviceManagerFlag follow the same rule.
    private boolean telephoneBindStatus;

    private boolean nextUpdateUserpass;

    private long vaildPeriodLong;

    private String email;

    private boolean emailBindStatus;

    private long passwordModifyTime;

    // @Transient keeps this field out of persistence: Hibernate neither writes nor reads it, so a
    // value set through setRow lives only in this object and is 0 after every load.
    @Transient
    private int row;

    private int effectiveType;

    private int effectiveDays;

    private String description;

    // The field keeps its is prefix, so under field access its column name is derived from
    // isSslVpn, while the accessors are named isSslVpn and setSslVpn.
    private boolean isSslVpn;

    private String effectiveUnit;

    private int accountType;

    private long activeDateLong;

    private int maxAccessNum;

    private int accountStatus;

    private long createDateLong;

    private boolean deviceManagerFlag;

    private String name;

    private String registerPolicyId;

    private int createdManually;

    private String receptionist;

    private String receptionistGroupId;

    private String approver;

    private String receptionistId;

    private String receptionistEmail;

    private String approverId;

    private String approverRoleId;

    private String company;

    private String applyReason;

    private String approverOpinion;

    private long approveTime;

    private String workPhone;

    private String bindImsi;

    private String bindEsn;

    private String jobPosition;

    private String bindIP;

    private String bindMac;

    private String roleId;

    private String adRoleId;

    // Stored as a single column through the jsonb type defined on the class, so the whole list is
    // written and read as one value rather than as rows of a joined table; bindAccDeviceInfo and
    // customRadiusAttributes are stored the same way.
    @Type(type = "jsonb")
    private List<BindDeviceEntity> bindDeviceInfo;

    @Type(type = "jsonb")
    private List<BindDeviceEntity> bindAccDeviceInfo;

    // Primitive long, like the other time and date-long fields here, so an unset value reads as 0
    // rather than null.
    private long disableTime;

    private int loginType;

    private int forcePkiAuth;

    private String authIpParam;

    private String authMaskParam;

    private String authIpRangeParam;

    @Type(type = "jsonb")
    private List<RadiusAttributeEntity> customRadiusAttributes;

    private long lastLoginTime;

    private long modifyTimeLong;

    // Ten free-text columns that this class gives no fixed meaning; each has its own getter and
    // setter, and none of them is validated.
    private String customField1;

    private String customField2;

    private String customField3;

    private String customField4;

    private String customField5;

    private String customField6;

    private String customField7;

    private String customField8;

    private String customField9;

    private String customField10;

    /**
     * To UserCacheEntity.
     *
     * @return UserCacheEntity UserCacheEntity.
     */
    public UserCacheEntity toUserCacheEntity() {
        // Builds a new cache object on each call and copies only id, tenantId, bsid and
        // userGroupId into it; every other field of the cache object keeps whatever
        // UserCacheEntity's constructor gives it, and later setter calls on this entity reassign
        // only this entity's fields.
        UserCacheEntity cacheEntity = new UserCacheEntity();
        cacheEntity.setId(id);
        cacheEntity.setTenantId(tenantId);
        cacheEntity.setBsid(bsid);
        cacheEntity.setUserGroupId(userGroupId);
        return cacheEntity;
    }

    public String getId() {
        return id;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getBsid() {
        return bsid;
    }

    public int getUserType() {
        return userType;
    }

    public String getModifyDate() {
        return modifyDate;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getVaildPeriod() {
        return vaildPeriod;
    }

    public String getTelephone() {
        return telephone;
    }

    public boolean isTelephoneBindStatus() {
        return telephoneBindStatus;
    }

    public boolean isNextUpdateUserpass() {
        return this.nextUpdateUserpass;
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

    // Reports the in-memory value only, because the backing field is transient and never loaded
    // from the table.
    public int getRow() {
        return row;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public int getEffectiveDays() {
        return effectiveDays;
    }

    public String getDescription() {
        return description;
    }

    public boolean isSslVpn() {
        return isSslVpn;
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

    public int getMaxAccessNum() {
        return maxAccessNum;
    }

    public int getAccountStatus() {
        return accountStatus;
    }

    public long getCreateDateLong() {
        return createDateLong;
    }

    public boolean isDeviceManagerFlag() {
        return deviceManagerFlag;
    }

    public String getName() {
        return name;
    }

    public String getRegisterPolicyId() {
        return registerPolicyId;
    }

    public int getCreatedManually() {
        return createdManually;
    }

    public String getReceptionist() {
        return receptionist;
    }

    public String getReceptionistGroupId() {
        return receptionistGroupId;
    }

    public String getApprover() {
        return approver;
    }

    public String getReceptionistId() {
        return receptionistId;
    }

    public String getReceptionistEmail() {
        return receptionistEmail;
    }

    public String getApproverId() {
        return approverId;
    }

    public String getApproverRoleId() {
        return approverRoleId;
    }

    public String getCompany() {
        return company;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public String getApproverOpinion() {
        return approverOpinion;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getBindImsi() {
        return bindImsi;
    }

    public String getBindEsn() {
        return bindEsn;
    }

    public String getJobPosition() {
        return jobPosition;
    }

    public String getBindIP() {
        return bindIP;
    }

    public String getBindMac() {
        return bindMac;
    }

    // Returns the entity's own list instance rather than a copy, so adding or removing elements
    // through it changes this entity's state; getBindAccDeviceInfo and getCustomRadiusAttributes
    // behave the same way.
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

    public long getModifyTimeLong() {
        return modifyTimeLong;
    }

    public String getCustomField1() {
        return customField1;
    }

    public String getCustomField2() {
        return customField2;
    }

    public String getCustomField3() {
        return customField3;
    }

    public String getCustomField4() {
        return customField4;
    }

    public String getCustomField5() {
        return customField5;
    }

    public String getCustomField6() {
        return customField6;
    }

    public String getCustomField7() {
        return customField7;
    }

    public String getCustomField8() {
        return customField8;
    }

    public String getCustomField9() {
        return customField9;
    }

    public String getCustomField10() {
        return customField10;
    }

    // Sets the primary key; assign it before the entity is persisted, since the id is what
    // Hibernate uses to match this object to its row.
    public void setId(String id) {
        this.id = id;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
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

    // Has no effect on the database row, because the field is transient.
    public void setRow(int row) {
        this.row = row;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Writes the is-prefixed field; the parameter name drops the prefix, so the two names differ
    // and no this qualifier is needed.
    public void setSslVpn(boolean sslVpn) {
        isSslVpn = sslVpn;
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

    public void setMaxAccessNum(int maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    public void setDeviceManagerFlag(boolean deviceManagerFlag) {
        this.deviceManagerFlag = deviceManagerFlag;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRegisterPolicyId(String registerPolicyId) {
        this.registerPolicyId = registerPolicyId;
    }

    public void setCreatedManually(int createdManually) {
        this.createdManually = createdManually;
    }

    public void setReceptionist(String receptionist) {
        this.receptionist = receptionist;
    }

    public void setReceptionistGroupId(String receptionistGroupId) {
        this.receptionistGroupId = receptionistGroupId;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public void setReceptionistId(String receptionistId) {
        this.receptionistId = receptionistId;
    }

    public void setReceptionistEmail(String receptionistEmail) {
        this.receptionistEmail = receptionistEmail;
    }

    public void setApproverId(String approverId) {
        this.approverId = approverId;
    }

    public void setApproverRoleId(String approverRoleId) {
        this.approverRoleId = approverRoleId;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public void setApproverOpinion(String approverOpinion) {
        this.approverOpinion = approverOpinion;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    public void setBindImsi(String bindImsi) {
        this.bindImsi = bindImsi;
    }

    public void setBindEsn(String bindEsn) {
        this.bindEsn = bindEsn;
    }

    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    public void setBindIP(String bindIP) {
        this.bindIP = bindIP;
    }

    public void setBindMac(String bindMac) {
        this.bindMac = bindMac;
    }

    // Stores the caller's list reference directly, so the caller and this entity share one list
    // afterwards; null is accepted as is.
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

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    // Does not touch modifyDate; the text and numeric modify values have to be set separately.
    public void setModifyTimeLong(long modifyTimeLong) {
        this.modifyTimeLong = modifyTimeLong;
    }

    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public void setCustomField4(String customField4) {
        this.customField4 = customField4;
    }

    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    public void setCustomField6(String customField6) {
        this.customField6 = customField6;
    }

    public void setCustomField7(String customField7) {
        this.customField7 = customField7;
    }

    public void setCustomField8(String customField8) {
        this.customField8 = customField8;
    }

    public void setCustomField9(String customField9) {
        this.customField9 = customField9;
    }

    public void setCustomField10(String customField10) {
        this.customField10 = customField10;
    }

    // These role accessors sit after the custom fields but belong to the roleId and adRoleId
    // fields declared before bindDeviceInfo; the order of methods has no effect on the mapping.
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleId() {
        return roleId;
    }
    // Sets the separate adRoleId column; nothing in this class links it to roleId, so the two must
    // be set independently.
    public void setAdRoleId(String adRoleId) {
        this.adRoleId = adRoleId;
    }

    public String getAdRoleId() {
        return adRoleId;
    }
}
