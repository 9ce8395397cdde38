/*
 * Copies client details from a RADIUS request into a RadiusAuthCache. The VLAN comes from
 * NAS-Port-Id. Huawei Vendor-Specific attributes supply the AP MAC, the user agent and DHCP
 * options 12, 55 and 60. setDHCPOptionsAndAPMac drives the flow and hands the Vendor-Specific list
 * to updateSetDHCPOptions, which parses each entry. isSetDHCPOptions, fillVendorAttrs and
 * setDhcp55 then unpack the DHCP option sub-attributes. The returned flag is true when the VLAN is
 * new or changed, or when any DHCP option sub-attribute was found.
 */
package com.huawei.campus.radius.util.acmhelperutil;

import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.VendorMessage;
import com.huawei.secospace.radius.util.AcmHelperUtil;

import java.nio.charset.Charset;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * DHCP工具类
 *
 */
public final class AcmDHCPUtil {
    private static final Logger log = LoggerFactory.getLogger(AcmDHCPUtil.class);

    /**
     * Index of the option length byte inside a DHCP option sub-attribute value.
     */
    private static final int NUM_2 = 2;

    /**
     * Index where option data starts; also the minimum value length needed to read the code at
     * index 1 and the length at index 2.
     */
    private static final int NUM_3 = 3;

    /**
     * Mask that turns a signed byte into its unsigned value 0..255.
     */
    private static final int MAX_HEX = 0xff;

    private AcmDHCPUtil() {
    }

    /**
     * 从Radius请求中获取DHCP的option属性,并设置到RadiusAuthCache中
     *
     * @param authCache 内部消息
     * @param request   Radius请求
     * @return true:有该属性设置，false:没有该属性设置
     */
    public static boolean setDHCPOptionsAndAPMac(RadiusAuthCache authCache, RadiusRequestBase request) {
        // Null cache or request returns false without touching anything.
        if (authCache == null || request == null) {
            log.error("setDHCPOptions is wrong,because session or request is null");
            return false;
        }

        boolean setDHCPOptions = false;
        // Captured before setVlan overwrites it, so the change can be detected afterwards.
        String oldVlan = authCache.getVlan();
        // 87: NAS-Port-Id
        RadiusAttribute vlanAttribute = request.getSingleRecvAttributeByType((byte) 87);
        if (null != vlanAttribute) {
            authCache.setVlan(AcmHelperUtil.getVlanID(vlanAttribute));
            // A first-time VLAN, or one that differs from the old value ignoring case, sets the
            // flag; the same VLAN leaves it false. Without NAS-Port-Id the stored VLAN is kept.
            if (null == oldVlan) {
                setDHCPOptions = true;
            }
            if (null != oldVlan && !oldVlan.equalsIgnoreCase(authCache.getVlan())) {
                setDHCPOptions = true;
            }
        }

        // 26: Vendor-Specific
        List<RadiusAttribute> attributes = request.getRecvAttributeByType((byte) 26);
        setDHCPOptions = updateSetDHCPOptions(authCache, setDHCPOptions, attributes);
        return setDHCPOptions;
    }

    /**
     * 更新setDHCPOptions
     *
     * @param authCache  authCache
     * @param setDHCP    setDHCP
     * @param attributes attributes
     * @return Boolean
     */
    private static boolean updateSetDHCPOptions(RadiusAuthCache authCache, boolean setDHCP,
                                                List<RadiusAttribute> attributes) {
        boolean setDHCPOptions = setDHCP;
        for (RadiusAttribute attr : attributes) {
            byte[] radiusValue = attr.getAttributeValue();
            // Each Vendor-Specific value is parsed into a VendorMessage to read its vendor ID and
            // sub-attributes.
            VendorMessage vendorMessage = new VendorMessage(radiusValue);

            // 2011: Huawei vendor id
            if (vendorMessage.getVendorId() == 2011) {
                // Sub-attribute -115 is stored as the AP MAC through AcmMacUtil.getMACAddress,
                // which gives null for a value in no recognised format.
                if (vendorMessage.getSingleRecvAttributeByType((byte) -115) != null) {
                    RadiusAttribute vendorAtribute = vendorMessage.getSingleRecvAttributeByType((byte) -115);
                    authCache.setApMac(AcmMacUtil.getMACAddress(vendorAtribute));

                }
                if (vendorMessage.getSingleRecvAttributeByType((byte) -97)
                        != null) {
                    RadiusAttribute vendorAtribute = vendorMessage.getSingleRecvAttributeByType((byte) -97);
                    if (null != vendorAtribute) {
                        // User agent bytes are decoded with the platform default charset, unlike
                        // the UTF-8 decoding in AcmCommonUtil.getStringValue.
                        authCache.setUserAgent(new String(vendorAtribute.getAttributeByte(), Charset.defaultCharset()));
                    }
                }
            }
            // isSetDHCPOptions comes first so it runs for every attribute and fills the cache even
            // after the flag is true; with the operands swapped, || would skip it once
            // setDHCPOptions was already true.
            setDHCPOptions = isSetDHCPOptions(authCache, vendorMessage) || setDHCPOptions;
        }
        return setDHCPOptions;
    }

    /**
     * 是否设置了DHCP选项
     *
     * @param authCache     authCache
     * @param vendorMessage vendorMessage
     * @return Boolean
     */
    private static boolean isSetDHCPOptions(RadiusAuthCache authCache, VendorMessage vendorMessage) {
        boolean setDHCPOptions = false;
        // Only Huawei messages with at least one -98 sub-attribute count; each such sub-attribute
        // holds one DHCP option.
        if (vendorMessage.getVendorId() == 2011) {
            if (!vendorMessage.getRecvAttributeByType((byte) -98).isEmpty()) {
                List<RadiusAttribute> vendorAtributes = vendorMessage.getRecvAttributeByType((byte) -98);
                fillVendorAttrs(authCache, vendorAtributes);
                setDHCPOptions = true;
            }
        }
        return setDHCPOptions;
    }

    /**
     * fillVendorAttrs
     *
     * @param authCache       authCache
     * @param vendorAtributes vendorAtributes
     */
    private static void fillVendorAttrs(RadiusAuthCache authCache,
                                        List<RadiusAttribute> vendorAtributes) {
        // Each value is read as byte 1 = option code, byte 2 = data length, data from byte 3.
        for (RadiusAttribute vendorAtribute : vendorAtributes) {
            byte[] dhcpOption = vendorAtribute.getAttributeValue();
            // Value too short to hold the length byte; the return ends the loop, so later options
            // in the list are not read either.
            if (dhcpOption.length < NUM_3) {
                log.warn("The dhcp option value is illegal.");
                return;
            }
            // Length is read unsigned, so 0xC8 means 200 bytes, not -56.
            byte[] dhcpValue = new byte[dhcpOption[NUM_2] & MAX_HEX];
            // The declared length must fit after the three leading bytes; length 5 needs at least
            // 8 bytes, otherwise processing stops as above.
            if (dhcpOption.length < dhcpValue.length + NUM_3) {
                log.warn("The dhcp option value is illegal.");
                return;
            }
            // For a value {x, 12, 3, 'a', 'b', 'c'}, "abc" is copied out and stored as option 12,
            // since byte 1 is the option code.
            System.arraycopy(dhcpOption, NUM_3, dhcpValue, 0, dhcpValue.length);
            // 12: Host Name
            if (dhcpOption[1] == 12) {
                authCache.setDhcp12(new String(dhcpValue, Charset.defaultCharset()));
            }
            // Options 12, 55 and 60 are checked independently; other codes are parsed and then
            // ignored, and a repeated code overwrites the earlier value.
            setDhcp55(authCache, dhcpOption, dhcpValue);
            // 60: Vendor Class Identifier
            if (dhcpOption[1] == 60) {
                authCache.setDhcp60(new String(dhcpValue, Charset.defaultCharset()));
            }
        }
    }

    /**
     * 设置Dhcp55
     *
     * @param authCache  authCache
     * @param dhcpOption dhcpOption
     * @param dhcpValue  dhcpValue
     */
    private static void setDhcp55(RadiusAuthCache authCache, byte[] dhcpOption,
                                  byte[] dhcpValue) {
        // 55: Parameter Request List
        if (dhcpOption[1] == 55) {
            // Each requested option code is written as unsigned decimal, comma-separated with no
            // trailing comma: bytes 1, 3, 6, 0xFC give "1,3,6,252".
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dhcpValue.length; i++) {
                builder.append(dhcpValue[i] & MAX_HEX);
                if (i != dhcpValue.length - 1) {
                    builder.append(',');
                }
            }
            authCache.setDhcp55(builder.toString());
        }
    }
}
