/*
 * Adds users synced from an LDAP or AD server, creating any roles they name that the tenant lacks,
 * and answers internal lookups of the stored links between accounts, organizations and an LDAP
 * server configuration. addSyncUserAndRela first checks that no deletion task runs for the server.
 * If auto-creation is on, it turns role names into role IDs under the lock of the shared
 * ldapRoleMap and creates the missing roles with their server links. It then converts the DTO into
 * user entities and relation rows and stores them in segments of up to 300. The read methods turn
 * a DataAccessException into a BusinessException.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.accessuser.entity.UserEntity;
import com.huawei.campus.accessuser.min.service.impl.UserManagerMinServiceImpl;
import com.huawei.campus.account.common.util.AlgorithmUtil;
import com.huawei.campus.accountservice.common.dmq.model.IAECommonModel;
import com.huawei.campus.accountservice.common.dmq.producer.IAEDmqProducer;
import com.huawei.campus.acm.accessuser.model.dto.ResultDto;
import com.huawei.campus.acm.userrole.model.api.UserRoleService;
import com.huawei.campus.acm.userrole.model.dto.UserRoleDto;
import com.huawei.campus.ldap.dao.api.IAccountRelaLdapDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.IOrgRelaLdapDao;
import com.huawei.campus.ldap.dao.api.IRoleRelaLdapDao;
import com.huawei.campus.ldap.dao.entity.AccountRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.OrgRelaLdapEntity;
import com.huawei.campus.ldap.dao.entity.RoleRelaLdapEntity;
import com.huawei.campus.ldap.model.api.ILdapInternalService;
import com.huawei.campus.ldap.model.dto.AddSyncUserAndRelaDto;
import com.huawei.campus.ldap.model.dto.QueryConfigObj;
import com.huawei.campus.ldap.model.dto.RelationDto;
import com.huawei.campus.ldap.model.input.QueryConfigInput;
import com.huawei.campus.ldap.model.output.QueryConfigOutput;
import com.huawei.campus.ldap.service.impl.helper.QueryLdapConfig4InternalHelper;
import com.huawei.campus.ldap.service.impl.util.LdapMgrServiceUtil;
import com.huawei.campus.ldap.service.synchronizer.process.BatchProcessAccountUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.CommonThirdAuthParaUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Implement ldap internal api
 */
@Service
public class LdapInternalServiceImpl implements ILdapInternalService {
    private static final Logger LOG = LoggerFactory.getLogger(LdapInternalServiceImpl.class);

    /**
     * Type value for getRelationByAccountOrOrgId that selects the organization lookup; the match
     * is exact and case-sensitive.
     */
    private static final String ORG = "Org";

    /**
     * Type value for getRelationByAccountOrOrgId that selects the account relation lookup.
     */
    private static final String ACCOUNT = "Account";

    /**
     * Maps role names created during a sync to their generated IDs. obtainRoleIdList only adds
     * entries, and batchAddUserRole creates a role for every entry present. The service is a
     * Spring bean, so all calls share this one map; each call clears it and uses it under its lock.
     */
    protected Map<String, String> ldapRoleMap = new HashMap<>();

    /**
     * Gives the tenant's role name-to-ID map and creates the roles that batchAddUserRole builds.
     */
    @Autowired
    private UserRoleService userRoleService;

    /**
     * Saves the rows linking each newly created role to the LDAP server configuration.
     */
    @Autowired
    private IRoleRelaLdapDao roleRelaLdapDao;

    @Autowired
    private IOrgRelaLdapDao iOrgRelaLdapDao;

    /**
     * Reads an account relation by its ID and saves relations once their users exist.
     */
    @Autowired
    private IAccountRelaLdapDao iAccountRelaLdapDao;

    /**
     * Reads LDAP server configuration rows by tenant and server ID.
     */
    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Returns the role IDs given to the user, or an empty list when no role step ran. On entry the
     * user info's roleIdList holds role names; once the role step runs, it is replaced by IDs.
     */
    @Override
    public List<String> addSyncUserAndRela(AddSyncUserAndRelaDto addSyncUserAndRelaDto) throws BaseException {
        // A null DTO or null user info is rejected before anything is read or written.
        if (addSyncUserAndRelaDto == null || addSyncUserAndRelaDto.getUserInfo() == null) {
            LOG.error("addSyncUserAndRelaDto or userinfo is null");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // 校验域配置删除任务是否在执行
        ProcessSyncStatusUtil.checkSchedulerDeleteStatus(addSyncUserAndRelaDto.getLdapServerId());

        // Filled by obtainRoleIdList in the same order as the role names; stays empty when
        // auto-creation is off or no names were given.
        List<String> roleIdList = new ArrayList<>();
        if (addSyncUserAndRelaDto.getAutoCreateRole()
                && !CollectionUtil.isCollectionEmpty(addSyncUserAndRelaDto.getUserInfo().getRoleIdList())) {
            // ldapRoleMap is shared by every call on this bean, so clearing, filling and creating
            // roles from it must happen as one step. Otherwise a concurrent sync could clear the
            // map mid-way, and its roles could be created by, or lost to, this call.
            synchronized (ldapRoleMap) {
                ldapRoleMap.clear();
                // Existing roles are looked up by name so their IDs are reused instead of creating
                // duplicates.
                Map<String, String> roleMap = userRoleService.getNameIdMap(addSyncUserAndRelaDto.getTenantId());

                // 根据不同的角色名构造角色IdList
                obtainRoleIdList(addSyncUserAndRelaDto, roleIdList, roleMap);
                LOG.info("The number of role: {}", roleIdList.size());
                // The DTO passed to convertToUserInfoAndRela below now carries role IDs, not
                // names.
                addSyncUserAndRelaDto.getUserInfo().setRoleIdList(roleIdList);

                // 批量新增角色
                batchAddUserRole(addSyncUserAndRelaDto);
            }
        }

        // 新建用户列表，用户与关系从addSyncUserAndRelaDto转换
        List<UserEntity> addAccountList = new ArrayList<>();
        List<AccountRelaLdapEntity> addAccountRelaLdapList = new ArrayList<>();
        // Fills both empty lists from the DTO; batchAddAccount later pairs them segment by
        // segment.
        LdapMgrServiceUtil.convertToUserInfoAndRela(addAccountList, addAccountRelaLdapList, addSyncUserAndRelaDto);
        LOG.info("AccountList size：{}, AccountRelaLdapList size: {}", addAccountList.size(), addAccountRelaLdapList.size());

        // 批量新增用户ID和关系表
        batchAddAccount(addAccountList, addAccountRelaLdapList, addSyncUserAndRelaDto.getLdapServerId());
        // The same list that was written into the user info, so the caller sees the resolved IDs.
        return roleIdList;
    }

    /**
     * Reads role names from the user's roleIdList and adds one ID per name to roleIdList, in the
     * same order. A known name reuses its existing ID. An unknown name gets a new UUID. If an
     * unknown name appears twice, both entries in roleIdList use the same UUID.
     */
    private void obtainRoleIdList(AddSyncUserAndRelaDto addSyncUserAndRelaDto, List<String> roleIdList,
                                  Map<String, String> roleMap) {
        // Returns with roleIdList unchanged when no names are given; addSyncUserAndRela already
        // skips this case.
        if (CollectionUtil.isCollectionEmpty(addSyncUserAndRelaDto.getUserInfo().getRoleIdList())) {
            return;
        }
        List<String> roleNames = addSyncUserAndRelaDto.getUserInfo().getRoleIdList(); // 获取用户所有角色名称

        for (String roleName : roleNames) {
            if (!roleMap.containsKey(roleName)) { // 如果不存在该角色名称
                // computeIfAbsent keeps one UUID per unknown name, and every entry made here
                // becomes a role in batchAddUserRole. Example: names [admin, x, x] with admin
                // known as r1 give roleIdList [r1, u, u] and ldapRoleMap {x: u}.
                String roleId = ldapRoleMap.computeIfAbsent(roleName, k -> UUID.randomUUID().toString()); // 映射角色名称和roleId后放入这个map
                roleIdList.add(roleId);
            } else { // 如果存在这个角色名称
                roleIdList.add(roleMap.get(roleName)); // 获取这个角色名称的ID
            }
        }
    }

    /**
     * Creates one role per ldapRoleMap entry, plus a relation row tying it to the LDAP server. It
     * must run under the map's lock and after obtainRoleIdList, which fills the map.
     */
    private void batchAddUserRole(AddSyncUserAndRelaDto addSyncUserAndRelaDto) throws BaseException {
        // 批量新增角色
        if (!ldapRoleMap.isEmpty()) {
            LOG.info("The number of role: {}", ldapRoleMap.size());
            List<UserRoleDto> userRoleDtoList = new ArrayList<>();
            List<RoleRelaLdapEntity> roleRelaLdapEntityList = new ArrayList<>();

            for (Map.Entry<String, String> entry : ldapRoleMap.entrySet()) { // 遍历map
                String roleName = entry.getKey();
                UserRoleDto userRoleDto = new UserRoleDto();
                userRoleDto.setRoleId(ldapRoleMap.get(roleName));
                userRoleDto.setName(roleName);
                userRoleDto.setDescription("AD"); // 描述信息写死为“AD”
                userRoleDtoList.add(userRoleDto);
                RoleRelaLdapEntity roleRelaLdapEntity = new RoleRelaLdapEntity();
                // The relation row gets its own UUID, separate from the role ID it points to.
                roleRelaLdapEntity.setId(UUID.randomUUID().toString());
                roleRelaLdapEntity.setLdapServerId(addSyncUserAndRelaDto.getLdapServerId());
                roleRelaLdapEntity.setRoleId(userRoleDto.getRoleId());
                roleRelaLdapEntityList.add(roleRelaLdapEntity);
            }

            // Both lists are built in the same loop, so they have equal length and order, and
            // chunk i of each covers the same roles. With 300 per chunk, 650 new roles give chunks
            // of 300, 300 and 50.
            List<List<UserRoleDto>> dividedRoleList = AlgorithmUtil.getDividedList(userRoleDtoList, 300);
            List<List<RoleRelaLdapEntity>> dividedRoleRelaLdapList =
                    AlgorithmUtil.getDividedList(roleRelaLdapEntityList, 300);
            LOG.info("userRoleDtoList size：{}, roleRelaLdapEntityList size: {}", userRoleDtoList.size(),
                    roleRelaLdapEntityList.size());
            int count = dividedRoleList.size();

            List<UserRoleDto> roles = null;
            List<RoleRelaLdapEntity> roleRelaLdaps = null;
            for (int i = 0; i < count; i++) {
                roles = dividedRoleList.get(i);
                roleRelaLdaps = dividedRoleRelaLdapList.get(i);
                if (roles != null && roleRelaLdaps != null) {
                    // For each chunk, the roles are created for the tenant first, then their
                    // relation rows are saved, then a DMQ message carries each relation's ID and
                    // JSON.
                    userRoleService.addUserRoleList(roles, addSyncUserAndRelaDto.getTenantId(), null);
                    roleRelaLdapDao.saveOrUpdate(roleRelaLdaps);
                    List<IAECommonModel> data = new ArrayList<>();
                    roleRelaLdaps.forEach(entity -> data.add(new IAECommonModel(entity.getId(), entity.convertToJson())));
                    IAEDmqProducer.sendDmqMessage("IAE_TYPE_ACCOUNT_LDAP_ROLE_RELATION",
                            addSyncUserAndRelaDto.getTenantId(), data, null, null);
                }
            }
        }
    }

    /**
     * Builds a RelationDto for an organization or an account, selected by type. It returns null,
     * after logging, when no row matches.
     */
    @Override
    public RelationDto getRelationByAccountOrOrgId(String id, String type) throws ValidatorException, BusinessException {
        LOG.info("start to getRelationByAccountOrOrgId, id: {}, type: {}", id, type);
        RelationDto relationDto = null;
        try {
            if (ORG.equals(type)) { // 入参(组织Id和type：Org)
                OrgRelaLdapEntity relaLdapEntity = iOrgRelaLdapDao.getLdapOrganizationByOrgId(id);
                if (relaLdapEntity != null) { // relaLdapEntity实体不为空
                    relationDto = new RelationDto();
                    relationDto.setId(relaLdapEntity.getId());
                    relationDto.setRelatedId(relaLdapEntity.getOrgId()); // relatedId相关ID为组织ID
                    relationDto.setLdapServiceId(relaLdapEntity.getLdapServerId()); // ldapServiceId域配置id为实体域配置ID
                    relationDto.setGuid(relaLdapEntity.getGuid());
                    relationDto.setNewGuid(relaLdapEntity.getNewGuid());
                } else {
                    LOG.error("relaLdapEntity is null.");
                }
            } else if (ACCOUNT.equals(type)) {
                // The lookup here goes by relation ID, while the Org branch goes by organization
                // ID.
                AccountRelaLdapEntity accountRelaLdapEntity = iAccountRelaLdapDao.getAccountRelById(id); // 入参为关系ID查询userId
                if (accountRelaLdapEntity != null) {
                    relationDto = new RelationDto();
                    relationDto.setId(accountRelaLdapEntity.getId());
                    relationDto.setRelatedId(accountRelaLdapEntity.getAccountId()); // relatedId相关ID为userId
                    relationDto.setLdapServiceId(accountRelaLdapEntity.getLdapServerId());
                    relationDto.setGuid(accountRelaLdapEntity.getGuid());
                    relationDto.setNewGuid(accountRelaLdapEntity.getNewGuid());
                    // Only account relations fill baseDn and pkiDn in this method.
                    relationDto.setBaseDn(accountRelaLdapEntity.getBaseDn());
                    relationDto.setPkiDn(accountRelaLdapEntity.getPkiDn());
                } else {
                    LOG.error("accountRelaLdapEntity is null.");
                }
            } else {
                // Any other type, including null, is rejected, and the type is passed as the
                // message parameter.
                LOG.error("type is wrong.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[] {type});
            }
        } catch (DataAccessException e) {
            // Storage failures reach callers as a BusinessException with a generic internal-error
            // code.
            LOG.error("DataAccessException. {}", e.getMessage());
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }

        // Null when the type was valid but no relation was found.
        return relationDto;
    }

    /**
     * Looks up an organization relation by DN, scoped to one LDAP server. It returns null when
     * nothing matches; the DTO's baseDn comes from the entity's dn.
     */
    @Override
    public RelationDto getOrgRelationByBaseDn(String baseDn, String ldapServerId) throws BusinessException {
        LOG.info("start getOrgRelationByBaseDn, id: {}, ldapServerId: {}", baseDn, ldapServerId);
        RelationDto relationDto = null;

        try {
            // 根据BaseDn查询ldap关系表
            OrgRelaLdapEntity relaLdapEntity = iOrgRelaLdapDao.getOrgRelationByBaseDn(baseDn, ldapServerId);
            if (relaLdapEntity != null) {
                relationDto = new RelationDto();
                relationDto.setId(relaLdapEntity.getId()); // 组织与第三方服务器的关系id
                relationDto.setRelatedId(relaLdapEntity.getOrgId());
                relationDto.setLdapServiceId(relaLdapEntity.getLdapServerId());
                relationDto.setGuid(relaLdapEntity.getGuid());
                relationDto.setNewGuid(relaLdapEntity.getNewGuid());
                relationDto.setBaseDn(relaLdapEntity.getDn());
            } else {
                LOG.error("relaLdapEntity is null.");
            }
        } catch (DataAccessException e) {
            LOG.error("DataAccessException. {}", e.getMessage());
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        return relationDto;
    }

    /**
     * Returns the query view of one LDAP server configuration owned by the tenant.
     */
    @Override
    public QueryConfigObj getLdapBasicPara(String tenantId, String ldapServerId) throws ValidatorException,
            BusinessException {
        try {
            List<LdapServerEntity> entitys = ldapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId, ldapServerId);
            if (CollectionUtil.isCollectionEmpty(entitys)) {
                LOG.error("Ldap data source is not exist.");
                // An empty result throws a ValidatorException.
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a"); // 域配置不存在
            }
            // The null third argument is passed through as is. Only the first converted entry is
            // returned, even if several rows match.
            List<QueryConfigObj> resList = CommonThirdAuthParaUtil.getQueryConfigObjList(entitys, tenantId, null);
            return resList.get(0);
        } catch (DataAccessException e) {
            LOG.error("DataAccessException. {}", e.getMessage());
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
    }

    /**
     * Stores users and their relations in paired segments of up to 300, one transaction call per
     * segment. The two lists must line up so that segment i of each covers the same users.
     */
    private void batchAddAccount(List<UserEntity> userEntityList, List<AccountRelaLdapEntity> relaLdapEntityList
            , String ldapserverId) throws BaseException {
        List<List<AccountRelaLdapEntity>> segAccountRelaLdapList = AlgorithmUtil.getDividedList(relaLdapEntityList, 300);
        List<List<UserEntity>> segAccountList = AlgorithmUtil.getDividedList(userEntityList, 300);
        LOG.info("segAccountList size: {}, segAccountRelaLdapList size: {}", segAccountList.size(), segAccountRelaLdapList.size());

        List<UserEntity> tmpUsers = null;
        List<AccountRelaLdapEntity> tmpAccountRels = null;
        // The loop follows the user segments and reads the relation segment at the same index.
        for (int i = 0; i < segAccountList.size(); i++) { // 一次最多批量操作300个用户
            tmpUsers = segAccountList.get(i);
            tmpAccountRels = segAccountRelaLdapList.get(i);

            // A segment is skipped when either of its two lists is empty.
            if (!CollectionUtil.isCollectionEmpty(tmpUsers) && !CollectionUtil.isCollectionEmpty(tmpAccountRels)) {
                // 在事务中批量新增用户和关系
                if (!batchAddAccountAndRelaTransaction(ldapserverId, tmpUsers, tmpAccountRels)) {
                    // Runs only when the user manager created no user in this segment, so none of
                    // its relations were saved. The tenant is taken from the segment's first user.
                    BatchProcessAccountUtil.syncIAEAccountRelaLdap(tmpUsers.get(0).getTenantId(), tmpAccountRels, false);
                }
            }
        }
    }

    /**
     * Returns true when no user in the segment was created; nothing is saved in that case.
     * Otherwise it keeps the relations of the created users, saves them and returns false.
     */
    @HWTransactional
    private boolean batchAddAccountAndRelaTransaction(String ldapserverId, List<UserEntity> tmpUsers,
                                                      List<AccountRelaLdapEntity> tmpAccountRels) throws BaseException {
        // 调用UAM批量新增用户信息(返回失败和成功的用户id)
        ResultDto result = UserManagerMinServiceImpl.getInstance().batchAddUser(tmpUsers, ldapserverId);
        List<String> successIds = result.getSuccessList();
        // A null or empty success list counts as a full failure for the segment.
        if (CollectionUtil.isCollectionEmpty(successIds)) {
            LOG.warn("batchAddAccount failed");
            return true;
        }
        // Filtering before the save keeps relation rows from pointing at accounts that were never
        // created.
        dealFailedAccountInfo(tmpAccountRels, successIds);
        iAccountRelaLdapDao.saveAccountRelaLdap(tmpAccountRels);
        return false;
    }

    /**
     * Removes in place every relation whose accountId is not in successIds. Example: relations for
     * accounts a, b and c with successIds [a, c] leave only a and c.
     */
    private void dealFailedAccountInfo(List<AccountRelaLdapEntity> tmpAccountRels,
                                       List<String> successIds) {
        // 删除tmpAccountRels中创建UAM失败的accountId
        Iterator<AccountRelaLdapEntity> iterator = tmpAccountRels.iterator();
        while (iterator.hasNext()) {
            if (!successIds.contains(iterator.next().getAccountId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Passes the input and assigned projects to QueryLdapConfig4InternalHelper and returns its
     * output unchanged.
     */
    @Override
    public QueryConfigOutput queryAdOrLdapConfig4Internal(QueryConfigInput queryConfigInput,
                                                          AssignedProjectsEntity assignedProjects) {
        return QueryLdapConfig4InternalHelper.queryAdOrLdapConfig4Internal(queryConfigInput, assignedProjects);
    }
}
