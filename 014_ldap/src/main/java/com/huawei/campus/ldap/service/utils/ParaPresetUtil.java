/*
 * Moves LDAP synchronization settings between the request DTOs and the persisted entities, and
 * creates the organization and schema mapping records that a sync type needs.
 * fulfillSyncTypeEntities copies a SyncTypeParaInput into the server, scheduler and no-sync
 * organization entities. fulfillSyncTypeParaObj copies those entities back into a SyncTypeParaObj.
 * Which fields move in either direction depends on the numeric sync type. initOrgMapping fills
 * per-type default attributes and formulas, derives organization prefixes through LdapFormulaUtil,
 * checks them and saves the mapping. setDefaultLdapSchemaMappingData creates a schema mapping from
 * a template only when the server has none, and then refreshes LdapServerCacheUtil. DAOs are
 * fetched from BeanFactory on each call, and the constants are the only shared state.
 */
package com.huawei.campus.ldap.service.utils;

import com.huawei.campus.account.common.util.spring.BeanFactory;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingTempleDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingTempleEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.dao.entity.LdapSynchronizeSchedulerEntity;
import com.huawei.campus.ldap.dao.entity.NoSynLdapOrgEntity;
import com.huawei.campus.ldap.model.dto.EscapeParaObj;
import com.huawei.campus.ldap.model.dto.SynSchedulerParaObj;
import com.huawei.campus.ldap.model.dto.SynSettingsParaObj;
import com.huawei.campus.ldap.model.dto.SyncTypeParaObj;
import com.huawei.campus.ldap.model.input.SyncTypeParaInput;
import com.huawei.campus.ldap.model.util.AdOrLdapConstantI18NUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presets LDAP synchronization parameters and entities
 *
 */
public final class ParaPresetUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ParaPresetUtil.class);

    /**
     * 23:00 o'clock in the evening
     */
    private static final Integer TWENTY_THREE_O_CLOCK = 23;

    /**
     * Attribute name used as the parent organization attribute for sync types 10 and 11, and as
     * the belonging attribute for type 10.
     */
    private static final String DN = "dn";

    /**
     * Formula text stored on the organization mapping for types 10 and 11; initOrgMapping passes
     * it to LdapFormulaUtil to derive the organization prefixes.
     */
    private static final String SUBSTRING = "SUBSTRING(\"dn\", \",\", 1, \"START\")";

    /**
     * Attribute name used for both organization attributes in type 12 and for the belonging
     * attribute in type 11.
     */
    private static final String MEMBEROF = "memberOf";

    /**
     * Formula text used for both the parent and the user organization formulas in sync type 12.
     */
    private static final String EQUAL_DN = "EQUAL(\"dn\")";

    // constructor
    private ParaPresetUtil() {

    }

    /**
     * fulfillSyncTypeEntities
     *
     * @param ldapServerEntity
     *            ldap server entity
     * @param ldapSynchronizeSchedulerEntity
     *            LdapSynchronizeSchedulerEntity
     * @param noSynLdapOrgEntity
     *            The organization information entity of user group
     * @param syncTypeParaInput
     *            syncTypeParaInput
     */
    public static void fulfillSyncTypeEntities(LdapServerEntity ldapServerEntity,
            LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity, NoSynLdapOrgEntity noSynLdapOrgEntity,
            SyncTypeParaInput syncTypeParaInput) {
        // The input, its SyncTypeParaObj and the settings object must all be non-null. The integer
        // comparisons below unbox syncType, so a null type throws NullPointerException.
        SynSettingsParaObj synSettingsParaObj = syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj();
        Integer syncType = synSettingsParaObj.getSynType();
        ldapServerEntity.setSynType(syncType);

        // The escape flag is copied for every sync type, before the branches.
        ldapServerEntity.setAuthPassOnLdapMalfunction(syncTypeParaInput.getSyncTypeParaObj().getEscapeParaObj()
                .getAuthPassOnLdapMalfunction());

        // For type 10, the scheduler fields beyond enable are written only when enable is 1, so a
        // disabled schedule keeps the type, hour and minute it already had on the entity.
        if (syncType == 10) {
            ldapServerEntity.setSyncAccount(synSettingsParaObj.getSyncAccount());
            ldapServerEntity.setQuickSynEnable(synSettingsParaObj.getQuickSynEnable());
            SynSchedulerParaObj synSchedulerParaObj = syncTypeParaInput.getSyncTypeParaObj().getSynSchedulerParaObj();
            ldapSynchronizeSchedulerEntity.setEnable(synSchedulerParaObj.getEnable());
            if (synSchedulerParaObj.getEnable() == 1) {
                fulfillLdapSynchronizeSchedulerEntity(ldapSynchronizeSchedulerEntity, synSchedulerParaObj);
                ldapSynchronizeSchedulerEntity.setSynUserForSchedule(synSchedulerParaObj.getSynUserForSchedule());
            }
        } else if (syncType == 1) {
            // For type 1, only the no-sync organization entity is filled; the scheduler entity is
            // left as it was.
            noSynLdapOrgEntity.setOrgId(synSettingsParaObj.getOrgId());
            noSynLdapOrgEntity.setUserGroupPath(synSettingsParaObj.getUserGroupPath());
            noSynLdapOrgEntity.setLoginType(synSettingsParaObj.getLoginType());
            // A missing force-PKI flag is stored as 0, not as null.
            noSynLdapOrgEntity
                    .setForcePkiAuth(synSettingsParaObj.getForcePkiAuth() == null ? 0 : synSettingsParaObj
                            .getForcePkiAuth());
            noSynLdapOrgEntity.setTacacsLoginFlag(synSettingsParaObj.getTacacsLoginFlag());
        } else {
            // For any other type, the scheduler fields are rewritten even when enable is 0, unlike
            // type 10. The sync account is not copied here.
            ldapServerEntity.setQuickSynEnable(synSettingsParaObj.getQuickSynEnable());
            SynSchedulerParaObj synSchedulerParaObj = syncTypeParaInput.getSyncTypeParaObj().getSynSchedulerParaObj();
            ldapSynchronizeSchedulerEntity.setEnable(synSchedulerParaObj.getEnable());
            fulfillLdapSynchronizeSchedulerEntity(ldapSynchronizeSchedulerEntity, synSchedulerParaObj);
        }
    }

    // copy the schedule settings into the scheduler entity, with defaults for missing type and hour
    private static void fulfillLdapSynchronizeSchedulerEntity(
            LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity, SynSchedulerParaObj synSchedulerParaObj) {
        ldapSynchronizeSchedulerEntity.setEnable(synSchedulerParaObj.getEnable());
        // A missing schedule type defaults to 1 and a missing hour defaults to 23; the minute is
        // copied as given, including null. For example, input with hour null and minute 30 is
        // stored as 23 and 30.
        ldapSynchronizeSchedulerEntity.setType(synSchedulerParaObj.getSyncScheduleType() == null ? 1 : synSchedulerParaObj.getSyncScheduleType());
        ldapSynchronizeSchedulerEntity.setHour(synSchedulerParaObj.getHour() == null ? TWENTY_THREE_O_CLOCK
                : synSchedulerParaObj.getHour());
        // Day of week and period are reset to 0 on every call, whatever the entity held before.
        ldapSynchronizeSchedulerEntity.setDayOfWeek(0);
        ldapSynchronizeSchedulerEntity.setMinute(synSchedulerParaObj.getMinute());
        ldapSynchronizeSchedulerEntity.setPeriod(0L);
        ldapSynchronizeSchedulerEntity.setSynUserForSchedule(synSchedulerParaObj.getSynUserForSchedule());
    }

    /**
     * fulfillSyncTypeParaObj
     *
     * @param syncTypeParaObj
     *            type parameter entity
     * @param ldapServerEntity
     *            ldapserver entity
     * @param ldapSynchronizeSchedulerEntity
     *            Synchronous scheduling entity
     * @param noSynLdapOrgEntity
     *            The organization information entity of user group
     * @param ldapOrgMappingEntity
     *            organizational structure mapping entity
     */
    public static void fulfillSyncTypeParaObj(SyncTypeParaObj syncTypeParaObj, LdapServerEntity ldapServerEntity,
            LdapSynchronizeSchedulerEntity ldapSynchronizeSchedulerEntity, NoSynLdapOrgEntity noSynLdapOrgEntity,
            LdapOrgMappingEntity ldapOrgMappingEntity) {
        // Builds new settings and escape DTOs and replaces the ones on syncTypeParaObj.
        // ldapServerEntity must be non-null, while the other three entities may be null, and then
        // their fields stay unset in the DTO.
        SynSettingsParaObj synSettingsParaObj = new SynSettingsParaObj();
        synSettingsParaObj.setSynType(ldapServerEntity.getSynType());
        synSettingsParaObj.setQuickSynEnable(ldapServerEntity.getQuickSynEnable());
        synSettingsParaObj.setSyncAccount(ldapServerEntity.getSyncAccount());
        EscapeParaObj escapeParaObj = new EscapeParaObj();
        escapeParaObj.setAuthPassOnLdapMalfunction(ldapServerEntity.getAuthPassOnLdapMalfunction());
        syncTypeParaObj.setEscapeParaObj(escapeParaObj);
        if (noSynLdapOrgEntity != null) {
            synSettingsParaObj.setLoginType(noSynLdapOrgEntity.getLoginType());
            synSettingsParaObj.setForcePkiAuth(noSynLdapOrgEntity.getForcePkiAuth());
            synSettingsParaObj.setOrgId(noSynLdapOrgEntity.getOrgId());
            synSettingsParaObj.setUserGroupPath(noSynLdapOrgEntity.getUserGroupPath());
            synSettingsParaObj.setTacacsLoginFlag(noSynLdapOrgEntity.getTacacsLoginFlag());
        }

        if (ldapOrgMappingEntity != null) {
            synSettingsParaObj.setParentOrgAttr(ldapOrgMappingEntity.getParentOrgAttr());
            synSettingsParaObj.setParentOrgFormula(ldapOrgMappingEntity.getParentOrgFormula());
            synSettingsParaObj.setBelongOrgAttr(ldapOrgMappingEntity.getBelongOrgAttr());
            synSettingsParaObj.setUserOrgFormula(ldapOrgMappingEntity.getUserOrgFormula());
        }

        syncTypeParaObj.setSynSettingsParaObj(synSettingsParaObj);
        // With no scheduler entity, syncTypeParaObj keeps whatever scheduler object it already
        // had.
        if (ldapSynchronizeSchedulerEntity != null) {
            SynSchedulerParaObj synSchedulerParaObj = new SynSchedulerParaObj();
            synSchedulerParaObj.setEnable(ldapSynchronizeSchedulerEntity.getEnable());
            synSchedulerParaObj.setHour(ldapSynchronizeSchedulerEntity.getHour());
            synSchedulerParaObj.setSyncScheduleType(ldapSynchronizeSchedulerEntity.getType());
            synSchedulerParaObj.setSynUserForSchedule(ldapSynchronizeSchedulerEntity.getSynUserForSchedule());
            // Status is copied out to the DTO, but fulfillLdapSynchronizeSchedulerEntity never
            // writes it back.
            synSchedulerParaObj.setStatus(ldapSynchronizeSchedulerEntity.getStatus());
            synSchedulerParaObj.setMinute(ldapSynchronizeSchedulerEntity.getMinute());
            syncTypeParaObj.setSynSchedulerParaObj(synSchedulerParaObj);
        }

    }

    /**
     * initOrgMapping
     *
     * @param id
     *            ldap server id
     * @param synSettingsParaObj
     *            synSettingsParaObj
     * @throws DataAccessException
     *             when data exception.
     * @throws ValidatorException
     *             when ValidatorException
     *
     * @return LdapOrgMappingEntity
     */
    public static LdapOrgMappingEntity initOrgMapping(String id, SynSettingsParaObj synSettingsParaObj)
            throws DataAccessException, ValidatorException {
        // Unboxing requires a non-null sync type. Types 1 and 3 return before the settings object
        // is changed or any DAO is called.
        int synType = synSettingsParaObj.getSynType();
        // sync types 1 and 3 need no organization mapping
        if (synType == 1 || synType == 3) {
            return null;
        }
        // For types 10, 11 and 12, this overwrites any attributes and formulas the caller
        // supplied; other types, such as 13, keep the caller's values.
        setDefaultSynSettingsParaObj(synSettingsParaObj);
        ILdapOrgMappingDao iLdapOrgMappingDao = BeanFactory.getBean(ILdapOrgMappingDao.class);
        // An existing mapping for the server is changed in place, so saveOrUpdate updates it
        // instead of adding a second record.
        LdapOrgMappingEntity ldapOrgMappingEntity = iLdapOrgMappingDao.getLdapOrgMapping(id);

        // If the record is empty, create a new record.
        if (null == ldapOrgMappingEntity) {
            ldapOrgMappingEntity = new LdapOrgMappingEntity();
        }

        // 根据同步的模式根据修改对应的模板描述
        ldapOrgMappingEntity.setModelName(AdOrLdapConstantI18NUtil.getSynType(synType));
        // The model description is cleared on every save, while the model name follows the current
        // sync type.
        ldapOrgMappingEntity.setModelDesc(null);
        ldapOrgMappingEntity.setParentOrgAttr(synSettingsParaObj.getParentOrgAttr());
        ldapOrgMappingEntity.setParentOrgFormula(synSettingsParaObj.getParentOrgFormula());
        ldapOrgMappingEntity.setBelongOrgAttr(synSettingsParaObj.getBelongOrgAttr());
        ldapOrgMappingEntity.setUserOrgFormula(synSettingsParaObj.getUserOrgFormula());

        // updata org user and ext prefix
        String orgPrefix = LdapFormulaUtil.getOrganizationPrefixFromFormula(synSettingsParaObj.getParentOrgFormula());
        // Each prefix comes from the formula text. The two user prefixes are derived from the same
        // user formula.
        ldapOrgMappingEntity.setOrganizationPrefix(orgPrefix);
        String orgUserPrefix = LdapFormulaUtil.getOrganizationPrefixFromFormula(synSettingsParaObj.getUserOrgFormula());
        ldapOrgMappingEntity.setOrganizationUserPrefix(orgUserPrefix);
        String orgExtUserPrefix = LdapFormulaUtil.getOrganizationPrefixFromFormula(synSettingsParaObj
                .getUserOrgFormula());
        ldapOrgMappingEntity.setOrganizationExtUserPrefix(orgExtUserPrefix);
        // A blank prefix throws ValidatorException before anything is saved. The entity loaded
        // from the DAO has already been changed in memory by then.
        if (StringUtil.isTrimStrEmpty(orgPrefix) || StringUtil.isTrimStrEmpty(orgUserPrefix)
                || StringUtil.isTrimStrEmpty(orgExtUserPrefix)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }

        // The server ID is set last, so a newly created record gets linked to the server before it
        // is saved.
        ldapOrgMappingEntity.setLdapServerId(id);
        iLdapOrgMappingDao.saveOrUpdate(ldapOrgMappingEntity);
        return ldapOrgMappingEntity;
    }

    /**
     * set organization structure default value
     *
     * @param synSettingsParaObj
     *            organization structure mapping
     */
    private static void setDefaultSynSettingsParaObj(SynSettingsParaObj synSettingsParaObj) {
        // Types other than 10, 11 and 12 are left unchanged. Example: type 11 gives parent
        // attribute dn with the SUBSTRING formula, and belonging attribute memberOf with the same
        // SUBSTRING user formula.
        int type = synSettingsParaObj.getSynType();
        if (type == 10) {
            synSettingsParaObj.setParentOrgAttr(DN);
            synSettingsParaObj.setParentOrgFormula(SUBSTRING);
            synSettingsParaObj.setBelongOrgAttr(DN);
            synSettingsParaObj.setUserOrgFormula(SUBSTRING);
        } else if (type == 12) {
            synSettingsParaObj.setParentOrgAttr(MEMBEROF);
            synSettingsParaObj.setParentOrgFormula(EQUAL_DN);
            synSettingsParaObj.setBelongOrgAttr(MEMBEROF);
            synSettingsParaObj.setUserOrgFormula(EQUAL_DN);
        } else if (type == 11) {
            synSettingsParaObj.setParentOrgAttr(DN);
            synSettingsParaObj.setParentOrgFormula(SUBSTRING);
            synSettingsParaObj.setBelongOrgAttr(MEMBEROF);
            synSettingsParaObj.setUserOrgFormula(SUBSTRING);
        }
    }

    /**
     * set default mapping
     *
     * @param syncTypeParaInput
     *            syncTypeParaInput
     * @param virtualDirType
     *            type of the schema mapping template
     * @throws DataAccessException
     *             Exception when data error occurs
     */
    public static void setDefaultLdapSchemaMappingData(SyncTypeParaInput syncTypeParaInput, Integer virtualDirType)
            throws DataAccessException {
        String id = syncTypeParaInput.getId();
        // The input, its SyncTypeParaObj and its settings object must be non-null.
        Integer synType = syncTypeParaInput.getSyncTypeParaObj().getSynSettingsParaObj().getSynType();

        ILdapSchemaMappingDao iLdapSchemaMappingDao = BeanFactory
                .getBean(ILdapSchemaMappingDao.class);
        List<String> ids = new ArrayList<String>();
        ids.add(id);
        // The lookup uses a one-element ID list. An existing mapping is never changed, so a later
        // change of sync type does not refresh it.
        LdapSchemaMappingEntity ldapSchemaMappingEntity = iLdapSchemaMappingDao.getLdapSchemaMappingEntityByIds(ids);
        // 如果映射数据为空则添加映射数据，如果不为空则不改
        if (ldapSchemaMappingEntity == null) {
            createSchemaMapping(id, virtualDirType, synType);
        }
    }

    // create a schema mapping for the server from the first template of the given type
    private static LdapSchemaMappingEntity createSchemaMapping(String paramId, Integer virtualDirType, Integer synType)
            throws DataAccessException {
        LOGGER.info("[LdapSchemaMappingApiImpl] createSchemaMapping start");
        ILdapSchemaMappingTempleDao iLdapSchemaMappingTempleDao = BeanFactory
                .getBean(ILdapSchemaMappingTempleDao.class);
        List<LdapSchemaMappingTempleEntity> ldapSchemaMappingTempleEntityList = iLdapSchemaMappingTempleDao
                .getLdapMappingTmpltByType(virtualDirType);
        // The template list must not be empty, because get(0) throws IndexOutOfBoundsException on
        // an empty list. Only the first template of the type is used.
        LdapSchemaMappingTempleEntity ldapSchemaMappingTempleEntity = ldapSchemaMappingTempleEntityList.get(0);
        LdapSchemaMappingEntity ldapSchemaMappingEntity = new LdapSchemaMappingEntity();
        // The new mapping starts with the template's properties, and only the server ID and, in
        // two cases, the class string are changed afterwards.
        BeanUtil.copyProperties(ldapSchemaMappingEntity, ldapSchemaMappingTempleEntity);
        // Example: sync type 12 with template type 1 and a template class string "X" stores
        // "X,group". Sync type 13 with template type 0 stores "X,posixGroup". Any other pairing
        // keeps the template string.
        if (12 == synType && 1 == virtualDirType) {
            ldapSchemaMappingEntity
                    .setOrganizationClassStr(ldapSchemaMappingEntity.getOrganizationClassStr() + ",group");
        }
        if (13 == synType && 0 == virtualDirType) {
            ldapSchemaMappingEntity.setOrganizationClassStr(ldapSchemaMappingEntity.getOrganizationClassStr()
                    + ",posixGroup");
        }
        ldapSchemaMappingEntity.setLdapServerId(paramId);
        ILdapSchemaMappingDao iLdapSchemaMappingDao = BeanFactory
                .getBean(ILdapSchemaMappingDao.class);
        iLdapSchemaMappingDao.createLdapSchemaMapping(ldapSchemaMappingEntity);
        // The cache is refreshed only after the insert returns, so an insert that throws
        // DataAccessException leaves the cache unchanged.
        LdapServerCacheUtil.updateLdapServerCache(paramId, ldapSchemaMappingEntity);
        LOGGER.info("[LdapSchemaMappingApiImpl] createSchemaMapping end");
        // The one caller shown ignores this return value.
        return ldapSchemaMappingEntity;

    }

}
