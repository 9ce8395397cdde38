/*
 * Chooses the operation each auth section of an AuthBuilder gets for a target auth mode string,
 * like the MAC-auth variant, but each helper also branches on isOldMacAuthEnable. When that flag
 * is true, the RADIUS and auth sections are mostly given Replace or Remove. When it is false, they
 * are given Merge or left unset. Each helper logs the flag at info level before calling setters. A
 * section a helper does not set keeps whatever the builder already held. The MAC section is set
 * only for the "mac" and "pskmacauth" targets, and both set it to Merge.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets the auth builder operations when an SSID leaves PSK authentication.
 */
public final class UpdateAuthOldPskUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldPskUtil.class);

    private UpdateAuthOldPskUtil() {
    }

    /**
     * updateAuthOldPsk
     *
     * @param newAuthMode        newAuthMode
     * @param authBuilder        authBuilder
     * @param isNewRadius        isNewRadius
     * @param isNewMacAuthEnable isNewMacAuthEnable
     * @param isOldMacAuthEnable isOldMacAuthEnable
     */
    public static void updateAuthOldPsk(String newAuthMode, AuthBuilder authBuilder, boolean isNewRadius,
        boolean isNewMacAuthEnable, boolean isOldMacAuthEnable) {
        // A null newAuthMode makes this switch throw NullPointerException. Matching is exact and
        // case-sensitive.
        switch (newAuthMode) {
            case "open":
            case "sae":
            case "sae-psk":
                buildAuthOperationPSKToOpen(authBuilder, isOldMacAuthEnable);
                break;
            case "psk":
                buildAuthOperationPSKToPSK(authBuilder, isNewMacAuthEnable, isOldMacAuthEnable);
                break;
            case "pskmacauth":
                buildAuthOperationPSKToPskMacAuth(authBuilder, isOldMacAuthEnable);
                break;
            case "portalController":
                // The controller, third-party and TPZ helpers take the open PSK operation from the
                // caller: Remove for the plain portal modes and Replace for the "psk"-prefixed
                // ones.
                buildAuthOperationPSKToController(authBuilder, OperationBase.Remove, isOldMacAuthEnable);
                break;
            case "portalThird":
                buildAuthOperationPSKToPortalThird(authBuilder, isNewRadius, isOldMacAuthEnable,
                    OperationBase.Remove);
                break;
            case "mac":
                buildAuthOperationPSKToMAC(authBuilder, isOldMacAuthEnable);
                break;
            case "dot1x":
                buildAuthOperationPSKToDot1x(authBuilder, isOldMacAuthEnable);
                break;
            case "ppsk":
                buildAuthOperationPSKToPPSK(authBuilder, isOldMacAuthEnable);
                break;
            case "portalTpz":
                buildAuthOperationPSKToTPZ(authBuilder, isOldMacAuthEnable, OperationBase.Remove);
                break;
            case "pskPortalController":
                buildAuthOperationPSKToController(authBuilder, OperationBase.Replace, isOldMacAuthEnable);
                break;
            case "pskPortalThird":
                buildAuthOperationPSKToPortalThird(authBuilder, isNewRadius, isOldMacAuthEnable,
                    OperationBase.Replace);
                break;
            case "pskPortalTpz":
                buildAuthOperationPSKToTPZ(authBuilder, isOldMacAuthEnable, OperationBase.Replace);
                break;
            // An unmatched mode only logs an error and sets nothing on the builder.
            default:
                LOGGER.error("updateAuthOldPsk no auth match, {}", newAuthMode);
                break;
        }
    }

    /**
     * Open PSK is always replaced. RADIUS and auth are removed only when old MAC auth was on;
     * otherwise this helper does not set them.
     */
    private static void buildAuthOperationPSKToOpen(AuthBuilder authBuilder, boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToOpen, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(OperationBase.Replace);
        if (isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
        }
    }

    /**
     * RADIUS is never set here. Auth is Replace when old MAC auth was on and Merge otherwise.
     */
    private static void buildAuthOperationPSKToController(AuthBuilder authBuilder,
        OperationBase pskOperation, boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToController, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(pskOperation);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        if (isOldMacAuthEnable) {
            authBuilder.setAuthOperation(OperationBase.Replace);
        } else {
            authBuilder.setAuthOperation(OperationBase.Merge);
        }
    }

    /**
     * MAC is always merged. RADIUS and auth move together: Merge when old MAC auth was off and
     * Replace when it was on.
     */
    private static void buildAuthOperationPSKToMAC(AuthBuilder authBuilder, boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToMAC, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setMacOperation(OperationBase.Merge);
        if (!isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * The two checks on isOldMacAuthEnable cover both values, so exactly one pair of RADIUS and
     * auth operations is always set.
     */
    private static void buildAuthOperationPSKToDot1x(AuthBuilder authBuilder, boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToDot1x, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setDot1xOperation(OperationBase.Merge);
        if (!isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        }
        if (isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * The two branches are not symmetric. With old MAC auth off, only auth is set (Merge) and
     * RADIUS is left unset. With it on, RADIUS is removed and auth is replaced.
     */
    private static void buildAuthOperationPSKToPPSK(AuthBuilder authBuilder, boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToPPSK, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        if (!isOldMacAuthEnable) {
            authBuilder.setAuthOperation(OperationBase.Merge);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * Sets the same portal operations as the controller helper, but also sets RADIUS, which
     * follows auth: both Merge or both Replace.
     */
    private static void buildAuthOperationPSKToTPZ(AuthBuilder authBuilder, boolean isOldMacAuthEnable,
        OperationBase pskOperation) {
        LOGGER.info("buildAuthOperationPSKToTPZ, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(pskOperation);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        if (!isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        } else {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * RADIUS has three outcomes plus one unset case. New RADIUS without old MAC auth gives Merge,
     * both flags true give Replace, and old MAC auth without new RADIUS gives Remove. With both
     * false, RADIUS is left unset.
     */
    private static void buildAuthOperationPSKToPortalThird(AuthBuilder authBuilder,
        boolean isNewRadius, boolean isOldMacAuthEnable, OperationBase pskOperation) {
        LOGGER.info("buildAuthOperationPSKToPortalThird, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(pskOperation);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setPortalOperation(OperationBase.Merge);
        if (isNewRadius && !isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
        }
        if (isNewRadius && isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
        }
        if (!isNewRadius && isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        // For example, isNewRadius=false with isOldMacAuthEnable=false gives open PSK from the
        // caller, portal and portal server Merge, RADIUS unset and auth Merge.
        if (isOldMacAuthEnable) {
            authBuilder.setAuthOperation(OperationBase.Replace);
        } else {
            authBuilder.setAuthOperation(OperationBase.Merge);
        }
    }

    /**
     * RADIUS and auth move together across the flag pairs: Remove when MAC auth turns off, Replace
     * when it stays on, and Merge when it turns on. When both flags are false, only open PSK is
     * replaced.
     */
    private static void buildAuthOperationPSKToPSK(AuthBuilder authBuilder, boolean isNewMacAuthEnable,
        boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToPSK, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(OperationBase.Replace);
        if (!isNewMacAuthEnable && isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
        }
        if (isNewMacAuthEnable && isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
        if (isNewMacAuthEnable && !isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
        }
    }

    /**
     * MAC is merged in both branches. Only RADIUS and auth depend on the flag: Replace when old
     * MAC auth was on and Merge when it was off.
     */
    private static void buildAuthOperationPSKToPskMacAuth(AuthBuilder authBuilder, boolean isOldMacAuthEnable) {
        LOGGER.info("buildAuthOperationPSKToPskMacAuth, isOldMacAuthEnable={}", isOldMacAuthEnable);
        authBuilder.setOpenPskOperation(OperationBase.Replace);
        if (isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
            authBuilder.setMacOperation(OperationBase.Merge);
        }
        if (!isOldMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Merge);
            authBuilder.setAuthOperation(OperationBase.Merge);
            authBuilder.setMacOperation(OperationBase.Merge);
        }
    }
}
