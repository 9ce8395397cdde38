/*
 * Serves LDAP/AD server configuration to other modules: it reads server entities through
 * ILdapServerDao and turns them into parameter objects, export data for IAE, or single field
 * values. checkExistLdapAccountByServerId is the one path that talks to a directory. It loads the
 * server and runs a connection test that also yields the IP to use. It then overwrites the
 * entity's IP with that address, builds environment properties from the updated entity, and opens
 * a pooled connection to look up the accounts. The lookup-by-id methods turn missing records and
 * DataAccessException into null, while the account check throws ValidatorException or
 * BusinessException.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.account.common.util.CipherManagerUtil;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.LdapServiceApi;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.LdapAccountCheckDto;
import com.huawei.campus.ldap.model.dto.TestConnetOutputObj;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.obj.LdapServerObj;
import com.huawei.campus.ldap.model.output.SyncIaeConfigOutput;
import com.huawei.campus.ldap.model.properties.LdapEnvProperty;
import com.huawei.campus.ldap.service.factories.LdapConnectionFactory;
import com.huawei.campus.ldap.service.impl.util.AdOrLdapConfig2IaeDataUtil;
import com.huawei.campus.ldap.service.synchronizer.utils.PageSearchUtil;
import com.huawei.campus.ldap.service.utils.CertificationMgrUtil;
import com.huawei.campus.ldap.service.utils.LdapConnectUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthParaUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.util.Pair;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.ldap.client.api.LdapConnection;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LdapServiceApiImpl implements LdapServiceApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapServiceApiImpl.class);

    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Converts each stored server that matches the tenant and ids into its BasicParaObj through
     * ThirdAuthParaUtil.convertToConnectParaObj, keeping the DAO's order. It returns null, not an
     * empty list, when no entity matches, so callers must check for null.
     */
    @Override
    public List<BasicParaObj> getLdapInfoByServerIds(String tenantId, List<String> ldapServerIds)
            throws DataAccessException {
        LOGGER.info("getLdapInfoByServerIds, tenantId: {}, ldapServerIds size: {}", tenantId, ldapServerIds.size());
        List<BasicParaObj> basicParaObjs = null;
        List<LdapServerEntity> entities =
            ldapServerDao.queryLdapServerEntityByTenantIdAndIds(tenantId, ldapServerIds);
        if (!CollectionUtil.isCollectionEmpty(entities)) {
            basicParaObjs = new ArrayList<>();
            LOGGER.info("LdapServerEntity size: {}", entities.size());
            for (LdapServerEntity tmpEn : entities) {
                basicParaObjs.add(ThirdAuthParaUtil.convertToConnectParaObj(tmpEn).getBasicParaObj());
            }
        }
        return basicParaObjs;
    }

    /**
     * 检查帐号在ldap服务器中是否存在
     *
     * @param tenantId 租户id
     * @param ldapServerId ldap服务器id
     * @param accountName 帐号列表
     * @return 存在与不存在的帐号
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException 参数校验异常
     * @throws BusinessException 业务异常
     */
    @Override
    public LdapAccountCheckDto checkExistLdapAccountByServerId(String tenantId, String ldapServerId,
        List<String> accountName) throws DataAccessException, ValidatorException, BusinessException {
        LOGGER.info("isExistLdapAccountByServerId, tenantId: {}, ldapServerId: {}", tenantId, ldapServerId);
        List<LdapServerEntity> ldapServerEntities =
            this.ldapServerDao.findLdapServerByTenantIdAndLdapId(tenantId, ldapServerId);
        // An unknown id and a server whose synType is not 1 are rejected with the same validator
        // code and argument, so callers cannot tell the two cases apart from the exception.
        if (CollectionUtil.isCollectionEmpty(ldapServerEntities)) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"com.huawei.campus.account.guest.third.auth.service"});
        }
        // Only the first returned entity is used; the query is by tenant and a single server id.
        LdapServerEntity ldapEn = ldapServerEntities.get(0);
        if (ldapEn.getSynType() != 1) {
            // 只有同步ldap用户才进行此操作
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[] {"com.huawei.campus.account.guest.third.auth.service"});
        }
        LdapConnectionPool ldapConnectionPool = null;
        LdapConnection ldapConnection = null;

        // Must run before the environment properties are built. It replaces ldapEn's IP with the
        // address the connection test reported and throws if the test fails, so no pool is created
        // for a server that failed the test.
        this.setAvailableIp(tenantId, ldapEn);
        LdapEnvProperty ldapEnvProperty = LdapConnectUtil.buildLdapTempleteEnvProperty(ldapEn.getTenantId(), ldapEn);
        LdapAccountCheckDto ldapAccountCheckDto = new LdapAccountCheckDto();
        try {
            ldapConnectionPool = LdapConnectionFactory.initLdapConnectionPool(ldapEnvProperty);
            ldapConnection = ldapConnectionPool.getConnection();
            // The Pair's key holds the accounts found in the directory and its value those not
            // found. Both lists go straight into the DTO along with the server and tenant ids.
            Pair<List<String>, List<String>> result =
                TestAdOrLdapConnectUtil.checkExistForLdapAccount(ldapConnection, ldapEn.getBaseDn(),
                    ldapEn.getDomainName(), accountName, ldapEn.getType());
            ldapAccountCheckDto.setLdapServerId(ldapEn.getId());
            ldapAccountCheckDto.setTenantId(ldapEn.getTenantId());
            ldapAccountCheckDto.setExistingAccount(result.getKey());
            ldapAccountCheckDto.setNonExistingAccount(result.getValue());
        } catch (CursorException | LdapException | IOException e) {
            LOGGER.info("CursorException | LdapException | IOException");
            throw new BusinessException(e.getMessage());
        } finally {
            // Both pool and connection are handed to PageSearchUtil.closeConnection on every path,
            // including when pool creation threw and one or both are still null.
            PageSearchUtil.closeConnection(ldapConnectionPool, ldapConnection);
        }
        return ldapAccountCheckDto;
    }

    /**
     * Mutates the passed entity in place, so later reads of ldapEn.getIp() see the tested address
     * rather than the stored one.
     */
    private void setAvailableIp(String tenantId, LdapServerEntity ldapEn)
        throws ValidatorException, BusinessException {
        String ip;
        ip = testLdapConnection(tenantId, ldapEn);
        ldapEn.setIp(ip);
    }

    /**
     * Tests the server with its stored basic parameters and a default AdvancedParaObj. A
     * testResult of 0 counts as failure and is reported with the server's service name; otherwise
     * the IP from the test output is returned.
     */
    private String testLdapConnection(String tenantId, LdapServerEntity ldapServer)
        throws ValidatorException, BusinessException {
        BasicParaObj basicParaObj = convertLdapServerToBasicObj(ldapServer);
        ConnectParaObj connectParaObj = new ConnectParaObj();
        connectParaObj.setBasicParaObj(basicParaObj);
        connectParaObj.setAdvancedParaObj(new AdvancedParaObj());
        TestConnetOutputObj testResult = TestAdOrLdapConnectUtil
            .testConnection(tenantId, ldapServer.getId(), connectParaObj);
        if (testResult.getTestResult() == 0) {
            LOGGER.error("[SyncDataServiceImpl] testResult failed");
            throw new ValidatorException("validator.ldap.sync.failed.error.0308000071",
                new String[] {ldapServer.getServiceName()});
        }
        return testResult.getLdapIp();
    }

    /**
     * Copies the connection fields from the entity. The certificate list is built from the stored
     * certificate and CRL content, and the stored password is decrypted with CipherManagerUtil, so
     * the returned object holds the plaintext password.
     */
    private BasicParaObj convertLdapServerToBasicObj(LdapServerEntity ldapServer)
        throws ValidatorException, BusinessException {
        BasicParaObj basicObj = new BasicParaObj();
        basicObj.setBaseDn(ldapServer.getBaseDn());
        basicObj.setIp(ldapServer.getIp());
        basicObj.setDomainName(ldapServer.getDomainName());
        basicObj.setSecondaryIp(ldapServer.getSecondaryIp());
        basicObj.setPort(ldapServer.getPort());
        basicObj.setTlsVersion(ldapServer.getTlsVersion());
        basicObj.setCerLastLabel(ldapServer.getCerLastLabel());
        basicObj.setCerCheckEnable(ldapServer.getCerCheckEnable());
        basicObj.setCertList(
            CertificationMgrUtil.getAllCertListByContent(ldapServer.getCerContent(), ldapServer.getCrlContent()));
        basicObj.setTlsEnable(ldapServer.getTlsEnable());
        basicObj.setType(ldapServer.getType());
        basicObj.setServiceName(ldapServer.getServiceName());
        basicObj.setUserName(ldapServer.getUserName());
        basicObj.setPassword(CipherManagerUtil.decryptString(ldapServer.getPassword()));
        return basicObj;
    }

    /**
     * 查询ldap相关配置返回给IAE
     *
     * @param queryConfigInput 入参
     * @return 导出数据
     */
    @Override
    public SyncIaeConfigOutput queryAdOrLdapConfig4Iae(QueryConfigInput queryConfigInput) {
        String tenantId = queryConfigInput.getTenantId();
        String id = queryConfigInput.getLdapServerId();
        List<String> relationIds = new ArrayList<>();
        SyncIaeConfigOutput syncIaeConfigOutput = new SyncIaeConfigOutput();
        try {
            // 根据租户id和ldapServerId获取ldap配置数据
            List<LdapServerEntity> ldapServerEntityList = ldapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId,
                id);
            List<String> ldapIds = new ArrayList<>();
            // A missing server yields null rather than an empty output, and a DataAccessException
            // below does the same, so callers get null in both cases.
            if (CollectionUtil.isCollectionEmpty(ldapServerEntityList)) {
                LOGGER.info("ldapServerEntityList is null.");
                return null;
            }
            List<LdapServerObj> ldapServerObjs = new ArrayList<>();
            // The first pass collects every server id and deep-copies each entity into an
            // LdapServerObj. The id list is complete before the second loop starts, and the
            // id-based helpers there read it.
            for (LdapServerEntity ldapServerEntity : ldapServerEntityList) {
                ldapIds.add(ldapServerEntity.getId());
                LdapServerObj ldapServerObj = new LdapServerObj();
                BeanUtil.deepCopyProperties(ldapServerEntity, ldapServerObj);
                ldapServerObjs.add(ldapServerObj);
            }
            syncIaeConfigOutput.setLdapServerObjs(ldapServerObjs);
            // Each helper adds its share of data to the shared syncIaeConfigOutput. The
            // certificate, scheduler and non-synced-org helpers work per entity, while the schema,
            // org mapping, association, role, filter-DN and auth-server helpers take the full
            // ldapIds list. The same relationIds list is passed to the association, role-mapping
            // and sync-condition helpers in that order.
            for (LdapServerEntity ldapServerEntity : ldapServerEntityList) {
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapCertificateObj(syncIaeConfigOutput, ldapServerEntity);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapSynchronizeSchedulerObj(syncIaeConfigOutput,
                    ldapServerEntity);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2NoSynLdapOrgObj(syncIaeConfigOutput, ldapServerEntity);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapSchemaMappingObj(syncIaeConfigOutput, ldapIds);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapOrgMappingObj(syncIaeConfigOutput, ldapIds);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapOrgAssociationObj(relationIds, syncIaeConfigOutput,
                    ldapIds);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapRoleMappingObj(relationIds, syncIaeConfigOutput, ldapIds);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapSynCondiObj(relationIds, syncIaeConfigOutput);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapFilterDnObj(syncIaeConfigOutput, ldapIds);
                AdOrLdapConfig2IaeDataUtil.obtainIaeData2LdapAuthServerObj(syncIaeConfigOutput, ldapIds);
            }
            return syncIaeConfigOutput;
        } catch (DataAccessException e) {
            LOGGER.error("DataAccessException.{}", e);
            return null;
        }
    }

    /**
     * 根据ldapServerId获取ldapServer名称
     *
     * @param ldapServerId LdapServerId
     * @return String
     */
    @Override
    public String getLdapServerNameByLdapServerId(String ldapServerId) {
        // Blank or whitespace-only ids return null without a database call. A missing entity or a
        // DataAccessException also gives null, so null does not tell these cases apart.
        if (StringUtil.isTrimStrEmpty(ldapServerId)) {
            return null;
        }
        try {
            LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(ldapServerId);
            return !Optional.ofNullable(ldapServerEntity).isPresent() ? null : ldapServerEntity.getServiceName();
        } catch (DataAccessException e) {
            LOGGER.error("getLdapServerNameByLdapServerId DataAccessException.", e);
            return null;
        }
    }

    /**
     * 根据ldapServerId获取ldapServer用户组匹配方式
     *
     * @param ldapServerId LdapServerId
     * @return Integer
     */
    @Override
    public Integer getRoleMatchTypeByLdapServerId(String ldapServerId) {
        // Follows the same null rules as the server-name lookup: a blank id, a missing entity and
        // a DataAccessException all return null.
        if (StringUtil.isTrimStrEmpty(ldapServerId)) {
            return null;
        }
        try {
            LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(ldapServerId);
            return !Optional.ofNullable(ldapServerEntity).isPresent() ? null : ldapServerEntity.getRoleMatchType();
        } catch (DataAccessException e) {
            LOGGER.error("getRoleMatchTypeByLdapServerId DataAccessException.", e);
            return null;
        }
    }
}
