/*
 * Does the profile checks, lookups and per-field conversions behind NetServiceResUtil. For RADIUS
 * and portal profiles it validates each referenced id against its service and against use by
 * another template in the same fabric, then collects the server addresses into a set. It also
 * looks up profile names, builds device entities from DTOs, filters mixed address lists by family,
 * and reports whether the VNs bound to a template have enabled relay subnets with IPv4 or IPv6
 * gateways.
 */
package com.huawei.campus.fabric.virtual.network.service.util.netserviceres;

import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.spi.portal.PortalServiceSpi;
import com.huawei.campus.fabric.spi.radius.RadiusServiceSpi;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.SubnetSegmentDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.ResDeviceDto;
import com.huawei.campus.profile.client.model.PortalServerProfileDto;
import com.huawei.campus.profile.client.model.RadiusServerContent;
import com.huawei.campus.profile.client.model.RadiusServerProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import javafx.util.Pair;

public final class NetServiceResUtilHelper {
    private NetServiceResUtilHelper() {
    }

    /**
     * 校验并返回RadiusServerIp列表
     *
     * @param resId 网络服务资源模板Id
     * @param radiusIds RadiusID列表
     * @param fabricId fabricId
     * @param tenantId 租户信息
     * @param resDao 数据库管理类
     * @return RadiusServerIp列表
     * @throws BaseException 异常
     */
    public static Set<String> getRadiusServerIp(String resId, List<String> radiusIds, String fabricId, String tenantId,
        NetServiceResDao resDao)
        throws BaseException {
        // A set, so an address shared by several profiles or roles appears once; the first invalid
        // id throws and no partial set is returned.
        Set<String> ips = new HashSet<>();
        for (String radiusId : radiusIds) {
            RadiusServerProfile radiusProfile = RadiusServiceSpi
                .getRadiusServerProfileByID(tenantId, radiusId);

            if (radiusProfile == null) {
                throw new ValidatorException(
                    "publicinfocode.data.not.exist.0x00c80014", new String[] {"RadiusServer"});
            }
            // A profile whose type tag is TRUE is rejected with the same "does not exist" code as
            // a missing profile; a null tag is accepted.
            if (radiusProfile.getRadiusServerTypeTag() != null && radiusProfile.getRadiusServerTypeTag()) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"RadiusServer"});
            }
            // The duplicate check runs against resDao for this template id and fabric. A conflict
            // is reported by profile name rather than by id.
            if (resDao.checkIfRadiusDuplicated(resId, radiusId, fabricId)) {
                throw new ValidatorException(
                    "virtualnetwork.validator.occupy.radius.temp.failed.0x014d0908",
                    new String[] {radiusProfile.getName()});
            }
            // The master authentication list is read without an empty check, unlike the slave
            // authentication and the two accounting lists below, each of which is optional.
            ips.addAll(radiusProfile.getMasterAuthServer().stream()
                .map(RadiusServerContent::getAddress).collect(Collectors.toSet()));
            if (!CollectionUtil.isCollectionEmpty(radiusProfile.getSlaveAuthServer())) {
                ips.addAll(radiusProfile.getSlaveAuthServer().stream()
                    .map(RadiusServerContent::getAddress).collect(Collectors.toSet()));
            }
            if (!CollectionUtil.isCollectionEmpty(radiusProfile.getMasterAccountServer())) {
                ips.addAll(radiusProfile.getMasterAccountServer().stream()
                    .map(RadiusServerContent::getAddress).collect(Collectors.toSet()));
            }
            if (!CollectionUtil.isCollectionEmpty(radiusProfile.getSlaveAccountServer())) {
                ips.addAll(radiusProfile.getSlaveAccountServer().stream()
                    .map(RadiusServerContent::getAddress).collect(Collectors.toSet()));
            }
        }
        return ips;
    }

    /**
     * 校验并返回PortalServerIp列表
     *
     * @param resId 网络服务资源模板Id
     * @param portalIds PortalID列表
     * @param fabricId fabricId
     * @param tenantId 租户信息
     * @param resDao 数据库管理类
     * @return PortalServerIp列表
     * @throws BaseException 异常
     */
    public static Set<String> getPortalServerIp(String resId, List<String> portalIds, String fabricId, String tenantId,
        NetServiceResDao resDao)
        throws BaseException {
        Set<String> ips = new HashSet<>();
        for (String portalId : portalIds) {
            // Validation uses the non-cached lookup, while getPortalServerName below uses
            // getPortalServer.
            PortalServerProfileDto portalProfile =
                PortalServiceSpi.getPortalServerWithoutCache(tenantId, portalId);
            if (portalProfile == null) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"PortalServer"});
            }
            // A built-in portal server is rejected with the same "does not exist" code as a
            // missing one.
            if (portalProfile.getBuiltInServerEnable() != null && portalProfile.getBuiltInServerEnable()) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[] {"PortalServer"});
            }
            // Any colon in the ip string counts as IPv6 and is rejected before the duplicate
            // check, so only IPv4 portal addresses get through.
            if (portalProfile.getIp().contains(":")) {
                throw new ValidatorException(
                    "virtualnetwork.validator.ipv6.portal.not.support.0x014d0913");
            }
            if (resDao.checkIfPortalDuplicated(resId, portalId, fabricId)) {
                throw new ValidatorException(
                    "virtualnetwork.validator.occupy.portal.temp.failed.0x014d0909",
                    new String[] {portalProfile.getName()});
            }
            ips.addAll(Arrays.asList(portalProfile.getIp().split(",")));
        }
        return ips;
    }

    /**
     * 获取RadiusServerName列表
     *
     * @param tenantId 租户信息
     * @param radiusIds RadiusID列表
     * @return RadiusServerName列表
     * @throws BaseException 异常
     */
    public static List<String> getRadiusServerName(String tenantId, List<String> radiusIds)
        throws BaseException {
        // Missing profiles are skipped quietly, so the name list can be shorter than the id list
        // and no longer matches it index by index.
        List<String> radiusName = new ArrayList<>();
        for (String radiusId : radiusIds) {
            RadiusServerProfile radiusProfile = RadiusServiceSpi
                .getRadiusServerProfileByID(tenantId, radiusId);
            if (radiusProfile != null) {
                radiusName.add(radiusProfile.getName());
            }
        }
        return radiusName;
    }

    /**
     * 获取PortalServerName列表
     *
     * @param tenantId 租户信息
     * @param portalIds PortalServerId列表
     * @return PortalServerName列表
     * @throws BaseException 异常
     */
    public static List<String> getPortalServerName(String tenantId, List<String> portalIds)
        throws BaseException {
        List<String> portalName = new ArrayList<>();
        for (String portalId : portalIds) {
            PortalServerProfileDto portalProfile = PortalServiceSpi
                .getPortalServer(tenantId, portalId);
            if (portalProfile != null) {
                portalName.add(portalProfile.getName());
            }
        }
        return portalName;
    }

    /**
     * 网络服务资源模板Entity添加对应实体类
     *
     * @param dto 网络服务资源模板
     * @param resId 对应的实体ID
     * @param tenantId 租户
     * @return 返回的实体
     */
    public static NetServiceResDeviceEntity changeParam2DeviceEntity(ResDeviceDto dto, String resId, String tenantId) {
        NetServiceResDeviceEntity entity = new NetServiceResDeviceEntity();
        // An existing device id is kept, and a blank one gets a new UUID, so re-saving a template
        // keeps its device row ids.
        entity.setId(StringUtil.isTrimStrEmpty(dto.getId()) ? UUID.randomUUID().toString() : dto.getId());
        entity.setResId(resId);
        entity.setTenantId(tenantId);
        entity.setDeviceId(dto.getDeviceId());
        entity.setDeviceName(dto.getDeviceName());

        // vlanifId is always a fresh UUID, even when the device id is reused, so each conversion
        // gives the device a new vlanif identifier.
        entity.setVlanifId(UUID.randomUUID().toString());
        entity.setIntconIp(StringUtil.trim(dto.getIntconIp()));
        entity.setIntconIpV6(StringUtil.trim(dto.getIntconIpV6()));
        entity.setIntconVlan(dto.getIntconVlan());
        entity.setVlanDesc(dto.getVlanDesc());
        entity.setMask(dto.getMask());
        entity.setMaskV6(dto.getMaskV6());

        entity.setPeerIp(StringUtil.trim(dto.getPeerIp()));
        entity.setPeerIpV6(StringUtil.trim(dto.getPeerIpV6()));
        entity.setIntconPort(dto.getIntconPort());
        return entity;
    }

    /**
     * 过滤出IPv4
     *
     * @param ips 地址列表
     * @return IP列表
     */
    public static List<String> getIpV4(List<String> ips) {
        // Empty input returns null rather than an empty list, which is why callers check the
        // result before taking its first element.
        if (CollectionUtil.isCollectionEmpty(ips)) {
            return null;
        }
        // Plain IPv4 addresses and CIDR forms both pass. An entry that matches neither family
        // appears in neither the IPv4 nor the IPv6 result.
        return ips.stream().filter(ip -> CommonIpUtil.isIpv4(ip) || CommonIpUtil.isCidr(ip))
            .collect(Collectors.toList());
    }

    /**
     * 过滤出IPv6
     *
     * @param ips 地址列表
     * @return IP列表
     */
    public static List<String> getIpV6(List<String> ips) {
        if (CollectionUtil.isCollectionEmpty(ips)) {
            return null;
        }
        return ips.stream().filter(ip -> CommonIpv6Util.isIpv6(ip) || CommonIpv6Util.isIpv6Cidr(ip))
            .collect(Collectors.toList());
    }

    /**
     * 判断RelayServer是否配置IPv4、IPv6
     *
     * @param netResId 模板ID
     * @param fabricId fabricId
     * @return IPv4判断标签和IPv6判断标签
     * @throws BaseException 异常
     */
    public static Pair<Boolean, Boolean> getRalayServerByBindingVN(String netResId, String fabricId)
        throws BaseException {
        // The returned Pair holds the IPv4 flag as key and the IPv6 flag as value; with no bound
        // VNs both stay false and no subnet query runs.
        boolean ipv4Cnt = false;
        boolean ipv6Cnt = false;
        List<VNEntity> bindingVNs = new VNDao().queryByNetServiceResId(netResId, fabricId);
        if (!CollectionUtil.isCollectionEmpty(bindingVNs)) {
            List<SubnetSegmentEntity> subnetLst =
                new SubnetSegmentDao().queryEnabledRelaySubnetsByVnIds(bindingVNs.stream().map(VNEntity::getId)
                    .collect(Collectors.toList()));
            for (SubnetSegmentEntity subnet : subnetLst) {
                if (!StringUtil.isTrimStrEmpty(subnet.getGateway())) {
                    ipv4Cnt = true;
                }
                if (!StringUtil.isTrimStrEmpty(subnet.getGatewayV6())) {
                    ipv6Cnt = true;
                }
                // The loop stops once both families are seen, since further subnets cannot change
                // the result.
                if (ipv4Cnt && ipv6Cnt) {
                    break;
                }
            }
        }
        return new Pair<>(ipv4Cnt, ipv6Cnt);
    }
}
