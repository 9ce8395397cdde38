package com.huawei.campus.fabric.virtual.network.dao.db.dao;

import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNAuthDeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.List;

/**
 * VNAuthDevice DAO
 *
 */
public class VNAuthDeviceDao extends HibernateBaseDao<VNAuthDeviceEntity> {
    /**
     * VNAuthDeviceDao
     */
    public VNAuthDeviceDao() {
    }

    /**
     * VNAuthDeviceDao
     * @param gtId gt id
     */
    public VNAuthDeviceDao(String gtId) {
        super(gtId);
    }

    /**
     * 保存授权设备
     *
     * @param entitys 授权设备实体
     * @throws DataAccessException 异常
     */
    public void save(List<VNAuthDeviceEntity> entitys) throws DataAccessException {
        // A null or empty list is skipped, so insert is never called with nothing to write.
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            super.insert(entitys);
        }
    }

    /**
     * 删除授权设备
     *
     * @param vnId 虚拟网络id
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnId(String vnId)
        throws DataAccessException {
        // Removes every authorized device of the VN.
        String hql = "delete from VNAuthDeviceEntity tf where tf.virtualNetworkId = ?0 ";
        Object[] params = { vnId };
        super.delete(hql, params);
    }

    /**
     * 查询授权设备
     *
     * @param vnId 虚拟网络id
     * @throws DataAccessException DataAccessException
     * @return List<VNAuthDeviceEntity> 结果实体列表
     */
    public List<VNAuthDeviceEntity> queryByVnId(String vnId)
        throws DataAccessException {
        String hql = "from VNAuthDeviceEntity tf where tf.virtualNetworkId = ?0";
        Object[] params = { vnId };
        return super.find(hql, params);
    }

    /**
     * 查询授权设备
     *
     * @param vnIds 虚拟网络 id
     * @throws DataAccessException DataAccessException
     * @return List<VNAuthDeviceEntity> 实体
     */
    public List<VNAuthDeviceEntity> queryByVnIds(List<String> vnIds) throws DataAccessException {
        String hql = "from VNAuthDeviceEntity tf where tf.virtualNetworkId in ?0";
        Object[] params = {vnIds};
        return super.find(hql, params);
    }

    /**
     * 删除授权设备
     *
     * @param vnIds 虚拟网络id
     * @throws DataAccessException DataAccessException
     */
    public void deleteByVnIds(List<String> vnIds)
            throws DataAccessException {
        final String hql = "delete from VNAuthDeviceEntity tf where 1 = 1 and tf.virtualNetworkId in ?0";
        final Object[] params = {vnIds};
        super.delete(hql, params);
    }

    /**
     * 查询授权设备总数
     *
     * @return 授权设备总数
     * @throws DataAccessException DataAccessException
     */
    public int queryTotal()
        throws DataAccessException {
        // Counts all rows regardless of VN.
        String hql = "select count(*) from VNAuthDeviceEntity tf where 1=1";
        List<Object> params = new ArrayList<>();
        return super.count(hql, params.toArray());
    }

    /**
     * 查询授权设备列表
     *
     * @param currentPage 当前页码
     * @param pageSize 每页数目
     * @return List<VNAuthDeviceEntity> 授权设备信息
     * @throws DataAccessException DataAccessException
     */
    public List<VNAuthDeviceEntity> queryVNAuthDevices(int currentPage, int pageSize)
        throws DataAccessException {
        // Pages are ordered by vlan ascending.
        String orderValue = "vlan asc";
        String hql = "from VNAuthDeviceEntity tf where 1=1";
        List<Object> params = new ArrayList<>();

        // A non-positive pageSize passes -1 as the limit.
        int limit = pageSize > 0 ? pageSize : -1;
        // currentPage is 1-based: pageSize 20 and currentPage 3 give offset 40. The first page, a
        // non-positive page number or a non-positive pageSize all give 0 or less here, and pass
        // -1.
        int offset = pageSize * (currentPage - 1) > 0 ? pageSize * (currentPage - 1) : -1;
        return super.findPaged(hql, limit, offset, orderValue, params.toArray());
    }
}
