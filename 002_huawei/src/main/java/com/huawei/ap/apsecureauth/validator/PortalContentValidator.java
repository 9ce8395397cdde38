/*
 * Validates a portal authentication configuration and normalizes it in place before it is
 * accepted. validatePortalContent rejects a missing portal. It checks permissions on the page and
 * user groups of the previously stored portal, then checks the new page and rewrites the mode to
 * its canonical form. Only the disabled and controller modes get further handling. The controller
 * mode is split by the auth type selection into third-party, indirect and built-in-controller
 * branches, each delegating to shared helper validators, before the common escape and
 * URL-redirection checks. The class keeps no state and is used as a lazily created singleton.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Portal内容校验
 */
public class PortalContentValidator {
    private static final Logger LOGGER = LoggerFactory.getLogger(PortalContentValidator.class);

    /**
     * Holder idiom: the JVM creates INSTANCE when getInstance first touches this class, and class
     * initialization makes that creation thread-safe without explicit locking.
     */
    private static class PortalContentValidatorHolder {
        private static final PortalContentValidator INSTANCE = new PortalContentValidator();
    }

    /**
     * 校验Portal
     *
     * @param portal         portal
     * @param oldPortal      oldPortal
     * @param apTenantId     cbb租户id
     * @param ssidOtherMaps  ssidOtherMaps
     * @param configObject   configObject
     * @throws BaseException BaseException
     */
    public void validatePortalContent(PortalContent portal, Portal oldPortal, String apTenantId, Map<String, Ssid> ssidOtherMaps,
                                      ConfigObject configObject) throws BaseException {
        LOGGER.info("start to validate portal content");
        // A null portal is reported with the same error code as an unrecognized mode, so callers
        // cannot tell the two cases apart.
        if (null == portal) {
            throw new ValidatorException("core.validator.network.secureauth.config.portal.mode.error.0304030011");
        }

        // Permission checks use the IDs of the previously stored portal, not the incoming one, and
        // are skipped entirely when there is no old portal.
        if (null != oldPortal) {
            // 鉴权web portal
            AccessDeviceProjectUtil.validatorPortalPagePermission(oldPortal.getPortalPageId(), configObject);
            // 鉴权用户组
            AccessDeviceProjectUtil.validatorUserGroupPermission(oldPortal.getUserGroupId(), configObject);
            // 鉴权短信转发用户组
            AccessDeviceProjectUtil.validatorUserGroupPermission(oldPortal.getSmsUserGroupId(), configObject);
        }

        // The page check runs before the mode is known, so it applies to every mode, including the
        // disabled one.
        PushPageCheckUtil.checkPortalPage(portal.getPortalPageId(), apTenantId);

        String authType = PortalCommonValidator.formatAuthType(portal.getMode());
        // formatAuthType returns null for a mode it does not recognize, and such a mode is
        // rejected here.
        if (null == authType) {
            throw new ValidatorException("core.validator.network.secureauth.config.portal.mode.error.0304030011");
        }

        // The canonical mode is written back so the caller persists the normalized value.
        portal.setMode(authType);
        // The disabled mode drops the free ACL and is otherwise not checked. Any normalized mode
        // other than the two handled here passes with no further checks.
        if (StringUtil.equal("portalDisable", authType)) {
            portal.setFreeAclId(null);
        } else if (StringUtil.equal("portalController", authType)) {
            // The selection is passed raw. validateSsidPortal compares it case-insensitively, so a
            // null or unknown value falls into the built-in-controller branch.
            String portalAuthTypeSelection = portal.getAuthTypeSelection();
            validateSsidPortal(portal, apTenantId, ssidOtherMaps, configObject, portalAuthTypeSelection);
        }
    }

    /**
     * Dispatches on the selection to one of three branch validators, then runs the escape and
     * redirection checks shared by all branches.
     */
    private void validateSsidPortal(PortalContent portal, String apTenantId, Map<String, Ssid> ssidOtherMaps,
                                    ConfigObject configObject, String portalAuthTypeSelection) throws BaseException {
        if ("portalThird".equalsIgnoreCase(portalAuthTypeSelection)) {
            // The order is third-party common rules first, then the master and backup portal
            // templates, then the RADIUS template. The first failure throws and stops the rest.
            validatePortalThird(portal);
            validatePortalThirdPortal(portal, apTenantId);
            validatePortalThirdRadius(portal, apTenantId);
        } else if ("portalIndirect".equalsIgnoreCase(portalAuthTypeSelection)) {
            validateThirdIndirect(portal, apTenantId);
            PushPageCheckUtil.validatePortalPushProtocol(portal);

            // RADIUS relay is refused when the deployment has its RADIUS port disabled. This is
            // checked after the indirect-mode field checks have passed.
            if (!IDeployInfoSpi.getInstance().isEnableRadiusPort()
                    && "radiusRelay".equalsIgnoreCase(portal.getInterconnectionMode())) {
                throw new ValidatorException("core.validator.secureauth.portal.radius.http.error.0304030056");
            }
        } else {
            SocialMediaCheckUtil.validatePortalController(portal, ssidOtherMaps, configObject);
            // The comparison is exact and case-sensitive. Only the "portalTpz" controller type
            // skips the push-protocol check.
            if (!"portalTpz".equals(portal.getControllerPortalType())) {
                PushPageCheckUtil.validatePortalPushProtocol(portal);
            }
        }

        // These run for all three branches, but only on the controller mode path, never for the
        // disabled mode.
        SecureauthValidator.getInstance().checkEscape(portal.getEscapeProfileId(), portal.getEscapeStrategy(),
                apTenantId);
        SecureauthValidator.getInstance().isUrlRedirectionSupport(portal);
    }

    /**
     * getInstance
     *
     * @return PortalContentValidator
     */
    public static PortalContentValidator getInstance() {
        return PortalContentValidatorHolder.INSTANCE;
    }

    /**
     * For API interconnection the free-auth mode is mandatory and normalized, and "mac"
     * additionally requires a valid expiry. For RADIUS relay the redirect URL is checked, plus the
     * accounting expiry when accounting is on. Any other interconnection value skips straight to
     * the common checks.
     */
    private void validateThirdIndirect(PortalContent portal, String apTenantId) throws BaseException {
        LOGGER.info("PortalContentValidator.validatePortalContent indirectThird!");
        if ("API".equalsIgnoreCase(portal.getInterconnectionMode())) {
            String freeAuthMode = PortalCommonValidator.formatFreeAuthMode(portal.getFreeAuthMode());

            // Unlike validateFreeAuthMode, an absent or unrecognized free-auth mode is an error on
            // this path.
            if (null == freeAuthMode) {
                throw new ValidatorException("core.validator.network.secureauth.config.free.auth.mode.error.0304030023");
            }

            portal.setFreeAuthMode(freeAuthMode);

            if (StringUtil.equal("mac", freeAuthMode)) {
                PortalCommonValidator.validateFreeAuthExpire(portal);
            }
        } else if ("radiusRelay".equalsIgnoreCase(portal.getInterconnectionMode())) {
            PortalCommonValidator.validateRedirectUrl(portal);

            // The null test treats an unset Boolean as false and keeps it from being unboxed.
            if (null != portal.getAccountingEnable() && portal.getAccountingEnable()) {
                PortalCommonValidator.validateAccountingExpire(portal);
            }
        }
        // These checks apply whatever the interconnection mode is.
        PortalCommonValidator.validaterUserAclId(portal, apTenantId);
        FreeAclCheckUtil.validateFreeRules(portal.getFreeRules());

        PortalCommonValidator.validateEscapeStrategy(portal);
    }

    /**
     * Applies the rules of the third-party selection that do not need a server lookup.
     */
    private void validatePortalThird(PortalContent portal) throws BaseException {
        LOGGER.debug("start to validate portal third");
        FreeAclCheckUtil.validateFreeRules(portal.getFreeRules());

        PortalCommonValidator.validateEscapeStrategy(portal);

        validateFreeAuthMode(portal);
    }

    /**
     * The master portal template is required. It must resolve to a profile under this tenant that
     * is not a built-in server.
     */
    private void validatePortalThirdPortal(PortalContent portal, String apTenantId) throws BaseException {
        LOGGER.debug("start to validate portal third");

        if (StringUtil.isStringEmpty(portal.getMasterPortalTmplId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"masterPortalTmplId"});
        }

        PortalServerProfileEntity portalServerProfileEntity;
        try {
            portalServerProfileEntity =
                    IProfilPortalServerApi.getInstance().getByProfileId(apTenantId, portal.getMasterPortalTmplId());
        } catch (BusinessException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"masterPortalTmplId"});
        }

        // Built-in server profiles are refused, because a third-party portal must point at an
        // external portal server profile.
        if (portalServerProfileEntity == null || portalServerProfileEntity.getBuiltInServerEnable()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"masterPortalTmplId"});
        }

        // The backup template is only looked at after the master template has passed.
        validateBakPortal(portal, apTenantId);
    }

    /**
     * When the backup is enabled, it follows the same rules as the master: required, resolvable,
     * and not built-in. A null enable flag counts as disabled.
     */
    private void validateBakPortal(PortalContent portal, String apTenantId) throws ValidatorException {
        if (null != portal.getBakPortalEnable() && portal.getBakPortalEnable()) {
            if (StringUtil.isStringEmpty(portal.getBakPortalTmplId())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"bakPortalTmplId"});
            }

            PortalServerProfileEntity portalServerProfileEntity;
            try {
                portalServerProfileEntity = IProfilPortalServerApi.getInstance()
                        .getByProfileId(apTenantId, portal.getBakPortalTmplId());
            } catch (BusinessException e) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"bakPortalTmplId"});
            }

            if (portalServerProfileEntity == null || portalServerProfileEntity.getBuiltInServerEnable()) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"bakPortalTmplId"});
            }
        }
    }

    /**
     * The RADIUS template is required and must resolve under the tenant. A profile whose
     * isRadiusServerTypeTag is true is refused.
     */
    private void validatePortalThirdRadius(PortalContent portal, String apTenantId) throws BaseException {
        LOGGER.debug("start to validate portal third");
        if (StringUtil.isStringEmpty(portal.getRadiusTmplId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"radiusTmplId"});
        }

        RadiusServerProfileEntity radiusServerProfileEntity;
        try {
            radiusServerProfileEntity = IRadiusServerApi.getInstance().getById(apTenantId, portal.getRadiusTmplId());
        } catch (BusinessException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"radiusTmplId"});
        }

        if (radiusServerProfileEntity == null || radiusServerProfileEntity.isRadiusServerTypeTag()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"radiusTmplId"});
        }
    }

    /**
     * The trimmed value is matched case-insensitively and stored in canonical case, for example "
     * MAC " becomes "mac". When trimming yields null the field is left untouched and accepted. Any
     * other value is rejected.
     */
    private void validateFreeAuthMode(PortalContent portal) throws ValidatorException {
        LOGGER.debug("start to validate free auth mode");
        String freeAuthMode = StringUtil.trimString(portal.getFreeAuthMode());
        if (null != freeAuthMode) {
            if ("reAuth".equalsIgnoreCase(freeAuthMode)) {
                portal.setFreeAuthMode("reAuth");
            } else if ("mac".equalsIgnoreCase(freeAuthMode)) {
                portal.setFreeAuthMode("mac");
            } else {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"freeAuthMode"});
            }

        }
    }

    /**
     * fingDefaultUserGroup
     *
     * @return 默认用户组
     */
    public String fingDefaultUserGroup() {
        return "00000000-0000-0000-0000-000000000000";
    }

}
