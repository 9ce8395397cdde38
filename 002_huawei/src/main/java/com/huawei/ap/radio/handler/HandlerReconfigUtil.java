/*
 * Rebuilds the radio configuration of one AP device and pushes it, with the path chosen by the
 * device's AP type string. For a cloud AP, the device's own radio template is merged with its
 * site's group radio template. For a cloud central AP, one of two things happens. With no linked
 * distributed APs, the group radio config goes straight to the device. Otherwise one radio list is
 * built from the linked distributed APs' templates, with interface names rewritten per ESN.
 * Distributed APs are skipped. After building, the handler gets a ConfigObject, config state is
 * updated, config is pushed through the shared BusinessConfigService, and the template is saved
 * with the new content.
 */
package com.huawei.ap.radio.handler;

import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.model.ConfigFeatureItemStateModel;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HandlerReconfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HandlerReconfigUtil.class);

    /**
     * Fetched from Spring once, when the class is initialised, so every call on the singleton
     * shares this one service.
     */
    private static final BusinessConfigService BUSINESS_CONFIG_SERVICE = SpringBeanFactory.getBean(BusinessConfigService.class);

    /**
     * Created eagerly; the private constructor below keeps this the only instance.
     */
    private static final HandlerReconfigUtil INSTANCE = new HandlerReconfigUtil();

    private HandlerReconfigUtil() {

    }

    /**
     * get the singleton instance
     * @return HandlerReconfigUtil
     */
    public static HandlerReconfigUtil getInstance() {
        return INSTANCE;
    }

    /**
     * reconfig
     * @param deviceId String
     * @param devConfig ConfigTemplate
     * @param radioHandler AbstractConfigHandler
    * */
    public void reconfig(String deviceId, ConfigTemplate devConfig, AbstractConfigHandler<?> radioHandler) {
        // Only ValidatorException and BaseException are caught, and they are only logged, so
        // callers get no signal that reconfiguration failed; other runtime exceptions still
        // propagate.
        try {
            LOGGER.info("Radio synconfig device id {}", deviceId);

            // Only the first returned device is used; an empty or missing list ends the call with
            // no state change and nothing pushed.
            List<DeviceEntity> allDevices = radioHandler.getDevicesInConfigObject(Collections.singleton(deviceId));
            if (CollectionUtil.isCollectionEmpty(allDevices)) {
                return;
            }
            DeviceEntity deviceEntity = allDevices.get(0);

            List<RadiosBussinessBuilder> content = new ArrayList<>();

            RadiosBussinessBuilder radiosBuilder = null;
            String objectId = null;

            // AP types are matched as exact strings. A type matching none of the three branches
            // leaves objectId and radiosBuilder null. Only setRadioConfigObject then runs, with a
            // null object id, and nothing is pushed or saved.
            if (StringUtil.equal(deviceEntity.getApType(), "cloud AP")) {
                // A cloud AP is tracked under the template's own object id rather than the device
                // id.
                objectId = devConfig.getObjectId();
                radiosBuilder = reconfigCloudAP(devConfig, deviceEntity, content, radioHandler);
            } else {
                if (StringUtil.equal(deviceEntity.getApType(), "distributed AP")) {
                    LOGGER.warn("distributed AP will not be configed.");
                    return;
                } else if (StringUtil.equal(deviceEntity.getApType(), "cloud central AP")) {
                    List<String> esnList = new ArrayList<>();
                    esnList.add(deviceEntity.getEsn());
                    // The map's keys are distributed APs and its values their central AP, looked
                    // up by this central AP's ESN alone.
                    Map<DeviceEntity, DeviceEntity> distriApToCenterAp = DistriCenterApUtil
                            .getDistriToCenterByCenterEsnsFromYaml(esnList);

                    // Only a null map takes this path. An empty map goes to the linked path and
                    // produces a radio list with no entries.
                    if (null == distriApToCenterAp) {
                        LOGGER.info("distriApToCenterAp are null.");

                        // Here the object id is the device group id, used as the lookup key for
                        // the group radio template. The method returns before setRadioConfigObject
                        // and the template save below.
                        objectId = deviceEntity.getDeviceGroupId();
                        updateCenterAPConfigStateWithoutLink(deviceEntity, objectId, radioHandler);
                        return;
                    } else {
                        objectId = deviceId;
                        String diviceGroupId = deviceEntity.getDeviceGroupId();
                        radiosBuilder = updateCenterAPConfigStateWithLink(allDevices, content, distriApToCenterAp,
                                diviceGroupId, radioHandler);
                    }
                }
            }
            // The handler's config object is set before any state update, and also for a cloud AP
            // whose merged content ended up empty.
            setRadioConfigObject(devConfig, allDevices, objectId, radioHandler);

            // update config state, push config and save the template
            if (null != radiosBuilder && !CollectionUtil.isCollectionEmpty(content)) {
                updateApRadioConfigState(devConfig, allDevices, content, objectId, radioHandler);
                devConfig.setConfigContent(radiosBuilder.build());
                AbstractConfigHandler.getConfigTemplateService().saveConfigTemplate(devConfig);
            }
        } catch (ValidatorException e) {
            LOGGER.error("validatorException", e);
        } catch (BaseException e) {
            LOGGER.error("baseException", e);
        }
    }

    /**
     * Each builder in content gets its own message id, keyed by objectId. The callers in this
     * class add at most one builder, so this usually runs once. Config state is recorded under the
     * RadiosBussiness class name before synconfig sends the same built radios with the template's
     * policy identifier.
     */
    private void updateApRadioConfigState(ConfigTemplate devConfig,
            List<DeviceEntity> allDevices,
            List<RadiosBussinessBuilder> content, 
            String objectId,
            AbstractConfigHandler<?> radioHandler)
                    throws BaseException {
        for (RadiosBussinessBuilder radiosBussinessBuilder : content) {
            Map<String, String> messageIdMap = new HashMap<>();
            // Message ids take the form "DEVICECONFIG_" followed by a fresh UUID, so repeated
            // pushes never share an id.
            String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
            messageIdMap.put(objectId, messageId);

            Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
            //get configitem
            Set<ConfigFeatureItemStateModel> tmpState = new HashSet<>(
                    radioHandler.getConfigItemList(radiosBussinessBuilder.build()));
            configStateMap.put(RadiosBussiness.class.getName(), tmpState);
            BUSINESS_CONFIG_SERVICE.updateConfigState(RadiosBussiness.class.getName(), messageIdMap, allDevices,
                    configStateMap);
            BUSINESS_CONFIG_SERVICE.synconfig(messageIdMap, allDevices,
                    devConfig.getPolicyIdentify(), radiosBussinessBuilder.build(), null);
        }
    }

    private void setRadioConfigObject(ConfigTemplate devConfig, 
            List<DeviceEntity> allDevices,
            String objectId,
            AbstractConfigHandler<?> handler) throws ValidatorException {
        // The object type is parsed from the template's type string, while tenant and policy are
        // copied from the template and the device list covers every looked-up device.
        EConfigObjectType objectType = EConfigObjectType.paserFromString(devConfig.getObjectType());
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(objectId);
        configObject.setObjectType(objectType);
        configObject.setTenantId(devConfig.getTenantId());
        configObject.setPolicyIdentifier(devConfig.getPolicyIdentify());
        configObject.setDeviceEntityList(allDevices);
        
        handler.setConfigObject(configObject);
    }

    /**
     * reconfig CloudAP
     * @param devConfig ConfigTemplate
     * @param deviceEntity DeviceEntity
     * @param content content
     * @param handler AbstractConfigHandler
     * @return RadiosBussinessBuilder
     * @throws BaseException e
    * */
    private RadiosBussinessBuilder reconfigCloudAP(ConfigTemplate devConfig, DeviceEntity deviceEntity,
            List<RadiosBussinessBuilder> content, AbstractConfigHandler<?> handler)
            throws BaseException {
        // Returns null when the device template has no content; reconfig then skips the push.
        RadiosBussinessBuilder radiosBuilder = null;
        if (devConfig.getConfigContent() != null) {
            radiosBuilder = new RadiosBussinessBuilder((RadiosBussiness) devConfig.getConfigContent());

            // The group radio template is read for the device's group with the "groupradio"
            // policy; the returned template itself is assumed non-null.
            ConfigTemplate grpTemplate = handler.getConfigTemplate(deviceEntity.getDeviceGroupId(),
                    EConfigObjectType.DEVICE_GROUP, EPolicyIdentify.getPolicyIdentifyValue("groupradio"),
                    deviceEntity.getTenantId());
            if (null != grpTemplate.getConfigContent()) {
                GroupradiosBussinessBuilder grpRadioBuilder = new GroupradiosBussinessBuilder(
                        (GroupradiosBussiness) grpTemplate.getConfigContent());
                // The device radios are passed through ApRadioUtil together with the group radios.
                // The builder is added to content only in this branch.
                radiosBuilder = ApRadioUtil.convertGroupRadioToDeviceRadio(radiosBuilder.build(),
                        grpRadioBuilder.build());
                content.add(radiosBuilder);
            } else {
                // In this case the unconverted device builder is still returned but not added to
                // content, so nothing is pushed.
                LOGGER.error("Get ApRadio group config is null, siteId:{}", deviceEntity.getDeviceGroupId());
            }
        }
        return radiosBuilder;
    }

    /**
     * updateCenterAPConfigStateWithoutLink
     * @param deviceEntity DeviceEntity
     * @param objectId objectId
     * @param handler AbstractConfigHandler
     * @throws BaseException e
    * */
    public void updateCenterAPConfigStateWithoutLink(DeviceEntity deviceEntity, String objectId, 
            AbstractConfigHandler<?> handler) throws BaseException {
        // The config object targets the device itself, with DEVICE type and the "radio" policy,
        // even though the template read below belongs to the group.
        ConfigObject configObject = new ConfigObject();
        configObject.setObjectId(deviceEntity.getId());
        configObject.setObjectType(EConfigObjectType.DEVICE);
        configObject.setTenantId(deviceEntity.getTenantId());
        configObject.setPolicyIdentifier(EPolicyIdentify.getPolicyIdentifyValue("radio"));
        configObject.setDeviceEntityList(Collections.singletonList(deviceEntity));
        handler.setConfigObject(configObject);

        ConfigTemplate centralTemplate = handler.getConfigTemplate(objectId, EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.getPolicyIdentifyValue("groupradio"), deviceEntity.getTenantId());
        // No device radios are passed, so the pushed config comes only from the group radio
        // template of objectId.
        RadiosBussinessBuilder radiosBussinessBuilder = ApRadioUtil.convertGroupRadioToDeviceRadio(null,
                (GroupradiosBussiness) centralTemplate.getConfigContent());

        // update config state and push config
        HashSet<ConfigFeatureItemStateModel> tmpState = new HashSet<>(
                handler.getConfigItemList(radiosBussinessBuilder.build()));
        Map<String, Set<ConfigFeatureItemStateModel>> configStateMap = new HashMap<>();
        configStateMap.put(RadiosBussiness.class.getName(), tmpState);
        Map<String, String> messageIdMap = new HashMap<>();
        // The message id is keyed by the device id here, unlike updateApRadioConfigState, which
        // keys it by objectId.
        String messageId = "DEVICECONFIG_" + UUIDUtil.generateUuid();
        messageIdMap.put(deviceEntity.getId(), messageId);
        // State is updated before synconfig, matching the order used in updateApRadioConfigState.
        BUSINESS_CONFIG_SERVICE.updateConfigState(RadiosBussiness.class.getName(), messageIdMap,
                Collections.singletonList(deviceEntity), configStateMap);

        BUSINESS_CONFIG_SERVICE.synconfig(messageIdMap, Collections.singletonList(deviceEntity),
                EPolicyIdentify.getPolicyIdentifyValue("radio"), radiosBussinessBuilder.build(),
                null);
    }

    /**
     * updateCenterAPConfigStateWithLink
     * @param allDevices List<DeviceEntity>
     * @param content List<RadiosBussinessBuilder>
     * @param distriApToCenterAp distriApToCenterAp
     * @param diviceGroupId diviceGroupId
     * @param handler AbstractConfigHandler
     * @return RadiosBussinessBuilder
     * @throws BaseException e
    * */
    static RadiosBussinessBuilder updateCenterAPConfigStateWithLink(List<DeviceEntity> allDevices,
            List<RadiosBussinessBuilder> content, Map<DeviceEntity, DeviceEntity> distriApToCenterAp, 
            String diviceGroupId, AbstractConfigHandler<?> handler) throws BaseException {
        // Distributed APs are indexed by id so each fetched template, which carries only an object
        // id, can be mapped back to its device for the ESN.
        Map<String, DeviceEntity> distriDeviceIds = new HashMap<>();
        for (DeviceEntity device : distriApToCenterAp.keySet()) {
            distriDeviceIds.put(device.getId(), device);
        }

        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory
                .getBean(BusinessConfigTemplateService.class);
        // Radio templates for all linked distributed APs are fetched in one call with the "radio"
        // policy.
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplates(
                new ArrayList<String>(distriDeviceIds.keySet()), EPolicyIdentify.getPolicyIdentifyValue("radio"));
        // read group template
        ConfigTemplate centralTemplate = handler.getConfigTemplate(diviceGroupId,
                EConfigObjectType.DEVICE_GROUP, EPolicyIdentify.getPolicyIdentifyValue("groupradio"),
                allDevices.get(0).getTenantId());
        RadiosBussinessBuilder radiosBussinessBuilder = ApRadioUtil.convertGroupRadioToDeviceRadio(null,
                (GroupradiosBussiness) centralTemplate.getConfigContent());

        List<Radio> radios = new ArrayList<>();

        // This copy of the group-derived config is kept, but its radio list is replaced below by
        // the distributed APs' radios.
        RadiosBussinessBuilder radiosBuilder = new RadiosBussinessBuilder(radiosBussinessBuilder.build());

        // A null result is treated as no templates, so the radio list ends up empty rather than
        // failing.
        if (null == configTemplateList) {
            configTemplateList = new ArrayList<>();
        }

        for (ConfigTemplate configTemplate : configTemplateList) {
            LOGGER.info("Radio synconfig objectId {}", configTemplate.getObjectId());
            RadiosBussinessBuilder distriApRadiosBuilder = new RadiosBussinessBuilder(
                    (RadiosBussiness) configTemplate.getConfigContent());
            for (Radio radio : distriApRadiosBuilder.getRadio()) {
                RadioBuilder radioBuilder = new RadioBuilder(radio);

                // Each radio keeps its other settings but gets an interface name that embeds the
                // owning distributed AP's ESN.
                radioBuilder.setInterfaceName(getDistriInterfaceName(distriDeviceIds.get(configTemplate.getObjectId()),
                        radio));
                radios.add(radioBuilder.build());
            }
        }

        // The list holds radios from every distributed AP in template order. The single builder is
        // added to content, so reconfig always has something to push on this path.
        radiosBuilder.setRadio(radios);
        content.add(radiosBuilder);
        return radiosBuilder;
    }

    /**
     * Builds "wlan-radioSN" followed by the ESN. For ESN "ABC" and interface "0/0/1" the result is
     * "wlan-radioSNABC/0/1". Any interface other than "0/0/0" or "0/0/1" gets no suffix, giving
     * just "wlan-radioSNABC".
     */
    private static String getDistriInterfaceName(DeviceEntity distriAp, Radio radio) {
        StringBuilder strBuilder = new StringBuilder("wlan-radio").append("SN").append(distriAp.getEsn());
        if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
            strBuilder.append("/0/0");
        } else if (StringUtil.equal("0/0/1", radio.getInterfaceName())) {
            strBuilder.append("/0/1");
        }
        return strBuilder.toString();
    }
}
