/*
 * Builds the parameter arrays that feed operation-log details for creating, modifying and deleting
 * synchronization ranges, and for the per-range results of a delete. Each public method fills a
 * new 50-slot array in a fixed order: the request fields first, then an optional joined
 * filter-condition string, then, at the next free slot, the outcome. On success the outcome is an
 * empty string. On failure it is a detail from LogDetailUtil, marked "400" for exceptions counted
 * as request errors and "500" with a generic message key otherwise. Labels inside joined strings
 * come from MessageUtil in the caller's locale. There is no state.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.CreateSynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.DeleteSynchronizationRangeIdListDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.ModifySynchronizationRangeDto;
import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncFilterCondition;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObj;
import com.huawei.campus.ldap.model.output.SyncRangeDeleteObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 同步范围记录记录工具类 / Log record utility class for synchronization range
 * 
 */
public final class LdapSyncRangeLogDetailUtil {
    /**
     * Matched with contains, not equals, so any error code that includes this text counts as a
     * request error and is logged with "400".
     */
    private static final String VALIDATOR = "validator";
    /**
     * NO_RIGHT is compared by exact equality in the modify and both delete paths. ALREADY_EXIST is
     * compared only in the modify path.
     */
    private static final String NO_RIGHT = "publicinfocode.no.rights.0x00c8005a";
    private static final String ALREADY_EXIST = "publicinfocode.object.exist.0x00c80005";

    private LdapSyncRangeLogDetailUtil() {
    }

    /**
     * 设置同步范围修改日志操作 / Set synchronization range modification log operation
     *
     * @param modifySyncRangeDto 修改同步范围Dto / Modify synchronization range Dto
     * @param exception 异常 / exception
     * @param optSuccess 操作是否成功 / whether the operation is successful
     * @param locale 语言环境 / locale
     * @return 同步范围修改日志信息 / Synchronization range modification log information
     */
    public static String[] setSyncRangeModifyLogOperation(ModifySynchronizationRangeDto modifySyncRangeDto,
                                                          BaseException exception, boolean optSuccess, Locale locale) {
        // Slots after the outcome stay null. Modify writes field slots 0 to 9, so the outcome
        // lands in slot 10, or in slot 11 when a filter string is added.
        String[] keyParams = new String[50];
        String name = modifySyncRangeDto.getName();
        int index = 0;
        keyParams[index++] = name ;
        // String.valueOf turns the priority into text. If the getter returns a null reference, the
        // slot holds the text "null", not null.
        keyParams[index++] = String.valueOf(modifySyncRangeDto.getPriority());
        keyParams[index++] = modifySyncRangeDto.getDestUserOrganizationId() ;
        keyParams[index++] = modifySyncRangeDto.getSourceOuDn() ;
        keyParams[index++] = modifySyncRangeDto.getSourceRootDn() ;
        keyParams[index++] = modifySyncRangeDto.getSourceUserDn() ;
        keyParams[index++] = modifySyncRangeDto.getCondiOu();
        keyParams[index++] = modifySyncRangeDto.getCondiGroups();
        keyParams[index++] = modifySyncRangeDto.getFilterCondition();
        // Same conversion as for priority, so a null localSourceDn is logged as the text "null".
        keyParams[index++] = String.valueOf(modifySyncRangeDto.getLocalSourceDn());
        List<SyncFilterCondition> currentFilterCondition = modifySyncRangeDto.getSyncFilterCondition();
        // A null or empty filter list adds no slot, so the outcome then moves up to slot 10.
        // Readers of the array must not assume a fixed outcome index.
        if (!CollectionUtil.isCollectionEmpty(currentFilterCondition)) {
            StringBuilder build = new StringBuilder();
            constructSyncFilter(currentFilterCondition, build, locale);
            // Drops the trailing ", " of the last "}, " written by constructSyncFilter. For one
            // condition, "...value}, " becomes "...value}".
            keyParams[index++] = build.toString().substring(0, build.toString().length() - 2);

        }

        if (optSuccess) {
            // An empty string, not null, marks success so the outcome slot is always filled.
            keyParams[index] = "";
        } else {
            // The Optional check is a null check. When an exception is present, its error code
            // must be non-null, because contains is called on it.
            boolean isValidateOrNoRight = Optional.ofNullable(exception)
                    .isPresent() && (exception.getErrorCode().contains(VALIDATOR)
                    || NO_RIGHT.equals(exception.getErrorCode())
                    || ALREADY_EXIST.equals(exception.getErrorCode()));
            if (isValidateOrNoRight) {
                keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
            } else if (null != exception
                    && "publicinfocode.object.exceed.max.limit.0x00c80024".equals(exception.getErrorCode())) {
                keyParams[index] = LogDetailUtil.getExptDetail(
                        "com.huawei.campus.ldap.rolemapping.usermappingrule.error.0x00c80024", "400", locale);
            } else {
                // Reached for a null exception and for every other error code.
                keyParams[index] = LogDetailUtil.getExptDetail(
                        "com.huawei.campus.ldap.syncrange.northbound.oper.error", "500", locale);
            }
        }

        return keyParams;
    }

    /**
     * 设置同步范围创建日志操作 / Set synchronization range creation log operation
     *
     * @param createSynchronizationRangeDto 创建同步范围Dto / Create synchronization range Dto
     * @param exception 异常 / exception
     * @param optSuccess 操作是否成功 / whether the operation is successful
     * @param locale 语言环境 / locale
     * @return 同步范围创建日志信息 / synchronization range creation log information
     */
    public static String[] setSyncRangeCreationLogOperation(CreateSynchronizationRangeDto createSynchronizationRangeDto,
    		BaseException exception, boolean optSuccess, Locale locale) {
    	// Create has no priority slot, so its field slots run 0 to 8 and the outcome lands in slot
    	// 9, or slot 10 with a filter string.
    	String[] keyParams = new String[50];
    	int index = 0;
        keyParams[index++] = createSynchronizationRangeDto.getName();
        keyParams[index++] = createSynchronizationRangeDto.getDestUserOrganizationId();
        keyParams[index++] = createSynchronizationRangeDto.getSourceOuDn() ;
        keyParams[index++] = createSynchronizationRangeDto.getSourceRootDn() ;
        keyParams[index++] = createSynchronizationRangeDto.getSourceUserDn() ;
        keyParams[index++] = createSynchronizationRangeDto.getCondiOu() ;
        keyParams[index++] = createSynchronizationRangeDto.getCondiGroups() ;
        keyParams[index++] = createSynchronizationRangeDto.getFilterCondition() ;
        keyParams[index++] = String.valueOf(createSynchronizationRangeDto.getLocalSourceDn());
        List<SyncFilterCondition> currentFilterCondition = createSynchronizationRangeDto.getSyncFilterCondition();
        // Plain null-and-empty check with the same effect as the modify path's CollectionUtil
        // test.
        if (null != currentFilterCondition && !currentFilterCondition.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            constructSyncFilter(currentFilterCondition, builder, locale);
            // The last two characters removed are the ", " after the final "}".
            keyParams[index++] = builder.toString().substring(0, builder.toString().length() - 2);
        } 

        if (optSuccess) {
            keyParams[index] = "";
        } else if (null != exception && null != exception.getErrorCode()) {
            keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
        } else {
            // Only a null exception, or one with a null error code, falls through to the generic
            // "500" message key.
            keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.syncrange.northbound.oper.error",
                    "500", locale);
        }
        return keyParams;
    }

    /**
     * Each condition becomes attribute, relation and value, each preceded by its label, and ends
     * with "}, ". Callers strip the final two characters. The labels use the locale passed to the
     * callers.
     */
    private static void constructSyncFilter(List<SyncFilterCondition> currentFilterCondition, StringBuilder builder,
                                            Locale locale) {
        // With two conditions the builder holds two labelled triples, each ended by "}, ", before
        // the callers trim the final two characters.
        for (SyncFilterCondition temp : currentFilterCondition) {
            builder.append(MessageUtil.getMessage("com.huawei.campus.ldap.syncrange.operation.filter.detail.attribute",
                    locale));
            builder.append(temp.getAttribute());
            builder.append(',');
            builder.append(MessageUtil.getMessage("com.huawei.campus.ldap.syncrange.operation.filter.detail.relation",
                    locale));
            builder.append(temp.getRelation());
            builder.append(',');
            builder.append(MessageUtil.getMessage("com.huawei.campus.ldap.syncrange.operation.filter.detail.value",
                    locale));
            builder.append(temp.getCondiValue());
            builder.append("}, ");
        }
    }

    /**
     * 设置同步范围删除日志操作 / Set synchronization range delete log operation
     *
     * @param deleteSynchronizationRangeIdListDto 删除同步范围IdListDto /Delete the synchronization scope
     * IdListDto
     * @param exception 异常 / exception
     * @param optSuccess 操作是否成功 / whether the operation is successful
     * @param locale 语言环境 / locale
     * @return 删除同步范围日志信息 / Delete synchronization range log information
     */
    public static String[] setSyncRangeDeleteLogOperation(DeleteSynchronizationRangeIdListDto deleteSynchronizationRangeIdListDto,
                                                          BaseException exception, boolean optSuccess, Locale locale) {
        String[] keyParams = new String[50];
        StringBuilder tempStr = new StringBuilder();
        // The list must hold at least one id. An empty list makes the index below -1, so List.get
        // throws IndexOutOfBoundsException.
        List<String> tempList = deleteSynchronizationRangeIdListDto.getIds();
        // Joins every id except the last with " ,". The last id is appended after the loop, so no
        // separator trails. Ids ["a","b","c"] give "a ,b ,c".
        for (int i = 0; i < tempList.size()-1; i++) {
            String id = tempList.get(i);
            tempStr.append(id);
            tempStr.append(" ,");
        }
        String id = tempList.get(tempList.size() - 1);
        tempStr.append(id);

        int index = 0;
        // Slot 0 holds the joined ids and slot 1 the outcome. Nothing else is written.
        keyParams[index] = tempStr.toString();
        index++;

        if (optSuccess) {
            keyParams[index] = "";
        } else if (null != exception && (exception.getErrorCode().contains(VALIDATOR)
                || NO_RIGHT.equals(exception.getErrorCode()))) {
            keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
        } else {
            keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.syncrange.northbound.oper.error",
                    "500", locale);
        }

        return keyParams;
    }

    /**
     * 设置同步范围删除日志输出操作 / Set the synchronization range delete log output operation
     *
     * @param syncRangeDeleteObject 同步范围删除结果 / synchronization range delete result
     * @param exception 异常 / exception
     * @param optSuccess 操作是否成功 / whether the operation is successful
     * @param locale 语言环境 / locale
     * @return 删除同步范围日志信息 / Delete synchronization range log information
     */
    public static String[] setSyncRangeDeleteLogOutputOperation(SyncRangeDeleteObject syncRangeDeleteObject,
                                                                BaseException exception, boolean optSuccess, Locale locale) {
        String[] keyParams = new String[50];
        StringBuilder tempStr = new StringBuilder();
        // Successes are appended before failures into the same builder, so both end up in slot 0.
        // When both lists are empty, slot 0 is "".
        List<SyncRangeDeleteObj> succeeList = syncRangeDeleteObject.getSuccessList();
        if (!CollectionUtil.isCollectionEmpty(succeeList)) {
        	contructDeleteSyncRangeResult(locale, tempStr, succeeList);
        }
        List<SyncRangeDeleteObj> failedList = syncRangeDeleteObject.getFailList();
        if (!CollectionUtil.isCollectionEmpty(failedList)) {
        	contructDeleteSyncRangeResult(locale, tempStr, failedList);
        }
        int index = 0;
        // No trailing separator is stripped here, so the text keeps the final "}," of the last
        // entry.
        keyParams[index] = tempStr.toString();
        index++;
        if (optSuccess) {
            keyParams[index] = "";
        } else if (null != exception && (exception.getErrorCode().contains(VALIDATOR)
                || NO_RIGHT.equals(exception.getErrorCode()))) {
            keyParams[index] = LogDetailUtil.getExptDetail(exception, "400", locale);
        } else {
            keyParams[index] = LogDetailUtil.getExptDetail("com.huawei.campus.ldap.syncrange.northbound.oper.error",
                    "500", locale);
        }

        return keyParams;
    }

	/**
	 * The parameter name says successes, but the method serves both lists. Each entry appends "{",
	 * the localized name label, "=", the name, ",", the localized result label, "=", the result
	 * and "},". A range "r1" with result "ok" becomes "{<name label>=r1,<result label>=ok},".
	 */
	private static void contructDeleteSyncRangeResult(Locale locale, StringBuilder tempStr,
			List<SyncRangeDeleteObj> succeeList) {
		for (SyncRangeDeleteObj syncObj : succeeList) {                        
		    tempStr.append('{');
		    // The label keys start with "validator." and are resolved through MessageUtil in the
		    // given locale. Only the values after "=" come from the result objects.
		    tempStr.append(MessageUtil.getMessage("validator.accountservice." +
		            "thirdauth.ldap.syncrange.name", locale)).append('=').append(syncObj.getName());
		    tempStr.append(',');
		    tempStr.append(MessageUtil.getMessage("validator.accountservice." +
		            "thirdauth.ldap.syncrange.result", locale)).append('=').append(syncObj.getResult()).append("},");
		}
	}
}
