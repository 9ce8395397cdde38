/*
 * Maps a port configuration mode string reported by a device to the controller's configuration
 * string, using a fixed lookup table behind the single constant INS.
 */
package com.huawei.lsw.lswinterface.util.board;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 设备返回端口模式字符串转换为控制器标准配置样式
 */

public enum DevModeConvertUtil {
    INS;

    /**
     * Filled once in the static block; keys must match the device string exactly, including order
     * and case.
     */
    private static final Map<String,String> DEV_2_CONTROLLER_PORTCONFIGMODE;
    
    private static final Logger log = Logger.getLogger(DevModeConvertUtil.class);
    
    static {
        DEV_2_CONTROLLER_PORTCONFIGMODE = new HashMap<>();
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("4*25GE+2*40GE", "40GE;25GE:4;40GE:2");
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("2*100GE", "100GE;100GE:2");
        
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("4*25GE+4*10GE+40GE", "25GE:4,10GE:4,40GE:1");
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("4*25GE+40GE+4*10GE", "25GE:4,40GE:1,10GE:4");
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("4*25GE+8*10GE", "25GE:4,10GE:8");
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("4*25GE+100GE", "25GE:4,100GE:1");
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("100GE+4*25GE", "100GE:1,25GE:4");
        DEV_2_CONTROLLER_PORTCONFIGMODE.put("8*25GE", "25GE:8");
    }
    
    /**
     * Any string not in the table, and null, yields null, so callers must handle a missing
     * mapping.
     */
    public String convertDevPortConfigMode2ControllerStyle(String devPortConfigMode) {
        return DEV_2_CONTROLLER_PORTCONFIGMODE.get(devPortConfigMode);
    }
 
}
