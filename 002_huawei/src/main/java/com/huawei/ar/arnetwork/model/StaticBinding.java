/*
 * Holds one DHCP static binding, an IP address paired with a MAC address, and converts it to and
 * from the generated AddressBindingCfg model. The constructor reads both values from a model
 * object, and convertToAddressBinding builds a new model object from them.
 */
package com.huawei.ar.arnetwork.model;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfg;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.network.business.network.dhcp.cfg.AddressBindingCfgBuilder;

/**
 * dhcp服务器对应的静绑信息.<br/>
 */
public class StaticBinding {
    /**
     * Copied as a plain string; no format check is made here.
     */
    private String staticIpAddress;

    private String staticMacAddress;

    /**
     * 构造函数
     */
    public StaticBinding() {
    }

    /**
     * 构造函数
     *
     * @param addressBinding 路由器配置业务中静绑信息对象
     */
    public StaticBinding(AddressBindingCfg addressBinding) {
        // A null model object leaves both addresses null.
        if (null != addressBinding) {
            this.staticIpAddress = addressBinding.getIpAddress();
            this.staticMacAddress = addressBinding.getMacAddress();
        }
    }

    /**
     * 静绑信息对象转换为业务对象
     *
     * @return AddressBindingCfg 静绑信息业务对象
     */
    public AddressBindingCfg convertToAddressBinding() {
        // Builds a new model object on each call, passing the stored values through as they are,
        // including nulls.
        return new AddressBindingCfgBuilder().setIpAddress(this.staticIpAddress)
            .setMacAddress(this.staticMacAddress)
            .build();
    }

    /**
     * 获取静绑IP地址
     *
     * @return staticIpAddress 静绑IP地址
     */
    public String getStaticIpAddress() {
        return staticIpAddress;
    }

    /**
     * 获取静绑mac地址
     *
     * @return staticMacAddress 静绑mac地址
     */
    public String getStaticMacAddress() {
        return staticMacAddress;
    }

    /**
     * 设置静绑IP地址
     *
     * @param staticIpAddress 静绑IP地址
     */
    public void setStaticIpAddress(String staticIpAddress) {
        this.staticIpAddress = staticIpAddress;
    }

    /**
     * 设置静绑mac地址
     *
     * @param staticMacAddress 静绑mac地址
     */
    public void setStaticMacAddress(String staticMacAddress) {
        this.staticMacAddress = staticMacAddress;
    }
}
