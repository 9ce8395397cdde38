/*
 * Persists template records keyed by a String id in table
 * t_campus_thirdauth_ldapschemamappingtemple, carrying largely the same setting names as
 * LdapSchemaMappingEntity but no ldapServerId and no custom fields. Lombok generates a getter and
 * setter for every field, and with @Id on a field Hibernate reads and writes the fields directly.
 * compare orders instances by id, and toString builds its text from the generated getters.
 */
package com.huawei.campus.ldap.dao.entity;

import com.google.gson.annotations.SerializedName;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.HWJsonbType;

import java.io.Serializable;
import java.util.Comparator;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.TypeDef;

/**
 * LdapSchemaMappingTemple Entity.
 */
@Entity
@Table(name = "t_campus_thirdauth_ldapschemamappingtemple")
@TypeDef(name = "jsonb", typeClass = HWJsonbType.class)
@Getter
@Setter
public class LdapSchemaMappingTempleEntity implements Serializable, Comparator<LdapSchemaMappingTempleEntity> {
    private static final long serialVersionUID = 1;

    @Id
    @SerializedName("id")
    private String id;

    private String organizationClassStr;

    private String organizationName;

    private String adminEmail;

    private int type;

    private String guidName;

    private String userName;

    private String accountName;

    private String userBelongGroup;

    private String title;

    private String phone;

    private String mobile;

    /**
     * Like the other int fields here, forcePkiAuth defaults to 0 on a new instance, and a NULL
     * column value cannot be loaded into the primitive.
     */
    private int forcePkiAuth;

    private int loginType;

    private String userEmail;

    private String userDescription;

    private String accountExtName;

    private int enableUserExt;

    private String userExtClassStr;

    private String userExtName;

    private int syncExpiredAccount;

    private String adGroupPrefix;

    private int enableValidPeriod;

    private String validPeriodField;

    /**
     * Held as int here while LdapSchemaMappingEntity keeps tacacsLoginFlag as boolean, so copying
     * between the two needs a conversion; Lombok names this getter getTacacsLoginFlag, which
     * toString calls.
     */
    private int tacacsLoginFlag;

    private String validPeriodType;

    private String groupClassStr;

    private String groupName;

    private String validPeriodFormat;

    private String validPeriodLocale;

    private int overManualRecord;

    private String crlClassStr;

    private String crlFilename;

    private String organizationDescription;

    private String userClassStr;

    /**
     * Same String ordering as the other entity but on id, so "a10" comes before "a9"; a null id on
     * either argument throws NullPointerException, and the comparator's own fields are ignored.
     */
    @Override
    public int compare(LdapSchemaMappingTempleEntity o1, LdapSchemaMappingTempleEntity o2) {
        return o1.getId().compareTo(o2.getId());
    }

    // adminEmail, phone, mobile and userEmail are left out of the text form
    @Override
    public String toString() {
        // Reads every value through the Lombok getters, so null Strings print as null and ints as
        // digits, and renaming a field changes the getter called here.
        return "LdapSchemaMappingTempleEntity(id=" + getId() + ", organizationClassStr=" + getOrganizationClassStr()
                + ", organizationName=" + getOrganizationName() + ", type=" + getType() + ", guidName=" + getGuidName()
                + ", userName=" + getUserName() + ", accountName=" + getAccountName() + ", userBelongGroup="
                + getUserBelongGroup() + ", title=" + getTitle() + ", forcePkiAuth=" + getForcePkiAuth()
                + ", loginType=" + getLoginType() + ", userDescription=" + getUserDescription() + ", accountExtName="
                + getAccountExtName() + ", enableUserExt=" + getEnableUserExt() + ", userExtClassStr="
                + getUserExtClassStr() + ", userExtName=" + getUserExtName() + ", syncExpiredAccount="
                + getSyncExpiredAccount() + ", adGroupPrefix=" + getAdGroupPrefix() + ", enableValidPeriod="
                + getEnableValidPeriod() + ", validPeriodField=" + getValidPeriodField() + ", tacacsLoginFlag="
                + getTacacsLoginFlag() + ", validPeriodType=" + getValidPeriodType() + ", groupClassStr="
                + getGroupClassStr() + ", groupName=" + getGroupName() + ", validPeriodFormat=" + getValidPeriodFormat()
                + ", validPeriodLocale=" + getValidPeriodLocale() + ", overManualRecord=" + getOverManualRecord()
                + ", crlClassStr=" + getCrlClassStr() + ", crlFilename=" + getCrlFilename()
                + ", organizationDescription=" + getOrganizationDescription() + ", userClassStr=" + getUserClassStr()
                + ")";
    }
}
