/*
 * Builds the device-side RadiosBussiness from a UI RadioConfig, the stored business data and the
 * target device. The device model selects a per-model template from RadioConvertUtil's map. The
 * template's enable flags decide which of the 2.4G, 5G and second 5G band converters run, and each
 * Radio they produce is collected into one list. When the model has no template, the radio list is
 * not set and no country lookup happens. The profile name is kept from the old data or freshly
 * generated, and the builder is then passed with the old data to RadioOtherConfigConverter before
 * being built.
 */
package com.huawei.ap.radio.converter;

import com.huawei.ap.groupradio.validator.GroupRadioValidatorAp;
import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.converter.config2businesssubpart.Radio2dot4RadioConverter;
import com.huawei.ap.radio.converter.config2businesssubpart.Radio2th5RadioConverter;
import com.huawei.ap.radio.converter.config2businesssubpart.Radio5RadioConverter;
import com.huawei.ap.radio.converter.config2businesssubpart.RadioOtherConfigConverter;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Converts the UI radio configuration into device radio business data.
 */
public final class RadioConfig2BusinessConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadioConfig2BusinessConverter.class);

    private RadioConfig2BusinessConverter() {
    }

    /**
     * Builds the radio business data from the new configuration and the old business data.
     *
     * @param newConfig new radio configuration
     * @param oldConfig existing radio business data
     * @param data device the configuration belongs to
     * @return radio business data
     * @throws BaseException if no channel information exists for the country code
     */
    public static RadiosBussiness convertToBusiness(RadioConfig newConfig, RadiosBussiness oldConfig, DeviceEntity data
    ) throws BaseException {
        RadiosBussinessBuilder radiosBuilder = new RadiosBussinessBuilder();
        // A null result means the model is unknown. In that case the country-channel lookup, and
        // its ValidatorException, are skipped entirely.
        RadioConfig defaultSupportDeviceTypeConfigs = getDefaultSupportDeviceTypeConfigs(data);
        if (defaultSupportDeviceTypeConfigs != null) {
            dealWithDefaultConfigs(newConfig, oldConfig, radiosBuilder, defaultSupportDeviceTypeConfigs, data);
        }
        // The existing profile name is reused; a null name is replaced by a generated UUID, so the
        // result always carries a profile name.
        String profileName = oldConfig.getProfileName();
        radiosBuilder.setProfileName(profileName == null ? UUIDUtil.generateUuid() : profileName);
        RadioOtherConfigConverter.convertRadioConfig(radiosBuilder, oldConfig);
        return radiosBuilder.build();
    }

    /**
     * Looks the device model up in the shared map. An empty map or a model missing from it gives
     * null.
     */
    private static RadioConfig getDefaultSupportDeviceTypeConfigs(DeviceEntity data) {
        String neType = data.getModel();
        RadioConfig defaultSupportDeviceTypeConfigs = null;
        if (!CollectionUtil.isMapEmpty(RadioConvertUtil.getMap()) && RadioConvertUtil.getMap().containsKey(neType)) {
            defaultSupportDeviceTypeConfigs = RadioConvertUtil.getMap().get(neType);
        }
        LOGGER.info("defaultSupportDeviceTypeConfigs: {}", defaultSupportDeviceTypeConfigs);
        return defaultSupportDeviceTypeConfigs;
    }

    private static void dealWithDefaultConfigs(RadioConfig newConfig, RadiosBussiness oldConfig,
                                               RadiosBussinessBuilder radiosBuilder, RadioConfig defaultSupportDeviceTypeConfigs, DeviceEntity data
    ) throws BaseException {

        // Looked up before any band is converted, so an unknown country code fails the whole
        // conversion before any Radio is built.
        WlanCountryChannels wlanCountryChannels = getWlanCountryChannels(oldConfig.getCountryCode());
        List<Radio> radioList = new ArrayList<>();
        String seriesType = data.getSeriesType();
        String neType = data.getModel();
        // The template's flags, not the new config's, choose the bands. For example, a template
        // with 2.4G and 5G on and the second-5G flag null yields a two-element list.
        if (defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
            radioList.add(Radio2dot4RadioConverter.convertTo2dot4Radio(wlanCountryChannels, seriesType, oldConfig, newConfig));
        }
        // Only the 2.4G converter receives oldConfig, because it restores some properties from the
        // old 0/0/0 radio.
        if (defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
            radioList.add(Radio5RadioConverter.convertTo5Radio(wlanCountryChannels, seriesType, neType, newConfig));
        }
        // The second-5G flag can be null in a template, so it is null-checked before being
        // unboxed.
        if (null != defaultSupportDeviceTypeConfigs.getRadio2th5Enabled() && defaultSupportDeviceTypeConfigs.getRadio2th5Enabled()) {
            radioList.add(Radio2th5RadioConverter.convertTo2th5Radio(wlanCountryChannels, seriesType, neType, newConfig));
        }
        // Sets the builder's radio list to exactly the radios built here, in the order 2.4G, 5G,
        // second 5G.
        radiosBuilder.setRadio(radioList);
    }

    /**
     * 获取country的信道信息
     *
     * @param countryCode 国家码
     * @return 信道信息
     * @throws BaseException 找不到信道信息时抛出
     */
    private static WlanCountryChannels getWlanCountryChannels(String countryCode) throws BaseException {
        WlanCountryChannels wlanCountryChannels = GroupRadioValidatorAp.getInstance().getAppointCountryChannel(countryCode);
        // A missing entry is fatal, because the band converters need the channel data to pick a
        // default channel when the channel is auto or unset.
        if (null == wlanCountryChannels) {
            LOGGER.error("Get wlanCountryChannels is null");
            throw new ValidatorException("core.validator.network.system.inside.error.0304010045");
        }
        return wlanCountryChannels;
    }
}
