/*
 * Holds one snapshot of radio settings as a mutable bean: a public no-argument constructor, one
 * getter and one setter per field, and value-based equals, hashCode and toString built from those
 * getters. Nothing here validates, parses or links fields. Each setter stores its argument as
 * given and each getter hands it back, so any relation between an enabled flag and its channel or
 * power is left to callers. Wrapper-typed fields can be unset (null), while primitive flags always
 * read true or false. Equals, hashCode and toString treat these two kinds of field differently, as
 * the comments on them trace.
 */
package com.huawei.ap.radio.model;

/**
 * Instances are mutable and unsynchronised, so one shared between threads needs outside locking.
 * Changing a field after the object is placed in a hash-based collection can change its hashCode
 * and leave it unfindable there.
 */
public class RadioConfig {
    /**
     * Wrapper Boolean rather than boolean, so this and the other Boolean fields have three states:
     * true, false and null for not set. A null value passes through equals, hashCode and toString
     * without error.
     */
    private Boolean radio2BandwidthEnable;

    private Boolean radio5Enabled;

    /**
     * Power, channel, gain, bandwidth, frequency and work mode values are kept as raw text with no
     * range or format check here. So "10" and "010" are different values to equals and hashCode.
     */
    private String radio5Power;

    private Boolean radio2dot4Enabled;

    private String radio2dot4Power;

    private String radio2dot4Channel;

    private String antenna2Dot4Gain;

    private String radio5Channel;

    /**
     * Independent of radio5Channel: neither setter touches the other field, and equals and
     * hashCode treat them as two separate values.
     */
    private String radio5Channel2;

    private String antenna5Gain;

    private String radio2Bandwidth;

    private String radio5Bandwidth;

    private String frequency;

    private String workMode;

    /**
     * The radio2th5 fields parallel the radio5 ones (enabled, power, channel, gain, bandwidth,
     * bandwidth enable, support160). They are stored, compared and hashed separately, and setting
     * one group never copies a value into the other.
     */
    private Boolean radio2th5Enabled;

    private String radio2th5Power;

    private String radio2th5Channel;

    private String antenna2th5Gain;

    private String radio2th5Bandwidth;

    private Boolean radio2th5BandwidthEnable;

    private Boolean radio5BandwidthEnable;

    /**
     * Integer rather than int, so null is possible and distinct from 0. Equals uses
     * Integer.equals, so two configs holding 0 and null here are unequal.
     */
    private Integer flexibleRadio;

    /**
     * From here through batchUpdateRadio the flags are primitive boolean. A fresh object reads
     * false for each, and unlike the Boolean fields above, unset cannot be told apart from false.
     */
    private boolean redundancy;

    private boolean spectrumAnalysis;

    private boolean channelMonitor;

    private boolean splitStream2g;

    private boolean splitStream5g;

    private boolean split2thStream5g;

    /**
     * The field itself carries the is prefix, and its getter and setter are isFlexible() and
     * setFlexible().
     */
    private boolean isFlexible;

    private boolean batchUpdateRadio;

    private String radio2th5SupportMode;

    /**
     * Boolean like the enabled flags, so an unknown value can stay null. This field and the next
     * are compared and hashed after radio2th5SupportMode, last of all in equals, hashCode and
     * toString.
     */
    private Boolean radio5Support160;

    private Boolean radio2th5Support160;

    /**
     * Leaves every wrapper and String field null and every primitive flag false. There is no other
     * constructor, so a populated instance is built by calling setters one at a time, in any
     * order, since no setter reads another field.
     */
    public RadioConfig() {
    }

    /**
     * Getters return the stored reference directly. For the Boolean getters, a caller writing if
     * (getRadio5Enabled()) on an unset value triggers auto-unboxing of null and a
     * NullPointerException.
     */
    public Boolean getRadio2BandwidthEnable() {
        return radio2BandwidthEnable;
    }

    public Boolean getRadio5Enabled() {
        return radio5Enabled;
    }

    public String getRadio5Power() {
        return radio5Power;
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

    public String getAntenna2Dot4Gain() {
        return antenna2Dot4Gain;
    }

    public String getRadio5Channel() {
        return radio5Channel;
    }

    public String getRadio5Channel2() {
        return radio5Channel2;
    }

    public String getAntenna5Gain() {
        return antenna5Gain;
    }

    public String getRadio2Bandwidth() {
        return radio2Bandwidth;
    }

    public String getRadio5Bandwidth() {
        return radio5Bandwidth;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getWorkMode() {
        return workMode;
    }

    public Boolean getRadio2th5Enabled() {
        return radio2th5Enabled;
    }

    public String getRadio2th5Power() {
        return radio2th5Power;
    }

    public String getRadio2th5Channel() {
        return radio2th5Channel;
    }

    public String getAntenna2th5Gain() {
        return antenna2th5Gain;
    }

    public String getRadio2th5Bandwidth() {
        return radio2th5Bandwidth;
    }

    public Boolean getRadio2th5BandwidthEnable() {
        return radio2th5BandwidthEnable;
    }

    public Boolean getRadio5BandwidthEnable() {
        return radio5BandwidthEnable;
    }

    public Integer getFlexibleRadio() {
        return flexibleRadio;
    }

    /**
     * The is-prefixed getters return primitive booleans, so they never yield null and need no null
     * check by callers.
     */
    public boolean isRedundancy() {
        return redundancy;
    }

    public boolean isSpectrumAnalysis() {
        return spectrumAnalysis;
    }

    public boolean isChannelMonitor() {
        return channelMonitor;
    }

    public boolean isSplitStream2g() {
        return splitStream2g;
    }

    public boolean isSplitStream5g() {
        return splitStream5g;
    }

    public boolean isSplit2thStream5g() {
        return split2thStream5g;
    }

    /**
     * Returns the isFlexible field. By JavaBeans naming, this getter plus setFlexible describe a
     * property called flexible rather than isFlexible, which matters to any tool that maps beans
     * by property name.
     */
    public boolean isFlexible() {
        return isFlexible;
    }

    public boolean isBatchUpdateRadio() {
        return batchUpdateRadio;
    }

    public String getRadio2th5SupportMode() {
        return radio2th5SupportMode;
    }

    public Boolean getRadio5Support160() {
        return radio5Support160;
    }

    public Boolean getRadio2th5Support160() {
        return radio2th5Support160;
    }

    /**
     * Setters accept null for every wrapper and String field, which puts that field back in the
     * unset state. Nothing is checked, trimmed or normalised on the way in.
     */
    public void setRadio2BandwidthEnable(Boolean radio2BandwidthEnable) {
        this.radio2BandwidthEnable = radio2BandwidthEnable;
    }

    public void setRadio5Enabled(Boolean radio5Enabled) {
        this.radio5Enabled = radio5Enabled;
    }

    public void setRadio5Power(String radio5Power) {
        this.radio5Power = radio5Power;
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

    public void setAntenna2Dot4Gain(String antenna2Dot4Gain) {
        this.antenna2Dot4Gain = antenna2Dot4Gain;
    }

    public void setRadio5Channel(String radio5Channel) {
        this.radio5Channel = radio5Channel;
    }

    public void setRadio5Channel2(String radio5Channel2) {
        this.radio5Channel2 = radio5Channel2;
    }

    public void setAntenna5Gain(String antenna5Gain) {
        this.antenna5Gain = antenna5Gain;
    }

    public void setRadio2Bandwidth(String radio2Bandwidth) {
        this.radio2Bandwidth = radio2Bandwidth;
    }

    public void setRadio5Bandwidth(String radio5Bandwidth) {
        this.radio5Bandwidth = radio5Bandwidth;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setWorkMode(String workMode) {
        this.workMode = workMode;
    }

    public void setRadio2th5Enabled(Boolean radio2th5Enabled) {
        this.radio2th5Enabled = radio2th5Enabled;
    }

    public void setRadio2th5Power(String radio2th5Power) {
        this.radio2th5Power = radio2th5Power;
    }

    public void setRadio2th5Channel(String radio2th5Channel) {
        this.radio2th5Channel = radio2th5Channel;
    }

    public void setAntenna2th5Gain(String antenna2th5Gain) {
        this.antenna2th5Gain = antenna2th5Gain;
    }

    public void setRadio2th5Bandwidth(String radio2th5Bandwidth) {
        this.radio2th5Bandwidth = radio2th5Bandwidth;
    }

    public void setRadio2th5BandwidthEnable(Boolean radio2th5BandwidthEnable) {
        this.radio2th5BandwidthEnable = radio2th5BandwidthEnable;
    }

    public void setRadio5BandwidthEnable(Boolean radio5BandwidthEnable) {
        this.radio5BandwidthEnable = radio5BandwidthEnable;
    }

    public void setFlexibleRadio(Integer flexibleRadio) {
        this.flexibleRadio = flexibleRadio;
    }

    public void setRedundancy(boolean redundancy) {
        this.redundancy = redundancy;
    }

    public void setSpectrumAnalysis(boolean spectrumAnalysis) {
        this.spectrumAnalysis = spectrumAnalysis;
    }

    public void setChannelMonitor(boolean channelMonitor) {
        this.channelMonitor = channelMonitor;
    }

    public void setSplitStream2g(boolean splitStream2g) {
        this.splitStream2g = splitStream2g;
    }

    public void setSplitStream5g(boolean splitStream5g) {
        this.splitStream5g = splitStream5g;
    }

    public void setSplit2thStream5g(boolean split2thStream5g) {
        this.split2thStream5g = split2thStream5g;
    }

    public void setFlexible(boolean isFlexible) {
        this.isFlexible = isFlexible;
    }

    public void setBatchUpdateRadio(boolean batchUpdateRadio) {
        this.batchUpdateRadio = batchUpdateRadio;
    }

    public void setRadio2th5SupportMode(String radio2th5SupportMode) {
        this.radio2th5SupportMode = radio2th5SupportMode;
    }

    public void setRadio5Support160(Boolean radio5Support160) {
        this.radio5Support160 = radio5Support160;
    }

    public void setRadio2th5Support160(Boolean radio2th5Support160) {
        this.radio2th5Support160 = radio2th5Support160;
    }

    @Override
    public boolean equals(Object o) {
        // Same-reference shortcut: x.equals(x) returns true at once without comparing any field.
        if (o == this) {
            return true;
        }
        // The instanceof test rejects null and unrelated types in one step, so equals(null)
        // returns false rather than throwing.
        if (!(o instanceof RadioConfig)) {
            return false;
        }
        RadioConfig other = (RadioConfig) o;
        // Asks the other object whether it accepts this one as a peer. If a subclass overrides
        // canEqual to require its own type, base.equals(sub) fails here. That matches
        // sub.equals(base) when the subclass's equals follows the same pattern, which keeps
        // equality symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        // Fields are read through getters rather than directly, so a subclass that overrides a
        // getter changes what equals compares. Each comparison returns false at the first
        // mismatch, so the order affects only speed, not the result.
        Object this$radio2BandwidthEnable = getRadio2BandwidthEnable();
        Object other$radio2BandwidthEnable = other.getRadio2BandwidthEnable();
        // Null-safe test: two nulls count as equal, and one null against a value counts as
        // different; otherwise the value's own equals decides. For example, null against
        // Boolean.FALSE gives false, so unset is never equal to explicitly off.
        if (this$radio2BandwidthEnable == null ? other$radio2BandwidthEnable != null : !this$radio2BandwidthEnable.equals(other$radio2BandwidthEnable)) {
            return false;
        }
        Object this$radio5Enabled = getRadio5Enabled();
        Object other$radio5Enabled = other.getRadio5Enabled();
        if (this$radio5Enabled == null ? other$radio5Enabled != null : !this$radio5Enabled.equals(other$radio5Enabled)) {
            return false;
        }
        Object this$radio5Power = getRadio5Power();
        Object other$radio5Power = other.getRadio5Power();
        if (this$radio5Power == null ? other$radio5Power != null : !this$radio5Power.equals(other$radio5Power)) {
            return false;
        }
        Object this$radio2dot4Enabled = getRadio2dot4Enabled();
        Object other$radio2dot4Enabled = other.getRadio2dot4Enabled();
        if (this$radio2dot4Enabled == null ? other$radio2dot4Enabled != null : !this$radio2dot4Enabled.equals(other$radio2dot4Enabled)) {
            return false;
        }
        Object this$radio2dot4Power = getRadio2dot4Power();
        Object other$radio2dot4Power = other.getRadio2dot4Power();
        if (this$radio2dot4Power == null ? other$radio2dot4Power != null : !this$radio2dot4Power.equals(other$radio2dot4Power)) {
            return false;
        }
        Object this$radio2dot4Channel = getRadio2dot4Channel();
        Object other$radio2dot4Channel = other.getRadio2dot4Channel();
        if (this$radio2dot4Channel == null ? other$radio2dot4Channel != null : !this$radio2dot4Channel.equals(other$radio2dot4Channel)) {
            return false;
        }
        Object this$antenna2Dot4Gain = getAntenna2Dot4Gain();
        Object other$antenna2Dot4Gain = other.getAntenna2Dot4Gain();
        if (this$antenna2Dot4Gain == null ? other$antenna2Dot4Gain != null : !this$antenna2Dot4Gain.equals(other$antenna2Dot4Gain)) {
            return false;
        }
        Object this$radio5Channel = getRadio5Channel();
        Object other$radio5Channel = other.getRadio5Channel();
        if (this$radio5Channel == null ? other$radio5Channel != null : !this$radio5Channel.equals(other$radio5Channel)) {
            return false;
        }
        Object this$radio5Channel2 = getRadio5Channel2();
        Object other$radio5Channel2 = other.getRadio5Channel2();
        if (this$radio5Channel2 == null ? other$radio5Channel2 != null : !this$radio5Channel2.equals(other$radio5Channel2)) {
            return false;
        }
        Object this$antenna5Gain = getAntenna5Gain();
        Object other$antenna5Gain = other.getAntenna5Gain();
        if (this$antenna5Gain == null ? other$antenna5Gain != null : !this$antenna5Gain.equals(other$antenna5Gain)) {
            return false;
        }
        Object this$radio2Bandwidth = getRadio2Bandwidth();
        Object other$radio2Bandwidth = other.getRadio2Bandwidth();
        if (this$radio2Bandwidth == null ? other$radio2Bandwidth != null : !this$radio2Bandwidth.equals(other$radio2Bandwidth)) {
            return false;
        }
        Object this$radio5Bandwidth = getRadio5Bandwidth();
        Object other$radio5Bandwidth = other.getRadio5Bandwidth();
        if (this$radio5Bandwidth == null ? other$radio5Bandwidth != null : !this$radio5Bandwidth.equals(other$radio5Bandwidth)) {
            return false;
        }
        Object this$frequency = getFrequency();
        Object other$frequency = other.getFrequency();
        if (this$frequency == null ? other$frequency != null : !this$frequency.equals(other$frequency)) {
            return false;
        }
        Object this$workMode = getWorkMode();
        Object other$workMode = other.getWorkMode();
        if (this$workMode == null ? other$workMode != null : !this$workMode.equals(other$workMode)) {
            return false;
        }
        Object this$radio2th5Enabled = getRadio2th5Enabled();
        Object other$radio2th5Enabled = other.getRadio2th5Enabled();
        if (this$radio2th5Enabled == null ? other$radio2th5Enabled != null : !this$radio2th5Enabled.equals(other$radio2th5Enabled)) {
            return false;
        }
        Object this$radio2th5Power = getRadio2th5Power();
        Object other$radio2th5Power = other.getRadio2th5Power();
        if (this$radio2th5Power == null ? other$radio2th5Power != null : !this$radio2th5Power.equals(other$radio2th5Power)) {
            return false;
        }
        Object this$radio2th5Channel = getRadio2th5Channel();
        Object other$radio2th5Channel = other.getRadio2th5Channel();
        if (this$radio2th5Channel == null ? other$radio2th5Channel != null : !this$radio2th5Channel.equals(other$radio2th5Channel)) {
            return false;
        }
        Object this$antenna2th5Gain = getAntenna2th5Gain();
        Object other$antenna2th5Gain = other.getAntenna2th5Gain();
        if (this$antenna2th5Gain == null ? other$antenna2th5Gain != null : !this$antenna2th5Gain.equals(other$antenna2th5Gain)) {
            return false;
        }
        Object this$radio2th5Bandwidth = getRadio2th5Bandwidth();
        Object other$radio2th5Bandwidth = other.getRadio2th5Bandwidth();
        if (this$radio2th5Bandwidth == null ? other$radio2th5Bandwidth != null : !this$radio2th5Bandwidth.equals(other$radio2th5Bandwidth)) {
            return false;
        }
        Object this$radio2th5BandwidthEnable = getRadio2th5BandwidthEnable();
        Object other$radio2th5BandwidthEnable = other.getRadio2th5BandwidthEnable();
        if (this$radio2th5BandwidthEnable == null ? other$radio2th5BandwidthEnable != null : !this$radio2th5BandwidthEnable.equals(other$radio2th5BandwidthEnable)) {
            return false;
        }
        Object this$radio5BandwidthEnable = getRadio5BandwidthEnable();
        Object other$radio5BandwidthEnable = other.getRadio5BandwidthEnable();
        if (this$radio5BandwidthEnable == null ? other$radio5BandwidthEnable != null : !this$radio5BandwidthEnable.equals(other$radio5BandwidthEnable)) {
            return false;
        }
        Object this$flexibleRadio = getFlexibleRadio();
        Object other$flexibleRadio = other.getFlexibleRadio();
        if (this$flexibleRadio == null ? other$flexibleRadio != null : !this$flexibleRadio.equals(other$flexibleRadio)) {
            return false;
        }
        // Primitive flags need no null handling and are compared with !=. A fresh object and one
        // that had setRedundancy(false) called on it are equal on this step.
        if (isRedundancy() != other.isRedundancy()) {
            return false;
        }
        if (isSpectrumAnalysis() != other.isSpectrumAnalysis()) {
            return false;
        }
        if (isChannelMonitor() != other.isChannelMonitor()) {
            return false;
        }
        if (isSplitStream2g() != other.isSplitStream2g()) {
            return false;
        }
        if (isSplitStream5g() != other.isSplitStream5g()) {
            return false;
        }
        if (isSplit2thStream5g() != other.isSplit2thStream5g()) {
            return false;
        }
        if (isFlexible() != other.isFlexible()) {
            return false;
        }
        if (isBatchUpdateRadio() != other.isBatchUpdateRadio()) {
            return false;
        }
        // The last three wrapper fields use the same null-safe test as those before the flags.
        // Every declared field takes part in equals, so adding a field means adding it here and in
        // hashCode, in the same place, to keep the two consistent.
        Object this$radio2th5SupportMode = getRadio2th5SupportMode();
        Object other$radio2th5SupportMode = other.getRadio2th5SupportMode();
        if (this$radio2th5SupportMode == null ? other$radio2th5SupportMode != null : !this$radio2th5SupportMode.equals(other$radio2th5SupportMode)) {
            return false;
        }
        Object this$radio5Support160 = getRadio5Support160();
        Object other$radio5Support160 = other.getRadio5Support160();
        if (this$radio5Support160 == null ? other$radio5Support160 != null : !this$radio5Support160.equals(other$radio5Support160)) {
            return false;
        }
        Object this$radio2th5Support160 = getRadio2th5Support160();
        Object other$radio2th5Support160 = other.getRadio2th5Support160();
        if (this$radio2th5Support160 == null ? other$radio2th5Support160 != null : !this$radio2th5Support160.equals(other$radio2th5Support160)) {
            return false;
        }
        // Reached only when every one of the fields matched.
        return true;
    }

    /**
     * Returns true for any RadioConfig, subclasses included, unless a subclass overrides it.
     * Equals calls it on the other object, never on this one.
     */
    protected boolean canEqual(Object other) {
        return other instanceof RadioConfig;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        // Starts at 1 and folds in each field as result * 59 + fieldHash, over the same fields
        // equals compares. So two objects that equals accepts always produce the same hash.
        int result = 1;
        Object $radio2BandwidthEnable = getRadio2BandwidthEnable();
        // A null field contributes 43. Worked start: with radio2BandwidthEnable null, result
        // becomes 1 * 59 + 43 = 102. If radio5Enabled is then Boolean.TRUE, whose hashCode is
        // 1231, result becomes 102 * 59 + 1231 = 7249.
        result = result * 59 + ($radio2BandwidthEnable == null ? 43 : $radio2BandwidthEnable.hashCode());
        Object $radio5Enabled = getRadio5Enabled();
        result = result * 59 + ($radio5Enabled == null ? 43 : $radio5Enabled.hashCode());
        Object $radio5Power = getRadio5Power();
        result = result * 59 + ($radio5Power == null ? 43 : $radio5Power.hashCode());
        Object $radio2dot4Enabled = getRadio2dot4Enabled();
        result = result * 59 + ($radio2dot4Enabled == null ? 43 : $radio2dot4Enabled.hashCode());
        Object $radio2dot4Power = getRadio2dot4Power();
        result = result * 59 + ($radio2dot4Power == null ? 43 : $radio2dot4Power.hashCode());
        Object $radio2dot4Channel = getRadio2dot4Channel();
        result = result * 59 + ($radio2dot4Channel == null ? 43 : $radio2dot4Channel.hashCode());
        Object $antenna2Dot4Gain = getAntenna2Dot4Gain();
        result = result * 59 + ($antenna2Dot4Gain == null ? 43 : $antenna2Dot4Gain.hashCode());
        Object $radio5Channel = getRadio5Channel();
        result = result * 59 + ($radio5Channel == null ? 43 : $radio5Channel.hashCode());
        Object $radio5Channel2 = getRadio5Channel2();
        result = result * 59 + ($radio5Channel2 == null ? 43 : $radio5Channel2.hashCode());
        Object $antenna5Gain = getAntenna5Gain();
        result = result * 59 + ($antenna5Gain == null ? 43 : $antenna5Gain.hashCode());
        Object $radio2Bandwidth = getRadio2Bandwidth();
        result = result * 59 + ($radio2Bandwidth == null ? 43 : $radio2Bandwidth.hashCode());
        Object $radio5Bandwidth = getRadio5Bandwidth();
        result = result * 59 + ($radio5Bandwidth == null ? 43 : $radio5Bandwidth.hashCode());
        Object $frequency = getFrequency();
        result = result * 59 + ($frequency == null ? 43 : $frequency.hashCode());
        Object $workMode = getWorkMode();
        result = result * 59 + ($workMode == null ? 43 : $workMode.hashCode());
        Object $radio2th5Enabled = getRadio2th5Enabled();
        result = result * 59 + ($radio2th5Enabled == null ? 43 : $radio2th5Enabled.hashCode());
        Object $radio2th5Power = getRadio2th5Power();
        result = result * 59 + ($radio2th5Power == null ? 43 : $radio2th5Power.hashCode());
        Object $radio2th5Channel = getRadio2th5Channel();
        result = result * 59 + ($radio2th5Channel == null ? 43 : $radio2th5Channel.hashCode());
        Object $antenna2th5Gain = getAntenna2th5Gain();
        result = result * 59 + ($antenna2th5Gain == null ? 43 : $antenna2th5Gain.hashCode());
        Object $radio2th5Bandwidth = getRadio2th5Bandwidth();
        result = result * 59 + ($radio2th5Bandwidth == null ? 43 : $radio2th5Bandwidth.hashCode());
        Object $radio2th5BandwidthEnable = getRadio2th5BandwidthEnable();
        result = result * 59 + ($radio2th5BandwidthEnable == null ? 43 : $radio2th5BandwidthEnable.hashCode());
        Object $radio5BandwidthEnable = getRadio5BandwidthEnable();
        result = result * 59 + ($radio5BandwidthEnable == null ? 43 : $radio5BandwidthEnable.hashCode());
        Object $flexibleRadio = getFlexibleRadio();
        // Integer.hashCode is the int value itself, so flexibleRadio 0 contributes 0 while null
        // contributes 43, keeping the two cases apart as equals does.
        result = result * 59 + ($flexibleRadio == null ? 43 : $flexibleRadio.hashCode());
        // Primitive flags add 79 for true and 97 for false. Flipping one flag changes that step's
        // term by 18, and the later multiplications by 59 spread that difference through the rest
        // of the result.
        result = result * 59 + (isRedundancy() ? 79 : 97);
        result = result * 59 + (isSpectrumAnalysis() ? 79 : 97);
        result = result * 59 + (isChannelMonitor() ? 79 : 97);
        result = result * 59 + (isSplitStream2g() ? 79 : 97);
        result = result * 59 + (isSplitStream5g() ? 79 : 97);
        result = result * 59 + (isSplit2thStream5g() ? 79 : 97);
        result = result * 59 + (isFlexible() ? 79 : 97);
        result = result * 59 + (isBatchUpdateRadio() ? 79 : 97);
        Object $radio2th5SupportMode = getRadio2th5SupportMode();
        result = result * 59 + ($radio2th5SupportMode == null ? 43 : $radio2th5SupportMode.hashCode());
        Object $radio5Support160 = getRadio5Support160();
        result = result * 59 + ($radio5Support160 == null ? 43 : $radio5Support160.hashCode());
        Object $radio2th5Support160 = getRadio2th5Support160();
        result = result * 59 + ($radio2th5Support160 == null ? 43 : $radio2th5Support160.hashCode());
        // Int arithmetic wraps silently on overflow, which happens after this many multiplications
        // by 59, so the value may be negative. Only its agreement with equals matters to
        // hash-based collections.
        return result;
    }

    @Override
    public String toString() {
        // Builds one line listing every field in declaration order, each read through its getter.
        // Unset wrapper and String fields print as null, primitive flags print true or false, and
        // the flexible flag is labelled isFlexible after its field. Whatever text a setter stored,
        // such as power or channel strings, appears verbatim.
        return "RadioConfig(radio2BandwidthEnable=" + getRadio2BandwidthEnable() + ", radio5Enabled=" + getRadio5Enabled() + ", radio5Power=" + getRadio5Power() + ", radio2dot4Enabled=" + getRadio2dot4Enabled() + ", radio2dot4Power=" + getRadio2dot4Power() + ", radio2dot4Channel=" + getRadio2dot4Channel() + ", antenna2Dot4Gain=" + getAntenna2Dot4Gain() + ", radio5Channel=" + getRadio5Channel() + ", radio5Channel2=" + getRadio5Channel2() + ", antenna5Gain=" + getAntenna5Gain() + ", radio2Bandwidth=" + getRadio2Bandwidth() + ", radio5Bandwidth=" + getRadio5Bandwidth() + ", frequency=" + getFrequency() + ", workMode=" + getWorkMode() + ", radio2th5Enabled=" + getRadio2th5Enabled() + ", radio2th5Power=" + getRadio2th5Power() + ", radio2th5Channel=" + getRadio2th5Channel() + ", antenna2th5Gain=" + getAntenna2th5Gain() + ", radio2th5Bandwidth=" + getRadio2th5Bandwidth() + ", radio2th5BandwidthEnable=" + getRadio2th5BandwidthEnable() + ", radio5BandwidthEnable=" + getRadio5BandwidthEnable() + ", flexibleRadio=" + getFlexibleRadio() + ", redundancy=" + isRedundancy() + ", spectrumAnalysis=" + isSpectrumAnalysis() + ", channelMonitor=" + isChannelMonitor() + ", splitStream2g=" + isSplitStream2g() + ", splitStream5g=" + isSplitStream5g() + ", split2thStream5g=" + isSplit2thStream5g() + ", isFlexible=" + isFlexible() + ", batchUpdateRadio=" + isBatchUpdateRadio() + ", radio2th5SupportMode=" + getRadio2th5SupportMode() + ", radio5Support160=" + getRadio5Support160() + ", radio2th5Support160=" + getRadio2th5Support160() + ")";
    }
}
