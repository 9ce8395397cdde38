/*
 * Builds the FilterRuleEntity that authorization policy reads from a RADIUS request, and assembles
 * EAP and vendor-specific attribute bytes. Both getFilterRule variants fill the filter from the
 * request (one also from the EAP session). On a first Access-Request (packet type 1) they add the
 * user name and online-user cache data through setFilterToSession. They then resolve the endpoint
 * through setEndpointInfo and store the finished filter back on the request. The byte helpers
 * extract the EAP Identity payload and lay out a 58-byte vendor-specific key attribute.
 */
package com.huawei.secospace.radius.authutil;

import com.huawei.campus.accesscommon.mobile.entity.MobileEndpointEntity;
import com.huawei.campus.radius.endpoint.util.MobileEndpointUtil;
import com.huawei.campus.radiusserver.spi.endpoint.util.EndpointSpiUtil;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;
import com.huawei.campuscontroller.base.trans.AuthCacheTransUtil;
import com.huawei.campuscontroller.request.RadiusAttrHelper;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.campuscontroller.request.RadiusRequestBaseStaticHandler;
import com.huawei.campuscontroller.session.AcmEapSession;
import com.huawei.campuscontroller.session.EapMessage;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.component.policycenter.domain.FilterRuleEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.server.RadiusServer;
import com.huawei.secospace.radius.server.RadiusStatusServer;
import com.huawei.secospace.radius.util.RadiusAccountUtil;
import com.huawei.secospace.radius.util.RadiusRequestUtil;
import com.huawei.secospace.radius.util.RadiusServerHelperBase;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radius服务器辅助工具类.
 */
public final class RadiusServerHelper {
    /**
     * Offsets into the vendor-specific attribute value: the vendor id starts at byte 2 and the
     * vendor sub-attribute at byte 6.
     */
    private static final int NUM_2 = 2;
    private static final int NUM_6 = 6;

    private static final Logger LOG = LoggerFactory.getLogger(RadiusServerHelper.class);

    private RadiusServerHelper() {
    }

    /**
     * 获得IdentityRspMessage共同的部分.
     *
     * @param identity identity
     * @return byte[]
     */
    public static byte[] getEapIdentity(EapMessage identity) {
        // An EAP header is code, identifier, two length bytes and a type byte, so a type-1
        // (Identity) packet carries its identity from offset 5 for eapLength - 5 bytes; e.g.
        // eapLength 12 yields 7 bytes. Every other case, null included, returns an empty array
        // rather than null.
        if (identity != null && identity.isContainType() && identity.getEapType() == 1) {
            return identity.getEapMessageValue(5, (short) (identity.getEapLength() - 5));
        } else {
            return new byte[0];
        }
    }

    /**
     * 获取FilterRule.
     *
     * @param requestModel  requestModel
     * @param eapSessionObj eapSessionObj
     * @return FilterRuleEntity
     */
    public static FilterRuleEntity getFilterRule(RadiusRequest requestModel, AcmEapSession eapSessionObj) {
        FilterRuleEntity filter = new FilterRuleEntity();

        // info
        filter.setRecvByte(requestModel.getRecvByte());
        // In this variant the account, organisation, framed IP, remote IP and endpoint come from
        // the EAP session, while device and group fields below come from the request.
        filter.setAccount(eapSessionObj.getAccount());
        filter.setOrgId(eapSessionObj.getOrgId());
        filter.setSsid(RadiusRequestUtil.getSSID(requestModel));
        filter.setCurrentTime(System.currentTimeMillis());
        filter.setTerimalIp(eapSessionObj.getFramedIPAddress());
        filter.setRadiusIp(eapSessionObj.getRemoteIp());
        filter.setEndpointEntity(eapSessionObj.getEndpointEntity());

        // 通过rc添加
        AcmDeviceEntity device = requestModel.getAcmRadiusClient();
        filter.setDeviceGroupId(requestModel.getDeviceGroupId());
        filter.setAuthGroupId(requestModel.getAuthGroupId());
        filter.setAuthGroupBsid(requestModel.getAuthGroupBsid());
        filter.setDeviceId(requestModel.getDeviceId());
        filter.setDeviceType(requestModel.getType());
        filter.setTenant(requestModel.getTenantId());
        filter.setIswireless(RadiusRequestUtil.isWirelessAuth(requestModel));
        filter.setAcmDevice(device);

        // service type
        int serviceType = RadiusRequestUtil.getServiceType(requestModel);
        filter.setServiceType(serviceType);

        filter.setIswireless(RadiusRequestUtil.isWirelessAuth(requestModel));

        // 无线终端mac, 及ssid
        filter.setTerimalMac(eapSessionObj.getStationId());
        if (requestModel.getReceivedRadiusPacketType() == 1){
            //首次认证 设置接入用户名及在线用户缓存信息
            setFilterToSession(requestModel, filter);
        }
        // Runs after the tenant is set above, because the non-mobile endpoint lookup is skipped
        // when the filter's tenant is empty.
        setEndpointInfo(requestModel, filter);

        // The filter is stored on the request so later stages read this same object; the returned
        // value is that same instance.
        requestModel.setFilter(filter);
        return filter;
    }

    /**
     * 通过radiusRequest获取策略中心需要的filter用来判断授权结果
     *
     * @param request request
     * @return FilterRuleEntity
     */
    public static FilterRuleEntity getFilterRule(RadiusRequest request) {
        // Every field here comes from the request itself, and the computed service type is written
        // back to the request as well as to the filter.
        FilterRuleEntity filter = new FilterRuleEntity();

        // info
        filter.setRecvByte(request.getRecvByte());
        filter.setAccount(request.getAccount());
        filter.setCurrentTime(System.currentTimeMillis());
        filter.setOrgId(request.getOrgId());
        filter.setTerimalIp(request.getFramedIPAddress());
        filter.setRadiusIp(request.getRemoteIp());
        // 添加设备信息
        AcmDeviceEntity device = request.getAcmRadiusClient();
        filter.setDeviceGroupId(request.getDeviceGroupId());
        filter.setAuthGroupId(request.getAuthGroupId());
        filter.setAuthGroupBsid(request.getAuthGroupBsid());
        filter.setDeviceId(request.getDeviceId());
        filter.setDeviceType(request.getType());
        filter.setTenant(request.getTenantId());
        filter.setIswireless(RadiusRequestUtil.isWirelessAuth(request));
        filter.setAcmDevice(device);

        // service type
        int serviceType = RadiusRequestUtil.getServiceType(request);
        request.setServiceType(serviceType);
        filter.setServiceType(serviceType);

        // 无线终端mac, 及ssid，ap mac，vlan
        if (serviceType == 1 || serviceType == 2) {
            filter.setSsid(RadiusRequestUtil.getSSID(request));
            if (null == RadiusRequestUtil.getSSID(request)) {
                String callingStationId = RadiusServerHelperBase.getCallingStationIdVal(
                        request.getSingleRecvAttributeByType((byte) 31));
                doWhenMacNotNull(filter, callingStationId);
            }
            //增加ap mac及vlan信息
            filter.setApMac(RadiusAttrHelper.getApMac(request));
            filter.setVlan(request.getNasPortVlan());
        }
        // When the Calling-Station-Id type is "IP" the station id is not copied as the terminal
        // MAC; for non-mobile requests setEndpointInfo still sets the MAC from attribute 31
        // afterwards.
        if (!"IP".equals(request.getCallingStationIdType())) {
            filter.setTerimalMac(request.getStationId());
        }

        // Packet type 1 is Access-Request; other packet types skip the user-name and online-cache
        // step.
        if (request.getReceivedRadiusPacketType() == 1) {
            // 首次认证 设置接入用户名及在线用户缓存信息
            setFilterToSession(request, filter);
        }
        setEndpointInfo(request, filter);
        filter.setMobileAuthFlag(request.isMobileAuthFlag());
        request.setFilter(filter);
        return filter;
    }

    /**
     * Mobile requests look the endpoint up by IMSI and fall back to IMEI, leaving the mobile
     * endpoint null if neither matches. Other requests take the terminal MAC from attribute 31 and
     * query the endpoint only when both tenant and MAC are non-empty. Otherwise any endpoint
     * already on the filter is kept, which is the session's endpoint in the EAP variant and null
     * in the request-only variant.
     */
    private static void setEndpointInfo(RadiusRequest request, FilterRuleEntity filter) {
        if (request.isMobileAuthFlag()) {
            MobileEndpointEntity mobileEndpointEntity = MobileEndpointUtil
                .getMobileEndpointEntityByIMSI(request.getTenantId(), request.getImsi());
            if (mobileEndpointEntity == null) {
                mobileEndpointEntity = MobileEndpointUtil
                    .getMobileEndpointEntityByIMEI(request.getTenantId(), request.getImei());
            }
            filter.setMobileEndpointEntity(mobileEndpointEntity);
        } else {
            // 从Calling-Station-Id属性获取终端mac地址，再去查询终端信息
            filter.setTerimalMac(RadiusServerHelperBase
                    .getMACAddress(
                            request.getSingleRecvAttributeByType((byte) 31)));
            // UPDATE ENDPOINT MODEL
            if (StringUtils.isNotEmpty(filter.getTenant()) && StringUtils.isNotEmpty(filter.getTerimalMac())) {
                filter.setEndpointEntity(EndpointSpiUtil.getEndpoint(filter.getTenant(), filter.getTerimalMac()));
            }
        }
    }
    /**
     * callingStationId不为空时，从设备状态缓存中获取ssid设置到filter.
     * @param filter filter
     * @param callingStationId callingStationId
     */
    private static void doWhenMacNotNull(FilterRuleEntity filter, String callingStationId) {
        // A null id or no cached status leaves the SSID unchanged, which on the caller's path
        // means it stays null.
        if (null != callingStationId) {
            RadiusAuthCache user = RadiusServer.getDeviceStatus(callingStationId);
            if (null != user) {
                String ssid = user.getSsid();
                filter.setSsid(ssid);
            }
        }
    }

    /**
     * 设置账号认证信息.
     * @param request radius请求
     * @param filter filter
     */
    private static void setFilterToSession(RadiusRequest request, FilterRuleEntity filter) {
        // The online-user cache is looked up by the request's online-user key. Its data is
        // converted onto the filter only after the user name is set, so any field filterConvert
        // writes replaces what was set before.
        RadiusAuthCache authCache = RadiusStatusServer.getInstance().getRadiusOnlineUser(request.getOnlineUserKey());
        // 将接入用户名设置到filter
        RadiusAttribute userAttr = request.getSingleRecvAttributeByType((byte) 1);
        // Attribute 1 (User-Name) bytes are normalised by generalAccountByteFormat before being
        // stored; a user name already on the filter is not replaced.
        if (userAttr != null && filter.getUserName() == null) {
            byte[] username = userAttr.getAttributeValue();
            username = RadiusAccountUtil.generalAccountByteFormat(username);
            LOG.debug("filter accountName::::::");
            filter.setUserName(username);
        }
        if ( null != authCache ) {
            // 将在线用户缓存信息设置到filter
            AuthCacheTransUtil.filterConvert(authCache, filter);
        }
    }

    /**
     * 创建一个MicrosoftMppeKey属性.
     *
     * @param code key type
     * @param eapMppeTmpKey eapMppeTmpKey
     * @param eapTLSValue eapTLSValue
     * @param authr authr
     * @return RadiusAttribute
     */
    public static RadiusAttribute createMSMppeKeyAttribute(byte code, byte[] eapMppeTmpKey, byte[] eapTLSValue,
            byte[] authr) {
        // Layout: bytes 0-1 left zero, 2-5 vendor id 311 written by setInt, 6 the vendor type
        // code, 7 the vendor length 58 - 6 = 52, 8-9 the salt, 10-57 the 48-byte encrypted key.
        // authr needs at least 2 bytes and the key from makeMppeTunnelPassword at least 48, or
        // arraycopy throws.
        byte[] AttrValue = new byte[58]; // 58个字节，属性值部分
        // The salt is the first two bytes of authr, and the same two bytes are both passed to the
        // key encryption and written into the attribute.
        byte[] SaltArray = new byte[2];
        SaltArray[0] = authr[0];
        SaltArray[1] = authr[1];
        byte[] eapMppeMSKey = MppeKeyHelper.makeMppeTunnelPassword(eapTLSValue, eapMppeTmpKey, SaltArray, authr);
        System.arraycopy(eapMppeMSKey, 0, AttrValue, NUM_6 + NUM_2 + 2, 48);
        System.arraycopy(SaltArray, 0, AttrValue, NUM_6 + NUM_2, SaltArray.length);
        AttrValue[NUM_6] = code; // vendor type
        AttrValue[NUM_6 + 1] = (byte) (AttrValue.length - NUM_6);
        // Microsoft厂商编码
        RadiusRequestBaseStaticHandler.setInt(AttrValue, NUM_2, 311);
        // 58 fits in a signed byte, so the length cast keeps its value; the whole array becomes
        // the attribute value before the type is set.
        RadiusAttribute attr = new RadiusAttribute(AttrValue, 0, (byte) AttrValue.length);
        // Vendor-Specific
        attr.setType((byte) 26);
        return attr;
    }
}
