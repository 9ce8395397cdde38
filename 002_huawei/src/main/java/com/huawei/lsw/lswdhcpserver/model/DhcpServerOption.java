/*
 * Holds one DHCP option (code, sub-code, type, value) read from a device DhcpServerOptionCfg and
 * can rebuild such a config from its current fields. The constructor rewrites options typed
 * "integer" as type "hex", with the value passed through NetworkUtil.stringToHex. The getters and
 * convertToDhcpServerOption therefore see the hex form, not the original integer form. Setters let
 * callers change any field between reading and rebuilding.
 */
package com.huawei.lsw.lswdhcpserver.model;

import com.huawei.common.commonnetwork.util.NetworkUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.lsw.dhcp.server.business.dhcp.server.cfg.dhcp.cfg.DhcpServerOptionCfgBuilder;

/**
 * 选项信息的配置
 *
 */
public class DhcpServerOption {
    private Integer code;
    private Integer subCode;
    private String optionType;
    private String optionValue;

    /**
     * DhcpServerOption
     *
     * @param dhcpServerOptionCfg dhcpServerOptionCfg
     */
    public DhcpServerOption(DhcpServerOptionCfg dhcpServerOptionCfg) {
        // A null config leaves every field null, so convertToDhcpServerOption then builds a config
        // with no code, type or value set.
        if (null != dhcpServerOptionCfg) {
            code = dhcpServerOptionCfg.getCode();
            subCode = dhcpServerOptionCfg.getSubCode();
            // Only the type "integer" is rewritten; any other type, including null, is copied
            // unchanged along with its value.
            if (StringUtil.equal(dhcpServerOptionCfg.getOptionType(), "integer")) {
                optionType = "hex";
                optionValue = NetworkUtil.stringToHex(dhcpServerOptionCfg.getOptionValue());
            } else {
                optionType = dhcpServerOptionCfg.getOptionType();
                optionValue = dhcpServerOptionCfg.getOptionValue();
            }
        }
    }

    /**
     * 选项内容转换 转换成device支持的内容
     *
     * @return DhcpServerOptionCfg
     */
    public DhcpServerOptionCfg convertToDhcpServerOption () {
        DhcpServerOptionCfgBuilder dhcpServerOptionCfgBuilder = new DhcpServerOptionCfgBuilder();
        dhcpServerOptionCfgBuilder.setCode(code);
        dhcpServerOptionCfgBuilder.setOptionType(optionType);
        dhcpServerOptionCfgBuilder.setOptionValue(optionValue);
        // The sub-code is set only when present, so a null sub-code stays unset on the built
        // config instead of being written as null.
        if (null != subCode) {
            dhcpServerOptionCfgBuilder.setSubCode(subCode);
        }
        return dhcpServerOptionCfgBuilder.build();
    }

    public Integer getCode() {
        return code;
    }

    public Integer getSubCode() {
        return subCode;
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

    public void setSubCode(Integer subCode) {
        this.subCode = subCode;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }
}
