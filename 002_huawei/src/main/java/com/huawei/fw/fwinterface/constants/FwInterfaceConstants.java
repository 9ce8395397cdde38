/*
 * Holds shared values for firewall interface configuration: the device style, wan/lan scenes,
 * l2/l3 modes, wan/lan/wanorlan abilities, half/full duplex, access/trunk link types, a
 * 242-character description limit, a default WAN interface name, operation-log message keys with
 * their parameter counts, and Eth-Trunk limits. FW_INTERFACE_SENCES is an ImmutableList, so calls
 * that try to change it throw UnsupportedOperationException. The scene and ability constants share
 * the strings "wan" and "lan", so a stored value alone cannot show which one it came from.
 * ETH_TRUNK has nine characters, equal to ETH_TRUNK_STRING_LENTH, and MAX_ETH_TRUNK_NUM is the
 * text form of MAX_ETH_TRUNK_ID, so changing one side of either pair breaks the match.
 */
package com.huawei.fw.fwinterface.constants;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * 
 * 描述 : 防火墙接口配置参数常量定义
 */
public final class FwInterfaceConstants {

    /** 防火墙设备类型 */
    public static final String FW_DEVICE_STYLE = "fw";

    /** 接口场景：广域网 */
    public static final String FW_INTERFACE_SENCE_WAN = "wan";

    /** 接口场景：局域网 */
    public static final String FW_INTERFACE_SENCE_LAN = "lan";

    /** 接口场景全集 */
    public static final List<String> FW_INTERFACE_SENCES = ImmutableList.of(FW_INTERFACE_SENCE_WAN, FW_INTERFACE_SENCE_LAN);

    /** 防火墙接口模式：l2 */
    public static final String FW_INTERFACE_MODE_L2 = "l2";

    /** 防火墙接口模式：l3 */
    public static final String FW_INTERFACE_MODE_L3 = "l3";

    /** 防火墙接口能力：wan */
    public static final String FW_INTERFACE_ABILITY_WAN = "wan";

    /** 防火墙接口能力：lan */
    public static final String FW_INTERFACE_ABILITY_LAN = "lan";

    /** 防火墙接口能力：wanorlan */
    public static final String FW_INTERFACE_ABILITY_WANORLAN = "wanorlan";

    /** 防火墙接口双工：半双工 */
    public static final String FW_INTERFACE_ABILITY_HAFL = "half";

    /** 防火墙接口双工：全双工 */
    public static final String FW_INTERFACE_ABILITY_FULL = "full";

    /** 物理接口描述内容最大字符长度 */
    public static final int FW_INTERFACE_DESCRIPTION_LENGTH_MAX = 242;

    /** 防火墙接口类型：access */
    public static final String FW_INTERFACE_LINKTYPE_ACCESS = "access";

    /** 防火墙接口类型：trunk */
    public static final String FW_INTERFACE_LINKTYPE_TRUNK = "trunk";

    /** NCE Operation Log 各参数的国际化 */
    /** 日志参数：操作名称 */
    public static final String LOG_OPERATION_NAME = "com.huawei.campus.acm.configpackage.fwinterface.log.name";

    /** 日志参数：操作详情 */
    public static final String LOG_OPERATION_DETAIL_MODIFY
            = "com.huawei.campus.acm.configpackage.fwinterface.log.detail.modify";

    /** 日志参数：操作详情个数 */
    public static final int LOG_OPERATION_DETAIL_NUM = 6;

    /** 日志参数: 标准化参数 */
    public static final String LOG_OPERATION_NORMALIZING
            = "com.huawei.campus.acm.configpackage.fwinterface.log.normalizing";

    /** 日志参数: 设备列表参数 */
    public static final String LOG_OPERATION_DEVICELIST
            = "com.huawei.campus.acm.configpackage.fwinterface.log.devicelist";

    /** 默认wan口名称 */
    public static final String WAN_INTERFACE_NAME_DEFAULT = "GigabitEthernet0/0/0";

    /** 批量配置下发失败的日志参数个数 */
    public static final int CONFIG_FAIL_LOG_PARAM_NUM = 3;

    /** 日志参数: 下发失败参数 */
    public static final String LOG_OPERATION_FAIL_DETAIL_CONFIG
            = "com.huawei.campus.acm.configpackage.fwinterface.log.fail.detail.config";

    /** 修改日志的参数个数 */
    public static final int MODIFY_LOG_PARAM_NUM = 2;

    /** 日志参数：操作详情-修改前 */
    public static final String LOG_OPERATION_DETAIL_MODIFY_BEFORE
            = "com.huawei.campus.acm.configpackage.fwinterface.log.detail.modify.before";

    /** 批量配置设备列表的日志参数个数 */
    public static final int DEVICELIST_CONFIG_LOG_PARAM_NUM_BEFORE = 11;

    /** 日志参数：操作详情-修改后 */
    public static final String LOG_OPERATION_DETAIL_MODIFY_AFTER = "com.huawei.campus.acm.configpackage.fwinterface.log.detail.modify.after";

    /** 批量配置设备列表的日志参数个数 */
    public static final int DEVICELIST_CONFIG_LOG_PARAM_NUM_AFTER = 9;

   
    /** Eth-Trunk创建个数 */
    public static final int ETHTRUNK_CREATE_SIZE = 1;
    
    /** 最小的Eth——Trunk Id */
    public static final int MIN_ETH_TRUNK_ID = 0;
    
    /** 最大的Eth——Trunk Id */
    public static final int MAX_ETH_TRUNK_ID = 63;
    
    /** 最大的Eth——Trunk Num */
    public static final String MAX_ETH_TRUNK_NUM = "63";
    
    /** EthTrunk 字符串长度 */
    public static final int ETH_TRUNK_STRING_LENTH = 9;
    
    /** Eth Trunk Name Str*/
    public static final String ETH_TRUNK = "Eth-Trunk";
    
    /**Ethtrunk接口最大成员接口个数*/
    public static final int ETH_TRUNK_MEMBER_MAX_SIZE = 8;
    

    /**
     * The constructor is private and empty, and the class is final with only static members, so
     * the class can be neither created nor extended. Every String and int here is a compile-time
     * constant, so code that reads them inlines the value, and any class using a changed value
     * must be recompiled to see the change.
     */
    private FwInterfaceConstants() {

    }


}
