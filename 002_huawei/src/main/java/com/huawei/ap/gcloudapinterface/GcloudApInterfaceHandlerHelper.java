/*
 * Turns a submitted group-level cloud AP interface configuration for one panel into the change set
 * to deploy, and assembles a per-device interface view. getCloudInterfacePanels matches each
 * submitted interface by name against the stored group config for the same panel, choosing Replace
 * or Merge. calVlan then compares the VLAN lists that getVlanIds builds from the bridge, switch
 * and trunk VLANs into Merge and Remove entries. getDeviceInfo loads the device's own template and
 * maps its model to a panel through the stored panel assignment. It then combines device data,
 * panel capability and group panel config into a view box. Besides its singleton the helper keeps
 * only the static logger and panel key, so repeated calls share nothing.
 */
package com.huawei.ap.gcloudapinterface;

import com.huawei.ap.commoninterface.cloudinterface.model.CloudApDeviceIfInfo;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceConfigBox;
import com.huawei.ap.commoninterface.cloudinterface.model.CloudInterfaceViewBox;
import com.huawei.ap.commoninterface.util.CloudApInterfaceUtil;
import com.huawei.campus.acm.configframework.model.ConfigFrameworkLogObject;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configresource.service.model.interfacepanel.PanelInfo;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.InterfaceUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.CloudApInterfaceBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlan;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.cloudap.ifs.config.grouping.cloud.ap._interface.ProcessVlanBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanel;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanelBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupcloudif.rev170406.group.cloud.interfaces.CloudInterfacePanelKey;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class GcloudApInterfaceHandlerHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(GcloudApInterfaceHandlerHelper.class);
    /**
     * Eager singleton; the constructor is private, so getInstance is the only way to obtain the
     * helper.
     */
    private static final GcloudApInterfaceHandlerHelper INSTANCE = new GcloudApInterfaceHandlerHelper();

    /**
     * Panel category key passed to InterfaceUtil.updatePanelAssignfromDb when loading the
     * panel-to-device-type assignment maps.
     */
    private static final String CLOUDAP = "CLOUDAP";
    private GcloudApInterfaceHandlerHelper() {
    }

    public static GcloudApInterfaceHandlerHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Delegates unchanged to GcloudApInterfaceLogUtil.convertToLogForUI, passing the exception
     * through as given.
     */
    public static ConfigFrameworkLogObject convertToLogForUI(ConfigFrameworkLogObject logObject, String objectId,
                                                             String objName, Object northboundObject, BaseException exception) {
        return GcloudApInterfaceLogUtil.convertToLogForUI(logObject, objectId, objName, northboundObject, exception);
    }

    /**
     * Returns a list with exactly one panel that holds only the interfaces in the request body.
     * Example: the old panel has eth0 and the body has eth0 and eth1, so eth0 is marked Replace
     * and eth1 Merge, each carrying its own VLAN delta. Interfaces that exist only in the old
     * config are not listed at all.
     */
    public List<CloudInterfacePanel> getCloudInterfacePanels(CloudInterfaceConfigBox body, DataObject oldConfig) {
        List<CloudApInterface> changeIfList = new ArrayList<>();
        String panelName = body.getPanelName();
        Map<String, CloudInterfacePanel> panelMap = CloudApInterfaceUtil.parsePanel4CloudApIf(oldConfig);
        // Old interfaces of the requested panel, keyed by name; the submitted interfaces are
        // matched against these keys.
        Map<String, CloudApInterfaceBuilder> oldIfMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(panelMap.get(panelName));
        List<CloudApInterfaceBuilder> newConfigList = body.convertToIfBusinessList();
        for (CloudApInterfaceBuilder ifConfig: newConfigList) {
            if (oldIfMap.containsKey(ifConfig.getName())) {
                ifConfig.setOperation(OperationBase.Replace);
            } else {
                ifConfig.setOperation(OperationBase.Merge);
            }
            // The VLAN delta is read from the builder's own VLAN fields after its operation is
            // chosen and is stored back on the same builder before build().
            List<ProcessVlan> processVlans =  calVlan(ifConfig, oldIfMap);
            LOGGER.info("convertToChangeConfig processVlans {}", processVlans);
            ifConfig.setProcessVlan(processVlans);
            changeIfList.add(ifConfig.build());
        }

        // 设置 CloudInterfacePanel
        CloudInterfacePanelBuilder changePanelBuilder = new CloudInterfacePanelBuilder();
        // Key and panel name both come from the request, so the change addresses the same panel
        // entry as the stored config.
        changePanelBuilder.withKey(new CloudInterfacePanelKey(panelName));
        changePanelBuilder.setPanelName(panelName);
        changePanelBuilder.setCloudApInterface(changeIfList);

        List<CloudInterfacePanel> changePanelList = new ArrayList<>();
        changePanelList.add(changePanelBuilder.build());

        return changePanelList;
    }

    /**
     * Produces the VLANs to add, meaning new but not old, as Merge entries, followed by the VLANs
     * to drop, meaning old but not new, as Remove entries. Example: old bridge 10 with trunk 20
     * and 30, new bridge 10 with trunk 30 and 40, gives Merge 40 then Remove 20. For a name with
     * no old interface, getVlanIds receives null and returns null. A VLAN listed twice in the new
     * set and absent from the old yields two Merge entries.
     */
    private List<ProcessVlan> calVlan(CloudApInterfaceBuilder ifConfig, Map<String, CloudApInterfaceBuilder> oldIfMap) {
        LOGGER.info("calVlan ifConfig {}, oldIfMap {}", ifConfig, oldIfMap);
        CloudApInterfaceBuilder cloudApInterfaceBuilder = oldIfMap.get(ifConfig.getName());
        List<Integer> oldVlanIds = getVlanIds(cloudApInterfaceBuilder);
        List<Integer> deployVlanIds = getVlanIds(ifConfig);
        LOGGER.info("calVlan oldVlanId {}, deployVlanId {}", oldVlanIds, deployVlanIds);
        List<ProcessVlan> processVlanList = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(deployVlanIds)) {
            for (Integer deployVlanId : deployVlanIds) {
                if (!findMatchedVlan(deployVlanId, oldVlanIds)) {
                    ProcessVlanBuilder addVlanBuilder = new ProcessVlanBuilder();
                    addVlanBuilder.setProcessVlanId(deployVlanId);
                    addVlanBuilder.setProcessVlanOperation(OperationBase.Merge);
                    processVlanList.add(addVlanBuilder.build());
                }
            }
        }
        // Removals are appended after all additions, so the list always lists adds first, then
        // removes.
        if (!CollectionUtil.isCollectionEmpty(oldVlanIds)) {
            for (Integer oldVlanId : oldVlanIds) {
                if (!findMatchedVlan(oldVlanId, deployVlanIds)) {
                    ProcessVlanBuilder deleteVlanBuilder = new ProcessVlanBuilder();
                    deleteVlanBuilder.setProcessVlanId(oldVlanId);
                    deleteVlanBuilder.setProcessVlanOperation(OperationBase.Remove);
                    processVlanList.add(deleteVlanBuilder.build());
                }
            }
        }
        LOGGER.info("calVlan processVlanList {}", processVlanList);
        return processVlanList;
    }

    /**
     * Linear scan comparing with equals, so Integer IDs match by value rather than by reference;
     * an empty list matches nothing.
     */
    private boolean findMatchedVlan(Integer vlanId, List<Integer> vlanIds) {
        LOGGER.debug("[GcloudApInterfaceHandler] findMatchedVlan.");
        if (CollectionUtil.isCollectionEmpty(vlanIds)) {
            return false;
        }

        for (Integer id : vlanIds) {
            if (id.equals(vlanId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens bridge VLAN, then switch VLAN, then each trunk VLAN into one list, skipping null
     * fields. It returns null rather than an empty list when no interface is given, which is what
     * calVlan passes for an interface absent from the old config.
     */
    private List<Integer> getVlanIds(CloudApInterfaceBuilder ifConfig) {
        LOGGER.debug("[GcloudApInterfaceHandler] getVlanIds.");
        if (ifConfig == null) {
            return null;
        }
        List<Integer> vlanIds = new ArrayList<>();
        if (ifConfig.getBridgeVlanId() != null) {
            vlanIds.add(ifConfig.getBridgeVlanId());
        }
        if (ifConfig.getSwVlanId() != null) {
            vlanIds.add(ifConfig.getSwVlanId());
        }

        addTrunkVlan(ifConfig, vlanIds);

        return vlanIds;
    }

    /**
     * Splits the trunk VLAN field into single IDs with InterfaceUtil.getTrunkVlanStrList. Any
     * entry that is not a number makes Integer.parseInt throw NumberFormatException, which aborts
     * the whole change computation.
     */
    private void addTrunkVlan(CloudApInterfaceBuilder ifConfig, List<Integer> vlanIds) {
        if (ifConfig.getTrunkVlan() != null) {
            List<String> trunkVlanIds = InterfaceUtil.getTrunkVlanStrList(ifConfig.getTrunkVlan());
            if (!CollectionUtil.isCollectionEmpty(trunkVlanIds)) {
                for (String trunkVlanId : trunkVlanIds) {
                    vlanIds.add(Integer.parseInt(trunkVlanId));
                }
            }
        }
    }

    /**
     * Reads the device-level cloud AP interface template through the Spring-managed template
     * service. The first template's content is taken as the device config, which stays null when
     * the call fails or returns no templates. The device model then selects the panel name that
     * picks both the panel capability and the group panel config for the view box.
     */
    public CloudApDeviceIfInfo getDeviceInfo(Map<String, CloudInterfacePanel> panelConfigMap, DeviceEntity device, ConfigObject configObject,
                                             Map<String, PanelInfo> supportIfpanelMap) {
        LOGGER.debug("[GcloudApInterfaceHandler] getDeviceInfo.");
        org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces configData = null;
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        CommonResult<ConfigTemplate> result = businessConfigTemplateService
                .getConfigTemplate(device.getId(), "device", EPolicyIdentify.CLOUD_AP_INTERFACE.getValue(),
                        configObject.getTenantId());

        if (null != result && result.isSuccess()) {
            if (!CollectionUtil.isCollectionEmpty(result.getPostCall())) {
                ConfigTemplate configTemplate = result.getPostCall().get(0);
                // The cast requires the template content to be a CloudApInterfaces object; any
                // other content type raises ClassCastException.
                configData = (org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.cloudapif.rev170406.CloudApInterfaces) configTemplate
                    .getConfigContent();
            }
        } else {
            LOGGER.warn("Fail to getConfigTemplateByConfigTemplateId, something wrong!ESN:{}", device.getEsn());
        }

        LOGGER.info("device model:{}",device.getModel());
        Map<String, List<String>> panel2DeviceTypesMap = new HashMap<>();
        Map<String, String> deviceTypeToPanelMap = new HashMap<>();
        // Fills both maps in place; only the device-type-to-panel direction is read here, and a
        // model missing from it gives a null panel name.
        InterfaceUtil.updatePanelAssignfromDb(CLOUDAP, panel2DeviceTypesMap, deviceTypeToPanelMap);

        String devicePanelName = deviceTypeToPanelMap.get(device.getModel());
        LOGGER.info("device panelName:{}",devicePanelName);

        PanelInfo panelInfo = supportIfpanelMap.get(devicePanelName);
        LOGGER.info("panelInfo:{}",panelInfo);

        CloudApDeviceIfInfo deviceIfInfo = new CloudApDeviceIfInfo();
        deviceIfInfo.setDeviceEsn(device.getEsn());
        deviceIfInfo.setDeviceId(device.getId());
        deviceIfInfo.setDeviceName(device.getName());
        CloudInterfacePanel arInterfacePanel = panelConfigMap.get(devicePanelName);

        // Group-level interface settings for the device's panel, passed into the view box
        // alongside the device's own config data.
        Map<String, CloudApInterfaceBuilder> groupIfConfigMap = CloudApInterfaceUtil.parseBusiness4CloudApIf(arInterfacePanel);
        CloudInterfaceViewBox ifBox = new CloudInterfaceViewBox(configData, panelInfo, groupIfConfigMap, device);
        deviceIfInfo.setIfbox(ifBox);
        return deviceIfInfo;
    }

}
