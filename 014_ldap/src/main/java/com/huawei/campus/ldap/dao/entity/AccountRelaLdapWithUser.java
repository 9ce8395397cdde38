package com.huawei.campus.ldap.dao.entity;

import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Type;

/**
 * 账号与LDAP用户关联实体
 *
 */
@Entity
public class AccountRelaLdapWithUser {
    @Id
    private String id;
    private String userName;
    private String userGroupId;
    private String tenantId;
    private String bsid;
    private String userType;
    private String accountType;
    private String roleId;
    private String adRoleId;
    private String telephone;
    private String email;
    private String description;
    private String workPhone;
    private String jobPosition;
    /**
     * modifyDate is held as text, while createDateLong and activeDateLong are long values, so
     * moving a date between them needs a conversion.
     */
    private String modifyDate;
    /**
     * vaildPeriod and vaildPeriodLong are stored separately, and nothing in this class keeps them
     * in step. Each setter changes only its own column. Keep the names as they are, since they are
     * also the column names.
     */
    private String vaildPeriod;
    /**
     * A NULL in a primitive long column cannot be loaded into this field, and an unset value is
     * written as 0. The same holds for every other int, long and boolean field in this class.
     */
    private long vaildPeriodLong;
    private boolean telephoneBindStatus;
    private boolean emailBindStatus;
    private int effectiveType;
    private int effectiveDays;
    private String effectiveUnit;
    private long activeDateLong;
    private int maxAccessNum;
    private int accountStatus;
    private long createDateLong;
    private boolean deviceManagerFlag;

    private String name;
    private String company;
    /**
     * bindImsi, bindEsn, bindIP and bindMac each hold a single string value, while bindDeviceInfo
     * and bindAccDeviceInfo below hold lists.
     */
    private String bindImsi;

    private String bindEsn;

    private String bindIP;

    private String bindMac;

    @Type(type = "jsonb")
    private List<BindDeviceEntity> bindDeviceInfo;

    /**
     * Uses the same storage as bindDeviceInfo but in a separate column. The two lists are neither
     * merged nor compared here.
     */
    @Type(type = "jsonb")
    private List<BindDeviceEntity> bindAccDeviceInfo;

    /**
     * Ten fixed custom columns. Another custom value needs a new field and a new column, not a
     * list entry.
     */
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

    private String relId;
    private String ldapServerId;
    private String newGuid;
    /**
     * guid and newGuid are kept side by side, and setting one leaves the other unchanged.
     */
    private String guid;
    private String pkiDn;
    private String baseDn;

    /**
    * getter function of id
    *
    * @return return value of id
    */
    public String getId() {
        return id;
    }

    /**
    * getter function of userName
    *
    * @return return value of userName
    */
    public String getUserName() {
        return userName;
    }

    /**
    * getter function of userGroupId
    *
    * @return return value of userGroupId
    */
    public String getUserGroupId() {
        return userGroupId;
    }

    /**
    * getter function of tenantId
    *
    * @return return value of tenantId
    */
    public String getTenantId() {
        return tenantId;
    }

    /**
    * getter function of bsid
    *
    * @return return value of bsid
    */
    public String getBsid() {
        return bsid;
    }

    /**
    * getter function of userType
    *
    * @return return value of userType
    */
    public String getUserType() {
        return userType;
    }

    /**
    * getter function of accountType
    *
    * @return return value of accountType
    */
    public String getAccountType() {
        return accountType;
    }

    /**
    * getter function of roleId
    *
    * @return return value of roleId
    */
    public String getRoleId() {
        return roleId;
    }

    /**
    * getter function of adRoleId
    *
    * @return return value of adRoleId
    */
    public String getAdRoleId() {
        return adRoleId;
    }

    /**
    * getter function of telephone
    *
    * @return return value of telephone
    */
    public String getTelephone() {
        return telephone;
    }

    /**
    * getter function of email
    *
    * @return return value of email
    */
    public String getEmail() {
        return email;
    }

    /**
    * getter function of description
    *
    * @return return value of description
    */
    public String getDescription() {
        return description;
    }

    /**
    * getter function of workPhone
    *
    * @return return value of workPhone
    */
    public String getWorkPhone() {
        return workPhone;
    }

    /**
    * getter function of jobPosition
    *
    * @return return value of jobPosition
    */
    public String getJobPosition() {
        return jobPosition;
    }

    /**
    * getter function of modifyDate
    *
    * @return return value of modifyDate
    */
    public String getModifyDate() {
        return modifyDate;
    }

    /**
    * getter function of vaildPeriod
    *
    * @return return value of vaildPeriod
    */
    public String getVaildPeriod() {
        return vaildPeriod;
    }

    /**
    * getter function of vaildPeriodLong
    *
    * @return return value of vaildPeriodLong
    */
    public long getVaildPeriodLong() {
        return vaildPeriodLong;
    }

    /**
    * getter function of telephoneBindStatus
    *
    * @return return value of telephoneBindStatus
    */
    public boolean isTelephoneBindStatus() {
        return telephoneBindStatus;
    }

    /**
    * getter function of emailBindStatus
    *
    * @return return value of emailBindStatus
    */
    public boolean isEmailBindStatus() {
        return emailBindStatus;
    }

    /**
    * getter function of effectiveType
    *
    * @return return value of effectiveType
    */
    public int getEffectiveType() {
        return effectiveType;
    }

    /**
    * getter function of effectiveDays
    *
    * @return return value of effectiveDays
    */
    public int getEffectiveDays() {
        return effectiveDays;
    }

    /**
    * getter function of effectiveUnit
    *
    * @return return value of effectiveUnit
    */
    public String getEffectiveUnit() {
        return effectiveUnit;
    }

    /**
    * getter function of activeDateLong
    *
    * @return return value of activeDateLong
    */
    public long getActiveDateLong() {
        return activeDateLong;
    }

    /**
    * getter function of maxAccessNum
    *
    * @return return value of maxAccessNum
    */
    public int getMaxAccessNum() {
        return maxAccessNum;
    }

    /**
    * getter function of accountStatus
    *
    * @return return value of accountStatus
    */
    public int getAccountStatus() {
        return accountStatus;
    }

    /**
    * getter function of createDateLong
    *
    * @return return value of createDateLong
    */
    public long getCreateDateLong() {
        return createDateLong;
    }

    /**
    * getter function of deviceManagerFlag
    *
    * @return return value of deviceManagerFlag
    */
    public boolean isDeviceManagerFlag() {
        return deviceManagerFlag;
    }

    /**
    * getter function of name
    *
    * @return return value of name
    */
    public String getName() {
        return name;
    }

    /**
    * getter function of company
    *
    * @return return value of company
    */
    public String getCompany() {
        return company;
    }

    /**
    * getter function of bindImsi
    *
    * @return return value of bindImsi
    */
    public String getBindImsi() {
        return bindImsi;
    }

    /**
    * getter function of bindEsn
    *
    * @return return value of bindEsn
    */
    public String getBindEsn() {
        return bindEsn;
    }

    /**
    * getter function of bindIP
    *
    * @return return value of bindIP
    */
    public String getBindIP() {
        return bindIP;
    }

    /**
    * getter function of bindMac
    *
    * @return return value of bindMac
    */
    public String getBindMac() {
        return bindMac;
    }

    /**
    * getter function of bindDeviceInfo
    *
    * @return return value of bindDeviceInfo
    */
    public List<BindDeviceEntity> getBindDeviceInfo() {
        // Returns the stored list itself, so changes made by the caller reach the entity directly.
        return bindDeviceInfo;
    }

    /**
    * getter function of bindAccDeviceInfo
    *
    * @return return value of bindAccDeviceInfo
    */
    public List<BindDeviceEntity> getBindAccDeviceInfo() {
        return bindAccDeviceInfo;
    }

    /**
    * getter function of customField1
    *
    * @return return value of customField1
    */
    public String getCustomField1() {
        return customField1;
    }

    /**
    * getter function of customField2
    *
    * @return return value of customField2
    */
    public String getCustomField2() {
        return customField2;
    }

    /**
    * getter function of customField3
    *
    * @return return value of customField3
    */
    public String getCustomField3() {
        return customField3;
    }

    /**
    * getter function of customField4
    *
    * @return return value of customField4
    */
    public String getCustomField4() {
        return customField4;
    }

    /**
    * getter function of customField5
    *
    * @return return value of customField5
    */
    public String getCustomField5() {
        return customField5;
    }

    /**
    * getter function of customField6
    *
    * @return return value of customField6
    */
    public String getCustomField6() {
        return customField6;
    }

    /**
    * getter function of customField7
    *
    * @return return value of customField7
    */
    public String getCustomField7() {
        return customField7;
    }

    /**
    * getter function of customField8
    *
    * @return return value of customField8
    */
    public String getCustomField8() {
        return customField8;
    }

    /**
    * getter function of customField9
    *
    * @return return value of customField9
    */
    public String getCustomField9() {
        return customField9;
    }

    /**
    * getter function of customField10
    *
    * @return return value of customField10
    */
    public String getCustomField10() {
        return customField10;
    }

    /**
    * getter function of relId
    *
    * @return return value of relId
    */
    public String getRelId() {
        return relId;
    }

    /**
    * getter function of ldapServerId
    *
    * @return return value of ldapServerId
    */
    public String getLdapServerId() {
        return ldapServerId;
    }

    /**
    * getter function of newGuid
    *
    * @return return value of newGuid
    */
    public String getNewGuid() {
        return newGuid;
    }

    /**
    * getter function of guid
    *
    * @return return value of guid
    */
    public String getGuid() {
        return guid;
    }

    /**
    * getter function of pkiDn
    *
    * @return return value of pkiDn
    */
    public String getPkiDn() {
        return pkiDn;
    }

    /**
    * getter function of baseDn
    *
    * @return return value of baseDn
    */
    public String getBaseDn() {
        return baseDn;
    }

    /**
    * getter function of loginType
    *
    * @return return value of loginType
    */
    public int getLoginType() {
        return loginType;
    }

    /**
    * getter function of syncAdRole
    *
    * @return return value of syncAdRole
    */
    public boolean isSyncAdRole() {
        return syncAdRole;
    }

    /**
     * loginType and syncAdRole are declared after the getters, but they are still persistent
     * fields and map to columns like the rest.
     */
    private int loginType;
    private boolean syncAdRole;

    /**
     * setter function of id
     *
     * @param id value to which id needs to be set
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * setter function of userName
     *
     * @param userName value to which userName needs to be set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * setter function of userGroupId
     *
     * @param userGroupId value to which userGroupId needs to be set
     */
    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    /**
     * setter function of tenantId
     *
     * @param tenantId value to which tenantId needs to be set
     */
    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    /**
     * setter function of bsid
     *
     * @param bsid value to which bsid needs to be set
     */
    public void setBsid(String bsid) {
        this.bsid = bsid;
    }

    /**
     * setter function of userType
     *
     * @param userType value to which userType needs to be set
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * setter function of accountType
     *
     * @param accountType value to which accountType needs to be set
     */
    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    /**
     * setter function of roleId
     *
     * @param roleId value to which roleId needs to be set
     */
    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * setter function of adRoleId
     *
     * @param adRoleId value to which adRoleId needs to be set
     */
    public void setAdRoleId(String adRoleId) {
        this.adRoleId = adRoleId;
    }

    /**
     * setter function of telephone
     *
     * @param telephone value to which telephone needs to be set
     */
    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * setter function of email
     *
     * @param email value to which email needs to be set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * setter function of description
     *
     * @param description value to which description needs to be set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * setter function of workPhone
     *
     * @param workPhone value to which workPhone needs to be set
     */
    public void setWorkPhone(String workPhone) {
        this.workPhone = workPhone;
    }

    /**
     * setter function of jobPosition
     *
     * @param jobPosition value to which jobPosition needs to be set
     */
    public void setJobPosition(String jobPosition) {
        this.jobPosition = jobPosition;
    }

    /**
     * setter function of modifyDate
     *
     * @param modifyDate value to which modifyDate needs to be set
     */
    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }

    /**
     * setter function of vaildPeriod
     *
     * @param vaildPeriod value to which vaildPeriod needs to be set
     */
    public void setVaildPeriod(String vaildPeriod) {
        this.vaildPeriod = vaildPeriod;
    }

    /**
     * setter function of vaildPeriodLong
     *
     * @param vaildPeriodLong value to which vaildPeriodLong needs to be set
     */
    public void setVaildPeriodLong(long vaildPeriodLong) {
        this.vaildPeriodLong = vaildPeriodLong;
    }

    /**
     * setter function of telephoneBindStatus
     *
     * @param telephoneBindStatus value to which telephoneBindStatus needs to be set
     */
    public void setTelephoneBindStatus(boolean telephoneBindStatus) {
        this.telephoneBindStatus = telephoneBindStatus;
    }

    /**
     * setter function of emailBindStatus
     *
     * @param emailBindStatus value to which emailBindStatus needs to be set
     */
    public void setEmailBindStatus(boolean emailBindStatus) {
        this.emailBindStatus = emailBindStatus;
    }

    /**
     * setter function of effectiveType
     *
     * @param effectiveType value to which effectiveType needs to be set
     */
    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    /**
     * setter function of effectiveDays
     *
     * @param effectiveDays value to which effectiveDays needs to be set
     */
    public void setEffectiveDays(int effectiveDays) {
        this.effectiveDays = effectiveDays;
    }

    /**
     * setter function of effectiveUnit
     *
     * @param effectiveUnit value to which effectiveUnit needs to be set
     */
    public void setEffectiveUnit(String effectiveUnit) {
        this.effectiveUnit = effectiveUnit;
    }

    /**
     * setter function of activeDateLong
     *
     * @param activeDateLong value to which activeDateLong needs to be set
     */
    public void setActiveDateLong(long activeDateLong) {
        this.activeDateLong = activeDateLong;
    }

    /**
     * setter function of maxAccessNum
     *
     * @param maxAccessNum value to which maxAccessNum needs to be set
     */
    public void setMaxAccessNum(int maxAccessNum) {
        this.maxAccessNum = maxAccessNum;
    }

    /**
     * setter function of accountStatus
     *
     * @param accountStatus value to which accountStatus needs to be set
     */
    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    /**
     * setter function of createDateLong
     *
     * @param createDateLong value to which createDateLong needs to be set
     */
    public void setCreateDateLong(long createDateLong) {
        this.createDateLong = createDateLong;
    }

    /**
     * setter function of deviceManagerFlag
     *
     * @param deviceManagerFlag value to which deviceManagerFlag needs to be set
     */
    public void setDeviceManagerFlag(boolean deviceManagerFlag) {
        this.deviceManagerFlag = deviceManagerFlag;
    }

    /**
     * setter function of name
     *
     * @param name value to which name needs to be set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * setter function of company
     *
     * @param company value to which company needs to be set
     */
    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * setter function of bindImsi
     *
     * @param bindImsi value to which bindImsi needs to be set
     */
    public void setBindImsi(String bindImsi) {
        this.bindImsi = bindImsi;
    }

    /**
     * setter function of bindEsn
     *
     * @param bindEsn value to which bindEsn needs to be set
     */
    public void setBindEsn(String bindEsn) {
        this.bindEsn = bindEsn;
    }

    /**
     * setter function of bindIP
     *
     * @param bindIP value to which bindIP needs to be set
     */
    public void setBindIP(String bindIP) {
        this.bindIP = bindIP;
    }

    /**
     * setter function of bindMac
     *
     * @param bindMac value to which bindMac needs to be set
     */
    public void setBindMac(String bindMac) {
        this.bindMac = bindMac;
    }

    /**
     * setter function of bindDeviceInfo
     *
     * @param bindDeviceInfo value to which bindDeviceInfo needs to be set
     */
    public void setBindDeviceInfo(List<BindDeviceEntity> bindDeviceInfo) {
        // Keeps the caller's list reference without copying it, so later changes to that list
        // change this entity.
        this.bindDeviceInfo = bindDeviceInfo;
    }

    /**
     * setter function of bindAccDeviceInfo
     *
     * @param bindAccDeviceInfo value to which bindAccDeviceInfo needs to be set
     */
    public void setBindAccDeviceInfo(List<BindDeviceEntity> bindAccDeviceInfo) {
        this.bindAccDeviceInfo = bindAccDeviceInfo;
    }

    /**
     * setter function of customField1
     *
     * @param customField1 value to which customField1 needs to be set
     */
    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    /**
     * setter function of customField2
     *
     * @param customField2 value to which customField2 needs to be set
     */
    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
    }

    /**
     * setter function of customField3
     *
     * @param customField3 value to which customField3 needs to be set
     */
    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    /**
     * setter function of customField4
     *
     * @param customField4 value to which customField4 needs to be set
     */
    public void setCustomField4(String customField4) {
        this.customField4 = customField4;
    }

    /**
     * setter function of customField5
     *
     * @param customField5 value to which customField5 needs to be set
     */
    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    /**
     * setter function of customField6
     *
     * @param customField6 value to which customField6 needs to be set
     */
    public void setCustomField6(String customField6) {
        this.customField6 = customField6;
    }

    /**
     * setter function of customField7
     *
     * @param customField7 value to which customField7 needs to be set
     */
    public void setCustomField7(String customField7) {
        this.customField7 = customField7;
    }

    /**
     * setter function of customField8
     *
     * @param customField8 value to which customField8 needs to be set
     */
    public void setCustomField8(String customField8) {
        this.customField8 = customField8;
    }

    /**
     * setter function of customField9
     *
     * @param customField9 value to which customField9 needs to be set
     */
    public void setCustomField9(String customField9) {
        this.customField9 = customField9;
    }

    /**
     * setter function of customField10
     *
     * @param customField10 value to which customField10 needs to be set
     */
    public void setCustomField10(String customField10) {
        this.customField10 = customField10;
    }

    /**
     * setter function of relId
     *
     * @param relId value to which relId needs to be set
     */
    public void setRelId(String relId) {
        this.relId = relId;
    }

    /**
     * setter function of ldapServerId
     *
     * @param ldapServerId value to which ldapServerId needs to be set
     */
    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    /**
     * setter function of newGuid
     *
     * @param newGuid value to which newGuid needs to be set
     */
    public void setNewGuid(String newGuid) {
        this.newGuid = newGuid;
    }

    /**
     * setter function of guid
     *
     * @param guid value to which guid needs to be set
     */
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * setter function of pkiDn
     *
     * @param pkiDn value to which pkiDn needs to be set
     */
    public void setPkiDn(String pkiDn) {
        this.pkiDn = pkiDn;
    }

    /**
     * setter function of baseDn
     *
     * @param baseDn value to which baseDn needs to be set
     */
    public void setBaseDn(String baseDn) {
        this.baseDn = baseDn;
    }

    /**
     * setter function of loginType
     *
     * @param loginType value to which loginType needs to be set
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * setter function of syncAdRole
     *
     * @param syncAdRole value to which syncAdRole needs to be set
     */
    public void setSyncAdRole(boolean syncAdRole) {
        this.syncAdRole = syncAdRole;
    }
}
