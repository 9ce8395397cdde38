/*
 * Converts generated YANG authentication data (profiles, RADIUS server options, ACL rules) into
 * the persistence entities used for device configuration. buildAccessAuth keeps only the profiles
 * named by the access device's auth ports and fills each one through build4AuthenProfile. That
 * method copies the flags and optional settings and, through buildCriticalParam, the
 * critical-RADIUS data; it delegates portal server, portal access and service scheme construction
 * to MgrOrchAuthProfileModelBuilder. The other public methods each convert one sub-structure.
 * build4Attribute and build4MacFormat write into a radius server entity that the caller passes in,
 * while the rest return new objects. The class keeps no mutable state.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.AuthReqstRetransmit;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.AutoServerDetection;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MacForMat;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeACLEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeACLRuleEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusAttrConfig;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchAccessParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttrConfigParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class for building a authProfile model.<br/>
 *
 *
 */
public final class MgrOrchAuthProfileModelBuilderUtil implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchAuthProfileModelBuilderUtil.class);

    /**
     * Compared with String.valueOf(getCriticalModel()), so a model of 1 selects the VLAN branch in
     * buildCriticalParam.
     */
    private static final String VLAN_MODEL = "1";

    /**
     * A critical model of 2 selects the service-scheme branch, which also needs a service scheme
     * parameter.
     */
    private static final String SCHEME_MODEL = "2";

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private MgrOrchAuthProfileModelBuilderUtil() {
    }

    /**
     * build access auth params.<br/>
     *
     * @param authenProfiles            authenProfiles.
     * @param mgrorchAccessParam        mgrorchAccessParam.
     * @return List<MgrOrchAuthenProfile>     List<MgrOrchAuthenProfile>.
     */
    public static List<MgrOrchAuthenProfile> buildAccessAuth(
            List<AuthenProfiles> authenProfiles,
            MgrorchAccessParam mgrorchAccessParam) {

        // Starts empty so that when the access parameter has no auth ports, no profile matches and
        // an empty list is returned.
        Set<String> accessAuthens = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(mgrorchAccessParam.getAuthPorts())) {
            // Profile names referenced by the auth ports; several ports naming the same profile
            // collapse into one entry, so each matching profile is built once per list occurrence,
            // not once per port.
            accessAuthens = mgrorchAccessParam.getAuthPorts().stream()
                .map(accessParam -> accessParam.getAuthPorfileName())
                .collect(Collectors.toSet());
        }

        // find Authen profiles.
        List<MgrOrchAuthenProfile> authenProfileLists = new ArrayList<>();
        // The profile list must be non-null. Output order follows this list. For example, ports
        // naming "p1" with profiles [p1, p2] yield a one-element list holding the converted p1.
        for (AuthenProfiles authenProfile : authenProfiles) {
            if (!accessAuthens.contains(authenProfile.getAuthProfileName())) {
                continue;
            }

            MgrOrchAuthenProfile authProfile = new MgrOrchAuthenProfile();
            build4AuthenProfile(authenProfile, authProfile);
            authenProfileLists.add(authProfile);
        }
        return authenProfileLists;
    }

    /**
     * The critical model is compared in its String.valueOf form, so a null model becomes "null"
     * and matches neither branch, leaving all critical fields unset. This passes true as the last
     * argument to buildServiceScheme and does not check the scheme id first, unlike
     * setCriticalInfo in MgrOrchAuthProfileModelDevicesBuilder.
     */
    private static void buildCriticalParam(
            AuthenProfiles newAuthenProfile,
            MgrOrchAuthenProfile authProfile) {
        // vlan model.
        if (VLAN_MODEL.equals(String.valueOf(newAuthenProfile.getCriticalModel()))) {
            authProfile.setCriticalRadiusUserVlan(newAuthenProfile.getCriticalRadiusUserVlan());
        } else if (SCHEME_MODEL.equals(String.valueOf(newAuthenProfile.getCriticalModel()))
            && null != newAuthenProfile.getServiceSchemeParam()) {
            authProfile.setCriticalSchemeId(newAuthenProfile.getServiceSchemeParam().getServiceSchemeId());
            authProfile.setCriticalScheme(
                MgrOrchAuthProfileModelBuilder.buildServiceScheme(
                    newAuthenProfile.getServiceSchemeParam(), null, true));
        }
    }

    /**
     * Fills the access-side profile entity. Nullable Boolean and mode fields are copied only when
     * present, so absent ones keep the entity's defaults. No domain, RADIUS server or
     * authorization servers are set here, unlike buildControlAuth.
     */
    private static void build4AuthenProfile(AuthenProfiles newAuthenProfile,
                                            MgrOrchAuthenProfile authProfile) {
        authProfile.setAuthProfileId(newAuthenProfile.getAuthProfileId());
        authProfile.setAuthProfileName(newAuthenProfile.getAuthProfileName());
        authProfile.setDot1xEnable(newAuthenProfile.isDot1xEnable());
        authProfile.setMacEnable(newAuthenProfile.isMacEnable());
        authProfile.setPortalEnable(newAuthenProfile.isPortalEnable());
        authProfile.setVoiceAuthEnable(newAuthenProfile.isVoiceAuthEnable());
        authProfile.setMacProtocol(newAuthenProfile.getMacProtocol());

        // build bypass.
        if (null != newAuthenProfile.isMacBypassAuth()) {
            authProfile.setMacBypassAuth(newAuthenProfile.isMacBypassAuth());
        }

        // build urlEnable.
        if (null != newAuthenProfile.isRedirectUrlEnable()) {
            authProfile.setRedirectUrlEnable(newAuthenProfile.isRedirectUrlEnable());
        }

        // authMode.
        if (null != newAuthenProfile.getAuthModel()) {
            authProfile.setAuthMode(newAuthenProfile.getAuthModel());
        }

        // for critical.
        if (null != newAuthenProfile.isCriticalRadiusEnable()) {
            // The enable flag is copied whether true or false, but mode, retry and the VLAN or
            // scheme details are filled only when it is true.
            authProfile.setCriticalRadiusEnable(newAuthenProfile.isCriticalRadiusEnable());
            if (newAuthenProfile.isCriticalRadiusEnable()) {
                authProfile.setCriticalMode(newAuthenProfile.getCriticalModel());
                authProfile.setCriticalRadiusRetry(newAuthenProfile.isCriticalRadiusRetry());
                buildCriticalParam(newAuthenProfile, authProfile);
            }
        }

        // for portal.
        MgrOrchPortalServer mgrOrchPortalServer =
            MgrOrchAuthProfileModelBuilder.buildPortaleServer(newAuthenProfile.getPortalServerParam());
        // The access-side portal server is marked as not a control point and its VPN instance is
        // cleared before being attached.
        if (null != mgrOrchPortalServer) {
            mgrOrchPortalServer.setControlPoint(false);
            mgrOrchPortalServer.setVpnInstanceName(null);
            authProfile.setPortalServer(mgrOrchPortalServer);
        }

        // for back portal.
        MgrOrchPortalServer backupPortalServer =
            MgrOrchAuthProfileModelBuilder.buildPortaleServer(newAuthenProfile.getBackupPortalServerParam());
        // The backup server gets the same access-side adjustments as the primary.
        if (null != backupPortalServer) {
            backupPortalServer.setControlPoint(false);
            backupPortalServer.setVpnInstanceName(null);
            // When a backup exists, the primary is also flagged as in backup mode, so both entries
            // carry the flag. Without a backup, the primary's backup mode is left untouched.
            if (null != mgrOrchPortalServer) {
                mgrOrchPortalServer.setBackUpMode(true);
            }
            backupPortalServer.setBackUpMode(true);
            authProfile.setBackUpPortalServer(backupPortalServer);
        }

        // for portal Access.
        authProfile.setPortalAccess(MgrOrchAuthProfileModelBuilder.buildPortalAccess(newAuthenProfile));

        // enable ipv6.
        Optional.ofNullable(newAuthenProfile.isEnableIpv6()).ifPresent(authProfile::setEnableIpv6);

        // for short re-auth
        authProfile.setMacReauth(null != newAuthenProfile.isMacReauth() && newAuthenProfile.isMacReauth());

        // mac reauth
        authProfile.setMacReauthTime(null == newAuthenProfile.getMacReauthTime() ? 0
            : newAuthenProfile.getMacReauthTime().intValue());
    }

    /**
     * Build radius attribute for radius server model.<br/>
     *
     * @param radiusServerParam radiusServerParam.
     * @param radiusServer      radiusServer.
     */
    public static void build4Attribute(RadiusServerParam radiusServerParam, MgrOrchRadiusServer radiusServer) {
        // Acts only when the flag is Boolean.TRUE; a null or false flag leaves the radius server
        // unchanged.
        if (null != radiusServerParam.isRadiusAttrConfig() && radiusServerParam.isRadiusAttrConfig()) {
            radiusServer.setRadiusAttrConfig(true);
            List<RadiusAttrConfigParam> radiusAttrConfigParams = radiusServerParam.getRadiusAttrConfigParam();
            // With the flag on but a null or empty attribute list, the server is marked as
            // configured while its attribute list stays unset.
            if (!CollectionUtil.isCollectionEmpty(radiusAttrConfigParams)) {
                List<MgrOrchRadiusAttrConfig> mgrOrchRadiusAttrConfigs = new ArrayList<>();
                for (RadiusAttrConfigParam radiusAttrConfigParam : radiusAttrConfigParams) {
                    MgrOrchRadiusAttrConfig mgrOrchRadiusAttrConfig = new MgrOrchRadiusAttrConfig();
                    mgrOrchRadiusAttrConfig.setAttributeName(radiusAttrConfigParam.getAttributeName());
                    mgrOrchRadiusAttrConfig.setAttributeValue(radiusAttrConfigParam.getAttributeValue());
                    // The source's option value is stored as the entity's option type; the
                    // per-method values for 802.1X, MAC and portal are copied as given.
                    mgrOrchRadiusAttrConfig.setOptionType(radiusAttrConfigParam.getOptionValue());
                    mgrOrchRadiusAttrConfig.setAuthDot1xValue(radiusAttrConfigParam.getAuthTypeDot1xValue());
                    mgrOrchRadiusAttrConfig.setAuthMacValue(radiusAttrConfigParam.getAuthTypeMacValue());
                    mgrOrchRadiusAttrConfig.setAuthPortalValue(radiusAttrConfigParam.getAuthTypePortalValue());
                    mgrOrchRadiusAttrConfigs.add(mgrOrchRadiusAttrConfig);
                }
                radiusServer.setAttrConfigs(mgrOrchRadiusAttrConfigs);
            }
        }
    }

    /**
     * Build radius mac format for radius server model.<br/>
     *
     * @param radiusServerParam radiusServerParam.
     * @param radiusServer      radiusServer.
     */
    public static void build4MacFormat(RadiusServerParam radiusServerParam, MgrOrchRadiusServer radiusServer) {
        // Same pattern as build4Attribute: only a TRUE flag sets macFormat, and the format details
        // are added only if the parameter object exists.
        if (null != radiusServerParam.isMacFormatEnable() && radiusServerParam.isMacFormatEnable()) {
            radiusServer.setMacFormat(radiusServerParam.isMacFormatEnable());
            MacFormatParam macFormatParam = radiusServerParam.getMacFormatParam();
            if (null != macFormatParam) {
                MacForMat macForMat = new MacForMat();
                macForMat.setConnector(macFormatParam.getConnector());
                macForMat.setLetter(macFormatParam.getLetter());
                macForMat.setMode(macFormatParam.getMode());
                radiusServer.setMacForMatParam(macForMat);
            }
        }
    }

    /**
     * change automatic server detection param.
     * @param automaticServerDetectionParam automaticServerDetectionParam
     * @return AutoServerDetection AutoServerDetection
     */
    public static AutoServerDetection change2AutoServer(
        AutomaticServerDetectionParam automaticServerDetectionParam) {
        // A null parameter yields null, so callers can pass an absent sub-container directly.
        if (null == automaticServerDetectionParam) {
            return null;
        }
        AutoServerDetection autoServerDetection = new AutoServerDetection();
        autoServerDetection.setName(automaticServerDetectionParam.getName());
        // The password wrapper must be present; only its inner value is stored on the entity.
        autoServerDetection.setPassword(automaticServerDetectionParam.getPassword().getValue());
        return autoServerDetection;
    }

    /**
     * change auth request param.
     * @param authRequestRetransmitParam authRequestRetransmitParam
     * @return AuthReqstRetransmit AuthReqstRetransmit
     */
    public static AuthReqstRetransmit change2AuthRequst(AuthRequestRetransmitParam authRequestRetransmitParam) {
        // A null parameter yields null; otherwise the three retransmission values are copied
        // unchanged.
        if (null == authRequestRetransmitParam) {
            return null;
        }
        AuthReqstRetransmit authReqstRetransmit = new AuthReqstRetransmit();
        authReqstRetransmit.setServerDownDuration(authRequestRetransmitParam.getServerDownDuration());
        authReqstRetransmit.setTimeoutInterval(authRequestRetransmitParam.getTimeoutInterval());
        authReqstRetransmit.setTimeoutRetransmissionTimes(authRequestRetransmitParam.getTimeoutRetransmissionTimes());
        return authReqstRetransmit;
    }

    /**
     * buildServiceSchemeAcl.
     * @param aclId aclId
     * @param ruleList ruleList
     * @return MgrOrchCriticalSchemeACLEntity
     */
    public static MgrOrchCriticalSchemeACLEntity buildServiceSchemeAcl(String aclId, List<Rule> ruleList) {
        // Builds one ACL entity holding a converted rule for each input rule, in the same order.
        // The rule list must be non-null; an empty list gives an ACL with an empty rule list.
        MgrOrchCriticalSchemeACLEntity acl = new MgrOrchCriticalSchemeACLEntity();
        acl.setAclId(aclId);
        List<MgrOrchCriticalSchemeACLRuleEntity> ruleEntityList = new ArrayList<>();
        for (Rule rule : ruleList) {
            MgrOrchCriticalSchemeACLRuleEntity ruleEntity = new MgrOrchCriticalSchemeACLRuleEntity();
            ruleEntity.setDstIp(rule.getDstIp());
            ruleEntity.setDstPort(rule.getDstPort());
            ruleEntity.setProtocol(rule.getProtocol());
            ruleEntity.setDescription(rule.getDescription());
            ruleEntityList.add(ruleEntity);
        }
        acl.setAclRuleList(ruleEntityList);
        return acl;
    }
}
