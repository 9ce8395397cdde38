/*
 * Builds the sort clause text and the HQL for FabricDeviceEntity lookups. The query builder
 * applies its filters in a fixed order, each through a setFilterCondition overload. Each overload
 * skips a blank string or an empty list; otherwise it appends a numbered placeholder and adds the
 * value to conditionParam. With an empty starting list, the nth value added answers ?n.
 */
package com.huawei.campus.fabric.fabricmanager.dao.util;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.FabricDeviceQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class FabricManagerDaoUtil {
    private static final Logger LOG = LoggerFactory.getLogger(FabricManagerDaoUtil.class);

    private FabricManagerDaoUtil() {
    }

    /**
     * 排序字段处理
     *
     * @param sortField 排序字段
     * @return 排序字段
     */
    public static String getSortCondition(String sortField) {
        // Examples: null or empty gives "name", "+createTime" gives "createTime asc", "-name"
        // gives "name desc", and "role" is returned unchanged.
        String sortStr = StringUtil.isStringEmpty(sortField) ? "name" : sortField.trim();
        if (sortStr.startsWith("+")) {
            return sortStr.substring(1) + " asc";
        } else if (sortStr.startsWith("-")) {
            return sortStr.substring(1) + " desc";
        }
        return sortStr;
    }

    /**
     * 查询符合条件的Fabric设备hql
     *
     * @param queryInput     queryInput
     * @param conditionParam conditionParam
     * @return hql
     */
    public static String buildHqlWithQueryCondition(FabricDeviceQueryDto queryInput, List<Object> conditionParam) {
        // 只查询stackId为null的设备
        StringBuilder hql = new StringBuilder("from FabricDeviceEntity where stackId is null ");
        // The call order fixes the placeholder numbers. Example: with only tenantId and siteIdList
        // set, the query gets tenantId = ?0 and siteId in ?1.
        setFilterCondition("tenantId = ?", queryInput.getTenantId(), conditionParam, hql);
        setFilterCondition("fabricId = ?", queryInput.getFabricId(), conditionParam, hql);
        setFilterCondition("siteId in ?", queryInput.getSiteIdList(), conditionParam, hql);
        setFilterCondition("role in ?", queryInput.getNodeTypeList(), conditionParam, hql);
        setFilterCondition("id in ?", queryInput.getDeviceIds(), conditionParam, hql);
        setFilterCondition("name in ?", queryInput.getNames(), conditionParam, hql);
        setFilterCondition("esn in ?", queryInput.getEsns(), conditionParam, hql);
        // Removed devices are left out unless removeIncluded is exactly TRUE, so null and false
        // both add this filter. A null removeFlag counts as not removed.
        if (!Boolean.TRUE.equals(queryInput.getRemoveIncluded())) {
            hql.append(" and (removeFlag is null or removeFlag = false) ");
        }
        // Only the HQL text is logged, not the bound values.
        LOG.info("Hql to query fabric device is {}", hql);
        return hql.toString();
    }

    private static void setFilterCondition(String filterCol, String filterVal, List<Object> conditionParam,
        StringBuilder hql) {
        if (!StringUtil.isTrimStrEmpty(filterVal)) {
            // The index is read before the add. No space follows it, so tokens stay apart only
            // because every later fragment starts with a space.
            hql.append(" and ").append(filterCol).append(conditionParam.size());
            conditionParam.add(filterVal);
        }
    }

    private static void setFilterCondition(String filterCol, List<?> filterVal, List<Object> conditionParam,
        StringBuilder hql) {
        if (!CollectionUtil.isCollectionEmpty(filterVal)) {
            // The whole list is added as one element, so the IN placeholder binds the collection
            // as a single parameter.
            hql.append(" and ").append(filterCol).append(conditionParam.size());
            conditionParam.add(filterVal);
        }
    }
}
