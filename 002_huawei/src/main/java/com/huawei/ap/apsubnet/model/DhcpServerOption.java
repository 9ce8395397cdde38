/*
 * Models one DHCP server option (code, type and value) and converts it between the generated
 * DhcpServerOptionCfg type and this model. Reading a cfg whose type is "integer" rewrites it as
 * type "hex", with the value passed through NetworkUtil.stringToHex; every other type is copied as
 * it is. Converting back copies the three stored fields unchanged. So an "integer" option comes
 * back as "hex", and a round trip does not restore the original type.
 */
package com.huawei.ap.apsubnet.model;

import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apsubnet.rev190918.apsubnet.business.network.cfg.dhcp.cfg.DhcpServerOptionCfgBuilder;

/**
 * Classification of the DhcpServerOption.
 */
public class DhcpServerOption {

    /**
     * Copied from the cfg as it is; stays null when the instance is built from a null cfg.
     */
    private Integer code;

    private String optionType;

    private String optionValue;

    /**
     * Constructor; integer options are kept as hex.
     *
     * @param dhcpServerOptionCfg   the configuration of the dhcpServerOptionCfg
     */
    public DhcpServerOption(DhcpServerOptionCfg dhcpServerOptionCfg) {
        // There is no no-argument constructor, so passing null is the only way to get an instance
        // with every field null.
        if (null == dhcpServerOptionCfg) {
            return;
        }
        code = dhcpServerOptionCfg.getCode();
        // The type alone decides how the value is stored. Type "integer" stores "hex" plus the
        // converted value, while a type such as "string" keeps both type and value unchanged.
        if (StringUtil.equal(dhcpServerOptionCfg.getOptionType(), "integer")) {
            optionType = "hex";
            optionValue = NetworkUtil.stringToHex(dhcpServerOptionCfg.getOptionValue());
        } else {
            optionType = dhcpServerOptionCfg.getOptionType();
            optionValue = dhcpServerOptionCfg.getOptionValue();
        }
    }

    /**
     * Convert to DhcpServerOptionCfg
     *
     * @return dhcpServerOptionCfg
     */
    public DhcpServerOptionCfg convertToDhcpServerOption() {
        DhcpServerOptionCfgBuilder dhcpServerOptionCfgBuilder = new DhcpServerOptionCfgBuilder();
        // No checks run here; null fields go to the builder as they stand.
        dhcpServerOptionCfgBuilder.setCode(code);
        dhcpServerOptionCfgBuilder.setOptionType(optionType);
        dhcpServerOptionCfgBuilder.setOptionValue(optionValue);
        return dhcpServerOptionCfgBuilder.build();
    }

    public Integer getCode() {
        return code;
    }

    public String getOptionType() {
        return optionType;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

    /**
     * Compares code, type and value null-safely, after canEqual confirms the other object accepts
     * this type.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DhcpServerOption)) {
            return false;
        }
        final DhcpServerOption other = (DhcpServerOption) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisCode = this.getCode();
        final Object otherCode = other.getCode();
        if (thisCode == null ? otherCode != null : !thisCode.equals(otherCode)) {
            return false;
        }
        final Object thisOptionType = this.getOptionType();
        final Object otherOptionType = other.getOptionType();
        if (thisOptionType == null ? otherOptionType != null : !thisOptionType.equals(otherOptionType)) {
            return false;
        }
        final Object thisOptionValue = this.getOptionValue();
        final Object otherOptionValue = other.getOptionValue();
        if (thisOptionValue == null ? otherOptionValue != null : !thisOptionValue.equals(otherOptionValue)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DhcpServerOption;
    }

    @Override
    public int hashCode() {
        // Uses the same 59/43 scheme as the other models; an option with all three fields null
        // hashes to 357642.
        final int PRIME = 59;
        int result = 1;
        final Object code = this.getCode();
        result = result * PRIME + (code == null ? 43 : code.hashCode());
        final Object optionType = this.getOptionType();
        result = result * PRIME + (optionType == null ? 43 : optionType.hashCode());
        final Object optionValue = this.getOptionValue();
        result = result * PRIME + (optionValue == null ? 43 : optionValue.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DhcpServerOption(code=" + this.getCode() + ", optionType=" + this.getOptionType() + ", optionValue=" + this.getOptionValue() + ")";
    }
}
