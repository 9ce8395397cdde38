/*
 * Keeps the resource reference service in step with LDAP synchronization: it registers an
 * organization as referenced under a named source, and removes such references either from a
 * caller-built map or from the sync-range records of given LDAP servers. Reference names for
 * removal are the LDAP server id followed by the priority name, so both removal paths target
 * records named the same way. Two checks fetch DAO beans from BeanFactory on each call: one counts
 * remaining synced organization and account relations for a server, the other asks the user-group
 * validator whether the server's synced groups are in use.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceConditionDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceConditionDtos;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.account.servicecommspi.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.campus.accountservice.spi.baseservice.util.ResourceReferenceMgrApiUtil;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IOrgRelaLdapDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
import com.huawei.campus.usergroupmanager.service.util.ServiceParamValidatorUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 资源关联关系抽象
 *
 */
public final class ReferenceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ReferenceUtil.class);


    /**
     * Only static helpers are offered, so instances are blocked.
     */
    private ReferenceUtil() {
    }

    /**
     * 添加资源引用
     *
     * @param orgId 资源ID
     * @param dateSourceName 源名称
     */
    public static void addResourceReference(String orgId, String dateSourceName) {
        // Builds a single reference record marking orgId as in use by dateSourceName; the message
        // code and reference type 0 are passed through unchanged.
        ResourceReferenceInfoDto resourceReference = new ResourceReferenceInfoDto();
        // id
        String id = UUID.randomUUID().toString();
        // A fresh random id is drawn on every call, so calling twice with the same orgId and name
        // submits two records with different ids.
        resourceReference.setId(id);
        // resourceId
        resourceReference.setResourceId(orgId);
        // referenceName
        resourceReference.setReferenceName(dateSourceName);
        // isReference
        resourceReference.setReference(true);
        // messageCode
        resourceReference.setMessageCode("publicinfocode.object.in.use.0x00c8001a");
        // 引用范围
        resourceReference.setReferenceType(0);
        // The save API takes a container of records, so the one record is wrapped in a list and
        // then in the DTO holder.
        List<ResourceReferenceInfoDto> resourceReferenceList = new ArrayList<>();
        resourceReferenceList.add(resourceReference);

        ResourceReferenceInfoDtos resourceReferenceDtos = new ResourceReferenceInfoDtos();
        resourceReferenceDtos.setResourceReferenceInfoDtosList(resourceReferenceList);
        ResourceReferenceMgrApiUtil.saveResourceReferences(resourceReferenceDtos);

        LOGGER.info("AddResourceReference susscessfully.");
    }

    /**
     * 删除资源引用
     *
     * @param orgIdAndLdapServerNameMap key:ldapServerId+priorityName
     *                                  value:资源ID
     */
    public static void delResourceReferenceByResIdAndName(Map<String, String> orgIdAndLdapServerNameMap) {
        ResourceReferenceConditionDtos dtos = new ResourceReferenceConditionDtos();
        List<ResourceReferenceConditionDto> list = new ArrayList<>();
        // Each entry becomes one delete condition, with the value as resource id and the key as
        // reference name; an empty map still leads to a delete call carrying an empty list.
        for (Map.Entry<String, String> tmpEntry : orgIdAndLdapServerNameMap.entrySet()) {
            ResourceReferenceConditionDto dto = new ResourceReferenceConditionDto();
            dto.setResourceId(tmpEntry.getValue());
            dto.setReferenceName(tmpEntry.getKey());
            list.add(dto);
        }
        dtos.setResourceReferenceConditionDtoList(list);
        ResourceReferenceMgrApiUtil.deleteResourceReByResIdAndName(dtos);
        LOGGER.info("DelResourceReference  susscessfully.");
    }

    /**
     * 根据LDAP服务器删除引用
     *
     * @param orgIdAndLdapServerNameMap 同步配置相关信息，key:ldapServerId+priorityName
     *                                  value:资源ID
     * @param toDeleteList 需要删除引用的LDAP服务器ID列表
     * @throws DataAccessException 查询错误 转换为内部错误
     */
    public static void delResourceReferenceByLdapServerIds(Map<String, String> orgIdAndLdapServerNameMap,
        List<String> toDeleteList) throws DataAccessException {
        // References from the map are removed first, then those found through the sync ranges of
        // the listed servers; a DataAccessException from the sync-range query propagates after the
        // first delete has already been sent.
        delResourceReferenceByResIdAndName(orgIdAndLdapServerNameMap);
        delResourceReferenceByLdapServerIdsForSyncRange(toDeleteList);
    }

    /**
     * 根据LDAP服务器ID对同步范围关系进行删除
     *
     * @param toDeleteList 需要删除引用的LDAP服务器ID列表
     * @throws DataAccessException 查询错误 转换为内部错误
     */
    private static void delResourceReferenceByLdapServerIdsForSyncRange(List<String> toDeleteList)
        throws DataAccessException {
        // 查询该ldapServerId相关的优先名称和组织ID后进行删除该引用
        ISyncRangeDao iSyncRangeDao = BeanFactory.getBean(ISyncRangeDao.class);
        // With an empty server list neither the query nor the delete call is made.
        if (!CollectionUtil.isCollectionEmpty(toDeleteList)) {
            List<LdapOrgAssociationEntity>
                    ldapOrgAssociationEntities = iSyncRangeDao.querySyncRangeByLdapIds(toDeleteList);

            ResourceReferenceConditionDtos dtos = new ResourceReferenceConditionDtos();
            List<ResourceReferenceConditionDto> list = new ArrayList<>();
            for (LdapOrgAssociationEntity e : ldapOrgAssociationEntities) {
                ResourceReferenceConditionDto dto = new ResourceReferenceConditionDto();
                dto.setResourceId(e.getOrganizationId());
                // Rebuilds the name in the same ldapServerId+priorityName form as the map keys:
                // server id s1 with priority name HR gives s1HR, paired with the range's
                // organization id.
                dto.setReferenceName(e.getLdapServerId() + e.getPriorityName());
                list.add(dto);
            }
            dtos.setResourceReferenceConditionDtoList(list);
            // All conditions for all listed servers go out in one delete call.
            ResourceReferenceMgrApiUtil.deleteResourceReByResIdAndName(dtos);
        }
    }

    /**
     * 该服务器中是否还有同步用户和用户组
     *
     * @param ldapServerId LDAP服务器ID
     * @throws DataAccessException 转换为内部错误
     * @return 查询映射关系数为0则返回true
     */
    public static boolean hasSyncOrgAndAccount(String ldapServerId) throws DataAccessException {
        IOrgRelaLdapDao iOrgRelaLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);
        int countOrg = iOrgRelaLdapDao.countByLdapIdForOrgRel(ldapServerId);

        IAccountRelaLdapDao iAccountRelaLdapDao = BeanFactory.getBean(IAccountRelaLdapDao.class);
        int countAccount = iAccountRelaLdapDao.countByLdapIdForAccountRel(ldapServerId);

        // Returns true only when both counts are zero, meaning no synced organization or account
        // relations remain; 3 organizations and 0 accounts gives false.
        return countOrg == 0 && countAccount == 0;
    }

    /**
     * 根据ldapServerId获取LDAP服务器同步的组织是否被使用
     *
     * @param ldapServerId LDAP服务器ID
     * @return 组织使用情况，true-有被使用组织， false-组织未被使用
     */
    public static boolean checkOrgRelatedWithTimeFlow(String ldapServerId) {
        // Any DataAccessException, ValidatorException or BusinessException from the query or the
        // validation is taken as the organizations being in use and becomes true.
        try {
            // 查询该LDAP服务器已同步的组织
            List<String> orgIdList = ProcessOrgAccountUtil.querySyncedOldGroupByPage(ldapServerId);
            // 如果不含有组织，则直接返回
            if (CollectionUtil.isCollectionEmpty(orgIdList)) {
                LOGGER.warn("Org relation ldap list is empty, nothing to check.");
                // With no synced organizations there is nothing to be in use, so false is returned
                // without calling the validator.
                return false;
            }
            // 涉及组织个数
            LOGGER.info("Start. Total number of org to be checked: {}", orgIdList.size());
            HashMap<String, Boolean> groupIdReferMap = new HashMap<>();
            // Every organization id starts mapped to FALSE before the validator receives both the
            // id list and this map.
            orgIdList.forEach(id -> groupIdReferMap.put(id, Boolean.FALSE));
            // 校验用户组是否被使用
            ServiceParamValidatorUtil.validateUserGroupReference(orgIdList, groupIdReferMap);
            // Reaching here means validation finished without throwing, which is reported as not
            // in use.
            return false;
        } catch (DataAccessException | ValidatorException | BusinessException exception) {
            LOGGER.error("org in ldapServer {} is related!", ldapServerId);
            return true;
        }
    }
}
