/*
 * Persists one settings record per ldapServerId in table t_campus_thirdauth_ldapschemamapping
 * through JPA, holding mostly String values plus int flags and one boolean. Because @Id sits on a
 * field, JPA uses field access, so every non-static field becomes a column and Hibernate reads and
 * writes the fields directly rather than through the accessors. Callers fill an instance through
 * the setters before persisting, can sort instances by ldapServerId with compare, and get a
 * labelled text form from toString that leaves out the ten custom fields.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.TypeDef;

/**
 * No constructor is declared, so the implicit public no-argument constructor is the one JPA uses
 * when it builds instances from rows; adding a constructor with arguments means a no-argument one
 * must then be written out.
 */
@Entity
@Table(name = "t_campus_thirdauth_ldapschemamapping")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
public class LdapSchemaMappingEntity implements Serializable, Comparator<LdapSchemaMappingEntity> {
    /**
     * Version tag checked by Java serialization when reading a stream back, so an incompatible
     * field change made while keeping this value can break reading instances written before the
     * change.
     */
    private static final long serialVersionUID = 1;

    @Id
    @SerializedName(value = "ldapServerId")
    private String ldapServerId;

    /**
     * Primitive, so a new instance holds 0 until setType is called, and a NULL in this column
     * cannot be loaded into it; the same holds for the other int fields such as enableUserExt,
     * syncExpiredAccount, enableValidPeriod, loginType, forcePkiAuth and overManualRecord.
     */
    private int type;

    private String organizationClassStr;

    private String guidName;

    private String adminEmail;

    private String organizationName;

    private String organizationDescription;

    private String userName;

    private String userClassStr;

    private String accountName;

    private String title;

    private String userBelongGroup;

    private String phone;

    private String userEmail;

    private String mobile;

    private String userDescription;

    private String userExtName;

    private String userExtClassStr;

    private int enableUserExt;

    private String accountExtName;

    private String adGroupPrefix;

    private int syncExpiredAccount;

    private String groupClassStr;

    private int enableValidPeriod;

    private String groupName;

    private String validPeriodField;

    private String validPeriodFormat;

    private String validPeriodType;

    private String validPeriodLocale;

    private String crlFilename;

    private String crlClassStr;

    /**
     * The ten customField slots are persisted as plain String columns like the rest, and none of
     * them is printed by toString.
     */
    private String customField1;

    private String customField2;

    private String customField6;

    private String customField7;

    private String customField8;

    private String customField3;

    private String customField4;

    private String customField5;

    private String customField9;

    private String customField10;

    /**
     * loginType
     * <enum>
     * <item>0:pap</item>
     * <item>1:emapcp</item>
     * <enum/>
     * <enum> only support ldap </enum>
     */
    private int loginType;

    /**
     * tacacs+ login flag<enum>
     * <item>false: not</item>
     * <item>true: tacacs+ login</item>
     * <enum>
     */
    private boolean tacacsLoginFlag;

    /**
     * force pki authentication
     *
     * <enum>
     * <item>0: disable to login by pki</item>
     * <item>1: enable to login by pki</item>
     * </enum>
     * <enum> only support ldap </enum>
     */
    private int forcePkiAuth;

    /**
     * Open account records manually
     * 0:NO / 1:YES
     * ldap account only
     */
    private int overManualRecord;

    /**
     * Orders by ldapServerId with String.compareTo, which compares UTF-16 code units, so "10"
     * sorts before "9" and "B" before "a"; equal ids give 0. The comparator ignores its own
     * instance's fields, so any entity, even an empty one, can act as the Comparator. A null
     * ldapServerId on either argument throws NullPointerException.
     */
    @Override
    public int compare(LdapSchemaMappingEntity o1, LdapSchemaMappingEntity o2) {
        return o1.getLdapServerId().compareTo(o2.getLdapServerId());
    }

    /**
     * Builds the text by plain concatenation, so null Strings appear as null, tacacsLoginFlag as
     * true or false, and the int fields as decimal digits; for example type 2 prints as type2. The
     * customField values are not included, so adding fields to the entity also means deciding
     * whether to add them here.
     */
    @Override
    public String toString() {
        return "ldapServerId:" + ldapServerId + ","
                + "type" + type + ","
                + "organizationName" + organizationName + ","
                + "adminEmail" + adminEmail + "organizationDescription:" + organizationDescription + ","
                + "organizationClassStr" + organizationClassStr + ","
                + "userName" + userName + "accountName:" + accountName + ","
                + "title" + title + "," + "phone" + phone + "," + "mobile" + mobile + "userEmail:" + userEmail + ","
                + "userDescription" + userDescription + "," + "userClassStr" + userClassStr + ","
                + "loginType:" + loginType + ","
                + "guidName" + guidName + "," + "crlFilename" + crlFilename + "," + "crlClassStr" + crlClassStr + ","
                + "adGroupPrefix" + adGroupPrefix
                + "forcePkiAuth:" + forcePkiAuth + ","
                + "overManualRecord" + overManualRecord
                + "," + "groupClassStr" + groupClassStr + "," + "groupName" + groupName + ","
                + "userBelongGroup:" + userBelongGroup
                + "," + "userExtClassStr" + userExtClassStr + "," + "userExtName" + userExtName + ","
                + "accountExtName" + accountExtName
                + "," + "enableUserExt" + enableUserExt + "," + "enableValidPeriod" + enableValidPeriod + ","
                + "validPeriodField" + validPeriodField
                + "," + "validPeriodType:" + validPeriodType + "," + "validPeriodFormat" + validPeriodFormat + ","
                + "validPeriodLocale" + validPeriodLocale + "," + "syncExpiredAccount" + syncExpiredAccount + ","
                + "tacacsLoginFlag" + tacacsLoginFlag;
    }

    /**
     * With field access in effect, Hibernate does not call these getters when loading or saving,
     * so logic added to them changes only what callers see, not what is stored.
     */
    public String getLdapServerId() {
        return ldapServerId;
    }

    public int getType() {
        return type;
    }

    public String getOrganizationClassStr() {
        return organizationClassStr;
    }

    public String getGuidName() {
        return guidName;
    }

    public String getAdminEmail() {
        return adminEmail;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getOrganizationDescription() {
        return organizationDescription;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserClassStr() {
        return userClassStr;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getTitle() {
        return title;
    }

    public String getUserBelongGroup() {
        return userBelongGroup;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getUserExtName() {
        return userExtName;
    }

    public String getUserExtClassStr() {
        return userExtClassStr;
    }

    public int getEnableUserExt() {
        return enableUserExt;
    }

    public String getAccountExtName() {
        return accountExtName;
    }

    public String getAdGroupPrefix() {
        return adGroupPrefix;
    }

    public int getSyncExpiredAccount() {
        return syncExpiredAccount;
    }

    public String getGroupClassStr() {
        return groupClassStr;
    }

    public int getEnableValidPeriod() {
        return enableValidPeriod;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getValidPeriodField() {
        return validPeriodField;
    }

    public String getValidPeriodFormat() {
        return validPeriodFormat;
    }

    public String getValidPeriodType() {
        return validPeriodType;
    }

    public String getValidPeriodLocale() {
        return validPeriodLocale;
    }

    public String getCrlFilename() {
        return crlFilename;
    }

    public String getCrlClassStr() {
        return crlClassStr;
    }

    /**
     * The customField accessors follow the field declaration order, which is not numeric, so
     * customField3 to customField5 come after customField8.
     */
    public String getCustomField1() {
        return customField1;
    }

    public String getCustomField2() {
        return customField2;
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

    public String getCustomField3() {
        return customField3;
    }

    public String getCustomField4() {
        return customField4;
    }

    public String getCustomField5() {
        return customField5;
    }

    public String getCustomField9() {
        return customField9;
    }

    public String getCustomField10() {
        return customField10;
    }

    public int getLoginType() {
        return loginType;
    }

    /**
     * Boolean property, so the accessor uses the is prefix; the template entity keeps the same
     * name as an int and exposes getTacacsLoginFlag instead.
     */
    public boolean isTacacsLoginFlag() {
        return tacacsLoginFlag;
    }

    public int getForcePkiAuth() {
        return forcePkiAuth;
    }

    public int getOverManualRecord() {
        return overManualRecord;
    }

    /**
     * Changes the primary key; on an instance already managed by a Hibernate session an altered
     * identifier makes the next flush fail, so set it before the first persist.
     */
    public void setLdapServerId(String ldapServerId) {
        this.ldapServerId = ldapServerId;
    }

    /**
     * Like every setter here, this assigns without any range or null check, and since Hibernate
     * uses field access these setters are not called when rows are loaded.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOrganizationClassStr(String organizationClassStr) {
        this.organizationClassStr = organizationClassStr;
    }

    public void setGuidName(String guidName) {
        this.guidName = guidName;
    }

    public void setAdminEmail(String adminEmail) {
        this.adminEmail = adminEmail;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setOrganizationDescription(String organizationDescription) {
        this.organizationDescription = organizationDescription;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserClassStr(String userClassStr) {
        this.userClassStr = userClassStr;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserBelongGroup(String userBelongGroup) {
        this.userBelongGroup = userBelongGroup;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    public void setUserExtName(String userExtName) {
        this.userExtName = userExtName;
    }

    public void setUserExtClassStr(String userExtClassStr) {
        this.userExtClassStr = userExtClassStr;
    }

    public void setEnableUserExt(int enableUserExt) {
        this.enableUserExt = enableUserExt;
    }

    public void setAccountExtName(String accountExtName) {
        this.accountExtName = accountExtName;
    }

    public void setAdGroupPrefix(String adGroupPrefix) {
        this.adGroupPrefix = adGroupPrefix;
    }

    public void setSyncExpiredAccount(int syncExpiredAccount) {
        this.syncExpiredAccount = syncExpiredAccount;
    }

    public void setGroupClassStr(String groupClassStr) {
        this.groupClassStr = groupClassStr;
    }

    public void setEnableValidPeriod(int enableValidPeriod) {
        this.enableValidPeriod = enableValidPeriod;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setValidPeriodField(String validPeriodField) {
        this.validPeriodField = validPeriodField;
    }

    public void setValidPeriodFormat(String validPeriodFormat) {
        this.validPeriodFormat = validPeriodFormat;
    }

    public void setValidPeriodType(String validPeriodType) {
        this.validPeriodType = validPeriodType;
    }

    public void setValidPeriodLocale(String validPeriodLocale) {
        this.validPeriodLocale = validPeriodLocale;
    }

    public void setCrlFilename(String crlFilename) {
        this.crlFilename = crlFilename;
    }

    public void setCrlClassStr(String crlClassStr) {
        this.crlClassStr = crlClassStr;
    }

    /**
     * Any String is accepted, including null, which is stored as NULL in the column.
     */
    public void setCustomField1(String customField1) {
        this.customField1 = customField1;
    }

    public void setCustomField2(String customField2) {
        this.customField2 = customField2;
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

    public void setCustomField3(String customField3) {
        this.customField3 = customField3;
    }

    public void setCustomField4(String customField4) {
        this.customField4 = customField4;
    }

    public void setCustomField5(String customField5) {
        this.customField5 = customField5;
    }

    public void setCustomField9(String customField9) {
        this.customField9 = customField9;
    }

    public void setCustomField10(String customField10) {
        this.customField10 = customField10;
    }

    /**
     * Stores any int; nothing here checks it against the two values listed on the field.
     */
    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setTacacsLoginFlag(boolean tacacsLoginFlag) {
        this.tacacsLoginFlag = tacacsLoginFlag;
    }

    /**
     * Stores any int without checking it against the 0 and 1 listed on the field, so callers must
     * keep it in that range themselves.
     */
    public void setForcePkiAuth(int forcePkiAuth) {
        this.forcePkiAuth = forcePkiAuth;
    }

    /**
     * Stores any int; the 0 and 1 meanings in the field comment are not enforced here.
     */
    public void setOverManualRecord(int overManualRecord) {
        this.overManualRecord = overManualRecord;
    }
}
