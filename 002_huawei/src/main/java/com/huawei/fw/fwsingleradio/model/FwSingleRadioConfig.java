/*
 * Holds the settings of a two-band radio (2.4G and 5G) as plain fields and turns them back into
 * the generated business model. The constructor walks the radio list of a FwSingleRadioBusiness.
 * Interface "0/0/0" fills the 2.4G fields and every other interface fills the 5G fields, with
 * channel auto-adjust stored as the channel text "auto". convertToRadioBuilder later rebuilds
 * radio entries from these fields and turns "auto" back into the auto-adjust flag. It picks the
 * bands to emit from a second config and the country's channel data. A band missing from the input
 * leaves its fields null, and the setters, equals and hashCode all work on the same nine fields.
 */
package com.huawei.fw.fwsingleradio.model;

import com.huawei.campus.cfgservice.sysconfig.system.config.client.model.WlanCountryChannels;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.fw.fwradio.utils.FwRadioUtils;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.FwSingleRadioBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwsingleradio.rev171122.fw.single.radio.business.FwSingleRadioBuilder;

public class FwSingleRadioConfig {
    /**
     * Boxed, so null means no 2.4G radio was read; convertToRadioBuilder unboxes it, so it must be
     * set by then.
     */
    private Boolean radio2dot4Enabled;

    /**
     * Either the channel copied from the device model or the literal "auto" when auto-adjust was
     * on; get2Dot4RadioBuilder relies on that literal to restore the flag.
     */
    private String radio2dot4Channel;

    private String radio2dot4Power;

    private String antenna2Dot4Gain;

    private Boolean radio5Enabled;

    private String radio5Power;

    private String radio5Channel;

    /**
     * Once a 5G radio has been read this is never blank, because a bandwidth that is empty after
     * trimming becomes "20mhz".
     */
    private String radio5Bandwidth;

    private String antenna5Gain;

    /**
     * A null business or an empty radio list leaves every field null. Each radio's interface name
     * must be non-null, since equalsIgnoreCase is called on it.
     */
    public FwSingleRadioConfig(FwSingleRadioBusiness config) {
        if (null != config && !CollectionUtil.isCollectionEmpty(config.getFwSingleRadio())) {
            for (FwSingleRadio radioInterface : config.getFwSingleRadio()) {
                // Only "0/0/0" counts as 2.4G, in any letter case. If several other interfaces are
                // present, each overwrites the 5G fields and the last one in the list wins.
                if (radioInterface.getInterfaceName().equalsIgnoreCase("0/0/0")) {
                    build2Dot4GRadioConfig(radioInterface);
                } else {
                    // 默认5G
                    build5GRaidoConfig(radioInterface);
                }
            }
        }
    }

    /**
     * 默认型号配置转换为builder
     *
     * @param defaultSupportDeviceTypeConfigs 默认型号配置
     * @return builder
     */
    public FwSingleRadioBusinessBuilder convertToRadioBuilder(FwSingleRadioConfig defaultSupportDeviceTypeConfigs,
        FwSingleRadioBusiness radios, WlanCountryChannels countryChannel) {
        // The enable checks read the flags of defaultSupportDeviceTypeConfigs, but the entries are
        // filled from this instance's fields, so both objects must be populated. radios must be
        // non-null, since its country code is copied. Example: defaults with both bands enabled
        // and a country without 5G support give a list holding only the 0/0/0 entry, with
        // support5G false.
        FwSingleRadioBusinessBuilder radioBuilder = new FwSingleRadioBusinessBuilder();
        // Set to false first so the flag has a value even when the defaults are null or 5G is
        // skipped; only adding a 5G entry flips it.
        radioBuilder.setSupport5G(false);
        // With null defaults no radio list is set at all, yet the country code below is still
        // copied.
        if (null != defaultSupportDeviceTypeConfigs) {
            List<FwSingleRadio> radioList = new ArrayList<>();
            // Both enable flags are unboxed here and below, so each must be non-null in the
            // defaults object.
            if (defaultSupportDeviceTypeConfigs.getRadio2dot4Enabled()) {
                FwSingleRadio radio2Dot4 = get2Dot4RadioBuilder();
                radioList.add(radio2Dot4);
            }

            // 5G needs both the default flag and FwRadioUtils.isSupport5g for the given country;
            // because of the short-circuit, the country is not checked when the flag is false.
            if (defaultSupportDeviceTypeConfigs.getRadio5Enabled() && FwRadioUtils.isSupport5g(countryChannel)) {
                FwSingleRadio radio5G = get5GRadioBuilder();
                radioList.add(radio5G);
                radioBuilder.setSupport5G(true);
            }
            radioBuilder.setFwSingleRadio(radioList);
        }
        radioBuilder.setCountryCode(radios.getCountryCode());
        return radioBuilder;
    }

    /**
     * 2.4G射频管理类
     *
     * @param radio 射频
     */
    private void build2Dot4GRadioConfig(FwSingleRadio radio) {
        // Overwrites every 2.4G field, so a later call replaces the values of an earlier one.
        this.radio2dot4Enabled = radio.isRadioEnable();
        this.radio2dot4Power = radio.getPower();

        // 信道
        if (radio.isChannelAutoAdjust()) {
            // With auto-adjust on, the device channel is dropped and the marker stored instead,
            // e.g. auto-adjust true with channel "6" stores "auto".
            this.radio2dot4Channel = "auto";
        } else {
            this.radio2dot4Channel = radio.getChannel();
        }
        this.antenna2Dot4Gain = radio.getAntennaGain();
    }

    /**
     * 5G 射频管理类
     *
     * @param radio 射频
     */
    private void build5GRaidoConfig(FwSingleRadio radio) {
        this.radio5Enabled = radio.isRadioEnable();
        this.radio5Power = radio.getPower();

        // 信道
        if (radio.isChannelAutoAdjust()) {
            // Same marker rule as 2.4G, so get5GRadioBuilder can restore the auto-adjust flag.
            this.radio5Channel = "auto";
        } else {
            this.radio5Channel = radio.getChannel();
        }
        this.antenna5Gain = radio.getAntennaGain();

        // There is no 2.4G bandwidth field, because get2Dot4RadioBuilder always writes "20mhz";
        // only 5G keeps the device value.
        if (!StringUtil.isTrimStrEmpty(radio.getChannelBandwidth())) {
            this.radio5Bandwidth = radio.getChannelBandwidth();
        } else {
            this.radio5Bandwidth = "20mhz";
        }
    }

    /**
     * Rebuilds the 2.4G entry with the fixed interface "0/0/0", the same name the constructor
     * recognises as 2.4G, and a fixed 20mhz bandwidth.
     */
    private FwSingleRadio get2Dot4RadioBuilder() {
        FwSingleRadioBuilder radio2dot4 = new FwSingleRadioBuilder();
        radio2dot4.setRadioEnable(radio2dot4Enabled);
        radio2dot4.setChannelBandwidth("20mhz");
        radio2dot4.setInterfaceName("0/0/0");
        // "auto" in any letter case sets auto-adjust. The channel is still written as-is, so an
        // auto entry carries the text "auto" as its channel.
        if ("auto".equalsIgnoreCase(radio2dot4Channel)) {
            radio2dot4.setChannelAutoAdjust(true);
        } else {
            radio2dot4.setChannelAutoAdjust(false);
        }
        radio2dot4.setChannel(radio2dot4Channel);
        radio2dot4.setPower(radio2dot4Power);
        radio2dot4.setAntennaGain(antenna2Dot4Gain);
        radio2dot4.setOperation(OperationBase.Replace);
        return radio2dot4.build();
    }

    /**
     * Mirrors the 2.4G entry but uses interface "0/0/1" and the stored bandwidth; a radio read
     * from any non-0/0/0 interface is written back as 0/0/1.
     */
    private FwSingleRadio get5GRadioBuilder() {
        FwSingleRadioBuilder radio5 = new FwSingleRadioBuilder();
        radio5.setRadioEnable(radio5Enabled);
        radio5.setChannelBandwidth(radio5Bandwidth);
        radio5.setInterfaceName("0/0/1");
        radio5.setChannel(radio5Channel);

        if ("auto".equalsIgnoreCase(radio5Channel)) {
            radio5.setChannelAutoAdjust(true);
        } else {
            radio5.setChannelAutoAdjust(false);
        }
        radio5.setPower(radio5Power);
        radio5.setAntennaGain(antenna5Gain);
        radio5.setOperation(OperationBase.Replace);
        return radio5.build();
    }

    public Boolean getRadio2dot4Enabled() {
        return radio2dot4Enabled;
    }

    public String getRadio2dot4Channel() {
        return radio2dot4Channel;
    }

    public String getRadio2dot4Power() {
        return radio2dot4Power;
    }

    public String getAntenna2Dot4Gain() {
        return antenna2Dot4Gain;
    }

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

    public String getAntenna5Gain() {
        return antenna5Gain;
    }

    public void setRadio2dot4Enabled(Boolean radio2dot4Enabled) {
        this.radio2dot4Enabled = radio2dot4Enabled;
    }

    public void setRadio2dot4Channel(String radio2dot4Channel) {
        this.radio2dot4Channel = radio2dot4Channel;
    }

    public void setRadio2dot4Power(String radio2dot4Power) {
        this.radio2dot4Power = radio2dot4Power;
    }

    public void setAntenna2Dot4Gain(String antenna2Dot4Gain) {
        this.antenna2Dot4Gain = antenna2Dot4Gain;
    }

    public void setRadio5Enabled(Boolean radio5Enabled) {
        this.radio5Enabled = radio5Enabled;
    }

    public void setRadio5Power(String radio5Power) {
        this.radio5Power = radio5Power;
    }

    public void setRadio5Channel(String radio5Channel) {
        this.radio5Channel = radio5Channel;
    }

    public void setRadio5Bandwidth(String radio5Bandwidth) {
        this.radio5Bandwidth = radio5Bandwidth;
    }

    public void setAntenna5Gain(String antenna5Gain) {
        this.antenna5Gain = antenna5Gain;
    }

    @Override
    public boolean equals(Object o) {
        // Same reference is equal without comparing fields.
        if (o == this) {
            return true;
        }
        if (!(o instanceof FwSingleRadioConfig)) {
            return false;
        }
        final FwSingleRadioConfig other = (FwSingleRadioConfig) o;
        // canEqual lets a subclass that overrides it refuse equality with a plain instance,
        // keeping equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each field is compared null-safely: two nulls match, but a null and a value do not; the
        // first mismatch returns false.
        final Object this$radio2dot4Enabled = this.getRadio2dot4Enabled();
        final Object other$radio2dot4Enabled = other.getRadio2dot4Enabled();
        if (this$radio2dot4Enabled == null ? other$radio2dot4Enabled != null
            : !this$radio2dot4Enabled.equals(other$radio2dot4Enabled)) {
            return false;
        }
        final Object this$radio2dot4Channel = this.getRadio2dot4Channel();
        final Object other$radio2dot4Channel = other.getRadio2dot4Channel();
        if (this$radio2dot4Channel == null ? other$radio2dot4Channel != null
            : !this$radio2dot4Channel.equals(other$radio2dot4Channel)) {
            return false;
        }
        final Object this$radio2dot4Power = this.getRadio2dot4Power();
        final Object other$radio2dot4Power = other.getRadio2dot4Power();
        if (this$radio2dot4Power == null ? other$radio2dot4Power != null
            : !this$radio2dot4Power.equals(other$radio2dot4Power)) {
            return false;
        }
        final Object this$antenna2Dot4Gain = this.getAntenna2Dot4Gain();
        final Object other$antenna2Dot4Gain = other.getAntenna2Dot4Gain();
        if (this$antenna2Dot4Gain == null ? other$antenna2Dot4Gain != null
            : !this$antenna2Dot4Gain.equals(other$antenna2Dot4Gain)) {
            return false;
        }
        final Object this$radio5Enabled = this.getRadio5Enabled();
        final Object other$radio5Enabled = other.getRadio5Enabled();
        if (this$radio5Enabled == null ? other$radio5Enabled != null
            : !this$radio5Enabled.equals(other$radio5Enabled)) {
            return false;
        }
        final Object this$radio5Power = this.getRadio5Power();
        final Object other$radio5Power = other.getRadio5Power();
        if (this$radio5Power == null ? other$radio5Power != null
            : !this$radio5Power.equals(other$radio5Power)) {
            return false;
        }
        final Object this$radio5Channel = this.getRadio5Channel();
        final Object other$radio5Channel = other.getRadio5Channel();
        if (this$radio5Channel == null ? other$radio5Channel != null
            : !this$radio5Channel.equals(other$radio5Channel)) {
            return false;
        }
        final Object this$radio5Bandwidth = this.getRadio5Bandwidth();
        final Object other$radio5Bandwidth = other.getRadio5Bandwidth();
        if (this$radio5Bandwidth == null ? other$radio5Bandwidth != null
            : !this$radio5Bandwidth.equals(other$radio5Bandwidth)) {
            return false;
        }
        final Object this$antenna5Gain = this.getAntenna5Gain();
        final Object other$antenna5Gain = other.getAntenna5Gain();
        // The last field turns the pattern around and returns true on a match, which means all
        // nine fields matched.
        if (this$antenna5Gain == null ? other$antenna5Gain == null
            : this$antenna5Gain.equals(other$antenna5Gain)) {
            return true;
        }
        return false;
    }

    /**
     * A subclass overriding equals should override this too, so instances of the two classes never
     * compare equal one way only.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FwSingleRadioConfig;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals compares them, with multiplier 59 and 43 for
        // null, so equal objects hash equally. Example: when the first two fields are null, the
        // steps give 1*59+43=102, then 102*59+43=6061.
        final int PRIME = 59;
        int result = 1;
        final Object $radio2dot4Enabled = this.getRadio2dot4Enabled();
        result = result * PRIME + (($radio2dot4Enabled == null) ? 43 : $radio2dot4Enabled.hashCode());
        final Object $radio2dot4Channel = this.getRadio2dot4Channel();
        result = result * PRIME + (($radio2dot4Channel == null) ? 43 : $radio2dot4Channel.hashCode());
        final Object $radio2dot4Power = this.getRadio2dot4Power();
        result = result * PRIME + (($radio2dot4Power == null) ? 43 : $radio2dot4Power.hashCode());
        final Object $antenna2Dot4Gain = this.getAntenna2Dot4Gain();
        result = result * PRIME + (($antenna2Dot4Gain == null) ? 43 : $antenna2Dot4Gain.hashCode());
        final Object $radio5Enabled = this.getRadio5Enabled();
        result = result * PRIME + (($radio5Enabled == null) ? 43 : $radio5Enabled.hashCode());
        final Object $radio5Power = this.getRadio5Power();
        result = result * PRIME + (($radio5Power == null) ? 43 : $radio5Power.hashCode());
        final Object $radio5Channel = this.getRadio5Channel();
        result = result * PRIME + (($radio5Channel == null) ? 43 : $radio5Channel.hashCode());
        final Object $radio5Bandwidth = this.getRadio5Bandwidth();
        result = result * PRIME + (($radio5Bandwidth == null) ? 43 : $radio5Bandwidth.hashCode());
        final Object $antenna5Gain = this.getAntenna5Gain();
        result = result * PRIME + (($antenna5Gain == null) ? 43 : $antenna5Gain.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Reads every field through its getter; null fields print as "null".
        return "FwSingleRadioConfig(radio2dot4Enabled=" + this.getRadio2dot4Enabled() + ", radio2dot4Channel=" +
            this.getRadio2dot4Channel() + ", radio2dot4Power=" + this.getRadio2dot4Power() + ", antenna2Dot4Gain=" +
            this.getAntenna2Dot4Gain() + ", radio5Enabled=" + this.getRadio5Enabled() + ", radio5Power=" +
            this.getRadio5Power() + ", radio5Channel=" + this.getRadio5Channel() + ", radio5Bandwidth=" +
            this.getRadio5Bandwidth() + ", antenna5Gain=" + this.getAntenna5Gain() + ")";
    }

    /**
     * Leaves every field null, for callers that fill the object through the setters instead of
     * from a business model.
     */
    public FwSingleRadioConfig() {
    }
}
