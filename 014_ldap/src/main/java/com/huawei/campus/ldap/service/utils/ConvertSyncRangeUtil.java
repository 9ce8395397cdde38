/*
 * Helpers for LDAP sync range settings. One reads a server's stored filter conditions and appends
 * them to a caller's list as input objects. The other two resolve destination user-group IDs into
 * the groups' full path names through the user group service, with one batch request per call. The
 * DAO is fetched from the bean factory and the group service from its singleton accessor on each
 * call, so nothing is kept between calls.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.BatchGetUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.UserGroupOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;

/**
 * 同步范围转换工具类
 */
public final class ConvertSyncRangeUtil {
    
    private ConvertSyncRangeUtil() {
    }
    
    /**
     * 组织同步ldap条件
     * @param ldapServerId String
     * @param syncFilterCondition List<SyncFilterConditionInput> 
     * @throws ValidatorException
     * @throws DataAccessException
     */
    public static void constructorLdapSyncCondi(String ldapServerId,
        List<SyncFilterConditionInput> syncFilterCondition) throws ValidatorException, DataAccessException {
        // Results are appended to syncFilterCondition, which must be a non-null, mutable list.
        // Existing entries stay and none are removed, so calling twice with the same list
        // duplicates the conditions.
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        List<LdapSynCondiEntity> filterTemp = iLdapSynCondiDao.querySynCondiByLdapId(ldapServerId);
        // A null or empty query result leaves the caller's list unchanged.
        if (null != filterTemp && !filterTemp.isEmpty()) {
            for (LdapSynCondiEntity temp : filterTemp) {
                SyncFilterConditionInput tempInput = new SyncFilterConditionInput();
                tempInput.setId(temp.getId());
                tempInput.setLdapServerId(temp.getLdapServerId());
                tempInput.setAttribute(temp.getAttribute());
                tempInput.setRelation(temp.getRelation());
                tempInput.setCondiValue(temp.getCondiValue());
                tempInput.setRelateType(temp.getRelateType());
                syncFilterCondition.add(tempInput);
            }
        }
    }
    
    /**
     * 配置目标租户后，根据逻辑目录数据库id转换其在数据库对应的中文路径名称
     * @param destUserOrganizationId String
     * @param tenantId String
     * @return String
     * @throws ValidatorException 
     */
    public static String transferDestUserOrganizationId(String destUserOrganizationId, String tenantId)
        throws ValidatorException {
        // Looks up one group ID within the tenant by sending a one-element ID list.
        UsergroupService usergroupService = UsergroupService.getInstance();
        BatchGetUserGroupInput userGroupInput = new BatchGetUserGroupInput();
        userGroupInput.setTenantId(tenantId);
        List<String> userGroupIdList = new ArrayList<String>();
        userGroupIdList.add(destUserOrganizationId);
        userGroupInput.setUserGroupIdList(userGroupIdList);
        List<UserGroupOutput> resultList = null;
        try {
            resultList = usergroupService.getGroupsByIds(userGroupInput, null);
        }
        catch (DataAccessException e) {
            // A data access failure is rethrown as a ValidatorException with a fixed message code,
            // and the original exception is not attached.
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // Returns the first matching group's full path name, or null when nothing matches, so
        // callers must handle null for an ID with no group.
        if (!CollectionUtil.isCollectionEmpty(resultList)) {
            return resultList.get(0).getFullPathName();
        }
        else {
            return null;
        }
    }
    
    /**
     * 配置目标租户后，根据逻辑目录数据库id转换其在数据库对应的中文路径名称
     * @param tempLoaeList List<SyncRangeInput>
     * @param tenantId String
     * @throws DataAccessException 
     */
    public static void transferDestUserOrganizationIds(List<SyncRangeInput> tempLoaeList, String tenantId)
        throws DataAccessException {
        // Null or empty input returns at once without calling the service.
        if (CollectionUtil.isCollectionEmpty(tempLoaeList)) {
            return;
        }
        UsergroupService usergroupService = UsergroupService.getInstance();
        BatchGetUserGroupInput userGroupInput = new BatchGetUserGroupInput();
        userGroupInput.setTenantId(tenantId);
        List<String> userGroupIdList = new ArrayList<String>();
        // Every destination ID, duplicates included, goes into one batch request.
        for (SyncRangeInput entity : tempLoaeList) {
            userGroupIdList.add(entity.getDestUserOrganizationId());
        }
        userGroupInput.setUserGroupIdList(userGroupIdList);
        List<UserGroupOutput> resultList = usergroupService.getGroupsByIds(userGroupInput, null);
        if (!CollectionUtil.isCollectionEmpty(resultList) && !CollectionUtil.isCollectionEmpty(tempLoaeList)) {
            // Matches each range to the returned groups by ID in a nested scan. A range whose ID
            // has no match keeps its current destination name, and ranges sharing an ID all
            // receive the same name.
            for (SyncRangeInput loae : tempLoaeList) {
                for (UserGroupOutput output : resultList) {
                    if (loae.getDestUserOrganizationId().equals(output.getId())) {
                        loae.setDestUserOrganizationName(output.getFullPathName());
                    }
                }
            }
        }
    }
}
