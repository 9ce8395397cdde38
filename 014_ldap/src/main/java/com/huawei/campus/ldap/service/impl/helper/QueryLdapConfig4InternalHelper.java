/*
 * Builds the internal view of the AD or LDAP sync configuration for one tenant and server id. It
 * loads the matching server rows and turns them into config objects, using the caller's assigned
 * projects. It then reads schema, org, sync range, role mapping, filter DN, auth server and
 * external group count data for the same server ids and merges them into those objects. DAOs are
 * fetched from the Spring bean factory on each call, and no state is kept between calls. Every
 * lookup must finish before the construct steps, because those steps read the maps built earlier.
 */
package com.huawei.campus.ldap.service.impl.helper;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.ldap.dao.api.IExternalGroupDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.ExternalGroupCountEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.obj.LdapAuthServerObj;
import com.huawei.campus.ldap.model.obj.LdapOrgMappingObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.service.impl.util.ThirdAuthConfigConvertUtil;
import com.huawei.campus.ldap.service.utils.CommonThirdAuthParaUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.util.Pair;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Query Ad Or Ldap Sync Config Information For Internal
 *
 */
public final class QueryLdapConfig4InternalHelper {
    private static final Logger LOG = LoggerFactory.getLogger(QueryLdapConfig4InternalHelper.class);

    private QueryLdapConfig4InternalHelper() {
    }

    /**
     * Query Ad Or Ldap Sync Config Information For Internal
     *
     * @param queryConfigInput Ad Or Ldap Query Condition
     * @param assignedProjects Assigned Projects
     * @return Ldap List Information
     */
    public static QueryConfigOutput queryAdOrLdapConfig4Internal(QueryConfigInput queryConfigInput,
        AssignedProjectsEntity assignedProjects) {
        String tenantId = queryConfigInput.getTenantId();
        String id = queryConfigInput.getLdapServerId();
        ILdapServerDao ldapServerDao = SpringBeanFactory.getBean(ILdapServerDao.class);
        // ValidatorException and DataAccessException thrown by any DAO or converter below are
        // caught at the end and turned into a null return. Callers therefore see null both for a
        // failure and for "no server found".
        try {
            // get data from db
            List<LdapServerEntity> ldapServerEntityList = ldapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId,
                id);
            List<String> ldapIds = new ArrayList<>();
            // No matching rows gives null, not an output with an empty data list.
            if (CollectionUtil.isCollectionEmpty(ldapServerEntityList)) {
                LOG.info("ldapServerEntityList is null.");
                return null;
            }
            // ldapIds holds the id of each server row returned for this query. Every later lookup
            // is keyed by this list, so a server left out here gets no sub-configuration.
            for (LdapServerEntity ldapServerEntity : ldapServerEntityList) {
                ldapIds.add(ldapServerEntity.getId());
            }
            // Only the number of ids is logged, not the ids themselves.
            LOG.info("ldapIds. {}", ldapIds.size());

            // ldapServerEntityList转换为配置list
            List<QueryConfigObj> resList = CommonThirdAuthParaUtil.getQueryConfigObjList(ldapServerEntityList, tenantId,
                assignedProjects);

            // 根据用户可见的ldapId 转换 schema,org,syncrange,rolemapping,filterDn等信息
            Pair<Map<String, LdapSchemaMappingObj>, Map<String, LdapOrgMappingObj>> schemaAndOrgMappingPair =
                ThirdAuthConfigConvertUtil.getSchemaAndOrgMappingData(
                ldapIds);

            // Each Pair carries two maps: the first holds sync ranges (or role mappings in the
            // next call), and the second holds their filter conditions.
            Pair<Map<String, List<SyncRangeInput>>, Map<String, List<SyncFilterConditionInput>>> syncRangePair =
                ThirdAuthConfigConvertUtil.getSyncRangeData(ldapIds);

            Pair<Map<String, List<RoleMappingInput>>, Map<String, List<SyncFilterConditionInput>>> rolemappingPair =
                ThirdAuthConfigConvertUtil.getRoleMappingData(ldapIds);

            Map<String, List<LdapFilterDnEntity>> ldapFilterDnEntityMap =
                ThirdAuthConfigConvertUtil.getFilterDnData(ldapIds);

            // Starts as an empty map so that the auth-server construct step still receives a map
            // when the lookup is skipped.
            Map<String, List<LdapAuthServerObj>> ldapAuthServerObjMap = new HashMap<>();
            // 如果当前租户可见的LDAP认证服务器条数为空，将跳过相应Map的构造与转换过程
            if (!CollectionUtil.isCollectionEmpty(ldapIds)) {
                ldapAuthServerObjMap = ThirdAuthConfigConvertUtil.getLdapAuthServerData(ldapIds);
            }

            // 拼装组信息
            Map<String, Integer> ldapIdAndCountMap = new HashMap<>();
            IExternalGroupDao externalGroupDao = SpringBeanFactory.getBean(IExternalGroupDao.class);
            // Each count entity is put into the map under its server id, so a later entity with
            // the same id overwrites the earlier count. Servers with no returned entity get no
            // entry at all.
            List<ExternalGroupCountEntity> entities = externalGroupDao.countGroupByLdapServerId(tenantId, ldapIds);
            entities.forEach(tmpEn ->
                   ldapIdAndCountMap.put(tmpEn.getLdapServerId(), tmpEn.getExternalGroupCount())
            );


            // 设置filter
            ThirdAuthConfigConvertUtil.constructQueryConfigObj(resList, schemaAndOrgMappingPair,
                syncRangePair,
                rolemappingPair, ldapFilterDnEntityMap);

            // 设置 ldap auth server
            ThirdAuthConfigConvertUtil.constructQueryConfigObj4LdapAuth(resList, ldapAuthServerObjMap);

            // 设置ldap对应组数量
            ThirdAuthConfigConvertUtil.constructQueryConfigObj4ExGrp(resList, ldapIdAndCountMap);

            QueryConfigOutput queryConfigOutput = new QueryConfigOutput();
            // Error code "0" with an empty message is what this method sets on the success path.
            queryConfigOutput.setErrCode("0");
            queryConfigOutput.setErrMsg("");
            queryConfigOutput.setData(resList);
            return queryConfigOutput;

        } catch (ValidatorException e) {
            LOG.error("Exception happens.{}", e);
            return null;
        } catch (DataAccessException e) {
            LOG.error("Exception happens.{}", e);
            return null;
        }
    }
}
