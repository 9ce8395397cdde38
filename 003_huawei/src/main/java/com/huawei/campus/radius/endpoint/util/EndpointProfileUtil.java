/*
 * Turns the attribute list of a RADIUS request into endpoint profiling messages and publishes them
 * through DmqProducer. sendEndpointProfile takes the MAC from the single type 31 attribute and
 * keeps the type 26 attributes. It hands those attributes to two paths. The DHCP path gathers DHCP
 * options into one profile message and runs only when EndpointGroupUtil.isIdentifyEnable returns
 * true. The iConnect path sends one message per matching attribute. filterAttr decides which path
 * an attribute takes, and checkSn reuses it to match iConnect text against a stored serial number.
 */
package com.huawei.campus.radius.endpoint.util;

import com.huawei.campus.accesscommon.endpoint.entity.EndpointDto;
import com.huawei.campus.accesscommon.endpoint.service.EndpointMgrResServiceImpl;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.endpointprofileservice.protocol.common.EndpointCommonMessage;
import com.huawei.campus.endpointprofileservice.protocol.profile.EndpointProfileMessage;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.common.VendorMessage;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: Endpoint Profiling Util
 *
 */
public final class EndpointProfileUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(EndpointProfileUtil.class);

    /**
     * Topics for the single DHCP profile message and for the per-attribute iConnect messages.
     */
    private static final String TOPIC_ENDPOINT_PROFILE = "topic_campus_endpoint_profile_radius";

    private static final String TOPIC_ENDPOINT_ICONNECT = "topic_campus_endpoint_iconnect";

    /**
     * Keys of the option map filled in dealDHCPOption; buildMessage reads the same keys back.
     */
    private static final String DHCP_OPTION_12 = "DHCP_OPTION_12";

    private static final String DHCP_OPTION_55 = "DHCP_OPTION_55";

    private static final String DHCP_OPTION_60 = "DHCP_OPTION_60";

    private static final int NUM_1 = 1;

    private static final int NUM_2 = 2;

    private static final int NUM_3 = 3;

    /**
     * Mask that turns a signed byte into 0..255: (byte) -56 & BYTE is 200, so lengths above 127 do
     * not turn negative.
     */
    private static final int BYTE = 0xff;

    private EndpointProfileUtil() {
    }

    /**
     * sendEndpointProfile
     *
     * @param tenantId tenantId
     * @param radiusAttributeList radiusAttributeList
     */
    public static void sendEndpointProfile(String tenantId, List<RadiusAttribute> radiusAttributeList) {
        // An empty tenant stops processing before any attribute is examined, so nothing is
        // published.
        if (StringUtils.isEmpty(tenantId)) {
            LOGGER.error("The tenantId is null!");
            return;
        }

        // Get MAC
        String mac =
            RadiusServerHelperBase.getMACAddress(
                getSingleRecvAttributeByType(radiusAttributeList, (byte) 31));
        // getSingleRecvAttributeByType passes null unless exactly one type 31 attribute exists;
        // when the helper yields no MAC, the request is not reported.
        if (StringUtils.isEmpty(mac)) {
            LOGGER.warn("The user's mac is null, not need report end profile.");
            return;
        }
        // Only type 26 attributes go further; filterAttr parses each one as a vendor message.
        List<RadiusAttribute> attributes =
            getRecvAttributeByType(radiusAttributeList, (byte) 26);
        // DHCP profiling depends on this tenant check, while the iConnect reporting below runs
        // either way.
        if (EndpointGroupUtil.isIdentifyEnable(tenantId)) {
            dealDHCPOption(attributes, tenantId, mac);
        }
        dealIConnectInfo(attributes, tenantId, mac);
    }

    // Returns the Huawei sub-attribute type carried by the vendor attribute, or 0 if none applies
    private static byte filterAttr(RadiusAttribute attribute) {
        VendorMessage vendorMessage = new VendorMessage(attribute.getAttributeValue());
        // Any vendor ID other than 2011 yields 0, which matches neither path.
        if (vendorMessage.getVendorId() != 2011) {
            LOGGER.debug("Not Huawei device, not need process.");
            return 0;
        }
        List<RadiusAttribute> iConnectAttributes =
            vendorMessage.getRecvAttributeByType((byte) -54);
        // The -54 check comes first, so a vendor message that carries both sub-attributes goes
        // only down the iConnect path and adds no DHCP options.
        if (CollectionUtils.isNotEmpty(iConnectAttributes)) {
            return -54;
        }
        List<RadiusAttribute> vendorAttributes =
            vendorMessage.getRecvAttributeByType((byte) -98);
        if (CollectionUtils.isNotEmpty(vendorAttributes)) {
            LOGGER.info("Has DHCP attribute");
            // Only the first -98 sub-attribute is checked here. Its value is read as the option
            // code at index 1, a length at index 2, then that many bytes from index 3.
            byte[] dhcpOption = vendorAttributes.get(0).getAttributeValue();
            if (dhcpOption.length < NUM_3) {
                LOGGER.error("Vendor Attribute DHCP length less than 3!");
                return 0;
            }
            // The declared length must fit the buffer. For {b0, 55, 3, 1, 3, 6}, 3 plus the 3-byte
            // header is 6, equal to the length, so it passes; a length byte of 4 would fail.
            if (dhcpOption.length < (dhcpOption[NUM_2] & BYTE) + NUM_3) {
                LOGGER.error("Vendor Attribute DHCP length error!");
                return 0;
            }
            return -98;
        }
        return 0;
    }

    /**
     * Gathers options from the matched vendor attributes into one map and publishes a single
     * message. A later sub-attribute with the same option code overwrites an earlier one. A
     * message with only tenant and MAC is still sent when no code matched.
     */
    private static void dealDHCPOption(List<RadiusAttribute> attributes, String tenantId, String mac) {
        Map<String, String> result = new HashMap<>();
        List<RadiusAttribute> dhcpAttributes = attributes.stream().filter(
            attribute -> filterAttr(attribute) == -98)
            .collect(Collectors.toList());
        List<RadiusAttribute> vendorAttributes = new ArrayList<>();
        for (RadiusAttribute attribute : dhcpAttributes) {
            // A matched attribute may carry several -98 sub-attributes, and all are gathered, not
            // only the first one that filterAttr checked.
            vendorAttributes.addAll(
                new VendorMessage(attribute.getAttributeValue()).getRecvAttributeByType((byte) -98));
        }
        for (RadiusAttribute vendorAttribute : vendorAttributes) {
            byte[] dhcpOption = vendorAttribute.getAttributeValue();
            // Copies exactly the declared length starting at index 3; & BYTE keeps lengths
            // 128..255 positive.
            byte[] dhcpValue = new byte[dhcpOption[NUM_2] & BYTE];
            System.arraycopy(dhcpOption, NUM_3, dhcpValue, 0, dhcpValue.length);

            // Each helper acts only when byte 1 equals its code, so at most one of the three
            // writes per sub-attribute.
            initDHCPOption12(result, dhcpOption, dhcpValue);
            initDHCPOption55(result, dhcpOption, dhcpValue);
            initDHCPOption60(result, dhcpOption, dhcpValue);
        }
        EndpointCommonMessage.EndpointMessage message = buildMessage(tenantId, mac, result);
        // Report Profiling
        LOGGER.debug("Send Radius Endpoint profile");
        // Published on the profile topic with the MAC as the second argument; the iConnect path
        // uses its own topic.
        DmqProducer.getInstance().sendMessage(TOPIC_ENDPOINT_PROFILE, mac, message.toByteArray());
    }

    /**
     * Sends one message per attribute whose vendor message has a -54 sub-attribute, so repeated
     * attributes give repeated messages.
     */
    private static void dealIConnectInfo(List<RadiusAttribute> attributes, String tenantId, String mac) {
        attributes.stream().filter(
            attribute -> filterAttr(attribute) == -54)
            .forEach(vendorAttribute -> {
                EndpointCommonMessage.EndpointMessage.Builder message = EndpointCommonMessage.EndpointMessage
                    .newBuilder();
                message.setMsgType(EndpointCommonMessage.MsgType.RADIUS);
                EndpointProfileMessage.IConnectMsg.Builder iConnectMsg = EndpointProfileMessage.IConnectMsg
                    .newBuilder();
                EndpointCommonMessage.BaseInfo.Builder baseInfo = EndpointCommonMessage.BaseInfo.newBuilder();
                baseInfo.setTenantId(tenantId);
                baseInfo.setEndpointMac(mac);
                iConnectMsg.setBaseInfo(baseInfo);
                // Decodes the whole type 26 value with the platform default charset, not just the
                // -54 sub-attribute; checkSn decodes the same value as UTF-8.
                iConnectMsg.setEleIdentifyStatute(
                    new String(vendorAttribute.getAttributeValue(), Charset.defaultCharset()));
                // Report Profiling
                DmqProducer.getInstance()
                    .sendMessage(TOPIC_ENDPOINT_ICONNECT, mac, iConnectMsg.build().toByteArray());
            });
    }

    private static void initDHCPOption12(Map<String, String> result, byte[] dhcpOption, byte[] dhcpValue) {
        if (dhcpOption[1] == 12) {
            result.put(DHCP_OPTION_12, new String(dhcpValue, Charset.defaultCharset()));
        }
    }

    /**
     * Option 55 becomes comma-separated unsigned values: bytes {1, 3, 6, -4} give "1,3,6,252".
     */
    private static void initDHCPOption55(Map<String, String> result, byte[] dhcpOption, byte[] dhcpValue) {
        if (dhcpOption[1] == 55) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < dhcpValue.length; i++) {
                builder.append(dhcpValue[i] & BYTE);
                if (i != dhcpValue.length - 1) {
                    builder.append(',');
                }
            }
            result.put(DHCP_OPTION_55, builder.toString());
        }
    }

    private static void initDHCPOption60(Map<String, String> result, byte[] dhcpOption, byte[] dhcpValue) {
        if (dhcpOption[1] == 60) {
            result.put(DHCP_OPTION_60, new String(dhcpValue, Charset.defaultCharset()));
        }
    }

    /**
     * Each RadisMsg option is set only when the map holds a non-empty string, so missing options
     * stay unset. The serialized RadisMsg becomes the content of a RADIUS-typed EndpointMessage.
     */
    private static EndpointCommonMessage.EndpointMessage buildMessage(String tenantId, String mac,
        Map<String, String> result) {
        EndpointCommonMessage.EndpointMessage.Builder message = EndpointCommonMessage.EndpointMessage.newBuilder();
        message.setMsgType(EndpointCommonMessage.MsgType.RADIUS);
        EndpointProfileMessage.RadisMsg.Builder radiusMsg = EndpointProfileMessage.RadisMsg.newBuilder();
        if (StringUtils.isNotEmpty(result.get(DHCP_OPTION_12))) {
            radiusMsg.setOption12(result.get(DHCP_OPTION_12));
        }
        if (StringUtils.isNotEmpty(result.get(DHCP_OPTION_55))) {
            radiusMsg.setOption55(result.get(DHCP_OPTION_55));
        }
        if (StringUtils.isNotEmpty(result.get(DHCP_OPTION_60))) {
            radiusMsg.setOption60(result.get(DHCP_OPTION_60));
        }
        EndpointCommonMessage.BaseInfo.Builder baseInfo = EndpointCommonMessage.BaseInfo.newBuilder();
        baseInfo.setTenantId(tenantId);
        baseInfo.setEndpointMac(mac);
        radiusMsg.setBaseInfo(baseInfo.build());
        message.setContent(radiusMsg.build().toByteString());
        return message.build();
    }

    private static List<RadiusAttribute> getRecvAttributeByType(List<RadiusAttribute> radiusAttributeList,
        byte typeParam) {
        // A null list counts as empty, so the result is a list, possibly empty.
        return Optional.ofNullable(radiusAttributeList).orElse(Collections.emptyList()).stream()
            .filter(item -> item.getType() == typeParam)
            .collect(Collectors.toList());
    }

    private static RadiusAttribute getSingleRecvAttributeByType(List<RadiusAttribute> radiusAttributeList,
        byte typeParam) {
        List<RadiusAttribute> list = getRecvAttributeByType(radiusAttributeList, typeParam);
        // Zero matches and several matches both give null; for example, two type 31 attributes
        // mean no MAC is reported.
        if (list.size() != 1) {
            return null;
        }
        return list.get(0);
    }

    /**
     * checkSn
     *
     * @param recvAttributeList recvAttributeList
     * @param tenantId tenantId
     * @param mac mac
     * @return result
     */
    public static boolean checkSn(List<RadiusAttribute> recvAttributeList, String tenantId, String mac) {
        // Returns false for an empty list, for no iConnect attribute, or when no endpoint is
        // stored for this tenant and MAC. Otherwise it returns true only if the decoded text
        // contains the stored serial number.
        if (CollectionUtils.isEmpty(recvAttributeList)) {
            return false;
        }
        // Only the first attribute that filterAttr classes as iConnect is compared.
        RadiusAttribute iconnectAttr = recvAttributeList.stream().filter(
            attribute -> filterAttr(attribute) == -54).findFirst()
            .orElse(null);
        if (iconnectAttr == null) {
            return false;
        }
        // Decoded as UTF-8, and the text searched is the full type 26 value.
        String value = new String(iconnectAttr.getAttributeValue(), StandardCharsets.UTF_8);
        EndpointDto endpointDto = EndpointMgrResServiceImpl.getInstance().getEndpoint(tenantId, mac);
        return endpointDto != null
               && value.contains(endpointDto.getSerialNumber());

    }
}
