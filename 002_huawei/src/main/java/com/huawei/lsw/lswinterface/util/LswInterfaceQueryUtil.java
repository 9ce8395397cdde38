/*
 * Holds two query helpers. convertToView chooses by the config object's type between a
 * device-template view and a paged per-device interface view. getConfigItemList turns an
 * incremental LswInterfacesBusiness diff into one state item per interface and maps each YANG
 * operation to a numeric code. Neither method keeps state between calls.
 */
package com.huawei.lsw.lswinterface.util;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.LswInterfaceMap;
import com.huawei.lsw.lswinterface.util.view.DeviceTemplateViewUtil;
import com.huawei.lsw.lswinterface.util.view.LswInterfaceViewUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 接口管理查询工具类
 *
 */
public final class LswInterfaceQueryUtil {

    /**
     * The private constructor blocks instantiation, because both members are static.
     */
    private LswInterfaceQueryUtil() {
    }

    /**
     * 转换对外查询接口
     * @param queryMap 查询参数
     * @param boardAndIntfConfigsMap 单板对应的接口配置
     * @return 查询结果视图
     */
    public static Object convertToView(MultivaluedMap<String, String> queryMap,
            Map<String, List<DefaultInterfaceConfigsDto>> boardAndIntfConfigsMap, ConfigObject configObject)
            throws BaseException {
        // The board template map is wrapped for the device view. The template branch below does
        // not use it.
        LswInterfaceMap interfaceMap = new LswInterfaceMap();
        interfaceMap.setBoardAndIntfConfigsMap(boardAndIntfConfigsMap);

        LswInterfaceViewUtil lswInterfaceViewUtil = new LswInterfaceViewUtil();
        // 如果是设备模板返回DeviceTemplateCfg
        if (EConfigObjectType.DEVICETEMPLATE.equals(configObject.getObjectType())) {
            // Device templates skip the query map and the interface map and return the template
            // configuration built from configObject alone.
            return DeviceTemplateViewUtil.getDeviceTemplateCfg(configObject);
        }
        return lswInterfaceViewUtil.getPageInterfacesByDeviceId(queryMap, interfaceMap, configObject);
    }

    /**
     *  获取变更配置下发列表
     * @param changeConfig 增量差异配置
     * @return List<ConfigFeatureItemStateModel> 变更配置下发列表
     */
    public static List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) {
        List<ConfigFeatureItemStateModel> result = new ArrayList<>();
        // Any other type, including null (instanceof is false for null), gives an empty list.
        if (!(changeConfig instanceof LswInterfacesBusiness)) {
            return result;
        }

        LswInterfacesBusiness changeInterfaces = (LswInterfacesBusiness) changeConfig;

        // A diff with no interface entries also gives an empty list.
        if (CollectionUtil.isCollectionEmpty(changeInterfaces.getLswInterface())) {
            return result;
        }
        List<LswInterface> interfaceList = changeInterfaces.getLswInterface();
        ConfigFeatureItemStateModel interfaceItem = null;
        for (LswInterface interfaceConfig : interfaceList) {
            interfaceItem = new ConfigFeatureItemStateModel();
            // The interface name serves as both the id and the name of the item.
            interfaceItem.setId(interfaceConfig.getInterfaceName());
            interfaceItem.setName(interfaceConfig.getInterfaceName());
            // Merge maps to 0, Replace to 2, and any other value, including a null operation, maps
            // to 1. For example, a diff with a Merge interface followed by a Replace interface
            // yields items with operations 0 and 2, in list order.
            if (OperationBase.Merge.equals(interfaceConfig.getOperation())) {
                interfaceItem.setOperation(0);
            } else if (OperationBase.Replace.equals(interfaceConfig.getOperation())) {
                interfaceItem.setOperation(2);
            } else {
                interfaceItem.setOperation(1);
            }
            result.add(interfaceItem);
        }

        return result;
    }
}
