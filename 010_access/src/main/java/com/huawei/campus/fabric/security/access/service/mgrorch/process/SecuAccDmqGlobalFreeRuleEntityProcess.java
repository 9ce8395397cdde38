/*
 * Keeps the locally stored global free rule record and the edge-device links to it in step with
 * free rule messages. The public entry dispatches on the message's operation type. Add inserts a
 * record built from the message. Delete unlinks the stored rule's sites and removes the record.
 * Any other type re-links sites when the site list changed, then overwrites the record. Delete and
 * update read the stored record first, because the site ids to unlink come from it and not from
 * the message.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.GlobalFreeRuleEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDaoUtil;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.GlobalFreeRuleDao;
import com.huawei.campus.profile.common.dmq.FreeRuleDmq;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashSet;

/**
 * Acl entity process
 *
 */
public final class SecuAccDmqGlobalFreeRuleEntityProcess {
    private static final Logger log = LoggerFactory.getLogger(SecuAccDmqGlobalFreeRuleEntityProcess.class);

    /**
     * Shared DAO used for insert, update, delete and the lookup before a delete.
     */
    private static final GlobalFreeRuleDao GLOBAL_FREE_RULE_DAO = new GlobalFreeRuleDao();

    /**
     * No instances: every member is static.
     */
    private SecuAccDmqGlobalFreeRuleEntityProcess() {

    }

    /**
     * Update global free rule entity and local database corresponding relation
     *
     * @param globalFreeRuleDmqInfo          global free rule dmq message
     * @throws BaseException if the database operation fails
     */
    public static void updateGlobalFreeRuleEntityAndEdgeDevRelation(FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo)
            throws BaseException {
        // A null message is ignored with no log and no write.
        if (globalFreeRuleDmqInfo == null) {
            return;
        }
        // Only add and delete are matched explicitly. Every other operation type, including a null
        // type, takes the update path.
        FreeRuleDmq.FreeRuleMsg.OperationType profileOperationType = globalFreeRuleDmqInfo.getOperType();
        if (FreeRuleDmq.FreeRuleMsg.OperationType.add.equals(profileOperationType)) {
            insertNewGlobalFreeRuleEntity(globalFreeRuleDmqInfo);
        } else if (FreeRuleDmq.FreeRuleMsg.OperationType.delete.equals(profileOperationType)) {
            // The stored record is read first because its site ids, not the message's, decide
            // which edge devices are unlinked.
            GlobalFreeRuleEntity needToDeleteGlobalFreeRule = GLOBAL_FREE_RULE_DAO
                    .queryById(globalFreeRuleDmqInfo.getFreeRuleId());
            // A delete for a rule not stored locally is logged and dropped, leaving edge devices
            // untouched.
            if (needToDeleteGlobalFreeRule == null) {
                log.error("the global is null: {}", globalFreeRuleDmqInfo.getFreeRuleId());
                return;
            }
            // Passes a null rule id for the stored sites before the record is deleted. If this
            // call throws, deleteById is never reached and the record stays.
            new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleIdInfo(null,
                    needToDeleteGlobalFreeRule.getSiteIds());
            GLOBAL_FREE_RULE_DAO.deleteById(globalFreeRuleDmqInfo.getFreeRuleId());
        } else {
            String globalFreeRuleId = globalFreeRuleDmqInfo.getFreeRuleId();
            GlobalFreeRuleEntity oldGlobalFreeRuleEntity = new GlobalFreeRuleDao().queryById(globalFreeRuleId);
            // An update for a rule with no stored record is dropped silently. Nothing is inserted
            // and no edge device is changed.
            if (oldGlobalFreeRuleEntity == null) {
                return;
            }

            // When the site list changes, the old list first gets a null id and then the new list
            // gets the rule id. Example: old [s1,s2,s3] and new [s1,s2] give null for s1, s2 and
            // s3, then the rule id for s1 and s2. With the same sites, edge devices are left alone.
            if (globalFreeRuleDmqInfo.getResIdList().size() > oldGlobalFreeRuleEntity.getSiteIds()
                    .size()) {
                new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleIdInfo(null, oldGlobalFreeRuleEntity.getSiteIds());
                new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleIdInfo(globalFreeRuleDmqInfo.getFreeRuleId(),
                        globalFreeRuleDmqInfo.getResIdList());
            } else if (globalFreeRuleDmqInfo.getResIdList().size() < oldGlobalFreeRuleEntity
                    .getSiteIds().size() || !new HashSet<>(globalFreeRuleDmqInfo.getResIdList())
                    .equals(new HashSet<>(oldGlobalFreeRuleEntity.getSiteIds()))) {
                // Reached when the new list is shorter, or the same size with different members,
                // e.g. old [s1,s2] and new [s1,s3]. The set comparison ignores order and
                // duplicates, so old [s1,s2] and new [s2,s1] skip relinking.
                new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleIdInfo(null, oldGlobalFreeRuleEntity.getSiteIds());
                new EdgeDevDaoUtil().updateEdgeDevGlobalFreeRuleIdInfo(globalFreeRuleDmqInfo.getFreeRuleId(),
                        globalFreeRuleDmqInfo.getResIdList());
            } else if (!isGlobalDmqEnableChanged(oldGlobalFreeRuleEntity,
                    globalFreeRuleDmqInfo)) {
                // With the same sites and the same enable state, a template id change is only
                // logged here. The new ids reach storage through the record update below.
                if (!StringUtil.equal(globalFreeRuleDmqInfo.getAclId(),
                        oldGlobalFreeRuleEntity.getIpv4AclTemplateId())
                        || !StringUtil.equal(globalFreeRuleDmqInfo.getIpv6AclId(),
                        oldGlobalFreeRuleEntity.getIpv6AclTemplateId())) {
                    log.info("change template");
                }
            } else {
                // An enable flip with unchanged sites is only logged, and edge-device links stay
                // as they are.
                log.info("isGlobalDmqEnableChanged");
            }
            // Runs for each update whose stored record exists. The stored record, including site
            // ids and enable flag, takes the message's values even when no branch above changed
            // links.
            updateOldGlobalFreeRuleEntity(globalFreeRuleDmqInfo);
        }
    }

    /**
     * Check whether the enable state of the global free rule has changed
     *
     * @param oldGlobalFreeRuleEntity old free rule template entity
     * @param globalFreeRuleDmqInfo   new free rule template
     * @return true if the enable state differs
     */
    public static boolean isGlobalDmqEnableChanged(GlobalFreeRuleEntity oldGlobalFreeRuleEntity,
        FreeRuleDmq.FreeRuleMsg globalFreeRuleDmqInfo) {
        // A stored flag of null counts as disabled. Stored null with the message enabled returns
        // true; stored null with the message disabled returns false.
        if (globalFreeRuleDmqInfo.getIsEnable() && !Boolean.TRUE
                .equals(oldGlobalFreeRuleEntity.getEnableSiteGlobalFreeRule())) {
            return true;
        }
        return !globalFreeRuleDmqInfo.getIsEnable() && Boolean
                .TRUE.equals(oldGlobalFreeRuleEntity.getEnableSiteGlobalFreeRule());
    }

    /**
     * Replaces the stored record with one built entirely from the message. DAO failures propagate
     * as DataAccessException.
     */
    private static void updateOldGlobalFreeRuleEntity(FreeRuleDmq.FreeRuleMsg globlaFreeRuleDmqInfo)
            throws DataAccessException {
        GlobalFreeRuleEntity newFreeRuleEntity = buildGlobalFreeRuleEntity(globlaFreeRuleDmqInfo);
        GLOBAL_FREE_RULE_DAO.update(newFreeRuleEntity);
    }

    /**
     * Builds the record from the message and logs it before the insert.
     */
    private static void insertNewGlobalFreeRuleEntity(FreeRuleDmq.FreeRuleMsg globlaFreeRuleDmqInfo)
            throws DataAccessException {
        GlobalFreeRuleEntity newFreeRuleEntity = buildGlobalFreeRuleEntity(globlaFreeRuleDmqInfo);
        log.info("begin to insert newfreerule entity: {}", newFreeRuleEntity);
        GLOBAL_FREE_RULE_DAO.insert(newFreeRuleEntity);
    }

    /**
     * Copies message fields one to one onto a fresh entity. The site ids come from the message's
     * resource id list.
     */
    private static GlobalFreeRuleEntity buildGlobalFreeRuleEntity(
            FreeRuleDmq.FreeRuleMsg globlaFreeRuleDmqInfo) {
        GlobalFreeRuleEntity newFreeRuleEntity = new GlobalFreeRuleEntity();
        newFreeRuleEntity.setGlobalFreeRuleId(globlaFreeRuleDmqInfo.getFreeRuleId());
        newFreeRuleEntity.setTenantId(globlaFreeRuleDmqInfo.getTenantId());
        newFreeRuleEntity.setGlobalFreeRuleName(globlaFreeRuleDmqInfo.getFreeRuleName());
        newFreeRuleEntity.setEnableSiteGlobalFreeRule(globlaFreeRuleDmqInfo.getIsEnable());
        newFreeRuleEntity.setIpv4AclTemplateId(globlaFreeRuleDmqInfo.getAclId());
        newFreeRuleEntity.setIpv4AclTemplateName(globlaFreeRuleDmqInfo.getAclName());
        newFreeRuleEntity.setIpv6AclTemplateId(globlaFreeRuleDmqInfo.getIpv6AclId());
        newFreeRuleEntity.setIpv6AclTemplateName(globlaFreeRuleDmqInfo.getIpv6AclName());
        newFreeRuleEntity.setSiteIds(globlaFreeRuleDmqInfo.getResIdList());
        return newFreeRuleEntity;
    }
}
