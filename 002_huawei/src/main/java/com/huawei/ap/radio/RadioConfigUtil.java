/*
 * Builds and sends wireless radio configuration for access points, including the split case where
 * distributed APs get their radios through a center AP. A center AP's radio payload is made by
 * converting its device group's "groupradio" template into device form. Each distributed AP's own
 * "radio" template radios are then renamed with getDistriInterfaceName and placed under that
 * center AP. radioConfig handles ordinary sends: it maps each device to a builder, folds
 * distributed-AP entries into their center APs, and drops them. radioReconfig rebuilds the payload
 * to send again after a failed delivery.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.handler.HandlerReconfigUtil;
import com.huawei.ap.radio.util.ApRadioInnerCommonUtil;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.groupradio.rev151012.GroupradiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds only static helpers and no state; every method builds fresh maps per call and passes them
 * to ApRadioUtil.configRadio or returns a built RadiosBussiness.
 */
final class RadioConfigUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(RadioConfigUtil.class);

    private RadioConfigUtil() {

    }

    /**
     * Configuration delivery to the distribution.
     *
     * @param handler handler
     * @param distributedDeviceEntity distributedDeviceEntity
     * @throws BaseException BaseException
     */
    public static void distributedApConfig(AbstractConfigHandler<?> handler,
                                           DistributedDeviceEntity distributedDeviceEntity) throws BaseException {
        // The center AP is looked up through the distributed entity's NE id; if that lookup gives
        // null, checkRadioAllow rejects it and nothing is sent.
        DeviceEntity centerAp = CommonUtil.getDeviceEntity(distributedDeviceEntity.getNeId());
        if (!checkRadioAllow(centerAp)) {
            LOGGER.error("distributedApConfig break off!");
            return;
        }

        // Per-device "radio" templates are fetched for the single distributed device id, so the
        // outer loop below usually sees zero or one template.
        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(
                BusinessConfigTemplateService.class);
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplates(
                Collections.singletonList(distributedDeviceEntity.getDeviceId()),
                EPolicyIdentify.getPolicyIdentifyValue("radio"));
        // The center side uses the template of the group in the distributed entity's NE group id,
        // read as a GroupradiosBussiness; its converted content supplies every field except the
        // radio list.
        ConfigTemplate centralTemplate = handler.getConfigTemplate(distributedDeviceEntity.getNeDeviceGroupId(),
                EConfigObjectType.DEVICE_GROUP,
                EPolicyIdentify.getPolicyIdentifyValue("groupradio"),
                distributedDeviceEntity.getTenantId());
        // convert the group radio who extracted from center ap to device radio
        RadiosBussinessBuilder radiosBussinessBuilder = ApRadioUtil.convertGroupRadioToDeviceRadio(null,
                (GroupradiosBussiness) centralTemplate.getConfigContent());
        // Collects only the distributed AP's renamed radios; this list later replaces the radio
        // list of the converted group config in full.
        List<Radio> radios = new ArrayList<>();

        // The converted builder is built and copied, so setRadio below works on a separate builder
        // from the one ApRadioUtil returned.
        RadiosBussinessBuilder radiosBuilder = new RadiosBussinessBuilder(radiosBussinessBuilder.build());
        // Each template's radios are copied through RadioBuilder so only the interface name
        // changes. The other radio fields stay as they are in the distributed AP's template.
        for (ConfigTemplate configTemplate : configTemplateList) {
            RadiosBussinessBuilder distriApRadiosBuilder =
                    new RadiosBussinessBuilder((RadiosBussiness) configTemplate.getConfigContent());
            for (Radio radio : distriApRadiosBuilder.getRadio()) {
                RadioBuilder radioBuilder = new RadioBuilder(radio);
                // Renaming ties each radio to the distributed AP's ESN, so the center AP can tell
                // its own radios from those of the distributed APs.
                radioBuilder.setInterfaceName(getDistriInterfaceName(distributedDeviceEntity.getEsn(), radio));
                radios.add(radioBuilder.build());
            }
        }

        // The group-derived fields stay, but the radio list now holds only the distributed AP's
        // radios.
        radiosBuilder.setRadio(radios);
        // The payload is addressed to the center AP, not the distributed one, because the
        // distributed AP is configured through its center.
        configRadio(centerAp, radiosBuilder);
    }

    /**
     * Returns false when the device is missing or has no device group id, so that
     * distributedApConfig stops before any template lookup.
     */
    private static boolean checkRadioAllow(DeviceEntity centerAp) {
        if (null == centerAp) {
            return false;
        }
        // A center AP with no group id has no group template to convert, so sending cannot
        // proceed.
        if (StringUtil.isStringEmpty(centerAp.getDeviceGroupId())) {
            LOGGER.error("distributedDeviceEntity is not in site.");
            return false;
        }
        if (StringUtil.isStringEmpty(centerAp.getDeviceGroupId())) {
            LOGGER.error("centerAp is not in site.");
            return false;
        }
        return true;
    }

    /**
     * when distriAp issue, config wlan-radio' interface to centerAp.
     *
     * @param disEsn disEsn
     * @param radio radio
     * @return String
     */
    private static String getDistriInterfaceName(String disEsn, Radio radio) {
        // Example: ESN "E1" with interface "0/0/1" gives "wlan-radioSNE1/0/1". Any interface name
        // other than the two checked gets no suffix, giving just "wlan-radioSNE1".
        StringBuilder strBuilder = new StringBuilder("wlan-radio").append("SN").append(disEsn);
        // Only the two interface names "0/0/0" and "0/0/1" are mapped to suffixes; the comparison
        // is on the exact string.
        if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
            strBuilder.append("/0/0");
        } else if (StringUtil.equal("0/0/1", radio.getInterfaceName())) {
            strBuilder.append("/0/1");
        }
        return strBuilder.toString();
    }

    /**
     * Configuration delivery
     *
     * @param cenAp             cenAp
     * @param radiosBuilder     radiosBuilder
     * @throws BaseException BaseException
     */
    private static void configRadio(DeviceEntity cenAp,
                                    RadiosBussinessBuilder radiosBuilder) throws BaseException {
        // A fresh message id, "DEVICECONFIG_" plus a new UUID, is keyed by the center AP's id,
        // which is the only device in this send.
        Map<String, String> messageIdMap = new HashMap<>();
        messageIdMap.put(cenAp.getId(), "DEVICECONFIG_" + UUIDUtil.generateUuid());
        Map<DeviceEntity, RadiosBussinessBuilder> apToRadio = new HashMap<>();
        apToRadio.put(cenAp, radiosBuilder);

        // Sends a one-entry map under the "radio" policy, the same path radioConfig uses for many
        // devices.
        ApRadioUtil.configRadio(apToRadio, EPolicyIdentify.getPolicyIdentifyValue("radio"),
                messageIdMap);
    }

    /**
     * Send configuration
     *
     * @param deviceIdList deviceIdList
     * @param policyIdentify policyId
     * @param messageIdMap messagId
     * @param changeConfig changeConfig
     * @throws BaseException BaseException
     */
    static void radioConfig(List<String> deviceIdList, String policyIdentify, Map<String, String> messageIdMap,
                            DataObject changeConfig) throws BaseException {
        LOGGER.info("radioConfig start.");
        // An empty or null id list returns at once, with no device lookup and no send.
        if (CollectionUtil.isCollectionEmpty(deviceIdList)) {
            LOGGER.info("No device will be configed");
            return;
        }
        // A failed call, a null result or an empty device list all end the method quietly, with
        // only an error logged.
        ServiceCommResult<List<DeviceEntity>> result = IDeviceApi.getInstance().getDeviceByIds(deviceIdList);
        if (null == result || !result.isSuccessful() || CollectionUtil.isCollectionEmpty(result.getData())) {
            LOGGER.error("No devices will be configed.");
            return;
        }
        List<DeviceEntity> allDevices = result.getData();
        // The type of the first device decides the branch for the whole list. A center AP receives
        // changeConfig directly and is the only device sent in that branch.
        if (StringUtil.equal("cloud central AP", allDevices.get(0).getApType())) {
            Map<DeviceEntity, RadiosBussinessBuilder> newConfig = new HashMap<>();
            newConfig.put(allDevices.get(0), new RadiosBussinessBuilder((RadiosBussiness) changeConfig));
            ApRadioUtil.configRadio(newConfig, policyIdentify, messageIdMap);
        } else {
            // from yaml find center ap
            Map<DeviceEntity, DeviceEntity> distriApToCenterAp =
                    DistriCenterApUtil.getDistriToCenterFromDeployDevicesFromYaml(allDevices);
            // A null mapping is only logged. The flow goes on, and parseCenterAndDistriAp then
            // finds no center AP for any distributed AP and drops those entries.
            if (null == distriApToCenterAp) {
                LOGGER.error("distriApToCenterAp are null.");
            }
            // Only the device whose id is first in deviceIdList receives changeConfig; center APs
            // in the list receive their group config instead.
            Map<DeviceEntity, RadiosBussinessBuilder> apToRadio = getApToRadio(allDevices, changeConfig,
                    deviceIdList.get(0));
            if (CollectionUtil.isMapEmpty(apToRadio)) {
                LOGGER.error("apToRadio are empty.");
                return;
            }
            // Must run before the send: it folds distributed-AP radios into their center AP's
            // builder and removes the distributed entries, so they are never sent on their own.
            parseCenterAndDistriAp(apToRadio, distriApToCenterAp);
            ApRadioUtil.configRadio(apToRadio, policyIdentify, messageIdMap);
        }
    }

    /**
     * get other ap and center ap by changedConfig to RadiosBussinessBuilder for distri
     *
     * @param allDevices allDevices
     * @param changeConfig changeConfig
     * @param deviceId deviceId
     * @return Map<DeviceEntity, RadiosBussinessBuilder>
     * @throws BaseException BaseException
     */
    private static Map<DeviceEntity, RadiosBussinessBuilder> getApToRadio(List<DeviceEntity> allDevices,
                                                                          DataObject changeConfig, String deviceId)
            throws BaseException {
        LOGGER.info("getApToRadio.");
        // Center APs are split from all other devices because their payload comes from the group
        // template, not from changeConfig.
        Map<String, DeviceEntity> otherApIdToDevice = new HashMap<>();
        Map<String, DeviceEntity> centerApIdToDevice = new HashMap<>();
        fetchDistriAndCenterIdToDevice(allDevices, otherApIdToDevice, centerApIdToDevice);

        // All devices are assumed to share the first device's tenant, which is used to look up the
        // group templates.
        String tenantId = allDevices.get(0).getTenantId();
        Map<DeviceEntity, RadiosBussinessBuilder> newConfig = new HashMap<>();
        // update other ap to newConfig
        updateOtherApToRadiosBussiness(newConfig, changeConfig, otherApIdToDevice, deviceId);

        // update centerAp to newConfig
        updateCenterApToRadiosBussiness(newConfig, centerApIdToDevice, tenantId);

        return newConfig;
    }

    /**
     * fetch distriApIdToDevice and centerApIdToDevice by allDevices
     *
     * @param devices devices
     * @param otherApIdToDevice otherApIdToDevice
     * @param centerApIdToDevice centerApIdToDevice
     */
    private static void fetchDistriAndCenterIdToDevice(List<DeviceEntity> devices,
                                                       Map<String, DeviceEntity> otherApIdToDevice,
                                                       Map<String, DeviceEntity> centerApIdToDevice) {
        LOGGER.info("fetchDistriAndCenterIdToDevice.");
        // An empty list leaves both output maps untouched; otherwise each device goes into exactly
        // one of the two maps, keyed by id.
        if (CollectionUtil.isCollectionEmpty(devices)) {
            return;
        }
        for (DeviceEntity eachDevice : devices) {
            // Any device that is not a center AP lands in the "other" map, whether or not it is a
            // distributed AP.
            if (DistriCenterApUtil.isCenterAp(eachDevice)) {
                centerApIdToDevice.put(eachDevice.getId(), eachDevice);
            } else {
                otherApIdToDevice.put(eachDevice.getId(), eachDevice);
            }
        }
    }

    /**
     * put the changed config of the requested other ap into newConfig
     */
    private static void updateOtherApToRadiosBussiness(Map<DeviceEntity, RadiosBussinessBuilder> newConfig,
                                                       DataObject changeConfig, Map<String,
                                                       DeviceEntity> otherApIdToDevice,
                                                       String deviceId) {
        LOGGER.info("update other AP to RadiosBussiness.");
        if (CollectionUtil.isMapEmpty(otherApIdToDevice)) {
            return;
        }
        // The keys are copied to a list before the loop; since map keys are unique ids, at most
        // one device can match deviceId.
        List<String> distriApIds = new ArrayList<>(otherApIdToDevice.keySet());
        RadiosBussinessBuilder radiosBuilder;
        // A null changeConfig still yields an entry, with an empty builder, so the matched device
        // stays in the send map.
        if (null == changeConfig) {
            LOGGER.info("configContent is null, new builder");
            radiosBuilder = new RadiosBussinessBuilder();
        } else {
            radiosBuilder = new RadiosBussinessBuilder((RadiosBussiness) changeConfig);
        }

        // When deviceId matches no non-center device, newConfig stays without any non-center
        // entry.
        for (String distriId : distriApIds) {
            if (StringUtil.equal(deviceId, distriId)) {
                newConfig.put(otherApIdToDevice.get(distriId), radiosBuilder);
            }
        }
    }

    /**
     * update centerApIdToDevice to newConfig
     *
     * @throws BaseException BaseException
     */
    private static void updateCenterApToRadiosBussiness(Map<DeviceEntity, RadiosBussinessBuilder> newConfig,
                                                        Map<String, DeviceEntity> centerApIdToDevice, String tenantId)
            throws BaseException {
        LOGGER.info("updateCenterApToRadiosBussiness start.");
        if (CollectionUtil.isMapEmpty(centerApIdToDevice)) {
            return;
        }

        // Center APs are grouped by device group so that one template lookup and conversion per
        // group serves all its center APs.
        Map<String, Set<DeviceEntity>> deviceGrpIdToDevices = getDeviceGrpIdToDevice(centerApIdToDevice);
        List<String> deviceGrpIds = new ArrayList<>(deviceGrpIdToDevices.keySet());
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("groupradio");
        BusinessConfigTemplateService configService = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Templates are fetched per group id under the "groupradio" policy and the shared tenant
        // id.
        List<ConfigTemplate> configTemplates = configService.getTemplates(deviceGrpIds, tenantId, policyIdentify);
        // Keyed by the template's object id, which is matched to the group ids below.
        // Collectors.toMap throws IllegalStateException if two templates share one object id.
        Map<String, ConfigTemplate> devGroupIdConfigTempMap =
            configTemplates.stream()
                .collect(Collectors.toMap(ConfigTemplate::getObjectId, configTemplate -> configTemplate));

        // group by deviceGrpIdToDevices to update newConfig
        for (Map.Entry<String, ConfigTemplate> entry : devGroupIdConfigTempMap.entrySet()) {
            // A template whose content is null gives an empty builder, so its center APs still get
            // an entry, with no radios.
            DataObject object = entry.getValue().getConfigContent();
            RadiosBussinessBuilder radiosBuilder;
            if (null == object) {
                radiosBuilder = new RadiosBussinessBuilder();
            } else {
                radiosBuilder = ApRadioUtil.convertGroupRadioToDeviceRadio(null, (GroupradiosBussiness) object);
            }
            // Groups without a template never appear here, so their center APs get no entry in
            // newConfig. Each center AP of one group gets its own copy of the builder.
            Set<DeviceEntity> devices = deviceGrpIdToDevices.get(entry.getKey());
            for (DeviceEntity device : devices) {
                // A separate copy matters because putDistriConfigToCenter later sets and extends
                // the radio list of each center AP's own builder.
                newConfig.put(device, new RadiosBussinessBuilder(radiosBuilder.build()));
            }
        }
    }

    /**
     * get map of deviceGrpId to devices by centerApIdToDevice
     *
     * @return Map<String, Set<DeviceEntity>>
     */
    private static Map<String, Set<DeviceEntity>> getDeviceGrpIdToDevice(Map<String, DeviceEntity> centerApIdToDevice) {
        LOGGER.info("getDeviceGrpIdToDevice.");
        // group devices by device group id
        Map<String, Set<DeviceEntity>> deviceGrpIdToDevices = new HashMap<>();
        // Only the values are used; centerApIdToDevice keys are ids already stored in each device.
        for (DeviceEntity device : centerApIdToDevice.values()) {
            String deviceGrpId = device.getDeviceGroupId();
            // computeIfAbsent creates the set on a group's first device, so devices of one group
            // share one set. A null group id becomes its own key, since HashMap allows it.
            Set<DeviceEntity> devices = deviceGrpIdToDevices.computeIfAbsent(deviceGrpId, key -> new HashSet<>());
            devices.add(device);
        }
        return deviceGrpIdToDevices;
    }

    /**
     * parse center ap and distri ap, put distri config into center ap
     */
    private static void parseCenterAndDistriAp(Map<DeviceEntity, RadiosBussinessBuilder> apToRadio,
                                               Map<DeviceEntity, DeviceEntity> distriApToCenterAp) {
        LOGGER.info("handle centerAP and DistriAP.");
        // Iterates over a copy of the keys, because entries are removed from apToRadio inside the
        // loop.
        Set<DeviceEntity> devices = new HashSet<>(apToRadio.keySet());
        // Declared outside the loop and only assigned when the mapping map is not null, so a null
        // map leaves it null for every device.
        DeviceEntity centerAp = null;
        for (DeviceEntity eachDevice : devices) {
            if (!DistriCenterApUtil.isDistriAp(eachDevice)) {
                continue;
            }
            // Distributed APs are looked up by entity in the mapping; a device that is absent from
            // it gives a null center AP.
            if (null != distriApToCenterAp) {
                centerAp = distriApToCenterAp.get(eachDevice);
            }
            // When the pairing check fails, the distributed AP's entry is removed and none of its
            // radios reach any center AP.
            if (!DistriCenterApUtil.isDistriAndCenterRightFromYaml(eachDevice, centerAp)) {
                apToRadio.remove(eachDevice);
                continue;
            }
            // put distri ap config into center ap
            putDistriConfigToCenter(eachDevice, centerAp, apToRadio);
            // remove distri ap from apToRadio, its config is delivered through the center ap
            apToRadio.remove(eachDevice);
        }
    }

    /**
     * put distri radio config into center ap
     */
    private static void putDistriConfigToCenter(DeviceEntity distriAp, DeviceEntity centerAp,
                                                Map<DeviceEntity, RadiosBussinessBuilder> apToRadio) {
        LOGGER.info("putDistriConfigToCenter.");
        // A null center AP means nothing is merged; the caller still removes the distributed AP's
        // entry afterwards.
        if (null == centerAp) {
            LOGGER.error("centerAp is null.");
            return;
        }
        RadiosBussinessBuilder distriRadioBuilder = apToRadio.get(distriAp);
        RadiosBussinessBuilder centerRadioBuilder = apToRadio.get(centerAp);
        // Both APs need an entry; for example, a center AP whose group had no template has no
        // builder, so the distributed radios are dropped.
        if (null == distriRadioBuilder || null == centerRadioBuilder) {
            LOGGER.warn("distriRadioBuilder or centerRadioBuilder is null. distriAp esn: {}, centerAp esn: {}",
                distriAp.getEsn(), centerAp.getEsn());
            return;
        }
        List<Radio> distriRadios = distriRadioBuilder.getRadio();
        // A distributed AP with no radios adds nothing, and the center builder is left untouched.
        if (CollectionUtil.isCollectionEmpty(distriRadios)) {
            LOGGER.info("distriRadios in distriAp are empty. esn: {}", distriAp.getEsn());
            return;
        }
        List<Radio> centerRadios = centerRadioBuilder.getRadio();
        // The center's list is copied, or started empty, so its original radio list is never
        // modified in place.
        if (null == centerRadios) {
            LOGGER.info("centerRadios is null.");
            centerRadios = new ArrayList<>();
        } else {
            centerRadios = new ArrayList<>(centerRadios);
        }
        // The copy is handed to the builder first and filled afterwards; the renamed distributed
        // radios are appended to that same list object.
        centerRadioBuilder.setRadio(centerRadios);
        // Example: a distributed AP with ESN "E1" and radios "0/0/0" and "0/0/1" adds
        // "wlan-radioSNE1/0/0" and "wlan-radioSNE1/0/1" after the center's own radios.
        for (Radio radio : distriRadios) {
            RadioBuilder radioBuilder = new RadioBuilder(radio);
            radioBuilder.setInterfaceName(getDistriInterfaceName(distriAp.getEsn(), radio));
            centerRadios.add(radioBuilder.build());
        }
    }

    /**
     * delivery failed reconfig
     *
     * @param result         deviceEntityServiceCommResult
     * @param deviceId       deviceId
     * @param tenantId       tenantId
     * @param policyIdentify policyIdentify
     * @return RadiosBussiness
     * @throws BaseException BaseException
     */
    static RadiosBussiness radioReconfig(ServiceCommResult<DeviceEntity> result, String deviceId, String tenantId,
                                         String policyIdentify) throws BaseException {
        // The AP type of the single device in the result decides which content is rebuilt. Any
        // type other than the two checked returns null.
        String neType = result.getData().getApType();
        // A plain cloud AP is sent again with the stored device config for this policy, but only
        // when that config has at least one radio.
        if (StringUtil.equal("cloud AP", neType)) {
            // get old config
            ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(deviceId,
                    EConfigObjectType.DEVICE, policyIdentify, tenantId);
            DataObject deviceConfig = configTemplate.getConfigContent();
            // The cast is unchecked at this point; a null content gives null here and falls
            // through to the warning and a null return.
            RadiosBussiness radiosBussiness = (RadiosBussiness) deviceConfig;
            // A copy is built through a new builder, so the caller gets its own RadiosBussiness
            // instance.
            if (null != radiosBussiness && !CollectionUtil.isCollectionEmpty(radiosBussiness.getRadio())) {
                RadiosBussinessBuilder radiosBussinessBuilder = new RadiosBussinessBuilder(radiosBussiness);
                return radiosBussinessBuilder.build();
            }
            LOGGER.warn("oldConfig is empty");
        } else if (StringUtil.equal("cloud central AP", neType)) {
            return centralApReconfig(result);
        }
        // null tells the caller there is nothing to send again: empty old config, failed central
        // rebuild, or an unmatched type.
        return null;
    }

    /**
     * reconfig of a center ap, the reconfig content is group config + distri ap config
     *
     * @param result result
     * @return radiosBussiness
     * @throws BaseException BaseException
     */
    private static RadiosBussiness centralApReconfig(ServiceCommResult<DeviceEntity> result) throws BaseException {
        // The center AP's ESN alone is used to find, from the deployment data, the distributed APs
        // linked to it.
        List<String> esnList = new ArrayList<>();
        esnList.add(result.getData().getEsn());
        Map<DeviceEntity, DeviceEntity> distriApToCenterAp =
                DistriCenterApUtil.getDistriToCenterByCenterEsnsFromYaml(esnList);
        // Without a mapping, the center AP's config state is updated through HandlerReconfigUtil
        // with a new RadioHandler, and nothing is rebuilt.
        if (null == distriApToCenterAp) {
            LOGGER.error("distriApToCenterAp are null.");
            HandlerReconfigUtil.getInstance().updateCenterAPConfigStateWithoutLink(result.getData(),
                    result.getData().getDeviceGroupId(), new RadioHandler());
            return null;
        }
        // The group template gives the base content; any content that is not group radio content,
        // including null, returns null.
        ConfigTemplate centralTemplate = ApRadioInnerCommonUtil.getConfigTemplateByGroupId(
                result.getData().getDeviceGroupId(), result.getData().getTenantId());
        DataObject deviceConfig = centralTemplate.getConfigContent();
        if (!(deviceConfig instanceof GroupradiosBussiness)) {
            return null;
        }
        // convert groupRadio content to radioDevice content
        RadiosBussinessBuilder radiosBussinessBuilder = ApRadioUtil.convertGroupRadioToDeviceRadio(null,
            (GroupradiosBussiness) deviceConfig);
        // Distributed APs are indexed by id so that each template's object id can be mapped back
        // to a device for its ESN.
        Map<String, DeviceEntity> distriDeviceIds = new HashMap<>();
        for (DeviceEntity device : distriApToCenterAp.keySet()) {
            distriDeviceIds.put(device.getId(), device);
        }

        BusinessConfigTemplateService businessConfigTemplateService = SpringBeanFactory.getBean(
            BusinessConfigTemplateService.class);
        // Fetches every linked distributed AP's "radio" template in one call; templates that carry
        // a null radio list are skipped below.
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplates(
            new ArrayList<>(distriDeviceIds.keySet()),
            EPolicyIdentify.getPolicyIdentifyValue("radio"));
        List<Radio> radios = new ArrayList<>();
        for (ConfigTemplate configTemplate : configTemplateList) {
            RadiosBussinessBuilder radiosBuilder =
                new RadiosBussinessBuilder((RadiosBussiness) configTemplate.getConfigContent());
            if (null == radiosBuilder.getRadio()) {
                continue;
            }
            for (Radio radio : radiosBuilder.getRadio()) {
                RadioBuilder radioBuilder = new RadioBuilder(radio);
                // Assumes each template's object id is a key in distriDeviceIds; the ESN found
                // there decides the renamed interface.
                radioBuilder.setInterfaceName(
                    getDistriInterfaceName(distriDeviceIds.get(configTemplate.getObjectId()).getEsn(), radio));
                Radio buildRadio = radioBuilder.build();
                LOGGER.info("radioBuilder: {}", CommonEncodeForLog.commonEncodeForLog(buildRadio));
                radios.add(buildRadio);
            }
        }
        // As in distributedApConfig, the converted group content keeps its other fields, but its
        // radio list is replaced by only the distributed APs' renamed radios.
        radiosBussinessBuilder.setRadio(radios);
        return radiosBussinessBuilder.build();

    }
}
