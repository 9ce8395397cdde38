/*
 * Serves tenant requests to browse an LDAP directory tree and to start synchronization by hand.
 * queryChildrenByNodeName first resolves the server record and the address to reach it. It then
 * opens a connection pool, reads the requested entry with an object-scope search and its direct
 * children with a one-level search, and closes the pool in every case. immediatelySync and
 * syncGroups check project permission, load the server through validateLdapServer, check scheduler
 * status, test connectivity and submit LdapSynchronizerThread tasks to one shared static thread
 * pool, so they return before synchronization finishes. When that pool is null they reset the
 * scheduler status and throw a ValidatorException.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.ISyncDataServiceApi;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncDto;
import com.huawei.campus.ldap.model.dto.ImmediatelySyncOut;
import com.huawei.campus.ldap.model.dto.LdapNode;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeInputDto;
import com.huawei.campus.ldap.model.dto.QueryChildrenByNodeOutDto;
import com.huawei.campus.ldap.model.dto.SyncGroupDto;
import com.huawei.campus.ldap.model.dto.SyncGroupOut;
import com.huawei.campus.ldap.service.synchronizer.LdapSynchronizerThread;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.template.SearchTemplate;
import com.huawei.campus.ldap.service.utils.ConvertModelUtil;
import com.huawei.campus.ldap.service.utils.LdapConnectUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapUtil;
import com.huawei.campus.ldap.service.utils.SearchUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.apache.directory.api.ldap.model.cursor.CursorException;
import org.apache.directory.api.ldap.model.exception.LdapException;
import org.apache.directory.api.ldap.model.message.SearchScope;
import org.apache.directory.ldap.client.api.LdapConnectionPool;
import org.apache.directory.ldap.client.template.EntryMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * SyncDataService 实现类
 */
@Service
public class SyncDataServiceImpl implements ISyncDataServiceApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncDataServiceImpl.class);

    /**
     * Shared by every instance and fetched once, when the class loads, from a named managed pool;
     * both sync methods check it for null before submitting work.
     */
    private static ExecutorService executorService = ManagedExecutors.getInstance()
            .getThreadPool("ac_campus", "syncldapinfo");
    /**
     * Supplies the per-server attribute-name mapping used to build the search attributes, filter
     * and entry mapper.
     */
    @Autowired
    private ILdapSchemaMappingDao iLdapSchemaMappingDao;
    /**
     * Read by both lookup helpers: by id alone in getLdapServerEntity, and by tenant and id in
     * validateLdapServer.
     */
    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Releases the pool opened for a browse request. Null is ignored, which covers a failure
     * before the pool was built. A failure on close is only logged, so it cannot replace the
     * caller's result or exception.
     */
    private static void closeConnection(LdapConnectionPool ldapConnectionPool) {
        if (null != ldapConnectionPool) {
            try {
                ldapConnectionPool.close();
            } catch (Exception ex) {
                LOGGER.info("Close connection pool fail.Exception:", ex);
            }
        }
    }

    /**
     * Returns the entry at nodeDn, or at the server's base DN when nodeDn is blank, plus its
     * immediate children, all mapped to LdapNode. LDAP, cursor and data-access errors become a
     * generic internal-error ValidatorException, and an entry that does not exist gives a
     * not-found ValidatorException.
     */
    @Override
    public QueryChildrenByNodeOutDto queryChildrenByNodeName(QueryChildrenByNodeInputDto inputDto)
            throws ValidatorException {
        LOGGER.info("queryChildrenByNodeName start.");
        // Declared outside the try so the finally block can close it whichever step fails.
        LdapConnectionPool ldapConnectionPool = null;
        try {
            String ldapServerId = inputDto.getLdapServerId();
            // 1.根据对接域Id获得对接域服务器信息：
            LdapServerEntity ldapServerEntity = getLdapServerEntity(inputDto, ldapServerId);

            // 2.根据nodeId确定要查询的头节点
            String nodeDn = inputDto.getNodeDn();
            // A blank or whitespace-only nodeDn means browsing from the root; for example "  "
            // becomes the server's base DN.
            if (StringUtil.isTrimStrEmpty(nodeDn)) {
                nodeDn = ldapServerEntity.getBaseDn();
            }

            // 3.获取ldap列名
            LdapSchemaMappingEntity mappingEntity = LdapUtil
                    .getOrDefaultLdapSchemaMappingEntity(ldapServerEntity.getType(), ldapServerId,
                            iLdapSchemaMappingDao);
            // The first two attribute names come from the server's schema mapping;
            // distinguishedName is always requested as a fixed name.
            String[] attributes = {mappingEntity.getGuidName(), mappingEntity.getOrganizationName(),
                    "distinguishedName"};
            EntryMapper<LdapNode> entryMapper = SearchUtil.genLdapNodeMapper(mappingEntity);

            // 4.根据headDn获取连接并进行头节点查询
            ldapConnectionPool = LdapConnectUtil.buildConnection(inputDto.getTenantId(), ldapServerEntity);
            SearchTemplate searchTemplate = new SearchTemplate(ldapConnectionPool);
            // Object scope with a match-all filter reads only the entry itself, which confirms
            // that nodeDn exists before its children are listed.
            List<LdapNode> fatherNode = searchTemplate
                    .search(nodeDn, "(objectClass=*)", SearchScope.OBJECT, attributes, entryMapper);
            // An empty result is reported as an unknown node, not as a node without children.
            if (CollectionUtil.isCollectionEmpty(fatherNode)) {
                throw new ValidatorException("publicinfocode.invalid.value.not.found.validator.0x00c8002e");
            }

            QueryChildrenByNodeOutDto queryChildrenByNodeOutDto = new QueryChildrenByNodeOutDto();
            queryChildrenByNodeOutDto.setNode(fatherNode.get(0));
            // The filter comes from the mapping and the request's group-tree flag. One-level scope
            // returns direct children only, so grandchildren are left out.
            String filterStr = SearchUtil.generateSearchFilter(mappingEntity, false, inputDto.getIsGroupTree());
            List<LdapNode> childrenNode = searchTemplate
                    .search(nodeDn, filterStr, SearchScope.ONELEVEL, attributes, entryMapper);
            // Compared as exact strings, so a base DN given with different case or spacing does
            // not count as the root.
            boolean isNodeBaseDn = nodeDn.equals(ldapServerEntity.getBaseDn());
            // Only for CA/CRL browsing at the root of a type 1 server, a node with a fresh UUID
            // named Configuration is appended. For example, base DN DC=a,DC=b gives the DN
            // CN=Configuration,DC=a,DC=b.
            if (inputDto.getIsCaCrl() && isNodeBaseDn && ldapServerEntity.getType() == 1) {
                childrenNode.add(new LdapNode(ConvertModelUtil.getUUID(), "Configuration",
                        "CN=Configuration," + ldapServerEntity.getBaseDn()));
            }
            queryChildrenByNodeOutDto.setChildren(childrenNode);
            LOGGER.info("search result. {},{},{}", fatherNode.size(), fatherNode.get(0), childrenNode.size());
            return queryChildrenByNodeOutDto;
        } catch (LdapException | CursorException | DataAccessException e) {
            LOGGER.error("LdapException | CursorException | DataAccessException | CipherException.", e);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        } finally {
            // 返回前Unbind
            closeConnection(ldapConnectionPool);
        }
    }

    /**
     * Loads the server by id and rejects it unless its tenant matches the caller's, so another
     * tenant's server id gives the same not-found error as a missing one. It then chooses the
     * address to connect to and writes it into the entity's ip field, which buildConnection later
     * receives.
     */
    private LdapServerEntity getLdapServerEntity(QueryChildrenByNodeInputDto inputDto, String ldapServerId)
            throws DataAccessException, ValidatorException {
        LdapServerEntity ldapServerEntity = ldapServerDao.queryLdapServerEntityById(ldapServerId);
        if (ldapServerEntity == null || !inputDto.getTenantId().equals(ldapServerEntity.getTenantId())) {
            LOGGER.error("ldapServerEntity is null.");
            throw new ValidatorException("publicinfocode.invalid.value.not.found.validator.0x00c8002e");
        }
        String ldapConnectIp = null;

        // Status 1 or 3 keeps the primary ip and status 2 uses the secondary ip. Any other status
        // runs a live connection test and uses the address it returns.
        if (ldapServerEntity.getConnectionStatus() == 1 || ldapServerEntity.getConnectionStatus() == 3) {
            ldapConnectIp = ldapServerEntity.getIp();
        } else if (ldapServerEntity.getConnectionStatus() == 2) {
            ldapConnectIp = ldapServerEntity.getSecondaryIp();
        } else {
            ldapConnectIp = TestAdOrLdapConnectUtil.testLdapConnection(inputDto.getTenantId(), ldapServerEntity);
        }

        // Changes only this in-memory entity; nothing is saved here.
        ldapServerEntity.setIp(ldapConnectIp);
        return ldapServerEntity;
    }

    /**
     * Queues one asynchronous sync for a single server and returns at once with output built from
     * the server entity, so success means only that the task was queued. Permission, existence,
     * scheduler state and connectivity are checked in that order before anything is submitted, so
     * a failure at any step leaves no thread running.
     */
    @Override
    public ImmediatelySyncOut immediatelySync(ImmediatelySyncDto dto, AssignedProjectsEntity assignedProjects,
            String userId) throws ValidatorException, BusinessException, DataAccessException {
        LOGGER.info("start immediately sync dto:{}", dto);

        if (!LdapProjectUtil
                .hasPermissionForLdapServer(dto.getTenantId(), dto.getLdapServerId(), assignedProjects)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }

        LdapServerEntity ldapServer = validateLdapServer(dto.getTenantId(), dto.getLdapServerId());
        // Receives the request's force flag, whereas syncGroups always passes false for it.
        ProcessSyncStatusUtil.checkSchedulerStatus(ldapServer.getId(), false, dto.isForceSyncEnable());
        // The address that answered the test is handed to the sync thread, so the thread connects
        // to the same host.
        String ldapConnectIp = TestAdOrLdapConnectUtil.testLdapConnection(dto.getTenantId(), ldapServer);
        if (null != executorService) {
            // The fourth argument is false here; syncGroups passes true for its group sync
            // threads.
            LdapSynchronizerThread ldapSynThread = new LdapSynchronizerThread(ldapServer, ldapConnectIp,
                    dto.getTenantName(), false, userId);
            ldapSynThread.setForceSync(dto.isForceSyncEnable());
            executorService.execute(ldapSynThread);
            LOGGER.info("End immediately sync ldap");
            return ConvertModelUtil.convertSyncOut(ldapServer);
        }
        LOGGER.info("executorService is null.");

        // Resets the scheduler status with value 2 before the exception is thrown.
        ProcessSyncStatusUtil.updateSchedulerStatusToEnable(ldapServer.getId(), 2);
        throw new ValidatorException("validator.ldap.scheduler.submit.task.fail.0308000080");
    }

    /**
     * Submits one group sync thread for each listed server and returns a map from server id to
     * service name for the submitted servers. A permission or validation failure on any id ends
     * the loop with an exception, but threads already submitted for earlier ids keep running. A
     * duplicate id is processed again, while the map keeps only one entry for it.
     */
    @Override
    public SyncGroupOut syncGroups(SyncGroupDto syncGroupDto, String userId,
            AssignedProjectsEntity assignedProjects) throws ValidatorException, BusinessException, DataAccessException {
        LOGGER.info("start sync group dto:{}", syncGroupDto);
        String tenantId = syncGroupDto.getTenantId();
        Map<String, String> ldapInfo = new HashMap<>();

        for (String ldapServerId : syncGroupDto.getLdapServerIds()) {
            if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, ldapServerId, assignedProjects)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            LdapServerEntity ldapServer = validateLdapServer(tenantId, ldapServerId);

            // Servers with synType 1 or 3 are skipped and left out of the map. For example, with
            // ids [a, b] where b has synType 3, only a is checked, tested and submitted.
            if (ldapServer.getSynType() == 3 || ldapServer.getSynType() == 1) {
                LOGGER.warn("The current ldap mode is condition, skip. :{}", ldapServer.getSynType());
                continue;
            }
            ProcessSyncStatusUtil.checkSchedulerStatus(ldapServer.getId(), false, false);
            String ldapConnectIp = TestAdOrLdapConnectUtil.testLdapConnection(tenantId, ldapServer);

            // Set to 0 on the entity object that is passed to the thread; nothing is saved here.
            ldapServer.setSyncAccount(0);
            // Recorded before submission; if no pool is available the call fails instead of
            // returning the map.
            ldapInfo.put(ldapServerId, ldapServer.getServiceName());

            if (null != executorService) {
                executorService.execute(new LdapSynchronizerThread(ldapServer, ldapConnectIp,
                        syncGroupDto.getTenantName(), true, userId));
                continue;
            } else {
                LOGGER.error("submit sync ldap group thread pool failed.");
                ProcessSyncStatusUtil.updateSchedulerStatusToEnable(ldapServer.getId(), 2);
                throw new ValidatorException("validator.ldap.scheduler.submit.task.fail.0308000080");
            }
        }

        SyncGroupOut syncGroup = new SyncGroupOut();
        syncGroup.setTenantId(syncGroupDto.getTenantId());
        syncGroup.setLdapServerMap(ldapInfo);
        LOGGER.info("End sync ldap group");

        return syncGroup;
    }

    /**
     * Looks the server up by tenant and id together, so an id owned by another tenant gives the
     * not-exist error, and only the first match is returned. A DataAccessException becomes a
     * BusinessException, while the ValidatorException for an empty result is not caught and passes
     * through unchanged.
     */
    private LdapServerEntity validateLdapServer(String tenantId, String ldapServerId)
            throws BusinessException, ValidatorException {
        // 查询LdapServer相关信息
        if (null == ldapServerDao) {
            LOGGER.error("Failed to get ldapServerDao");
            throw new BusinessException("publicinfocode.service.abnormal.0x00c80012");
        }

        List<LdapServerEntity> ldapServerEntityList = null;
        try {
            ldapServerEntityList = ldapServerDao.findLdapServerByTenantIdAndLdapId(tenantId, ldapServerId);
            if (CollectionUtil.isCollectionEmpty(ldapServerEntityList)) {
                LOGGER.error("Failed to get ldapserver entity,ldapid:{}", ldapServerId);
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[] {ldapServerId});
            }
        } catch (DataAccessException e) {
            LOGGER.error("get ldapServer info error: {}", e.getMessage());
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return ldapServerEntityList.get(0);
    }
}
