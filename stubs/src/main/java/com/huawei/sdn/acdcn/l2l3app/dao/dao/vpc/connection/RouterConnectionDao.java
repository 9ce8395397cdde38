// Stand-in for the logical-network orchestrator's DAO: reads its RouterConnectionDBEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.connection;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.connection.RouterConnectionDBEntity;

import java.util.List;

public class RouterConnectionDao extends HibernateBaseDao<RouterConnectionDBEntity> {
    public RouterConnectionDao() {
    }

    public RouterConnectionDao(String gtId) {
        super(gtId);
    }

    public List<RouterConnectionDBEntity> find(String gtId, String hql, Object[] params) throws DataAccessException {
        return super.find(hql, params);
    }
}
