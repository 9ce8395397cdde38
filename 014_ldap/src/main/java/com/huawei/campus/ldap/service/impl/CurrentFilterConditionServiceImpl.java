/*
 * Turns user-chosen attribute, relation and value conditions into an LDAP search filter string for
 * the front end. createCurrentFilterCondi adds one new condition to a combined filter the client
 * already holds. deleteCurrentFilterCondi rebuilds the combined filter from the conditions that
 * remain. Both reject a value given with the empty-check relations, map each relation to an Apache
 * Directory FilterBuilder through getFilterBuilder, and join conditions inside an AND wrapper.
 * Before storing the text in CurrentFilterCondiOutput, both turn the escape sequences \2A, \28,
 * \29 and \5c back into literal characters. The service keeps no state between calls.
 */
package com.huawei.campus.ldap.service.impl;

import com.huawei.campus.ldap.model.api.ICurrentFilterConditionService;
import com.huawei.campus.ldap.model.input.CurrentFilterCondiInput;
import com.huawei.campus.ldap.model.input.SyncFilterConditionInput;
import com.huawei.campus.ldap.model.output.CurrentFilterCondiOutput;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.enterprise.naas.core.util.i18n.ResourceUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.Locale;

import org.apache.directory.ldap.client.api.search.FilterBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * current filter condition service impl
 *
 */
@Component
public class CurrentFilterConditionServiceImpl implements ICurrentFilterConditionService {
    private static final Logger LOGGER = LoggerFactory.getLogger(CurrentFilterConditionServiceImpl.class);

    /**
     * create current filter condition
     *
     * @param currentFilterCondiInput current filter condition input
     * @param tenantId tenant id
     * @return CurrentFilterCondiOutput
     * @throws ValidatorException when the relation is unknown or an empty-check relation has a value
     */
    @Override
    public CurrentFilterCondiOutput createCurrentFilterCondi(CurrentFilterCondiInput currentFilterCondiInput,
            String tenantId)
            throws ValidatorException {

        // Relation names are compared case-insensitively here and in getFilterBuilder, so "Is
        // Empty" and "IS EMPTY" are treated alike.
        String relation = currentFilterCondiInput.getRelation();
        String condiValue = currentFilterCondiInput.getCondiValue();
        // The empty checks only test whether the attribute is present and never read condiValue,
        // so a non-blank value with them is rejected rather than dropped without notice.
        if (("is empty".equalsIgnoreCase(relation) || "not empty".equalsIgnoreCase(relation))
                && !StringUtil.isTrimStrEmpty(condiValue)) {
            LOGGER.error("[CurrentFilterConditionServiceImpl] {} is not null.", condiValue);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {
                    MessageUtil
                            .getMessage("validator.accountservice.thirdauth.ldap.currentFilterCondition",
                                    ResourceUtil.getLocale())
                    + " " + MessageUtil
                            .getMessage(
                                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue",
                                    ResourceUtil.getLocale())});
        }

        FilterBuilder newfilter = null;
        String attribute = currentFilterCondiInput.getAttribute(); //属性
        newfilter = getFilterBuilder(attribute, relation, condiValue);
        if (newfilter == null) {
            return null;
        }
        //将前台发过来的组合条件结果和用户选择的条件结果拼接起来
        String synCondi = currentFilterCondiInput.getSynCondi(); //组合条件结果
        // With no earlier combined result, the new filter stands alone. Otherwise it goes first
        // inside an AND, so (cn=bob) with "(sn=x)" gives "(&(cn=bob)(sn=x))".
        if (StringUtil.isTrimStrEmpty(synCondi)) {
            synCondi = newfilter.toString();
        } else {
            synCondi = "(&" + newfilter.toString() + synCondi + ")";
        }

        CurrentFilterCondiOutput currentFilterCondiOutput = new CurrentFilterCondiOutput();
        // The replacements are case-sensitive and run in this order: \2A becomes *, \28 and \29
        // become parentheses, and \5c becomes a backslash, so text carrying exactly those
        // spellings shows the literal characters.
        currentFilterCondiOutput.setJointResult(
                synCondi.replace("\\2A", "*").replace("\\28", "(").replace("\\29", ")").replace("\\5c", "\\"));

        return currentFilterCondiOutput;
    }

    /**
     * delete current filter condition
     *
     * @param filterInputList remaining filter conditions
     * @param tenantId tenant id
     * @return CurrentFilterCondiOutput
     * @throws ValidatorException when the relation is unknown or an empty-check relation has a value
     */
    @Override
    public CurrentFilterCondiOutput deleteCurrentFilterCondi(List<SyncFilterConditionInput> filterInputList,
            String tenantId) throws ValidatorException {
        // A null list and an empty list both yield an output whose joint result is null, not a
        // null output.
        if (null == filterInputList) {
            return getNullCurrentFilterCondiOutput();
        }
        // str accumulates the combined filter across iterations; it starts empty so that the first
        // condition is taken as it is.
        String str = "";
        String relation = "";
        String attribute = "";
        String condiValue = "";
        FilterBuilder newfilter = null;
        if (!filterInputList.isEmpty()) {
            for (SyncFilterConditionInput filter : filterInputList) {
                relation = filter.getRelation();
                condiValue = filter.getCondiValue();
                // Applies the same empty-check rule as createCurrentFilterCondi to every entry, so
                // one bad entry aborts the whole rebuild with an exception.
                if (("is empty".equalsIgnoreCase(relation) || "not empty".equalsIgnoreCase(relation))
                        && !StringUtil.isTrimStrEmpty(condiValue)) {
                    LOGGER.error("[CurrentFilterConditionServiceImpl] {} is not null.", condiValue);
                    throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {
                            MessageUtil
                                    .getMessage("validator.accountservice.thirdauth.ldap.currentFilterCondition",
                                            ResourceUtil.getLocale())
                            + " " + MessageUtil.getMessage(
                                    "validator.accountservice.thirdauth.ldap.currentFilterCondition.condiValue",
                                    ResourceUtil.getLocale())});
                }

                attribute = filter.getAttribute();
                newfilter = getFilterBuilder(attribute, relation, condiValue);
                if (newfilter == null) {
                    return getNullCurrentFilterCondiOutput();
                }

                //将前台发过来的组合条件结果和用户选择的条件结果拼接起来
                if (StringUtil.isTrimStrEmpty(str)) {
                    str = newfilter.toString();
                } else {
                    str = "(&" + newfilter.toString() + str + ")";
                }
            }
        } else {
            return getNullCurrentFilterCondiOutput();
        }

        CurrentFilterCondiOutput currentFilterCondiOutput = new CurrentFilterCondiOutput();
        currentFilterCondiOutput
                .setJointResult(str.replace("\\2A", "*").replace("\\28", "(").replace("\\29", ")").replace("\\5c", "\\"));

        return currentFilterCondiOutput;

    }

    /**
     * Shared result for the nothing-to-join cases: an output object whose joint result is
     * explicitly null.
     */
    private CurrentFilterCondiOutput getNullCurrentFilterCondiOutput() {
        CurrentFilterCondiOutput currentFilterCondiOutput = new CurrentFilterCondiOutput();
        currentFilterCondiOutput.setJointResult(null);
        return currentFilterCondiOutput;
    }

    /**
     * Maps a relation name to one FilterBuilder expression. The match uses the English lower-cased
     * relation so it does not depend on the default locale, and any name outside the twelve cases
     * throws ValidatorException.
     */
    private FilterBuilder getFilterBuilder(String attribute, String relation, String condiValue)
            throws ValidatorException {
        FilterBuilder filter = null;
        switch (relation.toLowerCase(Locale.ENGLISH)) {
            case "is":
                filter = FilterBuilder.equal(attribute, condiValue);
                break;
            case "is not":
                filter = FilterBuilder.not(FilterBuilder.equal(attribute, condiValue));
                break;
            // "less than" and "more than" are inclusive, mapping to <= and >= filters rather than
            // strict comparisons.
            case "less than":
                filter = FilterBuilder.lessThanOrEqual(attribute, condiValue);
                break;
            case "more than":
                filter = FilterBuilder.greaterThanOrEqual(attribute, condiValue);
                break;
            // Both empty checks ignore condiValue: "is empty" negates a presence test on the
            // attribute, and "not empty" is the presence test itself.
            case "is empty":
                filter = FilterBuilder.not(FilterBuilder.equal(attribute, "*"));
                break;
            case "not empty":
                filter = FilterBuilder.equal(attribute, "*");
                break;
            case "begins with":
                filter = FilterBuilder.startsWith(attribute, condiValue);
                break;
            case "not begins with":
                filter = FilterBuilder.not(FilterBuilder.startsWith(attribute, condiValue));
                break;
            case "ends with":
                filter = FilterBuilder.endsWith(attribute, condiValue);
                break;
            case "not ends with":
                filter = FilterBuilder.not(FilterBuilder.endsWith(attribute, condiValue));
                break;
            case "contains":
                filter = FilterBuilder.contains(attribute, condiValue);
                break;
            case "excludes":
                filter = FilterBuilder.not(FilterBuilder.contains(attribute, condiValue));
                break;
            default:
                LOGGER.error("[CurrentFilterConditionServiceImpl] unknown relation.");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035", new String[] {
                        MessageUtil.getMessage("validator.accountservice.thirdauth.ldap.currentFilterCondition",
                                ResourceUtil.getLocale())
                        + " " + MessageUtil.getMessage(
                                "validator.accountservice.thirdauth.ldap.currentFilterCondition.relation",
                                ResourceUtil.getLocale())});
        }
        return filter;
    }

}
