/*
 * Reconciles one account data type against scLog records in three steps. Two static tables map
 * each type string to a save function that takes scLog models and a delete function that takes no
 * arguments. doFullSync first saves the scLog rows whose object ids the reconciliation DAO reports
 * as extra, then runs the type's delete function. It then pages through the business entities 1000
 * at a time, compares them using the class TYPE_CLASS gives for the type, and saves the latest
 * scLog rows for the ids found to differ. One save function serves both the add step and the
 * update step.
 */
package com.huawei.campus.iaereconciliation.service;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.iae.model.ScLogModel;
import com.huawei.campus.iae.sc.ScLogService;
import com.huawei.campus.iaereconciliation.dao.IaeReconciliationDao;
import com.huawei.campus.iaereconciliation.entity.IaeReconciliationEntity;
import com.huawei.campus.iaereconciliation.model.IScSyncService;
import com.huawei.campus.iaereconciliation.model.ISyncService;
import com.huawei.campus.iaereconciliation.model.IaeSyncConstants;
import com.huawei.campus.iaereconciliation.util.IaeReconciliationUtil;
import com.huawei.campus.iaereconciliation.util.ScSyncExternalGroupUtil;
import com.huawei.campus.iaereconciliation.util.ScSyncServiceUtil;
import com.huawei.campus.iaereconciliation.util.ScSyncUserPolicyUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ScUserManagerSyncService
 *
 */
public final class ScUserManagerSyncService {

    private static final Logger log = LoggerFactory.getLogger(ScUserManagerSyncService.class);

    /**
     * doFullSync calls get on both maps without a check, so a type missing from either one ends in
     * a NullPointerException.
     */
    private static final Map<String, IScSyncService<List<ScLogModel>>> SAVE_FUNCTIONS = new HashMap<>();

    /**
     * Holds the same fourteen type keys as SAVE_FUNCTIONS; these functions' sync takes no
     * arguments.
     */
    private static final Map<String, ISyncService> DELETE_FUNCTIONS = new HashMap<>();

    // static代码块初始化SAVE_FUNCTIONS和DELETE_FUNCTIONS保存各类型对应的保存和删除方法
    static {
        // Each type is registered in both maps below, so a new type needs an entry in each.
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USER_USER", ScSyncServiceUtil::saveOrUpdateUser);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USERGROUP", ScSyncServiceUtil::saveOrUpdateUserGroup);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USER_PWD_HISTORY", ScSyncServiceUtil::saveOrUpdatePwdHistory);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USER_MAC", ScSyncServiceUtil::saveOrUpdateMac);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ROLE", ScSyncServiceUtil::saveOrUpdateRole);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_POLICY", ScSyncServiceUtil::saveOrUpdateGuestPolicy);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_FIELD", ScSyncServiceUtil::saveOrUpdateGuestField);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM", ScSyncServiceUtil::saveOrUpdateGuestFieldEnum);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_ADMIN", ScSyncServiceUtil::saveOrUpdateGuestAdmin);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY", ScSyncUserPolicyUtil::saveOrUpdateUserPolicy);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND", ScSyncUserPolicyUtil::saveOrUpdateUserPolicyBind);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC", ScSyncServiceUtil::saveOrUpdateMacPolicy);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY", ScSyncServiceUtil::saveOrUpdateTimeFlowPolicy);
        SAVE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", ScSyncExternalGroupUtil::saveOrUpdateExternalGroup);

        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USER_USER", ScSyncServiceUtil::delUser);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USERGROUP", ScSyncServiceUtil::delUserGroup);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USER_PWD_HISTORY", ScSyncServiceUtil::delPwdHistory);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_USER_MAC", ScSyncServiceUtil::delMac);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ROLE", ScSyncServiceUtil::delUserRole);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_POLICY", ScSyncServiceUtil::delGuestPolicy);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_FIELD", ScSyncServiceUtil::delGuestField);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_FIELD_ENUM", ScSyncServiceUtil::delGuestFieldEnum);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_GUEST_ADMIN", ScSyncServiceUtil::delGuestAdmin);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY", ScSyncUserPolicyUtil::delUserPolicy);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_BIND", ScSyncUserPolicyUtil::delUserPolicyBind);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_ACCESS_USER_POLICY_MAC", ScSyncServiceUtil::delMacPolicy);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_TIME_FLOW_POLICY", ScSyncServiceUtil::delTimeFlowPolicy);
        DELETE_FUNCTIONS.put("IAE_TYPE_ACCOUNT_LDAP_EXTERNAL_GROUP", ScSyncExternalGroupUtil::delExternalGroup);
    }

    private ScUserManagerSyncService() {
    }

    /**
     * doFullSync
     *
     * @param iaeType iaeType
     * @throws BaseException BaseException
     */
    public static void doFullSync(String iaeType) throws BaseException {
        // The three steps run in sequence, and an exception in one step stops the steps after it.
        log.info("start full sync, type: {}", iaeType);

        // 根据差异的id查scLog表
        List<ScLogModel> iaeObjectsIsNotUsed = getScLogToAdd(iaeType);
        // --step 1: 同步数据到SC
        SAVE_FUNCTIONS.get(iaeType).sync(iaeObjectsIsNotUsed);

        // --step 2：删除数据
        DELETE_FUNCTIONS.get(iaeType).sync();

        // --step 3: 更新数据
        commonUpdateProcess(iaeType, IaeSyncConstants.TYPE_CLASS.get(iaeType));
    }

    private static List<ScLogModel> getScLogToAdd(String iaeType) throws BaseException {
        // Starts empty, so the save function still runs, with no rows, when the DAO reports no
        // extra ids.
        List<ScLogModel> scLogToAdd = new ArrayList<>();
        // 获取scLog对比后差异多出来的数据
        List<IaeReconciliationEntity> iaeReconciliationEntities = IaeReconciliationDao.getInstance()
                .getScDataToAdd(iaeType);

        if (!CollectionUtil.isCollectionEmpty(iaeReconciliationEntities)) {
            // Example: entities with object ids x1 and x2 give the list [x1, x2], which is queried
            // with the type to get their current scLog rows.
            List<String> addIds = iaeReconciliationEntities.stream().map(IaeReconciliationEntity::getObjectId)
                    .collect(Collectors.toList());

            // 根据objectIds到scLog表里面获取最新的数据
            ScLogService scService = SpringBeanFactory.getBean(ScLogService.class);
            // The Spring bean is looked up here only when there are ids to query.
            scLogToAdd = scService.queryScLogByObjectIds(addIds, iaeType);
        }

        return scLogToAdd;
    }

    // 每次获取1000条数据对比，分批获取数据
    private static <T> void commonUpdateProcess(String iaeType, Class<T> tClass) throws BaseException {
        log.info("full sync update start, type: {}", iaeType);
        // Pages are numbered from 1, with a fixed size of 1000 rows.
        int pageIndex = 1;
        int pageSize = 1000;
        while (true) {
            // 分批次获取业务的数据用于对比
            List<?> iaeObjects = IaeReconciliationUtil.getBusinessEntities(iaeType, pageIndex, pageSize);
            // Both lists are new for each page and filled by computeDifferentIdsAndEntities;
            // differentIds drives the scLog query below.
            List<Object> iaeObjectsIsNotUsed = new ArrayList<>();
            List<String> differentIds = new ArrayList<>();

            // 对比出差异的iae数据
            IaeReconciliationUtil.computeDifferentIdsAndEntities(iaeObjects, tClass, iaeObjectsIsNotUsed, differentIds);

            // 根据objectIds到scLog表里面获取最新的数据
            ScLogService scService = SpringBeanFactory.getBean(ScLogService.class);
            // 差异的数据列表到iaeReconciliationEntities
            List<ScLogModel> iaeReconciliationEntities = scService.queryScLogByObjectIds(differentIds, iaeType);

            // 同步更新数据
            SAVE_FUNCTIONS.get(iaeType).sync(iaeReconciliationEntities);

            // The loop ends on the first short page. Example: 2500 entities give pages of 1000,
            // 1000 and 500, and the third page ends it; with exactly 2000, a fourth, empty page is
            // fetched before it stops.
            if (iaeObjects.size() < pageSize) {
                break;
            }
            pageIndex++;
        }
    }
}
