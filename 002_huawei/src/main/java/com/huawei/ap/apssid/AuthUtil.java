/*
 * Works out, from an SSID's authentication mode, which auth sub-operations on an AuthBuilder
 * should be merged, and which output auth-mode string to report for an Auth. updateAuthMerge
 * branches on the mode, ignoring case. For portal-controller setups it hands off to
 * updatePortalControllerMerge, which adds the RADIUS operation only when isThirdRadius holds.
 * getAuthMode resolves portal-based modes through two helpers that read the portal auth type first
 * and fall back to the portal mode when it is empty. No state is shared beyond the logger.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.validator.CheckUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Auth configuration helper.
 *
 */
public final class AuthUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(AuthUtil.class);

    private AuthUtil() {
    }

    /**
     * Sets merge operations on the auth builder according to the SSID auth mode.
     *
     * @param authBuilder
     * @param ssid
     */
    public static void updateAuthMerge(AuthBuilder authBuilder, Ssid ssid) {
        // The SSID's Auth is dereferenced without a check, so the SSID must carry one; the
        // open/owe and pskportal branches also read its Portal.
        String auAuthMode = ssid.getAuth().getAuthMode();

        // isEnableMacAuth
        boolean isMacAuthEnable = isEnableMacAuth(ssid.getAuth());

        // For open/owe under a portal controller, the open/PSK operation is not merged; only the
        // portal-controller operations are set.
        if ("open".equalsIgnoreCase(auAuthMode) || "owe".equalsIgnoreCase(auAuthMode)) {
            if ("portalController".equalsIgnoreCase(ssid.getAuth().getPortal().getPortalMode())) {
                updatePortalControllerMerge(authBuilder, ssid);
            } else {
                authBuilder.setOpenPskOperation(OperationBase.Merge);
            }
        } else if ("sae".equalsIgnoreCase(auAuthMode) || "sae-psk".equalsIgnoreCase(auAuthMode)) {
            authBuilder.setOpenPskOperation(OperationBase.Merge);
        } else if ("psk".equalsIgnoreCase(auAuthMode)) {
            authBuilder.setOpenPskOperation(OperationBase.Merge);
            if (isMacAuthEnable) {
                authBuilder.setRadiusOperation(OperationBase.Merge);
                authBuilder.setAuthOperation(OperationBase.Merge);
            }
        } else if ("pskportal".equalsIgnoreCase(auAuthMode)) {
            if ("portalController".equalsIgnoreCase(ssid.getAuth().getPortal().getPortalMode())) {
                updatePortalControllerMerge(authBuilder, ssid);
            }
            authBuilder.setOpenPskOperation(OperationBase.Merge);
        } else if ("pskmacauth".equalsIgnoreCase(auAuthMode)){
            authBuilder.setOpenPskOperation(OperationBase.Merge);
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
            authBuilder.setMacOperation(OperationBase.Merge);
        } else if ("mac".equalsIgnoreCase(auAuthMode)) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
            authBuilder.setMacOperation(OperationBase.Merge);
        } else if ("dot1x".equalsIgnoreCase(auAuthMode)) {
            authBuilder.setDot1xOperation(OperationBase.Merge);
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        }else if ("ppsk".equalsIgnoreCase(auAuthMode)) {
            LOGGER.info("add ppsk mac operation set");
            authBuilder.setPortalServerOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        } else {
            LOGGER.info("updateAuthMerge do nothing");
        }
    }

    private static void updatePortalControllerMerge(AuthBuilder authBuilder, Ssid ssid) {
        LOGGER.debug("updatePortalControllerMerge start.");
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        if ("portalThird".equalsIgnoreCase(ssid.getAuth().getPortal().getPortalAuthType())) {
            authBuilder.setPortalServerOperation(OperationBase.Merge);
        }

        // RADIUS is merged only for a third-party portal whose RADIUS flag is true, as decided by
        // isThirdRadius.
        if (isThirdRadius(ssid.getAuth())) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
        }
    }

    /**
     * Gets the output auth mode for the given auth.
     *
     * @param auth
     * @return output auth mode
     */
    public static String getAuthMode(Auth auth) {
        LOGGER.debug("getAuthMode start.");
        // Unrecognised or null modes fall through to "open"; for example "SAE" or "sae-psk"
        // reports "open".
        String authMode = auth.getAuthMode();
        String outMode;
        if ("open".equalsIgnoreCase(authMode) || "owe".equalsIgnoreCase(authMode)) {
            outMode = getOpenOutMode(auth);
        } else if ("pskportal".equalsIgnoreCase(authMode)) {
            outMode = getPskPortalOutMode(auth);
        } else if ("psk".equalsIgnoreCase(authMode)) {
            outMode = "psk";
        } else if ("mac".equalsIgnoreCase(authMode)) {
            outMode = "mac";
        } else if ("dot1x".equalsIgnoreCase(authMode)) {
            outMode = "dot1x";
        }else if ("ppsk".equalsIgnoreCase(authMode)) {
            outMode = "ppsk";
        } else if ("pskmacauth".equalsIgnoreCase(authMode)) {
            outMode = "pskmacauth";
        } else {
            outMode = "open";
        }
        return outMode;
    }

    private static String getOpenOutMode(Auth auth) {
        LOGGER.debug("getOpenOutMode start.");
        // The portal auth type takes precedence, and the portal mode is used only when that type
        // is empty; for example, type "" with mode "portalController" and controller type
        // "portalTpz" yields "portalTpz".
        String portalMode = auth.getPortal().getPortalAuthType();
        if (StringUtil.isStringEmpty(portalMode)) {
            portalMode = auth.getPortal().getPortalMode();
        }
        String outMode;
        if ("portalIndirect".equalsIgnoreCase(portalMode)) {
            outMode = "portalController";
        } else if ("portalThird".equalsIgnoreCase(portalMode)) {
            outMode = "portalThird";
        } else if ("portalController".equalsIgnoreCase(portalMode)) {
            // The controller portal type is compared case-sensitively, unlike the portal mode.
            if ("portalTpz".equals(auth.getPortal().getControllerPortalType())) {
                outMode = "portalTpz";
            } else {
                outMode = "portalController";
            }
        } else {
            outMode = "open";
        }
        return outMode;
    }

    private static String getPskPortalOutMode(Auth auth) {
        LOGGER.debug("getPskPortalOutMode start.");
        // Follows the same resolution as getOpenOutMode but with psk-prefixed results; when there
        // is no portal match it falls back to "psk" instead of "open".
        String portalMode = auth.getPortal().getPortalAuthType();
        if (StringUtil.isStringEmpty(portalMode)) {
            portalMode = auth.getPortal().getPortalMode();
        }
        String outMode;
        if ("portalIndirect".equalsIgnoreCase(portalMode)) {
            outMode = "pskPortalController";
        } else if ("portalThird".equalsIgnoreCase(portalMode)) {
            outMode = "pskPortalThird";
        } else if ("portalController".equalsIgnoreCase(portalMode)) {
            if ("portalTpz".equals(auth.getPortal().getControllerPortalType())) {
                outMode = "pskPortalTpz";
            } else {
                outMode = "pskPortalController";
            }
        } else {
            outMode = "psk";
        }
        return outMode;
    }

    /**
     * Returns true only when the Auth is non-null, its mode is one CheckUtil accepts for portals,
     * the portal mode is "portalController", the auth type is "portalThird" and the RADIUS flag is
     * TRUE.
     */
    public static boolean isThirdRadius(Auth auth) {
        LOGGER.debug("isThirdRadius start.");
        if (null == auth) {
            return false;
        }

        String authMode = auth.getAuthMode();
        if (!CheckUtil.isSupportPortalAuthMode(authMode)) {
            return false;
        }
        String portalMode = auth.getPortal().getPortalMode();
        if (!StringUtil.equal("portalController", portalMode)) {
            return false;
        }

        boolean isThirdRadius = false;
        String portalAuthType = auth.getPortal().getPortalAuthType();
        if ("portalThird".equalsIgnoreCase(portalAuthType)) {
            Boolean radiusEnable = auth.getPortal().isRadiusEnable();
            // A null RADIUS flag is treated as disabled.
            if (null != radiusEnable && radiusEnable) {
                isThirdRadius = true;
            }
        }
        return isThirdRadius;
    }

    public static boolean isEnableMacAuth(Auth auth) {
        LOGGER.debug("isEnableMacAuth start.");
        if (null == auth) {
            return false;
        }

        // A null Auth or a null flag yields false.
        return auth.isEnableMacAuth() == null ? Boolean.FALSE : auth.isEnableMacAuth();
    }
}
