// Stand-in for the DCN fabric repository's RouterPortDao: reads and writes its RouterPortEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.fabric.repository.service.dao.basic;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.fabric.repository.service.entity.basic.RouterPortEntity;

import java.util.List;

public final class RouterPortDao {
    private static final RouterPortDao INSTANCE = new RouterPortDao();

    private RouterPortDao() {
        HWHibernateUtil.addAnnotatedClass(RouterPortEntity.class);
    }

    public static RouterPortDao getInstance() {
        return INSTANCE;
    }

    public List<RouterPortEntity> find(String gtId, String hql, Object... params) throws DataAccessException {
        return new HibernateBaseDao<RouterPortEntity>(gtId).find(hql, params);
    }

    public void update(String gtId, RouterPortEntity entity) throws DataAccessException {
        new HibernateBaseDao<RouterPortEntity>(gtId).update(entity);
    }
}
