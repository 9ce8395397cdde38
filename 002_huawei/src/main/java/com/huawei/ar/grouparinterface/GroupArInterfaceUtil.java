/*
 * Supports group AR interface panel configuration. UI log conversion is forwarded to
 * GroupArInterfaceLogUtil, and requested panels are removed from the stored configuration.
 * Deletion parses the old config into a panel map keyed by id. The whole request is rejected if
 * any target device's model is bound to a panel being deleted. Otherwise a per-id result is
 * recorded on the ConfigData, and a GroupArInterfaces object is rebuilt from the panels left in
 * the map.
 */
package com.huawei.ar.grouparinterface;

import com.huawei.campus.acm.configframework.model.ConfigCommonResult;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.ConfigFailResult;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.DeleteResult;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.i18n.MessageUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.GroupArInterfacesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.grouparinterfaces.rev170320.group.ar.interfaces.ArInterfacePanelBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GroupArInterfaceUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupArInterfaceUtil.class);

    private GroupArInterfaceUtil() {
    }


    /**
     * convert to log for ui
     *
     * @param logObject          logObject
     * @param objectId           objectId
     * @param objName            objName
     * @param northboundObject   northboundObject
     * @param exception          exception
     * @return ConfigFrameworkLogObject
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject logObject,
        String objectId, String objName, Object northboundObject, BaseException exception) {
        return GroupArInterfaceLogUtil.convertToLogForUI(logObject, objectId, objName, northboundObject, exception);
    }


    /**
     * handle delete ifs
     *
     * @param devEntitys devEntitys
     * @param ids ids
     * @param oldConfig oldConfig
     * @param configData configData
     * @param panel2DeviceTypesMap panel2DeviceTypesMap
     * @return DataObject
     * @throws BaseException BaseException
     */
    public static DataObject deleteToTotalConfig(List<DeviceEntity> devEntitys, List<String> ids, DataObject oldConfig,
        ConfigData configData, Map<String, List<String>> panel2DeviceTypesMap) throws BaseException {
        // Every requested id ends up in this list, whether or not its panel existed. Absent ids
        // carry only a not-exist description.
        List<ConfigCommonResult> successList = new ArrayList<>();

        Map<String, ArInterfacePanel> panelMap = InterfaceUtil.parsePanel4ArIf(oldConfig);
        for (String id : ids) {
            ConfigCommonResult tempResult = new ConfigCommonResult();
            // With duplicate ids such as [p1, p1] where p1 exists, the first pass removes p1 from
            // the map. The second pass then takes the else branch and adds a second result marked
            // not-exist.
            if (panelMap.containsKey(id)) {
                List<String> devicetypes = panel2DeviceTypesMap.get(id);
                // A ValidatorException here propagates before configData is touched. A refused
                // panel therefore leaves no delete result and no new config, even for ids handled
                // earlier in the loop.
                validateModel(devEntitys, devicetypes);
                tempResult.setId(id);
                tempResult.setName(id);
                LOGGER.error("show delete temp panel.name:{}", id);
                successList.add(tempResult);
                // Removing the id from the map is what keeps this panel out of the rebuilt list
                // below.
                panelMap.remove(id);
            } else {
                tempResult.setId(id);
                tempResult.setName(id);
                tempResult.setDescription(
                    MessageUtil.getMessage("core.validator.network.interface.panel.not.exist.error.0304190027"));
                successList.add(tempResult);
            }
        }

        // Nothing is ever added to this list. Refusals surface only as the thrown exception, so
        // the fail list is always empty.
        List<ConfigFailResult> failList = new ArrayList<>();
        DeleteResult deleteResult = new DeleteResult();
        deleteResult.setSuccessList(successList);
        deleteResult.setFailList(failList);
        configData.setDeleteResult(deleteResult);

        GroupArInterfacesBuilder groupArInterfacesBuilder = new GroupArInterfacesBuilder();

        List<ArInterfacePanel> newIfList = new ArrayList<>();
        for (Map.Entry<String, ArInterfacePanel> entry : panelMap.entrySet()) {
            // Each remaining panel is copied through its builder, in whatever order the map
            // returned by parsePanel4ArIf iterates.
            newIfList.add(new ArInterfacePanelBuilder(entry.getValue()).build());
        }

        groupArInterfacesBuilder.setArInterfacePanel(newIfList);

        return groupArInterfacesBuilder.build();
    }


    /**
     * validator model
     *
     * @param devEntitys devEntitys
     * @param devicetypes devicetypes
     * @throws ValidatorException exception
     */
    private static void validateModel(List<DeviceEntity> devEntitys, List<String> devicetypes) throws ValidatorException {
        for (DeviceEntity dev : devEntitys) {
            if (null != devicetypes && devicetypes.contains(dev.getModel())) {
                throw new ValidatorException(
                    "core.validator.network.interface.panel.cannot.delete.error.0304190028");
            }
        }
    }
}
