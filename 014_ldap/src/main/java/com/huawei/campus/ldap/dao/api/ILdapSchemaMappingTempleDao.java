package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingTempleEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.List;

/**
 * 描述： ILdap同步属性映射模板表接口 <br>
 */
public interface ILdapSchemaMappingTempleDao extends IHibernateDao<LdapSchemaMappingTempleEntity, String> {
    /**
     * 根据类型查询同步属性映射模板
     *
     * @param templeType ldap服务器定义的类型
     * @return 同步映射表条目
     * @throws DataAccessException 数据库异常
     */
    List<LdapSchemaMappingTempleEntity> getLdapMappingTmpltByType(int templeType) throws DataAccessException;
}
