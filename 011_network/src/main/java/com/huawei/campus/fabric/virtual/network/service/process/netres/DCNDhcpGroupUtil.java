/*
 * Static helpers that decide whether a resource's DHCP server addresses changed and build the DHCP
 * group create and update requests. Both builders fill the request the same way: the id from the
 * resource, the name as name_tenantId, the converted tenant UUID, VRF and route targets chosen by
 * connection type, and the server addresses turned into IpAddress entries, IPv4 first and then
 * IPv6. REMOTE resources get a VRF generated with the "remt_" prefix and the fixed
 * REMOTE_CUSTOM_RT as both import and export target. Other resources take VRF and targets from the
 * mounted device, which must then be non-null. The update builder also sets the L3 VNI from the
 * device when the resource's VRF name starts with "dhcpvrf_".
 */
package com.huawei.campus.fabric.virtual.network.service.process.netres;

import com.huawei.campus.fabric.common.util.CommonUuidUtil;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResDeviceEntity;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.NetServiceResEntity;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.dto.NetServiceResDto;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ConnType;
import com.huawei.campus.fabric.virtual.network.model.netserviceres.enumer.ServerType;
import com.huawei.campus.fabric.virtual.network.service.util.VNCommonUtil;
import com.huawei.campus.fabric.virtual.network.service.util.netserviceres.NetServiceResUtilHelper;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.CreateDhcpInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.CreateDhcpInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.UpdateDhcpInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.dhcps.rev160709.UpdateDhcpInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.NameType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VniType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.svo.common.rev160709.VrfNameType;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.IpAddress;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.Ipv4Address;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.inet.types.rev130715.Ipv6Address;
import org.opendaylight.yang.gen.v1.urn.ietf.params.xml.ns.yang.ietf.yang.types.rev130715.Uuid;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * dcn的dhcp组处理外部接口
 *
 */
public final class DCNDhcpGroupUtil {
    private static final Logger log = LoggerFactory.getLogger(DCNDhcpGroupUtil.class);

    /**
     * Fixed route target used as both import and export value for REMOTE connections.
     */
    private static final String REMOTE_CUSTOM_RT = "65535.65535:65535";

    /**
     * Private constructor; the class only offers static methods.
     */
    private DCNDhcpGroupUtil() {
    }

    /**
     * 判断DHCP配置是否发生变化
     *
     * @param newRes 新数据
     * @param oldRes 老数据
     * @return 是否更改
     */
    public static boolean isDhcpChanged(NetServiceResEntity newRes, NetServiceResEntity oldRes) {
        // The address comparison applies only when both sides offer DHCP; otherwise the else
        // branch decides.
        if (newRes.getServerType().contains(ServerType.DHCP) && oldRes.getServerType().contains(ServerType.DHCP)) {
            // IPv4 and IPv6 addresses are merged into one list per side, and null lists are
            // skipped.
            List<String> newServers = new ArrayList<>();
            if (newRes.getDhcpServer() != null) {
                newServers.addAll(newRes.getDhcpServer());
            }
            if (newRes.getDhcpServerV6() != null) {
                newServers.addAll(newRes.getDhcpServerV6());
            }
            List<String> oldServers = new ArrayList<>();
            if (oldRes.getDhcpServer() != null) {
                oldServers.addAll(oldRes.getDhcpServer());
            }
            if (!CollectionUtil.isCollectionEmpty(oldRes.getDhcpServerV6())) {
                oldServers.addAll(oldRes.getDhcpServerV6());
            }
            // Mutual containsAll compares the lists as sets, ignoring order and duplicates: new
            // [a, b] vs. old [b, a] gives false, new [a, a, b] vs. old [a, b] gives false, and new
            // [a] vs. old [a, c] gives true.
            return (!newServers.containsAll(oldServers) || !oldServers.containsAll(newServers));
        } else {
            // Reached when at most one side has DHCP: true if exactly one does, false if neither
            // does.
            return newRes.getServerType().contains(ServerType.DHCP) || oldRes.getServerType().contains(ServerType.DHCP);
        }
    }

    /**
     * 构建DHCP组创建请求
     *
     * @param gid 上下文id
     * @param resDto 资源
     * @param resDev 关联设备
     * @return createDhcpInput
     * @throws BaseException 异常
     */
    public static CreateDhcpInput buildDhcpGroupCreateInput(String gid,
        NetServiceResDto resDto,
        NetServiceResDeviceEntity resDev) throws BaseException {
        CreateDhcpInputBuilder input = new CreateDhcpInputBuilder();
        input.setId(new Uuid(resDto.getId()));
        // Name combines resource name and raw tenant id, e.g. name "pool1" with tenant id "t1"
        // gives "pool1_t1".
        input.setName(new NameType(resDto.getName() + "_" + resDto.getTenantId()));
        input.setTenantId(
            Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(resDto.getTenantId())));
        // REMOTE resources need no device data; their VRF name is generated from gid and resource
        // id.
        if (ConnType.REMOTE.equals(resDto.getConnType())) {
            input.setVrfName(new VrfNameType(VNCommonUtil.generateVrfName(gid, resDto.getId(), "remt_")));
            input.setRouteTargetImport(Arrays.asList(REMOTE_CUSTOM_RT));
            input.setRouteTargetExport(Arrays.asList(REMOTE_CUSTOM_RT));
        } else {
            // Non-REMOTE path dereferences resDev, so the caller must supply a mounted device
            // here.
            input.setVrfName(new VrfNameType(resDev.getVrfName()));
            input.setRouteTargetImport(Arrays.asList(resDev.getVrfRtImport()));
            input.setRouteTargetExport(Arrays.asList(resDev.getVrfRtExport()));
        }
        List<IpAddress> ipAddrLst = new ArrayList<>();
        // Both lists are derived from the single dhcpServer field, split by address family by the
        // helper.
        List<String> v4Lst = NetServiceResUtilHelper.getIpV4(resDto.getDhcpServer());
        List<String> v6Lst = NetServiceResUtilHelper.getIpV6(resDto.getDhcpServer());
        if (!CollectionUtil.isCollectionEmpty(v4Lst)) {
            for (String ipv4 : v4Lst) {
                ipAddrLst.add(new IpAddress(new Ipv4Address(ipv4)));
            }
        }
        if (!CollectionUtil.isCollectionEmpty(v6Lst)) {
            for (String ipv6 : v6Lst) {
                ipAddrLst.add(new IpAddress(Ipv6Address.getDefaultInstance(ipv6)));
            }
        }
        // The list may be empty when no addresses were parsed; it is still set on the request.
        input.setDhcpServer(ipAddrLst);
        // Logs the builder state before build, for tracing what is sent.
        log.info("CreateDhcpInput is : {}.", input);
        return input.build();
    }

    /**
     * 构建DHCP组更新请求
     *
     * @param gid 上下文id
     * @param resDto 资源
     * @param resDev 关联设备
     * @return UpdateDhcpInput
     * @throws BaseException 异常
     */
    public static UpdateDhcpInput buildDhcpGroupUpdateInput(String gid,
        NetServiceResDto resDto,
        NetServiceResDeviceEntity resDev) throws BaseException {
        UpdateDhcpInputBuilder input = new UpdateDhcpInputBuilder();
        input.setId(new Uuid(resDto.getId()));
        input.setName(new NameType(resDto.getName() + "_" + resDto.getTenantId()));
        // Tenant UUID is built the same way as in the create request, so the two requests identify
        // the tenant identically.
        input.setTenantId(Uuid.getDefaultInstance(CommonUuidUtil.convertToUuidStr(resDto.getTenantId())));
        if (ConnType.REMOTE.equals(resDto.getConnType())) {
            input.setVrfName(new VrfNameType(VNCommonUtil.generateVrfName(gid, resDto.getId(), "remt_")));
            input.setRouteTargetImport(Arrays.asList(REMOTE_CUSTOM_RT));
            input.setRouteTargetExport(Arrays.asList(REMOTE_CUSTOM_RT));
        } else {
            input.setVrfName(new VrfNameType(resDev.getVrfName()));
            input.setRouteTargetImport(Arrays.asList(resDev.getVrfRtImport()));
            input.setRouteTargetExport(Arrays.asList(resDev.getVrfRtExport()));
        }
        // L3 VNI is read from resDev whatever the connection type, so a "dhcpvrf_" VRF name also
        // requires a device.
        if (StringUtil.isNotEmpty(resDto.getVrfName()) && (resDto.getVrfName().startsWith("dhcpvrf_"))) {
            input.setL3vni(new VniType(resDev.getL3Vni()));
        }
        List<IpAddress> ipAddrLst = new ArrayList<>();
        List<String> v4Lst = NetServiceResUtilHelper.getIpV4(resDto.getDhcpServer());
        List<String> v6Lst = NetServiceResUtilHelper.getIpV6(resDto.getDhcpServer());
        if (!CollectionUtil.isCollectionEmpty(v4Lst)) {
            for (String ipv4 : v4Lst) {
                ipAddrLst.add(new IpAddress(new Ipv4Address(ipv4)));
            }
        }
        if (!CollectionUtil.isCollectionEmpty(v6Lst)) {
            for (String ipv6 : v6Lst) {
                ipAddrLst.add(new IpAddress(Ipv6Address.getDefaultInstance(ipv6)));
            }
        }
        // Address order matches the create request, IPv4 first, then IPv6.
        input.setDhcpServer(ipAddrLst);
        log.info("UpdateDhcpInput is : {}.", input);
        return input.build();
    }
}
