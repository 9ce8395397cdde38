/*
 * Builds LDAP filter strings from the comma-separated object class lists in a schema mapping, and
 * creates Apache Directory EntryMapper instances that turn search result entries into nodes, CRL
 * bytes, organizations, groups and accounts. The filter builders split class strings on commas and
 * make one objectClass equality per class. They OR these together, and for groups and accounts
 * they AND further conditions onto that result. The mappers are anonymous classes that capture
 * their arguments, and most of them delegate to the LdapEntryMap*Util converters.
 * genAccountDataMapper loads the tenant's attribute relations once, when the mapper is created,
 * and not for each entry.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.acm.accessuser.model.api.UserLdapRelService;
import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDto;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.model.dto.LdapNode;
import com.huawei.campus.ldap.service.synchronizer.LdapAccount;
import com.huawei.campus.ldap.service.synchronizer.LdapGroup;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.directory.api.ldap.model.entry.Attribute;
import org.apache.directory.api.ldap.model.entry.Entry;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.filter.FilterEncoder;
import org.apache.directory.api.ldap.model.name.Dn;
import org.apache.directory.ldap.client.api.search.FilterBuilder;
import org.apache.directory.ldap.client.template.EntryMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 查询模板的map方法
 *
 */
public final class SearchUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SearchUtil.class);
    
    /**
     * This is the attribute name on the left side of every equality filter built in this class.
     */
    private static final String OBJECT_CLASS = "objectClass";

    private SearchUtil() {}

    /**
     * 获取ct_dc_objectClass属性用于构造查询过滤器
     * @param isCaCrl 是否ca_crl
     * @param isGroupTree 是否组织树查询
     * @return String 返回生成的过滤条件
     */
    public static String generateSearchFilter(LdapSchemaMappingEntity ldapSchemaMappingEntity, Boolean isCaCrl, Boolean isGroupTree) {
        LOGGER.info("generateSearchFilter, isCaCrl: {}", isCaCrl);
        // A null isCaCrl counts as false. When it is true, only the CRL classes are used and
        // isGroupTree is ignored.
        if (isCaCrl != null && isCaCrl) {
            List<FilterBuilder> crlClassFilterList = new ArrayList<>();
            crlClassFilterList.addAll(genSearchFilterList(ldapSchemaMappingEntity.getCrlClassStr()));
            FilterBuilder crlFilter = FilterBuilder.or(crlClassFilterList.toArray(new FilterBuilder[0]));
            LOGGER.info("crlFilter: {}", crlFilter.toString());
            return crlFilter.toString();
        } 
        List<FilterBuilder> groupClassFilterList = new ArrayList<>();
        
        // For example, organization classes "organizationalUnit,group" with group class
        // "posixGroup" and isGroupTree true end up as
        // (|(objectClass=organizationalUnit)(objectClass=group)(objectClass=posixGroup)).
        List<FilterBuilder> groupClassList = genSearchFilterList(ldapSchemaMappingEntity.getOrganizationClassStr());

        // The group class is appended to groupClassList in place, before the emptiness checks, so
        // a configured group class alone still yields a filter.
        handleGroupClassStr(ldapSchemaMappingEntity, isGroupTree, groupClassList);

        if (!CollectionUtil.isCollectionEmpty(groupClassList)) {
            groupClassFilterList.addAll(groupClassList);
        }

        // The list is empty only when the organization class string has no non-blank entries and
        // no group class was appended.
        if (!CollectionUtil.isCollectionEmpty(groupClassFilterList)) {
            String groupFilterString = FilterBuilder.or(groupClassFilterList.toArray(new FilterBuilder[0])).toString();
            LOGGER.info("groupFilter: {}", groupFilterString);
            return groupFilterString;
        } else {
            // 组织类和分组类都未配置时, 使用默认值: objectClass=*,有class属性的实体均被查出
            return "(objectClass=*)";
        }
    }
    
    private static void handleGroupClassStr(LdapSchemaMappingEntity ldapSchemaMappingEntity, Boolean isGroupTree, List<FilterBuilder> groupClassList) {
        // isGroupTree is unboxed here, so it must not be null. The organization class string must
        // also be non-null. The group class is added only when it is not one of the comma-separated
        // entries of that string. For example, group class "group" is skipped when the organization
        // classes are "ou,group".
        if (isGroupTree && StringUtil.isNotEmpty(ldapSchemaMappingEntity.getGroupClassStr()) && !Arrays.asList(ldapSchemaMappingEntity.getOrganizationClassStr().split(",")).contains(ldapSchemaMappingEntity.getGroupClassStr())) {
            // The contains check uses exact, case-sensitive string equality on untrimmed pieces.
            // With organization classes "ou, group", the piece " group" does not equal "group", so
            // "group" is still appended.
            groupClassList.add(FilterBuilder.equal(OBJECT_CLASS, ldapSchemaMappingEntity.getGroupClassStr()));
        }
    }

    /**
     * A null or blank input gives an empty list. Pieces that are blank after trimming are skipped,
     * and the rest are passed to the filter as written, including surrounding spaces.
     */
    private static List<FilterBuilder> genSearchFilterList(String searchClasses) {
        List<FilterBuilder> userClassFilterList = new ArrayList<>();
        if (!StringUtil.isTrimStrEmpty(searchClasses)) {
            String[] objClasses = searchClasses.split(",");
            for (String tmpObjClass : objClasses) {
                if (!StringUtil.isTrimStrEmpty(tmpObjClass)) {
                    userClassFilterList.add(FilterBuilder.equal(OBJECT_CLASS, tmpObjClass));
                }
            }
        }
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("searchClasses: {}, userClassFilterList size: {}", searchClasses, userClassFilterList.size());
        }
        return userClassFilterList;
    }

    /**
     * 查询根节点信息时使用
     * 
     * @param ldapSchemaMappingEntity ldapSchemaMappingEntity
     * 
     * @return EntryMapper mapper
     */
    public static EntryMapper<LdapNode> genLdapNodeMapper(LdapSchemaMappingEntity ldapSchemaMappingEntity) {
        // Used for root node lookups. A null entry is logged and maps to null.
        return new EntryMapper<LdapNode>() {
            @Override
            public LdapNode map(Entry entry) throws LdapException {
                if (entry != null) {
                    return entryConvertToNode(entry, ldapSchemaMappingEntity);
                }
                LOGGER.warn("entry is null.");
                return null;
            }
        };
    }

    /**
     * ldap服务器实体类转换方法
     *
     * @param entry         实体
     * @param ldapSchemaMappingEntity      ldapSchemaMappingEntity
     * @return LdapNode ldap服务器实体
     * @throws LdapException LdapException
     * 
     */
    private static LdapNode entryConvertToNode(Entry entry, LdapSchemaMappingEntity ldapSchemaMappingEntity) throws LdapException {
        LdapNode ldapNode = new LdapNode();
        Dn dn = entry.getDn();
        // An entry with an empty DN gets empty strings for its name, DN and id.
        if (dn.size() == 0) {
            ldapNode.setDistinguishedName("");
            ldapNode.setName("");
            ldapNode.setId("");
        } else {
            String dnStr = dn.getRdn(0).toString();
            // The name is the RDN text after its first '=', with all backslashes removed. For
            // example, an RDN printed as "ou=R\+D" becomes "R+D".
            dnStr = dnStr.substring(dnStr.indexOf('=') + 1).replaceAll("\\\\", "");
            ldapNode.setName(dnStr);
            ldapNode.setDistinguishedName(dn.toString());
            ldapNode.setId(dn.toString());
        }
        // If the mapped GUID attribute is present, the id is replaced by a name-based UUID of its
        // bytes, so the same GUID always gives the same id. Without the attribute, the id stays
        // the full DN.
        Attribute guidName = entry.get(ldapSchemaMappingEntity.getGuidName());
        if (null != guidName) {
            ldapNode.setId(UUID.nameUUIDFromBytes(guidName.getBytes()).toString());
        }
        // A present organization name attribute overrides the name taken from the RDN.
        Attribute nodeName = entry.get(ldapSchemaMappingEntity.getOrganizationName());
        if (null != nodeName) {
            ldapNode.setName(nodeName.getString());
        }
        return ldapNode;
    }

    /**
     * crl查询使用
     *
     * @param mappingEntity 配置mappingEntity
     * @return EntryMapper
     */
    public static EntryMapper<byte[]> genCrlDataMapper(LdapSchemaMappingEntity mappingEntity) {
        // Both a null entry and a missing CRL attribute give an empty array, so callers always
        // receive a non-null value.
        return new EntryMapper<byte[]>() {
            @Override
            public byte[] map(Entry entry) throws LdapException {
                if (entry == null) {
                    return new byte[0];
                }
                Attribute crlFile = entry.get(mappingEntity.getCrlFilename());
                if (null == crlFile) {
                    return new byte[0];
                }
                return crlFile.getBytes();
            }
        };
    }

    /**
     * 获取单个叶子节点属性
     *
     * @param mappingEntity      同步预配置对象
     * @param ldapOrgMapping 映射对象
     * @return EntryMapper
     */
    public static EntryMapper<LdapOrganization> genOrgDataMapper(
            final LdapSchemaMappingEntity mappingEntity, final LdapOrgMappingEntity ldapOrgMapping) {
        // A null entry maps to null. Otherwise both captured mappings go to the shared
        // organization converter.
        return new EntryMapper<LdapOrganization>() {
            @Override
            public LdapOrganization map(Entry entry) throws LdapException {
                if (entry != null) {
                    return LdapEntryMapOrgUtil.entryConvertToLdapOrganization(entry, mappingEntity, ldapOrgMapping);
                }
                return null;
            }
        };
    }

    /**
     * genGroupMapper
     * 
     * @return genGroupMapper
     */
    public static EntryMapper<LdapGroup> genGroupMapper() {
        // No schema mapping is captured here. Non-null entries go straight to the group converter.
        return new EntryMapper<LdapGroup>() {
            @Override
            public LdapGroup map(Entry entry) throws LdapException {
                if (entry != null) {
                    return LdapEntryMapGroupUtil.entryConvertToLdapGroup(entry);
                }
                return null;
            }
        };
    }

    /**
     * 构建组织/用户的查询条件 用于在message中获取所有节点，过滤出组织/用户
     *
     * @param searchClasses searchClasses
     * @return String searchClasses
     */
    public static String genOrgAndAccountSearchFilter(String searchClasses) {
        List<FilterBuilder> orgClassFilterList = new ArrayList<>();
        // A blank input returns null, not an empty filter string.
        if (StringUtil.isTrimStrEmpty(searchClasses)) {
            return null;
        }
        String[] objClasses = searchClasses.split(",");
        // Unlike genSearchFilterList, pieces are neither trimmed nor checked for blankness. For
        // example, "organizationalUnit,organization" gives
        // (|(objectClass=organizationalUnit)(objectClass=organization)).
        for (String tmpObjClass : objClasses) {
            orgClassFilterList.add(FilterBuilder.equal(OBJECT_CLASS, tmpObjClass));
        }
        FilterBuilder orgFilter = FilterBuilder.or(orgClassFilterList.toArray(new FilterBuilder[0]));
        LOGGER.info("orgClassFilterList: {}", orgFilter.toString());
        return orgFilter.toString();
    }

    /**
     * 构建分组的查询条件
     *
     * @param searchClasses searchClasses
     * @return String searchClasses
     */
    public static String genGroupSearchFilter(String groupName, String groupType, String searchClasses, String groupNameAttr) {
        if (!StringUtil.isTrimStrEmpty(searchClasses)) {
            List<FilterBuilder> orgClassFilterList = new ArrayList<>();
            String[] objClasses = searchClasses.split(",");
            for (String tmpObjClass : objClasses) {
                orgClassFilterList.add(FilterBuilder.equal(OBJECT_CLASS, tmpObjClass));
            }
            FilterBuilder orgFilter = FilterBuilder.or(orgClassFilterList.toArray(new FilterBuilder[0]));
            FilterBuilder groupNameFilter = FilterBuilderUtil.genGroupNameFilter(groupNameAttr, groupName);
            FilterBuilder groupTypeFilter = FilterBuilderUtil.genGroupTypeFilter(groupType);
            // The result has the shape (&(|(objectClass=...)...)<name filter><type filter>). The
            // name and type parts come from FilterBuilderUtil. A blank searchClasses skips all of
            // this and returns null.
            FilterBuilder filter = FilterBuilder.and(orgFilter, groupNameFilter,groupTypeFilter);
            LOGGER.info("Query group filter: {}", filter.toString());
            return filter.toString();
        }
        return null;
    }

    /**
     * 构建用户的查询条件
     *
     * @param searchClasses searchClasses
     * @param ldapAsso LdapOrgAssociationEntity
     * @return String searchClasses
     */
    public static String genSyncSchedulerAccountSearchFilter(String searchClasses, LdapOrgAssociationEntity ldapAsso) {
        List<FilterBuilder> orgClassFilterList = new ArrayList<>();
        if (!StringUtil.isTrimStrEmpty(searchClasses)) {
            String[] objClasses = searchClasses.split(",");
            for (String tmpObjClass : objClasses) {
                orgClassFilterList.add(FilterBuilder.equal(OBJECT_CLASS, tmpObjClass));
            }
            FilterBuilder orgFilter = FilterBuilder.or(orgClassFilterList.toArray(new FilterBuilder[0]));
            // This filter is built by string concatenation rather than FilterBuilder, and
            // getSourceDn is appended verbatim. The source value must therefore already be empty
            // or a parenthesized filter for the result to parse.
            StringBuilder str = new StringBuilder("(&");
            str.append(orgFilter.toString()).append(ldapAsso.getSourceDn());

            // The memberof term is added only when condition groups are non-blank. For example,
            // class "person", an empty source and groups "cn=a,dc=b" give
            // (&(|(objectClass=person))(memberof=cn=a,dc=b)). Filter escaping leaves commas and
            // equals signs unchanged.
            if (!StringUtil.isTrimStrEmpty(ldapAsso.getCondiGroups())) {
                // The condition groups value is escaped as an LDAP filter value.
                str.append("(memberof=").append(FilterEncoder.encodeFilterValue(ldapAsso.getCondiGroups())).append(')');
            }
            str.append(')');
            LOGGER.info("orgClassFilterList: {},andFilter:{}", orgFilter.toString(), str.toString());
            return str.toString();
        }
        return null;
    }

    /**
     * 获取用户属性
     *
     * @param mappingEntity 同步预配置对象
     * @param ldapOrgMapping 映射对象
     * @return EntryMapper
     * @throws DataAccessException     DataAccessException
     * @throws ValidatorException      ValidatorException
     * @throws BusinessException       BusinessException
     */
    public static EntryMapper<LdapAccount> genAccountDataMapper(
            final LdapSchemaMappingEntity mappingEntity, final LdapOrgMappingEntity ldapOrgMapping,
            Set<String> extraAttrs, String tenantId) throws DataAccessException, ValidatorException, BusinessException {
        // The tenant's relations for this LDAP server are fetched once, here, when the mapper is
        // created.
        UserLdapRelService userLdapRelService = BeanFactory.getBean(UserLdapRelService.class);
        List<UserLdapRelDto> list = userLdapRelService.getRelationByTenantId(tenantId, mappingEntity.getLdapServerId());
        Map<String, String> ldapAttrId2AttrIdMap = new HashMap<>();

        if (!CollectionUtil.isCollectionEmpty(list)) {
            // The map is keyed by LDAP attribute id. If two relations share an LDAP attribute id,
            // the later one in the list wins.
            list.forEach(dto ->ldapAttrId2AttrIdMap.put(dto.getLdapAttrId(), dto.getAttrId()));
        }
        // The mapper captures the map built above, so relations changed after creation are not
        // seen by this mapper.
        return new EntryMapper<LdapAccount>() {
            @Override
            public LdapAccount map(Entry entry) throws LdapException {
                if (entry != null) {
                    return LdapEntryMapAccountUtil.entryConvertToLdapAccount(entry, mappingEntity,
                            ldapOrgMapping, extraAttrs, ldapAttrId2AttrIdMap);
                }
                return null;
            }
        };
    }
}
