/*
 * Builds the interface-panel view for one device type. convertToView reads the "type" and
 * "operation" query parameters and fills in defaults when they are missing. It gets the panel map
 * and the panel-to-device-type assignments from InterfaceUtil, then turns each panel into a
 * PanelUIInfo. Each PanelUIInfo carries the panel's id, category and name, its sorted device
 * types, and the InterfaceContent list built by parsePanelInterface.
 */
package com.huawei.common.ifpanel;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.ConfigData;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.annotation.BusinessConfig;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.InterfaceInfo;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.common.ifpanel.model.InterfaceContent;
import com.huawei.common.ifpanel.model.PanelUIInfo;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 端口面板配置下发单元.
 *
 */
@BusinessConfig(name = "ifpanel",
        businessIdentify = "ifpanel",
        neTypes = BusinessConfig.NeTypeEnum.COMMON,
        objectTypes = BusinessConfig.ObjectTypeEnum.DEVICE_GROUP)
public class IfpanelHandler extends AbstractConfigHandler<Object> {
    @Override
    public DataObject deleteToTotalConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig,
                                          DataObject changeConfig, ConfigData configData) throws BaseException {
        return null;
    }

    @Override
    public DataObject deleteToChangeConfig(ConfigTemplate template, List<String> ids, DataObject oldConfig)
            throws BaseException {
        return null;
    }

    @Override
    public void doBeforeSave(String objectId, EConfigObjectType configObjectType, Object config) throws BaseException {

    }

    @Override
    public void doAfterSave(String objectId, EConfigObjectType configObjectType, Object config,
                            DataObject newConfig, DataObject oldConfig) throws BaseException {
    }

    public Class<?> getUiConfigClass() {
        return null;
    }

    public void validator(Object body, DataObject oldConfig) throws BaseException {

    }

    @Override
    public DataObject convertToSaveDbConfig(DataObject changeConfig, DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public DataObject convertToChangeConfig(Object body, DataObject oldConfig) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(Object config) throws BaseException {
        return null;
    }

    @Override
    public Object convertToView(DataObject config, MultivaluedMap<String, String> queryMap) throws BaseException {
        String operation = queryMap.getFirst("operation");
        String type = queryMap.getFirst("type");

        // Falls back to "AR" whenever StringUtil.isNotEmpty rejects the given type, for example
        // when the parameter is absent and getFirst returned null.
        if (!StringUtil.isNotEmpty(type)) {
            type = "AR";
        }
        if (!StringUtil.isNotEmpty(operation)) {
            operation = "all";
        }
        // The keys of this map are the panel keys that are looked up in panel2DeviceTypesMap
        // below, so the two results must use the same key for the same panel.
        Map<String, PanelInfo> supportIfpanelMap = InterfaceUtil.getPanelInfofromDb(type);
        Map<String, String> deviceTypeToPanelNameMap = new HashMap<String, String>();
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<String, List<String>>();
        // panel2DeviceTypesMap is passed in empty and is only read afterwards, so whatever this
        // call puts into it is what decides each panel's device type list.
        InterfaceUtil.updatePanelAssignfromDb(type, panel2DeviceTypesMap, deviceTypeToPanelNameMap);
        List<PanelUIInfo> panelUIInfos = new ArrayList<PanelUIInfo>();
        PanelUIInfo panelUIInfo = null;
        List<String> devModels = null;

        // Produces exactly one PanelUIInfo per entry of supportIfpanelMap, in that map's iteration
        // order; an empty map yields an empty list.
        for (Map.Entry<String, PanelInfo> entry : supportIfpanelMap.entrySet()) {
            panelUIInfo = new PanelUIInfo();
            // Null when no device type is assigned to this panel; setDeviceTypes then receives
            // null rather than an empty list.
            devModels = panel2DeviceTypesMap.get(entry.getKey());
            if (!CollectionUtil.isCollectionEmpty(devModels)) {
                // Sorts in place, so the list held inside panel2DeviceTypesMap is reordered as
                // well: for example, ["B", "A"] becomes ["A", "B"]. The sort is skipped when the
                // list is null or empty.
                Collections.sort(devModels);
            }
            panelUIInfo.setDeviceTypes(devModels);
            panelUIInfo.setId(entry.getValue().getId());
            panelUIInfo.setCategory(entry.getValue().getCategory());
            panelUIInfo.setName(entry.getValue().getName());
            // The interface entries are copied into fresh InterfaceContent objects rather than
            // shared, so the view holds its own objects.
            panelUIInfo.setInterfaceInfos(parsePanelInterface(entry.getValue()));
            panelUIInfos.add(panelUIInfo);
        }

        return panelUIInfos;
    }

    /**
     * Copies each InterfaceInfo field by field into a new InterfaceContent, keeping the source
     * order, and returns an empty list when the panel has no interfaces. A field added to
     * InterfaceContent has to be copied here too, or the view will leave it null.
     */
    private List<InterfaceContent> parsePanelInterface(PanelInfo panelInfo) {
        List<InterfaceContent> interfaceContentList = new ArrayList<InterfaceContent>();
        List<InterfaceInfo> interfaceInfoList = panelInfo.getInterfaceInfos();
        for (InterfaceInfo info : interfaceInfoList) {
            InterfaceContent interfaceContent = new InterfaceContent();
            interfaceContent.setEnable(info.getEnable());
            interfaceContent.setInterfaceAbility(info.getInterfaceAbility());
            interfaceContent.setMaxSpeed(info.getMaxSpeed());
            interfaceContent.setName(info.getName());
            interfaceContent.setPhysicalNature(info.getPhysicalNature());
            interfaceContent.setPoeAbility(info.getPoeAbility());
            interfaceContent.setPoeEnable(info.getPoeEnable());
            interfaceContent.setSort(info.getSort());
            interfaceContent.setSupportAutoNegotiation(info.getSupportAutoNegotiation());
            interfaceContent.setUserIsolate(info.getUserIsolate());
            interfaceContentList.add(interfaceContent);
        }
        return interfaceContentList;
    }

    @Override
    public List<ConfigFeatureItemStateModel> getConfigItemList(DataObject changeConfig) throws BaseException {
        return null;
    }
}
