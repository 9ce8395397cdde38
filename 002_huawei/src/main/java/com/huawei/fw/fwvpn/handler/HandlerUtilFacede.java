/*
 * Gives callers outside the handler package one static entry point to seven VPN handler utilities,
 * each getter simply returning whatever that utility's own getInstance yields. It holds no state
 * and adds no logic of its own.
 */
package com.huawei.fw.fwvpn.handler;

/**
 * <功能详细描述>FwVPN外观类
 * 
 */
public final class HandlerUtilFacede {
    
    /**
     * Private and empty so the facade is used only through its static getters.
     */
    private HandlerUtilFacede() {
        
    }
    
    /**
     * <一句话功能简述>入库前的转换util
     * 
     * @return 转换util实例
     */
    public static ConvertToSaveDbConfigUtil getConvertToSaveDbConfigUtil() {
        return ConvertToSaveDbConfigUtil.getInstance();
    }
    
    /**
     * <一句话功能简述>入库后，出库前的转换util
     * 
     * @return 转换util实例
     */
    public static ConvertToViewUtil getConvertToViewUtil() {
        return ConvertToViewUtil.getInstance();
    }
    
    /**
     * <一句话功能简述>save后的util
     * 
     * @return util实例
     */
    public static DoAfterSaveUtil getDoAfterSaveUtil() {
        return DoAfterSaveUtil.getInstance();
    }
    
    /**
     * <一句话功能简述>获取关联相关设备的util
     * 
     * @return util实例
     */
    public static GetAllDevicesUtil getGetAllDevicesUtil() {
        return GetAllDevicesUtil.getInstance();
    }
    
    /**
     * <一句话功能简述>重算IPSECVPN的util
     * 
     * @return util实例
     */
    public static ReCalcIpsecVpnUtil getReCalcIpsecVpnUtil() {
        // ReCalcIpsecVpnUtil.getInstance and SaveOrDeleteConfigUtil.getInstance are
        // package-private, so code in other packages reaches those singletons through these
        // getters.
        return ReCalcIpsecVpnUtil.getInstance();
    }
    
    /**
     * <一句话功能简述>Delete入全量配置，或是将要删除的VPN置成Remove的util
     *
     * @return util实例
     */
    public static SaveOrDeleteConfigUtil getSaveOrDeleteConfigUtil() {
        return SaveOrDeleteConfigUtil.getInstance();
    }
    
    /**
     * <一句话功能简述>VPN处理的辅助类
     *
     * @return util实例
     */
    public static HandlerUtil getHandlerUtil() {
        return HandlerUtil.getInstance();
    }
    
}
