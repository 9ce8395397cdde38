/*
 * The BGP EVPN kind of service config status. It supplies the template key that wraps the decoded
 * error text and reports BGPEVPN as its business type.
 */
package com.huawei.campus.fabric.fabricmanager.service.process.servicestatus;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricBusinessType;

/**
 * fabric下设备bgp evpn业务配置状态
 *
 */
public class BgpEvpnDeviceConfigStatus extends AbstractServiceConfigStatus {

    /**
     * bgp evpn service config status
     *
     * @param operType operType
     * @param configStatus configStatus
     */
    public BgpEvpnDeviceConfigStatus(String operType, String configStatus) {
        super(operType, configStatus);
    }

    @Override
    public String getTemplate() {
        // buildErrInfo passes this key to MessageUtil, with the decoded error message as the
        // single argument.
        return "fabricmanager.validator.fabric.bgpevpn.service.0x014b0050";
    }

    @Override
    public String getBusinessType() {
        return FabricBusinessType.BGPEVPN.toString();
    }
}
