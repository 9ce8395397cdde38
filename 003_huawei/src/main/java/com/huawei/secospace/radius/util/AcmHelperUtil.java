/*
 * Static helpers for RADIUS request handling: they build redirect attributes from an authorization
 * result, pull port and VLAN values out of NAS port text, copy access-time schedules into
 * AccessDayTime objects, decode user names, and look up devices in the device cache. The only
 * shared state is two environment strings read once at class load. getBoardingIpAndPort uses those
 * strings to fill the host part of the redirect URL. No instances exist, and every method works
 * from its arguments plus those static values.
 */
package com.huawei.secospace.radius.util;

import com.google.common.base.Charsets;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AccessPolicyDetail;
import com.huawei.campus.acm.serviceCommonAPI.authorrule.client.model.AcmAccessDayTimingDetail;
import com.huawei.campus.compoent.aaa.min.entity.AccessDayTime;
import com.huawei.campus.compoent.aaa.min.util.DeviceManagerApiServiceRpcUtils;
import com.huawei.campus.compoent.aaa.min.util.DeviceManagerAuthApiServiceUtils;
import com.huawei.campus.core.util.ControllerAddressUtil;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campus.radius.util.acmhelperutil.DeviceInfoParseUtil;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.enterprise.naas.core.util.CharsetUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.AuthorizationResultEntity;
import com.huawei.secospace.component.policycenter.domain.RadiusAttributesEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.redirectattr.RedirectAttributeFactory;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acm Helper Util
 *
 */
public final class AcmHelperUtil {
    /**
     * Declared ahead of the static initializer below, which logs through it. Java runs static
     * initializers in text order, so moving this field after that block would leave it null when
     * the first init method runs.
     */
    private static final Logger log = LoggerFactory.getLogger(AcmHelperUtil.class);

    /**
     * DEFAULT_MAC_IP
     */
    public static final String DEFAULT_MAC_IP = "0.0.0.0,FF-FF-FF-FF-FF-FF";

    /**
     * These lower-case keys are looked up in the map that DeviceInfoParseUtil builds from the NAS
     * port text.
     */
    private static final String SLOT = "slot";

    private static final String SUBSLOT = "subslot";

    private static final String PORT = "port";

    private static final String INTERFACENAME = "interfacename";

    private static final String VLANID = "vlanid";

    private static final String PORT_ID_RULE2 = "gigabitethernet\\d+/\\d+";

    private static final int NUM_2 = 2;

    /**
     * Holds the raw environment value, or null when the variable is not set. It is used only when
     * portalDomainName is blank.
     */
    private static String portalRedirectIP;

    private static final String PORTAL_BUSINESS_IP = "SOUTH_OUTER_IP";

    private static final String PORTAL_BUSINESS_DOMAIN_NAME = "SOUTH_BUSINESS_DOMAINNAME";

    private static String portalDomainName;

    static {
        // Both environment values are read once, when the class loads, so later changes to the
        // environment do not reach them.
        initRedirctUrlIp();
        initRedirectDomainName();
    }

    private static String initRedirctUrlIp() {
        portalRedirectIP = System.getenv(PORTAL_BUSINESS_IP);
        log.info("redirect server {}.", portalRedirectIP);
        return portalRedirectIP;
    }

    private static String initRedirectDomainName() {
        portalDomainName = System.getenv(PORTAL_BUSINESS_DOMAIN_NAME);
        return portalDomainName;
    }

    private static String hTTPS = "https";

    /**
     * Needs a full match on the lower-cased text: "gigabitethernet0/1" matches, but
     * "gigabitethernet0/0/1" and "gigabitethernet0/1;vlanid=5" do not.
     */
    private static Pattern portStringPattern2 = Pattern.compile(PORT_ID_RULE2);

    private static Map<Integer, String> attribute = new ConcurrentHashMap<>();

    static {
        attribute.put(0, "INT");
        attribute.put(1, "STRING");
        attribute.put(2, "IP");
    }

    private AcmHelperUtil() {
    }

    /**
     * build Radius Attr 4 Redirect
     *
     * @param attrList attr List
     * @param authorResult Authorization Result Entity
     * @param device Device
     * @param terminalMap terminalMap
     */
    public static void buildRadiusAttr4Redirect(List<RadiusAttribute> attrList,
                                                AuthorizationResultEntity authorResult, AcmDeviceEntity device, Map<String, String> terminalMap) {
        // Returns before attrList is touched, so a disabled redirect adds nothing.
        if (!authorResult.isRedirectEnable()) {
            log.debug("Redirect url is disabled.");
            return;
        }

        String redirectACL = authorResult.getRedirectACL();
        // The ACL attribute goes in before the URL attribute, and it stays in the list even if the
        // URL step below returns early.
        if (!StringUtil.isTrimStrEmpty(redirectACL)) {
            Optional<RadiusAttribute> redirectAclAttr = Optional.ofNullable(RedirectAttributeFactory.getAclAttribute(authorResult, device));
            redirectAclAttr.ifPresent(attrList::add);
        }

        String portalURL = RedirectUrlHelperUtil.getRedirectUrl(authorResult, device);
        // Returning here can leave attrList holding only the ACL attribute added above.
        if (StringUtil.isTrimStrEmpty(portalURL)) {
            log.error("portalURL is empty");
            return;
        }
        String ipAndPort = getBoardingIpAndPort(portalURL);
        portalURL = portalURL.replaceAll("SERVICE_IP:PORT", ipAndPort);
        Optional<RadiusAttribute> redirectUrlAttr = Optional.ofNullable(RedirectAttributeFactory.getUrlAttribute(
                authorResult, device, portalURL, terminalMap));
        redirectUrlAttr.ifPresent(attrList::add);
    }

    /**
     * get Boarding Ip And Port
     *
     * @param portalURL controller's HTTP or HTTPS url.
     * @return host and port of the redirect server, with the HTTPS port for https urls.
     */
    private static String getBoardingIpAndPort(String portalURL) {
        String ipAndPort = null;
        // A configured domain name wins over the IP, and the HTTP port is always appended first.
        if (!StringUtil.isTrimStrEmpty(portalDomainName)) {
            ipAndPort = portalDomainName + ":" + ControllerAddressUtil.getHttpPort();
        } else {
            ipAndPort = portalRedirectIP + ":" + ControllerAddressUtil.getHttpPort();
        }
        if (portalURL.startsWith(hTTPS)) {
            // only swap the port after the last ':' so the host part is left untouched
            ipAndPort = ipAndPort.substring(0, ipAndPort.lastIndexOf(':') + 1) + ControllerAddressUtil.getHttpsPort();
        }
        return ipAndPort;
    }

    /**
     * covertor Access DayTiming = AccessDayTimings
     *
     * @param ap AccessPolicyDetail
     * @return List<AccessDayTime> accessDayTimes
     */
    public static List<AccessDayTime> covertorAccessDayTiming2AccessDayTimings(
            AccessPolicyDetail ap) {
        // The result is never null: a null policy, a missing cutoff or an empty timing list gives
        // an empty list. Otherwise entries keep their source order.
        List<AccessDayTime> adts = new ArrayList<AccessDayTime>();
        if (null == ap || null == ap.getAcmTimingCutoff()
                || CollectionUtil.isCollectionEmpty(
                ap.getAcmTimingCutoff().getAcmAccessDayTiming())) {
            return adts;
        }

        for (AcmAccessDayTimingDetail adt : ap.getAcmTimingCutoff()
                .getAcmAccessDayTiming()) {
            AccessDayTime accessDayTime = new AccessDayTime();
            accessDayTime.setEndTime(adt.getEndTime());
            accessDayTime.setStartTime(adt.getStartTime());
            accessDayTime.setSwitchDay(adt.getSwitchDay());
            accessDayTime.setOnOff(adt.getOnOff());
            adts.add(accessDayTime);
        }

        return adts;
    }

    /**
     * Get NAS_Port_ID
     *
     * @param attr RadiusAttribute
     */
    public static String getNasPortID(RadiusAttribute attr) {
        // Only attributes of type 87 are read; any other type, or a null attr, falls through to
        // null.
        if (attr != null && attr.getType() == 87) {
            String nasPortId = new String(attr.getAttributeValue(), Charsets.UTF_8);
            String lowerCase = nasPortId.toLowerCase(java.util.Locale.ENGLISH);
            // For example, "GigabitEthernet0/1" is lower-cased, matches, and returns "0/1".
            if (portStringPattern2.matcher(lowerCase).matches()) {
                return lowerCase.replace("gigabitethernet", "");
            }
            // The parser gets the original-case text, not the lower-cased copy. A non-blank
            // interface name is preferred over slot/subslot/port.
            Map<String, String> hashMap = DeviceInfoParseUtil.parseNasPortToMap(nasPortId);
            String interfaceName = hashMap.get(INTERFACENAME);
            if (!StringUtil.isTrimStrEmpty(interfaceName)) {
                return interfaceName;
            }
            // Parts are joined with '/' and a missing part is skipped: slot=0 and port=3 with no
            // subslot gives "0/3". Without a slot, the subslot and port are ignored and the method
            // returns null.
            StringBuilder result = new StringBuilder();
            String slotString = hashMap.get(SLOT);
            if (!StringUtil.isTrimStrEmpty(slotString)) {
                result.append(slotString.trim());
                String subSlotString = hashMap.get(SUBSLOT);
                if (!StringUtil.isTrimStrEmpty(subSlotString)) {
                    result.append('/').append(subSlotString.trim());
                }
                String portString = hashMap.get(PORT);
                if (!StringUtil.isTrimStrEmpty(portString)) {
                    result.append('/').append(portString.trim());
                }
                return result.toString();
            }
        }
        return null;
    }

    /**
     * Get VlanID
     *
     * @param attr RadiusAttribute
     */
    public static String getVlanID(RadiusAttribute attr) {
        if (attr != null && attr.getType() == 87) {
            String nasPortStr = new String(attr.getAttributeValue(), Charsets.UTF_8).toLowerCase(java.util.Locale.ENGLISH);
            // The text is cut to 100 characters before it is split, so a vlanid that sits past
            // that point is not found.
            if (nasPortStr.length() > 100) {
                log.error("nasPortId length more than 100");
                nasPortStr = nasPortStr.substring(0, 100);
            }
            String[] array = nasPortStr.split(";");
            Map<String, String> hashMap = new HashMap<String, String>();
            for (String str : array) {
                // Entries without '=' or with an empty key are skipped. "a=b=c" keeps only "b",
                // and if a key repeats, the later entry wins.
                String[] childArrayStrings = str.split("=");
                if (childArrayStrings.length > 1 && !StringUtil.isStringEmpty(childArrayStrings[0])) {
                    hashMap.put(childArrayStrings[0].toLowerCase(java.util.Locale.ENGLISH), childArrayStrings[1]);
                }
            }
            // Returns null when no vlanid key is present.
            return hashMap.get(VLANID);
        }
        return null;
    }

    /**
     * QueryDevice = Query Calling_Station_Id(mac) and Query NAS_IP(ip) make up
     *
     * @param devicemac devicemac
     * @param ssidOrInterface if not null get ap's mac ,else get nas's ip
     * @param requestBase request base
     */
    public static AcmDeviceEntity queryDeviceEntity(String devicemac, String ssidOrInterface,
            RadiusRequestBase requestBase) {
        AcmDeviceEntity acmDeviceEntity = DeviceManagerApiServiceRpcUtils.getInstance()
                .getDeviceCacheByQueryCondition(devicemac, ssidOrInterface, requestBase);
        // Returns null unless the cached entity has a non-empty id, so callers can treat a
        // non-null result as a known device.
        if (acmDeviceEntity != null && !StringUtil.isStringEmpty(acmDeviceEntity.getId())) {
            return acmDeviceEntity;
        }
        return null;
    }

    /**
     * queryDeviceEntity by Ip
     *
     * @param deviceIp device ip
     * @return acmDeviceEntity
     */
    public static AcmDeviceEntity queryDeviceEntity(String deviceIp) {
        // Unlike the overload above, this one returns the cache result without checking the id.
        return DeviceManagerAuthApiServiceUtils.getInstance().getDeviceCacheByQueryCondition(deviceIp);
    }

    /**
     * Decode the user name as UTF-8, falling back to GBK when the bytes are not valid UTF-8
     *
     * @param nameBytes name bytes
     * @return string
     * @throws UnsupportedEncodingException UnsupportedEncodingException
     */
    public static String getUTF8UserNameByUnknowCodeBytes(byte[] nameBytes) throws UnsupportedEncodingException {
        // A null array throws instead of returning null.
        if (null == nameBytes) {
            throw new UnsupportedEncodingException();
        }
        String name = CharsetUtil.bytesToString(nameBytes, "UTF-8");
        // If decoding as UTF-8 and encoding again does not give back the same bytes, the input is
        // taken as not UTF-8 and is decoded as GBK.
        if (!Arrays.equals(nameBytes, name.getBytes(StandardCharsets.UTF_8))) {
            return new String(nameBytes, "GBK");
        }
        return name;
    }

    /**
     * get AccessDeviceMac
     *
     * @param recvAttributeList recv Attribute List
     * @return access device mac
     */
    public static String getAccessDeviceMac(List<RadiusAttribute> recvAttributeList) {
        String accessApMac = "";
        List<RadiusAttributesEntity> list = RadiusRequestBaseStaticHandler.getRadiusAttributesEntities(
                recvAttributeList, null);
        for (RadiusAttributesEntity entity : list) {
            // Every attribute is scanned, so when several match, the last one wins. A null value
            // counts as "".
            if (entity.getAttributeNo() == 141 && entity.getVendorId() == 2011) {
                accessApMac = entity.getValue() == null ? "" : entity.getValue();
            }
        }
        // Only the text before the first space is kept. With no match, "" is what gets passed to
        // the formatter.
        accessApMac = accessApMac.split(" ")[0];
        accessApMac = AcmMacUtil.formatMacAddress(accessApMac);
        // If the formatter returns null, the method returns null before any cache lookup.
        if (accessApMac == null) {
            return accessApMac;
        }
        // Returns the cached device's id, or null when the formatted MAC is not in the cache.
        AcmDeviceEntity device = DeviceManagerApiServiceRpcUtils.getInstance().getDeviceCache(accessApMac);
        if (device != null) {
            return device.getId();
        }
        return null;
    }
}
