package com.huawei.campus.fabric.netfabric.dao.l2instance;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.basic.L2InstanceEntity;

import java.util.Collection;
import java.util.List;

/**
 * L2 instance data layer processing class
 */
public class L2InstanceDao extends HibernateBaseDao<L2InstanceEntity> {
    public L2InstanceDao() {
    }

    public L2InstanceDao(String gtId) {
        super(gtId);
    }

    /**
     * Query l2instance by logic switch ids
     *
     * @param l2Ids list
     * @param tenantId tenant ID
     * @return list object
     * @throws DataAccessException data access exception
     */
    public List<L2InstanceEntity> findByNodeIds(Collection<String> l2Ids, String tenantId) throws DataAccessException {
        // Each L2 instance is joined to its node record and filtered on logicSwitchId and
        // tenantId. Only instances of the given switches that also belong to the tenant are
        // returned.
        final String hql = "select l2 from L2InstanceEntity l2 inner join NodeL2InstanceEntity nodel2 on "
                + "l2.nodeL2Instance.id = nodel2.id where nodel2.logicSwitchId in ?0 and nodel2.tenantId = ?1";
        // tenantId is converted with CommonUuidUtil.convertToUuidStr before binding, while the
        // l2Ids collection is bound as given to ?0.
        final Object[] params = {l2Ids, CommonUuidUtil.convertToUuidStr(tenantId)};
        return super.find(hql, params);
    }
}
