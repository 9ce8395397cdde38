/*
 * Converts the YANG-generated authentication-profile input (AuthenProfile, ServiceScheme,
 * RadiusServerParam, PortalServer and their server and attribute lists) into the netfabric entity
 * objects that orchestration works with. Each builder is a static method that reads fields from
 * the input and copies them onto a new entity, so the class carries no per-call state. The list
 * converters map each element through the entity's constructor and fall back to a new empty
 * ArrayList. buildRadiusServer chains these converters with helpers from
 * MgrOrchAuthProfileModelBuilderUtil to assemble one RADIUS server entity. getEscapVlans goes to a
 * Spring-managed service to fetch VLANs already in use.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.AuthOrAccountServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthorServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalScheme;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchCriticalSchemeUclGroupEntity;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalAccess;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchPortalServer;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusDisableAttr;
import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchRadiusServer;
import com.huawei.campus.fabric.netfabric.service.extendaccess.common.api.MgrOrchNetSecurityAccessIdentity;
import com.huawei.campus.fabric.netfabric.service.securityaccess.api.ISecurityAccessOrchService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.AuthenProfile;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.PortalServer;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.ServiceScheme;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.AuthorServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.authen.profile.RadiusServerParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.update.profile.server.input.UpdateDeviceInfos;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.BackupAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAccountServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.MasterAuthServers;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.radius.server.RadiusAttributes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 认证方案模型构造类
 *
 */
public abstract class MgrOrchAuthProfileModelBuilder implements MgrOrchNetSecurityAccessIdentity {
    private static final Logger LOG = LoggerFactory.getLogger(MgrOrchAuthProfileModelBuilder.class);

    /**
     * A portal access entity is built only when the profile has a backup portal server; without
     * one the caller gets null. For example, an authProfileId of "a1-b2" becomes "a1b2" and then
     * the name "1b2". An id that is null, or empty once dashes are removed, makes this throw
     * instead.
     */
    public static MgrOrchPortalAccess buildPortalAccess(AuthenProfile newAuthenProfile) {
        if (newAuthenProfile.getBackupPortalServerParam() == null) {
            return null;
        }
        MgrOrchPortalAccess portalAccess = new MgrOrchPortalAccess();
        // 去掉'-'后丢弃首字符作为名称
        portalAccess.setName(newAuthenProfile
                .getAuthProfileId()
                .replace("-", "")
                .substring(1));
        // Only the backup portal param was null-checked above, so a profile with a backup but no
        // main portal server param throws a NullPointerException here.
        portalAccess.setPortalName(newAuthenProfile.getPortalServerParam().getPortalServerName());
        portalAccess.setBackupPortalName(newAuthenProfile.getBackupPortalServerParam().getPortalServerName());
        return portalAccess;
    }

    /**
     * Null input yields null. Otherwise the ACL ids can fall back to device-specific numbers taken
     * from updateDeviceInfos. isAccess only decides whether the UCL group is copied.
     */
    public static MgrOrchCriticalScheme buildServiceScheme(ServiceScheme serviceSchemeParam,
            UpdateDeviceInfos updateDeviceInfos, boolean isAccess) {
        if (null == serviceSchemeParam) {
            return null;
        }
        String ipv4Acl = null;
        String ipv6Acl = null;
        // Device ACL numbers apply only when they belong to this same scheme. For example, scheme
        // id "s1" with a DeviceAclNum for "s1" takes its v4 and v6 ids, while a DeviceAclNum for
        // "s2" leaves both null. A null serviceSchemeId throws here when device ACL numbers are
        // present.
        if (null != updateDeviceInfos
                && null != updateDeviceInfos.getDeviceAclNum()
                && serviceSchemeParam.getServiceSchemeId().equals(
                        updateDeviceInfos.getDeviceAclNum().getServiceSchemeId())) {
            ipv4Acl = updateDeviceInfos.getDeviceAclNum().getAclV4Id();
            ipv6Acl = updateDeviceInfos.getDeviceAclNum().getAclV6Id();
        }
        MgrOrchCriticalScheme criticalScheme = new MgrOrchCriticalScheme();
        criticalScheme.setCriticalSchemeId(serviceSchemeParam.getServiceSchemeId());
        criticalScheme.setCriticalSchemeName(serviceSchemeParam.getServiceSchemeName());
        if (null != serviceSchemeParam.getAclParam()) {
            // An aclId given explicitly in the scheme wins. The device-derived number is used only
            // when that id is null, and it may itself still be null.
            criticalScheme.setAcl(MgrOrchAuthProfileModelBuilderUtil.buildServiceSchemeAcl(
                    Optional.ofNullable(serviceSchemeParam.getAclParam().getAclId()).orElse(ipv4Acl),
                    serviceSchemeParam.getAclParam().getRule()));
        }
        if (null != serviceSchemeParam.getAclIpv6Param()) {
            criticalScheme.setAclv6(MgrOrchAuthProfileModelBuilderUtil.buildServiceSchemeAcl(
                    Optional.ofNullable(serviceSchemeParam.getAclIpv6Param().getAclId()).orElse(ipv6Acl),
                    serviceSchemeParam.getAclIpv6Param().getRule()));
        }
        // When isAccess is true the UCL group is never set, even if the parameter carries one.
        if (!isAccess && null != serviceSchemeParam.getUclGroupParam()) {
            criticalScheme.setUclgroup(new MgrOrchCriticalSchemeUclGroupEntity(serviceSchemeParam.getUclGroupParam()));
        }
        // When the scheme has no VLAN, the entity keeps whatever default its constructor gave it.
        if (null != serviceSchemeParam.getVlan()) {
            criticalScheme.setVlan(serviceSchemeParam.getVlan());
        }
        return criticalScheme;
    }

    /**
     * 构造认证方案服务器
     *
     * @param radiusServerParam 认证服务器参数
     * @return 认证服务器
     */
    public static MgrOrchRadiusServer buildRadiusServer(RadiusServerParam radiusServerParam) {
        MgrOrchRadiusServer radiusServer = new MgrOrchRadiusServer();
        // The disable flag is copied as given, possibly null. The null check in the next condition
        // avoids unboxing a null Boolean, so the attribute list is filled only when the flag is
        // TRUE.
        radiusServer.setDisableRadiusAttr(radiusServerParam.isDisableRadiusAttr());
        if (null != radiusServerParam.isDisableRadiusAttr() && radiusServerParam.isDisableRadiusAttr()) {
            radiusServer.setAttributeList(MgrOrchAuthProfileModelBuilder.change2AttrList(
                    radiusServerParam.getRadiusAttributes()));
        }
        MgrOrchAuthProfileModelBuilderUtil.build4MacFormat(radiusServerParam, radiusServer);
        MgrOrchAuthProfileModelBuilderUtil.build4Attribute(radiusServerParam, radiusServer);
        // The change2 converters return an empty list for empty input, so the four server lists on
        // the entity are lists even when the request lists none.
        radiusServer.setBackupAccountServer(MgrOrchAuthProfileModelBuilder.change2AccountServers(
                radiusServerParam.getBackupAccountServers()));
        radiusServer.setBackupAuthServer(MgrOrchAuthProfileModelBuilder.change2AuthServer(
                radiusServerParam.getBackupAuthServers()));
        radiusServer.setVpnInstanceName(radiusServerParam.getVpnInstanceName());
        radiusServer.setSourceInterface(radiusServerParam.getSourceInterface());
        radiusServer.setId(radiusServerParam.getRadiusServerId());
        radiusServer.setName(radiusServerParam.getRadiusServerName());
        radiusServer.setMasterAccountServer(MgrOrchAuthProfileModelBuilder.change2MasterAccountServer(
                radiusServerParam.getMasterAccountServers()));
        radiusServer.setMasterAuthServer(MgrOrchAuthProfileModelBuilder.change2MasterAuthServer(
                radiusServerParam.getMasterAuthServers()));
        radiusServer.setRealTimeEnable(radiusServerParam.isRealTimeEnable());
        // The interval is copied only when real-time reporting is explicitly TRUE; for null or
        // FALSE it stays unset.
        if (null != radiusServerParam.isRealTimeEnable() && radiusServerParam.isRealTimeEnable()) {
            radiusServer.setRealTimeInterval(radiusServerParam.getRealTimeInterval());
        }
        // The share key wrapper is dereferenced directly, so a RadiusServerParam without a share
        // key throws a NullPointerException here.
        radiusServer.setShareKey(radiusServerParam.getShareKey().getValue());
        // Unlike the disable and real-time flags, these two enable flags map a null input to false
        // rather than passing null through.
        radiusServer.setAuthRequestRetransmitEnable(null != radiusServerParam.isAuthRequestRetransmit()
                && radiusServerParam.isAuthRequestRetransmit());
        radiusServer.setServerDetectionEnable(null != radiusServerParam.isAutomaticServerDetection()
                && radiusServerParam.isAutomaticServerDetection());
        radiusServer.setAuthReqstRetransmit(MgrOrchAuthProfileModelBuilderUtil.change2AuthRequst(
                radiusServerParam.getAuthRequestRetransmitParam()));
        radiusServer.setAutoServerDetection(MgrOrchAuthProfileModelBuilderUtil.change2AutoServer(
                radiusServerParam.getAutomaticServerDetectionParam()));
        radiusServer.setServerSelectAlgorithm(radiusServerParam.getServerSelectionAlgorithm());
        radiusServer.setServerSelectPolicy(radiusServerParam.getServerSelectionPolicy());
        return radiusServer;
    }

    /**
     * 将主认证服务器参数转换<br>
     *
     * @param masterAuthServers 主认证服务器参数
     * @return masterAuthServersParams 主认证服务器参数集合
     */
    public static List<AuthOrAccountServer> change2MasterAuthServer(List<MasterAuthServers> masterAuthServers) {
        // Each master auth server becomes one AuthOrAccountServer in the same order; a sequential
        // stream keeps encounter order. The empty case returns a new mutable list that the caller
        // owns.
        if (!CollectionUtil.isCollectionEmpty(masterAuthServers)) {
            return masterAuthServers.stream().map(server -> new AuthOrAccountServer(server))
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 将主账户服务器参数转换
     *
     * @param masterAccountServers 主账户服务器参数集合
     * @return masterAccountServersParams 主账户服务器参数集合
     */
    public static List<AuthOrAccountServer> change2MasterAccountServer(
            List<MasterAccountServers> masterAccountServers) {
        // This is the same mapping as the auth converter, applied to master accounting servers. It
        // gives one entity per element in input order, or a new empty list.
        if (!CollectionUtil.isCollectionEmpty(masterAccountServers)) {
            return masterAccountServers.stream().map(server -> new AuthOrAccountServer(server))
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 将认证服务器参数转换 <br>
     *
     * @param backupAuthServers 备份认证服务器参数
     * @return backupAuthServersParams 认证服务器参数集合
     */
    public static List<AuthOrAccountServer> change2AuthServer(List<BackupAuthServers> backupAuthServers) {
        // Backup auth servers map one-to-one into AuthOrAccountServer, the same entity type used
        // for master servers. An empty input gives a new empty list.
        if (!CollectionUtil.isCollectionEmpty(backupAuthServers)) {
            return backupAuthServers.stream().map(server -> new AuthOrAccountServer(server))
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 将账户服务器参数转换
     *
     * @param backupAccountServers 备份账户服务器参数
     * @return backupAccountServersParams 账户服务器参数集合
     */
    public static List<AuthOrAccountServer> change2AccountServers(List<BackupAccountServers> backupAccountServers) {
        // Backup accounting servers map one-to-one in order; an empty input gives a new empty
        // list.
        if (!CollectionUtil.isCollectionEmpty(backupAccountServers)) {
            return backupAccountServers.stream().map(server -> new AuthOrAccountServer(server))
                    .collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /**
     * 属性类型的构造
     *
     * @param radiusAttributes 属性参数
     * @return 属性参数集合
     */
    public static List<MgrOrchRadiusDisableAttr> change2AttrList(List<RadiusAttributes> radiusAttributes) {
        // Each RADIUS attribute becomes one MgrOrchRadiusDisableAttr. buildRadiusServer calls this
        // only when the disable flag is TRUE.
        if (!CollectionUtil.isCollectionEmpty(radiusAttributes)) {
            return radiusAttributes.stream().map(MgrOrchRadiusDisableAttr::new).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    public static List<MgrOrchAuthorServer> buildAuthorServer(List<AuthorServers> authorServers) {
        // There is no empty or null guard here, unlike the change2 converters: a null list throws
        // a NullPointerException, and an empty list gives an empty result.
        return authorServers.stream().map(MgrOrchAuthorServer::new).collect(Collectors.toList());
    }

    /**
     * 构造portalServer
     *
     * @param portalServerParam 认证方案中portalServer参数
     * @return portal服务器
     */
    public static MgrOrchPortalServer buildPortaleServer(PortalServer portalServerParam) {
        // Null input yields null; otherwise the entity's constructor takes the whole YANG
        // PortalServer object.
        if (null == portalServerParam) {
            return null;
        }
        return new MgrOrchPortalServer(portalServerParam);
    }

    /**
     * 获取已用vlan
     *
     * @param configMap 下发的配置信息
     * @param gid gid
     * @return 已用vlan
     * @throws BaseException 查询已用vlan失败
     */
    public static Map<String, Set<Short>> getEscapVlans(Map<String, Map<String, MgrOrchNetElementConfModel>> configMap,
            String gid)
            throws BaseException {
        // The service is looked up from the Spring context on each call, because these static
        // methods have no instance into which a bean could be injected.
        ISecurityAccessOrchService securityAccessOrchService = SpringBeanFactory.getBean(ISecurityAccessOrchService.class);
        // Only the keys of configMap are passed on; the inner per-element config maps are ignored.
        // A BaseException from the query propagates to the caller.
        return securityAccessOrchService.queryAllUsedVlans(configMap.keySet(), gid);
    }
}
