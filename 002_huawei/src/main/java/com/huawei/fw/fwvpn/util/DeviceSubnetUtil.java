/*
 * Collects the subnets configured on a FW or AR device that hand out addresses as a DHCP server.
 * getDeviceSubnetList resolves the device and its device group, then picks collectFwSubnet or
 * collectArSubnet by device type. Each collector reads a group-level network template and, unless
 * that template's mode is 1, reads the device's own template instead. Entries marked Remove or
 * Delete are skipped, and the rest become PermitNetworkDto objects whose subnet is built from IP
 * and mask. filterDhcpMode then keeps only those with DHCP mode "server". For FW devices the
 * group-level template comes from querySubnetTemplate, which prefers the site template when the
 * site has one covering fwnetwork.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgframework.sitetemplate.SiteTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.sitetemplate.client.model.SiteTemp;
import com.huawei.common.commonvpn.model.PermitNetworkDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.DhcpCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DeviceSubnetUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceSubnetUtil.class);

    private DeviceSubnetUtil() {
        // DO NOTHING
    }

    /**
     * Throws ValidatorException when the device is unknown or has no device group. Returns null
     * for device types other than FW and AR, which are compared case-insensitively. For FW and AR
     * the result is never null, because filterDhcpMode turns a null collection into an empty list.
     */
    public static List<PermitNetworkDto> getDeviceSubnetList(String deviceId, String tenantId)
        throws BaseException {
        DeviceEntity devOut = CommonUtil.getDeviceEntity(deviceId);
        if (null == devOut) {
            LOGGER.error("The hub node device selected is not exist.");
            throw new ValidatorException("core.validator.vpn.device.not.exist.0304210027");
        }
        String deviceGroupId = devOut.getDeviceGroupId();
        if (null == deviceGroupId) {
            LOGGER.error("Failed to get the device group for device {}.", deviceId);
            throw new ValidatorException("deviceconfig.validator.device.not.in.site.0x00f30132",
                new String[] {devOut.getName()});
        }
        LOGGER.info("getDeviceSubnetList siteId:{}", deviceGroupId);
        if ("FW".equalsIgnoreCase(devOut.getType())) {
            List<PermitNetworkDto> allFwSubent = collectFwSubnet(deviceId, deviceGroupId, tenantId);
            return filterDhcpMode(allFwSubent);
        }
        else if ("AR".equalsIgnoreCase(devOut.getType())) {
            List<PermitNetworkDto> allArSubnet = collectArSubnet(deviceId, deviceGroupId, tenantId);
            return filterDhcpMode(allArSubnet);
        }
        return null;
    }

    /**
     * A null input is treated as empty. Only an exact, case-sensitive "server" passes, so entries
     * with a null DHCP mode, such as networks without a DhcpCfg, are dropped.
     */
    private static List<PermitNetworkDto> filterDhcpMode(List<PermitNetworkDto> allSubent) {
        List<PermitNetworkDto> collect = Optional.ofNullable(allSubent).orElse(new ArrayList<>())
                .stream()
                .filter(subnet -> "server".equals(subnet.getDhcpMode()))
                .collect(Collectors.toList());
        LOGGER.debug("allSubent size is {}, filterDhcpMode size is {}.after "
            + "filter,allSubent {}, filterDhcpMode:{}",
            allSubent == null ? 0 : allSubent.size(), collect.size(), allSubent, collect);
        return collect;
    }

    /**
     * 功能描述 收集FW子网信息
     *
     * @param deviceId
     *            设备ID
     * @param deviceGroupId
     *            设备站点组ID
     * @param tenantId
     *            租户ID
     * @return List<PermitNetworkDto>
     * @throws BaseException
     *             查询异常
     */
    private static List<PermitNetworkDto> collectFwSubnet(String deviceId, String deviceGroupId, String tenantId)
        throws BaseException {
        // The group-level template may come from the site template rather than the device group,
        // depending on querySubnetTemplate.
        List<ConfigTemplate> temGrp = querySubnetTemplate(deviceGroupId, tenantId);
        if (CollectionUtil.isCollectionEmpty(temGrp)) {
            LOGGER.info("collectFwSubnet ConfigTemplate isCollectionEmpty.");
            return null;
        }

        // Only the first template is used, and its content is cast to FwnetworkBusiness.
        FwnetworkBusiness networkBusiness = (FwnetworkBusiness) temGrp.get(0).getConfigContent();
        if (null == networkBusiness) {
            return null;
        }
        List<Fwnetwork> networkList = null;
        // With mode 1 the group-level network list is used as is; any other value reads the
        // device's own FW_NETWORK template instead.
        if (networkBusiness.getMode() == 1) {
            networkList = networkBusiness.getFwnetwork();
        }
        else {
            List<ConfigTemplate> tem = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.FW_NETWORK.getValue(), tenantId);
            if (CollectionUtil.isCollectionEmpty(tem)) {
                return null;
            }
            FwnetworkBusiness deviceNetworkBusiness = (FwnetworkBusiness) tem.get(0).getConfigContent();
            if (null == deviceNetworkBusiness) {
                return null;
            }
            networkList = deviceNetworkBusiness.getFwnetwork();
        }
        // A null or empty network list yields null, which the caller's filter turns into an empty
        // result.
        if (CollectionUtil.isCollectionEmpty(networkList)) {
            return null;
        }
        List<PermitNetworkDto> subnets = new ArrayList<>();
        PermitNetworkDto permitNetworkDto = null;
        for (Fwnetwork network : networkList) {
            // Networks whose operation is Remove or Delete are left out; any other operation,
            // including null, is kept.
            if (OperationBase.Remove != network.getOperation() && OperationBase.Delete != network.getOperation()) {
                // The subnet string comes from CommonUtil.ipMaskToSubnet on the IP and mask, and
                // the DHCP mode is null when DhcpCfg is absent.
                permitNetworkDto = new PermitNetworkDto(network.getId(),
                    CommonUtil.ipMaskToSubnet(network.getIpAddress(), network.getMaskAddress()), network.getName(),
                        network.getVlanId(),
                        Optional.ofNullable(network.getDhcpCfg()).map(DhcpCfg::getDhcpMode).orElse(null));
                subnets.add(permitNetworkDto);
            }
        }
        LOGGER.info("Subnet of FW {} is {}.", deviceId, subnets);
        return subnets;
    }

    /**
     * 功能描述 收集AR子网信息
     *
     * @param deviceId
     *            设备ID
     * @param deviceGroupId
     *            站点组ID
     * @param tenantId
     *            租户ID
     * @return List<PermitNetworkDto>
     * @throws BaseException
     *             查询异常
     */
    private static List<PermitNetworkDto> collectArSubnet(String deviceId, String deviceGroupId, String tenantId)
        throws BaseException {
        // Unlike the FW path, AR always reads the device-group template for the NETWORK policy and
        // never consults a site template.
        List<ConfigTemplate> temGrp = CommonUtil.getTemplate(deviceGroupId,
            EConfigObjectType.DEVICE_GROUP.getValue(), EPolicyIdentify.NETWORK.getValue(), tenantId);
        if (CollectionUtil.isCollectionEmpty(temGrp)) {
            return null;
        }
        NetworkBusiness networkBusiness = (NetworkBusiness) temGrp.get(0).getConfigContent();
        if (null == networkBusiness) {
            return null;
        }
        List<Network> networkList = null;
        if (networkBusiness.getMode() == 1) {
            networkList = networkBusiness.getNetwork();
        }
        else {
            // Same fallback as the FW path: when mode is not 1, the device-level NETWORK template
            // replaces the group-level list.
            List<ConfigTemplate> tem = CommonUtil.getTemplate(deviceId, EConfigObjectType.DEVICE.getValue(),
                EPolicyIdentify.NETWORK.getValue(), tenantId);
            if (CollectionUtil.isCollectionEmpty(tem)) {
                return null;
            }
            NetworkBusiness deviceNetworkBusiness = (NetworkBusiness) tem.get(0).getConfigContent();
            if (null == deviceNetworkBusiness) {
                return null;
            }
            networkList = deviceNetworkBusiness.getNetwork();
        }
        return getSubnets(deviceId, networkList);
    }

    /**
     * 功能描述 获取子网列表
     *
     * @param deviceId
     *            设备ID
     * @param networkList
     *            network list
     * @return List<PermitNetworkDto>
     */
    private static List<PermitNetworkDto> getSubnets(String deviceId, List<Network> networkList) {
        // Returns null rather than an empty list when there are no networks; filterDhcpMode treats
        // both the same.
        if (CollectionUtil.isCollectionEmpty(networkList)) {
            return null;
        }
        List<PermitNetworkDto> subnets = new ArrayList<>();
        PermitNetworkDto permitNetworkDto = null;
        for (Network network : networkList) {
            if (OperationBase.Remove != network.getOperation() && OperationBase.Delete != network.getOperation()) {
                permitNetworkDto = new PermitNetworkDto(network.getId(),
                    CommonUtil.ipMaskToSubnet(network.getIpAddress(), network.getMaskAddress()), network.getName(),
                        network.getVlanId(), (network.getDhcpCfg() == null) ? null : network.getDhcpCfg().getDhcpMode());
                subnets.add(permitNetworkDto);
            }
        }

        LOGGER.info("Subnet of AR {} is {}.", deviceId, subnets);
        return subnets;
    }

    /**
     * 获取子网模板
     *
     * @param deviceGroupId
     *            设备站点组ID
     * @param tenantId
     *            租户ID
     * @return ConfigTemplate
     * @throws ValidatorException
     *             模板查询异常
     */
    public static List<ConfigTemplate> querySubnetTemplate(String deviceGroupId, String tenantId)
        throws ValidatorException {
        // Defaults to the device-group template. It switches to the site template only when the
        // site has one whose config identifies contain "fwnetwork" as a substring.
        String operateId = deviceGroupId;
        EConfigObjectType operateType = EConfigObjectType.DEVICE_GROUP;

        try {
            SiteTemp siteTemp = SiteTemplateSpi.getSiteTempBySiteId(deviceGroupId, tenantId);
            if (null != siteTemp && StringUtil.isNotEmpty(siteTemp.getConfigIdentifies())
                && siteTemp.getConfigIdentifies().contains("fwnetwork")) {
                operateId = siteTemp.getId();
                operateType = EConfigObjectType.SITETEMPLATE;
            }
        }
        catch (BaseException e) {
            // A failed site-template lookup is logged and not propagated, so the query falls back
            // to the device-group default.
            LOGGER.error("Failed to getSiteTempBySiteId.");
        }

        return CommonUtil.getTemplate(operateId, operateType.getValue(), EPolicyIdentify.FW_NETWORK.getValue(),
            tenantId);
    }
}
