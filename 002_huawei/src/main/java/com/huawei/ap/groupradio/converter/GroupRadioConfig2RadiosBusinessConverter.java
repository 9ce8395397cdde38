/*
 * Builds the device-level radio business configuration for one AP from a group radio
 * configuration. covertDeviceRadioConfig drives the whole conversion: it first settles the
 * per-radio list and profile name from the device's previous radios, then copies group fields into
 * the builder. Several private helpers fill in defaults or copy dependent fields only when a mode
 * or flag selects them. The supported-model map is the shared source of per-model radio defaults.
 * A model missing from that map makes the whole conversion return null.
 */
package com.huawei.ap.groupradio.converter;

import com.huawei.ap.groupradio.constants.GroupRadioConstants;
import com.huawei.ap.groupradio.model.DeviceModelEntity;
import com.huawei.ap.groupradio.model.GroupRadioConfig;
import com.huawei.ap.groupradio.util.GroupRadioConfigUtil;
import com.huawei.ap.radio.ApRadioUtil;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * GroupRadioConfig2RadiosBusinessConverter.
 */
public final class GroupRadioConfig2RadiosBusinessConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(GroupRadioConfig2RadiosBusinessConverter.class);

    private GroupRadioConfig2RadiosBusinessConverter() {
    }

    /**
     * covert to device radio business config.
     *
     * @param oldRadios oldRadios
     * @param config config
     * @param savedConfig savedConfig
     * @param device device
     * @param supportDeviceRadioConfigMap supportDeviceRadioConfigMap
     * @return new radios builder, or null if the device model has no radio config
     * @throws BaseException BaseException
     */
    public static RadiosBussinessBuilder covertDeviceRadioConfig(RadiosBussiness oldRadios, GroupRadioConfig config,
        DataObject savedConfig, DeviceEntity device, Map<String, RadioConfig> supportDeviceRadioConfigMap)
        throws BaseException {
        LOGGER.info("covertDeviceRadioConfig start.seriesType:{},neType:{}", device.getSeriesType(), device.getModel());
        // Pairs the device model with its series type so updateDeviceRadio can pick the per-model
        // radio defaults.
        DeviceModelEntity deviceModelEntity = new DeviceModelEntity(device.getModel(), device.getSeriesType());
        RadiosBussinessBuilder newRadios = new RadiosBussinessBuilder();
        // 更新射频参数
        updateDeviceRadio(oldRadios, config, deviceModelEntity, newRadios, supportDeviceRadioConfigMap);

        newRadios.setSpectrumAnalysis(config.getSpectrumAnalysis());
        newRadios.setChannelMonitor(config.getChannelMonitor());

        // Basic fields are written before the model check, but they are discarded with the builder
        // when the check returns null.
        setBasicRadioBussiness(config, newRadios);
        // Looks the model up in the map a second time; the result is null when the map is empty or
        // has no entry for this model, and the caller then gets null instead of a partial builder.
        RadioConfig defaultSupportDeviceTypeConfigs = getDeviceDefaultConfig(device.getModel(),
            supportDeviceRadioConfigMap);
        if (null == defaultSupportDeviceTypeConfigs) {
            LOGGER.error("{} has not radio config xml", device.getModel());
            return null;
        }
        // 高级设置:有效时间段
        ApRadioUtil.setTimeTemplateconfig(newRadios, savedConfig);
        newRadios.setRbeamForming(config.getBeamforming());
        newRadios.setRairTimeFairSchedule(config.getAirTimeFairSchedule());
        newRadios.setRpowerAutoAdjust(config.getPowerAutoAdjust());
        // 最大功率调优
        setUtmostPower(config, newRadios);
        // 动态信道
        newRadios.setDca2gChannelSet(config.getDca2gChannelSet());
        newRadios.setDcaBandwidth(config.getDcaBandwidth());
        newRadios.setDca5gChannelSet(config.getDca5gChannelSet());
        setCalibrateInfo(config,newRadios);
        newRadios.setSmartRoam(config.getSmartRoam());
        // Smart roaming defaults to enabled when the group config leaves it unset; the per-band
        // roaming fields are applied separately further down.
        if (null == newRadios.isSmartRoam()) {
            newRadios.setSmartRoam(true);
        }
        newRadios.setPolicyNonWifi(config.getPowerAutoAdjust());
        // TPC
        setTPC(config, newRadios);
        // WMM
        WmmConfig2BusinessConverter.setWmmInfo(config, newRadios);
        setSupportRate(config, newRadios);
        setMultciastRate(config, newRadios);
        setVhtAMsduInfo(config,newRadios);
        setSmartRoam(config, newRadios);
        GroupRadioConfigUtil.setClientAccessThreshold(config, newRadios);
        // Unset flexible-radio and guard-interval values fall back to fixed defaults, so these
        // three builder fields are always non-null.
        newRadios.setFlexibleRadio(Optional.ofNullable(config.getFlexibleRadio())
                                           .orElse(GroupRadioConstants.FLEXIBLE_RADIO_DEFAULT));
        newRadios.setGuardIntervalMode2g(Optional.ofNullable(config.getGuardInterval2dot4Mode())
                                                 .orElse("default"));
        newRadios.setGuardIntervalMode5g(Optional.ofNullable(config.getGuardInterval5Mode())
                                                 .orElse("default"));
        // Runs after the other calibration fields, and only overrides the calibrate policy when
        // the config holds a non-blank value.
        calibratePolicyConverTo(newRadios,config);
        GroupRadioConfigUtil.setVipUser(config,newRadios);
        GroupRadioConfigUtil.set1171NewConfig(config,newRadios);
        
        newRadios.setAntennaMode(config.getAntennaMode());
        return newRadios;
    }

    /**
     * For each band the enable flag is always copied, but the scene is copied only when the flag
     * is TRUE; a null flag counts as off. SNR and check interval are copied only for the
     * "userDefined" scene, so preset scenes leave them unset.
     */
    private static void setSmartRoam(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        newRadios.setEnableFlag2g(config.getEnableFlag2g());
        if (Boolean.TRUE.equals(config.getEnableFlag2g())) {
            newRadios.setSmartRoamScene2g(config.getSmartRoamScene2g());
            if (StringUtil.equal("userDefined", config.getSmartRoamScene2g())) {
                newRadios.setSnr2g(config.getSnr2g());
                newRadios.setCheckInterval2g(config.getCheckInterval2g());
            }
        }
        newRadios.setEnableFlag5g(config.getEnableFlag5g());
        if (Boolean.TRUE.equals(config.getEnableFlag5g())) {
            newRadios.setSmartRoamScene5g(config.getSmartRoamScene5g());
            if (StringUtil.equal("userDefined", config.getSmartRoamScene5g())) {
                newRadios.setSnr5g(config.getSnr5g());
                newRadios.setCheckInterval5g(config.getCheckInterval5g());
            }
        }
    }

    /**
     * When 5G VHT A-MSDU is TRUE and no frame count is given, the count defaults to 2; when
     * disabled, the count is left unset.
     */
    private static void setVhtAMsduInfo(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        newRadios.setRadio5gVhtAMsduEnable(config.getRadio5gVhtAMsduEnable());
        if (Boolean.TRUE.equals(config.getRadio5gVhtAMsduEnable())) {
            newRadios.setRadio5gMaxFrameNum(
                Optional.ofNullable(config.getRadio5gMaxFrameNum()).orElse(2));
        }
    }

    /**
     * A null, empty or whitespace-only policy leaves the builder's calibrate policy untouched.
     */
    private static void calibratePolicyConverTo(RadiosBussinessBuilder newRadios, GroupRadioConfig config) {
        String calibratePolicyConfig = config.getCalibratePolicy();
        if (!StringUtil.isTrimStrEmpty(calibratePolicyConfig)) {
            newRadios.setCalibratePolicy(calibratePolicyConfig);
        }
    }
    private static void setMultciastRate(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        newRadios.setRadio2gMulticastRate(config.getRadio2gMulticastRate());
        newRadios.setRadio5gMulticastRate(config.getRadio5gMulticastRate());
    }

    private static void setSupportRate(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        newRadios.setRadio2gBaseRate(config.getRadio2gBaseRate());
        newRadios.setRadio2gSupportRate(config.getRadio2gSupportRate());
        newRadios.setRadio5gBaseRate(config.getRadio5gBaseRate());
        newRadios.setRadio5gSupportRate(config.getRadio5gSupportRate());
    }

    private static void setTPC(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        newRadios.setTpcMaxTxPwr(config.getTpc2gMaxTxPwr());
        newRadios.setTpcMinTxPwr(config.getTpc2gMinTxPwr());
        newRadios.setTpcCoverageThreshold(config.getTpc2gCoverageThreshold());
        newRadios.setTpc5gMaxTxPwr(config.getTpc5gMaxTxPwr());
        newRadios.setTpc5gMinTxPwr(config.getTpc5gMinTxPwr());
        newRadios.setTpc5gCoverageThreshold(config.getTpc5gCoverageThreshold());
    }

    /**
     * The calibrate mode decides which timing fields are sent. "auto" copies the DCA start time
     * and interval, "schedule" copies only the schedule time, and any other mode copies neither.
     * Self-calibration defaults to false when unset.
     */
    private static void setCalibrateInfo(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        // 校准信息设置
        newRadios.setCalibrate(config.getCalibrate());
        newRadios.setReferenceDataAnalysis(config.getReferenceDataAnalysis());
        if (StringUtil.equal(config.getCalibrate(), "auto")) {
            newRadios.setDcaStartTime(config.getDcaStartTime());
            newRadios.setDcaInterval(config.getDcaInterval());
        } else if (StringUtil.equal(config.getCalibrate(), "schedule")) {
            newRadios.setDcaScheduleTime(config.getDcaScheduleTime());
        }
        newRadios.setSelfCalibrate(Optional.ofNullable(config.getSelfCalibrate()).orElse(false));
    }

    /**
     * Maps the numeric power setting per band to a keyword: 0 becomes "enable", 2 becomes
     * "disable", and everything else becomes "auto". A null value is first written back into the
     * caller's config as 1, so null ends up as "auto" and the config is changed as a side effect.
     */
    private static void setUtmostPower(GroupRadioConfig config, RadiosBussinessBuilder newRadios) {
        if (null == config.getUtmostPower2g()) {
            config.setUtmostPower2g(1);
        }
        if (null == config.getUtmostPower5g()) {
            config.setUtmostPower5g(1);
        }
        if (config.getUtmostPower2g() == 0) {
            newRadios.setUtmostPower2g("enable");
        } else if (config.getUtmostPower2g() == 2) {
            newRadios.setUtmostPower2g("disable");
        } else {
            newRadios.setUtmostPower2g("auto");
        }
        if (config.getUtmostPower5g() == 0) {
            newRadios.setUtmostPower5g("enable");
        } else if (config.getUtmostPower5g() == 2) {
            newRadios.setUtmostPower5g("disable");
        } else {
            newRadios.setUtmostPower5g("auto");
        }
    }

    /**
     * The RTS/CTS threshold defaults to 1400 when unset, and both scan switches default to true;
     * the remaining fields are copied as-is, nulls included.
     */
    private static void setBasicRadioBussiness(GroupRadioConfig config, RadiosBussinessBuilder newRadio) {
        newRadio.setCountryCode(config.getCountryCode());
        newRadio.setBeaconCycle(config.getBeaconCycle());
        newRadio.setRtsctsMode(config.getRtsCtsMode());
        newRadio.setRtsctsThreshold(Optional.ofNullable(config.getRtsctsThreshold()).orElse(1400));
        newRadio.setScanSwitch(Optional.ofNullable(config.getScanSwitch()).orElse(true));
        newRadio.setScanSwitch5g(Optional.ofNullable(config.getScanSwitch5g()).orElse(true));
        newRadio.setScanDuration(config.getScanDuration());
        newRadio.setScanInterval(config.getScanInterval());
        newRadio.setRscanChannel(config.getScanChannel());
    }

    /**
     * If old radios exist, their radio list and profile name are kept; the radio list is rebuilt
     * from the model defaults only when the country code differs from the old one. With no old
     * radios, the list is built from the defaults and a fresh UUID becomes the profile name.
     */
    private static void updateDeviceRadio(RadiosBussiness oldRadios, GroupRadioConfig config,
        DeviceModelEntity deviceModelEntity, RadiosBussinessBuilder newRadios,
        Map<String, RadioConfig> supportDeviceRadioConfigMap) throws BaseException {
        RadioConfig tempRadioConifg = getDeviceDefaultConfig(deviceModelEntity.getDeviceModel(),
            supportDeviceRadioConfigMap);
        if (null != oldRadios) {
            newRadios.setRadio(oldRadios.getRadio());
            if (!StringUtil.equal(config.getCountryCode(), oldRadios.getCountryCode())) {
                List<Radio> radioList = ApRadioUtil.buildRadioDefaultConfig(tempRadioConifg, config.getCountryCode(),
                    deviceModelEntity.getSeriesType(), deviceModelEntity.getDeviceModel());
                newRadios.setRadio(radioList);
            }
            newRadios.setProfileName(oldRadios.getProfileName());
        } else {
            List<Radio> radioList = ApRadioUtil.buildRadioDefaultConfig(tempRadioConifg, config.getCountryCode(),
                deviceModelEntity.getSeriesType(), deviceModelEntity.getDeviceModel());
            newRadios.setRadio(radioList);
            newRadios.setProfileName(UUIDUtil.generateUuid());
        }
    }

    /**
     * Returns null when the map is empty or has no entry for the model; no exception is raised
     * here despite the declared one.
     */
    private static RadioConfig getDeviceDefaultConfig(String neType, Map<String, RadioConfig> supportDeviceRadioConfigMap)
        throws ValidatorException {
        RadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(supportDeviceRadioConfigMap)) {
            if (supportDeviceRadioConfigMap.containsKey(neType)) {
                defaultSupportDeviceTypeConfigs = supportDeviceRadioConfigMap.get(neType);
            }
        }
        return defaultSupportDeviceTypeConfigs;
    }
}
