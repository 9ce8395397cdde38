package com.huawei.secospace.radius.common;

import com.huawei.campuscontroller.request.RadiusRequestBase;

import java.nio.charset.StandardCharsets;

/**
 * 测试用户处理类
 *
 */
public final class TestUserHandler {
    // 测试用户类型
    private static final byte USER_TEST_VENDOR_ATTR_TYPE_NEGATIVE = -12;

    // 工具类，隐藏构造函数
    private TestUserHandler() {

    }

    /**
     * 身份校验是否为测试用户
     *
     * @param request RadiusRequest
     * @return boolean
     */
    public static boolean isTestUser(RadiusRequestBase request) {
        // 26: Vendor-Specific
        RadiusAttribute attr = request.getSingleRecvAttributeByType((byte) 26);
        // A match also marks the request as a test user. A non-match leaves the request's flag as
        // it was.
        if (attr != null && attr.getVendorAttribyteType() == USER_TEST_VENDOR_ATTR_TYPE_NEGATIVE) {
            request.setTestUser(true);
            return true;
        }
        return false;
    }

    /**
     * 获取测试用户名
     *
     * @param request RadiusRequest
     * @return String
     */
    public static String getTestUserName(RadiusRequestBase request) {
        // 1: User-Name
        RadiusAttribute radiusAttribute = request.getSingleRecvAttributeByType((byte) 1);
        // Returns null when no single User-Name attribute is present. Its raw bytes are decoded as UTF-8.
        if (radiusAttribute == null) {
            return null;
        }
        byte[] userNameAttr = radiusAttribute.getAttributeValue();
        return new String(userNameAttr, StandardCharsets.UTF_8);
    }

    /**
     * 获取测试用户共享密钥
     *
     * @param tenantId 租户名
     * @param userName 用户名
     * @return String
     */
    public static String getTestUserShareKey(String tenantId, String userName) {
        // Returns null whenever the input is empty, the lookup fails or decryption fails.
        return TestUserCache.getShareKey(tenantId, userName);
    }
}
