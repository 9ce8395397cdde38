/*
 * Holds the settings of two radios and converts them to and from the YANG-generated single-radio
 * business model. Interface "0/0/0" is treated as the 2.4G radio and "0/0/1" as the 5G radio. The
 * model constructor reads device entries into the seven fields, using "auto" when the device
 * adjusts power or channel itself. convertToRadioBuilder then builds entries from those same
 * fields, includes a radio only when another config enables it, and fills in any missing names
 * with 29-character prefixes of a generated UUID.
 */
package com.huawei.ar.singlearradio.model;

import com.huawei.ar.singlearradio.constants.ArRadioConstants;
import com.huawei.ar.singlearradio.validator.ArRadioValidator;
import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ArSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.arsingleradio.rev151008.ar.single.radio.business.ArSingleRadioBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: AR单射频编排数据.
 */
public class ArSingleRadioConfig {

    private static final Logger LOGGER = LoggerFactory.getLogger(ArSingleRadioConfig.class);

    /**
     * Stays null until a matching entry or the setter supplies it; the builder passes it to
     * setRadioEnable unchanged.
     */
    private Boolean radio2dot4Enabled;

    /**
     * Either "auto" or the power string read from the device; null is treated the same as "auto"
     * when building.
     */
    private String radio2dot4Power;

    private String radio2dot4Channel;

    private Boolean radio5Enabled;

    private String radio5Power;

    /**
     * Holds "auto", a plain channel, or a channel with its auto prefix removed by
     * convertRadio5Channel.
     */
    private String radio5Channel;

    /**
     * Copied from the 5G entry even when that entry's value is null; the builder uses it to pick a
     * default auto channel.
     */
    private String radio5Bandwidth;

    public ArSingleRadioConfig() {
    }

    /**
     * A null model or an empty radio list leaves every field null. Otherwise each entry goes to
     * both readers, and each reader acts only on its own interface name, so a later entry with the
     * same interface overwrites earlier values. Every entry must have a non-null interface name,
     * because it is compared with equalsIgnoreCase.
     */
    public ArSingleRadioConfig(ArSingleRadioBusiness config) {
        ArSingleRadioConfig profileConfig = this;
        if (null == config || CollectionUtil.isCollectionEmpty(config.getArSingleRadio())) {
            return;
        }
        config.getArSingleRadio().forEach(radio -> {
            // 2.4G
            profileConfig.get2Dot4UiRadioConfig(radio);
            // 5G
            profileConfig.get5UiRadioConfig(radio);
        });
    }

    /**
     * Each sub-setting is copied only when its auto-adjust or enable flag is non-null, so a null
     * flag leaves the field's earlier value in place. For example, powerAutoAdjust=false with
     * power "12" stores "12", while true stores "auto".
     */
    private void get2Dot4UiRadioConfig(ArSingleRadio radio2) {
        LOGGER.debug("get2Dot4UiRadioConfig start.");
        if (radio2.getInterfaceName().equalsIgnoreCase("0/0/0")) {
            // 射频2.4G当前功率
            if (null != radio2.isPowerAutoAdjust()) {
                if (radio2.isPowerAutoAdjust()) {
                    radio2dot4Power = "auto";
                } else {
                    radio2dot4Power = radio2.getPower();
                }
            }
            // 射频2.4G运行状态
            if (null != radio2.isRadioEnable()) {
                radio2dot4Enabled = radio2.isRadioEnable();
            }
            // 射频2.4G信道
            if (null != radio2.isChannelAutoAdjust()) {
                if (radio2.isChannelAutoAdjust()) {
                    radio2dot4Channel = "auto";
                } else {
                    radio2dot4Channel = radio2.getChannel();
                }
            }
        }
    }

    /**
     * Follows the same null-flag rule as the 2.4G reader, except that the bandwidth is always
     * copied and the channel text goes through convertRadio5Channel.
     */
    private void get5UiRadioConfig(ArSingleRadio radio5) {
        LOGGER.debug("get5UiRadioConfig start.");
        if (radio5.getInterfaceName().equalsIgnoreCase("0/0/1")) {
            // 射频5G运行状态
            if (null != radio5.isRadioEnable()) {
                radio5Enabled = radio5.isRadioEnable();
            }
            // 射频5G功率
            if (null != radio5.isPowerAutoAdjust()) {
                if (radio5.isPowerAutoAdjust()) {
                    radio5Power = "auto";
                } else {
                    radio5Power = radio5.getPower();
                }
            }
            // 射频5G信道
            if (null != radio5.isChannelAutoAdjust()) {
                this.convertRadio5Channel(radio5);
            }
            // 射频5G带宽
            radio5Bandwidth = radio5.getChannelBandwidth();
        }
    }

    /**
     * A non-auto channel that still contains "auto" has a leading part removed, whose length is
     * ArRadioConstants.RADIO_5G_CHANNAL_5. get5RadioConfig writes such channels as "auto-"
     * followed by a channel.
     */
    private void convertRadio5Channel(ArSingleRadio radio5) {
        LOGGER.debug("convertRadio5Channel start.");
        if (radio5.isChannelAutoAdjust()) {
            radio5Channel = "auto";
        } else {
            if (radio5.getChannel().contains("auto")) {
                radio5Channel = radio5.getChannel().substring(ArRadioConstants.RADIO_5G_CHANNAL_5);
            } else {
                radio5Channel = radio5.getChannel();
            }
        }
    }

    /**
     * convertToRadioBuilder.
     *
     * @param defaultSupportDeviceTypeConfigs defaultSupportDeviceTypeConfigs
     * @param radios radios
     * @param countryChannel countryChannel
     * @return ArSingleRadioBusinessBuilder ArSingleRadioBusinessBuilder
     */
    public ArSingleRadioBusinessBuilder convertToRadioBuilder(ArSingleRadioConfig defaultSupportDeviceTypeConfigs,
                                                              ArSingleRadioBusiness radios,
                                                              WlanCountryChannels countryChannel) {
        // The radio entries come from this object's fields. The argument config only decides which
        // radios to include, and its flags are unboxed, so they must be non-null when it is given.
        // With a null argument config, no radio list is set and only the profile name and country
        // code are filled.
        LOGGER.debug("convertToRadioBuilder start.");
        // A generated name is the first 29 characters of a UUID string.
        final int index29 = 29;
        ArSingleRadioBusinessBuilder radioBuilder = new ArSingleRadioBusinessBuilder();
        if (null != defaultSupportDeviceTypeConfigs) {
            List<ArSingleRadio> radioList = new ArrayList<>();
            if (defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
                // 2.4G
                this.get2Dot4RadioConfig(radioList, radios);
            }
            if (defaultSupportDeviceTypeConfigs.getRadio5Enabled()) {
                // 5G
                this.get5RadioConfig(radioList, radios, countryChannel);
            }
            radioBuilder.setArSingleRadio(radioList);
        }
        if (null != radios) {
            // name
            if (null == radios.getProfileName()) {
                // A missing profile name gets a fresh UUID prefix, which is not shared with the
                // per-radio names generated later.
                radioBuilder.setProfileName(UUIDUtil.generateUuid().substring(0, index29));
            } else {
                radioBuilder.setProfileName(radios.getProfileName());
            }
            // 国家码
            radioBuilder.setCountryCode(radios.getCountryCode());
        } else {
            // 生成名称
            radioBuilder.setProfileName(UUIDUtil.generateUuid().substring(0, index29));
        }
        return radioBuilder;
    }

    /**
     * Builds the 2.4G entry and appends it to radioList. The names set by setRadio2dot4Name are
     * always replaced afterwards, by the profile name or by a new UUID prefix when the profile
     * name is null.
     */
    private void get2Dot4RadioConfig(List<ArSingleRadio> radioList, ArSingleRadioBusiness radios) {
        LOGGER.debug("get2Dot4RadioConfig start.");
        final int index29 = 29;
        ArSingleRadioBuilder radio2dot4 = new ArSingleRadioBuilder();
        boolean flag = null != radios && null != radios.getArSingleRadio();
        if (flag) {
            radios.getArSingleRadio().forEach(arRadio -> {
                this.setRadio2dot4Name(arRadio, radio2dot4, index29);
            });
            if (null == radios.getProfileName()) {
                radio2dot4.setName(UUIDUtil.generateUuid().substring(0, index29));
            } else {
                radio2dot4.setName(radios.getProfileName());
            }
        } else {
            radio2dot4.setName(UUIDUtil.generateUuid().substring(0, index29));
        }
        radio2dot4.setInterfaceName("0/0/0");
        radio2dot4.setChannel(radio2dot4Channel);
        radio2dot4.setPower(radio2dot4Power);
        radio2dot4.setRadioEnable(radio2dot4Enabled);
        // The 2.4G channel bandwidth is fixed here rather than taken from a field.
        radio2dot4.setChannelBandwidth("20mhz");
        // A null or "auto" power turns on auto-adjust and sends the literal "auto". Any other
        // value, for example "10", sends powerAutoAdjust=false with power "10".
        if (StringUtil.equal(radio2dot4Power, "auto") || StringUtil.equal(radio2dot4Power, null)) {
            radio2dot4.setPowerAutoAdjust(true);
            radio2dot4.setPower("auto");
        } else {
            radio2dot4.setPowerAutoAdjust(false);
        }
        // Channel follows the same rule as power: a null or "auto" channel becomes
        // channelAutoAdjust=true with channel "auto".
        if (StringUtil.equal(radio2dot4Channel, "auto") || StringUtil.equal(radio2dot4Channel, null)) {
            radio2dot4.setChannelAutoAdjust(true);
            radio2dot4.setChannel("auto");
        } else {
            radio2dot4.setChannelAutoAdjust(false);
        }
        radioList.add(radio2dot4.build());
    }

    /**
     * Only an entry on "0/0/0" affects the name, using its own name or a fresh UUID prefix when
     * that name is null.
     */
    private void setRadio2dot4Name(ArSingleRadio arRadio, ArSingleRadioBuilder radio2dot4, int index29) {
        LOGGER.debug("setRadio2dot4Name start.");
        if (StringUtil.equal("0/0/0", arRadio.getInterfaceName())) {
            if (null != arRadio.getName()) {
                radio2dot4.setName(arRadio.getName());
            } else {
                radio2dot4.setName(UUIDUtil.generateUuid().substring(0, index29));
            }
        }
    }

    /**
     * Builds the 5G entry like the 2.4G one, but an auto channel is replaced by a default chosen
     * from the bandwidth and the country channel table.
     */
    private void get5RadioConfig(List<ArSingleRadio> radioList, ArSingleRadioBusiness radios,
                                 WlanCountryChannels countryChannel) {
        LOGGER.debug("get5RadioConfig start.");
        final int index29 = 29;
        ArSingleRadioBuilder radio5 = new ArSingleRadioBuilder();
        if (null != radios && null != radios.getArSingleRadio()) {
            radios.getArSingleRadio().forEach(arRadio -> {
                this.setRadio5Name(arRadio, radio5, index29);
            });
            // This UUID name replaces any name set by setRadio5Name; the profile name, when
            // present, then replaces it in turn.
            radio5.setName(UUIDUtil.generateUuid().substring(0, index29));
            if (null != radios.getProfileName()) {
                radio5.setName(radios.getProfileName());
            }
        } else {
            radio5.setName(UUIDUtil.generateUuid().substring(0, index29));
        }
        radio5.setInterfaceName("0/0/1");
        radio5.setChannel(radio5Channel);
        radio5.setPower(radio5Power);
        radio5.setRadioEnable(radio5Enabled);
        radio5.setChannelBandwidth(radio5Bandwidth);
        if (StringUtil.equal(radio5Power, "auto") || StringUtil.equal(radio5Power, null)) {
            radio5.setPowerAutoAdjust(true);
            radio5.setPower("auto");
        } else {
            radio5.setPowerAutoAdjust(false);
        }
        // For auto, the channel is first cleared, so it stays null when the validator returns
        // "unsupport". Otherwise the first comma-separated entry is used, so a hypothetical
        // "36,40,44" yields "auto-36".
        if (StringUtil.equal(radio5Channel, "auto") || StringUtil.equal(radio5Channel, null)) {
            radio5.setChannelAutoAdjust(true);
            radio5.setChannel(null);
            String fiveDefaultChannel = ArRadioValidator.getChannelByBandWidth(radio5Bandwidth, countryChannel);
            if (!"unsupport".equalsIgnoreCase(fiveDefaultChannel)) {
                radio5.setChannel("auto-" + Arrays.asList(fiveDefaultChannel.split(",")).get(0));
            }
        } else {
            radio5.setChannelAutoAdjust(false);
        }
        radioList.add(radio5.build());
    }

    /**
     * Only an entry on "0/0/1" sets the name; a UUID prefix is set first and then overwritten by
     * the entry's name when that name is non-null.
     */
    private void setRadio5Name(ArSingleRadio arRadio, ArSingleRadioBuilder radio5, int index29) {
        LOGGER.debug("setRadio5Name start.");
        if (StringUtil.equal("0/0/1", arRadio.getInterfaceName())) {
            radio5.setName(UUIDUtil.generateUuid().substring(0, index29));
            if (null != arRadio.getName()) {
                radio5.setName(arRadio.getName());
            }
        }
    }

    public Boolean getRadio2dot4Enabled() {
        return radio2dot4Enabled;
    }

    public String getRadio2dot4Power() {
        return radio2dot4Power;
    }

    public String getRadio2dot4Channel() {
        return radio2dot4Channel;
    }

    /**
     * May return null, which convertToRadioBuilder cannot unbox when this object is passed as its
     * first argument.
     */
    public Boolean getRadio5Enabled() {
        return radio5Enabled;
    }

    public String getRadio5Power() {
        return radio5Power;
    }

    public String getRadio5Channel() {
        return radio5Channel;
    }

    public String getRadio5Bandwidth() {
        return radio5Bandwidth;
    }

    public void setRadio2dot4Enabled(Boolean radio2dot4Enabled) {
        this.radio2dot4Enabled = radio2dot4Enabled;
    }

    public void setRadio2dot4Power(String radio2dot4Power) {
        this.radio2dot4Power = radio2dot4Power;
    }

    public void setRadio2dot4Channel(String radio2dot4Channel) {
        this.radio2dot4Channel = radio2dot4Channel;
    }

    public void setRadio5Enabled(Boolean radio5Enabled) {
        this.radio5Enabled = radio5Enabled;
    }

    public void setRadio5Power(String radio5Power) {
        this.radio5Power = radio5Power;
    }

    /**
     * Setting null or "auto" makes get5RadioConfig compute a default channel instead of sending
     * this value.
     */
    public void setRadio5Channel(String radio5Channel) {
        this.radio5Channel = radio5Channel;
    }

    public void setRadio5Bandwidth(String radio5Bandwidth) {
        this.radio5Bandwidth = radio5Bandwidth;
    }

    @Override
    public String toString() {
        // Reads each field through its getter, so unset fields print as "null".
        return "ArSingleRadioConfig(radio2dot4Enabled=" + this.getRadio2dot4Enabled()
            + ", radio2dot4Power=" + this.getRadio2dot4Power()
            + ", radio2dot4Channel=" + this.getRadio2dot4Channel()
            + ", radio5Enabled=" + this.getRadio5Enabled()
            + ", radio5Power=" + this.getRadio5Power()
            + ", radio5Channel=" + this.getRadio5Channel()
            + ", radio5Bandwidth=" + this.getRadio5Bandwidth()
            + ")";
    }

}
