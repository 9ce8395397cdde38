/*
 * Builds a complete default RadiosBussinessBuilder for one AP. It sets fixed scan, DCA, power,
 * rate and roaming values and the given country code. It also adds a radio list built from the
 * model's defaults and a 5G DCA channel set taken from the country channel plan.
 * getRadioDefaultConfig is the only public entry; it calls buildRadioDefaultConfig for the radio
 * list and setChannel for the 5G set. The helpers pick channels from comma-separated strings in
 * which "unsupport" marks a band without channels. Profile and radio names are fresh UUIDs, so
 * repeated calls give differently named configs.
 */
package com.huawei.ap.radio;

import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;

/**
 * 设备射频默认配置构建工具
 *
 */
public final class ListenerImplUtil {

    /**
     * Value written to the reference data analysis flag of every default config built here.
     */
    private static final Boolean AI_ANALYSIS = true;

    private ListenerImplUtil() {

    }

    public static RadiosBussinessBuilder getRadioDefaultConfig(RadioConfig defaulttDeviceConfigs, DeviceEntity device,
        WlanCountryChannels countryChannel, String newCountryCode) throws BaseException {
        RadiosBussinessBuilder newRadios = new RadiosBussinessBuilder();
        newRadios.setCountryCode(newCountryCode);
        newRadios.setBeaconCycle(100);
        newRadios.setRtsctsMode("rts-cts");
        newRadios.setRtsctsThreshold(1400);
        newRadios.setScanSwitch(true);
        newRadios.setScanSwitch5g(true);
        newRadios.setScanDuration(60);
        newRadios.setScanInterval(10000);
        newRadios.setRscanChannel("country-channel");
        // The radio list depends on the model's enabled bands, so it can be empty, 2.4G only, 5G
        // only or both.
        newRadios.setRadio(buildRadioDefaultConfig(defaulttDeviceConfigs, device, countryChannel));
        newRadios.setRbeamForming(false);
        newRadios.setRairTimeFairSchedule(true);
        newRadios.setRpowerAutoAdjust(true);
        newRadios.setDca2gChannelSet("1,6,11");
        // May set the 5G DCA channel set and bandwidth; both stay unset when countryChannel is
        // null or neither 5G HT20 list yields channels.
        setChannel(countryChannel, newRadios);
        newRadios.setCalibrate("auto");
        newRadios.setReferenceDataAnalysis(AI_ANALYSIS);
        newRadios.setDcaStartTime("03:00:00");
        newRadios.setDcaInterval(1440);

        newRadios.setSelfCalibrate(false);
        newRadios.setPolicyNonWifi(false);

        // Transmit power bounds and coverage threshold use the same values for 2.4G and 5G.
        newRadios.setTpcMaxTxPwr(127);
        newRadios.setTpcMinTxPwr(9);
        newRadios.setTpcCoverageThreshold(-60);
        newRadios.setTpc5gMaxTxPwr(127);
        newRadios.setTpc5gMinTxPwr(9);
        newRadios.setTpc5gCoverageThreshold(-60);

        newRadios.setWmmMode(true);
        newRadios.setWmmScene("default");
        newRadios.setRadio2gBaseRate("1,2");
        newRadios.setRadio2gSupportRate("1,2,5.5,6,9,11,12,18,24,36,48,54");
        newRadios.setRadio5gBaseRate("6,12,24");
        newRadios.setRadio5gSupportRate("6,9,12,18,24,36,48,54");
        // A fresh UUID on each call gives every default config its own profile name.
        newRadios.setProfileName(UUIDUtil.generateUuid());
        newRadios.setSwitch(false);
        newRadios.setEnableFlag2g(false);
        newRadios.setSmartRoamScene2g("general");
        newRadios.setEnableFlag5g(false);
        newRadios.setSmartRoamScene5g("general");

        return newRadios;
    }

    private static void setChannel(WlanCountryChannels countryChannel, RadiosBussinessBuilder newRadios) {
        if (null == countryChannel) {
            return;
        }
        String dca5gChannelSet = null;
        // Indoor and outdoor lists are joined with a comma when both are usable, e.g. "36,40" and
        // "40,149" give "36,40,40,149" before duplicates are removed.
        if (!StringUtil.equal(countryChannel.getChannel5HT20Indoor(), "unsupport")) {
            dca5gChannelSet = countryChannel.getChannel5HT20Indoor();
        }
        if (!StringUtil.equal(countryChannel.getChannel5HT20Outdoor(), "unsupport")) {
            if (null == dca5gChannelSet) {
                dca5gChannelSet = countryChannel.getChannel5HT20Outdoor();
            }
            else {
                dca5gChannelSet = dca5gChannelSet + "," + countryChannel.getChannel5HT20Outdoor();
            }
        }
        if (null == dca5gChannelSet) {
            return;
        }
        // Bandwidth is set only together with a non-null 5G channel set.
        newRadios.setDcaBandwidth("20mhz");
        newRadios.setDca5gChannelSet(disRepeat(dca5gChannelSet));
    }

    private static List<Radio> buildRadioDefaultConfig(RadioConfig defaulttDeviceConfigs, DeviceEntity device,
        WlanCountryChannels countryChannel) throws BaseException {
        List<Radio> radioList = new ArrayList<>();
        String seriesType = device.getSeriesType();
        String neType = device.getModel();

        // 添加2.4G射频配置
        if (Boolean.TRUE.equals(defaulttDeviceConfigs.getRadio2dot4Enabled())) {
            RadioBuilder radio2dot4 = build2gRadioConfig(defaulttDeviceConfigs.getAntenna2Dot4Gain());
            radioList.add(radio2dot4.build());
        }

        // 添加5g射频配置
        String default5G20Channel = get5G20MDefaultChannel(countryChannel, seriesType);
        if (Boolean.TRUE.equals(defaulttDeviceConfigs.getRadio5Enabled())
            && !"unsupport".equalsIgnoreCase(default5G20Channel)) {
            RadioBuilder radio5 =
                build5GRadioConfig(default5G20Channel, neType, defaulttDeviceConfigs.getAntenna5Gain());
            radioList.add(radio5.build());
        }

        return radioList;
    }

    /**
     * 构建2.4G射频默认配置.
     *
     * @param antennaGain 天线增益
     * @return RadioBuilder
     */
    private static RadioBuilder build2gRadioConfig(String antennaGain) {
        // 构建radio
        RadioBuilder radio = new RadioBuilder();
        radio.setPowerAutoAdjust(true);
        radio.setPower("127");
        radio.setChannelAutoAdjust(true);
        // Channel 1 is only a starting value, with automatic channel and power adjustment switched
        // on.
        radio.setChannel("1");
        radio.setName(UUIDUtil.generateUuid());
        radio.setChannelBandwidth("20mhz");
        // The 2.4G radio uses interface 0/0/0 and the 5G radio built below uses 0/0/1.
        radio.setInterfaceName("0/0/0");
        radio.setRadioEnable(true);
        radio.setRadioSupport(true);
        radio.setAntennaGain(antennaGain);
        return radio;
    }

    /**
     * 获取5g 20M国家码默认信道.
     *
     * @param countryChannel countryChannel
     * @param seriesType 射频设备类型
     * @return radio
     * @throws BaseException Exception
     */
    private static String get5G20MDefaultChannel(WlanCountryChannels countryChannel, String seriesType)
        throws BaseException {
        // A missing plan or series type yields "unsupport", which makes the caller skip the 5G
        // radio.
        if (null == countryChannel || null == seriesType) {
            return "unsupport";
        }
        // Substring match: any series type containing "Outdoor" takes the outdoor list.
        if (seriesType.contains("Outdoor")) {
            return countryChannel.getChannel5HT20Outdoor();
        }
        else {
            return countryChannel.getChannel5HT20Indoor();
        }
    }

    /**
     * 构建5G射频默认配置.
     *
     * @param countryChannelDefault 逗号分隔的默认信道
     * @param neType 设备类型
     * @param antennaGain 天线增益
     * @return RadioBuilder
     */
    private static RadioBuilder build5GRadioConfig(String countryChannelDefault, String neType, String antennaGain) {
        // 构建radio
        RadioBuilder radio = new RadioBuilder();
        radio.setPower("127");
        radio.setPowerAutoAdjust(true);
        // The first listed channel is the default, e.g. "36,40,100,104" gives 36.
        String[] channel = countryChannelDefault.split(",");
        radio.setChannel(channel[0]);

        // 支持第二路5G射频时，优先选用100及以上的信道
        if (ApRadioUtil.is2th5GSupport(neType)) {
            Arrays.stream(channel)
                .filter(xal -> Integer.parseInt(xal) >= 100)
                .findFirst().ifPresent(radio::setChannel);
        }
        radio.setInterfaceName("0/0/1");
        radio.setChannelBandwidth("20mhz");
        radio.setRadioEnable(true);
        radio.setAntennaGain(antennaGain);
        radio.setChannelAutoAdjust(true);
        radio.setName(UUIDUtil.generateUuid());
        radio.setRadioSupport(true);
        return radio;
    }

    /**
     * Removes duplicates through a HashSet and strips the brackets and spaces of Set.toString,
     * e.g. "36,40,36" gives "36,40" or "40,36"; the output order follows the set's iteration, not
     * the input.
     */
    private static String disRepeat(String countryChannel) {
        String[] dca5gChannelArray = countryChannel.split(",");
        Set<String> set = new HashSet<>();
        Collections.addAll(set, dca5gChannelArray);
        String temp = set.toString();
        return temp.substring(1, temp.length() - 1).replaceAll(" ", "");
    }

}
