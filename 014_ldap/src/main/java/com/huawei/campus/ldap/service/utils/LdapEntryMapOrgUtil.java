/*
 * Turns an LDAP directory entry into an LdapOrganization and helps place those organizations into
 * a parent-to-children map keyed by GUID. entryConvertToLdapOrganization reads the name, DN,
 * e-mail, description, GUID and object classes using attribute names from the schema mapping. When
 * an org mapping is supplied, it also fills the unique-ID and parent values. handleOrgRelMap and
 * mountSingleGroupToRootOu add children to a relation map owned by the caller. The model-3 checks
 * read the object classes recorded during conversion, so an organization must be converted before
 * they are called. isNeedUpdateOrg compares a converted organization with a stored user group to
 * decide whether the stored copy is stale.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.entry.Value;
import org.apache.directory.api.ldap.model.exception.LdapInvalidAttributeValueException;
import org.apache.directory.api.ldap.model.name.Dn;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LDAP entry转LdapOrganization模块
 *
 */
public final class LdapEntryMapOrgUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapEntryMapOrgUtil.class);

    private LdapEntryMapOrgUtil() {
    }

    /**
     * ldap组织节点映射
     * @param entry ldap组织节点
     * @param mappingEntity ldap组织属性映射实体
     * @param ldapOrgMapping ldap组织与用户映射实体
     * @return ldap模型组织
     * @throws LdapInvalidAttributeValueException 异常
     */
    public static LdapOrganization entryConvertToLdapOrganization(Entry entry, LdapSchemaMappingEntity mappingEntity,
                                                           LdapOrgMappingEntity ldapOrgMapping)
            throws LdapInvalidAttributeValueException {
        // Fields are filled in a fixed order: DN-derived values first, then mapped attributes that
        // may override them, then GUID, org mapping and object classes. An absent attribute leaves
        // its field unset.
        LdapOrganization ldapOrganization = new LdapOrganization();

        Dn dn = entry.getDn();
        // An empty DN gives an empty name, DN and full DN instead of reading an RDN that does not
        // exist.
        if (dn.size() == 0) {
            ldapOrganization.setDn("");
            ldapOrganization.setName("");
            ldapOrganization.setFullDN("");
        } else {
            // Example: an RDN of "ou=Sales" gives the name "Sales". If the RDN text has no '=',
            // indexOf returns -1 and the whole text is kept.
            String dnStr = dn.getRdn(0).toString();
            // 取第一个RDN中'='之后的值，并去掉转义用的反斜杠
            dnStr = dnStr.substring(dnStr.indexOf('=') + 1).replaceAll("\\\\", "");

            // This name is only a default; a mapped organization-name attribute found below
            // replaces it.
            ldapOrganization.setName(dnStr);
            // Both dn and fullDN get the complete DN string, so code reading either sees the same
            // value.
            ldapOrganization.setDn(dn.toString());
            ldapOrganization.setFullDN(dn.toString());
        }

        Attribute orgName = entry.get(mappingEntity.getOrganizationName());
        if (null != orgName) {
            // getString returns the attribute's first value, so extra values of a multi-valued
            // attribute are ignored here and for the e-mail and description below.
            ldapOrganization.setName(orgName.getString());
        }
        Attribute adminEmail = entry.get(mappingEntity.getAdminEmail());
        if (null != adminEmail) {
            ldapOrganization.setAdminEmail(adminEmail.getString());
        }
        Attribute description = entry.get(mappingEntity.getOrganizationDescription());
        if (null != description) {
            ldapOrganization.setDescription(description.getString());
        }
        Attribute guidName = entry.get(mappingEntity.getGuidName());

        if (null != guidName) {
            // nameUUIDFromBytes builds a name-based UUID from the raw GUID bytes, so the same
            // directory GUID always maps to the same string, whatever its binary form.
            ldapOrganization.setGuid(UUID.nameUUIDFromBytes(guidName.getBytes()).toString());
        } else {
            LOGGER.warn("ldap org guid is null,entry");
            // Without a GUID attribute the DN string becomes the GUID, so a renamed or moved entry
            // gets a different key in the relation map.
            ldapOrganization.setGuid(entry.getDn().toString());
        }

        // Unique-ID and parent fields are set only when an org mapping is passed; otherwise they
        // stay unset.
        if (ldapOrgMapping != null) {
            convertToOrgMapping(ldapOrgMapping, entry, ldapOrganization);
        }
        Attribute objectClass = entry.get("objectClass");
        if (null != objectClass) {
            List<String> strings = new ArrayList<>();
            // Every objectClass value is kept; the model-3 checks search these strings.
            for (Value value : objectClass) {
                strings.add(value.getString());
            }
            ldapOrganization.setObjectClass(strings.toArray(new String[0]));
        }

        return ldapOrganization;
    }

    /**
     * Each configured mapping expression is evaluated against the entry by AttrValueConvertUtil
     * and skipped when empty, so any subset can be configured. The parent attribute goes through
     * convertValueArr and yields an array; the others yield single values.
     */
    private static void convertToOrgMapping(LdapOrgMappingEntity ldapOrgMapping, Entry entry,
                                            LdapOrganization ldapOrganization)
            throws LdapInvalidAttributeValueException {

        String orgAttr = ldapOrgMapping.getOrganizationPrefix();
        if (!StringUtil.isStringEmpty(orgAttr)) {
            ldapOrganization.setOrgUniqueIDValue(AttrValueConvertUtil.convertValue(orgAttr, entry));
        }
        String orgUserAttr = ldapOrgMapping.getOrganizationUserPrefix();
        if (!StringUtil.isStringEmpty(orgUserAttr)) {
            ldapOrganization.setOrgUniqueIDValueUser(AttrValueConvertUtil.convertValue(orgUserAttr, entry));
        }
        String orgUserAttrExt = ldapOrgMapping.getOrganizationExtUserPrefix();
        if (!StringUtil.isStringEmpty(orgUserAttrExt)) {
            ldapOrganization.setOrgUniqueIDValueUserExt(AttrValueConvertUtil.convertValue(orgUserAttrExt, entry));
        }
        String parentOrgAttr = ldapOrgMapping.getParentOrgAttr();
        if (!StringUtil.isStringEmpty(parentOrgAttr)) {
            ldapOrganization.setOrganizationSign(AttrValueConvertUtil.convertValueArr(parentOrgAttr, entry));
        }
    }

    /**
     * 构建ldap组织关系
     * @param ldapChildOrganization ldap组织节点
     * @param parentLdapOrganization ldap父级组织节点
     * @param ldapOrgRelMap ldap组织关系映射
     */
    public static void handleOrgRelMap(LdapOrganization ldapChildOrganization,
                                       LdapOrganization parentLdapOrganization,
                                       Map<String, List<LdapOrganization>> ldapOrgRelMap) {
        List<LdapOrganization> tempLdapOrganizationList;
        // The map is keyed by the parent's GUID, so the parent must already have been converted
        // and given a GUID.
        String parentLdapOrgGuid = parentLdapOrganization.getGuid();
        if (!ldapOrgRelMap.containsKey(parentLdapOrgGuid)) {
            tempLdapOrganizationList = new LinkedList<>();
            ldapOrgRelMap.put(parentLdapOrgGuid, tempLdapOrganizationList);
        } else {
            tempLdapOrganizationList = ldapOrgRelMap.get(parentLdapOrgGuid);
        }

        // The duplicate test uses LdapOrganization's equals, so repeated calls with an equal child
        // add it once.
        if (!tempLdapOrganizationList.contains(ldapChildOrganization)) {
            tempLdapOrganizationList.add(ldapChildOrganization);
        }
    }

    /**
     * 处理平级组织，将组嫁接到根组织，构建组织关系，避免影响二级部门组织同步到租户。
     * @param ldapOrganization LDAP组织模型
     * @param ldapOrgRelMap ldap组织关系映射
     * @param ldapRootOrganization 根组织结构
     */
    public static void mountSingleGroupToRootOu(LdapOrganization ldapOrganization,
                                                Map<String, List<LdapOrganization>> ldapOrgRelMap,
                                                LdapOrganization ldapRootOrganization) {
        // 单独的组，没有父级组织，挂载到根组织
        if (!ldapOrganization.getGuid().equalsIgnoreCase(ldapRootOrganization.getGuid())) {
            List<LdapOrganization> tempLdapOrganizationList;
            if (!ldapOrgRelMap.containsKey(ldapRootOrganization.getGuid())) {
                tempLdapOrganizationList = new LinkedList<>();
                ldapOrgRelMap.put(ldapRootOrganization.getGuid(), tempLdapOrganizationList);
            } else {
                tempLdapOrganizationList = ldapOrgRelMap.get(ldapRootOrganization.getGuid());
            }
            // No contains check is made here, so every call appends, even when the organization is
            // already in the root's list.
            tempLdapOrganizationList.add(ldapOrganization);
        }
    }

    /**
     * 是否非组ou，混合模式下，在model 3中
     * @param ldapServer LDAP服务实体
     * @param ldapOrganization LDAP组织模型
     * @return 是否在model 3中
     */
    public static boolean isNotGroupOuInModel3(LdapServerEntity ldapServer, LdapOrganization ldapOrganization) {
        // 混合模式下，处理在model 3中的组织
        if (ldapServer.getSynType() == 12) {
            // The match is a case-sensitive substring test: "groupOfNames" counts as a group,
            // while "posixGroup" does not.
            String[] objectClass = ldapOrganization.getObjectClass();
            for (String aClass : objectClass) {
                if (aClass.contains("group")) {
                    return false;
                }
            }
            return true;
        }
        // Outside sync type 12 both this method and isGroupOuInModel3 return false, so they are
        // opposites only when the type is 12.
        return false;
    }

    /**
     * 是否是组ou，混合模式下，在model 3中
     * @param ldapServer ldap服务配置实体
     * @param ldapOrganization LDAP组织模型
     * @return 是否是组ou，混合模式下，在model 3中
     */
    public static boolean isGroupOuInModel3(LdapServerEntity ldapServer, LdapOrganization ldapOrganization) {
        // 混合模式下，处理在model 3中的组织
        if (ldapServer.getSynType() == 12) {
            // Same loop as isNotGroupOuInModel3, with the two results swapped.
            String[] objectClass = ldapOrganization.getObjectClass();
            for (String aClass : objectClass) {
                if (aClass.contains("group")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 比较是否更新组织节点数据
     * @param ldapOrganization LDAP组织模型
     * @param userGroupEntity 组织节点
     * @return 是否更新组织节点数据
     */
    public static boolean isNeedUpdateOrg(LdapOrganization ldapOrganization, UserGroupEntity userGroupEntity) {
        // Returns true when any one of admin e-mail, name or description differs. Other fields are
        // not compared, so a change only to the DN or GUID does not trigger an update.
        return !StringUtil.equal(ldapOrganization.getAdminEmail(), userGroupEntity.getAdminEmail()) || !StringUtil.equal(
                ldapOrganization.getName(), userGroupEntity.getName()) || !StringUtil.equal(
                ldapOrganization.getDescription(), userGroupEntity.getDescription());
    }
}
