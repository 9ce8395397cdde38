/*
 * Converts one directory Entry into an LdapAccount for synchronization. entryConvertToLdapAccount
 * fills fields in an order the later steps depend on. It sets objectClass and the DN-derived names
 * first, then the directly mapped contact fields and a GUID. LdapEntryMapAccountHelper runs next,
 * reading objectClass and possibly overwriting the names. After that comes the extra attribute map
 * that role filtering reads, and finally the valid-period fields.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Value;
import org.apache.directory.api.ldap.model.exception.LdapInvalidAttributeValueException;
import org.apache.directory.api.ldap.model.name.Dn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP账号实体转换工具类
 */
public final class LdapEntryMapAccountUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapEntryMapAccountUtil.class);

    private LdapEntryMapAccountUtil() {
    }

    /**
     * entry类型转换为LdapAccount实体
     *
     * @param entry LDAP的Entry实体
     * @param mappingEntity lDAP原始字段
     * @param ldapOrgMapping 组织映射信息
     * @param extraAttrs ldap默认获取的属性
     * @param ldapAttrId2AttrIdMap ldap自定义属性
     * @return LdapAccount实体
     * @throws LdapInvalidAttributeValueException 不合法参数异常
     */
    public static LdapAccount entryConvertToLdapAccount(Entry entry, LdapSchemaMappingEntity mappingEntity,
        LdapOrgMappingEntity ldapOrgMapping, Set<String> extraAttrs, Map<String, String> ldapAttrId2AttrIdMap)
        throws LdapInvalidAttributeValueException {
        LdapAccount ldapAccount = new LdapAccount();
        // An entry without objectClass leaves the account's objectClass unset here, yet the
        // helper's ext-user check later reads it.
        Attribute objectClass = entry.get("objectClass");
        if (null != objectClass) {
            List<String> strings = new ArrayList<>();
            for (Value value : objectClass) {
                strings.add(value.getString());
            }
            ldapAccount.setObjectClass(strings.toArray(new String[0]));
        }

        // This runs before the helper so the RDN value stays as account name whenever the mapped
        // account attribute is absent. The helper does replace the display name, with null when
        // its attribute is missing.
        convertLdapAccountDn(entry, ldapAccount);

        Attribute mobile = entry.get(mappingEntity.getMobile());
        if (null != mobile) {
            ldapAccount.setMobile(mobile.getString());
        }

        Attribute title = entry.get(mappingEntity.getTitle());
        if (null != title) {
            ldapAccount.setTitle(title.getString());
        }

        Attribute mail = entry.get(mappingEntity.getUserEmail());
        if (null != mail) {
            ldapAccount.setEmail(mail.getString());
        }

        Attribute userDescription = entry.get(mappingEntity.getUserDescription());
        if (null != userDescription) {
            ldapAccount.setDescription(userDescription.getString());
        }

        Attribute guidName = entry.get(mappingEntity.getGuidName());
        if (null != guidName) {
            // A name-based UUID of the raw GUID bytes maps the same directory GUID to the same
            // string on every sync. Without a GUID, the full DN serves as the identifier instead.
            ldapAccount.setGuid(UUID.nameUUIDFromBytes(guidName.getBytes()).toString());
        } else {
            LOGGER.warn("ldap account guid is null,entry:{}", entry);
            ldapAccount.setGuid(entry.getDn().toString());
        }

        // 用户扩展关联用户名处理
        LdapEntryMapAccountHelper.convertToExtAccountMapping(mappingEntity, entry, ldapOrgMapping, ldapAccount,
                ldapAttrId2AttrIdMap);

        // 角色属性保存，判断角色属性不为空。memberOf属性特殊处理
        if (!CollectionUtil.isCollectionEmpty(extraAttrs)) {
            // The resulting map is what FilterRoleRuleUtil reads through getExtraAttrMap. With no
            // extra attributes requested, the map is never set.
            setRoleMappingAttrValue(ldapAccount, entry, extraAttrs);
        }

        convertToAccountValidPeriod(mappingEntity, entry, ldapAccount);

        return ldapAccount;
    }

    private static void convertToAccountValidPeriod(LdapSchemaMappingEntity mappingEntity, Entry entry,
        LdapAccount ldapAccount) {
        // Unlike the other fields, the period text comes from toString() on the whole attribute
        // rather than from getString().
        ldapAccount.setEnableValidPeriod(mappingEntity.getEnableValidPeriod());
        Attribute validPeriod = entry.get(mappingEntity.getValidPeriodField());
        if (1 == mappingEntity.getEnableValidPeriod() && null != validPeriod) {
            ldapAccount.setValidPeriod(validPeriod.toString());
        }
    }

    private static void convertLdapAccountDn(Entry entry, LdapAccount ldapAccount) {
        Dn dn = entry.getDn();
        // An empty DN gives empty strings rather than nulls for all four fields.
        if (dn.size() == 0) {
            ldapAccount.setDn("");
            ldapAccount.setName("");
            ldapAccount.setAccountName("");
            ldapAccount.setFullDN("");
        } else {
            // 提取Dn第一个RDN的值，即目录中用户名称
            String dnStr = dn.getRdn(0).toString();
            // Everything after the first '=' is kept and each backslash is removed. For example,
            // "cn=Smith\, John" becomes "Smith, John".
            dnStr = dnStr.substring(dnStr.indexOf('=') + 1).replaceAll("\\\\", "");
            ldapAccount.setName(dnStr);

            // 认证时同步用户名
            ldapAccount.setAccountName(dnStr);
            ldapAccount.setDn(dn.toString());
            ldapAccount.setFullDN(dn.toString());
        }
    }

    /**
     * dn and memberOf are recognized regardless of case, but the map key keeps the spelling given
     * in extraAttrs. A missing attribute is stored as "" rather than null, and other attributes
     * keep only their first value.
     */
    private static void setRoleMappingAttrValue(LdapAccount ldapAccount, Entry entry,
        Set<String> extraAttrs) throws LdapInvalidAttributeValueException {
        Map<String, String> attrMap = new HashMap<>();
        for (String attr : extraAttrs) {
            if ("dn".equalsIgnoreCase(attr)) {
                attrMap.put(attr, ldapAccount.getDn());
                continue;
            }
            if ("memberOf".equalsIgnoreCase(attr)) {
                attrMap.put(attr, convertAttrMemberOfValue(entry));
                continue;
            }
            attrMap.put(attr, entry.get(attr) == null ? "" : entry.get(attr).getString());
        }
        ldapAccount.setExtraAttrMap(attrMap);
    }

    private static String convertAttrMemberOfValue(Entry entry) {
        if (entry.get("memberOf") != null) {
            List<String> strings = new ArrayList<>();
            for (Value k : entry.get("memberOf")) {
                strings.add(k.getString());
            }
            // Multiple groups become one string, such as "cn=a,ou=g;cn=b,ou=g". A condition that
            // splits on ";" recovers each DN from it.
            return String.join(";", strings);
        }
        return "";
    }
}
