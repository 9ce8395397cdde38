/*
 * Fills the default and current interface config maps for a device template, keyed by the
 * template's config object id instead of a device id. Defaults come only from the proxy's model
 * lookup, using an entity that carries just the model. No board-supported configs are added here,
 * and no up/down stream is set.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.util.board.LswDefaultInterfaceConfigProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 SetTemplateCurrentConfigUtil
 */
public final class SetTemplateCurrentConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SetTemplateCurrentConfigUtil.class);

    private SetTemplateCurrentConfigUtil() {
    }

    /**
     * 功能描述 设置设备模板当前配置
     *
     * @param defaultConfigMap 默认接口配置
     * @param currentIfConfigMap 当前接口配置
     * @param globalParam 全局配置
     * @param deviceModel 设备模型
     */
    public static void setDeviceTemplateCurrentConfig(Map<String, List<DefaultInterfaceConfigsDto>> defaultConfigMap,
            Map<String, List<LswInterface>> currentIfConfigMap, GlobalParam globalParam, String deviceModel) {
        // The proxy gets a new entity with only the model set, so only model-based defaults can
        // come back.
        DeviceEntity deviceEntity = new DeviceEntity();
        deviceEntity.setModel(deviceModel);
        List<DefaultInterfaceConfigsDto> interfaceConfigsDtos = LswDefaultInterfaceConfigProxy.getInstance()
                .getDefaultInterfaceConfigsList(deviceEntity);
        // When the model has no defaults, neither map is filled, not even with the stored
        // interface config.
        if (CollectionUtil.isCollectionEmpty(interfaceConfigsDtos)) {
            LOGGER.error("interfaceConfigsDtos is null.");
            return;
        }

        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList = new ArrayList<>();
        defaultInterfaceConfigsList.addAll(interfaceConfigsDtos);

        // Both maps use this object id as the key. The stored config must be an
        // LswInterfacesBusiness or null, or the cast throws ClassCastException.
        String objectId = globalParam.getConfigObject().getObjectId();
        LswInterfacesBusiness oldInterfaces = (LswInterfacesBusiness)globalParam.getLswinterfaceConfig();
        if (null != oldInterfaces) {
            currentIfConfigMap.put(objectId, oldInterfaces.getLswInterface());
        }
        defaultConfigMap.put(objectId, defaultInterfaceConfigsList);
    }
}
