// Stand-in for the logical-network orchestrator's DAO: reads its SubnetDBEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.subnet;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.subnet.SubnetDBEntity;

import java.util.List;

public class SubnetDao extends HibernateBaseDao<SubnetDBEntity> {
    public SubnetDao() {
    }

    public SubnetDao(String gtId) {
        super(gtId);
    }

    public List<SubnetDBEntity> find(String gtId, String hql, Object[] params) throws DataAccessException {
        return super.find(hql, params);
    }

    public List<SubnetDBEntity> querySubnetByRouterId(String id) throws DataAccessException {
        return super.find("from SubnetDBEntity e where e.logicRouterId = ?0", id);
    }
}
