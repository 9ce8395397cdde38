/*
 * Releases the pool and fixed-IP resources held by per-device AR network templates when networks
 * are removed through a device-group template, and maps network builder data to fixed-IP gateway
 * objects. releaseDeviceNetworkResource loads the tenant's templates for the arnetwork policy and
 * hands them to releaseDeviceResource, which calls releaseFixAndIpPool on the networks of each
 * matching device template. The two helpers fill a device-ID set and a template-ID list that the
 * caller creates and owns. Fixed-IP pools are cleaned and the matched templates deleted only after
 * that walk ends. convertFixIpGwDto uses convertIpRange to copy the fixed ranges.
 */
package com.huawei.ar.arnetwork;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.fix.ip.entity.IpRangeEntity;
import com.huawei.campus.fix.ip.service.model.FixIpGwDto;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.Network;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.NetworkBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.FixedIpRange;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ArNeFixIpUtil
 *
 */
public final class ArNeFixIpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArNeFixIpUtil.class);

    /**
     * Static-only utility; the private constructor blocks instantiation.
     */
    private ArNeFixIpUtil() {
    }

    /**
     * releaseDeviceNetworkResource
     *
     * @param configTempalte     configTempalte
     * @param networkIds  networkIds
     * @throws BaseException BaseException
     */
    public static void releaseDeviceNetworkResource(ConfigTemplate configTempalte, List<String> networkIds)
            throws BaseException {
        LOGGER.info("begin to release device resources by configTempalte! ");
        DataObject dataObject = configTempalte.getConfigContent();
        // Only a device-group template whose NetworkBusiness mode is 2 triggers any release; any
        // other template makes the method return with no effect.
        if (configTempalte.getObjectType().equals("deviceGroup")
                && dataObject instanceof NetworkBusiness
                && ((NetworkBusiness) dataObject).getMode().intValue() == 2) {
            BusinessConfigTemplateService configService = NetworkHandler.getConfigTemplateService();
            if (null == configService) {
                // A missing template service is reported with the same internal error code used
                // for a failed delete.
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            List<ConfigTemplate> allDeviceConfigTemplate = configService
                    .getTemplatesByPolicy(EPolicyIdentify.getPolicyIdentifyValue("arnetwork"),
                            configTempalte.getTenantId());
            // With no arnetwork templates for the tenant there is nothing to release or delete.
            if (CollectionUtil.isCollectionEmpty(allDeviceConfigTemplate)) {
                return;
            }
            List<String> configTemplateIds = new ArrayList<>();
            // A set, so a device is cleaned once even when several of its networks hold fixed IPs.
            Set<String> needCleanDeviceIds = new HashSet<>();
            releaseDeviceResource(allDeviceConfigTemplate, networkIds, needCleanDeviceIds, configTemplateIds);
            // 清理这些设备的固定ip地址池
            if (!CollectionUtil.isCollectionEmpty(needCleanDeviceIds)) {
                // Cleaning runs in one call for all collected devices, after every pool has been
                // released.
                CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(new ArrayList<>(needCleanDeviceIds),
                        configTempalte.getTenantId());
            }
            if (!CollectionUtil.isCollectionEmpty(configTemplateIds)) {
                // Deletion comes last, so the templates still exist while their networks'
                // resources are being released.
                CommonResult<ConfigTemplate> deleteResult = configService.deleteTemplate(configTemplateIds);
                if (!deleteResult.isSuccess()) {
                    throw new BusinessException("publicinfocode.internal.err.0x00c80018");
                }
            }
        }

    }

    /**
     * releaseDeviceResource
     *
     * @param allDeviceConfigTemplate allDeviceConfigTemplate
     * @param networkIds       networkIds
     * @throws BaseException BaseException
     */
    private static void releaseDeviceResource(List<ConfigTemplate> allDeviceConfigTemplate, List<String> networkIds,
                                              Set<String> needCleanDeviceIds, List<String> configTemplateIds)
            throws BaseException {
        for (ConfigTemplate deviceConfigTemplate : allDeviceConfigTemplate) {
            DataObject dataObject = deviceConfigTemplate.getConfigContent();
            // Group templates are skipped, so only per-device templates are released and deleted.
            if ("deviceGroup".equals(deviceConfigTemplate.getObjectType())) {
                continue;
            }
            if (!(dataObject instanceof NetworkBusiness)
                    || CollectionUtil.isCollectionEmpty(((NetworkBusiness) dataObject).getNetwork())) {
                continue;
            }
            List<Network> deviceNetworks = ((NetworkBusiness) dataObject).getNetwork();
            for (Network deviceNetwork : deviceNetworks) {
                // One matching network ID is enough to release the whole template: for a device
                // with networks A and B and networkIds [B], both A and B are released.
                if (networkIds.contains(deviceNetwork.getId())) {
                    for (Network network : deviceNetworks) {
                        // 释放该设备所有网络的地址池和固定ip资源
                        releaseFixAndIpPool(network, needCleanDeviceIds);
                    }
                    configTemplateIds.add(deviceConfigTemplate.getId());
                    // Stops the scan of this template so its networks are not released twice and
                    // its ID is added only once.
                    break;
                }
            }
        }
    }

    /**
     * 释放网络占用的地址池资源, 并记录需要清理固定ip的设备
     *
     * @param network Network
     * @throws BaseException BaseException
     */
    private static void releaseFixAndIpPool(Network network, Set<String> needCleanDeviceIds) throws BaseException {
        // The pool is released only when ArNetWorkHandleUtil does not report the network's pool ID
        // as empty.
        if (!ArNetWorkHandleUtil.isFwnetworkIpPoolIdEmpty(network)) {
            LOGGER.info("AR release DeviceId is {}", network.getDeviceId());
            ArIpv4poolResourceMgrUtil.releaseResource(network.getIpPoolResourceId(), network.getId(),
                    network.getIpPoolValues(), network.getDeviceId());
        }
        // Fixed IPs are not freed here; the device is only recorded, and the caller cleans it
        // later.
        if (CommonFixedIpRangeUtil.isExistFixIp(network.getDhcpCfg())) {
            needCleanDeviceIds.add(network.getDeviceId());
        }
    }

    /**
     * convertFixIpGwDto
     *
     * @param unDeployNetworkBuilder unDeployNetworkBuilder
     * @param tenantId        tenantId
     * @param siteId          siteId
     * @return FixIpGwDto
     */
    public static FixIpGwDto convertFixIpGwDto(NetworkBuilder unDeployNetworkBuilder, String tenantId, String siteId) {
        FixIpGwDto fixIpGwdto = new FixIpGwDto();
        fixIpGwdto.setTenantId(tenantId);
        fixIpGwdto.setSiteId(siteId);
        fixIpGwdto.setGwDeviceId(unDeployNetworkBuilder.getDeviceId());
        // The policy ID is taken from the network ID.
        fixIpGwdto.setPolicyId(unDeployNetworkBuilder.getId());
        fixIpGwdto.setIp(unDeployNetworkBuilder.getIpAddress());
        fixIpGwdto.setMask(unDeployNetworkBuilder.getMaskAddress());
        fixIpGwdto.setVlan(unDeployNetworkBuilder.getVlanId());
        // getDhcpCfg() is dereferenced directly, so the builder must carry a DHCP config; a config
        // with no fixed ranges yields an empty range list.
        fixIpGwdto.setFixipRange(convertIpRange(unDeployNetworkBuilder.getDhcpCfg().getFixedIpRange()));
        return fixIpGwdto;
    }

    /**
     * convertIpRange
     *
     * @param fixedIpRanges fixedIpRanges
     * @return List "<>IpRangeEntity"
     */
    public static List<IpRangeEntity> convertIpRange(List<FixedIpRange> fixedIpRanges) {
        List<IpRangeEntity> ipRangeEntityList = new ArrayList<>();
        // Null or empty input returns a new empty list, never null.
        if (CollectionUtil.isCollectionEmpty(fixedIpRanges)) {
            return ipRangeEntityList;
        }
        for (FixedIpRange fixedIpRange : fixedIpRanges) {
            // Each input range becomes one entity holding its start and end IPs, in input order.
            IpRangeEntity ipRangeEntity = new IpRangeEntity();
            ipRangeEntity.setStartIp(fixedIpRange.getFixedStartIp());
            ipRangeEntity.setEndIp(fixedIpRange.getFixedEndIp());
            ipRangeEntityList.add(ipRangeEntity);
        }
        return ipRangeEntityList;
    }
}
