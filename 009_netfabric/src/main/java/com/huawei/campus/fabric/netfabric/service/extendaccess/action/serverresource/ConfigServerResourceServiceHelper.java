/*
 * Turns changed portal and RADIUS server records into Replace operations on device configuration
 * builders. It also keeps the default source interface's name lists in step with which servers
 * fall back to that interface. For each server, the VPN instance and source interface come from
 * changedServerIdMapVpn, keyed by server id. When no source interface is found there, the default
 * from MgrSecuAccNetConfigEntity is used. replaceRadius also rebuilds RADIUS authorization servers
 * for authentication profiles that reference a changed RADIUS server. Both public methods fill the
 * given builders and change the entity's source-interface object instead of returning values.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.action.serverresource;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusNode;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchSourceIf;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrSecuAccNetConfigEntity;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchHandlerTool;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchPortalTransUtil;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.util.MgrOrchRadiusTransUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.mgr.server.model.rev190227.server.profile.info.ServerProfiles;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.RadiusServerParameter;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcAaaPortalServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcPortalAccessProfileTempBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusAuthorizationServerBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.AcRadiusServerTemplateBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.aaa.portal.server.AaaPortalServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServers;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.authorization.server.RadiusAuthorizationServersBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplates;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template.RadiusServerTemplatesBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;

public final class ConfigServerResourceServiceHelper {
    private ConfigServerResourceServiceHelper() {

    }

    /**
     * relace portalServ相关
     *
     * @param needToChangedPortal      需要修改的Portal信息
     * @param acAaaPortalServerBuilder acAaaPortalServerBuilder
     * @param accessProfileTempBuilder accessProfileTempBuilder
     * @param changedServerIdMapVpn    修改的serverId 对应的vpn和sourceIf的信息
     * @param mgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity
     */
    public static void replacePortal(Map<String, MgrOrchPortalServer> needToChangedPortal,
        AcAaaPortalServerBuilder acAaaPortalServerBuilder, AcPortalAccessProfileTempBuilder accessProfileTempBuilder,
        Map<String, ServerProfiles> changedServerIdMapVpn, MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity) {
        // This default may be null; then each portal keeps only what changedServerIdMapVpn gives
        // it, and no portal-name list is touched.
        MgrOrchSourceIf sourceIp = mgrSecuAccNetConfigEntity.getMgrSourceIp();
        // DTLS is off unless the entity has an enable-DTLS record that says true.
        boolean enableDtls = mgrSecuAccNetConfigEntity.getEnableDtls() != null
            && mgrSecuAccNetConfigEntity.getEnableDtls().isEnableDtls();
        List<AaaPortalServers> aaaPortalServers = new ArrayList<>();
        for (Map.Entry<String, MgrOrchPortalServer> portalInfo : needToChangedPortal.entrySet()) {
            MgrOrchPortalServer portalServer = portalInfo.getValue();
            AaaPortalServersBuilder aaaPortalServersBuilder =
                MgrOrchPortalTransUtil.getAaaPortalServersBuilder(OperationBase.Replace, enableDtls, portalServer);
            // VPN and source interface both come from the same map entry; a server id missing from
            // changedServerIdMapVpn gets null for both.
            aaaPortalServersBuilder.setVpnInstanceName(null == changedServerIdMapVpn.get(portalInfo.getKey())
                ? null
                : changedServerIdMapVpn.get(portalInfo.getKey()).getVpnInstanceName());
            aaaPortalServersBuilder.setSourceInterface(null == changedServerIdMapVpn.get(portalInfo.getKey())
                ? null
                : changedServerIdMapVpn.get(portalInfo.getKey()).getSourceInterface());
            // A portal without its own source interface falls back to the default and is recorded
            // once in the default's portal-name list. For example, with default Vlanif10, portal
            // P1 absent from the map and an empty list, P1 gets Vlanif10 and the list becomes
            // [P1].
            if (null == aaaPortalServersBuilder.getSourceInterface() && null != sourceIp) {
                aaaPortalServersBuilder.setSourceInterface(sourceIp.getSourceIf());
                if (!sourceIp.getPortalName().contains(aaaPortalServersBuilder.getServerName())) {
                    sourceIp.getPortalName().add(aaaPortalServersBuilder.getServerName());
                }
            } else if (null != sourceIp && sourceIp.getPortalName().contains(aaaPortalServersBuilder.getServerName())) {
                sourceIp.getPortalName().remove(aaaPortalServersBuilder.getServerName());
            }
            aaaPortalServers.add(aaaPortalServersBuilder.build());

        }
        // distinct drops built servers that are equal by equals, so identical results from two map
        // entries are sent once.
        acAaaPortalServerBuilder.setAaaPortalServers(aaaPortalServers.stream().distinct().collect(Collectors.toList()));
        // Called after the server list is set on acAaaPortalServerBuilder; both builders go to
        // MgrOrchHandlerTool.buildPortalAccessProfile.
        MgrOrchHandlerTool.buildPortalAccessProfile(acAaaPortalServerBuilder, accessProfileTempBuilder);
    }

    /**
     * replace radius信息 含有radius认证的信息
     *
     * @param needToChangedRadius              所有需要改变的radius
     * @param acRadiusServerTemplateBuilder    模版参数信息
     * @param acRadiusAuthorizationServerBuilder 认证参数信息
     * @param changedServerIdMapVpn           修改的serverId 对应的vpn和sourceIf的信息
     * @param mgrSecuAccNetConfigEntity       訪問紐帶的数据库信息
     */
    public static void replaceRadius(Map<String, MgrOrchRadiusServer> needToChangedRadius,
        AcRadiusServerTemplateBuilder acRadiusServerTemplateBuilder,
        AcRadiusAuthorizationServerBuilder acRadiusAuthorizationServerBuilder,
        Map<String, ServerProfiles> changedServerIdMapVpn, MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity) {
        // Unlike replacePortal, name-list bookkeeping happens in handleSourceIf, which also
        // requires the default to carry a non-null source interface.
        MgrOrchSourceIf mgrOrchSourceIf = mgrSecuAccNetConfigEntity.getMgrSourceIp();
        List<RadiusServerTemplates> radiusServerTemplates = new ArrayList<>();
        for (Map.Entry<String, MgrOrchRadiusServer> radiusInfo : needToChangedRadius.entrySet()) {
            RadiusServerTemplatesBuilder radiusServerTemplatesBuilder =
                MgrOrchRadiusTransUtil.getRadiusServerTemplatesBuilder(OperationBase.Replace, radiusInfo.getValue());
            // Same lookup as for portals: a server id missing from changedServerIdMapVpn leaves
            // both VPN and source interface null.
            radiusServerTemplatesBuilder
                .setVpnInstanceName(null == changedServerIdMapVpn.get(radiusInfo.getKey()) ? null
                    : changedServerIdMapVpn.get(radiusInfo.getKey()).getVpnInstanceName());
            radiusServerTemplatesBuilder
                .setSourceInterface(null == changedServerIdMapVpn.get(radiusInfo.getKey()) ? null
                    : changedServerIdMapVpn.get(radiusInfo.getKey()).getSourceInterface());
            // The bookkeeping is decided by the per-server source interface, so it runs before
            // the default fallback below.
            handleSourceIf(radiusServerTemplatesBuilder, mgrOrchSourceIf);
            // For example, template R1 with no mapped interface and default Vlanif10 is first
            // added to the default's RADIUS list, then given Vlanif10 here.
            if (null == radiusServerTemplatesBuilder.getSourceInterface() && null != mgrOrchSourceIf) {
                radiusServerTemplatesBuilder.setSourceInterface(mgrOrchSourceIf.getSourceIf());
            }
            radiusServerTemplates.add(radiusServerTemplatesBuilder.build());
        }
        // Templates equal by equals are collapsed before being set.
        acRadiusServerTemplateBuilder
            .setRadiusServerTemplates(radiusServerTemplates.stream().distinct().collect(Collectors.toList()));
        // Authorization servers are built from the entity's authentication profiles, not from the
        // templates above, and go on a separate builder.
        List<RadiusAuthorizationServers> radiusAuthorizationServers = new ArrayList<>();
        buildAuthor(needToChangedRadius, changedServerIdMapVpn, mgrSecuAccNetConfigEntity, mgrOrchSourceIf,
            radiusAuthorizationServers);
        acRadiusAuthorizationServerBuilder.setRadiusAuthorizationServers(
            radiusAuthorizationServers.stream().distinct().collect(Collectors.toList()));
    }

    /**
     * Collects authorization servers for each authentication profile whose RADIUS server id is
     * among the changed ones. A profile qualifies only if it has at least one author server and
     * the first one has authorMode 0. In that case all of its author servers are processed,
     * whatever their own mode. This requires getAuthProfile() and its profile list to be non-null.
     */
    private static void buildAuthor(Map<String, MgrOrchRadiusServer> needToChangedRadius,
        Map<String, ServerProfiles> changedServerIdMapVpn, MgrSecuAccNetConfigEntity mgrSecuAccNetConfigEntity,
        MgrOrchSourceIf mgrOrchSourceIf, List<RadiusAuthorizationServers> radiusAuthorizationServers) {
        mgrSecuAccNetConfigEntity.getAuthProfile().getAuthProfiles().forEach(val -> {
            if (null != val.getRadiusServer() && needToChangedRadius.containsKey(val.getRadiusServer().getId())
                && !CollectionUtil.isCollectionEmpty(val.getAuthorServers())
                && val.getAuthorServers().get(0).getAuthorMode() == 0) {
                val.getAuthorServers().forEach(author -> processAuthor(author, val, changedServerIdMapVpn,
                    radiusAuthorizationServers, mgrOrchSourceIf));
            }
        });
    }

    /**
     * Builds one Replace authorization server from an author server's IP and key. VPN and source
     * interface are looked up by the profile's RADIUS server id, so all author servers of one
     * profile share them. The default source interface fills in when none is mapped. This path
     * changes none of the default's name lists.
     */
    private static void processAuthor(MgrOrchAuthorServer author, MgrOrchAuthenProfile val,
        Map<String, ServerProfiles> changedServerIdMapVpn, List<RadiusAuthorizationServers> radiusAuthorizationServers,
        MgrOrchSourceIf mgrOrchSourceIf) {
        RadiusAuthorizationServersBuilder radiusAuthorizationServersBuilder =
            new RadiusAuthorizationServersBuilder();
        radiusAuthorizationServersBuilder.setAddress(author.getAuthorIP());
        // The stored key string is wrapped in the YANG Password type as is.
        radiusAuthorizationServersBuilder.setKey(new Password(author.getAuthorKey()));
        radiusAuthorizationServersBuilder.setOperation(OperationBase.Replace);
        radiusAuthorizationServersBuilder
            .setVpnInstanceName(null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null
                : changedServerIdMapVpn.get(val.getRadiusServer().getId()).getVpnInstanceName());
        radiusAuthorizationServersBuilder
            .setSourceInterface(null == changedServerIdMapVpn.get(val.getRadiusServer().getId()) ? null
                : changedServerIdMapVpn.get(val.getRadiusServer().getId()).getSourceInterface());
        if (null == radiusAuthorizationServersBuilder.getSourceInterface() && null != mgrOrchSourceIf) {
            radiusAuthorizationServersBuilder.setSourceInterface(mgrOrchSourceIf.getSourceIf());
        }
        radiusAuthorizationServers.add(radiusAuthorizationServersBuilder.build());
    }

    /**
     * Syncs the default source interface's RADIUS name list. A template without its own source
     * interface is added, with its authentication and accounting addresses, if its name is absent;
     * a template with its own source interface is removed by name. Does nothing when there is no
     * default source interface.
     */
    private static void handleSourceIf(RadiusServerTemplatesBuilder radiusServerTemplatesBuilder,
        MgrOrchSourceIf mgrOrchSourceIf) {
        if (null != mgrOrchSourceIf && null != mgrOrchSourceIf.getSourceIf()) {
            // Names are gathered once into a set before any change and used for the membership
            // checks below.
            Set<String> radius =
                mgrOrchSourceIf.getRadiusName().stream().map(val -> val.getName()).collect(Collectors.toSet());
            if (null == radiusServerTemplatesBuilder.getSourceInterface()) {
                // A node is added only for a new name, so repeated calls for the same template
                // leave a single node.
                if (!radius.contains(radiusServerTemplatesBuilder.getName())) {
                    MgrOrchRadiusNode mgrOrchRadiusNode = new MgrOrchRadiusNode();
                    mgrOrchRadiusNode.setName(radiusServerTemplatesBuilder.getName());
                    // Address lists are set only when the template has servers of that kind;
                    // otherwise the node keeps its own defaults for authens or accts.
                    if (!CollectionUtil.isCollectionEmpty(radiusServerTemplatesBuilder.getAuthenticationServer())) {
                        mgrOrchRadiusNode.setAuthens(radiusServerTemplatesBuilder.getAuthenticationServer().stream()
                            .map(RadiusServerParameter::getServerIpAddress).collect(Collectors.toList()));
                    }
                    if (!CollectionUtil.isCollectionEmpty(radiusServerTemplatesBuilder.getAccountingServer())) {
                        mgrOrchRadiusNode.setAccts(radiusServerTemplatesBuilder.getAccountingServer().stream()
                            .map(RadiusServerParameter::getServerIpAddress).collect(Collectors.toList()));
                    }
                    mgrOrchSourceIf.getRadiusName().add(mgrOrchRadiusNode);
                }
            } else {
                if (radius.contains(radiusServerTemplatesBuilder.getName())) {
                    // The list is replaced by a filtered copy, which drops every node with this
                    // name, not only the first.
                    mgrOrchSourceIf.setRadiusName(mgrOrchSourceIf.getRadiusName().stream()
                        .filter(val -> !radiusServerTemplatesBuilder.getName().equals(val.getName()))
                        .collect(Collectors.toList()));
                }
            }
            return;
        }
    }
}
