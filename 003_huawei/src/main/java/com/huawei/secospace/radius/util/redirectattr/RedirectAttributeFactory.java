/*
 * Picks a redirect attribute handler by the result's portal URL type and delegates ACL or URL
 * attribute generation to it. One handler per type is created in the static block and shared by
 * all calls. A type with no handler gives null.
 */
package com.huawei.secospace.radius.util.redirectattr;

import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/**
 * 功能描述:根据portal类型选择重定向属性处理类的工厂类
 */
public final class RedirectAttributeFactory {


    /**
     * Filled only by the static block with types 0 to 3; any other type finds no handler.
     */
    private static Map<Integer, RedirectAttribute> redirectMap = new HashMap<>();

    // 初始化portal类型与处理类的映射关系
    static {
        redirectMap.put(0, new HuaweiRedirectAttrHandler());

        redirectMap.put(1, new BoardingRedirectAttrHandler());

        redirectMap.put(2, new CiscoRedirectAttrHandler());

        redirectMap.put(3, new Portal1xRedirectAttrHandler());
    }

    private RedirectAttributeFactory() {
    }

    /**
     * 根据portal类型生成重定向acl属性，无对应处理类时返回null
     */
    public static RadiusAttribute getAclAttribute(AuthorizationResultEntity authorResult, AcmDeviceEntity device) {
        // A missing handler and a null from the handler both end as null.
        Optional<RedirectAttribute> redirectHandler = Optional.ofNullable(redirectMap.get(authorResult.getPortalURLType()));
        return redirectHandler.map(handler -> handler.generateRedirectAclAttr(authorResult, device)).orElse(null);
    }

    /**
     * 根据portal类型生成重定向url属性，无对应处理类时返回null
     */
    public static RadiusAttribute getUrlAttribute(AuthorizationResultEntity authorResult, AcmDeviceEntity device,
        String portalUrl, Map<String, String> terminalMap) {

        Optional<RedirectAttribute> redirectHandler = Optional.ofNullable(redirectMap.get(authorResult.getPortalURLType()));
        return redirectHandler
            .map(handler -> handler.generateRedirectUrlAttr(authorResult, device, portalUrl, terminalMap)).orElse(null);
    }
}
