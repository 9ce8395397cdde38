// Stand-in for the logical-network orchestrator's DAO: reads its LogicPortDBEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.l2l3app.dao.dao.vpc.port.logicport;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.vpc.port.logicport.LogicPortDBEntity;

import java.util.List;

public class LogicPortDao extends HibernateBaseDao<LogicPortDBEntity> {
    public LogicPortDao() {
    }

    public LogicPortDao(String gtId) {
        super(gtId);
    }

    public List<LogicPortDBEntity> find(String gtId, String hql, Object[] params) throws DataAccessException {
        return super.find(hql, params);
    }

    public List<LogicPortDBEntity> queryLogicPortByNetworkId(String id) throws DataAccessException {
        return super.find("from LogicPortDBEntity e where e.logicNetworkId = ?0", id);
    }
}
