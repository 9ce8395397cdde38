/*
 * Builds HQL count queries over FabricDeviceEntity by appending to a StringBuilder the caller
 * supplies, and returns the matching positional parameters. Each placeholder is numbered with
 * params.size() just before its value is added, so ?N always binds to list index N. The caller
 * should pass an empty builder and bind the returned list in order.
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FabricCountQuery {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricCountQuery.class);

    private static final String FABRICID_MEETS_CONDITION = " and fabricId = ?";

    public List<Object> getCountbySiteIdPara(String siteId, String fabricId, List<String> siteTypeList,
                                             StringBuilder hql) {
        hql.append("select count(*) from " + FabricDeviceEntity.class.getName() + " where 1 = 1 ");
        List<Object> params = new ArrayList<>();
        if (null != siteId) {
            // A null siteId adds no filter. An empty string matches devices with no site,
            // "allSites" matches any device with a site, and any other value is an exact match.
            if ("".equals(siteId)) {
                hql.append(" and siteId is null ");
            } else if ("allSites".equals(siteId)) {
                hql.append(" and siteId is not null ");
            } else {
                // For example, siteId "s1" and fabricId "f1" append " and siteId = ?0 " and " and
                // fabricId = ?1 ", and the method returns [s1, f1].
                hql.append(" and siteId = ?").append(params.size()).append(' ');
                params.add(siteId);
            }
        }

        if (null != fabricId) {
            if ("".equals(fabricId)) {
                hql.append(" and fabricId is null ");
            } else {
                hql.append(FABRICID_MEETS_CONDITION).append(params.size()).append(' ');
                params.add(fabricId);
            }
        }

        // 只查询非堆叠设备
        hql.append(" and stackId is null ");

        // The whole list is bound as one parameter for the in clause, and an empty or null list
        // adds no type filter.
        if (!CollectionUtil.isCollectionEmpty(siteTypeList)) {
            hql.append(" and type in ?").append(params.size()).append(' ');
            params.add(siteTypeList);
        }

        LOGGER.info("getCountbySiteId hql is:{},params:{}", hql.toString(), params.toString());
        return params;
    }

    public List<Object> getDeviceCountInFabric(String fabricId, List<DeviceRoleEnum> roleEnums,
                                               Boolean routerReflectorEnable, List<String> excludeIds,
                                               StringBuilder hql) {

        List<Object> params = new ArrayList<>();
        hql.append("select count(*) from ").append(FabricDeviceEntity.class.getSimpleName()
                + " where 1=1 ");

        // Unlike getCountbySiteIdPara, an empty fabricId here adds no filter at all rather than
        // matching a null fabricId.
        if (StringUtil.isNotEmpty(fabricId)) {
            hql.append(FABRICID_MEETS_CONDITION).append(params.size()).append(' ');
            params.add(fabricId);
        }

        if (!CollectionUtil.isCollectionEmpty(roleEnums)) {
            hql.append(" and role in ?").append(params.size()).append(' ');
            params.add(roleEnums);
        }

        // A null Boolean means routerReflectorEnable is not filtered, while true or false must
        // match exactly.
        if (null != routerReflectorEnable) {
            hql.append(" and routerReflectorEnable = ?").append(params.size()).append(' ');
            params.add(routerReflectorEnable);
        }

        // Devices whose ids are in excludeIds are left out of the count, and the list is bound as
        // a single parameter.
        if (!CollectionUtil.isCollectionEmpty(excludeIds)) {
            hql.append(" and id not in ?").append(params.size()).append(' ');
            params.add(excludeIds);
        }

        LOGGER.info("getDeviceCountInFabric hql is:{},params:{}", hql.toString(), params.toString());
        return params;
    }
}
