package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSynResultDetailEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 描述：LDAP同步结果详情 <br>
 */
public interface ILdapSynResultDetailDao extends IHibernateDao<LdapSynResultDetailEntity, String> {
    /**
     * 使用同步结果id搜索所有详细同步结果
     *
     * @param resId 同步结果ID
     * @return 同步结果列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapSynResultDetailEntity> getLdapSynResultDetailEntitiesBySynResultId(String resId)
            throws DataAccessException;

    /**
     * 保存同步结果列表
     *
     * @param ldapSynResultDetail 同步结果实例
     * @throws DataAccessException 数据库异常
     */
    void saveLdapSynResultDetailEntity(List<LdapSynResultDetailEntity> ldapSynResultDetail)
            throws DataAccessException;

    /**
     * 根据同步结果id删除所有关联实例
     *
     * @param resId 同步结果id
     * @throws DataAccessException 数据库异常
     */
    void deleteBySynResultId(String resId) throws DataAccessException;

    /**
     * 根据同步结果id列表删除所有关联同步结果的实例
     *
     * @param resIds 同步结果实例列表
     * @throws DataAccessException 数据库异常
     */
    void deleteBySynResultIds(List<String> resIds) throws DataAccessException;

    /**
     * 得到同步结果的总数
     *
     * @param resID resId
     * @return 总记录数
     * @throws DataAccessException 数据库异常
     */
    int getTotalCountBySyncResultId(String resID) throws DataAccessException;
    
    /**
     * 导出页面结果
     *
     * @param resId        结果ID
     * @param pageNo       页码
     * @param pageSize     每页大小
     * @return 记录列表
     * @throws DataAccessException 数据库异常
     */
    List<LdapSynResultDetailEntity> getPageSyncResultDetailBySyncResultId(String resId,
                                                                                 int pageNo, int pageSize)
            throws DataAccessException;
    
    /**
     * 删除成功记录
     *
     * @param resId 同步结果
     * @throws DataAccessException 数据库异常
     */
    void deleteSuccessRecordBySynResultId(String resId) throws DataAccessException;
    
}
