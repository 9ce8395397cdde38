// Stand-in for the DCN fabric repository's DhcpRelayDao: reads and writes its DhcpRelayEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.fabric.repository.service.dao.advanced;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.advanced.DhcpRelayEntity;

import java.util.List;

public final class DhcpRelayDao {
    private static final DhcpRelayDao INSTANCE = new DhcpRelayDao();

    private DhcpRelayDao() {
        HWHibernateUtil.addAnnotatedClass(DhcpRelayEntity.class);
    }

    public static DhcpRelayDao getInstance() {
        return INSTANCE;
    }

    public List<DhcpRelayEntity> find(String gtId, String hql, Object... params) throws DataAccessException {
        return new HibernateBaseDao<DhcpRelayEntity>(gtId).find(hql, params);
    }

    public void update(String gtId, DhcpRelayEntity entity) throws DataAccessException {
        new HibernateBaseDao<DhcpRelayEntity>(gtId).update(entity);
    }
}
