/*
 * Validates the list of current sync filter conditions field by field, throwing ValidatorException
 * at the first failure. An absent or empty list passes, and a list of more than 128 entries is
 * rejected. In each entry, the id, server id, relate type, attribute and relation go through a
 * SyncRangeUtil emptiness check followed by a RoleMappingUtil check. The relation must also be one
 * of a fixed set of phrases, matched case-insensitively, and it decides which check condiValue
 * gets.
 */
package com.huawei.campus.ldap.ui.utils;

import com.huawei.campus.account.thirdauth.ldap.northbound.model.SyncFilterCondition;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Validates current sync filter conditions
 *
 */
public final class CurFilterConditionValidator {

    private static final Logger LOGGER = LoggerFactory.getLogger(CurFilterConditionValidator.class);
    /**
     * Limits the number of conditions in the list, not the length of any string; it is also passed
     * into the error message.
     */
    private static final int MAX_LENGTH_CURRENT_FILTER = 128;

    private CurFilterConditionValidator() {

    }

    /**
     * currentFilterCondition :validator
     *
     * @param currentFilterCondition currentFilterCondition
     * @throws ValidatorException ValidatorException
     */
    public static void validatorCurrentFilterCondi(List<SyncFilterCondition> currentFilterCondition)
            throws ValidatorException {
        // With nothing to check, the method returns without throwing.
        if (null == currentFilterCondition || currentFilterCondition.isEmpty()) {
            return;
        }

        // validator size
        if (currentFilterCondition.size() > MAX_LENGTH_CURRENT_FILTER) {
            LOGGER.error("currentFilterCondition size is illegal.");
            // The message arguments are the field key and the limit as text, here "128".
            throw new ValidatorException("publicinfocode.object.exceed.max.limit.0x00c80024",
                    new String[]{"validator.accountservice.thirdauth.ldap.syncrange.filterCondition",
                            String.valueOf(MAX_LENGTH_CURRENT_FILTER)});
        }
        for (SyncFilterCondition temp : currentFilterCondition) {
            // id
            String id = temp.getId();
            // Every field uses the same order: the SyncRangeUtil emptiness check first, then the
            // RoleMappingUtil check with the same field key.
            SyncRangeUtil.checkISEmpityString(id, "validator.accountservice."
                    + "thirdauth.ldap.currentFilterCondition.id");
            RoleMappingUtil.validateRoleMappingFilterCondition(id, "validator.accountservice."
                    + "thirdauth.ldap.currentFilterCondition.id");

            // ldapServerId
            String ldapServeId = temp.getLdapServerId();
            SyncRangeUtil.checkISEmpityString(ldapServeId, "validator.accountservice."
                    + "thirdauth.ldap.currentFilterCondition.ldapserverId.");
            RoleMappingUtil.validateRoleMappingFilterCondition(ldapServeId, "validator.accountservice."
                    + "thirdauth.ldap.currentFilterCondition.ldapserverId.");

            // relateType
            Integer relateType = temp.getRelateType();
            // relateType is an Integer, so it is turned into text to reuse the string check, with
            // null passed on as null; validatorFilterConditionInteger then checks the Integer
            // itself.
            SyncRangeUtil.checkISEmpityString(relateType == null ? null : Integer.toString(relateType),
                    "validator.accountservice."
                    + "thirdauth.ldap.currentFilterCondition.relatetype.");
            RoleMappingUtil.validatorFilterConditionInteger(relateType, "validator.accountservice."
                    + "thirdauth.ldap.currentFilterCondition.relatetype.");

            // attribute
            String attribute = temp.getAttribute();
            SyncRangeUtil.checkISEmpityString(attribute,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");
            RoleMappingUtil.validateRoleMappingFilterCondition(attribute,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.attribute");

            // relation
            String relation = temp.getRelation();

            SyncRangeUtil.checkISEmpityString(relation,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");
            RoleMappingUtil.validateRoleMappingFilterCondition(relation,
                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation");
            // Rejects a relation outside the fixed set before the condiValue handling below uses
            // it.
            validatorRelation(relation);

            // This set is rebuilt for each entry and holds the two relations that send condiValue
            // down a different check.
            HashSet<String> tempSet = new HashSet<>();
            tempSet.add("is empty");
            tempSet.add("not empty");
            String relationTemp = relation.toLowerCase(Locale.ENGLISH);

            // condiValue
            String condiValue = temp.getCondiValue();
            // "is empty" and "not empty" send condiValue through checkISNotEmpityString. Every
            // other relation gives condiValue the same two checks as the other fields.
            if (tempSet.contains(relationTemp)) {
                SyncRangeUtil.checkISNotEmpityString(condiValue,
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
            } else {
                SyncRangeUtil.checkISEmpityString(condiValue,
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
                RoleMappingUtil.validateRoleMappingFilterCondition(condiValue,
                        "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue");
            }
        }
    }

    /**
     * filter condition validator
     *
     * @param relation relation
     * @throws ValidatorException validator exception
     */
    public static void validatorRelation(String relation) throws ValidatorException {
        // A new set is built on each call and holds the twelve accepted relation phrases, all
        // lowercase with single spaces.
        HashSet<String> set = new HashSet<>();
        set.add("is");
        set.add("is not");
        set.add("less than");
        set.add("more than");
        set.add("is empty");
        set.add("not empty");
        set.add("begins with");
        set.add("not begins with");
        set.add("ends with");
        set.add("not ends with");
        set.add("contains");
        set.add("excludes");
        // Lowercasing with Locale.ENGLISH keeps the match independent of the default locale. "Is
        // Not" becomes "is not" and is accepted, while "isnot" is rejected.
        String relationTemp = relation.toLowerCase(Locale.ENGLISH);
        if (!set.contains(relationTemp)) {
            LOGGER.error("[SyncRangeValidatorUtil] filter condition {}  is invalidator.", relation);
            // Unlike the other errors, this one passes the field name resolved to a message
            // through MessageUtil in ResourceUtil's locale rather than the raw key.
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{MessageUtil.getMessage(
                            "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation",
                            ResourceUtil.getLocale())});
        }

    }

}
