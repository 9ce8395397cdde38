package com.huawei.ar.arnetwork.model;

import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfig;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.DhcpServerOptionConfigBuilder;

/**
 * One DHCP server option of a router network: a numeric code, a value type and the value as text.
 */
@Data
@NoArgsConstructor
public class DhcpServerOption {

    private Integer code;

    private String optionType;

    private String optionValue;

    /**
     * Constructor; the device type "integer" is kept as "hex".
     *
     * @param dhcpServerOptionCfg the option read from the device configuration
     */
    public DhcpServerOption(DhcpServerOptionConfig dhcpServerOptionCfg) {
        if (null != dhcpServerOptionCfg) {
            this.code = dhcpServerOptionCfg.getCode();
            if (StringUtil.equal(dhcpServerOptionCfg.getOptionType(), "integer")) {
                this.optionType = "hex";
                this.optionValue = NetworkUtil.stringToHex(dhcpServerOptionCfg.getOptionValue());
            } else {
                this.optionType = dhcpServerOptionCfg.getOptionType();
                this.optionValue = dhcpServerOptionCfg.getOptionValue();
            }
        }
    }

    /**
     * Convert to the device configuration option
     *
     * @return dhcpServerOptionConfig
     */
    public DhcpServerOptionConfig convertToDhcpServerOpt() {
        return new DhcpServerOptionConfigBuilder().setCode(code).setOptionType(optionType)
            .setOptionValue(optionValue).build();
    }
}
