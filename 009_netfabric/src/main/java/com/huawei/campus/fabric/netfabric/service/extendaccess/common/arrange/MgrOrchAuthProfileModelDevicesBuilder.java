/*
 * Produces the authentication-profile configuration for one security access link.
 * buildAuthProfileModelForAllDevices first checks the link and its four parameter groups, then
 * compares the edge and access device ids. When they differ, only the access device gets a model,
 * built by MgrOrchAuthProfileModelBuilderUtil.buildAccessAuth from the profiles its ports
 * reference. When they are equal, only the edge device gets a model from buildControlAuth, which
 * converts every global profile including domain, RADIUS and authorization servers. A valid link
 * always yields exactly one model with identity "authProfile", tagged with the link id.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchSecuAccLink;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MgrOrchAuthProfileModelDevicesBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAuthProfileModelDevicesBuilder.class);

    /**
     * Matched against String.valueOf(getCriticalModel()) in setCriticalInfo; "1" selects the VLAN
     * branch and "2" the scheme branch.
     */
    private static final String VLAN_MODEL = "1";
    private static final String SCHEME_MODEL = "2";

    /**
     * Only static methods are exposed, so instances are never created.
     */
    private MgrOrchAuthProfileModelDevicesBuilder() {
    }

    /**
     * buildAuthProfileModelForAllDevices.<br/>
     *
     * @param link link
     * @return List<MgrOrchNetElementConfModel> List<MgrOrchNetElementConfModel>
     * @throws DataAccessException DataAccessException
     */
    public static List<MgrOrchNetElementConfModel> buildAuthProfileModelForAllDevices(MgrorchSecuAccLink link)
            throws DataAccessException {
        // Invalid input is logged and answered with an empty list rather than an exception, so
        // callers simply get no configuration.
        if (null == link) {
            log.error("invalid input.");
            return new ArrayList<>();
        }

        // All four parameter groups are dereferenced below, so any missing group stops the build
        // here.
        if (null == link.getMgrorchGlobalParam() || null == link.getMgrorchBasicParam()
            || null == link.getMgrorchEdgeParam() || null == link.getMgrorchAccessParam()) {
            log.error("invalid input.");
            return new ArrayList<>();
        }

        log.info("start to build authProfile config for all devices, link = {}.", link);
        List<MgrOrchNetElementConfModel> result = new ArrayList<>();
        // The edge device id must be non-null. For example, edge "A" with access "B" yields one
        // model for "B", while edge "A" with access "A" yields one model for "A".
        if (!link.getMgrorchEdgeParam().getEdgeDeviceId().equals(link.getMgrorchAccessParam().getAcceccDeviceId())) {
            MgrOrchAuthProfileModel accessAuthProfileModel = new MgrOrchAuthProfileModel();
            accessAuthProfileModel.setAuthProfile(MgrOrchAuthProfileModelBuilderUtil.buildAccessAuth(
                    link.getMgrorchGlobalParam().getAuthenProfiles(), link.getMgrorchAccessParam()));
            // The link id list is an immutable single-element list, so any merge must copy it
            // rather than append to it.
            accessAuthProfileModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));

            MgrOrchNetElementConfModel accessModel = new MgrOrchNetElementConfModel();
            accessModel.setDeviceId(link.getMgrorchAccessParam().getAcceccDeviceId());
            // The device id and this identity together locate the model when configurations are
            // merged per device.
            accessModel.setIdentity("authProfile");
            accessModel.setConfigs(accessAuthProfileModel);
            result.add(accessModel);
        } else {
            MgrOrchAuthProfileModel edgeAuthProfileModel = new MgrOrchAuthProfileModel();
            edgeAuthProfileModel.setAuthProfile(buildControlAuth(link.getMgrorchGlobalParam().getAuthenProfiles()));
            edgeAuthProfileModel.setLinkId(Collections.singletonList(link.getMgrorchLinkId()));

            MgrOrchNetElementConfModel edgeModel = new MgrOrchNetElementConfModel();
            edgeModel.setDeviceId(link.getMgrorchEdgeParam().getEdgeDeviceId());
            edgeModel.setIdentity("authProfile");
            edgeModel.setConfigs(edgeAuthProfileModel);
            result.add(edgeModel);
        }
        return result;
    }

    /**
     * Converts every profile without filtering by port. Unlike build4AuthenProfile, it also sets
     * authorization servers, domain and RADIUS server, and writes false for absent bypass and
     * redirect flags instead of leaving them unset.
     */
    private static List<MgrOrchAuthenProfile> buildControlAuth(
            List<AuthenProfiles> authenProfiles) {
        List<MgrOrchAuthenProfile> authenProfileLists = new ArrayList<>();
        for (AuthenProfiles authenProfile : authenProfiles) {
            MgrOrchAuthenProfile authProfile = new MgrOrchAuthenProfile();
            authProfile.setAuthorServers(MgrOrchAuthProfileModelBuilder.buildAuthorServer(
                    authenProfile.getAuthorServers()));
            authProfile.setDomain(authenProfile.getDomain());
            authProfile.setRadiusServer(MgrOrchAuthProfileModelBuilder.buildRadiusServer(
                    authenProfile.getRadiusServerParam()));

            authProfile.setAuthProfileId(authenProfile.getAuthProfileId());
            authProfile.setAuthProfileName(authenProfile.getAuthProfileName());
            authProfile.setDot1xEnable(authenProfile.isDot1xEnable());
            authProfile.setMacEnable(authenProfile.isMacEnable());
            authProfile.setPortalEnable(authenProfile.isPortalEnable());
            authProfile.setVoiceAuthEnable(authenProfile.isVoiceAuthEnable());
            authProfile.setMacProtocol(authenProfile.getMacProtocol());

            // build bypass.
            if (null == authenProfile.isMacBypassAuth()) {
                // A missing bypass flag is stored as an explicit false.
                authProfile.setMacBypassAuth(false);
            } else {
                authProfile.setMacBypassAuth(authenProfile.isMacBypassAuth());
            }

            // build urlEnable.
            if (null == authenProfile.isRedirectUrlEnable()) {
                authProfile.setRedirectUrlEnable(false);
            } else {
                authProfile.setRedirectUrlEnable(authenProfile.isRedirectUrlEnable());
            }

            // authMode.
            if (null != authenProfile.getAuthModel()) {
                authProfile.setAuthMode(authenProfile.getAuthModel());
            }

            // Critical retry, mode and details are filled only when the enable flag is present and
            // true.
            if (null != authenProfile.isCriticalRadiusEnable()) {
                authProfile.setCriticalRadiusEnable(authenProfile.isCriticalRadiusEnable());
                if (authenProfile.isCriticalRadiusEnable()) {
                    authProfile.setCriticalRadiusRetry(authenProfile.isCriticalRadiusRetry());
                    authProfile.setCriticalMode(authenProfile.getCriticalModel());
                    setCriticalInfo(authenProfile, authProfile);
                }
            }

            // portal.
            addPortalServers(authenProfile, authProfile);

            // enable ipv6.
            Optional.ofNullable(authenProfile.isEnableIpv6()).ifPresent(authProfile::setEnableIpv6);

            // for short re-auth
            authProfile.setMacReauth(null != authenProfile.isMacReauth() && authenProfile.isMacReauth());
            authProfile.setMacReauthTime(null == authenProfile.getMacReauthTime()
                    ? 0 : authenProfile.getMacReauthTime().intValue());

            authenProfileLists.add(authProfile);
        }
        return authenProfileLists;
    }

    /**
     * A null critical model becomes "null" through String.valueOf and matches neither branch. In
     * scheme mode the id is copied first, but the scheme itself is built only when that id is
     * non-null, passing false as the last argument.
     */
    private static void setCriticalInfo(AuthenProfiles authenProfile, MgrOrchAuthenProfile authProfile) {
        if (VLAN_MODEL.equals(String.valueOf(authenProfile.getCriticalModel()))) {
            authProfile.setCriticalRadiusUserVlan(authenProfile.getCriticalRadiusUserVlan());
        } else if (SCHEME_MODEL.equals(String.valueOf(authenProfile.getCriticalModel()))
            && null != authenProfile.getServiceSchemeParam()) {
            authProfile.setCriticalSchemeId(authenProfile.getServiceSchemeParam().getServiceSchemeId());
            if (null != authenProfile.getServiceSchemeParam().getServiceSchemeId()) {
                authProfile.setCriticalScheme(MgrOrchAuthProfileModelBuilder.buildServiceScheme(
                    authenProfile.getServiceSchemeParam(), null, false));
            }
        }
    }

    /**
     * Portal servers and portal access are set only when portal is enabled. When it is disabled,
     * all three fields keep their defaults, unlike the access-side builder, which always sets
     * portal access.
     */
    private static void addPortalServers(
        AuthenProfiles authenProfile,
        MgrOrchAuthenProfile authProfile) {
        if (authenProfile.isPortalEnable()) {
            MgrOrchPortalServer mgrOrchPortalServer = MgrOrchAuthProfileModelBuilder.buildPortaleServer(
                authenProfile.getPortalServerParam());
            if (null != mgrOrchPortalServer) {
                // Control-side servers are marked as control points, the opposite of the
                // access-side build.
                mgrOrchPortalServer.setControlPoint(true);
            }

            MgrOrchPortalServer backMgrOrchPortalServer = MgrOrchAuthProfileModelBuilder.buildPortaleServer(
                authenProfile.getBackupPortalServerParam());
            if (null != backMgrOrchPortalServer) {
                // As on the access side, a backup server puts both the primary and the backup into
                // backup mode.
                if (null != mgrOrchPortalServer) {
                    mgrOrchPortalServer.setBackUpMode(true);
                }
                backMgrOrchPortalServer.setBackUpMode(true);
                backMgrOrchPortalServer.setControlPoint(true);
            }

            // Both fields are assigned even when the builder returned null, so a missing server is
            // stored as null.
            authProfile.setPortalServer(mgrOrchPortalServer);
            authProfile.setBackUpPortalServer(backMgrOrchPortalServer);

            authProfile.setPortalAccess(MgrOrchAuthProfileModelBuilder.buildPortalAccess(
                authenProfile));
        }
    }
}
