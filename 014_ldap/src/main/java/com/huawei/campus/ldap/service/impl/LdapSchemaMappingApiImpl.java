/*
 * Implements the LDAP schema-mapping API: it reads, validates and updates the attribute mapping
 * stored for an LDAP server, together with the organisation-mapping row and the user custom-field
 * relations that belong to it. An update runs in order: permission check, scheduler delete-status
 * check, field validation, then writes to the schema mapping, the custom-field relations and the
 * organisation mapping, and finally refreshes the server cache and sends an "Update" message.
 * Custom fields are kept in numbered slots on the mapping entity. The slots are read and written
 * by reflection on getCustomFieldN/setCustomFieldN, and each relation row records the slot number
 * as its LDAP attribute id. Reads merge the schema entity with the organisation formula and
 * attribute, and the single-server read also rebuilds the custom-field list from the stored
 * relations.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.acm.accessuser.model.api.AccountCustomFieldService;
import com.huawei.campus.acm.accessuser.model.api.UserLdapRelService;
import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDetail;
import com.huawei.campus.acm.accessuser.model.dto.UserLdapRelDto;
import com.huawei.campus.core.utils.bean.BeanUtil;
import com.huawei.campus.ldap.dao.api.ILdapOrgMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapSchemaMappingDao;
import com.huawei.campus.ldap.dao.api.ILdapServerDao;
import com.huawei.campus.ldap.dao.entity.LdapOrgMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapSchemaMappingEntity;
import com.huawei.campus.ldap.dao.entity.LdapServerEntity;
import com.huawei.campus.ldap.model.api.LdapSchemaMappingApi;
import com.huawei.campus.ldap.model.obj.LdapSchemaMappingObj;
import com.huawei.campus.ldap.model.obj.UserLdapFieldRelObj;
import com.huawei.campus.ldap.service.impl.util.SyncTypeCheckUtil;
import com.huawei.campus.ldap.service.synchronizer.process.ProcessSyncStatusUtil;
import com.huawei.campus.ldap.service.utils.LdapFormulaUtil;
import com.huawei.campus.ldap.service.utils.LdapProjectUtil;
import com.huawei.campus.ldap.service.utils.LdapSchemaMappingGetCustomFieldUtil;
import com.huawei.campus.ldap.service.utils.LdapServerCacheUtil;
import com.huawei.campus.ldap.service.utils.SendDmqUtil;
import com.huawei.campus.tenantcommon.util.AssignedProjectsEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Ldap服务模式映射接口
 *
 */
@Component
public class LdapSchemaMappingApiImpl implements LdapSchemaMappingApi {
    private static final Logger LOGGER = LoggerFactory.getLogger(LdapSchemaMappingApiImpl.class);

    /**
     * Accepted values for the valid-period type; only DATETIME also requires a locale check.
     */
    private static final String DATETIME = "datetime";

    private static final String MILLISECOND = "millisecond";

    /**
     * The five locales accepted for a datetime valid period, split across checkFckingLocale1 and
     * checkFckingLocale2.
     */
    private static final String CHINESE = "CHINESE";

    private static final String ENGLISH = "ENGLISH";

    private static final String FRENCH = "FRENCH";

    private static final String GERMAN = "GERMAN";

    private static final String TRADITIONAL_CHINESE = "TRADITIONAL_CHINESE";

    /**
     * Value of enableValidPeriod that turns on the valid-period field checks in checkParam.
     */
    private static final int OPEN = 1;

    /**
     * Length limits used by checkObjParam: 50 for most fields, 100 for the account name and 128
     * for the user name.
     */
    private static final int FIFTY = 50;

    private static final int ONE_HUNDRED = 100;

    private static final int ONE_HUNDRED_TWENTY_EIGHT = 128;

    /**
     * Login type codes accepted by checkLoginType; any other int is rejected.
     */
    private static final Set<Integer> LOGIN_TYPES = Stream.of(1, 9, 11, 2, 3, 10, 8, 0).collect(Collectors.toSet());

    /**
     * Longest value written into a custom-field slot; setEntityCustomField cuts anything longer to
     * this length.
     */
    private static final int CUSTOM_FIELD_MAX_LENGTH = 64;

    @Autowired
    private ILdapSchemaMappingDao iLdapSchemaMappingDao;

    @Autowired
    private UserLdapRelService userLdapRelService;

    @Autowired
    private ILdapOrgMappingDao iLdapOrgMappingDao;

    @Autowired
    private ILdapServerDao ldapServerDao;

    /**
     * Supplies the tenant's map from custom-field id to attribute id, used to decide which
     * requested fields are stored.
     */
    @Autowired
    private AccountCustomFieldService customFieldService;

    /**
     * Reads slot attrId by calling the public no-arg getter "getCustomField" + attrId, for example
     * attrId "3" calls getCustomField3. Returns null, after logging, when the getter does not
     * exist or the call fails.
     */
    public static <T> String getCustomField(T entity, Class<T> clz, String attrId) {
        try {
            Method getIdMethod = clz.getMethod("getCustomField" + attrId);
            return (String) getIdMethod.invoke(entity);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LOGGER.error("get customField for exception:{}", e);
            return null;
        }
    }

    /**
     * Convenience overload that turns the numeric slot index into the string used to build the
     * setter name.
     */
    public static <T> void setEntityCustomField(T entity, Class<T> clz, int attrId, String value) {
        setEntityCustomField(entity, clz, String.valueOf(attrId), value);
    }

    /**
     * Writes a value into slot attrId through the setter "setCustomField" + attrId taking a
     * String. Reflection failures are logged and swallowed, so an unknown slot leaves the entity
     * unchanged.
     */
    public static <T> void setEntityCustomField(T entity, Class<T> clz, String attrId, String value) {
        try {
            Method getIdMethod = clz.getMethod("setCustomField" + attrId, String.class);
            // values longer than the column allows are truncated
            if (value.length() > CUSTOM_FIELD_MAX_LENGTH) {
                // For example, a 70-character value is stored as its first 64 characters.
                String actualValue = value.substring(0, CUSTOM_FIELD_MAX_LENGTH);
                getIdMethod.invoke(entity, actualValue);
            } else {
                getIdMethod.invoke(entity, value);
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LOGGER.error("set entity customField for exception:{}", e);
        }
    }

    /**
     * Updates one server's schema mapping inside an HWTransactional call; id is the server id
     * taken from the request path.
     */
    @Override
    @HWTransactional
    public void modifyLdapSchemaMapping(String id, String tenantId, LdapSchemaMappingObj obj,
            AssignedProjectsEntity assignedProjects)
            throws DataAccessException, ValidatorException, BusinessException {
        LOGGER.info("[LdapSchemaMappingApiImpl] modifyLdapSchemaMapping start");
        // The caller must have rights both to the path id and to the server id carried in the
        // body; either failure raises the no-rights error.
        if (!LdapProjectUtil.hasPermissionForLdapServer(tenantId, id, assignedProjects)
                || !LdapProjectUtil.hasPermissionForLdapServer(tenantId, obj.getLdapServerId(), assignedProjects)) {
            throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
        }
        // Runs before validation, so the scheduler delete-status check can stop the call before
        // any data is read.
        ProcessSyncStatusUtil.checkSchedulerDeleteStatus(obj.getLdapServerId());
        checkParam(obj);
        List<String> ids = new ArrayList<>();
        ids.add(id);
        // The mapping is looked up by server id, and only the first entity returned is used.
        List<LdapSchemaMappingEntity> entitys = iLdapSchemaMappingDao.getLdapSchemaMappingEntityListByIds(ids);
        List<UserLdapRelDto> relUpdateList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entitys) && null != entitys.get(0)) {
            LdapSchemaMappingEntity entity = entitys.get(0);
            // Copies the request's properties onto the stored entity, with the destination first
            // as in the read path, before the custom-field slots are overlaid.
            BeanUtil.copyProperties(entity, obj);
            List<UserLdapFieldRelObj> relObjList = obj.getCustomFields();
            if (!CollectionUtil.isCollectionEmpty(relObjList)) {
                // Fills the entity's numbered custom-field slots and builds the new relation rows
                // in the same pass.
                setRelUpdateList(id, tenantId, relUpdateList, entity, relObjList);
            }
            entity.setLdapServerId(id);
            // Existing relations are always deleted, so the request's custom-field list replaces
            // them entirely; an empty or missing list leaves the server with no relations.
            userLdapRelService.deleteRelations(tenantId, id);
            if (!CollectionUtil.isCollectionEmpty(relUpdateList)) {
                userLdapRelService.saveRelations(relUpdateList);
            }
            // Saves the whole list, which here holds the single loaded entity.
            iLdapSchemaMappingDao.modifyLdapSchemaMapping(entitys);
            // The organisation mapping is optional; when present it receives the formula, the
            // belong-org attribute and the prefix derived from the formula.
            LdapOrgMappingEntity ldapOrgMappingEntity = iLdapOrgMappingDao.getLdapOrgMapping(id);
            if (null != ldapOrgMappingEntity) {
                LOGGER.info("[LdapSchemaMappingApiImpl] set LdapOrgMappingEntity");
                ldapOrgMappingEntity.setExtBelongOrgAttr(obj.getExtBelongOrgAttr());
                ldapOrgMappingEntity.setExtUserOrgFormula(obj.getExtUserOrgFormula());
                String orgExtUserPrefix = LdapFormulaUtil.getOrganizationPrefixFromFormula(obj.getExtUserOrgFormula());
                ldapOrgMappingEntity.setOrganizationExtUserPrefix(orgExtUserPrefix);
                iLdapOrgMappingDao.updateLdapOrgMapping(ldapOrgMappingEntity);
            }
            // The cache is refreshed after every write, with the org mapping possibly null, and
            // the change message is sent last.
            LdapServerCacheUtil.updateLdapServerCache(id, entitys.get(0), ldapOrgMappingEntity);
            SendDmqUtil.sendLdapMgrDmq("Update", id, null, tenantId);
            LOGGER.info("[LdapSchemaMappingApiImpl] modifyLdapSchemaMapping end");
        } else {
            // Raised when no schema mapping exists for the id.
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"validator.accountservice.thirdauth.ldap.id"});
        }
    }

    /**
     * Assigns slots in request order, counting only the fields whose customFieldId appears in the
     * tenant's map. For example, fields A, B and C where B is unknown give A slot 1 and C slot 2,
     * and B is skipped with no slot consumed. Each stored field also yields a relation row with a
     * random UUID, the tenant's attribute id and the slot number as its LDAP attribute id.
     */
    private void setRelUpdateList(String id, String tenantId, List<UserLdapRelDto> list, LdapSchemaMappingEntity entity,
            List<UserLdapFieldRelObj> relObjList) throws ValidatorException, DataAccessException, BusinessException {
        Map<String, String> idAttrIdMap = customFieldService.getIdAttrIdMap(tenantId);
        // If the tenant has no custom-field map, no slot is written and no relation is added.
        if (!CollectionUtil.isMapEmpty(idAttrIdMap)) {
            int index = 1;
            for (UserLdapFieldRelObj relObj : relObjList) {
                if (idAttrIdMap.containsKey(relObj.getCustomFieldId())) {
                    setEntityCustomField(entity, LdapSchemaMappingEntity.class, index, relObj.getAttrValue());
                    UserLdapRelDto relDto = new UserLdapRelDto();
                    relDto.setId(UUID.randomUUID().toString());
                    relDto.setTenantId(tenantId);
                    relDto.setLdapServerId(id);
                    relDto.setAttrId(idAttrIdMap.get(relObj.getCustomFieldId()));
                    relDto.setLdapAttrId(String.valueOf(index));
                    list.add(relDto);
                    index++;
                }
            }
        }
    }

    /**
     * getLdapSchemaMapping
     *
     * @param ldapIds ldapIds
     * @return List<LdapSchemaMappingObj>
     * @throws DataAccessException DataAccessException
     */
    @Override
    public List<LdapSchemaMappingObj> getLdapSchemaMapping(List<String> ldapIds) throws DataAccessException {
        LOGGER.info("[LdapSchemaMappingApiImpl] getLdapSchemaMapping start");
        // Org mappings are indexed by server id so that each entity can find its own; if two rows
        // share a server id, the later one wins.
        List<LdapOrgMappingEntity> ldapOrgMappingEntitys = iLdapOrgMappingDao.getLdapOrgMapping(ldapIds);
        Map<String, LdapOrgMappingEntity> ldapOrgMappingEntityMap = new HashMap<>();
        for (LdapOrgMappingEntity ldapOrgMappingEntity : ldapOrgMappingEntitys) {
            ldapOrgMappingEntityMap.put(ldapOrgMappingEntity.getLdapServerId(), ldapOrgMappingEntity);
        }
        List<LdapSchemaMappingEntity> entitys = iLdapSchemaMappingDao.getLdapSchemaMappingEntityListByIds(ldapIds);
        List<LdapSchemaMappingObj> objList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(entitys)) {
            for (LdapSchemaMappingEntity ldapSchemaMappingEntity : entitys) {
                String ldapServerId = ldapSchemaMappingEntity.getLdapServerId();
                LdapOrgMappingEntity ldapOrgMappingEntity = ldapOrgMappingEntityMap.get(ldapServerId);
                LdapSchemaMappingObj obj = new LdapSchemaMappingObj();
                // Copies entity properties into a fresh object, then overlays the organisation
                // formula and attribute when a matching org mapping exists.
                BeanUtil.copyProperties(obj, ldapSchemaMappingEntity);
                if (null != ldapOrgMappingEntity) {
                    obj.setExtUserOrgFormula(ldapOrgMappingEntity.getExtUserOrgFormula());
                    obj.setExtBelongOrgAttr(ldapOrgMappingEntity.getExtBelongOrgAttr());
                }
                objList.add(obj);
            }
        }
        LOGGER.info("[LdapSchemaMappingApiImpl] getLdapSchemaMapping end");
        return objList;
    }

    /**
     * getLdapSchemaMapping
     *
     * @param ldapId   ldapId
     * @param tenantId tenantId
     * @return LdapSchemaMappingObj
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException  ValidatorException
     * @throws BusinessException   BusinessException
     */
    @Override
    public LdapSchemaMappingObj getLdapSchemaMapping(String ldapId, String tenantId)
            throws DataAccessException, ValidatorException, BusinessException {
        // The sync-type check runs before any read, so it can reject the call first.
        SyncTypeCheckUtil.checkSyncType(ldapId, tenantId);
        List<LdapSchemaMappingObj> list = getLdapSchemaMapping(Arrays.asList(ldapId));
        // Returns null when the server has no schema mapping.
        if (CollectionUtil.isCollectionEmpty(list)) {
            return null;
        }
        LdapSchemaMappingObj result = list.get(0);
        // Each relation row becomes one custom field, whose value is read from the slot its
        // ldapAttrId names. For example, ldapAttrId "2" reads getCustomField2 on the result.
        List<UserLdapRelDetail> userLdapRelDetails = userLdapRelService.getLdapCustomFields(tenantId, ldapId);
        ArrayList<UserLdapFieldRelObj> fields = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(userLdapRelDetails)) {
            for (UserLdapRelDetail detail : userLdapRelDetails) {
                UserLdapFieldRelObj fieldMapping = new UserLdapFieldRelObj();
                fieldMapping.setCustomFieldId(detail.getCustomFieldId());
                fieldMapping.setAttrId(detail.getAttrId());
                fieldMapping.setAttrName(detail.getCustomFieldName());
                fieldMapping.setAttrOrder(detail.getAttrOrder());
                fieldMapping.setAttrValue(getCustomField(result, LdapSchemaMappingObj.class, detail.getLdapAttrId()));
                fields.add(fieldMapping);
            }
        }
        // Always set, as an empty list when no relations exist.
        result.setCustomFields(fields);
        return result;
    }

    /**
     * checkRight
     *
     * @param ldapId   ldapId
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     * @throws DataAccessException DataAccessException
     */
    @Override
    public void checkRight(String ldapId, String tenantId) throws ValidatorException, DataAccessException {
        LOGGER.info("[LdapSchemaMappingApiImpl] checkRight start");
        LdapServerEntity entity = ldapServerDao.queryLdapServerEntityById(ldapId);
        if (null == entity) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014");
        } else {
            LOGGER.info("[LdapSchemaMappingApiImpl] checkRight ldapTenantId is {}   tenantid is {}",
                    entity.getTenantId(), tenantId);
            if (!tenantId.equals(entity.getTenantId())) {
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }
        }
        LOGGER.info("[LdapSchemaMappingApiImpl] checkRight end");
    }

    /**
     * getSchemaMappingCustomFieldList
     *
     * @param tenantId tenantId
     * @param obj      obj
     * @return List<UserLdapFieldRelObj>
     * @throws DataAccessException DataAccessException
     * @throws ValidatorException  ValidatorException
     * @throws BusinessException   BusinessException
     */
    @Override
    public List<UserLdapFieldRelObj> getSchemaMappingCustomFieldList(String tenantId, LdapSchemaMappingObj obj)
            throws DataAccessException, ValidatorException, BusinessException {
        // Delegates entirely to LdapSchemaMappingGetCustomFieldUtil.
        return LdapSchemaMappingGetCustomFieldUtil.getSchemaMappingCustomFieldList(tenantId, obj);
    }

    /**
     * Runs every update rule in a fixed order and stops at the first failing one. Type 1 requires
     * an account name and a user name. The organisation class, user class and organisation name
     * are always required, and the group name is checked against the server's sync type. The
     * valid-period fields are checked only when enableValidPeriod equals OPEN.
     */
    private void checkParam(LdapSchemaMappingObj obj) throws ValidatorException, DataAccessException {
        if (obj.getType() == 1) {
            LOGGER.info("[LdapSchemaMappingApiImpl] checkStringEmpty AccountName");
            checkStringEmpty(obj.getAccountName());
            LOGGER.info("[LdapSchemaMappingApiImpl] checkStringEmpty UserName");
            checkStringEmpty(obj.getUserName());
        }
        LOGGER.info("[LdapSchemaMappingApiImpl] checkStringEmpty OrganizationName");
        checkOrgObjClass(obj);
        checkUserObjClass(obj);
        checkStringEmpty(obj.getOrganizationName());
        checkGroupName(obj);
        checkObjParam(obj);
        checkLoginType(obj.getLoginType());
        if (OPEN == obj.getEnableValidPeriod()) {
            LOGGER.info("[LdapSchemaMappingApiImpl] checkValidPeriodField");
            checkStringEmpty(obj.getValidPeriodField());
            LOGGER.info("[LdapSchemaMappingApiImpl] checkValidPeriodLocale");
            checkStringEmpty(obj.getValidPeriodLocale());
            LOGGER.info("[LdapSchemaMappingApiImpl] checkValidPeriodType");
            checkStringEmpty(obj.getValidPeriodType());
            checkValidtationTime(obj);
            LOGGER.info("[LdapSchemaMappingApiImpl] checkEnableValidPeriod end");
        }
    }

    /**
     * Rejects an empty user object class, naming that field in the error parameters.
     */
    private void checkUserObjClass(LdapSchemaMappingObj obj) throws ValidatorException {
        if (StringUtil.isStringEmpty(obj.getUserClassStr())) {
            LOGGER.error("UserClass is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"com.huawei.campus.ldap.schema.mapping.user.obj.class"});
        }
    }

    /**
     * Rejects an empty organisation object class, naming that field in the error parameters.
     */
    private void checkOrgObjClass(LdapSchemaMappingObj obj) throws ValidatorException {
        if (StringUtil.isStringEmpty(obj.getOrganizationClassStr())) {
            LOGGER.error("OrganizationClass is null.");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"com.huawei.campus.ldap.schema.mapping.organization.obj.class"});
        }
    }

    /**
     * Rejects any code outside LOGIN_TYPES.
     */
    private void checkLoginType(int loginType) throws ValidatorException {
        LOGGER.info("[LdapSchemaMappingApiImpl] checkLoginType start");
        if (!LOGIN_TYPES.contains(loginType)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        LOGGER.info("[LdapSchemaMappingApiImpl] checkLoginType end");
    }

    /**
     * Requires the period type to be "datetime" or "millisecond". A datetime period also requires
     * one of the five supported locales; a millisecond period only needs the locale to be
     * non-empty, which checkParam has already checked.
     */
    private void checkValidtationTime(LdapSchemaMappingObj obj) throws ValidatorException {
        LOGGER.info("[LdapSchemaMappingApiImpl] checkValidtationTime start");
        String periodType = obj.getValidPeriodType();
        if (!DATETIME.equals(periodType) && !MILLISECOND.equals(periodType)) {
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
        String local = obj.getValidPeriodLocale();
        // a datetime period needs one of the supported locales
        if (DATETIME.equals(periodType)) {
            // Each helper returns true when the locale is not in its own subset, so both are true
            // only when the locale matches none of the five. For example, "GERMAN" makes the first
            // true and the second false, so it passes, while any unlisted value fails both and is
            // rejected.
            if (checkFckingLocale1(local) && checkFckingLocale2(local)) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
        }
        LOGGER.info("[LdapSchemaMappingApiImpl] checkValidtationTime end");
    }

    /**
     * Applies the length limits; empty fields pass, and presence is checked elsewhere.
     */
    private void checkObjParam(LdapSchemaMappingObj obj) throws ValidatorException {
        LOGGER.info("[LdapSchemaMappingApiImpl] checkObjParam length start");
        checkParamLength(obj.getGroupName(), FIFTY);
        checkParamLength(obj.getOrganizationName(), FIFTY);
        checkParamLength(obj.getAdminEmail(), FIFTY);
        checkParamLength(obj.getGuidName(), FIFTY);
        checkParamLength(obj.getOrganizationDescription(), FIFTY);
        checkParamLength(obj.getAccountName(), ONE_HUNDRED);
        checkParamLength(obj.getUserBelongGroup(), FIFTY);
        checkParamLength(obj.getTitle(), FIFTY);
        checkParamLength(obj.getPhone(), FIFTY);
        checkParamLength(obj.getMobile(), FIFTY);
        checkParamLength(obj.getUserEmail(), FIFTY);
        checkParamLength(obj.getUserDescription(), FIFTY);
        checkParamLength(obj.getCrlFilename(), FIFTY);
        checkParamLength(obj.getUserName(), ONE_HUNDRED_TWENTY_EIGHT);
        LOGGER.info("[LdapSchemaMappingApiImpl] checkObjParam length end");
    }

    /**
     * Loads the server the request names; when its sync type is 1, the group name becomes
     * mandatory.
     */
    private void checkGroupName(LdapSchemaMappingObj obj) throws ValidatorException, DataAccessException {
        LOGGER.info("[LdapSchemaMappingApiImpl] checkStringEmpty checkGroupName");
        LdapServerEntity entity;
        entity = ldapServerDao.queryLdapServerEntityById(obj.getLdapServerId());
        LOGGER.info("[LdapSchemaMappingApiImpl] checkStringEmpty syncType is {}", entity.getSynType());
        if (1 == entity.getSynType()) {
            checkStringEmpty(obj.getGroupName());
        }
    }

    /**
     * Fails with the generic invalid-parameter error when StringUtil reports the value empty.
     */
    private void checkStringEmpty(String param) throws ValidatorException {
        if (StringUtil.isStringEmpty(param)) {
            LOGGER.error("[LdapSchemaMappingApiImpl] checkStringEmpty error");
            throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
        }
    }

    /**
     * Null or empty values pass; otherwise a length equal to the limit is allowed and one more is
     * rejected, so 51 characters fail a limit of 50.
     */
    private void checkParamLength(String param, int length) throws ValidatorException {
        if (StringUtil.isNotEmpty(param)) {
            if (param.length() > length) {
                throw new ValidatorException("publicinfocode.para.invalid.validator.0x00c8000c");
            }
        }
    }

    /**
     * True when the locale is none of CHINESE, ENGLISH or FRENCH.
     */
    private boolean checkFckingLocale1(String local) {
        return !CHINESE.equals(local) && !ENGLISH.equals(local) && !FRENCH.equals(local);
    }

    /**
     * True when the locale is neither GERMAN nor TRADITIONAL_CHINESE.
     */
    private boolean checkFckingLocale2(String local) {
        return !GERMAN.equals(local) && !TRADITIONAL_CHINESE.equals(local);
    }
}
