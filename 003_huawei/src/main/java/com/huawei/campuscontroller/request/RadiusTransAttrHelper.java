/*
 * Renders a vendor sub-attribute value as text. The HW-DHCP-Option template gets special handling,
 * and everything else goes to RadiusAttrHelper by template type.
 */
package com.huawei.campuscontroller.request;

import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.dictionary.AttributeTemplate;

import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RadiusTransAttrHelper
 *
 */
public final class RadiusTransAttrHelper {
    private static final Logger LOG = LoggerFactory.getLogger(RadiusTransAttrHelper.class);
    private static final String DHCP_OPTION = "HW-DHCP-Option";
    private static final int OPTION_12 = 12;
    private static final int OPTION_60 = 60;
    private static final int OPTION_55 = 55;
    private static final int CYCLE = 256;

    /**
     *  private Constructor
     *
     */
    private RadiusTransAttrHelper() {}

    /**
     * transExcludeDHCPOption
     *
     * @param attributeTemplate attributeTemplate
     * @param vendorAttr vendorAttr
     * @return String
     * */
    public static String transExcludeDHCPOption(AttributeTemplate attributeTemplate, RadiusAttribute vendorAttr) {
        byte[] bytes = vendorAttr.getAttributeValue();
        // Only an exact, case-sensitive name match with at least 3 value bytes is special. Byte 1
        // is the DHCP option number, and the payload starts at byte 3.
        if (attributeTemplate.getName().equals(DHCP_OPTION) && bytes != null && bytes.length >= 3) {
            byte[] byteTemp = Arrays.copyOfRange(bytes, 3, bytes.length);
            int type = Integer.parseInt(String.valueOf(bytes[1]));
            // Options 12 and 60 are decoded as UTF-8 text; any option other than these and 55
            // falls through to the type-based rendering.
            if (type == OPTION_12 || type == OPTION_60) {
                return CharsetUtil.bytesToString(byteTemp, "UTF-8");
            } else if (type == OPTION_55) {
                StringBuilder stringBuilder = new StringBuilder();
                for (byte b : byteTemp) {
                    // Bytes are signed, so adding CYCLE (256) to negatives gives unsigned values;
                    // for example, 01 03 FC renders as "1 3 252".
                    int value = Integer.parseInt(String.valueOf(b));
                    stringBuilder.append(value >= 0 ? value : value + CYCLE).append(' ');
                }
                return stringBuilder.toString().trim();
            }
        }
        return RadiusAttrHelper.getAttributeStrValueByAttrType(attributeTemplate.getAttrType(), vendorAttr);
    }
}
