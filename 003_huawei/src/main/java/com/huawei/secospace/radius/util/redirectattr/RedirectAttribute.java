package com.huawei.secospace.radius.util.redirectattr;

import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.Map;

/**
 * 功能描述:用于生成重定向属性
 */
public interface RedirectAttribute {

    /**
     * acl下发
     *
     * @param authorResult 授权结果
     * @param device 设备
     * @return 重定向acl属性
     */
    RadiusAttribute generateRedirectAclAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device);

    /**
     * url重定向的下发
     *
     * @param authorResult 授权结果
     * @param device 设备
     * @param portalUrl portal地址
     * @param terminalMap 终端参数
     * @return 重定向url属性
     */
    RadiusAttribute generateRedirectUrlAttr(AuthorizationResultEntity authorResult, AcmDeviceEntity device, String portalUrl,
                                            Map<String, String> terminalMap);

}
