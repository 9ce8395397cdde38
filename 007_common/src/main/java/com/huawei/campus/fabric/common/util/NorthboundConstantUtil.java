package com.huawei.campus.fabric.common.util;

/**
 * 北向提供http返回的错误码
 *
 */
public interface NorthboundConstantUtil {
    /**
     * 操作成功
     */
    int OPERATE_SUC_CODE = 200;

    /**
     * 创建资源成功
     */
    int CREATE_SUC_CODE = 201;

    /**
     * 删除资源成功
     */
    int DELETE_SUC_CODE = 204;

    /**
     * 客户端请求错误
     */
    int OPERATE_FAIL_CODE = 400;

    /**
     * 内部错误
     */
    int INTERNAL_ERROR_CODE = 500;
}
