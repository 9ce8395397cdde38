/*
 * Looks up service upgrade status rows through a Hibernate-backed DAO shared as one instance,
 * whose constructor binds it to ServiceUpgradeStatusEntity.
 */
package com.huawei.campus.accesscommon.upgrade.dao;

import com.huawei.campus.accesscommon.upgrade.entity.ServiceUpgradeStatusEntity;
import com.huawei.enterprise.naas.persistence.hibernate.HibernateDaoImpl;
import com.huawei.enterprise.naas.persistence.hibernate.filter.EqFilter;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class ServiceUpgradeStatusDao extends HibernateDaoImpl<ServiceUpgradeStatusEntity, String> {
    private static final ServiceUpgradeStatusDao INSTANCE = new ServiceUpgradeStatusDao();

    private ServiceUpgradeStatusDao() {
        setEntityClass(ServiceUpgradeStatusEntity.class);
    }

    public static ServiceUpgradeStatusDao getInstance() {
        return INSTANCE;
    }

    /**
     * 服务和升级状态表中由服务名查找
     *
     * @param serviceName 服务名
     * @return 第一个匹配的实体
     * @throws DataAccessException ex
     */
    public ServiceUpgradeStatusEntity getStatusEntityByServiceName(String serviceName) throws DataAccessException {
        // A null or empty name returns null without running a query.
        if (StringUtils.isEmpty(serviceName)) {
            return null;
        }
        List<ServiceUpgradeStatusEntity> result =
            find(Collections.singletonList(new EqFilter("serviceName", serviceName)));
        // When several rows match, only the first in the returned list is used; no match gives
        // null.
        return CollectionUtils.isEmpty(result) ? null : result.get(0);
    }
}
