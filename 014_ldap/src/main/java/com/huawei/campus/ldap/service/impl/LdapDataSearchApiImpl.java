/*
 * Loads X.509 certificate revocation lists stored in a tenant's LDAP directory. The server is
 * first confirmed to exist and to belong to the tenant. Next, its schema mapping supplies the CRL
 * attribute and class names, with built-in defaults when they are empty. A connection pool is
 * built from the server settings and the subtree under the given DN is searched. Every non-empty
 * attribute value is parsed as a CRL. Data-access, LDAP, cursor and certificate errors all surface
 * as one internal-error BusinessException, and the pool is closed on every exit.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.ILdapDataSearchApi;
import com.huawei.campus.ldap.model.properties.LdapEnvProperty;
import com.huawei.campus.ldap.service.factories.LdapConnectionFactory;
import com.huawei.campus.ldap.service.template.SearchTemplate;
import com.huawei.campus.ldap.service.utils.LdapConnectUtil;
import com.huawei.campus.ldap.service.utils.SearchUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.List;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.template.EntryMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * LDAP查询实现类.
 **/
@Component
public class LdapDataSearchApiImpl implements ILdapDataSearchApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapDataSearchApiImpl.class);

    // 默认的CRL文件名
    private static final String DEFAULT_CRL_FILE_NAME = "certificateRevocationList";

    // 默认的CRL对应的类
    private static final String DEFAULT_CRL_CLASS = "cRLDistributionPoint";

    /**
     * Used only to load the LDAP server entity and check its tenant.
     */
    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Supplies the per-server attribute mapping that names the CRL attribute and class.
     */
    @Autowired
    private ILdapSchemaMappingDao iLdapSchemaMappingDao;

    /**
     * Validation failures from checkInputParas propagate as ValidatorException because they are
     * not among the caught types. When nothing matches, or every value is empty, the returned list
     * is empty rather than null.
     */
    @Override
    public List<X509CRL> getCrlsByLdapServerId(String ldapServerId, String dn, String tenantId)
            throws ValidatorException, BusinessException {
        LOGGER.info("[LdapDataSearchApiImpl] getCrlsByLdapServerId begin with dn {}.", dn);

        ByteArrayInputStream bais = null;
        List<X509CRL> crlList = new ArrayList<>();
        LdapConnectionPool ldapConnectionPool = null;
        try {
            // Step1. 入参校验
            LdapServerEntity ldapServerEntity = this.checkInputParas(ldapServerId, tenantId);

            // Step2. 查询数据库表ldap_schema_mapping获取属性的映射关系
            LdapSchemaMappingEntity mappingEntity = this.getLdapSchemaMappingEntity(ldapServerId);

            // Step3. 组织LDAP查询字段
            String[] attributes = new String[1];
            // Only this one attribute is requested, the mapped CRL attribute name, which defaults
            // to certificateRevocationList when the mapping leaves it empty.
            attributes[0] = mappingEntity.getCrlFilename();
            EntryMapper<byte[]> entryMapper = SearchUtil.genCrlDataMapper(mappingEntity);

            // Step4. 获取LDAP连接模板
            LdapEnvProperty ldapEnvProperty = LdapConnectUtil.buildLdapTempleteEnvProperty(tenantId, ldapServerEntity);
            // A new pool is created on each call and closed in the finally block, so connections
            // are never reused across calls.
            ldapConnectionPool = LdapConnectionFactory.initLdapConnectionPool(ldapEnvProperty);
            SearchTemplate searchTemplate = new SearchTemplate(ldapConnectionPool);

            // Step5. LDAP查询
            List<byte[]> crls = searchTemplate.search(dn,
                    SearchUtil.generateSearchFilter(mappingEntity, true, false),
                    SearchScope.SUBTREE,
                    attributes,
                    entryMapper);

            // Empty byte arrays are skipped. If one value fails to parse, the whole call fails
            // with BusinessException and CRLs already parsed are discarded.
            for (byte[] crlData : crls) {
                if (crlData.length > 0) {
                    bais = new ByteArrayInputStream(crlData);
                    crlList.add((X509CRL) CertificateFactory
                            .getInstance("X.509")
                            .generateCRL(bais));
                }
            }
        } catch (DataAccessException e) {
            // Database failures from the validation or mapping lookups are reported with the same
            // internal-error code as LDAP and certificate failures.
            LOGGER.error("[LdapDataSearchApiImpl] getCrlsByLdapServerId with Exception {}.", e.getMessage());
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        } catch (CertificateException | CRLException | LdapException | CursorException e) {
            LOGGER.error("[LdapDataSearchApiImpl] getCrlsByLdapServerId with Exception {}.", e);
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        } finally {
            try {
                if (null != bais) {
                    bais.close();
                }
            } catch (IOException e) {
                LOGGER.error("[LdapDataSearchApiImpl] IOException happened.");
            }

            // A failure while closing is logged and swallowed, so it can neither replace the
            // returned list nor mask the exception already being thrown.
            if (null != ldapConnectionPool) {
                try {
                    ldapConnectionPool.close();
                } catch (Exception e) {
                    LOGGER.info("Close connection pool fail: {}", e);
                }
            }
        }

        return crlList;
    }

    private LdapServerEntity checkInputParas(String ldapServerId, String tenantId)
            throws ValidatorException, DataAccessException {
        // An empty tenant id or server id and, further down, a server owned by another tenant both
        // yield the same invalid-parameter code; a missing server yields not-exist instead.
        if (tenantId.isEmpty() || ldapServerId.isEmpty()) {
            LOGGER.error("[LdapDataSearchApiImpl] getCrlsByLdapServerId error with null tenantId or ldapServerId.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // Guards against the DAO not having been injected, reporting it as a database access
        // failure.
        if (null == this.ldapServerDao) {
            LOGGER.error("[LdapDataSearchApiImpl] getCrlsByLdapServerId error with null ldapServerDao.");
            throw new ValidatorException("publicinfocode.access.db.failed.0x00c80001");
        }

        LdapServerEntity ldapServerEntity = this.ldapServerDao.findById(ldapServerId);
        if (null == ldapServerEntity) {
            LOGGER.info("[LdapDataSearchApiImpl] getCrlsByLdapServerId error with null ldapServerEntity.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }

        if (!tenantId.equals(ldapServerEntity.getTenantId())) {
            LOGGER.info("[LdapDataSearchApiImpl] getCrlsByLdapServerId error with no-matched tanentid.");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        return ldapServerEntity;
    }

    /**
     * Queries the mapping by a one-element id list and fills the CRL file name and class with
     * defaults when empty. The entity is changed in place, and this is the object the search
     * filter and entry mapper are built from.
     */
    private LdapSchemaMappingEntity getLdapSchemaMappingEntity(String ldapServerId) throws DataAccessException {
        List<String> ids = new ArrayList<>();
        ids.add(ldapServerId);
        LdapSchemaMappingEntity mappingEntity = this.iLdapSchemaMappingDao.getLdapSchemaMappingEntityByIds(ids);

        if (StringUtil.isStringEmpty(mappingEntity.getCrlFilename())) {
            mappingEntity.setCrlFilename(DEFAULT_CRL_FILE_NAME);
        }

        if (StringUtil.isStringEmpty(mappingEntity.getCrlClassStr())) {
            mappingEntity.setCrlClassStr(DEFAULT_CRL_CLASS);
        }

        return mappingEntity;
    }
}
