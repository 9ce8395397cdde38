/*
 * Checks the portal settings for registration and page push. checkRegister looks up an optional
 * portal page using the request's manageable projects. A page with a guest policy ends the check
 * early; otherwise the user group, the fast push page and the registration expiry are validated in
 * that order, and the normalized expiry unit is written back onto the portal.
 * validatePortalPushProtocol restricts the push protocol and ties plain HTTP to a deployment
 * setting. checkPortalPage offers a standalone page lookup by tenant. Each failure raises a
 * ValidatorException carrying a message key and usually the field name.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity;
import com.huawei.campus.common.util.common.ProjectEnumType;
import com.huawei.campus.common.util.tool.ProjectUtil;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PushPageCheckUtil {
    private final static Logger LOGGER = LoggerFactory.getLogger(PushPageCheckUtil.class);
    /**
     * Field name passed as the message argument in every page id error.
     */
    private static final String PORTAL_PAGEID = "portalPageId";

    private PushPageCheckUtil()
    {
    }

    /**
     * Check register.
     *
     * @param portal portal
     * @param tenantId tenantId
     * @param configObject configObject
     * @throws BaseException BaseException
     *
     */
    public static void checkRegister(PortalContent portal, String tenantId, ConfigObject configObject)
            throws BaseException {
        LOGGER.debug("start to check register");
        // A page id is optional here; when it is absent, the lookup and its early return are
        // skipped and the full check below runs.
        if (!StringUtil.isStringEmpty(portal.getPortalPageId())) {
            // The page is looked up with the tenant from configObject and the projects the request
            // may manage for the user group type, not with the tenantId argument.
            PortalPageInfoEntity pageInfo = AccessDeviceProjectUtil.getPortalPageById(portal.getPortalPageId(),
                    configObject.getTenantId(),
                    ProjectUtil.getManageableProjects(configObject.getHttpServletRequest(), ProjectEnumType.USER_GROUP.getProjectName()));
            if (pageInfo == null) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014", new String[]{"pageId"});
            }

            // Only an explicit false denies access; a null permission flag is treated as allowed.
            if (null != pageInfo.getHasPermission() && !pageInfo.getHasPermission()) {
                LOGGER.error("validatorPortalPage with no permission pageInfo, pageid={}", portal.getPortalPageId());
                throw new ValidatorException("publicinfocode.no.rights.0x00c8005a");
            }

            // A page that carries a guest policy returns here, so the user group, fast push and
            // expiry checks are skipped for it.
            if (null != pageInfo.getGuestPolicyId()) {
                LOGGER.info("register has default policy{}", pageInfo);
                return;
            }
        }

        // The user group is checked first, then fast push, then the expiry, so the first failing
        // one in this order is the error reported.
        checkUserGroupId(portal, configObject);

        checkFastPush(portal, tenantId);

        // formatUnit returns null for an unrecognized unit. The normalized value replaces the
        // portal's own before the expiry checks use it.
        String registerExpireUnit = PortalCommonValidator.formatUnit(portal.getRegisterExpireUnit());
        if (null == registerExpireUnit) {
            throw new ValidatorException("core.validator.network.secureauth.config.register.expire.unit.error.0304030048");
        }
        portal.setRegisterExpireUnit(registerExpireUnit);

        // The expiry value is checked against the normalized unit, then checkExpireTime applies
        // the tenant-specific check with tenantId.
        if (!PortalCommonValidator.isExpireRight(portal.getRegisterExpire(), registerExpireUnit)) {
            throw new ValidatorException("core.validator.network.secureauth.config.register.expire.error.0304030013");
        }

        PortalCommonValidator.checkExpireTime(portal.getRegisterExpire(), registerExpireUnit, tenantId);
    }

    /**
     * validate portal push protocol http and https
     *
     * @param portal portal
     * @throws ValidatorException ValidatorException
     */
    public static void validatePortalPushProtocol(PortalContent portal) throws ValidatorException {
        // A null protocol is allowed; otherwise only exact lowercase "http" or "https" pass, so
        // "HTTP" is rejected.
        if (null != portal.getPushProtocol() && !"http".equals(portal.getPushProtocol())
                && !"https".equals(portal.getPushProtocol())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"pushProtocol"});
        }
        IDeployInfoSpi deployInfoSpi = IDeployInfoSpi.getInstance();
        // Plain http additionally requires isEnable8445 to report true; https has no such
        // condition, and a null protocol skips this check.
        if ("http".equals(portal.getPushProtocol()) && !deployInfoSpi.isEnable8445()) {
            throw new ValidatorException("core.validator.secureauth.portal.pushprotocol.http.error.0304030055");
        }
    }

    /**
     * Check fast push.
     *
     * @param portal portal
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     *
     */
    private static void checkFastPush(PortalContent portal, String tenantId) throws ValidatorException, BusinessException {
        // A null or false fast push flag skips both checks. When it is true, the page id must be
        // non-empty and must then resolve to a page for tenantId.
        if (null != portal.getFastPushEnable() && portal.getFastPushEnable()) {
            if (StringUtil.isStringEmpty(portal.getPortalPageId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{PORTAL_PAGEID});
            }
        }

        if (null != portal.getFastPushEnable() && portal.getFastPushEnable()) {
            validatorPortalPage(portal.getPortalPageId(), tenantId);
        }
    }

    /**
     * Check user group id
     *
     * @param portal portal
     * @param configObject configObject
     * @throws BaseException BaseException
     *
     */
    private static void checkUserGroupId(PortalContent portal, ConfigObject configObject) throws BaseException{
        // An empty user group id fails before the permission check, which is done against
        // configObject.
        if (StringUtil.isStringEmpty(portal.getUserGroupId())) {
            throw new ValidatorException("core.validator.network.secureauth.config.user.group.id.format.error.0304030071");
        }
        AccessDeviceProjectUtil.validatorUserGroupPermission(portal.getUserGroupId(), configObject);
    }


    /**
     * Validate portal page.
     *
     * @param portalPageId portalPageId
     * @param tenantId tenantId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     *
     */
    private static void validatorPortalPage(String portalPageId, String tenantId) throws ValidatorException, BusinessException {
        LOGGER.debug("start to validate portal page");
        // isTrimStrEmpty also rejects an id made only of whitespace.
        if (StringUtil.isTrimStrEmpty(portalPageId)) {
            LOGGER.error("[PortalContentValidator] portalPageId is'tf uuid!");
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{PORTAL_PAGEID});
        }

        // The id is trimmed for the lookup and no project filter is passed, unlike the lookup in
        // checkRegister.
        PortalPageInfoEntity portalPageInfoEntity = AccessDeviceProjectUtil.getPortalPageById(portalPageId.trim(), tenantId,
                null);
        if (null == portalPageInfoEntity) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{PORTAL_PAGEID});
        }
    }

    /**
     *  check portal page
     *
     * @param portalPageId portalPageId.
     * @param apTenantId apTenantId
     * @throws ValidatorException ValidatorException
     * @throws BusinessException BusinessException
     */

    public static void checkPortalPage(String portalPageId, String apTenantId) throws ValidatorException, BusinessException {

        // A blank or missing id is accepted without any lookup; only a non-blank id must resolve
        // to a page for apTenantId.
        if (!StringUtil.isTrimStrEmpty(portalPageId)) {
           
            // Unlike validatorPortalPage, the id is passed to the lookup untrimmed.
            PortalPageInfoEntity portalPageInfoEntity = AccessDeviceProjectUtil.getPortalPageById(portalPageId, apTenantId,
                    null);
            if (null == portalPageInfoEntity) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{PORTAL_PAGEID});
            }
        }

    }

}
