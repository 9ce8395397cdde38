/*
 * Updates the delivery state of the LswInterfacesBusiness configuration through the Spring
 * BusinessConfigService, always for the single fixed item Eth-Trunk0. updateInterfaceConfigState
 * builds that one-item state with getConfigItemList, files it under the business class name, and
 * passes it together with the caller's messageIdMap.
 */
package com.huawei.lsw.lswinterface.util.revise;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 类 名 :ConfigStateUtil
 * <p>
 * 功 能 :更新接口配置下发状态
 */

public final class ConfigStateUtil {
    private ConfigStateUtil() {

    }

    /**
     * 更新接口配置下发状态
     *
     * @param messageIdMap  messageId的Map
     * @param isDelete      删除标记
     * @throws BaseException 基类异常
     */
    public static void updateInterfaceConfigState(Map<String, String> messageIdMap,
                                                  boolean isDelete) throws BaseException {
        BusinessConfigService businessConfigService =
                SpringBeanFactory.getBean(BusinessConfigService.class);
        // The list always holds exactly one model, so the set built from it has one element.
        List<ConfigFeatureItemStateModel> configState = getConfigItemList(isDelete);
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        // The map key is the same string passed as the business name in the next call, so the
        // state set is filed under that business.
        configStateMap.put("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                (new HashSet<>(configState)));
        businessConfigService.updateConfigState("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness",
                messageIdMap, configStateMap);
    }

    private static List<ConfigFeatureItemStateModel> getConfigItemList(boolean isDelete) {
        ConfigFeatureItemStateModel interfaceItem = new ConfigFeatureItemStateModel();
        // The id and the name are both the fixed value Eth-Trunk0, whatever ports the caller
        // changed.
        interfaceItem.setId("Eth-Trunk0");
        interfaceItem.setName("Eth-Trunk0");

        // The operation code is 1 for a delete and 2 otherwise; no other code is produced here.
        if (isDelete) {
            interfaceItem.setOperation(1);
        } else {
            interfaceItem.setOperation(2);
        }
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        result.add(interfaceItem);
        return result;
    }
}
