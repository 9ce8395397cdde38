/*
 * Mirrors a flat list of LDAP organizations into a tree of user groups under a destination group.
 * The public entry point first indexes the list by upper-cased unique ID, then builds a
 * parent-to-children map by evaluating the parent formula on each organization's signs. Only after
 * that does it walk the tree depth-first from the root organization, creating or updating one user
 * group per organization. Each created or updated group also gets its LDAP relation row saved and
 * a DMQ message sent, and every outcome is recorded in the shared sync result. Most state lives in
 * collections handed in through the parameter object; this helper writes into them as it goes.
 */
package com.huawei.campus.ldap.service.synchronizer.helper;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.ldap.dao.api.IOrgRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.ExLdapOrganization;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynResultEntity;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.campus.ldap.service.synchronizer.LdapFilterDnService;
import com.huawei.campus.ldap.service.synchronizer.LdapOrganization;
import com.huawei.campus.ldap.service.synchronizer.model.LdapOrgSyncHelperPara;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessOrgAccountUtil;
import com.huawei.campus.ldap.service.utils.ConvertModelUtil;
import com.huawei.campus.ldap.service.utils.LdapEntryMapOrgUtil;
import com.huawei.campus.ldap.service.utils.LdapFilterDNUtil;
import com.huawei.campus.ldap.service.utils.LdapFormulaFuncUtil;
import com.huawei.campus.usergroupmanager.entity.UserGroupEntity;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.AddUserGroupOutput;
import com.huawei.campus.usergroupmanager.service.entity.UpdateUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.UpdateUserGroupOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keep track of the current synchronization process on ldap organizations.
 *
 */
public class LdapOrgSynchronizeHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapOrgSynchronizeHelper.class);

    /**
     * Formula that turns one organization sign into the unique ID of a parent organization; it is
     * evaluated per sign with the server type.
     */
    private final String parentOrgFormula;

    /**
     * User group that the whole synced tree hangs under, either directly or through a group
     * created for the root organization.
     */
    private final UserGroupEntity destUserGroupEn;

    /**
     * Organization whose guid is the starting key of the tree walk in ldapOrgRelMap.
     */
    private final LdapOrganization ldapRootOrganization;

    /**
     * Collects per-organization success and failure records and counters for the whole run.
     */
    private final LdapSynResultEntity ldapSynResult;

    /**
     * 缓存上一次同步成功的目录
     */
    private final Set<String> existSyncedOrgIdSet;

    /**
     * 缓存此次同步成功的目录
     */
    private final Set<String> curSyncedOrgIdSet;

    /**
     * Filter used to exclude organizations before any user group is created or updated for them.
     */
    private final LdapFilterDnService ldapFilterDn;

    /**
     * Filled here with each organization's upper-cased user-side unique ID values mapped to its
     * guid; only written in this class.
     */
    private final Map<String, String> orgUniqueSignAndGuidMap;

    /**
     * map: LdapOrganization Guid, synced UserGroupEntity
     */
    private final Map<String, UserGroupEntity> orgGuidAndUserGroupEntityMap;

    /**
     * map: OrgUniqueID value, LdapOrganization
     * use for get Org by parent org signture
     */
    private final Map<String, LdapOrganization> orgSignRelaOrgMap = new HashMap<>();

    /**
     * map: LdapOrganization Guid, List<LdapOrganization childList>
     * one Org - multi child Orgs
     */
    private final Map<String, List<LdapOrganization>> ldapOrgRelMap = new HashMap<>();

    /**
     * All collaborators and shared collections come from the parameter object, and this helper
     * writes into the sets and maps it receives. The two relation maps are created empty here and
     * filled only by syncLdapOrgToController.
     */
    public LdapOrgSynchronizeHelper(final LdapOrgSyncHelperPara ldapOrgSyncHelperPara) {
        this.destUserGroupEn = ldapOrgSyncHelperPara.getDestUserGroupEn();
        this.ldapRootOrganization = ldapOrgSyncHelperPara.getLdapRootOrganization();
        this.parentOrgFormula = ldapOrgSyncHelperPara.getParentOrgFormula();
        this.ldapSynResult = ldapOrgSyncHelperPara.getLdapSynResult();
        this.existSyncedOrgIdSet = ldapOrgSyncHelperPara.getExistSyncedOrgIdSet();
        this.curSyncedOrgIdSet = ldapOrgSyncHelperPara.getCurSyncedOrgIdSet();
        this.ldapFilterDn = ldapOrgSyncHelperPara.getLdapFilterDn();
        this.orgUniqueSignAndGuidMap = ldapOrgSyncHelperPara.getOrgUniqueSignAndGuidMap();
        this.orgGuidAndUserGroupEntityMap = ldapOrgSyncHelperPara.getOrgGuidAndUserGroupEntityMap();
    }

    /**
     * entrance for sync organization
     *
     * @param ldapAsso             ldap association entity
     * @param ldapServer           ldap server entity
     * @param userId               The ID of the logged in user.
     * @param ldapOrgList ldap organization entity list
     * @throws DataAccessException The exception might be thrown.
     */
    public void syncLdapOrgToController(LdapOrgAssociationEntity ldapAsso, final LdapServerEntity ldapServer,
        String userId, final List<LdapOrganization> ldapOrgList) throws DataAccessException {
        // Must run before the sync step, because synchronizeOrgTree reads ldapOrgRelMap; an empty
        // map means only the root level is handled.
        this.dealLdapOrganizationList(ldapOrgList, ldapServer);
        LOGGER.info("Father org and children map，size: {}", ldapOrgRelMap.size());
        this.syncOrgToController(ldapServer, ldapAsso, userId);
    }

    /**
     * Indexes the list in one pass and then links children to parents in a second pass. The second
     * pass needs orgSignRelaOrgMap to be complete so that a parent that appears later in the list
     * can still be found.
     */
    private void dealLdapOrganizationList(final List<LdapOrganization> ldapOrgList,
            LdapServerEntity ldapServer) {
        // On an empty list the relation maps stay empty, so the later walk syncs at most the root
        // group and no children.
        if (CollectionUtil.isCollectionEmpty(ldapOrgList)) {
            LOGGER.error("Ldap organization List is empty, nothing to do.");
            return;
        }
        Map<String, String[]> orgGuidAndParentOrgMap = new HashMap<>();
        for (LdapOrganization ldapOrganization : ldapOrgList) {
            // An organization without a guid cannot be a key in ldapOrgRelMap or the result maps,
            // so it is left out of all indexes.
            if (StringUtil.isStringEmpty(ldapOrganization.getGuid())) {
                LOGGER.error("Ldap organization guid is empty, can't calculate.");
                continue;
            }
            // Keys are upper-cased with Locale.ENGLISH so that lookups ignore case, e.g.
            // "ou=Sales,dc=x" is stored as "OU=SALES,DC=X". If two organizations share a unique ID
            // value, the later one overwrites the earlier in both maps.
            if (!StringUtil.isStringEmpty(ldapOrganization.getOrgUniqueIDValue())) {
                this.orgSignRelaOrgMap.put(ldapOrganization.getOrgUniqueIDValue().toUpperCase(Locale.ENGLISH),
                        ldapOrganization);
                orgGuidAndParentOrgMap.put(ldapOrganization.getOrgUniqueIDValue().toUpperCase(Locale.ENGLISH),
                        ldapOrganization.getOrganizationSign());
            }
            // Both the extended and the plain user-side values map to the same guid, so either
            // form resolves the organization.
            if (!StringUtil.isStringEmpty(ldapOrganization.getOrgUniqueIDValueUserExt())) {
                this.orgUniqueSignAndGuidMap.put(
                        ldapOrganization.getOrgUniqueIDValueUserExt().toUpperCase(Locale.ENGLISH),
                        ldapOrganization.getGuid());
            }
            if (!StringUtil.isStringEmpty(ldapOrganization.getOrgUniqueIDValueUser())) {
                this.orgUniqueSignAndGuidMap.put(ldapOrganization.getOrgUniqueIDValueUser().toUpperCase(Locale.ENGLISH),
                        ldapOrganization.getGuid());
            }
        }
        this.calLdapChildOrganization(ldapOrgList, orgGuidAndParentOrgMap, ldapServer);
    }

    /**
     * 构建 子目录与父目录的对应关系
     *
     * @param ldapOrganizationList 目录列表
     * @param orgGuidAndParentOrgMap   目录唯一标识与父目录标识 map
     * @param ldapServer           ldap server entity
     */
    private void calLdapChildOrganization(final List<LdapOrganization> ldapOrganizationList,
            Map<String, String[]> orgGuidAndParentOrgMap, final LdapServerEntity ldapServer) {
        for (LdapOrganization ldapChildOrganization : ldapOrganizationList) {
            String orgUniqueIDValue = ldapChildOrganization.getOrgUniqueIDValue();
            if (StringUtil.isStringEmpty(orgUniqueIDValue)) {
                continue;
            }
            String[] organizationSigns = orgGuidAndParentOrgMap.get(orgUniqueIDValue.toUpperCase(Locale.ENGLISH));
            if (organizationSigns == null) {
                continue;
            }
            this.dealOrganizationSigns(organizationSigns, ldapChildOrganization, ldapServer);
        }
    }

    /**
     * Links the child under every parent its signs resolve to, so one organization can end up in
     * several children lists. Each sign is turned into a parent unique ID by the formula and then
     * looked up in orgSignRelaOrgMap.
     */
    private void dealOrganizationSigns(final String[] organizationSigns, final LdapOrganization ldapChildOrganization,
            final LdapServerEntity ldapServer) {
        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("FullDN: {}, Parent size: {}",
                    ldapChildOrganization.getFullDN(), organizationSigns.length);
        }
        boolean haveValidParents = false;
        for (String organizationSign : organizationSigns) {
            String parentOrgUniqueIDValue = LdapFormulaFuncUtil.callFormulaFunc(organizationSign, this.parentOrgFormula,
                    ldapServer.getType());
            // A null formula result, or one equal to the child's own full DN, is skipped so that
            // an organization is never linked under itself.
            if (parentOrgUniqueIDValue == null
                    || parentOrgUniqueIDValue.equalsIgnoreCase(ldapChildOrganization.getFullDN())) {
                LOGGER.warn("parentOrgUniqueIDValue is null or Skip when it's parent group is self. :{}",
                        organizationSign);
                continue;
            }
            LdapOrganization parentLdapOrganization = this.orgSignRelaOrgMap.get(
                    parentOrgUniqueIDValue.toUpperCase(Locale.ENGLISH));
            // A parent that is not in this sync's list cannot be linked; the sign is logged and
            // ignored rather than failing the child.
            if (null == parentLdapOrganization) {
                LOGGER.error("Parent org is null, parentOrgUniqueIDValue:{}", parentOrgUniqueIDValue);
                continue;
            }
            LdapEntryMapOrgUtil.handleOrgRelMap(ldapChildOrganization, parentLdapOrganization, this.ldapOrgRelMap);
            haveValidParents = true;
        }

        // model 3 group ou without any zone, then group ou mount to root ou
        if (!haveValidParents
                && 12 == ldapServer.getSynType()
                && LdapEntryMapOrgUtil.isNotGroupOuInModel3(ldapServer, this.ldapRootOrganization)
                && LdapEntryMapOrgUtil.isGroupOuInModel3(ldapServer, ldapChildOrganization)) {

            LdapEntryMapOrgUtil.mountSingleGroupToRootOu(ldapChildOrganization, this.ldapOrgRelMap,
                    this.ldapRootOrganization);
        }
    }

    /**
     * Chooses the parent group for the root's children and then starts the recursive walk. The
     * root guid is mapped to that parent so that later lookups by root guid find a group.
     */
    private void syncOrgToController(final LdapServerEntity ldapServer,
        LdapOrgAssociationEntity ldapAsso, String userId) throws DataAccessException {
        UserGroupEntity parentOrg = this.destUserGroupEn;

        // 如果是根目录时的关联关系不需要添加根目录
        if (ldapAsso.getLocalSourceDn() != 1
            && !ldapAsso.getSourceDn().equalsIgnoreCase(ldapAsso.getSourceRootDn())) {

            parentOrg = this.synchronizeRootOrg(ldapServer, userId);
        }
        // A null parent means syncing the root failed, so the whole subtree is skipped instead of
        // being attached to the wrong group.
        if (parentOrg != null) {
            this.orgGuidAndUserGroupEntityMap.put(this.ldapRootOrganization.getGuid(), parentOrg);
            this.synchronizeOrgTree(ldapServer, this.ldapRootOrganization, parentOrg, userId);
        } else {
            LOGGER.error("Failed to create parent org, The sub orgs under will not to sync.");
        }
    }

    /**
     * Fetches the children of the given organization, which is null when it has none. The
     * recursion ends there because synchronizeSubOrg does nothing on an empty or null list.
     */
    private void synchronizeOrgTree(final LdapServerEntity ldapServer,
        final LdapOrganization ldapOrganization, final UserGroupEntity parentOrg, final String userId)
        throws DataAccessException {
        List<LdapOrganization> ldapOrgs = this.ldapOrgRelMap.get(ldapOrganization.getGuid());
        this.synchronizeSubOrg(ldapServer, parentOrg, ldapOrgs, userId);
    }

    /**
     * Loads the existing relation rows for one sibling level keyed by guid, then syncs each
     * sibling and recurses into it with its own group as the parent.
     */
    private void synchronizeSubOrg(final LdapServerEntity ldapServer,
        final UserGroupEntity parentOrg, final List<LdapOrganization> ldapOrgList,
        final String userId) throws DataAccessException {
        /*
         * 获取子目录与已经和用户组关联关系
         * 由于只在这部分定位到目录名和用户组的关联关系
         * 这里不需要迭代了，结束递归的条件是ldapOrgRelMap这里面为空
         */
        Map<String, ExLdapOrganization> orgGuidAndRelWithUserGrpMap = new HashMap<>();
        if (!CollectionUtil.isCollectionEmpty(ldapOrgList)) {
            // The map is filled per level and filtered by server id; doSynchronizeOrg treats a
            // guid missing from it as a new organization.
            ProcessOrgAccountUtil.initOrgRelMap(ldapOrgList, orgGuidAndRelWithUserGrpMap, ldapServer.getId());
            for (LdapOrganization ldapOrganization : ldapOrgList) {
                String orgGuid = ldapOrganization.getGuid();
                // 一条ldap目录对应一个UserGroup，已经同步的不遍历
                if (!this.curSyncedOrgIdSet.contains(orgGuid)) {
                    UserGroupEntity syncUserGroup = this.doSynchronizeOrg(ldapServer, parentOrg,
                            orgGuidAndRelWithUserGrpMap, ldapOrganization, userId);
                    // A missing group or a group with an empty id stops that branch, and its
                    // children are not visited. The guid is not marked, so another parent path may
                    // still try it.
                    if (syncUserGroup == null || !StringUtil.isNotEmpty(syncUserGroup.getId())) {
                        LOGGER.error("Failed to create this org.");
                    } else {
                        this.curSyncedOrgIdSet.add(orgGuid);
                        this.synchronizeOrgTree(ldapServer, ldapOrganization, syncUserGroup, userId);
                    }
                }
            }
        }
        // end onece recursion for current level
    }

    /**
     * Runs the root organization through the same create-or-update path as any child, using a
     * one-element list and destUserGroupEn as the parent.
     */
    private UserGroupEntity synchronizeRootOrg(final LdapServerEntity ldapServer, final String userId)
        throws DataAccessException {
        Map<String, ExLdapOrganization> orgGuidAndRelWithUserGrpMap = new HashMap<>();
        List<LdapOrganization> ldapOrgList = new ArrayList<>();
        ldapOrgList.add(this.ldapRootOrganization);
        ProcessOrgAccountUtil.initOrgRelMap(ldapOrgList, orgGuidAndRelWithUserGrpMap, ldapServer.getId());
        return this.doSynchronizeOrg(ldapServer, this.destUserGroupEn, orgGuidAndRelWithUserGrpMap,
                this.ldapRootOrganization, userId);
    }

    /**
     * Decides between create and update by whether the guid has an existing relation row. Only a
     * non-null result is recorded in orgGuidAndUserGroupEntityMap.
     */
    private UserGroupEntity doSynchronizeOrg(final LdapServerEntity ldapServer, final UserGroupEntity parentOrg,
        final Map<String, ExLdapOrganization> orgGuidAndRelWithUserGrpMap,
        final LdapOrganization ldapOrganization, final String userId) throws DataAccessException {
        String guid = ldapOrganization.getGuid();
        boolean isOrgAdd = !orgGuidAndRelWithUserGrpMap.containsKey(guid);
        // The failure record for a filtered organization uses 0 for a new organization and 1 for
        // an existing one.
        int synType = isOrgAdd ? 0 : 1;

        // Filtered-out organizations are recorded as failed and return null, so their whole
        // subtree is skipped as well.
        if (!LdapFilterDNUtil.validateLdapOuInfo(this.ldapFilterDn, ldapOrganization, true)) {
            if (LOGGER.isDebugEnabled()) {
                LOGGER.error("[doSynchronizeOrg] This {} is excluded by filters ",
                        ldapOrganization.getDn());
            }
            this.ldapSynResult.recordFailed(0, synType,
                    ldapOrganization.getDn(), ldapOrganization.getName(),
                    "validator.ldap.sync.result.error.0308000078");
            return null;
        }

        UserGroupEntity userGroupEn = null;
        if (isOrgAdd) {
            // 新建目录和目录关联关系
            userGroupEn = this.createOrg(ldapOrganization, parentOrg, ldapServer, userId);
            // Creation failure has already been recorded inside createOrg, so the result is just
            // passed up as null.
            if (userGroupEn == null) {
                return null;
            }
        } else {
            // 更新目录信息
            userGroupEn = this.updateOrg(ldapOrganization, orgGuidAndRelWithUserGrpMap.get(guid), parentOrg.getId(),
                    ldapServer.getId());
            // Removing the matched group id means that, after the walk, the set holds only the
            // previously synced groups that no organization matched in this run.
            this.existSyncedOrgIdSet.remove(userGroupEn.getId());
        }
        this.orgGuidAndUserGroupEntityMap.put(guid, userGroupEn);
        return userGroupEn;
    }

    /**
     * Compares the stored group with the LDAP organization and picks one of three outcomes: no
     * change, a plain update, or a move to a new parent combined with an update.
     */
    @HWTransactional
    private UserGroupEntity updateOrg(final LdapOrganization ldapOrganization,
        final ExLdapOrganization existUserGroupEn, final String parentId, final String ldapServerId)
        throws DataAccessException {
        UserGroupEntity syncedUserGroupEntity = ConvertModelUtil.convertUserGroupEntity(existUserGroupEn);

        boolean isTranOrg = false;
        // A move is detected only when a non-null parent id differs from the stored parent id; a
        // null parentId never counts as a move.
        if (parentId != null && !parentId.equals(syncedUserGroupEntity.getParentId())) {
            isTranOrg = true;
        }
        UpdateUserGroupInput updateUserGroupInput = ConvertModelUtil.convertUpdateUserGroupInput(ldapOrganization,
                syncedUserGroupEntity, parentId);
        this.ldapSynResult.setSyncOrgCount(1);
        // 父目录未变且目录信息无需更新时，只修正dn变化的关联关系
        if (!isTranOrg && !LdapEntryMapOrgUtil.isNeedUpdateOrg(ldapOrganization, syncedUserGroupEntity)) {
            this.updateOrgRelationOfDirtyData(ldapOrganization, existUserGroupEn, ldapServerId);
            this.ldapSynResult.recordSuccess(0, 4, ldapOrganization.getDn(),
                    ldapOrganization.getName());
            this.ldapSynResult.setSyncOrgNoChange(1);
            // if there's no any domain to update, return by now
            return syncedUserGroupEntity;
        }
        UsergroupService usergroupService = UsergroupService.getInstance();
        if (isTranOrg) {
            // The parent is switched before the update call, so the update runs against the group
            // in its new position.
            usergroupService.switchParentUserGroup(syncedUserGroupEntity.getId(), parentId);
        }
        UpdateUserGroupOutput updateUserGroupOutput = usergroupService.updateUserGroup(updateUserGroupInput, null);
        // The relation row is saved and the message sent whatever the update returned; only the
        // recorded outcome depends on isSuccess.
        this.updateOrgRelLdapEn(ldapOrganization, existUserGroupEn, ldapServerId);
        this.recordLogForUpdateOrg(ldapOrganization, isTranOrg, updateUserGroupOutput);
        return ConvertModelUtil.convertUpdateOutToUserGroupEntity(updateUserGroupOutput);
    }

    /**
     * Handles the case where the group itself needs no change but the organization's DN has moved:
     * the relation row is rewritten when the DNs differ. Equal DNs leave the row untouched.
     */
    private void updateOrgRelationOfDirtyData(final LdapOrganization ldapOrganization,
            final ExLdapOrganization existUserGroupEn, final String ldapServerId) throws DataAccessException {
        if (!StringUtil.equal(ldapOrganization.getDn(), existUserGroupEn.getDn())) {
            updateOrgRelLdapEn(ldapOrganization, existUserGroupEn, ldapServerId);
            LOGGER.info("update dirty data of dn, {} --> {}", existUserGroupEn.getDn(), ldapOrganization.getDn());
        }
    }

    /**
     * Records the update outcome with code 1 and the update counters, or code 3 and the move
     * counters when the parent was switched. A failure carries the service's error code.
     */
    private void recordLogForUpdateOrg(final LdapOrganization ldapOrganization,
            final boolean isTranOrg, final UpdateUserGroupOutput updateUserGroupOutput) {
        if (!isTranOrg) {
            if (updateUserGroupOutput.isSuccess()) {
                this.ldapSynResult.recordSuccess(0,
                        1, ldapOrganization.getDn(),
                        ldapOrganization.getName());
                this.ldapSynResult.setSyncOrgUpdateSuccess(1);
            } else {
                this.ldapSynResult.recordFailed(0,
                        1, ldapOrganization.getDn(),
                        ldapOrganization.getName(), updateUserGroupOutput.getErrorCode());
                this.ldapSynResult.setSyncOrgUpdatefailed(1);
            }
        } else {
            if (updateUserGroupOutput.isSuccess()) {
                this.ldapSynResult.recordSuccess(0,
                        3, ldapOrganization.getDn(),
                        ldapOrganization.getName());
                this.ldapSynResult.setSyncOrgMoveSuccess(1);
            } else {
                this.ldapSynResult.recordFailed(0,
                        3, ldapOrganization.getDn(),
                        ldapOrganization.getName(), updateUserGroupOutput.getErrorCode());
                this.ldapSynResult.setSyncOrgMovefailed(1);
            }
        }
    }

    /**
     * Saves or updates the single relation row built from the existing record and the current
     * organization, then publishes it as a DMQ message under the existing record's tenant. The
     * list goes in a different argument position from the one createOrg uses.
     */
    private void updateOrgRelLdapEn(final LdapOrganization ldapOrganization,
        final ExLdapOrganization existUserGroupEn, final String ldapServerId)
        throws DataAccessException {
        List<OrgRelaLdapEntity> orgRelaLdapList = new ArrayList<>();
        orgRelaLdapList.add(ConvertModelUtil.convertOrgRelaLdapEntity(existUserGroupEn, ldapOrganization,
            ldapServerId));
        IOrgRelaLdapDao orgRelLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);
        orgRelLdapDao.saveOrUpdate(orgRelaLdapList);
        // send dmq
        List<IAECommonModel> data = new ArrayList<>();
        orgRelaLdapList.forEach(entity -> data.add(new IAECommonModel(entity.getId(), entity.convertToJson())));
        IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ORG_RELATION", existUserGroupEn.getTenantId(), null,
            data, null);
    }

    /**
     * Builds an add request under the given parent for the server's tenant and calls the user
     * group service. On success it saves a new relation row, sends a DMQ message and returns the
     * new group. On failure it records the error and returns null, which stops the walk below this
     * organization.
     */
    @HWTransactional
    private UserGroupEntity createOrg(final LdapOrganization ldapOrganization, final UserGroupEntity parentOrg,
        final LdapServerEntity ldapServer, final String userId) throws DataAccessException {
        AddUserGroupInput userGroupInput = new AddUserGroupInput();
        userGroupInput.setAdminEmail(ldapOrganization.getAdminEmail());
        userGroupInput.setName(ldapOrganization.getName());
        userGroupInput.setDescription(ldapOrganization.getDescription());
        userGroupInput.setParentId(parentOrg.getId());
        userGroupInput.setTenantId(ldapServer.getTenantId());
        // Every created group gets data source 1 and order 0, and its tenant list holds only the
        // server's tenant.
        userGroupInput.setDataSource(1);
        userGroupInput.setOrderId(0);
        List<String> idList = new ArrayList<>();
        idList.add(ldapServer.getTenantId());
        userGroupInput.setTenantIdList(idList);
        userGroupInput.setUserId(userId);
        UsergroupService usergroupService = UsergroupService.getInstance();
        AddUserGroupOutput addUserGroupOutput = usergroupService.addUserGroup(userGroupInput, null);
        if (addUserGroupOutput.isSuccess()) {
            this.ldapSynResult.recordSuccess(
                    0, 0,
                    ldapOrganization.getDn(), ldapOrganization.getName());
            this.ldapSynResult.setSyncOrgAddSuccess(1);
            this.ldapSynResult.setSyncOrgCount(1);
            List<OrgRelaLdapEntity> orgRelaLdapList = new ArrayList<>();
            // The relation row is built from the add output, so it refers to the id of the group
            // that was just created.
            orgRelaLdapList.add(
                    ConvertModelUtil.convertToOrgRelLdapEn(ldapOrganization, ldapServer, addUserGroupOutput));
            IOrgRelaLdapDao orgRelLdapDao = BeanFactory.getBean(IOrgRelaLdapDao.class);
            orgRelLdapDao.saveOrgRelaLdap(orgRelaLdapList);
            // send dmq
            List<IAECommonModel> data = new ArrayList<>();
            orgRelaLdapList.forEach(entity -> data.add(new IAECommonModel(entity.getId(),
                entity.convertToJson())));
            IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ORG_RELATION", ldapServer.getTenantId(), data,
                null, null);
            return ConvertModelUtil.convertAddOutToUserGroupEntity(addUserGroupOutput);
        }
        LOGGER.error("[createOrg] Failed, name: {}, errMsg: {}", ldapOrganization.getName(),
            addUserGroupOutput.getErrorMsg());
        // A failed add still increments the organization count through setSyncOrgCount, just as a
        // successful add does.
        this.ldapSynResult.recordFailed(
                0, 0,
                ldapOrganization.getDn(), ldapOrganization.getName(), addUserGroupOutput.getErrorCode());
        this.ldapSynResult.setSyncOrgAddFailed(1);
        this.ldapSynResult.setSyncOrgCount(1);
        return null;
    }
}
