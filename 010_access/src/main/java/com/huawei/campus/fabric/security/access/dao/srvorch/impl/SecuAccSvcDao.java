package com.huawei.campus.fabric.security.access.dao.srvorch.impl;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccSvcEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * Security Access Service DAO
 */
public class SecuAccSvcDao extends HibernateBaseDao<SecuAccSvcEntity> {

    public SecuAccSvcDao() {
    }

    public SecuAccSvcDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存服务入口信息
     *
     * @param entityLst 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public void save(List<SecuAccSvcEntity> entityLst) throws DataAccessException {
        // A null or empty list is a no-op.
        if (!CollectionUtil.isCollectionEmpty(entityLst)) {
            super.insert(entityLst);
        }
    }

    /**
     * 删除服务入口信息
     *
     * @param svcLst 服务入口ID
     * @throws DataAccessException 持久化异常
     */
    public void delete(List<String> svcLst) throws DataAccessException {
        // A null or empty id list returns without running a delete.
        if (!CollectionUtil.isCollectionEmpty(svcLst)) {
            String hql = "delete from SecuAccSvcEntity e where e.id in ?0 ";
            super.delete(hql, svcLst);
        }
    }

    /**
     * 删除服务入口信息
     *
     * @param vnId 虚拟网络ID
     * @throws DataAccessException 持久化异常
     */
    public void deleteByVirNetId(String vnId) throws DataAccessException {
        // Hard delete of every service row in the VN. Port rows of the VN are not touched by this
        // call.
        String hql = "delete from SecuAccSvcEntity e where e.vnId = ?0 ";
        super.delete(hql, vnId);
    }

    /**
     * 更新服务入口信息
     *
     * @param entityLst 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public void update(List<SecuAccSvcEntity> entityLst) throws DataAccessException {
        // A null or empty list is a no-op.
        if (!CollectionUtil.isCollectionEmpty(entityLst)) {
            super.update(entityLst);
        }
    }

    /**
     * 查询服务入口信息
     *
     * @param vnId 虚拟网络实例ID
     * @return 服务入口信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccSvcEntity> queryByVirNetId(String vnId) throws DataAccessException {
        // Newest first by optTime, so callers can take the first element as the latest service.
        String hql = "from SecuAccSvcEntity e where e.vnId = ?0 order by optTime desc ";
        return super.find(hql, vnId);
    }

    /**
     * 查询服务入口信息
     *
     * @param serviceIds 服务ID列表
     * @return 服务信息
     * @throws DataAccessException 持久化异常
     */
    public List<SecuAccSvcEntity> queryByServiceIds(List<String> serviceIds) throws DataAccessException {
        // Returns null, not an empty list, for a null or empty id list.
        if (CollectionUtil.isCollectionEmpty(serviceIds)) {
            return null;
        }
        String hql = "from SecuAccSvcEntity e where e.id in ?0 ";
        return super.find(hql, serviceIds);
    }

    /**
     * 通过服务ID查询服务信息
     *
     * @param serviceId 服务ID
     * @return 服务信息
     * @throws DataAccessException 持久化异常
     */
    public SecuAccSvcEntity queryByServiceId(String serviceId) throws DataAccessException {
        String hql = "from SecuAccSvcEntity e where e.id = ?0 ";
        return super.findOne(hql, serviceId);
    }
}
