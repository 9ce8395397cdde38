/*
 * Validates requests to create an LDAP sync range and copies the accepted source fields into an
 * LdapOrgAssociationEntity. The create path runs in a fixed order: load the LDAP server, run the
 * scheduler-status check, reject a duplicate name, assign the next priority under a cap of 128,
 * validate the DN fields for the server's synType, then copy fields for the same synType. Other
 * static helpers check that servers and sync ranges belong to the caller's tenant, check the
 * destination organization, and save custom filter conditions. No instance state is kept, and DAO
 * and service beans are fetched from BeanFactory on each call. Several helpers write back into the
 * SyncRangeInput or condition list they receive, so callers see those changes.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.api.ILdapSynCondiDao;
import com.huawei.campus.ldap.dao.api.ISyncRangeDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgAssociationEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynCondiEntity;
import com.huawei.campus.ldap.model.api.ICurrentFilterConditionService;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.input.SyncRangeInput;
import com.huawei.campus.ldap.model.output.CurrentFilterCondiOutput;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.campus.usergroupmanager.min.service.UserGroupProjectService;
import com.huawei.campus.usergroupmanager.service.api.UsergroupService;
import com.huawei.campus.usergroupmanager.service.entity.BatchGetUserGroupInput;
import com.huawei.campus.usergroupmanager.service.entity.UserGroupOutput;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 同步范围工具类
 *
 */
public final class SyncRangeUtil {
    /**
     * 日志
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SyncRangeUtil.class);

    /**
     * Shared log text written before several different rejections: a missing server, synType 1,
     * and a null server in the tenant check. The log line alone does not show which check failed.
     */
    private static final String LOGGER_ERROR = "[SyncRangeUtil] iSyncRangeDao access-denied.";

    /**
     * Logged when BeanFactory returns no ILdapSynCondiDao bean in saveFilterCondition.
     */
    private static final String LOGGER_ERROR_CONDIDAO = "[SyncRangeUtil] ILdapSynCondiDao is null..";

    /**
     * synType value of servers that sync by filter condition. It is also stamped as relateType on
     * every condition saved by saveFilterCondition, so changing it changes both meanings.
     */
    private static final int RELATE_SYN_FILTER = 3;

    /**
     * Upper bound on sync ranges per LDAP server. It also feeds the over-limit error message.
     */
    private static final int MAX_SYNC_RANGE = 128;

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private SyncRangeUtil() {
    }

    /**
     * 创建同步范围时校验参数
     */
    public static void validatorCreateSync(ISyncRangeDao iSyncRangeDao,
                                           SyncRangeInput syncRangeInput, LdapOrgAssociationEntity ldapOrgAssociationEntity)
            throws DataAccessException, ValidatorException {
        // The server is resolved from the id carried in the input. If no server is found,
        // validation stops with an internal error before any field of the association entity is
        // set.
        String ldapServerId = syncRangeInput.getLdapServerId();
        LdapServerEntity tempLdapServerEntity = iSyncRangeDao.queryLdapServerEntityById(ldapServerId);
        if (null == tempLdapServerEntity) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // Runs with the resolved server's id before the name and count checks. If it throws, the
        // entity is left untouched.
        ProcessSyncStatusUtil.checkSchedulerStatus(tempLdapServerEntity.getId(), false, false);

        // 校验重名
        duplicationOfName(iSyncRangeDao, syncRangeInput);
        // The name is copied only after the duplicate-name check has passed.
        ldapOrgAssociationEntity.setPriorityName(syncRangeInput.getName());

        // 校验个数
        int tempPriority = iSyncRangeDao.countSyncRangeNumber(syncRangeInput.getLdapServerId()) + 1;
        // Priority is the existing range count plus one, so a new range takes the next slot. For
        // example, 127 existing ranges give priority 128, which is accepted. With 128 existing
        // ranges the result is 129, which exceeds MAX_SYNC_RANGE and is rejected.
        if (tempPriority > MAX_SYNC_RANGE) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[]{
                            MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.syncrange",
                                    ResourceUtil.getLocale()),
                            MessageUtil.getMessage(String.valueOf(MAX_SYNC_RANGE), ResourceUtil.getLocale())
                    });
        }
        // A null synType is allowed and is handled as its own case by both helpers below. DN
        // validation must run before judgeSyncType, because it may replace a null localSourceDn on
        // the input with 0, and judgeSyncType copies that value onto the entity.
        Integer synType = tempLdapServerEntity.getSynType();

        ldapOrgAssociationEntity.setPriority(tempPriority);

        // 校验LocalSourceDn和SourceDn
        judgeLocalSourceDnAndSource(synType, syncRangeInput);

        // 根据同步类型设置关联实体字段
        judgeSyncType(synType, syncRangeInput, ldapOrgAssociationEntity);
    }

    /**
     * 判断是否属于本地组织
     *
     * @param synType         同步类型
     * @param syncRangeInput  同步范围入参
     * @throws ValidatorException 自定义运行时异常
     */
    public static void judgeLocalSourceDnAndSource(Integer synType, SyncRangeInput syncRangeInput)
            throws ValidatorException {
        //local_source_dn(是否来自本地组织dn)
        if (null == synType) {
            // 为空的时候直接置为0
            Integer localSourceDn = syncRangeInput.getLocalSourceDn();
            // With no synType, a missing localSourceDn defaults to 0. The OU/root DN pair and the
            // user DN are then required whatever localSourceDn holds.
            if (null == localSourceDn) {
                // 本地组织置为0
                syncRangeInput.setLocalSourceDn(0);
            }
            // 校验源组织dn
            emptySourceOuAndRootDn(syncRangeInput);
            // 校验源用户dn
            emptySourceUserDn(syncRangeInput);
        } else {
            // synType 1 is rejected as no-rights here. judgeSyncType rejects the same value, so
            // such servers never reach the copy step.
            switch (synType) {
                case 1:
                    LOGGER.error(LOGGER_ERROR);
                    throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
                // Filter-condition servers carry a generated filter instead of DNs, so no DN field
                // is required for them.
                case RELATE_SYN_FILTER:
                    // 筛选条件类型不校验dn
                    break;
                // For synType 12, the OU/root DN pair is required only when localSourceDn is null
                // or 0, and null is normalized to 0. Any other value, such as 1, skips that pair.
                // The user DN is required in every case.
                case 12:
                    Integer localSourceDn = syncRangeInput.getLocalSourceDn();
                    // 为空的时候直接置为0
                    if (null == localSourceDn || localSourceDn == 0) {
                        // 本地组织置为0
                        syncRangeInput.setLocalSourceDn(0);
                        // 校验源组织dn
                        emptySourceOuAndRootDn(syncRangeInput);
                    }
                    // 校验源用户dn
                    emptySourceUserDn(syncRangeInput);
                    break;
                // For every other synType, the user DN is checked first. The OU/root DN pair is
                // required only when localSourceDn is null, so a value already set, including 0,
                // skips that pair.
                default:
                    // 校验源用户dn
                    emptySourceUserDn(syncRangeInput);
                    Integer localSourceDnTemp = syncRangeInput.getLocalSourceDn();
                    if (null == localSourceDnTemp) {
                        // 本地组织置为0
                        syncRangeInput.setLocalSourceDn(0);
                        // 校验源组织dn
                        emptySourceOuAndRootDn(syncRangeInput);
                    }
                    break;
            }
        }
    }

    /**
     * 校验源组织dn和源根dn不能为空
     */
    private static void emptySourceOuAndRootDn(SyncRangeInput syncRangeInput) throws ValidatorException {
        // The OU DN is checked before the root DN, so when both are blank only the OU DN error is
        // raised.
        String sourceOuDn = syncRangeInput.getSourceOuDn();
        if (StringUtil.isTrimStrEmpty(sourceOuDn)) {
            LOGGER.error("sourceOuDn {} is null.", sourceOuDn);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{
                            MessageUtil.getMessage(
                                    "validator.accountservice.thirdauth.ldap.syncrange.sourceoudn",
                                    ResourceUtil.getLocale())
                    });
        }
        // Uses the same message code as the OU check. Only the localized field name in the
        // argument differs.
        String sourceRootDn = syncRangeInput.getSourceRootDn();
        if (StringUtil.isTrimStrEmpty(sourceRootDn)) {
            LOGGER.error("sourceRootDn {} is null.", sourceRootDn);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{
                            MessageUtil.getMessage(
                                    "validator.accountservice.thirdauth.ldap.syncrange.sourcerootdn",
                                    ResourceUtil.getLocale())
                    });
        }
    }

    /**
     * 校验同步类型(synType)相关数据
     */
    public static void judgeSyncType(Integer synType, SyncRangeInput syncRangeInput,
                                     LdapOrgAssociationEntity ldapOrgAssociationEntity) throws ValidatorException {
        // With no synType, all four source fields are copied as given. This includes a
        // localSourceDn already defaulted to 0 if the validation step ran first.
        if (null == synType) {
            ldapOrgAssociationEntity.setSourceUserDn(syncRangeInput.getSourceUserDn());
            ldapOrgAssociationEntity.setSourceRootDn(syncRangeInput.getSourceRootDn());
            ldapOrgAssociationEntity.setSourceDn(syncRangeInput.getSourceOuDn());
            ldapOrgAssociationEntity.setLocalSourceDn(syncRangeInput.getLocalSourceDn());
            return;
        }
        switch (synType) {
            // Repeats the rejection from judgeLocalSourceDnAndSource, so synType 1 fails even when
            // this method is called without the DN validation.
            case 1:
                LOGGER.error(LOGGER_ERROR);
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            case RELATE_SYN_FILTER:
                //筛选自定义  同步源OUDN && 源RootDN  设置同一个值
                ldapOrgAssociationEntity.setCondiOu(syncRangeInput.getCondiOu());
                ldapOrgAssociationEntity.setCondiGroups(syncRangeInput.getCondiGroups());

                // The filter string has to be built into the input before the next lines read it
                // back. That one string is then stored as both the source DN and the source root
                // DN.
                setFilterCondition(syncRangeInput);

                ldapOrgAssociationEntity.setSourceDn(syncRangeInput.getFilterCondition());
                ldapOrgAssociationEntity.setSourceRootDn(syncRangeInput.getFilterCondition());

                // localSourceDn is copied unchanged and may be null, because validation for this
                // type does not default it.
                ldapOrgAssociationEntity.setLocalSourceDn(syncRangeInput.getLocalSourceDn());
                break;
            case 12:
                // The local variable is normalized, not the input, so the input keeps a null while
                // the entity receives 0. Source root and OU DN are copied only in this
                // local-organization case. For any other value, those entity fields keep whatever
                // they held.
                Integer localSourceDn = syncRangeInput.getLocalSourceDn();
                // 为空的时候直接置为0
                if (null == localSourceDn || 0 == localSourceDn) {
                    // 本地组织置为0
                    localSourceDn = 0;
                    ldapOrgAssociationEntity.setSourceRootDn(syncRangeInput.getSourceRootDn());
                    ldapOrgAssociationEntity.setSourceDn(syncRangeInput.getSourceOuDn());
                }
                ldapOrgAssociationEntity.setLocalSourceDn(localSourceDn);
                ldapOrgAssociationEntity.setSourceUserDn(syncRangeInput.getSourceUserDn());
                break;
            // Every other synType copies all four fields directly. A null localSourceDn has
            // already been replaced with 0 if validation ran first.
            default:
                ldapOrgAssociationEntity.setSourceUserDn(syncRangeInput.getSourceUserDn());
                ldapOrgAssociationEntity.setSourceRootDn(syncRangeInput.getSourceRootDn());
                ldapOrgAssociationEntity.setSourceDn(syncRangeInput.getSourceOuDn());
                ldapOrgAssociationEntity.setLocalSourceDn(syncRangeInput.getLocalSourceDn());
        }
    }

    //生成筛选自定义查询语句
    private static void setFilterCondition(SyncRangeInput syncRangeInput) throws ValidatorException {
        // The service bean is looked up on each call. The conditions go through
        // deleteCurrentFilterCondi with a null second argument, and only the jointResult string of
        // its output is used.
        ICurrentFilterConditionService iCurrentFilterConditionService = BeanFactory
                .getBean(ICurrentFilterConditionService.class);
        //拿到拼接查询语句
        CurrentFilterCondiOutput currentFilterCondiOutput =
                iCurrentFilterConditionService.deleteCurrentFilterCondi(syncRangeInput.getSyncFilterCondition(), null);
        //查询语句
        String joinResult = currentFilterCondiOutput.getJointResult();
        // Written back to the input because judgeSyncType reads it from there right after this
        // call returns.
        syncRangeInput.setFilterCondition(joinResult);
    }

    /**
     * 源用户dn
     *
     * @param syncRangeInput 同步范围入参
     * @throws ValidatorException 自定义运行时异常
     */
    private static void emptySourceUserDn(SyncRangeInput syncRangeInput) throws ValidatorException {
        String sourceUserDn = syncRangeInput.getSourceUserDn();
        // The user DN is checked with isStringEmpty, while the OU and root DN checks use
        // isTrimStrEmpty.
        if (StringUtil.isStringEmpty(sourceUserDn)) {
            LOGGER.error("sourceUserDn is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{
                            MessageUtil.getMessage(
                                    "validator.accountservice.thirdauth.ldap.syncrange.sourceuserdn",
                                    ResourceUtil.getLocale())
                    });
        }
    }

    /**
     * 校验租户ID
     *
     * @param ldapServerEntity ldap服务实体
     * @param tenantId         租户Id
     * @throws ValidatorException 自定义运行时异常
     */
    public static void validatorTenantId(LdapServerEntity ldapServerEntity, String tenantId) throws ValidatorException {
        // A null server is reported as a permission failure rather than a missing resource.
        // tenantId must be non-null, because equals is called on it below.
        if (null == ldapServerEntity) {
            LOGGER.error(LOGGER_ERROR);
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        String tempTenantId = ldapServerEntity.getTenantId();
        if (!tenantId.equals(tempTenantId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    /**
     * synType 类型为 筛选条件 时同步筛选条件（syncFilterCondition）不能为空
     *
     * @param ldapServerEntity ldap服务实体
     * @param syncFilterCondition 同步筛选条件
     * @throws ValidatorException 自定义运行时异常
     */
    public static void validToSyncCondition(LdapServerEntity ldapServerEntity,
                                            List<SyncFilterConditionInput> syncFilterCondition) throws ValidatorException {
        // Integer.valueOf(...).equals avoids unboxing, so a server with a null synType skips the
        // check instead of failing. ldapServerEntity itself must be non-null. For filter-condition
        // servers, an empty condition list is rejected.
        if (Integer.valueOf(RELATE_SYN_FILTER).equals(ldapServerEntity.getSynType())) {
            if (CollectionUtil.isCollectionEmpty(syncFilterCondition)) {
                LOGGER.error("{} is empty.", syncFilterCondition);
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"syncFilterCondition"});
            }
        }

    }

    //多个同步范围ID 校验TenantId
    public static void validatorDeleteTenantId(ISyncRangeDao iSyncRangeDao, List<String>
            ids, String tenantId) throws ValidatorException, DataAccessException {
        List<LdapServerEntity> ldapServerEntityList = null;
        ldapServerEntityList = iSyncRangeDao.queryLdapServerEntityBySyncRangeIds(ids);

        // A null result and an empty result get the same no-rights rejection. So a set of ids that
        // resolves to no server fails here.
        if (null == ldapServerEntityList) {
            LOGGER.error("[SyncRangeUtil] ldapServerEntityList is null.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        if (ldapServerEntityList.isEmpty()) {
            LOGGER.error("[SyncRangeUtil] ldapServerEntityList is null.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        String tempTenantId ;
        // Every server found must belong to the caller's tenant, and the first mismatch stops the
        // loop with a no-rights error. tenantId must be non-null.
        for (LdapServerEntity ldapServer : ldapServerEntityList) {
            tempTenantId = ldapServer.getTenantId();
            if (!tenantId.equals(tempTenantId)) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
        }
    }

    /**
     * 保存同步范围的自定义筛选条件
     */
    public static List<LdapSynCondiEntity> saveFilterCondition(String id, List<SyncFilterConditionInput>
            syncFilterCondition) throws DataAccessException, ValidatorException {
        // A null list means no conditions were supplied. It returns null before any DAO lookup or
        // count check.
        if (null == syncFilterCondition) {
            return null;
        }
        ILdapSynCondiDao iLdapSynCondiDao = BeanFactory.getBean(ILdapSynCondiDao.class);
        if (null == iLdapSynCondiDao) {
            LOGGER.error(LOGGER_ERROR_CONDIDAO);
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
        // 校验个数
        RoleMappingUtil.exceedMaxNumberFilter(iLdapSynCondiDao, id, syncFilterCondition.size());

        // The limit check above receives the server id and the size of the input list, and it runs
        // even when that list is empty. An empty list then returns null without saving anything.
        List<LdapSynCondiEntity> tempList = new ArrayList<>();
        if (!syncFilterCondition.isEmpty()) {
            for (SyncFilterConditionInput temp : syncFilterCondition) {
                LdapSynCondiEntity ldapSynCondiEntity = new LdapSynCondiEntity();
                // Each condition gets a fresh random UUID. The id parameter is stored as the LDAP
                // server id, and every entity is marked with relateType RELATE_SYN_FILTER.
                ldapSynCondiEntity.setId(UUID.randomUUID().toString());
                ldapSynCondiEntity.setLdapServerId(id);
                ldapSynCondiEntity.setAttribute(temp.getAttribute());
                ldapSynCondiEntity.setRelation(temp.getRelation());
                ldapSynCondiEntity.setCondiValue(temp.getCondiValue());
                ldapSynCondiEntity.setRelateType(RELATE_SYN_FILTER);
                tempList.add(ldapSynCondiEntity);
            }
            // All entities are saved in one batch call before the caller's list is touched. If
            // saving throws, the input list keeps its original contents.
            iLdapSynCondiDao.saveSynCondiList(tempList);
            //传进来数据重新分装
            syncFilterCondition.clear();
            // The caller's list is cleared and refilled with copies that now carry the generated
            // ids and relateType, so the list must be mutable. For example, two inputs leave two
            // new entries whose ids match the returned entities, in the same order.
            for (LdapSynCondiEntity entity : tempList) {
                SyncFilterConditionInput input = new SyncFilterConditionInput();
                input.setId(entity.getId());
                input.setLdapServerId(entity.getLdapServerId());
                input.setAttribute(entity.getAttribute());
                input.setRelation(entity.getRelation());
                input.setCondiValue(entity.getCondiValue());
                input.setRelateType(entity.getRelateType());
                syncFilterCondition.add(input);
            }
            return tempList;
        }
        return null;
    }

    /**
     * 同步范围名称不能重复
     */
    public static void duplicationOfName(ISyncRangeDao iSyncRangeDao, SyncRangeInput syncRangeInput)
            throws DataAccessException, ValidatorException {
        String ldapServerId = syncRangeInput.getLdapServerId();
        String name = syncRangeInput.getName();
        // The range's own id is passed along with the server id and the name. A true result
        // rejects the request with an object-exists error naming the sync-range name field.
        boolean result = iSyncRangeDao.isDuplicationOfSyncRangeName(ldapServerId, name, syncRangeInput.getId());
        if (result) {
            LOGGER.error("[SyncRangeUtil] sync range name is existed.");
            throw new ValidatorException("publicinfocode.object.exist.0x00c80005",
                    new String[]{
                            MessageUtil.getMessage(
                                    "validator.accountservice.thirdauth.ldap.syncrange.name",
                                    ResourceUtil.getLocale())
                    });
        }
    }

    /**
     * 校验落地组织
     *
     * @param destUserOrganizationId 落地组织id
     * @param tenantId               租户id
     * @param assignedProjects       请求头的项目信息
     * @throws ValidatorException,DataAccessException 异常
     */
    public static void checkDestUserOrganizationId(String destUserOrganizationId, String tenantId, AssignedProjectsEntity assignedProjects) throws ValidatorException, DataAccessException {
        //校验项目权限
        if (!UserGroupProjectService.getInstance().hasSingleProjectPermission(assignedProjects, tenantId, destUserOrganizationId)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // Project permission has already been checked before any group lookup. The organization is
        // then fetched through a one-element batch query scoped to the tenant.
        BatchGetUserGroupInput userGroupInput = new BatchGetUserGroupInput();
        userGroupInput.setTenantId(tenantId);
        List<String> userGroupIdList = new ArrayList<>();
        userGroupIdList.add(destUserOrganizationId);
        userGroupInput.setUserGroupIdList(userGroupIdList);
        //根据ID批量查询用户组
        UsergroupService usergroupService = UsergroupService.getInstance();
        List<UserGroupOutput> resultList = usergroupService.getGroupsByIds(userGroupInput, null);
        if (!CollectionUtil.isCollectionEmpty(resultList)) {
            // Only the first result is inspected, and its dataSource must be 0. For example, a
            // group with dataSource 1 is rejected as an invalid destination.
            int dataSource = resultList.get(0).getDataSource();
            if (dataSource != 0) {
                LOGGER.error("[SyncRangeServiceImpl] destUserOrganizationId is invalid.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{
                                MessageUtil.getMessage(
                                        "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid",
                                        ResourceUtil.getLocale())
                        });
            }
        } else {
            // When the lookup finds no group, it raises the same invalid-parameter error as a
            // wrong dataSource.
            LOGGER.error("[SyncRangeServiceImpl] destUserOrganizationId is invalid.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{
                            MessageUtil.getMessage(
                                    "validator.accountservice.thirdauth.ldap.syncrange.destuserorganizationid",
                                    ResourceUtil.getLocale())
                    });
        }
    }

    //根据id查询租户，判断是不是当前租户
    public static void validatorSyncRangeTenantId(ISyncRangeDao iSyncRangeDao, String
            id, String tenantId) throws DataAccessException, ValidatorException {
        // The tenant id stored for the sync range is compared with the caller's tenant id. A null
        // result and a mismatch give the same no-rights error, so callers cannot tell a missing
        // range from another tenant's range.
        String dbTenantId = iSyncRangeDao.queryTenantIdbyId(id);
        if (null == dbTenantId) {
            LOGGER.error("dbTenantId is null.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        if (!tenantId.equals(dbTenantId)) {
            LOGGER.error("Current tenant hasn't this id.");
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
    }

    /**
     * 校验LdapServerId参数
     */
    public static void validateLdapServerId(String ldapServerId, String tenantId) throws DataAccessException,
            ValidatorException {
        // The query already filters by tenant and id, and the first element's tenant is compared
        // again. Only on a match does the scheduler-status check run for that server.
        ILdapServerDao iLdapServerDao = BeanFactory.getBean(ILdapServerDao.class);
        List<LdapServerEntity> list = iLdapServerDao.queryLdapServerEntityByTenantIdAndId(tenantId,
                ldapServerId);
        if (!CollectionUtil.isCollectionEmpty(list)) {
            if (list.get(0).getTenantId().equals(tenantId)) {
                ProcessSyncStatusUtil.checkSchedulerStatus(ldapServerId, false, false);
                return;
            }
        }
        // An empty result or a tenant mismatch falls through to this invalid-parameter error. The
        // message key is passed as the argument as it stands.
        throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                new String[]{"validator.accountservice.thirdauth.ldap.rolemapping.ldapserverid"});
    }

    /**
     * 通过传入的自定义筛选条件获取参数放入 SyncRangeInput
     */
    public static void checkCondiou(Integer synType, SyncRangeInput syncRangeInput, String baseDn) {
        //类型为筛选条件且OU和Group均为空时，默认使用baseDn
        if (Integer.valueOf(RELATE_SYN_FILTER).equals(synType) && "".equals
                (syncRangeInput.getCondiOu()) && "".equals(syncRangeInput.getCondiGroups
                ())) {
            // condiOu takes baseDn only when synType is RELATE_SYN_FILTER and both condiOu and
            // condiGroups are exactly empty strings. Null values do not equal "" and leave condiOu
            // unchanged. For example, synType 3 with condiOu "" and condiGroups "" gives condiOu =
            // baseDn.
            syncRangeInput.setCondiOu(baseDn);
        }
    }
}
