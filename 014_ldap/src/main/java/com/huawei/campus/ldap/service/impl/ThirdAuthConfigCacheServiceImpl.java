/*
 * Rebuilds a tenant's directory server configuration as a QueryConfigOutput from the in-memory
 * server cache. queryAdOrLdapConfigFromCache fetches the cache entry by server id.
 * convertToQueryConfigOutput then fills one ThirdAuthObj from the cached parts: connection
 * parameters, admin credentials, sync type settings, schema and organization mappings, sync
 * ranges, role mappings and the DN filter. The helpers copy bean properties and then set the
 * fields whose names differ, and the nested filter conditions of ranges and role mappings go
 * through one shared converter. A missing entry or a tenant mismatch returns null instead of
 * throwing.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.cache.internal.interfaces.ICacheBasic;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.cache.entity.LdapServerCacheEntity;
import com.huawei.campus.ldap.dao.entity.LdapCertificateEntity;
import com.huawei.campus.ldap.dao.entity.LdapFilterDnEntity;
import com.huawei.campus.ldap.dao.entity.LdapRoleMappingWithCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.dao.entity.LdapSyncRangeWithCondiEntity;
import com.huawei.campus.ldap.model.api.IThirdAuthConfigCacheService;
import com.huawei.campus.ldap.model.dto.AdAdvancedParaObj;
import com.huawei.campus.ldap.model.dto.AdvancedParaObj;
import com.huawei.campus.ldap.model.dto.BasicParaObj;
import com.huawei.campus.ldap.model.dto.ConnectParaObj;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.SyncTypeParaObj;
import com.huawei.campus.ldap.model.dto.ThirdAuthObj;
import com.huawei.campus.ldap.model.input.RoleMappingInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.obj.LdapOrgMappingObj;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.model.output.QueryLdapFilterDNOutModel;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.ParaPresetUtil;
import com.huawei.campus.ldap.service.utils.ThirdAuthParaUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * ThirdAuthConfigCacheService 实现类
 */
@Service
public class ThirdAuthConfigCacheServiceImpl implements IThirdAuthConfigCacheService {
    private static final Logger LOGGER = LoggerFactory.getLogger(ThirdAuthConfigCacheServiceImpl.class);

    /**
     * Throws only when the cache service itself is unavailable. An unknown server id reaches the
     * converter as a null entry and gives a null result.
     */
    @Override
    public QueryConfigOutput queryAdOrLdapConfigFromCache(String tenantId, String ldapServerId)
            throws ValidatorException {
        // 从内存缓存获取数据
        ICacheBasic<String, LdapServerCacheEntity> ldapCacheService = LdapServerCacheUtil.getLdapCacheService();
        if (ldapCacheService == null) {
            LOGGER.error("ldapCacheService is null");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        LdapServerCacheEntity cacheEntity = ldapCacheService.get(ldapServerId);
        return convertToQueryConfigOutput(tenantId, cacheEntity);
    }

    /**
     * Returns null for a missing entry, an entry without a server entity, or a tenant mismatch. A
     * non-null result always holds exactly one QueryConfigObj.
     */
    private QueryConfigOutput convertToQueryConfigOutput(String tenantId,
            LdapServerCacheEntity cacheEntity) {
        if (cacheEntity == null || cacheEntity.getLdapServerEntity() == null) {
            LOGGER.error("cacheEntity is null.");
            return null;
        }
        LdapServerEntity ldapServerEntity = cacheEntity.getLdapServerEntity();
        // A null or empty tenantId skips the check, so the server is returned by id alone. For
        // example, tenantId "t1" with a server owned by "t2" returns null, while tenantId ""
        // returns the config.
        if (StringUtil.isNotEmpty(tenantId) && !tenantId.equals(ldapServerEntity.getTenantId())) {
            LOGGER.error("tenantId and ldapServerId are not matched.");
            return null;
        }
        ThirdAuthObj thirdAuthObj = new ThirdAuthObj();
        // 设置ID
        thirdAuthObj.setId(ldapServerEntity.getId());

        // 设置连接参数
        thirdAuthObj.setConnectObj(ThirdAuthParaUtil.convertToConnectParaObj(cacheEntity.getLdapServerEntity()));
        // 设置管理员信息
        setAdminAccount(cacheEntity.getLdapCertificateEntity(), thirdAuthObj);
        // 处理同步配置参数
        SyncTypeParaObj syncTypeParaObj = new SyncTypeParaObj();
        // Fills syncTypeParaObj in place from the server, scheduler, excluded-organization and
        // organization-mapping entries held in the cache.
        ParaPresetUtil.fulfillSyncTypeParaObj(syncTypeParaObj, ldapServerEntity,
                cacheEntity.getLdapSynchronizeSchedulerEntity(), cacheEntity.getNoSynLdapOrgEntity(),
                cacheEntity.getLdapOrgMappingEntity());
        thirdAuthObj.setSyncTypeParaObj(syncTypeParaObj);

        // 设置ldapSchemaMapping
        if (cacheEntity.getLdapSchemaMappingEntity() != null) {
            LdapSchemaMappingObj obj = new LdapSchemaMappingObj();
            // copyProperties takes the target first and the source second. The mapping object is
            // set only when the cache holds a mapping; otherwise the field stays unset.
            BeanUtil.copyProperties(obj, cacheEntity.getLdapSchemaMappingEntity());
            thirdAuthObj.setLdapSchemaMappingObj(obj);
        }

        // 设置ldap_organization_mapping
        if (cacheEntity.getLdapOrgMappingEntity() != null) {
            LdapOrgMappingObj obj = new LdapOrgMappingObj();
            BeanUtil.copyProperties(obj, cacheEntity.getLdapOrgMappingEntity());
            thirdAuthObj.setLdapOrgMappingObj(obj);
        }

        // Both list converters return an empty list, never null, when the cache has no entries.
        thirdAuthObj.setSyncRangeInputList(convertToSyncRangeInputList(cacheEntity.getLdapSyncRangeWithCondiEntitys()));

        thirdAuthObj.setRoleMappingInputList(convertToRoleMapList(cacheEntity.getLdapRoleMappingWithCondiEntitys()));

        // 设置ldap_filter_dn
        thirdAuthObj.setQueryLdapFilterDNOutModel(setLdapFilterDn(cacheEntity.getLdapFilterDnEntity(),
                ldapServerEntity));
        thirdAuthObj.setHasExternalGroup(cacheEntity.isHasExternalGroup());

        List<QueryConfigObj> data = new ArrayList<>();
        QueryConfigObj queryConfigObj = new QueryConfigObj();
        queryConfigObj.setThirdAuthObj(thirdAuthObj);
        data.add(queryConfigObj);
        QueryConfigOutput queryConfigOutput = new QueryConfigOutput();
        queryConfigOutput.setData(data);
        LOGGER.error("convertToQueryConfigOutput end.");
        return queryConfigOutput;
    }

    /**
     * Builds the DN filter view, or returns null when no filter is cached. sourceDn is stored as
     * one semicolon-separated string and split into a list; for example "OU=a;OU=b" becomes [OU=a,
     * OU=b], and "OU=a;" becomes [OU=a] because split drops trailing empty strings. Server name
     * and type are copied only when a server entity is given.
     */
    private QueryLdapFilterDNOutModel setLdapFilterDn(LdapFilterDnEntity ldapFilterDnEntity,
            LdapServerEntity ldapServerEntity) {
        if (ldapFilterDnEntity == null) {
            return null;
        }
        QueryLdapFilterDNOutModel filterDNOutModel = new QueryLdapFilterDNOutModel();

        filterDNOutModel.setFilterType(ldapFilterDnEntity.getType());
        if (StringUtil.isNotEmpty(ldapFilterDnEntity.getSourceDn())) {
            // filterDN用;分割处理
            filterDNOutModel.setSourceDn(
                    new ArrayList<>(Arrays.asList(ldapFilterDnEntity.getSourceDn().split(";"))));
        }
        if (ldapServerEntity != null) {
            filterDNOutModel.setServerName(ldapServerEntity.getServiceName());
            filterDNOutModel.setType(ldapServerEntity.getType());
        }

        return filterDNOutModel;
    }

    /**
     * 重新设置管理员信息
     *
     * @param ldapCertificateEntity 入参证书信息的实体
     * @param thirdAuthObj 传出参数ThirdAuthObj
     */
    private void setAdminAccount(LdapCertificateEntity ldapCertificateEntity, ThirdAuthObj thirdAuthObj) {
        // Reads the connect object already set on thirdAuthObj, so it must run after
        // setConnectObj. With no certificate entity, nothing changes.
        if (ldapCertificateEntity == null) {
            LOGGER.error("ldapCertificateEntity is null.");
            return;
        }
        ConnectParaObj connectObj = thirdAuthObj.getConnectObj();
        BasicParaObj basicParaObj = connectObj.getBasicParaObj();
        AdvancedParaObj advancedParaObj = connectObj.getAdvancedParaObj();
        // getType() is checked for null before the comparison with 1, because unboxing a null
        // Integer would throw. Credentials are written only for type 1 when AD advanced parameters
        // are present.
        if (basicParaObj != null && basicParaObj.getType() != null && basicParaObj.getType() == 1
                && advancedParaObj != null) {
            AdAdvancedParaObj adAdvancedParaObj = advancedParaObj.getAdAdvancedParaObj();
            if (adAdvancedParaObj != null) {
                adAdvancedParaObj.setAdminUsername(ldapCertificateEntity.getAdminUsername());
                // The password is copied in its stored encrypted form; nothing is decrypted here.
                adAdvancedParaObj.setEncryptAdminPassword(ldapCertificateEntity.getEncryptAdminPassword());
                paramSetPort(ldapCertificateEntity, adAdvancedParaObj);
            }
        }
    }

    /**
     * Copies the port only when the certificate has one, converting it with Integer.valueOf;
     * otherwise the existing port is kept.
     */
    private void paramSetPort(LdapCertificateEntity ldapCertificateEntity, AdAdvancedParaObj adAdvancedParaObj) {
        if (ldapCertificateEntity.getPort() != null) {
            adAdvancedParaObj.setPort(Integer.valueOf(ldapCertificateEntity.getPort()));
        }
    }

    /**
     * Copies matching properties from each range entity, then sets the fields whose names differ:
     * sourceDn to sourceOuDn, organizationId to destUserOrganizationId, and priorityName to name.
     * The input order is kept, and null or empty input gives an empty list.
     */
    private List<SyncRangeInput> convertToSyncRangeInputList(List<LdapSyncRangeWithCondiEntity> syncRangeList) {
        List<SyncRangeInput> syncRangeInputs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(syncRangeList)) {
            for (LdapSyncRangeWithCondiEntity tmp : syncRangeList) {
                SyncRangeInput syncRangeInput = new SyncRangeInput();
                BeanUtil.copyProperties(syncRangeInput, tmp);
                // 补充不符合的映射关系
                syncRangeInput.setSourceOuDn(tmp.getSourceDn());
                syncRangeInput.setDestUserOrganizationId(tmp.getOrganizationId());
                syncRangeInput.setName(tmp.getPriorityName());

                // Nested conditions go through the same converter that role mappings use.
                syncRangeInput.setSyncFilterCondition(convertToSyncFilterCondiInput(tmp.getLdapSynCondiEntityList()));
                syncRangeInputs.add(syncRangeInput);
            }
        }
        return syncRangeInputs;
    }

    /**
     * Follows the same pattern as the range converter but renames no fields: a property copy plus
     * the converted conditions, with input order kept.
     */
    private List<RoleMappingInput> convertToRoleMapList(List<LdapRoleMappingWithCondiEntity> roleMappingList) {
        List<RoleMappingInput> roleMappingInputs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(roleMappingList)) {
            for (LdapRoleMappingWithCondiEntity tmp : roleMappingList) {
                RoleMappingInput roleMappingInput = new RoleMappingInput();
                BeanUtil.copyProperties(roleMappingInput, tmp);
                roleMappingInput.setSyncFilterCondition(convertToSyncFilterCondiInput(tmp.getLdapSynCondiEntityList()));
                roleMappingInputs.add(roleMappingInput);
            }
        }
        return roleMappingInputs;
    }

    /**
     * Makes one property copy per condition entity, in input order. Null or empty input gives an
     * empty list, so callers never set a null condition list.
     */
    private List<SyncFilterConditionInput> convertToSyncFilterCondiInput(List<LdapSynCondiEntity> synCondiEntityList) {
        List<SyncFilterConditionInput> syncFilterConditionInputs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(synCondiEntityList)) {
            for (LdapSynCondiEntity entity : synCondiEntityList) {
                SyncFilterConditionInput syncFilterCondiInput = new SyncFilterConditionInput();
                BeanUtil.copyProperties(syncFilterCondiInput, entity);
                syncFilterConditionInputs.add(syncFilterCondiInput);
            }
        }
        return syncFilterConditionInputs;
    }
}
