/*
 * Builds a config that holds only the interfaces whose delivery failed, so that they can be sent
 * again. Failed item names are collected into a set, matched against the old interfaces by name,
 * and the matches form the interface list of a builder copied from the old business config. The
 * management VLAN is looked up for the object and tenant and defaults to 1.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configstate.api.FeatureItemStateContent;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.util.vlan.LswInterfaceMgrVlanUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * lswinterfaces 下发失败配置的转化类
 *
 */
public final class ConvertToFailedConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ConvertToFailedConfigUtil.class);

    private ConvertToFailedConfigUtil() {
    }

    /**
     * 已下发失败配置设置
     *
     * @param failedConfigStates 下发失败列表
     * @param oldLswInterfaces 原配置
     * @param configObject 配置公共参数
     * @return 没有失败接口名时返回null,否则返回只包含失败接口的配置
     * @throws BaseException 转换异常
     */
    public static DataObject convertToFailedConfig(List<FeatureItemStateContent> failedConfigStates, LswInterfacesBusiness oldLswInterfaces,
        ConfigObject configObject) throws BaseException {
        //解析出历史下发的Lswinterface失败对象,以接口名为主键
        Set<String> lswInterfaceNames = new HashSet<>();
        // Items with a null name are skipped, and duplicate names collapse in the set.
        for (FeatureItemStateContent featureItem : failedConfigStates) {
            if (null != featureItem.getName()) {
                lswInterfaceNames.add(featureItem.getName());
            }
        }

        // An empty input list or all-null names give null rather than an empty config.
        if (CollectionUtil.isCollectionEmpty(lswInterfaceNames)) {
            LOGGER.warn("lswInterfaceNames is empty");
            return null;
        }

        Map<String, LswInterface> oldLswInterfaceMap = InterfaceStaticMap.getInterfaceMap(oldLswInterfaces);
        LswInterfacesBusinessBuilder lswInterfaceBuilder = new LswInterfacesBusinessBuilder(oldLswInterfaces);
        List<LswInterface> failedLswInterfaces = new ArrayList<>();
        // The list is attached to the builder first and filled in the loop further down.
        lswInterfaceBuilder.setLswInterface(failedLswInterfaces);

        // A missing management VLAN defaults to 1.
        Integer managementVlan = LswInterfaceMgrVlanUtil.getMngVlanId(configObject.getObjectId(), configObject.getTenantId());
        if (null == managementVlan) {
            managementVlan = 1;
        }
        lswInterfaceBuilder.setManagementVlan(managementVlan);

        LswInterface lswInterface = null;
        // The order of the result follows the HashSet and not the order of the failed states;
        // names with no old interface are skipped.
        for (String name : lswInterfaceNames) {
            lswInterface = oldLswInterfaceMap.get(name);
            if (null != lswInterface) {
                failedLswInterfaces.add(lswInterface);
            }
        }

        // When no name matches, only a warning is logged and a config with an empty interface list
        // is still returned.
        if (CollectionUtil.isCollectionEmpty(failedLswInterfaces)) {
            LOGGER.warn("failedLswInterfaces is empty");
        }

        return lswInterfaceBuilder.build();
    }

}
