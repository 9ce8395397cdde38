/*
 * Holds a static table of which IoT card slots each access point model exposes on its serial,
 * Ethernet and built-in container ports, and answers queries against it. The static block fills
 * cardPanelMap once at class load, keyed first by model and then by port type, and the methods
 * here only read it. filterIotDevices selects devices by a separate fixed model list plus an
 * optional name or ESN keyword, while the panel methods look models up in cardPanelMap, whose keys
 * are not the same set as that list. getEthernetByCardAndModel builds on
 * getValidCardNamesOfEthernet, and setIotPanelByDeviceModel and setDefaultGlobalIotPanel both
 * build on getValidCardNames to fill ApIotConfigInfo objects.
 */
package com.huawei.ap.apiotconfig.util;

import com.alibaba.fastjson.JSONArray;
import com.huawei.ap.apiotconfig.model.ApIotConfigInfo;
import com.huawei.ap.apiotconfig.model.ApIotViewBox;
import com.huawei.ap.apiotconfig.model.IotCardConfig;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description：设备能力适配类
 */
public final class DeviceAdapterUtil {

    /**
     * Used only by setDefaultGlobalIotPanel, to log the panels it builds.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceAdapterUtil.class);

    // 南向串口类型
    private static final String IOT_PORT_TYPE_SERIAL_PORT = "serial";

    // 南向以太网口类型
    private static final String IOT_PORT_TYPE_ETHERNET_PORT = "ethernet";

    // 内置无线模组类型
    private static final String IOT_PORT_TYPE_CONTAINER_PORT = "container";

    // 卡槽1名称
    private static final String CARD1 = "card1";
    // 卡槽2名称
    private static final String CARD2 = "card2";

    // 卡槽3名称
    private static final String CARD3 = "card3";

    // usb内置模组名称
    private static final String USB = "usb";

    // 以太网接口前缀
    private static final String ETHERNET_0_0_STR = "Ethernet0/0/";

    // 设备型号对应的物联网卡说明
    private static Map<String, Map<String, List<String>>> cardPanelMap = new HashMap<>();

    /**
     * Slot name lists used as values in cardPanelMap. One list object can back several models and
     * port types; for example, IOT_AP_6750_10T_SERIAL is also the serial list of AirEngine5760-51,
     * AirEngine6760-X1, AirEngine6760-X1E and AirEngine8760-X1-PRO. Arrays.asList gives fixed-size
     * lists, so adding to one throws, and an element replaced through one model's entry would show
     * for every model sharing that list.
     */
    private static final List<String> IOT_AP_4050_DN_E_SERIAL = Arrays.asList(CARD1, CARD2, CARD3, USB);

    private static final List<String> IOT_AP_4050_DN_E_ETHERNET = Arrays.asList(CARD1, CARD2, CARD3);

    private static final List<String> IOT_AP_7152_DN_SERIAL = Arrays.asList(CARD1, USB);

    private static final List<String> IOT_AP_7060_DN_SERIAL = Arrays.asList(CARD1, CARD2, USB);

    private static final List<String> IOT_AP_7060_DN_ETHERNET = Arrays.asList(CARD2);

    private static final List<String> IOT_AP_7052_DN_SERIAL = Arrays.asList(CARD1, USB);

    /**
     * Single-slot list holding only usb, reused for the serial, Ethernet or container entry of
     * many models in the table.
     */
    private static final List<String> IOT_AP_USB_SERIAL = Collections.singletonList(USB);

    private static final List<String> IOT_AP_CARD1_USB = Arrays.asList(CARD1, USB);

    private static final List<String> IOT_AP_2CARD_USB = Arrays.asList(CARD1, CARD2, USB);

    /**
     * Holds the same single entry as IOT_AP_USB_SERIAL. IOT_251_D_E_SERIAL below is also reused
     * for AirEngine5761-11WD, AirEngine5760-22WD and AirEngine5760-22W.
     */
    private static final List<String> IOT_250_D_E_SERIAL = Collections.singletonList(USB);

    private static final List<String> IOT_251_D_E_SERIAL = Collections.singletonList(USB);

    private static final List<String> IOT_AP_6750_10T_SERIAL = Arrays.asList(CARD1, CARD2, USB);

    private static final List<String> IOT_AP_6750_10T_ETHERNET = Arrays.asList(CARD1, CARD2);

    private static final List<String> IOT_AP_AE5760_10_SERIAL = Arrays.asList(CARD1, CARD2, USB);

    private static final List<String> IOT_AP_AE5760_10_ETHERNET = Arrays.asList(CARD1, CARD2, USB);

    private static final List<String> IOT_AP_AE5760_51_ETHERNET = Arrays.asList(CARD1, USB);

    private static final List<String> IOT_AP_AE6760_ETHERNET = Arrays.asList(CARD1, USB);

    // 支持物联网的设备型号
    // 不允许改变此处值！只允许调用！！
    private static final List<String> IOT_DEVICE_MODELS = Arrays.asList("AP4050DN-E",
            "AP7152DN",
            "AP7060DN",
            "AP7052DN",
            "AP2051DN-E",
            "R250D-E",
            "R251D-E",
            "AP6750-10T",
            "AirEngine5760-10",
            "AirEngine5760-22W",
            "AirEngine5760-22WD",
            "AirEngine5760-51",
            "AirEngine6760-X1",
            "AirEngine6760-X1E",
            "AirEngine8760-X1-PRO",
            "AirEngine6761-21",
            "AirEngine6761-21E",
            "AirEngine5761-11WD",
            "AirEngine6761S-21",
            "AirEngine5761S-13",
            "AirEngine5761S-12",
            "AirEngine5762-12",
            "AirEngine5762-15HW",
            "AirEngine5762S-12",
            "AP365",
            "AirEngine6761-22T",
            "AirEngine5761-12",
            "AirEngine5762-16W",
            "AirEngine5761-12W",
            "AirEngine5761-11",
            "AirEngine5761-11W",
            "AirEngine5761-11WD",
            "AirEngine5761-21",
            "AirEngine5761S-11",
            "AirEngine5761S-11W",
            "AirEngine5761S-21",
            "AirEngine6761-21T",
            "AirEngine6761S-21T",
            "AirEngine6760-51EI",
            "AirEngine5761R-11",
            "AirEngine5761R-11E",
            "AirEngine5761RS-11");

    static {
        // A fresh inner map is created before each model's block, so one model's port entries
        // never carry over to the next. A model without an Ethernet or container entry simply
        // lacks that key, and later reads of it return null.
        Map<String, List<String>> cardMap = new HashMap<>();
        // AP6750-10T: serial gives card1, card2 and usb, and Ethernet gives card1 and card2, so
        // the union from getValidCardNames is those three slots.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_6750_10T_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_6750_10T_ETHERNET);
        cardPanelMap.put("AP6750-10T", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_4050_DN_E_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_4050_DN_E_ETHERNET);
        cardPanelMap.put("AP4050DN-E", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_7152_DN_SERIAL);
        cardPanelMap.put("AP7152DN", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_7060_DN_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_7060_DN_ETHERNET);
        cardPanelMap.put("AP7060DN", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_7052_DN_SERIAL);
        cardPanelMap.put("AP7052DN", cardMap);

        // AP2051DN
        cardMap = new HashMap<>();
        // Serial only. getValidCardNamesOfEthernet therefore returns an empty list for this model,
        // and getEthernetByCardAndModel returns null for every slot.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AP2051DN-E", cardMap);

        // 250_D
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_250_D_E_SERIAL);
        cardPanelMap.put("R250D-E", cardMap);

        // 251_D
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_251_D_E_SERIAL);
        cardPanelMap.put("R251D-E", cardMap);

        // AE5761-11WD
        cardMap = new HashMap<>();
        // The serial entry reuses IOT_251_D_E_SERIAL and the Ethernet entry reuses
        // IOT_AP_USB_SERIAL, and both hold only usb. The union is therefore just usb, and usb maps
        // to Ethernet0/0/0.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_251_D_E_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761-11WD", cardMap);

        // ae5760-10
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_AE5760_10_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_AE5760_10_ETHERNET);
        // A third port type, container, is added here. getValidCardNames folds its slots into the
        // same union, and setIotPanelByDeviceModel passes it on as the container list.
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5760-10", cardMap);

        // ae5760-22wd
        cardMap = new HashMap<>();
        // Serial and Ethernet point at the same list object and there is no container key, so the
        // container list handed out for this model is null.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_251_D_E_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_251_D_E_SERIAL);
        cardPanelMap.put("AirEngine5760-22WD", cardMap);

        // ae5760-22w
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_251_D_E_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_251_D_E_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5760-22W", cardMap);

        // ae5760-51
        cardMap = new HashMap<>();
        // AirEngine5760-51 combines serial card1, card2 and usb, Ethernet card1 and usb, and
        // container usb. getValidCardNames unions these to card1, card2 and usb, and
        // getEthernetByCardAndModel numbers card1 and usb by their positions in the two-entry
        // Ethernet list.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_6750_10T_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_AE5760_51_ETHERNET);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5760-51", cardMap);

        // ae6760-x1
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_6750_10T_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_AE6760_ETHERNET);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6760-X1", cardMap);

        // ae6760-x1e
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_6750_10T_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_AE6760_ETHERNET);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6760-X1E", cardMap);

        // ae8760-x1-pro
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_6750_10T_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_AE6760_ETHERNET);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine8760-X1-PRO", cardMap);

        // AP6761-21
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6761-21", cardMap);

        // AP6761-21E
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6761-21E", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6761S-21T", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6761-21T", cardMap);

        // ae5761-11/S5761-11/5761-11w/S5761-11w
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761-11", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761S-11", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761-11W", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761S-11W", cardMap);

        // S5761-21/ae5761-21
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761S-21", cardMap);

        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761-21", cardMap);

        // ae5761-12w
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761-12W", cardMap);

        // ae6760-51ei
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6760-51EI", cardMap);

        // ae6761S-21
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6761S-21", cardMap);

        // ae5761s-13
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761S-13", cardMap);

        // ae5761s-12
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761S-12", cardMap);

        // ae5762-13w
        cardMap = new HashMap<>();
        // This model and AirEngine5762S-13W below are keyed in this table but do not appear in
        // IOT_DEVICE_MODELS. filterIotDevices therefore drops such devices, although the panel
        // lookups know the model.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5762-13W", cardMap);

        // ae5762-15hw
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5762-15HW", cardMap);

        // 5762s-13w
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5762S-13W", cardMap);

        // AP263
        cardMap = new HashMap<>();
        // AP263 has only a serial entry and is also absent from IOT_DEVICE_MODELS. Its Ethernet
        // and container lists read as null.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AP263", cardMap);

        // ae6761-22t
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine6761-22T", cardMap);

        // ae5761-12
        cardMap = new HashMap<>();
        // Unlike the usb-only AirEngine5761 entries, this model uses the two-card lists: serial
        // gives card1, card2 and usb, and Ethernet gives card1 and usb.
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_2CARD_USB);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_CARD1_USB);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5761-12", cardMap);

        // 5762-16w
        cardMap = new HashMap<>();
        cardMap.put(IOT_PORT_TYPE_SERIAL_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_ETHERNET_PORT, IOT_AP_USB_SERIAL);
        cardMap.put(IOT_PORT_TYPE_CONTAINER_PORT, IOT_AP_USB_SERIAL);
        cardPanelMap.put("AirEngine5762-16W", cardMap);
    }

    /**
     * The class is used only through its static members, so it is never instantiated.
     */
    private DeviceAdapterUtil() {
    }

    /**
     * Returns the shared list itself rather than a copy. It is the same list filterIotDevices
     * matches against, so its entries decide which devices pass that filter.
     */
    public static List<String> getIotDeviceModels() {
        return IOT_DEVICE_MODELS;
    }

    /**
     * 筛选出 盲插配置页面支持的物联网相关盘箱
     *
     * @param devEntitys 界面上全量的盘箱类型
     * @param key 按名称或ESN过滤的关键字
     * @return 盲插配置页面支持的物联网相关盘箱类型
     */
    public static List<DeviceEntity> filterIotDevices(List<DeviceEntity> devEntitys, String key) {
        // Starts empty, so a null or empty input yields an empty list rather than null.
        List<DeviceEntity> apIotModelDevices = new ArrayList<>();
        if (!CollectionUtil.isCollectionEmpty(devEntitys)) {
            for (DeviceEntity device : devEntitys) {
                // Membership is an exact, case-sensitive string match of the device model against
                // IOT_DEVICE_MODELS. A model listed there twice, such as AirEngine5761-11WD, makes
                // no difference to contains.
                if (IOT_DEVICE_MODELS.contains(device.getModel())) {
                    apIotModelDevices.add(device);
                }
            }

            // With a non-empty key, a device survives only if its name or, when present, its ESN
            // contains the key as a substring. Example: key "01" keeps a device named "Hall" whose
            // ESN contains "01", and drops one named "Lobby" whose ESN is null.
            if (StringUtil.isNotEmpty(key)) {
                // The removal list is built from the whole input, not from the model-filtered
                // list. removeAll then drops matching entries by DeviceEntity equality, and
                // devices already dropped by model are unaffected.
                List<DeviceEntity> removeDevices = devEntitys.stream().filter(
                        device -> !device.getName().contains(key)
                                && (device.getEsn() == null
                                || !device.getEsn().contains(key))).collect(Collectors.toList());
                apIotModelDevices.removeAll(removeDevices);
            }
        }
        // Sorted ascending by device name in String natural order, which is case-sensitive, so
        // "ap1" sorts after "Zone".
        return apIotModelDevices.stream().sorted(Comparator.comparing(DeviceEntity::getName))
                .collect(Collectors.toList());
    }

    /**
     * 设置盘
     *
     * @param model           设备型号
     * @param apIotConfigInfo 盲插数据
     */
    static void setIotPanelByDeviceModel(String model, ApIotConfigInfo apIotConfigInfo) {
        // Unknown models leave apIotConfigInfo untouched. Known models get the union of all their
        // slots as card names, while the Ethernet and container lists are passed straight from the
        // table and are null when the model has no such port type. Example: AP7152DN gets card1
        // and usb as card names and null for both other lists.
        if (cardPanelMap.containsKey(model)) {
            apIotConfigInfo.setCardNames(getValidCardNames(model));
            apIotConfigInfo.setCardNamesOfEthernet(cardPanelMap.get(model).get(IOT_PORT_TYPE_ETHERNET_PORT));
            apIotConfigInfo.setCardNamesOfContainer(cardPanelMap.get(model).get(IOT_PORT_TYPE_CONTAINER_PORT));
        }
    }

    /**
     * 获取指定设备模组
     *
     * @param model 设备型号
     * @return 各类型iot
     */
    public static List<String> getValidCardNames(String model) {
        // Returns null for a model missing from the table, whereas getValidCardNamesOfEthernet
        // returns an empty list for a known model without Ethernet slots. The HashSet drops slots
        // listed under more than one port type, and the output follows the set's iteration order,
        // not the declared order. Example: AirEngine5760-10 has serial card1, card2 and usb,
        // Ethernet card1, card2 and usb, and container usb, giving three names.
        if (!CollectionUtil.isMapEmpty(cardPanelMap.get(model))) {
            Set<String> names = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(cardPanelMap.get(model).get(IOT_PORT_TYPE_SERIAL_PORT))) {
                names.addAll(cardPanelMap.get(model).get(IOT_PORT_TYPE_SERIAL_PORT));
            }
            if (!CollectionUtil.isCollectionEmpty(cardPanelMap.get(model).get(IOT_PORT_TYPE_ETHERNET_PORT))) {
                names.addAll(cardPanelMap.get(model).get(IOT_PORT_TYPE_ETHERNET_PORT));
            }
            if (!CollectionUtil.isCollectionEmpty(cardPanelMap.get(model).get(IOT_PORT_TYPE_CONTAINER_PORT))) {
                names.addAll(cardPanelMap.get(model).get(IOT_PORT_TYPE_CONTAINER_PORT));
            }
            return new ArrayList<>(names);
        }
        return null;
    }

    /**
     * 获取指定设备模组的以太网
     *
     * @param model 设备型号
     * @return 各类型iot
     */
    public static List<String> getValidCardNamesOfEthernet(String model) {
        // Returns null for an unknown model and an empty list for a known model with no Ethernet
        // entry, such as AP7152DN. Because the values are copied through a HashSet, the returned
        // order is the set's iteration order rather than the order in which the list was declared.
        if (!CollectionUtil.isMapEmpty(cardPanelMap.get(model))) {
            Set<String> names = new HashSet<>();
            if (!CollectionUtil.isCollectionEmpty(cardPanelMap.get(model).get(IOT_PORT_TYPE_ETHERNET_PORT))) {
                names.addAll(cardPanelMap.get(model).get(IOT_PORT_TYPE_ETHERNET_PORT));
            }
            return new ArrayList<>(names);
        }
        return null;
    }

    /**
     * 根据型号和卡槽获取以太网
     *
     * @param model    设备型号
     * @param cardName 卡槽
     * @return 以太网接口名称
     */
    public static String getEthernetByCardAndModel(String model, String cardName) {
        // Port numbers come from the slot's position in the list getValidCardNamesOfEthernet
        // returns, so they follow that method's ordering. Example: AP7060DN has only card2 on
        // Ethernet, so card2 gives index 0 and Ethernet0/0/0, while card1 is absent there and
        // gives null.
        List<String> cards = getValidCardNamesOfEthernet(model);
        // Covers both an unknown model, which gives null, and a known model without Ethernet
        // slots, which gives an empty list.
        if (CollectionUtil.isCollectionEmpty(cards)) {
            return null;
        }
        int index = cards.indexOf(cardName);
        // indexOf compares with equals, so the slot name must match the table's spelling exactly,
        // such as card1 or usb.
        return index == -1 ? null : ETHERNET_0_0_STR + index;
    }

    /**
     * Exposes the live table rather than a copy. Changes made through it are seen by every method
     * here, including the next run of setDefaultGlobalIotPanel.
     */
    public static Map<String, Map<String, List<String>>> getCardPanelMap() {
        return cardPanelMap;
    }

    /**
     * 根据设备型号设置默认的物联网相关面板配置
     */
    public static List<ApIotConfigInfo> setDefaultGlobalIotPanel() {
        // Builds one ApIotConfigInfo per model in cardPanelMap, in HashMap iteration order. Models
        // that appear only in IOT_DEVICE_MODELS get no entry.
        List<ApIotConfigInfo> defaultGlobalIotPanel = new ArrayList<>();

        for (Map.Entry<String, Map<String, List<String>>> entry : cardPanelMap.entrySet()) {
            ApIotConfigInfo cloudApDeviceIfInfos = new ApIotConfigInfo();
            ApIotViewBox cloudApIotViewBox = new ApIotViewBox();
            List<IotCardConfig> cardConfigs = new ArrayList<>();
            // Each panel starts with an empty IotCardConfig list inside a new ApIotViewBox, so
            // callers receive a non-null container to fill.
            cloudApIotViewBox.setIotCardConfigs(cardConfigs);
            cloudApDeviceIfInfos.setApIotViewBox(cloudApIotViewBox);
            cloudApDeviceIfInfos.setDeviceModel(entry.getKey());
            // Card names come from the union computed by getValidCardNames. The Ethernet and
            // container lists are taken directly from the table and may be null, as they are for
            // AP263.
            cloudApDeviceIfInfos.setCardNames(getValidCardNames(entry.getKey()));
            cloudApDeviceIfInfos.setCardNamesOfEthernet(cardPanelMap.get(entry.getKey()).get(
                    DeviceAdapterUtil.IOT_PORT_TYPE_ETHERNET_PORT));
            cloudApDeviceIfInfos.setCardNamesOfContainer(cardPanelMap.get(entry.getKey()).get(
                    DeviceAdapterUtil.IOT_PORT_TYPE_CONTAINER_PORT));
            defaultGlobalIotPanel.add(cloudApDeviceIfInfos);
        }
        // Logs the whole result as JSON at info level on every call.
        LOGGER.info("defaultGlobalIotPanel{}", JSONArray.toJSON(defaultGlobalIotPanel));
        return defaultGlobalIotPanel;
    }
}
