/*
 * Picks the operation (Replace, Remove or Merge) that each auth section of an AuthBuilder gets for
 * a target auth mode string: a public dispatcher routes each mode to one private helper. The
 * caller owns the builder and reads it afterwards. Helpers only call setters, so any section a
 * helper does not set keeps whatever the builder already held. The MAC section is Remove for every
 * target except "mac" and "pskmacauth", where it is Replace. No state is kept between calls, since
 * the only field is the logger.
 */
package com.huawei.ap.apssid.util.updateauthutil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets the auth builder operations when an SSID leaves PSK with MAC authentication.
 */
public final class UpdateAuthOldPskMacAuthUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAuthOldPskMacAuthUtil.class);

    private UpdateAuthOldPskMacAuthUtil() {
    }

    /**
     * updateAuthOldPsk
     *
     * @param newAuthMode newAuthMode
     * @param authBuilder authBuilder
     * @param isNewRadius isNewRadius
     * @param isNewMacAuthEnable isNewMacAuthEnable
     */
    public static void updateAuthOldPsk(String newAuthMode, AuthBuilder authBuilder,
        boolean isNewRadius, boolean isNewMacAuthEnable) {
        // A null newAuthMode makes the string switch throw NullPointerException. Matching is exact
        // and case-sensitive, so "PSK" falls to the default branch.
        switch (newAuthMode) {
            case "open":
            case "sae":
            case "sae-psk":
                buildAuthOperationPskMacAuthToOpen(authBuilder);
                break;
            case "psk":
                buildAuthOperationPskMacAuthToPSK(authBuilder, isNewMacAuthEnable);
                break;
            case "pskmacauth":
                buildAuthOperationPskMacAuthToPskMacAuth(authBuilder);
                break;
            // The plain portal modes and their "psk"-prefixed twins share a helper and differ only
            // in the open PSK operation passed in: Remove drops PSK, and Replace keeps it
            // alongside the portal.
            case "portalController":
                buildAuthOperationPskMacAuthToController(authBuilder, OperationBase.Remove);
                break;
            case "portalThird":
                // isNewRadius is read only by the two third-party portal targets, and
                // isNewMacAuthEnable only by "psk"; every other target ignores both flags.
                buildAuthOperationPskMacAuthToPortalThird(authBuilder, isNewRadius, OperationBase.Remove);
                break;
            case "mac":
                buildAuthOperationPskMacAuthToMAC(authBuilder);
                break;
            case "dot1x":
                buildAuthOperationPskMacAuthToDot1x(authBuilder);
                break;
            case "ppsk":
                buildAuthOperationPskMacAuthToPPSK(authBuilder);
                break;
            case "portalTpz":
                buildAuthOperationPskMacAuthToTPZ(authBuilder, OperationBase.Remove);
                break;
            case "pskPortalController":
                buildAuthOperationPskMacAuthToController(authBuilder, OperationBase.Replace);
                break;
            case "pskPortalThird":
                buildAuthOperationPskMacAuthToPortalThird(authBuilder, isNewRadius, OperationBase.Replace);
                break;
            case "pskPortalTpz":
                buildAuthOperationPskMacAuthToTPZ(authBuilder, OperationBase.Replace);
                break;
            // An unknown mode is logged and the builder is returned untouched, so the caller gets
            // no operations set at all.
            default:
                LOGGER.error("updateAuthOldPsk no auth match, {}", newAuthMode);
                break;
        }
    }

    /**
     * Shared by "open", "sae" and "sae-psk". It drops the RADIUS, auth and MAC sections and leaves
     * the portal and dot1x sections unset.
     */
    private static void buildAuthOperationPskMacAuthToOpen(AuthBuilder authBuilder) {
        authBuilder.setOpenPskOperation(OperationBase.Replace);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Remove);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * Unlike the TPZ and third-party helpers, this one never sets the RADIUS operation.
     */
    private static void buildAuthOperationPskMacAuthToController(AuthBuilder authBuilder,
        OperationBase pskOperation) {
        authBuilder.setOpenPskOperation(pskOperation);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * Replaces the MAC, RADIUS and auth sections together and removes open PSK.
     */
    private static void buildAuthOperationPskMacAuthToMAC(AuthBuilder authBuilder) {
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setMacOperation(OperationBase.Replace);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
    }

    /**
     * dot1x is merged rather than replaced, while RADIUS and auth are replaced.
     */
    private static void buildAuthOperationPskMacAuthToDot1x(AuthBuilder authBuilder) {
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setDot1xOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * RADIUS is removed here, unlike for the dot1x, MAC and TPZ targets, where it is replaced.
     */
    private static void buildAuthOperationPskMacAuthToPPSK(AuthBuilder authBuilder) {
        authBuilder.setOpenPskOperation(OperationBase.Remove);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(OperationBase.Remove);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * Matches the controller helper except that RADIUS is also replaced.
     */
    private static void buildAuthOperationPskMacAuthToTPZ(AuthBuilder authBuilder, OperationBase pskOperation) {
        authBuilder.setOpenPskOperation(pskOperation);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
    }

    /**
     * RADIUS depends only on isNewRadius. For example, isNewRadius=false with pskOperation=Replace
     * gives open PSK Replace, RADIUS Remove and auth Replace.
     */
    private static void buildAuthOperationPskMacAuthToPortalThird(AuthBuilder authBuilder,
        boolean isNewRadius, OperationBase pskOperation) {
        authBuilder.setOpenPskOperation(pskOperation);
        authBuilder.setPortalServerOperation(OperationBase.Merge);
        authBuilder.setPortalOperation(OperationBase.Merge);
        authBuilder.setMacOperation(OperationBase.Remove);
        // The two checks cover both values of the flag, so exactly one RADIUS operation is always
        // set.
        if (isNewRadius) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
        }
        if (!isNewRadius) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
        }
        authBuilder.setAuthOperation(OperationBase.Replace);
    }

    /**
     * RADIUS and auth move together. For example, isNewMacAuthEnable=true gives open PSK Replace,
     * MAC Remove, and RADIUS and auth Replace.
     */
    private static void buildAuthOperationPskMacAuthToPSK(AuthBuilder authBuilder,
        boolean isNewMacAuthEnable) {
        authBuilder.setOpenPskOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Remove);
        if (!isNewMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Remove);
            authBuilder.setAuthOperation(OperationBase.Remove);
        }
        if (isNewMacAuthEnable) {
            authBuilder.setRadiusOperation(OperationBase.Replace);
            authBuilder.setAuthOperation(OperationBase.Replace);
        }
    }

    /**
     * This is the only target that keeps every section, replacing open PSK, MAC, RADIUS and auth
     * and removing nothing.
     */
    private static void buildAuthOperationPskMacAuthToPskMacAuth(AuthBuilder authBuilder) {
        authBuilder.setOpenPskOperation(OperationBase.Replace);
        authBuilder.setMacOperation(OperationBase.Replace);
        authBuilder.setRadiusOperation(OperationBase.Replace);
        authBuilder.setAuthOperation(OperationBase.Replace);
    }
}
