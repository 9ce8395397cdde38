/*
 * Fills the name, account, organization, group and custom fields of an LdapAccount from a
 * directory Entry, following a schema mapping. convertToExtAccountMapping is the entry point. It
 * first decides whether the account is an ext user by matching the account's objectClass values
 * against a configured class list. That flag then selects which mapped attribute names are read
 * for the account name, display name and organization attribute. Groups and custom fields are
 * copied last. The objectClass array must already be set on the account, because the ext-user
 * check reads it.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.service.impl.LdapSchemaMappingApiImpl;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Value;
import org.apache.directory.api.ldap.model.exception.LdapInvalidAttributeValueException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LdapEntryMapAccount相关
 */
public final class LdapEntryMapAccountHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapEntryMapAccountHelper.class);

    private LdapEntryMapAccountHelper() {
    }

    /**
     * 账号映射设置
     *
     * @param mappingEntity 账号映射字段
     * @param entry 账号原始信息
     * @param ldapOrgMapping 组织映射字段
     * @param ldapAccount Ldap账号实体
     * @param ldapAttrId2AttrIdMap 扩展属性
     * @throws LdapInvalidAttributeValueException 不合法参数异常
     */
    public static void convertToExtAccountMapping(LdapSchemaMappingEntity mappingEntity, Entry entry,
        LdapOrgMappingEntity ldapOrgMapping, LdapAccount ldapAccount, Map<String, String> ldapAttrId2AttrIdMap)
        throws LdapInvalidAttributeValueException {
        // The flag is computed only when the mapping enables the check. Otherwise the account
        // keeps whatever ext-user value it already held.
        if (mappingEntity.getEnableUserExt() == 1) {
            ldapAccount.setExtUser(isExtUser(ldapAccount.getObjectClass(), mappingEntity.getUserExtClassStr()));
        }
        if (ldapAccount.isExtUser()) {
            Attribute dnsHostName = entry.get(mappingEntity.getAccountExtName());
            // The account name is replaced only when the mapped attribute exists, so an earlier
            // value survives otherwise. The display name, in contrast, is set to null when its
            // attribute is missing.
            if (null != dnsHostName) {
                ldapAccount.setAccountName(dnsHostName.getString());
            }
            Attribute userName = entry.get(mappingEntity.getUserExtName());
            ldapAccount.setName(null == userName ? null : userName.getString());
        } else {
            Attribute accountName = entry.get(mappingEntity.getAccountName());
            if (null != accountName) {
                ldapAccount.setAccountName(accountName.getString());
            }
            Attribute userName = entry.get(mappingEntity.getUserName());
            ldapAccount.setName(null == userName ? null : userName.getString());
        }

        // Without an org mapping the organization sign is left unset. An ext user with an empty
        // ext attribute falls back to the ordinary belong-org attribute.
        if (ldapOrgMapping != null) {
            String accountExtAttr = ldapOrgMapping.getExtBelongOrgAttr();
            String accountAttr = ldapOrgMapping.getBelongOrgAttr();
            if (ldapAccount.isExtUser() && !StringUtil.isStringEmpty(accountExtAttr)) {
                ldapAccount.setOrganizationSign(AttrValueConvertUtil.convertValue4syncAccount(accountExtAttr, entry));
            } else if (!StringUtil.isStringEmpty(accountAttr)) {
                ldapAccount.setOrganizationSign(AttrValueConvertUtil.convertValue4syncAccount(accountAttr, entry));
            }
        }
        convertUserGroupMapping(mappingEntity, entry, ldapAccount);
        setCustomField(mappingEntity, entry, ldapAccount, ldapAttrId2AttrIdMap);
    }

    /**
     * 根据扩展属性设置账号映射的值
     *
     * @param mappingEntity 账号映射字段
     * @param entry 账号原始信息
     * @param ldapAccount Ldap账号实体
     * @param ldapAttrId2AttrIdMap 扩展属性
     * @throws LdapInvalidAttributeValueException 不合法参数异常
     */
    private static void setCustomField(LdapSchemaMappingEntity mappingEntity, Entry entry, LdapAccount ldapAccount,
        Map<String, String> ldapAttrId2AttrIdMap) throws LdapInvalidAttributeValueException {
        if (!CollectionUtil.isMapEmpty(ldapAttrId2AttrIdMap)) {
            for (Iterator<Map.Entry<String, String>> iterator = ldapAttrId2AttrIdMap.entrySet().iterator(); iterator
                    .hasNext();) {
                Map.Entry<String, String> mapEntry = iterator.next();
                // The map key chooses, through the mapping entity, which entry attribute to read.
                // The map value names the LdapAccount field that receives that attribute's first
                // value. Absent attributes are skipped, leaving the field as it was.
                String field = LdapSchemaMappingApiImpl.getCustomField(mappingEntity, LdapSchemaMappingEntity.class,
                        mapEntry.getKey());
                Attribute attribute = entry.get(field);
                if (null != attribute) {
                    LdapSchemaMappingApiImpl.setEntityCustomField(ldapAccount, LdapAccount.class, mapEntry.getValue(),
                            attribute.getString());
                }
            }
        }
    }

    private static void convertUserGroupMapping(LdapSchemaMappingEntity mappingEntity, Entry entry,
        LdapAccount ldapAccount) {
        // With no configured group attribute, or an entry lacking it, the account's groups are not
        // touched.
        if (!StringUtil.isStringEmpty(mappingEntity.getUserBelongGroup())) {
            Attribute belongGroup = entry.get(mappingEntity.getUserBelongGroup());
            if (belongGroup != null) {
                // Each value of the attribute, such as a DN "cn=a,ou=b", becomes one group.
                // The set drops duplicates and order.
                HashSet<String> values = new HashSet<>();
                for (Value value : belongGroup) {
                    values.add(value.getString());
                }
                ldapAccount.setGroups(values);
            }
        }
    }

    /**
     * The configured list is split on commas without trimming. For example, "person, user" checks
     * " user" with its leading space, which does not equal "user" even when case is ignored. An
     * empty objectClass array or an empty list logs and yields false.
     */
    private static boolean isExtUser(String[] objectClass, String userExtClassStr) {
        if (objectClass.length == 0 || StringUtil.isStringEmpty(userExtClassStr)) {
            LOGGER.error("input is null,objectClass:{},userExtClassStr:{}", objectClass, userExtClassStr);
            return false;
        }
        String[] objClasses = userExtClassStr.split(",");
        for (String tmpObjClass : objClasses) {
            for (String value : objectClass) {
                if (value.equalsIgnoreCase(tmpObjClass)) {
                    return true;
                }
            }
        }
        return false;
    }
}
