/*
 * Checks a firewall traffic policy create or modify request against the stored policies and
 * normalizes its fields. validateTrafficpolicy treats a null id as a create, capped by the stored
 * count, and a set id as a modify that must match a stored id. A modify with priorityModified true
 * checks only the new priority range. Every other create or modify runs
 * validateTrafficPolicyConfig, which applies the name and description checks here and then passes
 * the body to the other validators in a fixed order.
 */
package com.huawei.fw.fwtrafficpolicy.validator;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwtrafficpolicy.mode.FwTrafficPolicyConfig;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.RegularUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.List;
import java.util.regex.Pattern;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.fwtrafficpolicys.Fwtrafficpolicy;

/**
 * firewall traffic policy validator
 *
 */
public final class FwTrafficPolicyValidator {
    private static final int HUNDRED = 100;

    private static final String NAME_DEFAULT = "default";

    private static final int MAX_DESCRIPTION_LENGTH = 128;

    /**
     * Matched against the trimmed, lower-cased name: 1 to 32 characters, each from the listed
     * ranges.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("^[\\x21\\x22-\\x2b\\x2e-\\x3e\\x40-\\x7e]{1,32}$");

    /**
     * validate traffic policy
     *
     * @param body   body
     * @param oldList old list
     * @param object object
     * @throws ValidatorException ValidatorException
     */
    public void validateTrafficpolicy(FwTrafficPolicyConfig body, List<Fwtrafficpolicy> oldList, ConfigObject object)
            throws ValidatorException {
        String id = StringUtil.toLowerCase(body.getId());
        if (null == id) {
            // 新增
            if (!CollectionUtil.isCollectionEmpty(oldList) && oldList.size() > HUNDRED) {
                // The count is taken before adding: with exactly 100 stored policies a new one
                // still passes, and with 101 it is rejected.
                throw new ValidatorException("core.validator.fwtrafficpolicy.length.error.0304110058");
            }
            validateTrafficPolicyConfig(body, oldList, object);
        } else {
            // 修改
            if (CollectionUtil.isCollectionEmpty(oldList)) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.not.exist.error.0304110061");
            }
            viladateModifyConfig(body, oldList, object);
        }
    }

    private void viladateModifyConfig(FwTrafficPolicyConfig body, List<Fwtrafficpolicy> oldList, ConfigObject object)
            throws ValidatorException {
        String id = StringUtil.toLowerCase(body.getId());
        boolean idExist = false;
        for (Fwtrafficpolicy fwtrafficpolicy : oldList) {
            // Stored ids are compared with the lower-cased request id, so a stored id must equal
            // it exactly.
            if (id.equals(fwtrafficpolicy.getId())) {
                idExist = true;
                break;
            }
        }
        if (!idExist) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.not.exist.error.0304110061");
        }
        // The stored id is lower case, and the name check and the modify and reorder steps match the
        // body's id as it is.
        body.setId(id);
        validateModifyPolicyConfig(body, oldList, object);
    }

    private void validateModifyPolicyConfig(FwTrafficPolicyConfig body, List<Fwtrafficpolicy> oldList, ConfigObject
            object) throws ValidatorException {
        // A modify must state whether it is a reorder; null is an error rather than a default.
        Boolean isPriorityModified = body.getPriorityModified();
        if (null == isPriorityModified) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.priority.error.0304110059");
        }
        if (!isPriorityModified) {
            validateTrafficPolicyConfig(body, oldList, object);
            return;
        }
        // A reorder validates only the priority, which must index an existing position: with 5
        // stored policies it must be 0 to 4. No other field of the body is checked on this path.
        Integer priority = body.getPriority();
        if (null == priority || priority < 0 || priority > (oldList.size() - 1)) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.priority.error.0304110060");
        }
    }

    private void validateTrafficPolicyConfig(FwTrafficPolicyConfig body, List<Fwtrafficpolicy> oldList,
                                             ConfigObject object) throws ValidatorException {
        // Order matters because several steps rewrite the body. The name, addresses, countries and
        // time template id are normalized before later validators read them, and the first failing
        // step ends validation.
        validateName(body, oldList);
        validateDescription(body);
        FwTrafficPolicyConfigValidator.validateZone(body.getSourceZones(), object.getTenantId(), "sourceZones");
        FwTrafficPolicyConfigValidator.validateZone(body.getDestZones(), object.getTenantId(), "destZones");
        FwTrafficPolicyConfigValidator.validateSourceIp(body);
        FwTrafficPolicyConfigValidator.validateDestIp(body);
        FwTrafficPolicyCommonValidator.validateSourceCountryAndDesCountry(body);
        ServiceValidator.validateService(body);
        ApplicationValidator.validateApplication(body, object.getObjectId());
        FwTrafficPolicyConfigValidator.validateTimeTemplateId(body, object.getTenantId());
        FwTrafficPolicyConfigValidator.validateSecurityGroups(body, object.getTenantId());
        FwTrafficPolicyValidatorUtil.validateTrafficPolicy(body.getTrafficPolicy());
    }

    private void validateName(FwTrafficPolicyConfig body, List<Fwtrafficpolicy> oldList) throws ValidatorException {
        // Trims and lower-cases before the pattern and the reserved-name test, so " Default " is
        // refused, and the name written back is lower case.
        String name = StringUtil.toLowerCase(StringUtil.trimString(body.getName()));
        if (StringUtil.isStringEmpty(name) || !NAME_PATTERN.matcher(name).matches()) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.name.error.0304110032");
        } else if (NAME_DEFAULT.equalsIgnoreCase(name)) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.name.isdefault.error.0304110062");
        } else {
            validateNameRepeate(oldList, name, body);
        }
        body.setName(name);
    }

    private void validateNameRepeate(List<Fwtrafficpolicy> oldList, String name, FwTrafficPolicyConfig body)
            throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(oldList)) {
            return;
        }
        // Only the first stored policy with the same name is examined. It passes when the body's
        // id equals that policy's id, as when a modify keeps its own name; a create, whose id is
        // null, fails on any same-name match.
        for (Fwtrafficpolicy fwtrafficpolicy : oldList) {
            if (!name.equals(fwtrafficpolicy.getName())) {
                continue;
            }
            if (null == body.getId() || !body.getId().equals(fwtrafficpolicy.getId())) {
                throw new ValidatorException("core.validator.fwtrafficpolicy.name.error.exist.0304110033");
            }
            break;
        }
    }

    private void validateDescription(FwTrafficPolicyConfig body) throws ValidatorException {
        // The trimmed description is written back even when empty. A non-empty one must pass the 0
        // to 128 length check and contain no newline or question mark.
        String description = StringUtil.trimString(body.getDescription());
        if (!StringUtil.isStringEmpty(description) && (!RegularUtil
                .isStrLengthInRange(description, 0, MAX_DESCRIPTION_LENGTH) || containSpecialChar(description))) {
            throw new ValidatorException("core.validator.fwtrafficpolicy.description.error.0304110034");
        }
        body.setDescription(description);
    }

    private boolean containSpecialChar(String description) {
        return description.contains("\n") || description.contains("\r\n") || description.contains("?");
    }

}
