package com.huawei.campus.fabric.netfabric.dao.l3instance;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L3InstanceEntity;

import java.util.List;

/**
 * L3 instance data layer processing class
 */
public class L3InstanceDao extends HibernateBaseDao<L3InstanceEntity> {
    public L3InstanceDao() {
    }

    public L3InstanceDao(String gtId) {
        super(gtId);
    }

    /**
     * Query l3instance by logic router ids
     *
     * @param routerIds list
     * @param tenantId  tenant ID
     * @return list object
     * @throws DataAccessException data access exception
     */
    public List<L3InstanceEntity> findByRouterIds(List<String> routerIds, String tenantId) throws DataAccessException {
        // Each L3 instance is joined to its node record and filtered on logicRouterId and
        // tenantId. Only instances of the given routers owned by the tenant are returned.
        final String hql = "select l3 from L3InstanceEntity l3 inner join NodeL3InstanceEntity nodel3 on "
                + "l3.nodeL3InstanceEntity.id = nodel3.id where nodel3.logicRouterId in ?0 and nodel3.tenantId = ?1";
        // tenantId is converted with CommonUuidUtil.convertToUuidStr before binding, while
        // routerIds is bound as given to ?0.
        final Object[] params = {routerIds, CommonUuidUtil.convertToUuidStr(tenantId)};
        return super.find(hql, params);
    }
}
