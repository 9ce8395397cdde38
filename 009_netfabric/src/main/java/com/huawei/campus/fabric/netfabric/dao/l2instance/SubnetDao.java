package com.huawei.campus.fabric.netfabric.dao.l2instance;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.basic.LogicSwitchEntity;

import java.util.Collection;
import java.util.List;

/**
 * Layer2 instance and subnet relation, now use subnet replace l2 instance
 */
public class SubnetDao extends HibernateBaseDao<LogicSwitchEntity> {
    public SubnetDao() {
    }

    public SubnetDao(String gtId) {
        super(gtId);
    }

    /**
     * Query subnets by subnet ids
     *
     * @param l2Ids    list
     * @param tenantId tenant ID
     * @return list object
     * @throws DataAccessException data access exception
     */
    public List<LogicSwitchEntity> findBySubnetIds(Collection<String> l2Ids, String tenantId) throws DataAccessException {
        // The given ids are matched against the subnet's own id, not an L2 instance id. A row is
        // returned only if both its id and its tenant match.
        final String hql = "select subnet from LogicSwitchEntity subnet "
                + " where subnet.id in ?0 and subnet.tenantId = ?1";
        // Only tenantId goes through CommonUuidUtil.convertToUuidStr; the id collection is bound
        // unchanged as ?0.
        final Object[] params = {l2Ids, CommonUuidUtil.convertToUuidStr(tenantId)};
        return super.find(hql, params);
    }
}
