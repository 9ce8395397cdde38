/*
 * Builds the HQL for FabricDeviceConfigStateEntity from the optional filters in the query DTO,
 * filling conditionParam at the same time. Each filter that is present appends a clause whose
 * placeholder number is the list's size just before its value is added, so every ?n points to
 * position n of the list. The caller must bind exactly that list to the returned query. queryInput
 * must be non-null, since its getters are called at once.
 */
package com.huawei.campus.fabric.fabricmanager.dao.util;

import com.huawei.campus.fabric.fabricmanager.model.service.dto.DeviceConfigStateQueryDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;

/**
 * 设备配置状态hql工具类
 *
 */
public final class FabricDeviceConfigDaoUtil {
    private FabricDeviceConfigDaoUtil() {
    }

    /**
     * 设备配置状态hql拼接
     *
     * @param queryInput     view input
     * @param conditionParam hql 占位符参数
     * @return hql
     */
    public static String buildHqlWithQueryCondition(DeviceConfigStateQueryDto queryInput,
        List<Object> conditionParam) {
        // "1=1" lets every filter start with " and", whether or not an earlier filter was added.
        StringBuilder hql = new StringBuilder("from FabricDeviceConfigStateEntity where 1=1 ");

        if (!StringUtil.isTrimStrEmpty(queryInput.getFabricId())) {
            // Example with an empty list: if fabricId and deviceIds are both set, they become ?0
            // and ?1; if fabricId is blank, deviceIds becomes ?0. A list passed in non-empty
            // continues the numbering from its size.
            hql.append(" and fabricId = ?").append(conditionParam.size()).append(' ');
            conditionParam.add(queryInput.getFabricId());
        }

        if (!CollectionUtil.isCollectionEmpty(queryInput.getDeviceIds())) {
            hql.append(" and deviceId in ?").append(conditionParam.size()).append(' ');
            conditionParam.add(queryInput.getDeviceIds());
        }

        if (!CollectionUtil.isCollectionEmpty(queryInput.getFabricBusinessType())) {
            hql.append(" and fabricBusinessType in ?").append(conditionParam.size()).append(' ');
            conditionParam.add(queryInput.getFabricBusinessType());
        }

        if (!CollectionUtil.isCollectionEmpty(queryInput.getConfigOperation())) {
            hql.append(" and configOperation in ?").append(conditionParam.size()).append(' ');
            conditionParam.add(queryInput.getConfigOperation());
        }

        if (!CollectionUtil.isCollectionEmpty(queryInput.getConfigState())) {
            hql.append(" and configState in ?").append(conditionParam.size()).append(' ');
            conditionParam.add(queryInput.getConfigState());
        }
        // conditionParam now holds one value per placeholder, in placeholder order.
        return hql.toString();
    }
}
