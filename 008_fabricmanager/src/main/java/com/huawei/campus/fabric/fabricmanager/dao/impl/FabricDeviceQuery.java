/*
 * Builds HQL where clauses for device queries by appending conditions to a caller-supplied
 * StringBuilder and returning the matching parameter list. It also converts raw projection results
 * into typed lists. Most conditional clauses write their placeholder as ? followed by the current
 * params size, then add the value. This keeps placeholder numbers equal to list positions,
 * whatever subset of conditions is present. The caller then runs the built HQL with
 * params.toArray().
 */
package com.huawei.campus.fabric.fabricmanager.dao.impl;

import com.huawei.campus.fabric.common.util.CommonStringUtil;
import com.huawei.campus.fabric.fabricmanager.dao.entity.FabricDeviceEntity;
import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备表HQL查询
 */
public class FabricDeviceQuery {
    private static final Logger LOGGER = LoggerFactory.getLogger(FabricDeviceQuery.class);

    /**
     * The caller completes this with the parameter index, giving for example " and fabricId = ?0".
     */
    private static final String FABRICID_MEETS_CONDITION = " and fabricId = ?";

    public FabricDeviceQuery() {

    }

    /**
     * 根据查询设备信息列表（支持按多条件查询，支持分页，排序）
     * 查询设备统计信息和设备信息
     *
     * @param inputCondition 查询条件
     * @param hql            预编译语句，将把相应数据填充到该语句
     * @return 查询设备参数
     */
    public List<Object> queryDevicesPara(FabricDeviceQueryDto inputCondition, StringBuilder hql) {
        // 生成HQL
        List<Object> params = new ArrayList<Object>();
        // Starting with where 1=1 lets every later condition begin with and, whichever ones are
        // present.
        hql.append("from " + FabricDeviceEntity.class.getName() + " where 1=1 ");

        // 处理条件语句
        generateHqlInqueryDevices(inputCondition, hql, params);

        // 设备id
        if (!CollectionUtil.isCollectionEmpty(inputCondition.getDeviceIds())) {
            // With only a fabricId and a tenantId bound before it, this becomes id in ?2.
            hql.append(" and id in ?").append(params.size()).append(' ');
            params.add(inputCondition.getDeviceIds());
        }

        // 设备名
        String keyWord = CommonStringUtil.transSpecialChar(inputCondition.getKeyWord());
        if (StringUtil.isNotEmpty(keyWord)) {
            // The keyword is matched case-insensitively anywhere in the name: keyword Core is
            // bound as %core%. Backslash is declared as the LIKE escape character.
            hql.append(" and (lower(name) like ?").append(params.size()).append(" ESCAPE '\\')");
            params.add("%" + StringUtil.toLowerCase(keyWord) + "%");
        }

        List<Integer> statusList = inputCondition.getStatusList();
        if (!CollectionUtil.isCollectionEmpty(statusList)) {
            hql.append(" and status in ?").append(params.size()).append(' ');
            params.add(statusList);
        }

        List<DeviceRoleEnum> roleList = inputCondition.getNodeTypeList();
        if (!CollectionUtil.isCollectionEmpty(roleList)) {
            hql.append(" and role in ?").append(params.size()).append(' ');
            params.add(roleList);
        }

        // 设备类型
        paramsAddTypeList(inputCondition, hql, params);

        // esn list
        paramAddEsnList(params, inputCondition, hql);

        // 不查询删除标志为true的设备
        if (!Boolean.TRUE.equals(inputCondition.getRemoveIncluded())) {
            // A null removeIncluded is treated like false, so removed devices are hidden unless
            // the caller passes true.
            hql.append(" and (removeFlag is null or removeFlag = false) ");
        }

        return params;
    }

    /**
     * 根据设备type及fabricId获取该类型设备所在的所有站点
     *
     * @param typeList 设备类型列表
     * @param tenantId 租户id
     * @param fabricId 架构id
     * @param hql      预编译语句，将把相应数据填充到该语句
     * @return 查询条件
     */
    public List<Object> getSiteIdsPara(List<String> typeList, String tenantId, String fabricId, StringBuilder hql) {
        // Rows with a null siteId are excluded, and distinct makes each site appear once.
        hql.append("select distinct siteId from " + FabricDeviceEntity.class.getName()
            + " where 1=1 and siteId is not null ");
        List<Object> params = new ArrayList<Object>();

        if (!CollectionUtil.isCollectionEmpty(typeList)) {
            hql.append(" and type in ?").append(params.size()).append(' ');
            params.add(typeList);
        }

        // 加上租户ID条件
        if (null != tenantId) {
            hql.append(" and tenantId = ?").append(params.size()).append(' ');
            params.add(tenantId);
        }

        // 堆叠的成员无需查询
        hql.append(" and stackId is null ");

        // A null fabricId adds no condition, an empty one restricts to devices outside any fabric,
        // and any other value restricts to that fabric.
        if (null != fabricId) {
            if ("".equals(fabricId)) {
                // 未加入Fabric
                hql.append(" and fabricId is null ");
            } else {
                // 已加入Fabric
                hql.append(FABRICID_MEETS_CONDITION).append(params.size()).append(' ');
                params.add(fabricId);
            }
        }

        return params;
    }

    /**
     * 查询结果
     *
     * @param siteIds 站点id
     * @return 站点id列表
     */
    public List<String> getSiteResult(List<?> siteIds) {
        List<String> retList = new ArrayList<String>();
        if (CollectionUtil.isCollectionEmpty(siteIds)) {
            LOGGER.info("getSiteIdsbyTypeList return no site");
            return retList;
        }

        // Null entries are skipped; the rest are cast to String, since the projection selects
        // siteId only.
        for (Object dbEntity : siteIds) {
            if (null != dbEntity) {
                retList.add((String) dbEntity);
            }
        }

        LOGGER.info("getSiteIdsbyTypeList return={}", retList);
        return retList;
    }

    /**
     * Appends fabric, site, tenant and stack conditions in that order. The site pattern condition
     * is appended on every call, even when no site filter is given.
     */
    private void generateHqlInqueryDevices(FabricDeviceQueryDto inputCondition, StringBuilder hql, List<Object> params) {
        // 是否已加入架构
        String fabricId = inputCondition.getFabricId();
        if (null != fabricId) {
            if ("".equals(fabricId)) {
                // 未加入Fabric
                hql.append(" and fabricId is null ");
            } else {
                // 已加入Fabric
                hql.append(FABRICID_MEETS_CONDITION).append(params.size()).append(' ');
                params.add(fabricId);
            }
        }

        // 是否已加入园区
        List<String> siteIds = inputCondition.getSiteIdList();

        // 标识站点离线或上线
        hql.append(" and (siteId is null or siteId in (select id from FabricSiteEntity where pattern = 1 or pattern is null)) ");
        if (!CollectionUtil.isCollectionEmpty(siteIds)) {
            List<String> inSiteIds = new ArrayList<String>();

            // 是否未绑定站点
            boolean isIncludeUnrelated = false;

            // 是否已绑定站点
            boolean isIncludeRelated = false;

            // 所有站点
            boolean isAllSites = false;
            // 取值种类：all sites，未绑定站点，指定站点id
            for (String siteId : siteIds) {
                // allSites wins: once it is seen the loop stops, and any specific ids or empty
                // entries collected before it are ignored.
                if ("allSites".equals(siteId)) {
                    isAllSites = true;
                    break;
                } else if ("".equals(siteId)) {
                    isIncludeUnrelated = true;
                } else {
                    inSiteIds.add(siteId);
                    isIncludeRelated = true;
                }
            }

            if (true == isAllSites) {
                // 所有站点，表示非空即可
                hql.append(" and siteId is not null ");
            } else {
                // For example, entries empty and s1 give (siteId in ?n or siteId is null) with
                // [s1] bound. Only empty gives siteId is null, and only s1 gives siteId in ?n.
                if (true == isIncludeUnrelated && true == isIncludeRelated) {
                    // 包含未绑定站点和指定站点id
                    hql.append(" and (siteId in ?").append(params.size()).append("  or siteId is null) ");
                    params.add(inSiteIds);
                } else if (true == isIncludeUnrelated) {
                    // 包含未绑定站点
                    hql.append(" and siteId is null ");
                } else if (true == isIncludeRelated) {
                    // 包含指定站点id
                    hql.append(" and siteId in ?").append(params.size()).append(' ');
                    params.add(inSiteIds);
                }
            }

        }

        // 租户ID
        String tenantId = inputCondition.getTenantId();
        // An empty tenantId adds no tenant restriction.
        if (!StringUtil.isStringEmpty(tenantId)) {
            // 设置租户id条件
            hql.append(" and tenantId = ?").append(params.size()).append(' ');
            params.add(tenantId);
        }

        // 堆叠ID
        String stackId = inputCondition.getStackId();
        checkStackInfo(stackId, hql, params);
    }

    /**
     * 根据site id获取该站点下所有设备的状态,返回的是status列表
     *
     * @param statusList 状态列表
     * @return 设备状态列表
     */
    public List<Integer> getStatusbySiteId(List<?> statusList) {
        List<Integer> retList = new ArrayList<Integer>();
        if (CollectionUtil.isCollectionEmpty(statusList)) {
            LOGGER.info("getStatusbySiteId return no device");
            return retList;
        }

        for (Object dbEntity : statusList) {
            if (null != dbEntity) {
                // Null statuses are skipped; each other value is cast to Integer.
                retList.add((Integer) dbEntity);
            }
        }

        LOGGER.info("getStatusbySiteId return={}", retList);
        return retList;
    }

    /**
     * 查询已加入Fabric实例的边界节点和边缘设备
     *
     * @param tenantId 租户id
     * @param hql      HQL
     * @return 参数列表
     */
    public List<Object> queryByFabricIdNotNullPara(String tenantId, StringBuilder hql) {
        List<DeviceRoleEnum> roleList = new ArrayList<>();
        List<Object> params = new ArrayList<Object>();
        roleList.add(DeviceRoleEnum.EDGE);
        roleList.add(DeviceRoleEnum.BORDER);
        params.add(roleList);
        if (StringUtil.isNotEmpty(tenantId)) {
            // The index is written as ?1 directly because the role list is always bound first as
            // ?0.
            hql.append(" and t.tenantId = ?1");
            params.add(tenantId);
        }

        return params;
    }

    /**
     * 设置堆叠条件
     */
    private void checkStackInfo(String stackId, StringBuilder hql, List<Object> params) {
        // 堆叠ID
        if (StringUtil.isStringEmpty(stackId)) {
            // 不查询堆叠成员
            hql.append(" and stackId is null ");
        } else {
            // With a non-empty stackId, only devices whose stackId equals it are returned. With an
            // empty one, the branch above leaves out devices that belong to a stack.
            hql.append(" and stackId = ?").append(params.size()).append(' ');
            params.add(stackId);
        }
    }

    /**
     * 添加类型查询条件
     */
    private void paramsAddTypeList(FabricDeviceQueryDto inputCondition, StringBuilder hql, List<Object> params) {
        List<String> typeList = inputCondition.getTypeList();
        if (!CollectionUtil.isCollectionEmpty(typeList)) {
            hql.append(" and type in ?").append(params.size()).append(' ');
            params.add(typeList);
        }
    }

    /**
     * 添加esn查询条件
     */
    private void paramAddEsnList(List<Object> params, FabricDeviceQueryDto inputCondition, StringBuilder hql) {
        List<String> esnList = inputCondition.getEsns();
        if (!CollectionUtil.isCollectionEmpty(esnList)) {
            hql.append(" and esn in ?").append(params.size()).append(' ');
            params.add(esnList);
        }
    }
}
