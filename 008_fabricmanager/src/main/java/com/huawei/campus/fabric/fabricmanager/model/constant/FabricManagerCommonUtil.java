/*
 * Returns a new one-element list holding the LSW device type on every call, so a caller that
 * changes its list does not affect other callers.
 */
package com.huawei.campus.fabric.fabricmanager.model.constant;

import java.util.ArrayList;
import java.util.List;

/**
 * fabric公共工具类
 *
 */
public final class FabricManagerCommonUtil {
    private FabricManagerCommonUtil() {
    }

    /**
     * 获取LSW设备类型
     *
     * @return List<String> lswTypeList
     */
    public static List<String> getLswDeviceTypes() {
        List<String> typeList = new ArrayList<>();
        typeList.add(IFabricManagerCommonConstants.DEVICE_TYPE_LSW);
        return typeList;
    }
}
