/*
 * Builds default AR radio data-plane settings, pushes per-device radio configuration, and reads
 * stored radio templates back into ArSingleRadioConfig objects. buildRadioDefaultConfig makes at
 * most one 2.4G and one 5G radio. The 5G radio's channel comes from the country's indoor 20 MHz
 * channel list, via get5GDefaultChannel and getChannelByBandWidth. configRadio turns each device's
 * ArSingleRadioBusinessBuilder into JSON and submits it through ConfigDeployUtil, throwing once
 * after every device has been tried. fetchRadioConfig loads the "singlearradio" templates for a
 * device list and maps each one through getRadioConfigByDevice and buildRadioConfig, which is the
 * reverse of the default build.
 */
package com.huawei.ar.arradio.util;

import com.huawei.ar.arradio.model.ArRadioConfig;
import com.huawei.ar.singlearradio.model.ArDeviceRadioEntity;
import com.huawei.ar.singlearradio.model.ArSingleRadioConfig;
import com.huawei.campus.acm.cbbs.util.CommonEncodeForLog;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.DeviceConfigException;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadioBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ar数据面配置构造类
 *
 */
public final class ArRadioConfigUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ArRadioConfigUtil.class);

    /**
     * Holds only static helpers, so the private constructor blocks instances.
     */
    private ArRadioConfigUtil() {
    }

    /**
     * build 默认的ar 射频配置
     *
     * @param arSingleRadioConfig 数据面的配置
     * @param config 国家码
     * @return list
     * @throws BaseException 异常
     */
    public static List<ArSingleRadio> buildRadioDefaultConfig(ArSingleRadioConfig arSingleRadioConfig,
                                                              ArRadioConfig config) throws BaseException {
        // Stays empty when arSingleRadioConfig is null, so callers get an empty list rather than
        // null.
        List<ArSingleRadio> radioList = new ArrayList<>();

        if (null != arSingleRadioConfig) {
            // The 2.4G radio is added before the 5G one, so when both are enabled the list order
            // is 2.4G then 5G.
            if (arSingleRadioConfig.getRadio2dot4Enabled()) {
                ArSingleRadioBuilder radio2dot4 = build2Dot4GRadioConfig();
                radioList.add(radio2dot4.build());
            }
            // config is dereferenced whenever arSingleRadioConfig is non-null, even if 5G is
            // disabled, so it must not be null in that case.
            String newCountryCode = config.getCountryCode();
            WlanCountryChannels wlanCountryChannels = ArRadioConfigData.getAppointCountryChannel(newCountryCode);
            // For example, an indoor 20 MHz list of "36,40,44" yields "36" here, and a country
            // without 5G yields "unsupport".
            String channels = get5GDefaultChannel(wlanCountryChannels);
            // The 5G radio is skipped when it is disabled or when the country reports "unsupport",
            // which the comparison matches in any letter case.
            if (arSingleRadioConfig.getRadio5Enabled() && !"unsupport".equalsIgnoreCase(channels)) {
                ArSingleRadioBuilder radio5 = build5GRadioConfig(channels);
                radioList.add(radio5.build());
            }
        }
        return radioList;
    }

    /**
     * Fixed 2.4G defaults: auto power and channel with auto-adjust, interface 0/0/0, 20 MHz width,
     * enabled, and a fresh UUID name on each call.
     */
    private static ArSingleRadioBuilder build2Dot4GRadioConfig() {
        ArSingleRadioBuilder radio = new ArSingleRadioBuilder();
        radio.setPower("auto");
        radio.setPowerAutoAdjust(true);
        radio.setChannel("auto");
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setInterfaceName("0/0/0");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        return radio;
    }

    private static ArSingleRadioBuilder build5GRadioConfig(String channels) {
        ArSingleRadioBuilder radio = new ArSingleRadioBuilder();
        radio.setPower("auto");
        radio.setPowerAutoAdjust(true);
        // channels is normally the single value from get5GDefaultChannel, so element 0 is that
        // channel. For example "36" becomes channel "auto-36" on interface 0/0/1.
        List<String> channelList = new ArrayList<>(Arrays.asList(channels.split(",")));
        radio.setChannel("auto-" + channelList.get(0));
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setInterfaceName("0/0/1");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        return radio;
    }

    /**
     * 获取配置的第一个5G channel
     *
     * @param wlanCountryChannels WlanCountryChannels
     * @return String
     */
    private static String get5GDefaultChannel(WlanCountryChannels wlanCountryChannels) {
        String channel = "";
        // With no channel table, channel keeps its empty initial value, and the split below
        // returns it unchanged.
        if (null != wlanCountryChannels) {
            channel = getChannelByBandWidth("20mhz", wlanCountryChannels);
        }
        // Returns early so that the "unsupport" marker reaches the caller as-is.
        if ("unsupport".equalsIgnoreCase(channel)) {
            return "unsupport";
        }
        // Keeps only the first channel of a comma list, for example "149,153" becomes "149".
        List<String> channels = new ArrayList<>(Arrays.asList(channel.split(",")));
        return channels.get(0);
    }

    /**
     * Maps a bandwidth name to the matching indoor 5G channel list. A name outside the four
     * handled ones returns "unsupport". This class only passes "20mhz".
     */
    private static String getChannelByBandWidth(String channelBandwidth, WlanCountryChannels wlanCountryChannels) {
        String channelValue = "unsupport";
        if ("20mhz".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT20Indoor();
        } else if ("40mhz-minus".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40MinusIndoor();
        } else if ("40mhz-plus".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT40PlusIndoor();
        } else if ("80mhz".equals(channelBandwidth)) {
            channelValue = wlanCountryChannels.getChannel5HT80Indoor();
        }
        return channelValue;
    }

    /**
     * config ar wireless
     *
     * @param arToRadio 组装的下发配置参数
     * @param policyIdentify  策略标识
     * @param messageIdMap 消息标识
     * @param deviceIds deviceIds
     * @throws DeviceConfigException DeviceConfigException
     */
    public static void configRadio(Map<DeviceEntity, ArSingleRadioBusinessBuilder> arToRadio, String policyIdentify,
                                   Map<String, String> messageIdMap, List<String> deviceIds)
            throws DeviceConfigException {
        LOGGER.info("get NormalizedNodeJsonService.");
        // The service comes from the Spring context, and a missing bean aborts before any device
        // is touched.
        NormalizedNodeJsonService normalizedNodeJsonService =
                SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Fail to config, normalizedNodeJsonService is null");
            throw new DeviceConfigException(
                    "core.process.com.huawei.campus.deviceconfig.service.not.initial.0302010001");
        }
        // failNum counts rejected submissions. deviceNum indexes deviceIds in step with the map's
        // iteration.
        int failNum = 0;
        int deviceNum = 0;
        for (Map.Entry<DeviceEntity, ArSingleRadioBusinessBuilder> deviceEntity : arToRadio.entrySet()) {
            DeviceEntity device = deviceEntity.getKey();
            // Each builder is built fresh and converted to JSON under the same policy identifier
            // that is set on the ConfigInput.
            DataObject deployConfig = deviceEntity.getValue().build();
            String jsonStr = normalizedNodeJsonService.convertTo(policyIdentify, deployConfig);
            ConfigInput input = new ConfigInput();
            input.setConfig(jsonStr);
            input.setAdapterParams(null);
            input.setPolicyIdentifier(policyIdentify);
            input.setDeviceId(device.getId());
            // When messageIdMap is given, deviceIds must hold at least one entry per map entry, in
            // the map's iteration order. Otherwise the index goes out of range or pairs the wrong
            // message id.
            if (null != messageIdMap) {
                input.setMessageId(messageIdMap.get(deviceIds.get(deviceNum)));
                deviceNum++;
            }
            // A failed result is only counted, so the remaining devices are still submitted.
            ResultDto res = ConfigDeployUtil.asynEditConfig(input);
            if (!res.isSuccessful()) {
                failNum++;
            }
        }
        // One exception covers any number of failures, so callers cannot tell which devices
        // failed.
        if (0 != failNum) {
            throw new DeviceConfigException(
                    "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003");
        }
    }

    /**
     * 获取数据面配置
     *
     * @param deviceList         设备列表
     * @param deviceRadioEntities 数据面配置
     */
    public static void fetchRadioConfig(List<DeviceEntity> deviceList, List<ArDeviceRadioEntity> deviceRadioEntities) {
        // A null or empty device list leaves deviceRadioEntities unchanged.
        if (CollectionUtil.isCollectionEmpty(deviceList)) {
            LOGGER.info("get radio config: device list is empty.");
            return;
        }
        List<String> objectIds = new ArrayList<>();
        BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);

        // Template object ids are the device ids as strings, which is also how the lookup map
        // below is keyed.
        for (DeviceEntity device : deviceList) {
            objectIds.add(String.valueOf(device.getId()));
        }
        Map<String, DataObject> deviceIdToConfigContent = new HashMap<>();
        List<ConfigTemplate> configTemplateList = businessConfigTemplateService.getTemplates(objectIds,
                EPolicyIdentify.getPolicyIdentifyValue("singlearradio"));
        // Null templates are skipped. If two templates share an object id, the later one replaces
        // the earlier.
        if (!CollectionUtil.isCollectionEmpty(configTemplateList)) {
            for (ConfigTemplate temp : configTemplateList) {
                if (null != temp) {
                    DataObject dataObject = temp.getConfigContent();
                    deviceIdToConfigContent.put(temp.getObjectId(), dataObject);
                }
            }
        }
        // With no templates at all, nothing is added to deviceRadioEntities.
        if (CollectionUtil.isMapEmpty(deviceIdToConfigContent)) {
            LOGGER.error("failed to get device radio config.");
            return;
        }

        // Devices without a stored template are skipped, so the output can be shorter than
        // deviceList. Results are appended to the caller's list.
        for (DeviceEntity device : deviceList) {
            ArSingleRadioConfig radioConfig = getRadioConfigByDevice(device, deviceIdToConfigContent);
            if (null == radioConfig) {
                continue;
            }
            ArDeviceRadioEntity deviceRadio = new ArDeviceRadioEntity(radioConfig, device);
            deviceRadioEntities.add(deviceRadio);
        }

        LOGGER.info("get radio config ends, device radio config size:{}",
                CommonEncodeForLog.commonEncodeForLog(deviceRadioEntities.size()));
    }

    private static ArSingleRadioConfig getRadioConfigByDevice(DeviceEntity device,
                                                              Map<String, DataObject> map) {
        // Returns null for a missing device or an empty map, and fetchRadioConfig skips those
        // devices.
        if (CollectionUtil.isMapEmpty(map) || null == device) {
            return null;
        }
        DataObject dataObject = map.get(device.getId());
        if (null == dataObject) {
            return null;
        }
        // The template content must be an ArSingleRadioBusiness, or this cast throws
        // ClassCastException.
        ArSingleRadioBusiness radiosBussiness = (ArSingleRadioBusiness) dataObject;
        ArSingleRadioConfig radioConfig = new ArSingleRadioConfig();
        buildRadioConfig(radioConfig, radiosBussiness);
        return radioConfig;
    }

    /**
     * Fills both 2.4G and 5G fields from the radio list. If a band appears twice, the later entry
     * overwrites the earlier one.
     */
    private static void buildRadioConfig(ArSingleRadioConfig radioConfig, ArSingleRadioBusiness radiosBussiness) {
        List<ArSingleRadio> radios = radiosBussiness.getArSingleRadio();
        for (ArSingleRadio radio : radios) {
            // Interface 0/0/0 marks the 2.4G radio, matching build2Dot4GRadioConfig. Every other
            // interface is read as 5G.
            if (StringUtil.equal("0/0/0", radio.getInterfaceName())) {
                // When auto-adjust is on, "auto" is reported instead of the stored channel, so
                // "auto-36" written by build5GRadioConfig reads back as "auto" on 5G.
                if (radio.isChannelAutoAdjust()) {
                    radioConfig.setRadio2dot4Channel("auto");
                } else {
                    radioConfig.setRadio2dot4Channel(radio.getChannel());
                }
                radioConfig.setRadio2dot4Enabled(radio.isRadioEnable());
                if (radio.isPowerAutoAdjust()) {
                    radioConfig.setRadio2dot4Power("auto");
                } else {
                    radioConfig.setRadio2dot4Power(radio.getPower());
                }
            } else {
                // Bandwidth is read only for 5G, since the 2.4G config carries no bandwidth field.
                radioConfig.setRadio5Bandwidth(radio.getChannelBandwidth());
                if (radio.isChannelAutoAdjust()) {
                    radioConfig.setRadio5Channel("auto");
                } else {
                    radioConfig.setRadio5Channel(radio.getChannel());
                }
                radioConfig.setRadio5Enabled(radio.isRadioEnable());
                if (radio.isPowerAutoAdjust()) {
                    radioConfig.setRadio5Power("auto");
                } else {
                    radioConfig.setRadio5Power(radio.getPower());
                }
            }
        }
    }
}
