// Stand-in for the DCN fabric repository's NodeDhcpRelayDao: reads and writes its NodeDhcpRelayEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.fabric.repository.manager.dao.advanced;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.manager.entity.advanced.NodeDhcpRelayEntity;

import java.util.List;

public final class NodeDhcpRelayDao {
    private static final NodeDhcpRelayDao INSTANCE = new NodeDhcpRelayDao();

    private NodeDhcpRelayDao() {
        HWHibernateUtil.addAnnotatedClass(NodeDhcpRelayEntity.class);
    }

    public static NodeDhcpRelayDao getInstance() {
        return INSTANCE;
    }

    public List<NodeDhcpRelayEntity> find(String gtId, String hql, Object... params) throws DataAccessException {
        return new HibernateBaseDao<NodeDhcpRelayEntity>(gtId).find(hql, params);
    }

    public void update(String gtId, NodeDhcpRelayEntity entity) throws DataAccessException {
        new HibernateBaseDao<NodeDhcpRelayEntity>(gtId).update(entity);
    }
}
