/*
 * Converts tenant profiles for portal servers, RADIUS servers and service schemes into
 * YANG-generated mgr-orch models, reading each profile through a static SPI lookup. For portal and
 * RADIUS servers, the VPN instance and source interface come from server info models fetched by
 * fabric and profile id, matched to the target device id. A service scheme is assembled from its
 * first security group, turned into a UCL group, plus IPv4 and IPv6 ACLs. Each ACL's id is
 * allocated from a number-resource service for the access device before its rules are copied. All
 * methods are static, and the class holds no state beside its logger.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.util;

import com.huawei.campus.fabric.security.access.model.mgrorch.model.ServerInfoModel;
import com.huawei.campus.fabric.spi.aclresource.AclResourceSpi;
import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.fabric.spi.securitygroup.SecurityGroupSpi;
import com.huawei.campus.fabric.spi.servicescheme.ServiceSchemeSpi;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.AllocateNumResourceResult;
import com.huawei.campus.profile.client.model.AclDto;
import com.huawei.campus.profile.client.model.EscapeTemplate;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusRetransmitConfig;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.campus.profile.client.model.RadiusServerStatusDetection;
import com.huawei.campus.profile.client.model.SecurityGroupParam;
import com.huawei.campus.profile.client.model.StaticIpDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.Rule;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.acl.RuleBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.PortalServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.PortalServerParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.ServiceSchemeParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AuthRequestRetransmitParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.AutomaticServerDetectionParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MacFormatParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6Param;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclIpv6ParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.AclParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.UclGroupParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.service.scheme.UclGroupParamBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds mgr-orch models from portal, RADIUS and service scheme profiles.
 */
public final class MgrOrchModelBuilderUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchModelBuilderUtil.class);

    /**
     * Private so the static helpers are never instantiated.
     */
    private MgrOrchModelBuilderUtil() {
    }

    /**
     * Returns null when the tenant has no portal profile with this id, so callers must handle a
     * missing server. Otherwise it copies the profile field by field and adds the device-specific
     * VPN instance and source interface, either of which may be null.
     */
    public static PortalServerParam change2PortalServer(String tenantId, String fabricId, String deviceId,
        String portalProfileId) throws BaseException {
        PortalServerProfileDto portalServerEntity = PortalServiceSpi.getPortalServer(tenantId, portalProfileId);
        if (null == portalServerEntity) {
            return null;
        }
        // The server info list is keyed by fabric and profile; the device id then selects one
        // entry from it.
        List<ServerInfoModel> serverInfoModel = MgrOrchUtil.getServerInfoModels(fabricId, portalProfileId);
        String vpnInstance = getVpnInstance(deviceId, serverInfoModel);
        String sourceInterface = getSourceInterface(deviceId, serverInfoModel);
        PortalServerParamBuilder portalServer = new PortalServerParamBuilder();
        portalServer.setPortalIp(portalServerEntity.getIp());
        portalServer.setPortalPort(portalServerEntity.getPort());
        portalServer.setPortalServerId(portalServerEntity.getId());
        portalServer.setPortalServerName(portalServerEntity.getName());
        // The shared key is wrapped in the YANG Password type rather than set as a plain string.
        portalServer.setPortalSharedKey(new Password(portalServerEntity.getSharedKey()));
        portalServer.setPortalUserSyncEnable(portalServerEntity.getPortalUserSyncEnable());
        portalServer.setSyncInterval(portalServerEntity.getPortalUserSyncPeriod());
        portalServer.setSyncMaxTimes(portalServerEntity.getPortalUserSyncMaxTimes());
        portalServer.setPortalBuiltIn(portalServerEntity.getBuiltInServerEnable());
        portalServer.setPortalUrl(portalServerEntity.getUrl());
        portalServer.setPortalDomain(portalServerEntity.getIaeAd());
        portalServer.setPortalIpv6(portalServerEntity.getIaeIpv6());
        portalServer.setVpnInstanceName(vpnInstance);
        portalServer.setSourceInterface(sourceInterface);
        // Overwrites the built-in flag set a few lines above with a non-null value. TRUE stays
        // TRUE, while FALSE or null both become FALSE, so the built model never carries a null
        // here.
        Boolean serverEnable = Boolean.TRUE.equals(portalServerEntity.getBuiltInServerEnable())
            ? Boolean.TRUE : Boolean.FALSE;
        portalServer.setPortalBuiltIn(serverEnable);
        return portalServer.build();
    }

    /**
     * Unlike the portal conversion, a missing RADIUS profile yields an empty built model rather
     * than null. Otherwise advanced settings, selection algorithm and policy, master and backup
     * auth and accounting servers, real-time accounting, shared key and the device's VPN instance
     * and source interface are filled in.
     */
    public static RadiusServerParam change2RadiusServer(String tenantId, String fabricId, String deviceId,
        String radiusProfileId) throws BaseException {
        RadiusServerParamBuilder radiusServer = new RadiusServerParamBuilder();
        RadiusServerProfile radiusEntity = RadiusServiceSpi.getRadiusServerProfileByID(tenantId, radiusProfileId);
        if (null == radiusEntity) {
            return radiusServer.build();
        }
        // Advanced options go in first. If the profile has no advanced block, all of those builder
        // fields stay unset.
        buildAllAdvance(radiusServer, radiusEntity);
        radiusServer.setServerSelectionAlgorithm(radiusEntity.getServerSelectionAlgorithm());
        radiusServer.setServerSelectionPolicy(radiusEntity.getServerSelectionPolicy());
        // Backup and master server lists are each converted by a separate helper, one per server
        // role.
        radiusServer.setBackupAccountServers(BuildNetFabricModelForRadiusServer.change2AccountServers(
            radiusEntity.getSlaveAccountServer()));
        radiusServer.setBackupAuthServers(BuildNetFabricModelForRadiusServer.change2AuthServer(
            radiusEntity.getSlaveAuthServer()));
        radiusServer.setRadiusServerId(radiusEntity.getId());
        radiusServer.setRadiusServerName(radiusEntity.getName());
        radiusServer.setMasterAccountServers(BuildNetFabricModelForRadiusServer.change2MasterAccountServer(
            radiusEntity.getMasterAccountServer()));
        radiusServer.setMasterAuthServers(BuildNetFabricModelForRadiusServer.change2MasterAuthServer(
            radiusEntity.getMasterAuthServer()));
        // Real-time settings are optional. The interval is copied only when the enable flag is
        // true, so a disabled profile sends the flag without an interval.
        Optional.ofNullable(radiusEntity.getRealTime()).ifPresent(realTime -> {
            radiusServer.setRealTimeEnable(realTime.getRealTimeEnable());
            if (realTime.getRealTimeEnable()) {
                radiusServer.setRealTimeInterval(realTime.getRealTimeInterval());
            }
        });
        // Server info is fetched only after the profile is known to exist, so a missing profile
        // costs a single lookup.
        List<ServerInfoModel> serverInfoModel = MgrOrchUtil.getServerInfoModels(fabricId, radiusProfileId);
        String vpnInstance = getVpnInstance(deviceId, serverInfoModel);
        String sourceInterface = getSourceInterface(deviceId, serverInfoModel);
        radiusServer.setShareKey(new Password(radiusEntity.getSharedKey()));
        radiusServer.setVpnInstanceName(vpnInstance);
        radiusServer.setSourceInterface(sourceInterface);
        return radiusServer.build();
    }

    /**
     * Copies the profile's advanced block into the builder, and does nothing when that block is
     * null. Some sub-settings are gated on their flag. Others, such as the attribute config list,
     * retransmit and detection params, are converted whatever their enable flag says. The two
     * private helpers below return null when their source config is absent.
     */
    private static void buildAllAdvance(RadiusServerParamBuilder radiusServer, RadiusServerProfile radiusEntity) {
        if (null == radiusEntity.getAdvance()) {
            return;
        }
        radiusServer.setDisableRadiusAttr(radiusEntity.getAdvance().getDisableRadiusAttr());
        // The attribute list is converted only when the disable-attribute flag is true; otherwise
        // only the flag is sent.
        if (radiusEntity.getAdvance().getDisableRadiusAttr()) {
            radiusServer.setRadiusAttributes(BuildNetFabricModelForRadiusServer.change2AttrList(
                radiusEntity.getAdvance().getAttributeList()));
        }
        radiusServer.setMacFormatEnable(radiusEntity.getAdvance().getMacFormat());
        // Boolean.TRUE.equals treats a null MAC-format flag as off. The connector, letter and mode
        // are then left out.
        if (Boolean.TRUE.equals(radiusEntity.getAdvance().getMacFormat())) {
            MacFormatParamBuilder macFormatParamBuilder = new MacFormatParamBuilder();
            macFormatParamBuilder.setConnector(radiusEntity.getAdvance().getConnector());
            macFormatParamBuilder.setLetter(radiusEntity.getAdvance().getLetter());
            macFormatParamBuilder.setMode(radiusEntity.getAdvance().getMode());
            radiusServer.setMacFormatParam(macFormatParamBuilder.build());
        }
        radiusServer.setRadiusAttrConfig(radiusEntity.getAdvance().getEnableRadiusAttrConfig());
        radiusServer.setRadiusAttrConfigParam(BuildNetFabricModelForRadiusServer.change2AttrConfigList(
            radiusEntity.getAdvance().getRadiusAttrConfigList()));
        // Both the enable flag and the retransmit parameters are set. With no config object, the
        // parameters are null.
        radiusServer.setAuthRequestRetransmit(radiusEntity.getAdvance().getEnableAuthRequestRetransmitConfig());
        radiusServer.setAuthRequestRetransmitParam(buildAuthRequst(
            radiusEntity.getAdvance().getAuthRequestRetransmitConfig()));
        radiusServer.setAutomaticServerDetection(radiusEntity.getAdvance()
            .getEnableAutomaticServerStatusDetection());
        radiusServer.setAutomaticServerDetectionParam(buildAutoServer(radiusEntity.getAdvance()
            .getAutomaticServerStatusDetection()));
    }

    /**
     * Maps the status-detection config to its YANG form, copying the name and wrapping the
     * password in Password. Returns null for a null config.
     */
    private static AutomaticServerDetectionParam buildAutoServer(
        RadiusServerStatusDetection automaticServerStatusDetection) {
        if (null == automaticServerStatusDetection) {
            return null;
        }
        AutomaticServerDetectionParamBuilder automaticServerDetectionParamBuilder
            = new AutomaticServerDetectionParamBuilder();

        automaticServerDetectionParamBuilder.setName(automaticServerStatusDetection.getName());

        automaticServerDetectionParamBuilder.setPassword(new Password(
            automaticServerStatusDetection.getPassword()));

        return automaticServerDetectionParamBuilder.build();
    }

    /**
     * Copies three timing values from the retransmit config: server-down duration, timeout
     * interval and retransmission count. Returns null when the config is null.
     */
    private static AuthRequestRetransmitParam buildAuthRequst(RadiusRetransmitConfig authRequestRetransmitConfig) {
        if (null == authRequestRetransmitConfig) {
            return null;
        }
        AuthRequestRetransmitParamBuilder authRequestRetransmitParamBuilder
            = new AuthRequestRetransmitParamBuilder();

        authRequestRetransmitParamBuilder.setServerDownDuration(authRequestRetransmitConfig
            .getServerDownDuration());
        authRequestRetransmitParamBuilder.setTimeoutInterval(authRequestRetransmitConfig
            .getTimeoutInterval());
        authRequestRetransmitParamBuilder.setTimeoutRetransmissionTimes(authRequestRetransmitConfig
            .getTimeoutRetransmissionTimes());
        return authRequestRetransmitParamBuilder.build();
    }

    /**
     * Returns the VPN instance of the first entry whose device id equals the given one. A null
     * device id, an empty or null list, or no match all give null. Entries with a null device id
     * never match, because equals is called on the argument.
     */
    public static String getVpnInstance(String deviceId, List<ServerInfoModel> serverInfoModel) {
        if (null == deviceId || CollectionUtil.isCollectionEmpty(serverInfoModel)) {
            return null;
        } else {
            for (ServerInfoModel infoModel : serverInfoModel) {
                if (deviceId.equals(infoModel.getDeviceId())) {
                    return infoModel.getVpnInstanceName();
                }
            }
            return null;
        }

    }

    /**
     * Same first-match lookup as the VPN instance, returning the entry's source interface instead.
     * A null device id, an empty list or no match gives null.
     */
    public static String getSourceInterface(String deviceId, List<ServerInfoModel> serverInfoModel) {
        if (null == deviceId || CollectionUtil.isCollectionEmpty(serverInfoModel)) {
            return null;
        } else {
            for (ServerInfoModel infoModel : serverInfoModel) {
                if (deviceId.equals(infoModel.getDeviceId())) {
                    return infoModel.getSourceInterface();
                }

            }
        }
        return null;
    }

    /**
     * Only the first security group returned for the id is used; any further ones are ignored. Its
     * static IP entries become a list of CIDR strings, and a group with no IPs gets an empty list
     * rather than null. Returns null when the lookup finds no group.
     */
    public static UclGroupParam getUclInstance(String tenantId, String securitygroupId) throws BaseException {
        List<SecurityGroupParam> securityGroupEntityList = SecurityGroupSpi.getSecurityGroup(tenantId, securitygroupId);
        LOGGER.info("securityGroupEntityList is {}", securityGroupEntityList);
        if (!CollectionUtil.isCollectionEmpty(securityGroupEntityList)) {
            SecurityGroupParam securityGroupParam = securityGroupEntityList.get(0);
            UclGroupParamBuilder ucl = new UclGroupParamBuilder();
            ucl.setGroupId(securityGroupParam.getGroupId());
            ucl.setGroupType(securityGroupParam.getGroupType());
            List<String> ips = new ArrayList<>();
            if (!CollectionUtil.isCollectionEmpty(securityGroupParam.getIpList())) {
                for (StaticIpDto ipdto : securityGroupParam.getIpList()) {
                    ips.add(ipdto.getCidr());
                }
            }
            ucl.setIps(ips);
            ucl.setName(securityGroupParam.getName());
            ucl.setDescription(securityGroupParam.getDescription());
            return ucl.build();
        }
        return null;


    }

    /**
     * Builds an IPv6 ACL only when the scheme has IPv6 rules; otherwise it returns null and
     * allocates nothing. The ACL number is allocated before the rules are copied, so a failed
     * allocation throws and no model is built.
     */
    public static AclIpv6Param getAclV6Instance(String tenantId, EscapeTemplate serviceSchemeEntity,
        String accDevId, String criticalSchemeId) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(serviceSchemeEntity.getIpv6RuleList())) {
            AclIpv6ParamBuilder acl = new AclIpv6ParamBuilder();
            // The "V6" type selects the IPv6 advanced-ACL pool in the allocation request. A null
            // access device id gives a null ACL id instead of an allocation.
            acl.setAclId(getACLNumResource(tenantId, accDevId, criticalSchemeId, "V6"));
            List<Rule> ruleList = new ArrayList<>();
            buildRules(ruleList, serviceSchemeEntity.getIpv6RuleList());
            acl.setRule(ruleList);
            return acl.build();
        }
        return null;
    }

    /**
     * IPv4 counterpart of the IPv6 builder. It allocates from the "V4" pool and copies the IPv4
     * rule list, returning null when that list is empty.
     */
    public static AclParam getAclInstance(String tenantId, EscapeTemplate serviceSchemeEntity,
        String accDevId, String criticalSchemeId) throws BaseException {
        if (!CollectionUtil.isCollectionEmpty(serviceSchemeEntity.getIpv4RuleList())) {
            AclParamBuilder acl = new AclParamBuilder();
            acl.setAclId(getACLNumResource(tenantId, accDevId, criticalSchemeId, "V4"));
            List<Rule> ruleList = new ArrayList<>();
            buildRules(ruleList, serviceSchemeEntity.getIpv4RuleList());
            acl.setRule(ruleList);
            return acl.build();
        }
        return null;
    }

    /**
     * Appends one Rule per entry to the caller's list, keeping input order. Only description,
     * destination IP, destination port and protocol are copied. The same helper serves IPv6 rules
     * despite the parameter name.
     */
    private static void buildRules(List<Rule> ruleList, List<AclDto> ipv4RuleList) {
        for (AclDto ruledto : ipv4RuleList) {
            RuleBuilder rule = new RuleBuilder();
            rule.setDescription(ruledto.getDescription());
            rule.setDstIp(ruledto.getDstIp());
            rule.setDstPort(ruledto.getDstPort());
            rule.setProtocol(ruledto.getProtocol());
            ruleList.add(rule.build());
        }
    }

    /**
     * Allocates an ACL number for the device, tied to the service scheme id, and returns it as a
     * string. For example, errcode "0" with value 3001 yields "3001". A null device id returns
     * null without calling the service. A null result or any other errcode throws
     * ValidatorException.
     */
    public static String getACLNumResource(String tenantId, String accDevId,
        String criticalSchemeId, String type) throws BaseException {
        if (null == accDevId) {
            return null;
        }
        AllocateNumResourceParam allocteParam = buildAllocteParam(tenantId, accDevId, criticalSchemeId, type);
        AllocateNumResourceResult securityGroupEntityList = AclResourceSpi.allocateACLNumResource(allocteParam);
        LOGGER.info("securityGroupEntityList is {}", securityGroupEntityList);
        if (null != securityGroupEntityList && "0".equals(securityGroupEntityList.getErrcode())) {
            return String.valueOf(securityGroupEntityList.getValue());
        } else {
            throw new ValidatorException("publicinfocode.allocate.res.failed.0x00c80003");
        }
    }

    /**
     * Fills the allocation request. The type is set only for "V4" or "V6"; any other string leaves
     * it unset. The service name and source type are fixed literals, and the scheme id is recorded
     * as the source id.
     */
    private static AllocateNumResourceParam buildAllocteParam(String tenantId, String accDevId,
        String criticalSchemeId, String type) {
        AllocateNumResourceParam allocteParam = new AllocateNumResourceParam();
        allocteParam.setNeId(accDevId);
        if ("V4".equals(type)) {
            allocteParam.setType(AllocateNumResourceParam.TypeEnum.ADVAN_ACL);
        }
        if ("V6".equals(type)) {
            allocteParam.setType(AllocateNumResourceParam.TypeEnum.ADVAN_ACL_V6);
        }
        allocteParam.setTenantId(tenantId);
        allocteParam.setSourceId(criticalSchemeId);
        allocteParam.setServiceName("fabricservice");
        allocteParam.setSourceType("serviceschemeacl");
        return allocteParam;
    }

    /**
     * Throws BusinessException when the scheme id is unknown for the tenant. Otherwise it combines
     * the UCL group, IPv4 ACL and IPv6 ACL, any of which may be null, with the scheme's name, id
     * and VLAN.
     */
    public static ServiceSchemeParam change2ServiceScheme(String tenantId,
        String criticalSchemeId, String accDevId) throws BaseException {
        EscapeTemplate serviceSchemeEntity = ServiceSchemeSpi.getServiceSchemeById(tenantId, criticalSchemeId);
        LOGGER.info("serviceSchemeEntity is {}", serviceSchemeEntity);
        if (null == serviceSchemeEntity) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // The order matters. The IPv4 allocation runs before the IPv6 one, so if the IPv4
        // allocation throws, no IPv6 number is requested.
        UclGroupParam ucl = getUclInstance(tenantId, serviceSchemeEntity.getSecurityGroupId());
        AclParam acl = getAclInstance(tenantId, serviceSchemeEntity, accDevId, criticalSchemeId);
        AclIpv6Param aclv6 = getAclV6Instance(tenantId, serviceSchemeEntity, accDevId, criticalSchemeId);
        ServiceSchemeParamBuilder serviceScheme = new ServiceSchemeParamBuilder();
        serviceScheme.setServiceSchemeName(serviceSchemeEntity.getName());
        serviceScheme.setServiceSchemeId(criticalSchemeId);
        serviceScheme.setVlan(serviceSchemeEntity.getVlanId());
        serviceScheme.setUclGroupParam(ucl);
        serviceScheme.setAclParam(acl);
        serviceScheme.setAclIpv6Param(aclv6);
        return serviceScheme.build();
    }
}
