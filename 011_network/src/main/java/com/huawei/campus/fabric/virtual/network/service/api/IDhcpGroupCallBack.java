package com.huawei.campus.fabric.virtual.network.service.api;

import java.util.List;

/**
 * 实现接口：检查虚网是否引用了DHCP组
 *
 */
public interface IDhcpGroupCallBack {

    /**
     * checkIfDhcpGrpInUse
     *
     * @param dhcpGroupNames dhcpGroupNames
     * @return List<String>
     */
    List<String> checkIfDhcpGrpInUse(List<String> dhcpGroupNames);
}
