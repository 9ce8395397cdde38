/*
 * Holds string, number and map constants for AP IoT configuration. These include device model
 * names, the personal and global policy type names, message keys, card and port type names,
 * share-key length bounds and a mapping from card name to slot number. NeKeyUpdateForApIotListener
 * uses AP_IOT_POLICY_PERSONAL to lock and query its templates. The class has no state beyond these
 * final fields and cannot be created.
 */
package com.huawei.ap.apiotconfig.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常量类
 *
 */
public final class ApIotConfigConstants {

    /**
     * IoT AP型号
     */
    public static final String IOT_AP_6750_10T = "AP6750-10T";
    public static final String IOT_AP_4050_DN_E = "AP4050DN-E";
    public static final String IOT_AP_7152_DN = "AP7152DN";
    public static final String IOT_AP_7060_DN = "AP7060DN";
    public static final String IOT_AP_7052_DN = "AP7052DN";
    public static final String IOT_250_D_E = "R250D-E";
    public static final String IOT_AP_2051_DN_E = "AP2051DN-E";
    public static final String IOT_251_D_E = "R251D-E";
    public static final String IOT_AE5760_10 = "AirEngine5760-10";
    public static final String IOT_AE5760_22W = "AirEngine5760-22W";
    public static final String IOT_AE5760_22WD = "AirEngine5760-22WD";
    public static final String IOT_AE5760_51 = "AirEngine5760-51";
    public static final String IOT_AE6760_X1 = "AirEngine6760-X1";
    public static final String IOT_AE6760_X1E = "AirEngine6760-X1E";
    public static final String IOT_AE8760_X1PRO = "AirEngine8760-X1-PRO";
    public static final String IOT_AE6761_21 = "AirEngine6761-21";
    public static final String IOT_AE6761_21E = "AirEngine6761-21E";
    public static final String IOT_AE6761S_21T = "AirEngine6761S-21T";
    public static final String IOT_AE6761_21T = "AirEngine6761-21T";

    public static final String IOT_AE5761_11 = "AirEngine5761-11";
    public static final String IOT_AE5761S_11 = "AirEngine5761S-11";
    public static final String IOT_AE5761_11W = "AirEngine5761-11W";
    public static final String IOT_AE5761S_11W = "AirEngine5761S-11W";
    public static final String IOT_AE5761_11WD = "AirEngine5761-11WD";

    public static final String IOT_AE5761S_21 = "AirEngine5761S-21";
    public static final String IOT_AE5761_21 = "AirEngine5761-21";
    public static final String IOT_AE5761_12W = "AirEngine5761-12W";
    public static final String IOT_AE6760_51EI = "AirEngine6760-51EI";
    public static final String IOT_AE6761S_21 = "AirEngine6761S-21";
    public static final String IOT_AE5761S_13 = "AirEngine5761S-13";
    public static final String IOT_AE5761S_12 = "AirEngine5761S-12";
    public static final String IOT_AE5762_13W = "AirEngine5762-13W";
    public static final String IOT_AE5762_15HW = "AirEngine5762-15HW";
    public static final String IOT_AE5762S_13W = "AirEngine5762S-13W";
    public static final String IOT_AE6761_22T = "AirEngine6761-22T";
    public static final String IOT_AE5761_12 = "AirEngine5761-12";
    public static final String IOT_AE5762_16 = "AirEngine5762-16W";
    public static final String IOT_AP_263 = "AP263";

    /**
     * 分布式开关
     */
    public static final List<String> DISTRI_AP_MODEL_LIST = Collections.unmodifiableList(Arrays
            .asList(IOT_250_D_E, IOT_251_D_E, IOT_AE5760_22WD, IOT_AE5761_11WD));

    public static final String AP_TYPE = "AP";

    /**
     * iot操作类型删除
     */
    public static final String IOT_CFG_OPEAR_DEL = "Delete";

    /**
     * AP的配置策略
     */
    public static final String AP_IOT_POLICY_PERSONAL = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.apiotconfig.rev180307.ApIotConfigBusiness";
    /**
     * Like the personal policy, this is the full class name of a generated business type, here the
     * gapiotconfig one.
     */
    public static final String AP_IOT_POLICY_GLOABLE = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm"
            + ".deviceconfig.gapiotconfig.rev180309.GApIotConfigBusiness";
    public static final String LOG_ERROR_MESSAGE_KEY = "log.operation.device.config.error.message";

    /**
     * AP内置数据卡名称
     */
    public static final String CARD_USB = "usb";
    /**
     * A card name kept apart from the slot map below, so looking it up there returns null.
     */
    public static final String IOT_AP_DEFAULT_CARD_NAME = "default";
    public static final String OBJECT_TYPE = "device";
    public static final String DEVICE_GROUP_TYPE = "deviceGroup";
    public static final String PROTOCAL_TYPE = "tcp";
    /**
     * An int, unlike the boxed share-key bounds below.
     */
    public static final int PAGE_SIZE_MAX = 20;

    /**
     * 共享密钥长度
     */
    public static final Integer SHARE_KEY_LENGTH_MIN = 6;
    /**
     * With SHARE_KEY_LENGTH_MIN this gives a share-key length range from 6 to 32. Both are boxed
     * Integers, so comparing two of them with == tests identity, not value.
     */
    public static final Integer SHARE_KEY_LENGTH_MAX = 32;
    public static final int SECKEY_KEY_CHAR_KIND = 2;

    /**
     * 物联卡端口冲突
     */
    public static final String COMMUNICATION_PORT_CAN_NOT_REPEAT = "core.validator.ap.iot.port.extport.can.not.repeat"
            + ".error.0304302021";

    /**
     * 物联卡端口类型
     */
    public static final String IOT_PORT_TYPE_SERIAL_PORT = "serial";
    /**
     * These three port type names are plain lowercase strings with no overlap, so an equals check
     * tells them apart.
     */
    public static final String IOT_PORT_TYPE_ETHERNET_PORT = "ethernet";
    public static final String IOT_PORT_TYPE_CONTAINER_PORT = "container";


    /*
     * 卡槽号，对应slot-id
     */
    private static final int IOT_CARD_1_SLOT = 1;
    /**
     * Card slots run 1 to 3, and the USB card takes slot 4. These are private and read only by the
     * map builder.
     */
    private static final int IOT_CARD_2_SLOT = 2;
    private static final int IOT_CARD_3_SLOT = 3;
    private static final int IOT_USB_SLOT = 4;


    /**
     * 卡槽名称和卡槽号映射
     */
    public static final Map<String, Integer> CARD_NAME_SERIAL_PORT_SLOT_MAP =
            createCardName2SerialPortSlotMap();

    /**
     * Runs during class initialization. The slot values are compile-time int constants, so they
     * are set before this method reads them.
     */
    private static Map<String, Integer> createCardName2SerialPortSlotMap() {
        // A HashMap, so iterating over the finished map does not follow the insertion order below.
        Map<String, Integer> tempMap = new HashMap<>();
        tempMap.put("card1", IOT_CARD_1_SLOT);
        tempMap.put("card2", IOT_CARD_2_SLOT);
        tempMap.put("card3", IOT_CARD_3_SLOT);
        // Keyed by CARD_USB, so a lookup with that constant returns 4. Names not put here, such as
        // "default", return null.
        tempMap.put(CARD_USB, IOT_USB_SLOT);
        // Read-only view: get works, but put or remove throws UnsupportedOperationException.
        return Collections.unmodifiableMap(tempMap);
    }


    /**
     * Private, so the class cannot be created and only its static fields are used.
     */
    private ApIotConfigConstants() {
    }
}
