/*
 * Validates the external gateways that a virtual network binds to and fills each bound
 * ExternalNetwork with attributes copied from its gateway. checkExternalNetwork first confirms
 * that every requested gateway id exists in the VN's tenant and fabric. It then loads the gateway
 * DTOs into an id map and checks default routes across all gateways. For each network it checks
 * that the L2/L3 type matches, copies the gateway's attributes and gathers the non-default service
 * CIDRs into two lists (IPv4 and IPv6) shared across the loop. It also applies the L3_VLAN and
 * exclusive-VRF rules. Checks on the whole set follow: the public-VRF border count, CIDR overlap,
 * subnet overlap and exclusive BGP use, and the first failure throws a ValidatorException.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.common;

import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.fabric.common.util.CommonIpUtil;
import com.huawei.campus.fabric.common.util.CommonIpv6Util;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.ExternalGatewayDao;
import com.huawei.campus.fabric.virtual.network.dao.db.dao.VNDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.ExternalGatewayEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.VNEntity;
import com.huawei.campus.fabric.virtual.network.model.bgp.api.IBgpService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.api.IExternalGatewayService;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.common.VrfType;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.DeviceDto;
import com.huawei.campus.fabric.virtual.network.model.externalgateway.dto.ExternalGatewayDto;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.ExternalNetwork;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 增加虚拟网络时对外连出口的校验
 */
public final class VNBindingExtGatewayValidator {
    private static final Logger LOG = LoggerFactory.getLogger(VNBindingExtGatewayValidator.class);

    /**
     * VRF name that marks a gateway as using the public VRF when it is also SHARED; it is compared
     * with equals, so only an exact match counts.
     */
    private static final String PUBLIC_VRF = "_public_";

    /**
     * Upper limit on distinct border device ids across all shared public-VRF gateways of one VN;
     * four devices pass and a fifth distinct device fails.
     */
    private static final int PUBLIC_VRF_BORDER_NUM = 4;

    private VNBindingExtGatewayValidator() {
    }

    /**
     * 校验外连出口信息
     *
     * @param gid gid
     * @param vn VirtualNetwork
     * @throws BaseException 基类异常
     */
    public static void checkExternalNetwork(String gid, VirtualNetWork vn) throws BaseException {
        List<ExternalNetwork> externalNetworks = vn.getExternalNetwork();
        // A VN with no external networks passes without any DAO or service call.
        if (CollectionUtil.isCollectionEmpty(externalNetworks)) {
            return;
        }
        // Gateway ids are kept in request order, and a gateway bound twice appears twice.
        List<String> gatewayIds =
            externalNetworks.stream().map(ext -> ext.getExternalGateway()).collect(Collectors.toList());

        // Runs before the service lookup so that every requested id has already been matched
        // against the DAO result for this tenant and fabric before extGwMap is read.
        checkExtGateExistFabric(gid, gatewayIds, vn.getTenantId(), vn.getFabric().getFabricId());

        IExternalGatewayService extGwSvc = SpringBeanFactory.getBean(IExternalGatewayService.class);
        List<ExternalGatewayDto> gatewayList = extGwSvc.queryExternalGatewayByIds(gid, gatewayIds);
        // Collectors.toMap throws IllegalStateException if the service returns two DTOs with the
        // same id.
        Map<String, ExternalGatewayDto> extGwMap =
            gatewayList.stream().collect(Collectors.toMap(ExternalGatewayDto::getId, ext -> ext));

        LOG.info(" externalNetworks , externalNetworks = {}", externalNetworks.toString());
        // Checks default routes across the full gateway list before the loop, so a duplicate
        // default route fails before any ExternalNetwork is modified.
        validateDefaultCidr(externalNetworks, extGwMap);
        List<String> serviceIpsV4 = new ArrayList<>();
        List<String> serviceIpsV6 = new ArrayList<>();
        for (ExternalNetwork network : externalNetworks) {
            ExternalGatewayDto gateway = extGwMap.get(network.getExternalGateway());
            // XOR fails when exactly one side is L2; for example, an L2 VN with an L3 gateway
            // gives true ^ false = true and throws, while two L2 or two non-L2 types pass.
            if (NetworkTypeUtil.isL2Network(vn.getNetworkType())
                ^ NetworkTypeUtil.isL2Network(gateway.getNetworkType())) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[] {"external gateway type"});
            }

            // 填充外连出口名字
            network.setGatewayName(gateway.getName());

            // 根据外连出口的服务IP生成cidr列表（不含默认路由）
            genVNExtenalGwCidr(gateway, serviceIpsV4, serviceIpsV6);

            // 校验L3_VLAN网络绑定的外连出口需有设备配置本端IP
            validateL3VLAN(vn, gateway);

            // 独享 VRF 的出口已被其他 VN 绑定时,不能再绑定到当前 VN 上
            validateExtGatewayRelated(gid, vn, gateway);

            // 填充VN的外连相关属性
            fillExternalNetworkInfo(network, gateway);
        }

        // 校验公网VRF中BorderLeaf的总数
        validateSharedPublicExt(gatewayList);

        // 校验VN的外连出口IP段,重叠性校验
        validateVNExtIpOverlap(vn, serviceIpsV4, serviceIpsV6);

        // 统一校验所有IP与网段
        VNBindingExtGatewayCheck.validateVNExtIpAndSubnetOverlap(vn, serviceIpsV4, serviceIpsV6);

        // 检查独占bgp只能引用一次
        IBgpService bgpService = SpringBeanFactory.getBean(IBgpService.class);
        // Receives the full gateway list rather than single gateways, so a rule on repeated use of
        // an exclusive BGP can span several bound gateways.
        bgpService.validateExclusiveBgpOfVN(gatewayList);
    }

    /**
     * Throws the same "not exist" error when the query returns nothing or when any requested id is
     * missing from the result; with [a, b] requested and only a found, b fails.
     */
    private static void checkExtGateExistFabric(String gid, List<String> gatewayIds, String tenantId, String fabricId)
        throws BaseException {
        // An empty gid selects the no-argument DAO constructor; otherwise the DAO is built for
        // that gid.
        ExternalGatewayDao gatewayDao = StringUtil.isStringEmpty(gid)
            ? new ExternalGatewayDao()
            : new ExternalGatewayDao(gid);
        List<ExternalGatewayEntity> gatewayList =
            gatewayDao.queryByFabricTenantId(gatewayIds, tenantId, fabricId);
        if (CollectionUtil.isCollectionEmpty(gatewayList)) {
            LOG.error("Check virtual network fail for gateway is not exist.");
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[]{"external gateway"});
        }

        List<String> queryExtIds = gatewayList.stream().map(ext -> ext.getId()).collect(Collectors.toList());
        // Each requested id is searched linearly in the query result, so duplicate requested ids
        // are simply checked twice.
        for (String extId : gatewayIds) {
            if (!queryExtIds.contains(extId)) {
                throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                    new String[]{"external gateway"});
            }
        }
    }

    // 请求VN的时候绑定了L3VLAN，则对应的外连出口至少有一台设备配置了本端IP
    private static void validateL3VLAN(VirtualNetWork vn, ExternalGatewayDto gateway)
        throws ValidatorException {
        // Only L3_VLAN VNs need a local IP on the gateway's devices; every other type returns at
        // once.
        if (!NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return;
        }

        // The first device with a non-empty local IP satisfies the rule; a gateway whose device
        // list is empty falls through to the exception.
        for (DeviceDto deviceDto : gateway.getFabric().getDeviceList()) {
            if (StringUtil.isNotEmpty(deviceDto.getLocalIp())) {
                return;
            }
        }

        throw new ValidatorException(
            "virtualnetwork.validator.vlannet.related.to.external.gateway.0x014d0117");
    }

    // 校验 Shared类型，且Vrf为公网类型的BorderLeaf数量限制
    private static void validateSharedPublicExt(List<ExternalGatewayDto> gatewayList) throws BaseException {
        // Device ids go into a Set, so a border device shared by two public-VRF gateways is
        // counted once toward the limit.
        Set<String> deviceSet = gatewayList.stream()
            .filter(gate -> gate.getVrfType() == VrfType.SHARED && gate.getVrfName().equals(PUBLIC_VRF))
            .flatMap(gate -> gate.getFabric().getDeviceList().stream())
            .map(DeviceDto::getDeviceId)
            .collect(Collectors.toSet());
        if (deviceSet.size() > PUBLIC_VRF_BORDER_NUM) {
            throw new ValidatorException("virtualnetwork.validator.external.gateway.public.vrf.limit.0x014d0610");
        }
    }

    private static void validateDefaultCidr(List<ExternalNetwork> externalGateNetworks,
        Map<String, ExternalGatewayDto> extGwDefaultMap) throws ValidatorException {
        List<ExternalGatewayDto> bindingExtGateway = externalGateNetworks.stream().map(
                ext -> extGwDefaultMap.get(ext.getExternalGateway()))
            .filter(ext -> !CollectionUtil.isCollectionEmpty(ext.getServiceIp()))
            .collect(Collectors.toList());
        if (1 < bindingExtGateway.stream()
            .filter(ext -> ext.getServiceIp().contains("0.0.0.0/0")).count()) {
            LOG.error("Duplicate IPv4 server ip.");
            throw new ValidatorException(
                "virtualnetwork.validator.ip.segments.overlap.0x014d0101");
        }

        if (1 < bindingExtGateway.stream()
            .filter(ext -> isContainsDefIpv6Cidr(ext.getServiceIp()))
            .count()) {
            LOG.error("Duplicate IPv6 server ip.");
            throw new ValidatorException(
                "virtualnetwork.validator.ip.segments.overlap.0x014d0101");
        }
    }

    /**
     * Returns true at the first entry that CommonIpv6Util identifies as an IPv6 default CIDR.
     */
    private static boolean isContainsDefIpv6Cidr(List<String> serviceIpv6s) {
        for (String serviceIp : serviceIpv6s) {
            if (CommonIpv6Util.isIpV6DefaultCidr(serviceIp)) {
                return true;
            }
        }
        return false;
    }

    // 请求VN的时候绑定了外连出口，需要对应更新VN信息
    private static void fillExternalNetworkInfo(ExternalNetwork network, ExternalGatewayDto gateway) {
        // Copies VRF type, connection interface model, priority device and interface access type
        // from the gateway, overwriting whatever the request carried.
        network.setVrfType(gateway.getVrfType());
        network.setConnIfModel(gateway.getConnIfModel());
        network.setPriorityDevice(gateway.getPriorityDevice());
        network.setInterfaceAccessType(gateway.getInterfaceAccessType());
    }

    /**
     * Appends to the caller's lists, so after the loop they hold the CIDRs of every bound gateway.
     * Default routes are left out here because validateDefaultCidr handles them.
     */
    private static void genVNExtenalGwCidr(ExternalGatewayDto gateway, List<String> serviceIpsV4,
        List<String> serviceIpsV6) {
        if (!CollectionUtil.isCollectionEmpty(gateway.getServiceIp())) {
            gateway.getServiceIp().forEach(gate -> {
                // Each service IP is tested against the IPv4 and IPv6 forms independently and
                // added to the list whose CIDR test it passes.
                if (CommonIpUtil.isCidr(gate) && !"0.0.0.0/0".equals(gate)) {
                    serviceIpsV4.add(gate);
                }
                if (CommonIpv6Util.isIpv6Cidr(gate) && !CommonIpv6Util.isIpV6DefaultCidr(gate)) {
                    serviceIpsV6.add(gate);
                }
            });
        }
    }

    /**
     * Because the lists mix CIDRs from all bound gateways, an overlap between two gateways fails
     * just as one inside a single gateway does. L2 VNs skip the check entirely.
     */
    private static void validateVNExtIpOverlap(VirtualNetWork vn, List<String> serviceIpsV4, List<String> serviceIpsV6)
        throws ValidatorException {
        // 二层网络不校验出口IP段重叠
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType())) {
            return;
        }

        LOG.info("validateVNExtIpOverlap get serviceIps , serviceIpsV4 = {}, serviceIpsV6 = {}",
            serviceIpsV4, serviceIpsV6);
        if (CommonIpUtil.isIpv4CidrsOverlap(serviceIpsV4)) {
            LOG.error("Check external gateway of vn fail, service ipv4 is overlap. id = {}", vn.getVnId());
            throw new ValidatorException(
                "virtualnetwork.validator.ip.segments.overlap.0x014d0101");
        }
        if (CommonIpv6Util.isIpv6CidrsOverlap(serviceIpsV6)) {
            LOG.error("Check external gateway of vn fail, service ipv6 is overlap. id = {}", vn.getVnId());
            throw new ValidatorException(
                "virtualnetwork.validator.ip.segments.overlap.0x014d0101");
        }
    }

    /**
     * Applies only to gateways that are both L3_NETWORK and EXCLUSIVE VRF. Every VN in the same
     * fabric is scanned, and the VN under validation is skipped (its id compared
     * case-insensitively) so that an update does not conflict with its own stored binding. Any
     * other VN that already holds the gateway causes a throw.
     */
    private static void validateExtGatewayRelated(String gid, VirtualNetWork vn, ExternalGatewayDto gateway)
        throws DataAccessException, ValidatorException {
        // 独享 vrf 且 l3 vpn 的外连出口,只能给一个服务使用
        if (!NetworkType.L3_NETWORK.equals(gateway.getNetworkType())
            || !VrfType.EXCLUSIVE.equals(gateway.getVrfType())) {
            return;
        }

        // 遍历整个架构全部虚拟网络
        VNDao vnDao = new VNDao(gid);
        List<VNEntity> vns = vnDao.queryByFabricId(vn.getFabric().getFabricId(), null);

        for (VNEntity entity : vns) {
            List<String> externalGatewayIds = Arrays.asList(entity.getExternalgatewayIds());
            if (CollectionUtil.isCollectionEmpty(externalGatewayIds)
                || vn.getVnId().equalsIgnoreCase(entity.getId())) {
                continue;
            }

            // Stored ids are compared by the text before the first underscore; for example,
            // "gw1_x" is compared as "gw1".
            List<String> extGwIds =
                externalGatewayIds.stream().map(val -> val.split("_")[0]).collect(Collectors.toList());
            if (extGwIds.contains(gateway.getId())) {
                LOG.error("Check virtual network fail for gateway used by other virtual network, id = {}",
                    gateway.getId());
                throw new ValidatorException(
                    "virtualnetwork.validator.external.gateway.related.to.other.virtual.network.0x014d0607");
            }
        }
    }
}
