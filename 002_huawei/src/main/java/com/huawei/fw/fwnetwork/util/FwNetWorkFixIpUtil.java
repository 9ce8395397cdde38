/*
 * When networks are deleted from a device-group template in mode 2, finds the device-level
 * fwnetwork templates of the same tenant that contain any of those networks. For each such
 * template it releases the IPv4 pool resources of all its networks and notes the devices that have
 * fixed IPs. It then clears those devices' fixed IP pools and deletes the matched templates in one
 * call. releaseDeviceResource fills an id list and a device set, which
 * releaseDeviceNetworkResource then acts on.
 */
package com.huawei.fw.fwnetwork.util;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.common.commonutil.CommonFixedIpRangeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwnetwork.FwNetworkHandler;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.FwnetworkBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.Fwnetwork;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 删除网络配置时，需对模板和ip资源进行相关处理
 *
 *
 */
public final class FwNetWorkFixIpUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(FwNetWorkFixIpUtil.class);

    private FwNetWorkFixIpUtil() {

    }

    /**
     * ZONE删除时，释放相关设备模板的ip池资源并删除这些设备模板
     *
     * @param configTempalte 组模板数据
     * @param networkIds 被删除的网络id
     */
    public static void releaseDeviceNetworkResource(ConfigTemplate configTempalte, List<String> networkIds)
            throws BaseException {
        LOGGER.info("begin to release device resources by configTempalte! ");

        DataObject dataObject = configTempalte.getConfigContent();

        // Proceeds only for a "deviceGroup" template whose content is FwnetworkBusiness with mode
        // 2. For example, a group template in mode 1, or any device template, returns without
        // changes.
        if (!configTempalte.getObjectType().equals("deviceGroup") || !(dataObject instanceof FwnetworkBusiness) ||
                ((FwnetworkBusiness) dataObject).getMode().intValue() != 2) {
            return;
        }
        BusinessConfigTemplateService configService = FwNetworkHandler.getConfigTemplateService();
        // A missing template service fails the call before anything is released.
        if (null == configService) {
            throw new BusinessException("publicinfocode.internal.err.0x00c80018");
        }
        // Fetches every fwnetwork template of the tenant, not only those of the group's devices;
        // the network id match below narrows them down.
        List<ConfigTemplate> allDeviceConfigTemplate = configService.getTemplatesByPolicy(EPolicyIdentify
                .getPolicyIdentifyValue("fwnetwork"), configTempalte.getTenantId());

        if (CollectionUtil.isCollectionEmpty(allDeviceConfigTemplate)) {
            return;
        }

        List<String> configTemplateIds = new ArrayList<>();
        // A set, so a device that appears in several matched templates is cleaned only once.
        Set<String> needCleanDeviceIds = new HashSet<>();
        releaseDeviceResource(allDeviceConfigTemplate, networkIds, configTemplateIds, needCleanDeviceIds);
        if (!CollectionUtil.isCollectionEmpty(needCleanDeviceIds)) {
            // Fixed pools are cleaned before the templates are deleted; an exception from either
            // step propagates to the caller.
            CommonFixedIpRangeUtil.cleanFixIpPoolByDeviceList(new ArrayList<>(needCleanDeviceIds),
                    configTempalte.getTenantId());
        }
        if (!CollectionUtil.isCollectionEmpty(configTemplateIds)) {
            CommonResult<ConfigTemplate> deleteResult = configService.deleteTemplate(configTemplateIds);
            if (!deleteResult.isSuccess()) {
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
        }
    }

    /**
     * Skips group templates, templates whose content is not FwnetworkBusiness, and templates with
     * no networks. When any network id matches, all networks of that template are released and its
     * id is recorded. The break stops the same template from being released and listed again when
     * more of its networks match.
     */
    private static void releaseDeviceResource(List<ConfigTemplate> allDeviceConfigTemplate, List<String> networkIds,
                                              List<String> configTemplateIds,
                                              Set<String> needCleanDeviceIds) throws BaseException { for (
            ConfigTemplate deviceConfigTemplate : allDeviceConfigTemplate) {
            DataObject deviceDataObject = deviceConfigTemplate.getConfigContent();
            if ("deviceGroup".equals(deviceConfigTemplate.getObjectType()) ||
                    !(deviceDataObject instanceof FwnetworkBusiness) ||
                    CollectionUtil.isCollectionEmpty(((FwnetworkBusiness) deviceDataObject).getFwnetwork())) {
                continue;
            }
            List<Fwnetwork> deviceNetworks = ((FwnetworkBusiness) deviceDataObject).getFwnetwork();
            for (Fwnetwork deviceNetwork : deviceNetworks) {
                if (networkIds.contains(deviceNetwork.getId())) {
                    relaeaseFixAndIpPool(deviceNetworks, needCleanDeviceIds);
                    configTemplateIds.add(deviceConfigTemplate.getId());
                    break;
                }
            }
        }
    }

    /**
     * Pools are released under each network's device id. Networks whose DHCP config has a fixed IP
     * add their device id for the later pool cleanup, whether or not they have a pool id.
     */
    private static void relaeaseFixAndIpPool(List<Fwnetwork> deviceNetworks, Set<String> needCleanDeviceIds)
            throws BaseException {
        for (Fwnetwork network : deviceNetworks) {
            if (!FwNetWorkHandleUtil.isFwnetworkIpPoolIdEmpty(network)) {
                LOGGER.info("FW release DeviceId is {}", network.getDeviceId());
                Ipv4poolResourceMgrUtil.releaseResource(network, network.getDeviceId());
            }
            if (FwNetWorkHandleUtil.isExistFixIp(network.getDhcpCfg())) {
                needCleanDeviceIds.add(network.getDeviceId());
            }
        }
    }
}
