/*
 * Validates a VtyConfig before it is used. getInstance hands out one shared, stateless instance,
 * and validator checks timeOut and screenLength for presence and range, then passes control to
 * validateAclId for the optional ACL template. Each failure throws a ValidatorException with a
 * message key and the offending field name, so the first failing check ends the call. When an ACL
 * template id is given and accepted, the config is changed in place: its template name is filled
 * in and the template is stored for the current thread.
 */
package com.huawei.common.vty.validator;

import com.huawei.campus.cfgservice.spi.profile.acl.IProfileAclApi;
import com.huawei.campus.cfgservice.spi.profile.acl.model.AclTemplateSpiEntity;
import com.huawei.campus.cfgservice.spi.profile.acl.util.EAclType;
import com.huawei.common.vty.constants.VtyConstants;
import com.huawei.common.vty.model.VtyConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VtyValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(VtyValidator.class);

    private static final VtyValidator VTYVALIDATORINSTANCE = new VtyValidator();

    private VtyValidator() {

    }

    public static VtyValidator getInstance() {
        return VTYVALIDATORINSTANCE;
    }

    /**
     * VTY校验
     *
     * @param body body
     * @param tenantId tenantId
     * @throws BaseException BaseException
     */
    public void validator(VtyConfig body, String tenantId) throws BaseException {

        if (null == body) {
            LOGGER.error("Input device vty config is null");
            throw new ValidatorException("publicinfocode.object.invalid.validator.0x00c80019",
                    new String[]{"input"});
        }
        // The null checks on timeOut and screenLength must come before the range checks, because
        // comparing a null wrapper would throw a NullPointerException instead of a
        // ValidatorException.
        if (null == body.getTimeOut()) {
            LOGGER.error("VtyConfig.getTimeOut is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"timeOut"});

        }

        if (null == body.getScreenLength()) {
            LOGGER.error("VtyConfig.getScreenLength is null");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[]{"screenLength"});
        }

        // Both bounds are inclusive: 0 and 35791 pass, while -1 and 35792 fail.
        if (body.getTimeOut() < 0 || body.getTimeOut() > 35791) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"timeOut"});
        }

        // Inclusive range again: 0 and 512 pass, and 513 fails.
        if (body.getScreenLength() < 0 || body.getScreenLength() > 512) {
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                    new String[]{"screenLength"});
        }

        validateAclId(body, tenantId);


    }

    /**
     * A null, empty or whitespace-only template id skips all ACL checks. Otherwise the template
     * must exist, be of the ADVANCE type and, when tenantId is not null, belong to that tenant; a
     * null tenantId skips the ownership check.
     */
    private void validateAclId(VtyConfig body, String tenantId) throws BaseException {
        //acl入参校验
        if (!StringUtil.isTrimStrEmpty(body.getAclTpId())) {
            AclTemplateSpiEntity aclTpEntity = IProfileAclApi.getInstance().getAclTemplateDetailById(
                    body.getAclTpId());
            if (null == aclTpEntity) {
                LOGGER.error("acl does not exist!");
                throw new ValidatorException("core.validator.securitypolicy.acl.not.exist.error.0304200023");
            } else if (!EAclType.ADVANCE.getValue().equals(aclTpEntity.getAclType())) {
                LOGGER.error("acl type is not advance");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"acl"});

            }
            if (tenantId != null && !tenantId.equals(aclTpEntity.getTenantId())) {
                LOGGER.error("acl is not match current tenant");
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"acl"});
            }
            // Runs only after every check has passed, so the body and the thread-local value are
            // touched only for an accepted template. The new single-entry map, keyed by the
            // template id, replaces whatever that thread held before.
            body.setAclTpName(aclTpEntity.getName());

            Map<String, AclTemplateSpiEntity> aclMap = new HashMap<>();
            aclMap.put(body.getAclTpId(), aclTpEntity);
            VtyConstants.THREAD_LOCAL_ACL.set(aclMap);
        }
    }

}
