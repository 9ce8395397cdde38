/*
 * Maps LDAP groups between three shapes: groups read from an LDAP server, group records stored in
 * the database, and the GroupInfoObj view model. Server groups are matched to stored records by
 * path name only: a match copies the stored fields and is flagged as added, and a non-match gets a
 * provisional id and is flagged as not added. Stored records always map to added view objects. The
 * reverse conversion builds a new database entity from a view object under a tenant.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupInfoObj;
import com.huawei.campus.ldap.service.synchronizer.LdapGroup;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 分组管理服务参数转化类
 *
 */
public final class ExGroupServiceParaConvertUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExGroupServiceParaConvertUtil.class);

    private ExGroupServiceParaConvertUtil() {
    }

    /**
     * 转化服务器中对应的ldap组到ldap组信息类型列表
     *
     * @param ldapServerId ldap服务器id
     * @param ldapGroupList 服务器中对应的ldap组
     * @param exGroupEnList 数据库中已存在的ldap组
     * @return List<GroupInfoObj> 转化后的ldap组列表
     */
    public static List<GroupInfoObj> convertToLdapGroupList(String ldapServerId, List<LdapGroup> ldapGroupList,
                                                            List<ExternalGroupEntity> exGroupEnList) {
        // Arrays.asList() with no arguments gives an empty fixed-size list, so callers cannot add
        // to the returned list.
        if (CollectionUtil.isCollectionEmpty(ldapGroupList)) {
            return Arrays.asList();
        }
        // 使用HashMap记录已存在的分组
        Map<String, ExternalGroupEntity> existExGroupMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(exGroupEnList)) {
            // The lookup is keyed by path name alone, so if two stored records share a path name,
            // the later one in the list replaces the earlier.
            exGroupEnList.forEach(exGroupEn -> existExGroupMap.put(exGroupEn.getPathName(), exGroupEn));
        } else {
            LOGGER.warn("exGroupEnList is null.");
        }
        // The output keeps the order of ldapGroupList and has one element per server group.
        return ldapGroupList.stream()
            .map(ldapGroup -> convertToGroupInfoObj(ldapServerId, ldapGroup, existExGroupMap))
            .collect(Collectors.toList());
    }

    /**
     * 转化数据库中已存在的ldap组到ldap组信息类型列表
     *
     * @param exGroupEnList 数据库中已存在的ldap组
     * @return List<GroupInfoObj> 转化后的ldap组列表
     */
    public static List<GroupInfoObj> convertToLdapGroupList(List<ExternalGroupEntity> exGroupEnList) {
        // A null or empty input returns an empty fixed-size list rather than null.
        if (CollectionUtil.isCollectionEmpty(exGroupEnList)) {
            return Arrays.asList();
        }
        return exGroupEnList.stream()
            .map(ExGroupServiceParaConvertUtil::convertToGroupInfoObj)
            .collect(Collectors.toList());
    }

    /**
     * 转化服务器中对应的ldap组到ldap组信息类型
     *
     * @param ldapServerId ldap服务器id
     * @param ldapGroup 服务器中对应的ldap组
     * @param existExGroupMap 数据库中已存在的组
     * @return GroupInfoObj 转化后的ldap组信息
     */
    public static GroupInfoObj convertToGroupInfoObj(String ldapServerId, LdapGroup ldapGroup,
                                                     Map<String, ExternalGroupEntity> existExGroupMap) {
        GroupInfoObj obj = new GroupInfoObj();
        String tmpPathName = ldapGroup.getPathName();
        // A group counts as already added when its path name is a key in the map, whatever server
        // id it came from.
        if (existExGroupMap.containsKey(tmpPathName)) {
            ExternalGroupEntity tmpEn = existExGroupMap.get(tmpPathName);
            obj.setIsAdded(true);
            obj.setId(tmpEn.getId());
            // The server id is taken from the stored record, not from the ldapServerId argument.
            obj.setLdapServerId(tmpEn.getLdapServerId());
            obj.setPathName(tmpPathName);
            obj.setGroupType(tmpEn.getGroupType());
        } else {
            obj.setIsAdded(false);
            // An unsaved group gets its path name's String.hashCode as its id, so the same path
            // always gives the same id. For example, the path "a" gives the id "97"; the value can
            // also be negative.
            obj.setId(String.valueOf(tmpPathName.hashCode()));
            obj.setLdapServerId(ldapServerId);
            obj.setPathName(tmpPathName);
            obj.setGroupType(ldapGroup.getGroupType());
        }
        return obj;
    }

    /**
     * 转化数据库中已存在的ldap组到ldap组信息类型
     *
     * @param exGroupEn 数据库中已存在的ldap组
     * @return GroupInfoObj 转化后的ldap组信息
     */
    public static GroupInfoObj convertToGroupInfoObj(ExternalGroupEntity exGroupEn) {
        GroupInfoObj obj = new GroupInfoObj();
        // Every stored record is treated as added, and all four fields are copied directly.
        obj.setIsAdded(true);
        obj.setId(exGroupEn.getId());
        obj.setLdapServerId(exGroupEn.getLdapServerId());
        obj.setPathName(exGroupEn.getPathName());
        obj.setGroupType(exGroupEn.getGroupType());
        return obj;
    }

    /**
     * 将ldap组信息类型转化到数据库ldap组
     *
     * @param tenantId 租户id
     * @param obj ldap组信息
     * @return ExternalGroupEntity 转化后的数据库ldap组
     */
    public static ExternalGroupEntity convertToExternalGroupEn(String tenantId, GroupInfoObj obj) {
        ExternalGroupEntity groupEn = new ExternalGroupEntity();
        // A fresh random UUID is generated on every call, so the id in the GroupInfoObj, including
        // any id derived from a hash code, is not carried into the entity.
        groupEn.setId(UUID.randomUUID().toString());
        groupEn.setTenantId(tenantId);
        groupEn.setLdapServerId(obj.getLdapServerId());
        groupEn.setPathName(obj.getPathName());
        groupEn.setGroupType(obj.getGroupType());
        return groupEn;
    }
}
