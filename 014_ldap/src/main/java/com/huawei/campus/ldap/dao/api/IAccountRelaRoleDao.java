package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.AccountRelaRoleEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 多角色支持：帐号和角色关联关系dao接口。
 *
 */
public interface IAccountRelaRoleDao extends IHibernateDao<AccountRelaRoleEntity, String> {
    /**
     * 保存帐号和角色关联关系
     *
     * @param accountRelaRoleList 需要保存的帐号和角色关联关系的列表
     * @throws DataAccessException 数据库异常
     */
    void saveAccountRelaRole(List<AccountRelaRoleEntity> accountRelaRoleList) throws DataAccessException;
}
