/*
 * Keeps a tenant's external LDAP groups: it adds and deletes stored group records, pages through
 * them, fetches them by path name or id, and searches a live LDAP server for groups. Most paths
 * first look up the LDAP server by tenant and id through ldapServerDao. Writes go through
 * externalGroupDao, then refresh the external group cache through ExternalGroupUtil and publish
 * IAE DMQ messages that carry each changed entity's id and JSON. Additions put the entities in the
 * third argument of sendDmqMessage and deletions put them in the fifth. The only state is the two
 * DAOs that Spring injects.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.ExternalGroupEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.IExternalGroupService;
import com.huawei.campus.ldap.model.dto.externalgroup.BatchOperaOutput;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupInfoObj;
import com.huawei.campus.ldap.model.dto.externalgroup.GroupResultObj;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupOutput;
import com.huawei.campus.ldap.model.dto.externalgroup.QueryGroupSyncInput;
import com.huawei.campus.ldap.model.dto.externalgroup.SearchGroupInput;
import com.huawei.campus.ldap.service.impl.util.ExternalGroupUtil;
import com.huawei.campus.ldap.service.synchronizer.LdapGroup;
import com.huawei.campus.ldap.service.utils.ExGroupServiceParaConvertUtil;
import com.huawei.campus.ldap.service.utils.SearchGroupUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.ldap.service.utils.TestAdOrLdapConnectUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExternalGroupServiceImpl implements IExternalGroupService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ExternalGroupServiceImpl.class);

    @Autowired
    private IExternalGroupDao externalGroupDao;

    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Throws ValidatorException when no server matches tenantId and ldapId. Otherwise it converts
     * every GroupInfoObj to an entity, saves or updates them all in one DAO call, and reports
     * every input path name as a success with no fail list. There is no failure per item: a DAO
     * exception stops the whole call before any cache refresh or message.
     */
    @Override
    public BatchOperaOutput addGroup(final String tenantId, final String ldapId,
        final List<GroupInfoObj> groupInfoObjList) throws DataAccessException, ValidatorException {
        List<LdapServerEntity> ldapServerEns = ldapServerDao.findLdapServerByTenantIdAndLdapId(tenantId, ldapId);
        if (CollectionUtil.isCollectionEmpty(ldapServerEns)) {
            LOGGER.warn("Ldap Server is not exist: {}", ldapId);
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        }

        // Each entity is built only from tenantId and its GroupInfoObj.
        List<ExternalGroupEntity> exGroupEnList =
            groupInfoObjList.stream().map(obj -> ExGroupServiceParaConvertUtil.convertToExternalGroupEn(tenantId, obj))
                .collect(Collectors.toList());
        LOGGER.info("To add group, size: {}", exGroupEnList.size());

        // 1. database operation.
        externalGroupDao.saveOrUpdateExGrpEn(exGroupEnList);

        // result return
        BatchOperaOutput batchOperaOutput = new BatchOperaOutput();
        List<GroupResultObj> groupResultObjList = new ArrayList<>();
        // Result names come from the input path names, one per input object and in input order,
        // duplicates included.
        for (GroupInfoObj tmpObj : groupInfoObjList) {
            GroupResultObj groupResultObj = new GroupResultObj();
            groupResultObj.setGroupName(tmpObj.getPathName());
            groupResultObjList.add(groupResultObj);
        }
        batchOperaOutput.setSuccessList(groupResultObjList);

        // 2. send dmq message
        ExternalGroupUtil.updateExternalGroupCacheAndDmq(tenantId, ldapId, externalGroupDao);
        // The cache refresh above runs after the save and is handed the DAO, so it can read the
        // rows just written. The IAE message that follows lists the saved entities as added data.
        List<IAECommonModel> data = new ArrayList<>();
        exGroupEnList.forEach(tmpEn -> data.add(new IAECommonModel(tmpEn.getId(), tmpEn.convertToJson())));
        IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", tenantId, data, null, null);
        return batchOperaOutput;
    }

    /**
     * Sorts the requested path names into the ones found for the tenant, which succeed, and the
     * ones not found, which fail with a localized "does not exist" message. Example: a request for
     * [a, b] where only a is stored gives success [a] and fail [b]. A name requested twice appears
     * twice in the result and in toBeDel.
     */
    @Override
    public BatchOperaOutput deleteGroup(final String tenantId, final List<String> pathNameList)
        throws DataAccessException {
        // Get Exist groups
        List<ExternalGroupEntity> exGrpEnList = externalGroupDao.getGroupByTenantIdAndPathName(tenantId, pathNameList);
        // Indexes the found entities by path name. If two entities share a path name, the later
        // one replaces the earlier.
        Map<String, ExternalGroupEntity> exGrpNameAndEnMap = new HashMap<>();
        exGrpEnList.forEach(tmpExGrp -> {
            ExternalGroupEntity entity = exGrpNameAndEnMap.put(tmpExGrp.getPathName(), tmpExGrp);
        });

        // to be delete list.
        List<ExternalGroupEntity> toBeDel = new ArrayList<>();
        List<GroupResultObj> successList = new ArrayList<>();
        List<GroupResultObj> failList = new ArrayList<>();
        pathNameList.forEach(name -> {
            GroupResultObj groupResultObj = new GroupResultObj();
            groupResultObj.setGroupName(name);
            // Each name is checked against what the database returned, not against the request, so
            // unknown names never reach the delete lists.
            if (exGrpNameAndEnMap.containsKey(name)) {
                toBeDel.add(exGrpNameAndEnMap.get(name));
                successList.add(groupResultObj);
            } else {
                groupResultObj.setResult(MessageUtil.getMessage(
                    "publicinfocode.specified.object.not.exist.0x00c8003e"));
                failList.add(groupResultObj);
            }
        });

        // 1. Database operation
        if (!CollectionUtil.isCollectionEmpty(toBeDel)) {
            // exGrpEnList cannot be empty here, because toBeDel was filled from it. That makes
            // get(0) below valid, and the cache is refreshed for the server of that first found
            // entity.
            LOGGER.info("To be delete group size: {}.", toBeDel.size());
            // The delete is given the full requested name list within the tenant, and it runs only
            // when at least one name was found.
            externalGroupDao.deleteGroupByPathName(tenantId, pathNameList);

            // 2. send dmq message
            ExternalGroupUtil.updateExternalGroupCacheAndDmq(tenantId, exGrpEnList.get(0).getLdapServerId(),
                externalGroupDao);
            // Tells the LDAP manager which path names were deleted, using the entities actually
            // found rather than the raw request.
            SendDmqUtil.sendLdapMgrDmq("ExternalGroupDelete", null,
                toBeDel.stream().map(ExternalGroupEntity::getPathName).collect(Collectors.toList()), tenantId);

            // 3. send IAE dmq message
            List<IAECommonModel> data = new ArrayList<>();
            toBeDel.forEach(tmpPath -> data.add(new IAECommonModel(tmpPath.getId(), tmpPath.convertToJson())));
            // Deleted entities go in the last data slot while the added slot stays null, which is
            // the reverse of addGroup.
            IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", tenantId, null, null, data);
        }

        // result assemble
        BatchOperaOutput batchOperaOutput = new BatchOperaOutput();
        batchOperaOutput.setSuccessList(successList);
        batchOperaOutput.setFailList(failList);
        return batchOperaOutput;
    }

    /**
     * Returns one page of stored groups plus the total that matches the escaped keyword. When no
     * server matches, it throws nothing and returns an output with only the page index and size
     * set, with no group list and no total.
     */
    @Override
    public QueryGroupOutput querySyncGroup(final String tenantId, final QueryGroupSyncInput queryGroupSyncInput)
        throws DataAccessException {
        String ldapId = queryGroupSyncInput.getLdapServerId();
        String keyWord = getKeyword(queryGroupSyncInput.getKeyword());
        int pageIndex = queryGroupSyncInput.getPageIndex();
        int pageSize = queryGroupSyncInput.getPageSize();
        List<LdapServerEntity> ldapServerEns = ldapServerDao.findLdapServerByTenantIdAndLdapId(tenantId, ldapId);
        QueryGroupOutput queryGroupOutput = new QueryGroupOutput();
        queryGroupOutput.setPageIndex(pageIndex);
        queryGroupOutput.setPageSize(pageSize);
        if (!CollectionUtil.isCollectionEmpty(ldapServerEns)) {
            List<ExternalGroupEntity> exGroupEnList = externalGroupDao.getGroupByPage(tenantId, ldapId, pageIndex,
                pageSize, keyWord);
            LOGGER.info("Exist group size: {}", exGroupEnList.size());
            queryGroupOutput.setGroupInfoObjList(ExGroupServiceParaConvertUtil.convertToLdapGroupList(exGroupEnList));
            // The count uses the same keyword pattern as the page query, so the total agrees with
            // the filter.
            queryGroupOutput.setTotalRecords(externalGroupDao.count(tenantId, ldapId, keyWord));
        }
        return queryGroupOutput;
    }

    @Override
    public List<GroupInfoObj> querySyncGroup4Internal(final String tenantId, final List<String> pathNameOrIdList,
        final String queryType) throws DataAccessException {
        List<ExternalGroupEntity> entityList = new ArrayList<>();
        // A queryType of "1" looks the list up by path name and "0" looks it up by path id. Any
        // other value leaves entityList empty, so an empty list is returned.
        if ("1".equals(queryType)) {
            entityList = externalGroupDao.getGroupByTenantIdAndPathName(tenantId, pathNameOrIdList);
        } else if ("0".equals(queryType)) {
            entityList = externalGroupDao.getGroupByTenantIdAndPathId(tenantId, pathNameOrIdList);
        }
        LOGGER.info("entityList: {}", entityList.size());
        return entityList.stream().map(ExGroupServiceParaConvertUtil::convertToGroupInfoObj)
            .collect(Collectors.toList());
    }

    /**
     * Builds a LIKE pattern. It escapes underscore and percent with a backslash so they match
     * literally, then wraps the result in percent signs. Example: "a_b" becomes "%a\_b%". An empty
     * keyword gives "%%", which matches every name.
     */
    private String getKeyword(final String keyword) {
        String keywordInfo;
        if (!StringUtil.isStringEmpty(keyword)) {
            keywordInfo = keyword.replace("_", "\\_");
            keywordInfo = keywordInfo.replace("%", "\\%");
            keywordInfo = "%" + keywordInfo + "%";
        } else {
            keywordInfo = "%%";
        }
        return keywordInfo;
    }

    /**
     * Queries the live LDAP server with the requested name and type, then combines the results
     * with the groups already stored for that server. Unlike addGroup, a missing server only logs
     * a warning and returns an empty list.
     */
    @Override
    public List<GroupInfoObj> searchGroup(final String tenantId, final SearchGroupInput searchGroupInput)
        throws DataAccessException, ValidatorException {
        LOGGER.info("searchGroup Input: {}", searchGroupInput);
        String ldapId = searchGroupInput.getLdapServerId();
        List<LdapServerEntity> ldapServerEns = ldapServerDao.findLdapServerByTenantIdAndLdapId(tenantId, ldapId);
        if (!CollectionUtil.isCollectionEmpty(ldapServerEns)) {
            LdapServerEntity ldapServerEn = getLdapServerEntity(tenantId, ldapServerEns);
            List<LdapGroup> ldapGroups = SearchGroupUtil.searchGroupFromLdapServer(tenantId,
                searchGroupInput.getGroupName(), searchGroupInput.getGroupType(), ldapServerEn);
            // This lookup takes only ldapId. The tenant check comes from the server lookup above,
            // which must have matched tenantId to reach this line.
            List<ExternalGroupEntity> exGroupEnList = externalGroupDao.getGroupByLdapId(ldapId);
            LOGGER.info("Ldap group size: {}, Exist group size: {}", ldapGroups.size(), exGroupEnList.size());
            return ExGroupServiceParaConvertUtil.convertToLdapGroupList(ldapId, ldapGroups, exGroupEnList);
        }
        LOGGER.warn("Ldap Server is not exist: {}", ldapId);
        return Collections.emptyList();
    }

    /**
     * Uses the first matching server and chooses the address to connect to from its connection
     * status. Status 1 or 3 gives the primary IP and 2 gives the secondary IP. Any other status
     * falls back to a live connection test, whose returned address is used as it is.
     */
    private LdapServerEntity getLdapServerEntity(final String tenantId, final List<LdapServerEntity> ldapServerEns)
        throws ValidatorException {
        LdapServerEntity ldapServerEn = ldapServerEns.get(0);
        String ldapConnectIp = null;
        // status 1 or 3: primary reachable, 2: only secondary reachable, otherwise test the connection
        if (ldapServerEn.getConnectionStatus() == 1
            || ldapServerEn.getConnectionStatus() == 3) {
            ldapConnectIp = ldapServerEn.getIp();
        } else if (ldapServerEn.getConnectionStatus() == 2) {
            ldapConnectIp = ldapServerEn.getSecondaryIp();
        } else {
            ldapConnectIp = TestAdOrLdapConnectUtil.testLdapConnection(tenantId, ldapServerEn);
        }
        // Overwrites the entity's IP with the chosen address so that SearchGroupUtil connects
        // there. Example: for status 2 with secondary IP s, the returned entity's IP becomes s.
        // This changes the object the DAO returned.
        ldapServerEn.setIp(ldapConnectIp);
        return ldapServerEn;
    }
}
