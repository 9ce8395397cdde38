// Stand-in for the logical-network orchestrator's DHCP group DAO: reads and writes DhcpGroupDBEntity rows through the platform's Hibernate.
package com.huawei.sdn.acdcn.l2l3app.dao.dao.publicconfig.dhcpgroup;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.sdn.acdcn.l2l3app.dao.entity.publicconfig.dhcpgroup.DhcpGroupDBEntity;

public class DhcpGroupDao extends HibernateBaseDao<DhcpGroupDBEntity> {
    static {
        HWHibernateUtil.addAnnotatedClass(DhcpGroupDBEntity.class);
    }

    public DhcpGroupDao(String gtId) {
        super(gtId);
    }

    public DhcpGroupDBEntity getDhcpGroupByGroupId(String groupId) throws DataAccessException {
        return findOne("from DhcpGroupDBEntity where id = ?0", groupId);
    }

    public void updateDhcpGroup(DhcpGroupDBEntity entity) throws DataAccessException {
        update(entity);
    }
}
