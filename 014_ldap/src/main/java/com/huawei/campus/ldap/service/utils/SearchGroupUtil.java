/*
 * Searches one LDAP server for groups and returns them as LdapGroup objects. It builds connection
 * properties from the tenant and server entity, opens a pooled connection and loads the server's
 * schema mapping through a Spring-managed DAO. It then builds a group search request under the
 * server's base DN and runs a paged search that maps entries with SearchUtil.genGroupMapper and
 * narrows them by group name. LDAP and cursor failures are logged and rethrown as
 * ValidatorException with message keys, and the pool and connection are always passed to
 * PageSearchUtil.closeConnection.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.properties.LdapEnvProperty;
import com.huawei.campus.ldap.service.factories.LdapConnectionFactory;
import com.huawei.campus.ldap.service.synchronizer.LdapGroup;
import com.huawei.campus.ldap.service.synchronizer.utils.BuildSearchRequestUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.PageSearchUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.SearchRequest;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ldap分组数据查询
 *
 */
public final class SearchGroupUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SearchGroupUtil.class);

    private SearchGroupUtil() {

    }

    /**
     * ldap服务器查询分组
     *
     * @param tenantId 租户id
     * @param groupName 分组名称
     * @param groupType 分组类型
     * @param ldapServerEntity ldap服务器实体
     * @return ldap 分组列表
     */
    public static List<LdapGroup> searchGroupFromLdapServer(String tenantId, String groupName,
            String groupType, LdapServerEntity ldapServerEntity) throws ValidatorException,
            DataAccessException {
        LdapEnvProperty ldapEnvProperty = LdapConnectUtil.buildLdapTempleteEnvProperty(tenantId, ldapServerEntity);
        // Both are declared outside the try so the finally block can reach them. Either stays null
        // if the step that would set it throws, and it is passed to closeConnection as it is.
        LdapConnectionPool ldapConnectionPool = null;
        LdapConnection ldapConnection = null;
        try {
            ldapConnectionPool = LdapConnectionFactory.initLdapConnectionPool(ldapEnvProperty);
            ldapConnection = ldapConnectionPool.getConnection();

            ILdapSchemaMappingDao iLdapSchemaMappingDao = SpringBeanFactory.getBean(ILdapSchemaMappingDao.class);
            LdapSchemaMappingEntity schemaMappingEn = iLdapSchemaMappingDao.getLdapSchemaMappingEntityByLdapId(
                    ldapServerEntity.getId());
            // groupName is not given to the request builder. It goes to the paged search below
            // instead, together with the entry-to-group mapper.
            SearchRequest searchRequest = BuildSearchRequestUtil.buildGroupSearchRequest(ldapServerEntity.getBaseDn(),
                    null, groupType, schemaMappingEn);
            return PageSearchUtil.pageSearchGroup(ldapConnection, searchRequest, SearchUtil.genGroupMapper(),
                    groupName);
        } catch (LdapException e) {
            // Failures in pool creation, connection checkout or the search itself land here, and
            // all of them are reported with the same connection-failed message key.
            LOGGER.error("SearchGroupFromLdapServer LdapException: ", e);
            throw new ValidatorException("validator.ldap.test.iae.connection.failed.error.0308000080");
        } catch (CursorException e) {
            LOGGER.error("SearchGroupFromLdapServer CursorException: ", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        } finally {
            LOGGER.error("CloseConnection");
            // This runs on success and after either exception, so the connection is released
            // before the result or the exception leaves the method.
            PageSearchUtil.closeConnection(ldapConnectionPool, ldapConnection);
        }
    }
}
