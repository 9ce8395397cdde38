/*
 * Turns the created and removed zone profile ids on a traffic policy config into config state
 * items for the security zone feature. The builder overload resolves the items by tenant. The
 * built-config overload uses a caller-supplied map from zone id to name. updateZoneConfigState
 * takes the builder-based items, groups them under the security zone business type, and hands them
 * to the business config service for a single device along with the request's message ids.
 */
package com.huawei.fw.fwtrafficpolicy;

import com.google.common.collect.Lists;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.zone.ZoneUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.Fwtrafficpolicys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwtrafficpolicy.rev160323.FwtrafficpolicysBuilder;

/**
 * 流量策略配置状态工具类
 *
 */
public final class FwTrafficPolicyConfigStateUtil {
    private FwTrafficPolicyConfigStateUtil() {

    }

    /**
     * 记录区域变更的配置状态
     *
     * @param fwtrafficpolicysBuilder config
     * @param messageIdMap            业务请求过程messageId集合
     * @param device                  设备对象
     * @throws BaseException 异常
     */
    public static void updateZoneConfigState(FwtrafficpolicysBuilder fwtrafficpolicysBuilder,
                                             Map<String, String> messageIdMap, DeviceEntity device)
            throws BaseException {
        // 更新区域配置项目状态
        List<ConfigFeatureItemStateModel> zoneConfigStateItems = generateZoneConfigStateItemList(
                fwtrafficpolicysBuilder, device.getTenantId());
        // States are recorded under the security zone business type rather than the traffic policy
        // type. The same string serves as the update identify and as the map key.
        String policyIdentify = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsecurityzone.rev200821.FwSecurityzoneBusiness";
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        // Copying into a HashSet drops any duplicate items, as judged by the state model's
        // equality.
        configStateMap.put(policyIdentify, new HashSet<>(zoneConfigStateItems));
        BusinessConfigService businessConfigService = SpringBeanFactory.getBean(
                BusinessConfigService.class);
        // The single device is wrapped in a list because the service takes a device collection.
        businessConfigService.updateConfigState(policyIdentify, messageIdMap, Lists.newArrayList(device),
                configStateMap);
    }

    /**
     * 生成安全区域变更的配置项目状态
     *
     * @param fwtrafficpolicysBuilder 流量策略配置
     * @param tenantId                租户ID
     * @return 配置项目状态
     */
    public static List<ConfigFeatureItemStateModel> generateZoneConfigStateItemList(
            FwtrafficpolicysBuilder fwtrafficpolicysBuilder, String tenantId) {
        // The builder's create and remove lists are passed on as they are. Any null handling is
        // left to ZoneUtil.
        List<String> createZoneProfileId = fwtrafficpolicysBuilder.getCreateZoneProfileId();
        List<String> removeZoneProfileId = fwtrafficpolicysBuilder.getRemoveZoneProfileId();
        return ZoneUtil.generateZoneConfigStateItems(tenantId, createZoneProfileId, removeZoneProfileId);
    }

    /**
     * 生成安全区域变更的配置项目状态
     *
     * @param fwtrafficpolicy 流量策略配置
     * @param zoneId2NameMap  区域名称参数
     * @return 配置项目状态
     */
    public static List<ConfigFeatureItemStateModel> generateZoneConfigStateItemList(
            Fwtrafficpolicys fwtrafficpolicy, Map<String, String> zoneId2NameMap) {
        // Same as the builder overload, but the zone names come from zoneId2NameMap rather than
        // from a tenant lookup.
        List<String> createZoneProfileId = fwtrafficpolicy.getCreateZoneProfileId();
        List<String> removeZoneProfileId = fwtrafficpolicy.getRemoveZoneProfileId();
        return ZoneUtil.generateZoneConfigStateItems(createZoneProfileId, removeZoneProfileId, zoneId2NameMap);
    }

}
