/*
 * Declares the data-access contract for LDAP server certificates: the generic String-keyed
 * Hibernate DAO operations plus one lookup of the certificate stored for a given LDAP server id.
 */
package com.huawei.campus.ldap.dao.api;

import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.enterprise.naas.persistence.hibernate.api.IHibernateDao;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

public interface ILdapCertificateDao extends IHibernateDao<LdapCertificateEntity, String> {
    /**
     * 根据服务器id查询证书
     * 
     * @param ldapId ldap服务器ID
     * @return 证书对象
     * @throws DataAccessException 数据库异常
     */
    LdapCertificateEntity findLdapCertificateEntityByLdapServerId(String ldapId) throws DataAccessException;

}
