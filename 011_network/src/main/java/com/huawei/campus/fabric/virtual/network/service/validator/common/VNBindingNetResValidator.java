/*
 * Validates the network service resources bound to a VN and checks that they agree with the VN's
 * DHCP relay segments. checkNetResource loads the referenced resources for the VN's tenant and
 * fabric and requires each one to exist and be deployed. It allows at most one DHCP resource and
 * records whether any bound resource lists IPv4 or IPv6 DHCP server addresses. These flags drive
 * checkNetResAndSubnet: relay segments require a DHCP resource and matching address families. For
 * an update with relay in use, checkDHCP compares the DHCP resource against the deployed VN's
 * binding, reusing the entities loaded here.
 */
package com.huawei.campus.fabric.virtual.network.service.validator.common;

import com.huawei.campus.fabric.virtual.network.dao.db.dao.NetServiceResDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.Segment;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.DhcpMode;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.StatusType;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验绑定 Net服务资源
 *
 */
public final class VNBindingNetResValidator {
    private static final Logger LOG = LoggerFactory.getLogger(VNBindingNetResValidator.class);

    private VNBindingNetResValidator() {
    }

    /**
     * 校验绑定Net服务资源
     *
     * @param gid gid
     * @param vn VirtualNetwork
     * @param deployedVN deployedVN
     * @throws BaseException BaseException，包含DBAccessException
     */
    public static void checkNetResource(String gid, VirtualNetWork vn, VirtualNetWork deployedVN) throws BaseException {
        // The IPv4/IPv6 flags are set from any bound resource that lists DHCP server addresses,
        // not only from resources whose server type includes DHCP.
        boolean isDhcpNetIpv6 = false;
        boolean isDhcpNetIpv4 = false;
        List<NetServiceResEntity> netEntities = new ArrayList<>();
        boolean isHaveDhcpNetSerRes = false;
        NetServiceResDao netDao = new NetServiceResDao(gid);
        // With no bound resources all flags stay false, so any relay segment then fails in
        // checkNetResAndSubnet.
        if (!CollectionUtil.isCollectionEmpty(vn.getNetSerResources())) {
            netEntities.addAll(netDao.queryByFabricTenantId(
                vn.getNetSerResources(), vn.getTenantId(), vn.getFabric().getFabricId()));
            // Entities are indexed by id so that request ids absent from the query result come
            // back null and are rejected by checkNetEntity.
            Map<String, NetServiceResEntity> netEntityMap =
                netEntities.stream().collect(Collectors.toMap(NetServiceResEntity::getId, entity -> entity));
            int dhcpNumber = 0;
            for (String netResSer : vn.getNetSerResources()) {
                // Blank ids in the request are ignored rather than reported as missing.
                if (StringUtil.isStringEmpty(netResSer)) {
                    continue;
                }

                NetServiceResEntity netEntity = netEntityMap.get(netResSer);
                // 存在性与状态校验
                checkNetEntity(netEntity);

                if (netEntity.getServerType().contains(ServerType.DHCP)) {
                    isHaveDhcpNetSerRes = true;
                    dhcpNumber += 1;
                }

                // 只能绑定一个dhcp服务资源
                if (dhcpNumber > 1) {
                    LOG.error("VN only allow to bind one dhcp server");
                    throw new ValidatorException(
                        "virtualnetwork.validator.not.allow.bind.multi.dhcp.server.0x014d0701");
                }

                // 记录DHCP服务器是否包含IPv6/IPv4地址
                if (!CollectionUtil.isCollectionEmpty(netEntity.getDhcpServerV6())) {
                    isDhcpNetIpv6 = true;
                }
                if (!CollectionUtil.isCollectionEmpty(netEntity.getDhcpServer())) {
                    isDhcpNetIpv4 = true;
                }
            }
        }

        // 校验网段与DHCP服务资源匹配
        boolean hasDhcpRelay = checkNetResAndSubnet(vn, isDhcpNetIpv6, isDhcpNetIpv4, isHaveDhcpNetSerRes);

        /**
         * 校验更新VN时绑定的服务资源：更新操作不能修改已经绑定到VN的DHCP服务资源
         */
        if (hasDhcpRelay && null != deployedVN && !CollectionUtil.isCollectionEmpty(deployedVN.getNetSerResources())) {
            checkDHCP(deployedVN, netDao, netEntities);
        }
    }

    /**
     * Order matters: first a relay segment requires a DHCP resource, then each relay segment's
     * gateway families must match the DHCP address families. The relay result is returned so the
     * caller can decide whether to run checkDHCP.
     */
    private static boolean checkNetResAndSubnet(VirtualNetWork vn, boolean isDhcpNetIpv6, boolean isDhcpNetIpv4,
                                                boolean isHaveDhcpNetSerRes) throws ValidatorException {
        boolean hasDhcpRelay = isSegmentBindDhcpRelay(vn.getSubnet().getSegments());

        // VN的任意网段配置DHCP RELAY ,要求VN必须绑定了DHCP服务器
        if (hasDhcpRelay && !isHaveDhcpNetSerRes) {
            throw new ValidatorException(
                "virtualnetwork.validator.unable.to.UNBIND.dhcp.netserres.0x014d0604");
        }

        // 校验RELAY网段的IP版本与DHCP服务器地址的IP版本匹配
        checkIfIpResourceUnmatch(vn.getSubnet().getSegments(), isDhcpNetIpv6, isDhcpNetIpv4);
        return hasDhcpRelay;
    }

    /**
     * Returns true at the first segment in RELAY mode.
     */
    private static boolean isSegmentBindDhcpRelay(Map<String, Segment> segmentCfg) {
        for (Map.Entry<String, Segment> segment: segmentCfg.entrySet()) {
            if (segment.getValue().getDhcpMode().equals(DhcpMode.RELAY)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only RELAY segments are checked. A segment with an IPv6 gateway needs an IPv6 DHCP address,
     * and one with an IPv4 gateway needs an IPv4 address. For example, a relay segment with
     * gatewayV6 set when only IPv4 DHCP servers exist throws with that segment's name.
     */
    private static void checkIfIpResourceUnmatch(Map<String, Segment> segmentCfg,
                                                 boolean isNetIpv6, boolean isNetIpv4) throws ValidatorException {
        for (Map.Entry<String, Segment> segment : segmentCfg.entrySet()) {
            if (!segment.getValue().getDhcpMode().equals(DhcpMode.RELAY)) {
                continue;
            }
            if (StringUtil.isNotEmpty(segment.getValue().getGatewayV6())
                && !isNetIpv6) {
                throw new ValidatorException(
                    "virtualnetwork.validator.invalidate.segment.type.dhcp.type.0x014d0705",
                    new String[] {segment.getValue().getName()});
            }
            if (StringUtil.isNotEmpty(segment.getValue().getGateway())
                && !isNetIpv4) {
                throw new ValidatorException(
                    "virtualnetwork.validator.invalidate.segment.type.dhcp.type.0x014d0705",
                    new String[] {segment.getValue().getName()});
            }
        }
    }

    /**
     * Compares the first DHCP-type resource of the deployed binding with the first in the new
     * binding. The old resources are queried by ids and tenant only. It throws only when both
     * sides have a DHCP resource and their ids differ; if either side has none, the change passes.
     */
    private static void checkDHCP(VirtualNetWork deployedVN, NetServiceResDao netDao,
                                  List<NetServiceResEntity> netEntities) throws DataAccessException, ValidatorException {
        List<NetServiceResEntity> oldNetEntities =
            netDao.queryByIds(deployedVN.getNetSerResources(), deployedVN.getTenantId());
        NetServiceResEntity oldDhcpEntity = oldNetEntities.stream()
            .filter(entity -> entity.getServerType().contains(ServerType.DHCP))
            .findFirst()
            .orElse(null);
        String oldDhcpId = oldDhcpEntity == null ? null : oldDhcpEntity.getId();
        NetServiceResEntity newDhcpEntity = netEntities.stream()
            .filter(entity -> entity.getServerType().contains(ServerType.DHCP))
            .findFirst()
            .orElse(null);
        String newDhcpId = newDhcpEntity == null ? null : newDhcpEntity.getId();

        // 已部署的VN不能更换绑定的DHCP服务资源
        if (null != oldDhcpId && null != newDhcpId) {
            if (!oldDhcpId.equals(newDhcpId)) {
                LOG.error("The vn bind different dhcp net ser res, old :{}, new :{}", oldDhcpId, newDhcpId);
                throw new ValidatorException(
                    "virtualnetwork.validator.cannot.change.dhcp.server.0x014e0101");
            }
        }
    }

    /**
     * A null entity means the id was not returned for this tenant and fabric. An entity whose
     * status is anything other than DEPLOYED is also rejected.
     */
    private static void checkNetEntity(NetServiceResEntity netEntity) throws ValidatorException {
        if (null == netEntity) {
            throw new ValidatorException("publicinfocode.data.not.exist.0x00c80014",
                new String[] {"Net Service Resource"});
        }
        if (!StatusType.DEPLOYED.equals(netEntity.getStatus())) {
            throw new ValidatorException(
                "virtualnetwork.validator.net.resource.is.deployed.0x024d0a10");
        }
    }
}
