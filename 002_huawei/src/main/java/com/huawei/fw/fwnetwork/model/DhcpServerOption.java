/*
 * Holds one DHCP server option (code, type and value) and converts it from and back to the
 * generated DhcpServerOptionCfg. Reading rewrites an "integer" option as a "hex" one. A read
 * followed by convertToDhcpServerOption therefore sends back type "hex" with the converted value,
 * not the original integer string.
 */
package com.huawei.fw.fwnetwork.model;

import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwnetwork.rev160315.fwnetwork.business.fwnetwork.dhcp.cfg.DhcpServerOptionCfgBuilder;

public class DhcpServerOption {

    private Integer code;

    private String optionType;

    private String optionValue;

    /**
     * A null source leaves all three fields null, and convertToDhcpServerOption then writes them
     * as null. Types other than "integer" are copied unchanged.
     */
    public DhcpServerOption(DhcpServerOptionCfg dhcpServerOptionCfg) {
        if (null != dhcpServerOptionCfg) {
            this.code = dhcpServerOptionCfg.getCode();
            if(StringUtil.equal(dhcpServerOptionCfg.getOptionType(),"integer")){
                this.optionType = "hex";
                // The value goes through NetworkUtil.stringToHex so that it matches the new "hex"
                // type.
                this.optionValue = NetworkUtil.stringToHex(dhcpServerOptionCfg.getOptionValue());
            }else {
                this.optionType = dhcpServerOptionCfg.getOptionType();
                this.optionValue = dhcpServerOptionCfg.getOptionValue();
            }

        }
    }

    /**
     * Writes the stored fields as they are, so whatever type the constructor or a setter left is
     * what goes out.
     */
    public DhcpServerOptionCfg convertToDhcpServerOption() {
        return new DhcpServerOptionCfgBuilder().setCode(this.code).setOptionType(this.optionType)
            .setOptionValue(this.optionValue).build();
    }

    public Integer getCode() {
        return this.code;
    }

    public String getOptionType() {
        return this.optionType;
    }

    public String getOptionValue() {
        return this.optionValue;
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

    @Override
    public String toString() {
        return "DhcpServerOption(code=" + getCode() + ", optionType=" + getOptionType() + ", optionValue=" + getOptionValue() + ")";
    }
}
