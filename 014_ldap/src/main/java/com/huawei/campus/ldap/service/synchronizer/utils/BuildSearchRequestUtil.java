/*
 * Builds Apache Directory SearchRequest objects for group, organization and account searches
 * against an LDAP server. Each request gets a base DN, a scope, a filter from SearchUtil and a
 * 60-second time limit. The group request asks for a fixed list of five attributes. The
 * organization and account requests ask for the list from generateAttributeNames, which joins
 * fixed names, names mapped in the schema mapping and, when present, organization-mapping and
 * extension attribute names. Building a Dn from a malformed string throws LdapException, which
 * every public method passes on to its caller.
 */
package com.huawei.campus.ldap.service.synchronizer.utils;

import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.service.utils.SearchUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.api.ldap.model.message.SearchRequestImpl;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.api.ldap.model.name.Dn;

/**
 * 与LDAP服务器交互中所需要的搜索请求构建工具类
 *
 */
public final class BuildSearchRequestUtil {
    /**
     * 私有构造
     */
    private BuildSearchRequestUtil() {
    }

    /**
     * 构建查询组搜索请求
     *
     * @param baseDn 当前DN
     * @param groupName 请求查询组名
     * @param groupType 请求查询组类型
     * @param mappingEntity 配置映射
     * @return 构建好的搜索请求
     * @throws LdapException ldap搜索异常
     */
    public static SearchRequest buildGroupSearchRequest(String baseDn, String groupName, String groupType,
        LdapSchemaMappingEntity mappingEntity)
        throws LdapException {
        // Parsing baseDn into a Dn is the step that can throw LdapException.
        SearchRequest searchRequest = new SearchRequestImpl();
        searchRequest.setBase(new Dn(baseDn));
        // 查询范围
        searchRequest.setScope(SearchScope.SUBTREE);
        // 搜索过滤器
        searchRequest.setFilter(SearchUtil.genGroupSearchFilter(groupName, groupType,
            mappingEntity.getGroupClassStr(), mappingEntity.getGroupName()));
        //搜索返回的属性
        String[] attrNames = new String[] {"dn", "memberOf", "groupType", "objectSid", "objectGUID"};
        // Group searches ask only for these five fixed names and use none of the mapped attribute
        // names.
        searchRequest.addAttributes(attrNames);
        searchRequest.setTimeLimit(60);
        return searchRequest;
    }

    /**
     * 构建查询组织搜索请求
     *
     * @param baseDn 当前DN
     * @param ldapSchemaMappingEntity 配置映射
     * @param ldapOrgMappingEntity 标识化名称
     * @param scope 搜索范围
     * @return 构建好的搜索请求
     * @throws LdapException 搜索请求异常
     */
    public static SearchRequest buildOrgSearchRequest(String baseDn,
        LdapSchemaMappingEntity ldapSchemaMappingEntity, LdapOrgMappingEntity ldapOrgMappingEntity,
        SearchScope scope) throws LdapException {
        // A null extension set means organization searches never request extension attributes.
        String[] attrNames = generateAttributeNames(ldapSchemaMappingEntity, ldapOrgMappingEntity, null);
        SearchRequest searchRequest = new SearchRequestImpl();
        searchRequest.setBase(new Dn(baseDn));
        // 搜索范围
        searchRequest.setScope(scope);
        // 搜索过滤器
        searchRequest.setFilter(
            SearchUtil.genOrgAndAccountSearchFilter(ldapSchemaMappingEntity.getOrganizationClassStr()));
        // 搜索返回的属性
        searchRequest.addAttributes(attrNames);
        // 搜索时间上限（秒）
        searchRequest.setTimeLimit(60);
        return searchRequest;
    }

    /**
     * 构建查询账号搜索请求
     *
     * @param ldapServerEntity ldap服务配置实体
     * @param ldapAsso 当前用户节点关联关系
     * @param mappingEntity 配置映射
     * @param ldapOrgMapping 标识化名称
     * @param extensionBelongOrgAttr 扩展字段
     * @return 构建好的搜索请求
     * @throws LdapException 搜索请求异常
     */
    public static SearchRequest buildAccountSearchRequest(LdapServerEntity ldapServerEntity,
        LdapOrgAssociationEntity ldapAsso, LdapSchemaMappingEntity mappingEntity,
        LdapOrgMappingEntity ldapOrgMapping, Set<String> extensionBelongOrgAttr) throws LdapException {
        SearchRequest searchRequest = new SearchRequestImpl();
        // For synType 3, the base is the association's condition OU and the filter is built from
        // the association. Otherwise, the base is the source user DN and the filter matches only
        // the user object class.
        if (ldapServerEntity.getSynType() == 3) {
            searchRequest.setBase(new Dn(convertConditionOu(ldapAsso)));
            searchRequest.setFilter(SearchUtil.genSyncSchedulerAccountSearchFilter(mappingEntity.getUserClassStr(),ldapAsso));
        } else {
            searchRequest.setBase(new Dn(ldapAsso.getSourceUserDn()));
            searchRequest.setFilter(SearchUtil.genOrgAndAccountSearchFilter(mappingEntity.getUserClassStr()));
        }
        // Both branches search the whole subtree under the chosen base.
        searchRequest.setScope(SearchScope.SUBTREE);
        // 搜索时间上限（秒）
        searchRequest.setTimeLimit(60);
        // Unlike organization searches, account searches pass in the extension attributes, so
        // those names are requested too.
        String[] attrNames = generateAttributeNames(mappingEntity, ldapOrgMapping, extensionBelongOrgAttr);
        searchRequest.addAttributes(attrNames);
        return searchRequest;
    }

    /**
     * 转换Dn这个字段空值的情况
     *
     * @param ldapPublicNodeEntity 节点关联信息
     * @return condiOu
     */
    private static String convertConditionOu(LdapOrgAssociationEntity ldapPublicNodeEntity) {
        // A null condition OU becomes an empty string, so the Dn constructor always receives a
        // non-null string.
        return ldapPublicNodeEntity.getCondiOu() == null ? "" : ldapPublicNodeEntity.getCondiOu();
    }

    /**
     * 生成搜索返回的属性名
     *
     * @param ldapSchemaMappingEntity 配置映射
     * @param ldapOrgMappingEntity 标识化名称
     * @param extensionBelongOrgAttr 扩展字段
     * @return 配置好的字符串数组
     */
    private static String[] generateAttributeNames(LdapSchemaMappingEntity ldapSchemaMappingEntity,
        LdapOrgMappingEntity ldapOrgMappingEntity, Set<String> extensionBelongOrgAttr) {
        // The ArrayList keeps insertion order and does not remove repeated names. Values from the
        // schema mapping are added without an emptiness check, unlike the organization-mapping
        // values below.
        List<String> set = new ArrayList<>();
        set.add("objectClass");
        set.add("objectGUID");
        set.add("guid");
        set.add("ou");
        set.add("cn");
        set.add("distinguishedName");
        set.add(ldapSchemaMappingEntity.getAccountName());
        set.add(ldapSchemaMappingEntity.getAccountExtName());
        set.add(ldapSchemaMappingEntity.getAdminEmail());
        set.add(ldapSchemaMappingEntity.getMobile());
        set.add(ldapSchemaMappingEntity.getGuidName());
        set.add(ldapSchemaMappingEntity.getOrganizationDescription());
        set.add(ldapSchemaMappingEntity.getOrganizationName());
        set.add(ldapSchemaMappingEntity.getPhone());
        set.add(ldapSchemaMappingEntity.getTitle());
        set.add(ldapSchemaMappingEntity.getUserDescription());
        set.add(ldapSchemaMappingEntity.getUserEmail());
        set.add(ldapSchemaMappingEntity.getUserName());
        set.add(ldapSchemaMappingEntity.getUserExtName());
        set.add(ldapSchemaMappingEntity.getValidPeriodField());
        // Extension attribute names are appended after the fixed and schema-mapped ones. A null
        // set adds nothing.
        if (extensionBelongOrgAttr != null) {
            set.addAll(extensionBelongOrgAttr);
        }
        // With a null organization mapping, the request holds only the fixed and schema-mapped
        // names.
        if (ldapOrgMappingEntity != null) {
            if (!StringUtil.isStringEmpty(ldapOrgMappingEntity.getOrganizationPrefix())) {
                set.add(ldapOrgMappingEntity.getOrganizationPrefix());
            }
            if (!StringUtil.isStringEmpty(ldapOrgMappingEntity.getOrganizationUserPrefix())) {
                set.add(ldapOrgMappingEntity.getOrganizationUserPrefix());
            }
            if (!StringUtil.isStringEmpty(ldapOrgMappingEntity.getParentOrgAttr())) {
                set.add(ldapOrgMappingEntity.getParentOrgAttr());
            }
            if (!StringUtil.isStringEmpty(ldapOrgMappingEntity.getBelongOrgAttr())) {
                set.add(ldapOrgMappingEntity.getBelongOrgAttr());
            }
            // The extension belong-organization attribute is added only when both conditions hold.
            // For example, if getEnableUserExt() is 0, it is left out even when the attribute is
            // set.
            if (ldapSchemaMappingEntity.getEnableUserExt() == 1 && !StringUtil.isStringEmpty(
                ldapOrgMappingEntity.getExtBelongOrgAttr())) {
                set.add(ldapOrgMappingEntity.getExtBelongOrgAttr());
            }
        }
        // Passing an empty array lets toArray allocate a String array sized to the list.
        return set.toArray(new String[0]);
    }
}
