/*
 * Turns a LinksModel describing one access link into YANG builder objects for the security-access
 * orchestration model: transparent transit nodes, edge-device parameters, global parameters and
 * authentication ports. buildParamBuilder is the main path. It sets the management VLAN and free
 * rules. It then has AuthenProfileDataTransUtil fill a list of AuthenProfiles and a map of profile
 * name parts keyed by profile id. buildSsidConfig reads that map, and build4SourceIf scans that
 * list, so both must run after the fill. Results go into caller-supplied lists and builders; the
 * enum itself keeps no per-call state.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.LinksModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SourceIfModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SsidConfigModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TransDevModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AuthenProfileDataTransUtil;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.AuthenProfilePartInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AssociationType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ClientType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.DeviceType;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.access.node.AuthPorts;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.access.node.AuthPortsBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.param.AuthenProfiles;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule.FreeRuleTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.free.rule.FreeRuleTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchEdgeParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.secu.acc.link.MgrorchGlobalParamBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface.Radius;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.source._interface.RadiusBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config.SsidConfigTemplate;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ssids.config.SsidConfigTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodes;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.trnspt.node.list.TrnsptNodesBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * secuAccNetDataProcessUtil
 *
 */
public enum SecuAccNetDataProcessUtil {
    /**
     * Single enum constant used as a singleton, so every method is reached through INSTANCE.
     */
    INSTANCE;

    private static final Logger log = LoggerFactory.getLogger(SecuAccNetDataProcessUtil.class);

    private static final Integer FIRST = 0;

    /**
     * Sentinel port-profile value meaning "no authentication profile"; when a port carries it, the
     * profile field on the builder is left unset instead of receiving this text.
     */
    private static final String NO_PROFILE = "noProfile";

    /**
     * construct TrnsptNodes
     *
     * @param linksModel linksModel
     * @param trnsptNodeList  TrnsptNodes List
     */
    public void buildTrsptNode(LinksModel linksModel, List<TrnsptNodes> trnsptNodeList) {
        TrnsptNodesBuilder trnsptNodeBuilder = null;
        // Appends one Transparent-role TrnsptNodes entry per transparent device to the caller's
        // list, which must be mutable; when there are no devices the list is left as it was.
        if (!CollectionUtil.isCollectionEmpty(linksModel.getTransDevs())) {
            for (TransDevModel transDevModel : linksModel.getTransDevs()) {
                trnsptNodeBuilder = new TrnsptNodesBuilder();
                trnsptNodeBuilder.setDeviceRole(DeviceType.Transparent);
                trnsptNodeBuilder.setTrnsptDeviceId(transDevModel.getTransDevId());
                trnsptNodeBuilder.setDownPortName(transDevModel.getTransDevDownPortName());
                trnsptNodeBuilder.setUpwardPortName(transDevModel.getTransDevUpPortName());
                trnsptNodeList.add(trnsptNodeBuilder.build());
            }
        }
    }

    /**
     * construct edge device param
     *
     * @param linksModel linksModel
     * @return MgrorchEdgeParamBuilder
     */
    public MgrorchEdgeParamBuilder getMgrorchEdgeParamBuilder(LinksModel linksModel) {
        // The builder is returned without calling build(), so the caller can set further fields
        // before building.
        MgrorchEdgeParamBuilder edgeParamBuilder = new MgrorchEdgeParamBuilder();
        edgeParamBuilder.setDeviceRole(DeviceType.Edge);
        edgeParamBuilder.setEdgeDeviceId(linksModel.getEdgeDevId());
        edgeParamBuilder.setDownPortName(linksModel.getEdgeDevPortName());
        if (!NO_PROFILE.equals(linksModel.getEdgeDevPortProfile())) {
            edgeParamBuilder.setDownPortAuthProfile(linksModel.getEdgeDevPortProfile());
        }
        // The association mode string must match the name of an AssociationType constant exactly,
        // or valueOf throws instead of returning a value.
        edgeParamBuilder.setAssociationStatus(AssociationType.valueOf(linksModel.getAccDevAssociationMode()));
        return edgeParamBuilder;
    }

    /**
     * fill the objects
     *
     * @param tenantId tenantId
     * @param fabricId fabricId
     * @param linksModel linksModel
     * @param globalParamBuilder globalParamBuilder
     * @throws BaseException BaseException
     */
    public void buildParamBuilder(String tenantId, String fabricId, LinksModel linksModel,
            MgrorchGlobalParamBuilder globalParamBuilder) throws BaseException {
        // set vlan
        if (!StringUtil.isTrimStrEmpty(linksModel.getMgrVlan())) {
            // Short.parseShort throws NumberFormatException for non-numeric text or values above
            // 32767; for example "100" gives 100. The VLAN description and DTLS flag are set only
            // when a VLAN is given.
            Short vlanId = Short.parseShort(linksModel.getMgrVlan());
            globalParamBuilder.setManageVlanId(vlanId);
            globalParamBuilder.setManageVlanDescription(linksModel.getMgrVlanDescription());
            globalParamBuilder.setDtlsEnable(linksModel.isEnableDtls());
        }
        // Set on every call, whether or not any free rules follow.
        globalParamBuilder.setWirelessFreeruleEnable(linksModel.isWirelessFreeruleEnable());
        // set free rules
        List<FreeRuleModel> freeRuleModels = linksModel.getFreeRule();
        if (!CollectionUtil.isCollectionEmpty(freeRuleModels)) {
            List<FreeRuleTemplate> freeRuleTemplates = new ArrayList<>();
            for (FreeRuleModel freeRuleModel : freeRuleModels) {
                FreeRuleTemplateBuilder freeRuleTemplateBuilder = new FreeRuleTemplateBuilder();
                freeRuleTemplateBuilder.setDestIp(freeRuleModel.getDestinationIp());
                // A null mask leaves IpMask unset; otherwise the text is parsed as an int, so "24"
                // gives 24 and non-numeric text throws NumberFormatException.
                if (null != freeRuleModel.getDestinationIpMask()) {
                    freeRuleTemplateBuilder.setIpMask(Integer.parseInt(freeRuleModel.getDestinationIpMask()));
                }
                // The IPv6 flag and ACL number are written only for IPv6 rules; IPv4 rules leave
                // both unset.
                if (freeRuleModel.isIpv6Flag()) {
                    freeRuleTemplateBuilder.setIpv6Flag(freeRuleModel.isIpv6Flag());
                    freeRuleTemplateBuilder.setAclNum(freeRuleModel.getAclNum());
                }
                freeRuleTemplates.add(freeRuleTemplateBuilder.build());
            }
            globalParamBuilder.setFreeRuleTemplate(freeRuleTemplates);
        }
        // Both collections start empty and are filled in place by buildAuthenProfile; the SSID and
        // source-interface steps below rely on that content.
        List<AuthenProfiles> authenProfiles = new ArrayList<>();
        Map<String, AuthenProfilePartInfo> authenProfileNames = new HashMap<>();
        // build the AuthenProfiles, get the template name
        AuthenProfileDataTransUtil.buildAuthenProfile(tenantId, fabricId, authenProfiles, linksModel, authenProfileNames);
        globalParamBuilder.setAuthenProfiles(authenProfiles);
        globalParamBuilder.setTenantId(tenantId);
        // build the ssidConfig
        buildSsidConfig(linksModel, globalParamBuilder, authenProfileNames);
        // build the source interface
        build4SourceIf(linksModel, globalParamBuilder, authenProfiles);
    }

    /**
     * For each SSID, looks up its authentication profile id in the map filled by
     * buildAuthenProfile and copies the authentication, RADIUS, portal and backup portal names. An
     * id that is not a key makes get return null, and the following getter call throws
     * NullPointerException. With no SSIDs, the SSID template field is not set.
     */
    private void buildSsidConfig(LinksModel linksModel, MgrorchGlobalParamBuilder globalParamBuilder,
            Map<String, AuthenProfilePartInfo> authenProfileNames) {
        List<SsidConfigModel> ssidConfigModels = linksModel.getSsidConfigModels();
        if (!CollectionUtil.isCollectionEmpty(ssidConfigModels)) {
            List<SsidConfigTemplate> ssidConfigTemplates = new ArrayList<>();
            for (SsidConfigModel ssidConfigModel : ssidConfigModels) {
                SsidConfigTemplateBuilder ssidConfigTemplateBuilder = new SsidConfigTemplateBuilder();
                ssidConfigTemplateBuilder.setSsidName(ssidConfigModel.getSsidName());
                ssidConfigTemplateBuilder.setAuthProfileName(
                        authenProfileNames.get(ssidConfigModel.getAuthenProfileId()).getAuthenName());
                ssidConfigTemplateBuilder.setRadiusTemplateName(
                        authenProfileNames.get(ssidConfigModel.getAuthenProfileId()).getRadiusName());
                ssidConfigTemplateBuilder.setPortalTemplateName(
                        authenProfileNames.get(ssidConfigModel.getAuthenProfileId()).getPortalName());
                ssidConfigTemplateBuilder.setBackPortalTemplateName(
                        authenProfileNames.get(ssidConfigModel.getAuthenProfileId()).getBackPortalName());
                ssidConfigTemplates.add(ssidConfigTemplateBuilder.build());
            }
            globalParamBuilder.setSsidConfigTemplate(ssidConfigTemplates);
        }
    }

    /**
     * Builds source-interface data from the authentication profiles already built. The interface
     * name is the type followed by the number, so type "Vlanif" and number "10" give "Vlanif10".
     * Nothing is set when there is no SourceIfModel or its type is "NONE". Otherwise the radius
     * and portal lists are set even if no server qualifies and they stay empty.
     */
    private void build4SourceIf(LinksModel linksModel, MgrorchGlobalParamBuilder globalParamBuilder,
            List<AuthenProfiles> authenProfiles) {
        SourceIfModel sourceIfModel = linksModel.getSourceIfModel();
        if (null != sourceIfModel && !"NONE".equals(sourceIfModel.getIfType())) {
            String sourceIf = sourceIfModel.getIfType() + sourceIfModel.getIfNum();
            List<Radius> radius = new ArrayList<>();
            List<String> portal = new ArrayList<>();
            authenProfiles.forEach(item -> {
                // Only RADIUS servers with no VPN instance name are added to this list; those with
                // a VPN instance are skipped.
                if (null != item.getRadiusServerParam() && null == item.getRadiusServerParam().getVpnInstanceName()) {
                    RadiusBuilder radiusBuilder = new RadiusBuilder();
                    radiusBuilder.setRadiusName(item.getRadiusServerParam().getRadiusServerName());
                    radiusBuilder.setAuthenServer(getAllAuthIp(item.getRadiusServerParam()));
                    radiusBuilder.setAcctServer(getAllAccIp(item.getRadiusServerParam()));
                    radius.add(radiusBuilder.build());
                }
                // The same VPN-instance rule applies to portal servers. Primary portal names are
                // added before backup ones within each profile.
                if (null != item.getPortalServerParam() && null == item.getPortalServerParam().getVpnInstanceName()) {
                    portal.add(item.getPortalServerParam().getPortalServerName());
                }
                if (null != item.getBackupPortalServerParam() && null == item
                        .getBackupPortalServerParam().getVpnInstanceName()) {
                    // Unlike the server IP lists, portal names are not de-duplicated. A name
                    // shared by two profiles appears twice.
                    portal.add(item.getBackupPortalServerParam().getPortalServerName());
                }
            });
            globalParamBuilder.setSourceInterface(sourceIf);
            globalParamBuilder.setRadius(radius);
            globalParamBuilder.setPortalName(portal);
        }
    }

    /**
     * Collects accounting server addresses, master first and then backup, and drops repeats while
     * keeping the first occurrence. For example, master [A, B] and backup [B, C] give [A, B, C].
     * An empty result comes back when neither group has servers.
     */
    private List<String> getAllAccIp(RadiusServerParam radiusServerParam) {
        List<String> accs = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(radiusServerParam.getMasterAccountServers())) {
            accs.addAll(radiusServerParam.getMasterAccountServers().stream()
                    .map(item -> item.getAddress()).collect(Collectors.toList()));
        }
        if (!CollectionUtil.isCollectionEmpty(radiusServerParam.getBackupAccountServers())) {
            accs.addAll(radiusServerParam.getBackupAccountServers().stream()
                    .map(item -> item.getAddress()).collect(Collectors.toList()));
        }
        return accs.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Same merge as getAllAccIp but over the authentication servers. Master addresses come first
     * and duplicates are removed in order of first appearance.
     */
    private List<String> getAllAuthIp(RadiusServerParam radiusServerParam) {
        List<String> auths = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(radiusServerParam.getMasterAuthServers())) {
            auths.addAll(radiusServerParam.getMasterAuthServers().stream()
                    .map(item -> item.getAddress()).collect(Collectors.toList()));
        }
        if (!CollectionUtil.isCollectionEmpty(radiusServerParam.getBackupAuthServers())) {
            auths.addAll(radiusServerParam.getBackupAuthServers().stream()
                    .map(item -> item.getAddress()).collect(Collectors.toList()));
        }
        return auths.stream().distinct().collect(Collectors.toList());
    }

    /**
     * construct AuthPorts list
     *
     * @param linksModel linksModel
     * @return AuthPorts list
     */
    public List<AuthPorts> getAuthPorts(LinksModel linksModel) {
        // Always returns a new list, empty when the link has no access-device down ports.
        List<AuthPorts> authPortsList = new ArrayList<>();
        AuthPortsBuilder authPortsBuilder = null;
        if (!CollectionUtil.isCollectionEmpty(linksModel.getAccessDevDownPort())) {
            for (AccessPortModel accessPortModel : linksModel.getAccessDevDownPort()) {
                authPortsBuilder = new AuthPortsBuilder();
                authPortsBuilder.setAuthPortName(accessPortModel.getAccPortName());
                // A port with no peer access type is treated as NO_ACCESS. That int value, or the
                // port's own, is then mapped to a ClientType through forValue.
                authPortsBuilder.setPeerDeviceType(
                        ClientType.forValue(null == accessPortModel.getPeerAccType()
                                ? PeerAccTypeEnum.NO_ACCESS.getIntValue()
                                : accessPortModel.getPeerAccType().getIntValue()));
                // Ports carrying the "noProfile" sentinel get no authentication profile name, so
                // only real profile names reach the built entry.
                if (!NO_PROFILE.equals(accessPortModel.getAccPortProfile())) {
                    authPortsBuilder.setAuthPorfileName(accessPortModel.getAccPortProfile());
                }
                authPortsList.add(authPortsBuilder.build());
            }
        }
        return authPortsList;
    }
}
