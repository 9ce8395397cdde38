/*
 * Parses NAS port text of the form key=value;key=value into a map and derives an access device's
 * binding fields from it. Keys are lowercased with an English locale so lookups ignore case, while
 * values are kept exactly as given. parseAccessDeviceInfo reads the ip entry directly and treats a
 * vlanid of 0 as no VLAN. It takes the port from interfacename, or else builds it from the slot,
 * subslot and port entries.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.BindDeviceInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * 解析接入设备信息的工具类
 *
 */
public final class DeviceInfoParseUtil {

    private static final String IP = "ip";

    private static final String VLANID = "vlanid";

    private static final String INTERFACE_NAME = "interfacename";

    private static final String SLOT = "slot";

    private static final String SUBSLOT = "subslot";

    private static final String PORT = "port";

    /**
     * A pair is kept only when splitting it on = gives exactly this many parts.
     */
    private static final int ARRAY_LENGHT = 2;

    private DeviceInfoParseUtil() {
    }

    /**
     * 根据字符串的格式解析为map集合
     * 处理Nas-Port属性和NAS-Port-Id属性
     *
     * @param nasPortStr Nas-Port属性和NAS-Port-Id属性值
     * @return 解析结果
     */
    public static Map<String, String> parseNasPortToMap(String nasPortStr) {
        return parseStringToMap(nasPortStr);
    }

    private static Map<String, String> parseStringToMap(String specialStr) {
        Map<String, String> hashMap = new HashMap<>();

        // 第一步,若合法性校验不通过,返回空的map
        if (StringUtil.isStringEmpty(specialStr)) {
            // Empty input gives an empty mutable map, never null.
            return hashMap;
        }

        // 第二步,解析
        for (String str : specialStr.split(";")) {
            // A piece such as a=b=c splits into three parts and is dropped. A piece such as a=
            // splits into a single part, because String.split drops trailing empty strings, so it
            // is dropped too. When a key repeats, the last value wins.
            String[] childArrayStrings = str.split("=");
            if (childArrayStrings.length == ARRAY_LENGHT) {
                hashMap.put(childArrayStrings[0].toLowerCase(Locale.ENGLISH), childArrayStrings[1]);
            }
        }
        return hashMap;
    }

    /**
     * 解析接入设备信息,Nas-Port属性和NAS-Port-Id属性解析方式相同
     *
     * @param accessDeviceInfo Nas-Port属性和NAS-Port-Id属性
     * @return 解析后获取的业务参数
     */
    public static BindDeviceInfoEntity parseAccessDeviceInfo(String accessDeviceInfo) {
        // 第一步,若字符串为空,返回没有业务参数的实体对象
        if (StringUtil.isStringEmpty(accessDeviceInfo)) {
            // Empty input gives an entity built with the no-argument constructor instead of going
            // through the map.
            return new BindDeviceInfoEntity();
        }

        // 第二步,解析字符串
        Map<String, String> paramMap = parseStringToMap(accessDeviceInfo);

        return new BindDeviceInfoEntity(
                paramMap.get(IP),
                getDeviceVlan(paramMap),
                getDevicePort(paramMap));

    }

    /**
     * Both a missing vlanid and the value 0 give null.
     */
    private static String getDeviceVlan(Map<String, String> paramMap) {
        // 获取vlan值,值为0时视为无vlan
        return "0".equals(paramMap.get(VLANID)) ? null : paramMap.get(VLANID);

    }

    private static String getDevicePort(Map<String, String> paramMap) {
        // 1.先取InterfaceName的值
        String interfaceName = paramMap.get(INTERFACE_NAME);
        if (!StringUtil.isStringEmpty(interfaceName)) {
            return interfaceName;
        }

        // 2. 如果没有InterfaceName值,则取slot,subslot,port值
        List<String> join = new ArrayList<>();
        Optional.ofNullable(paramMap.get(SLOT)).ifPresent(join::add);
        Optional.ofNullable(paramMap.get(SUBSLOT)).ifPresent(join::add);
        Optional.ofNullable(paramMap.get(PORT)).ifPresent(join::add);
        // Present parts are joined with / in slot, subslot, port order, and absent ones are
        // skipped. For example, slot=1;port=3 gives 1/3, and slot=1;subslot=0;port=3 gives 1/0/3.
        // With none of them present, the port is null.
        return join.isEmpty() ? null : String.join("/", join);
    }
}
