/*
 * Resolves the device behind a RADIUS request by its MAC and fills in its RADIUS and portal
 * settings. Device lookups go through a Guava cache of up to 20000 entries kept 120 seconds after
 * loading, filled from the local device cache or, failing that, a REST query.
 * getDeviceCacheByQueryCondition may then swap a distributed AP for its central device, clone the
 * entity and record the license check. Only for a licensed device does it choose a device group id
 * and SSID name and fetch the secure-auth config, whose shared key, accounting and portal 2.0
 * flags go onto the clone. checkPortal2Auth also marks the request itself when a portal session
 * matches.
 */
package com.huawei.campus.compoent.aaa.min.util;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.Secureauth;
import com.huawei.campus.baseservice.radiusserver.spi.util.DeviceCacheMgrNorthboundUtil;
import com.huawei.campus.baseservice.radiusserver.spi.util.DeviceCacheMgrUtil;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.compoent.aaa.min.convert.AAAConverter;
import com.huawei.campus.core.device.cache.entity.DeviceCacheInfo;
import com.huawei.campus.core.spring.BeanFactory;
import com.huawei.campus.networkresource.client.model.DeviceCacheResponseBean;
import com.huawei.campus.portal.cache.entity.SessionCacheEntity;
import com.huawei.campus.portal.dao.api.PortalSessionDaoApi;
import com.huawei.campuscontroller.request.RadiusRequestBase;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.radius.common.RadiusAttribute;
import com.huawei.secospace.radius.util.RadiusRequestUtil;

import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设备信息Rpc工具类
 *
 */
public final class DeviceManagerApiServiceRpcUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(DeviceManagerApiServiceRpcUtils.class);

    private static final DeviceManagerApiServiceRpcUtils INSTANCE = new DeviceManagerApiServiceRpcUtils();

    private static final int CMCC_PROTOCOL = 1;

    private static final int PORTAL2_PROTOCOL = 2;

    private static final int EXPIRED_TIME = 120;

    private static final int MAXIMUM_SIZE = 20000;

    /**
     * Values are Optional so that an unknown MAC is cached as empty for 120 seconds rather than
     * queried again on every request. Beyond 20000 entries, Guava evicts entries to stay within
     * the bound.
     */
    private static final LoadingCache<String, Optional<AcmDeviceEntity>> MAC_DEVICE_CACHE = CacheBuilder.newBuilder().
            expireAfterWrite(EXPIRED_TIME, TimeUnit.SECONDS).maximumSize(MAXIMUM_SIZE).build(new AcmDeviceMacCacheLoader());

    private DeviceManagerApiServiceRpcUtils() {
    }

    public static DeviceManagerApiServiceRpcUtils getInstance() {
        return INSTANCE;
    }

    /**
     * 根据查询条件获取设备信息
     *
     * @param deviceMac     设备mac
     * @param ssidOrFwInterface 设备ssid或者interface名称
     * @param requestBase   requestBase
     * @return AcmDeviceEntity
     */
    public AcmDeviceEntity getDeviceCacheByQueryCondition(String deviceMac, String ssidOrFwInterface, RadiusRequestBase
            requestBase) {
        // This early null matches the one getDeviceCache would give for the same input.
        if (StringUtils.isEmpty(deviceMac)) {
            LOGGER.error("Invalid query :devicemac empty");
            return null;
        }
        try {
            AcmDeviceEntity acmDeviceEntity = getDeviceCache(deviceMac);
            LOGGER.debug("get device entity device is null {} ", acmDeviceEntity == null);
            // 未获取到设备则直接返回
            if (acmDeviceEntity == null) {
                return acmDeviceEntity;
            }
            // An entity without an id is returned as loaded, still the instance shared with the
            // cache, with no license flag and no RADIUS settings.
            if (!StringUtil.isStringEmpty(acmDeviceEntity.getId())) {
                // This may replace the entity with the central device. Its ValidatorException is
                // caught below, and the method then returns null. The request's settings below go
                // to a copy, so the entity shared through the MAC cache never takes them.
                acmDeviceEntity = SerializationUtils.clone(checkIsTransferDeviceCentralAp(acmDeviceEntity));
                boolean islegalLicense = LicenseManagerApiServiceRpcUtils.getInstance().
                        checkDeviceLicense(acmDeviceEntity.getTenantId(), acmDeviceEntity.getDeviceSeries());
                LOGGER.debug("islegalLicense is {} ", islegalLicense);
                acmDeviceEntity.setLegalLicenseFlag(islegalLicense);
                // An unlicensed device is still returned, with the flag false and none of the
                // secure-auth settings.
                if (islegalLicense) {
                    setRadiusServerInfoByDeviceGroupIdAndName(acmDeviceEntity, ssidOrFwInterface, requestBase);
                }
            } else {
                LOGGER.error("acmDeviceEntity id is empty");
            }
            return acmDeviceEntity;
        } catch (ValidatorException e) {
            LOGGER.error("Get device fail!", e);
        }
        return null;
    }

    /**
     * 根据mac查询缓存中设备信息
     *
     * @param deviceMac 设备Mac
     * @return AcmDeviceEntity
     */
    public AcmDeviceEntity getDeviceCache(String deviceMac) {
        if (StringUtils.isEmpty(deviceMac)) {
            LOGGER.error("Invalid query :devicemac empty");
            return null;
        }
        try {
            // ExecutionException comes only from a checked exception in the loader and is turned
            // into null, like a miss.
            Optional<AcmDeviceEntity> result = MAC_DEVICE_CACHE.get(deviceMac);
            if (!result.isPresent()) {
                return null;
            }
            return result.get();
        } catch (ExecutionException e) {
            LOGGER.error("get deviceEntity fail from local cache.");
            return null;
        }
    }

    private void setRadiusServerInfoByDeviceGroupIdAndName(AcmDeviceEntity device,
                                                           String interfaceOrSsid, RadiusRequestBase requestBase) {
        String deviceGroupId;
        LOGGER.debug("device type is {}", device.getType());
        // lsw和AC设备使用设备id作为deviceGroupId
        if ("lsw".equalsIgnoreCase(device.getType())
                || "AC".equalsIgnoreCase(device.getType())) {
            // For example, an AC device looks up its config by its own device id, while an AP uses
            // its device group id.
            deviceGroupId = device.getId();
        } else {
            deviceGroupId = device.getDeviceGroupId();
        }
        String ssidName;
        // ssid或interface为空的lsw设备：portal 2.0认证时使用lsw占位符，否则按802.1X认证使用"###"
        // 其他设备ssid或interface为空时使用FwSecureAuth
        if (StringUtil.isTrimStrEmpty(interfaceOrSsid)
                && "lsw".equalsIgnoreCase(device.getType())) {
            LOGGER.info("device type is lsw");
            // When checkPortal2Auth returns true it has also changed requestBase, so this choice
            // has side effects on the request.
            if (checkPortal2Auth(requestBase, device.getDeviceIp())) {
                ssidName = "=LswSsidPlaceholder=";
            } else {
                // lsw设备802.1X认证的interface占位符
                ssidName = "###";
            }
        } else {
            ssidName = StringUtil.isTrimStrEmpty(interfaceOrSsid) ? "FwSecureAuth" : interfaceOrSsid;
        }
        // 调用方已完成license校验
        setRadiusConfigInfo(device, deviceGroupId, ssidName);
    }

    /**
     * 判断是portal 2.0随机密码认证请求
     *
     * @param requestBase 请求
     * @param deviceIp    lsw设备的ip
     * @return 返回结果，true表示Portal认证, false 802.1X认证
     */
    public boolean checkPortal2Auth(RadiusRequestBase requestBase, String deviceIp) {
        if (requestBase == null) {
            LOGGER.error("request base is null");
            return false;
        }
        //判断是portal 2.0随机密码认证，Framed IP Address属性值为用户IP
        RadiusAttribute frameIpAttr = requestBase.getSingleRecvAttributeByType((byte) 8);
        if (frameIpAttr == null) {
            return false;
        }
        // 在终端会话中获取协议类型portal rest协议
        PortalSessionDaoApi cacheApi = BeanFactory.getBean(PortalSessionDaoApi.class);
        if (null == cacheApi) {
            LOGGER.error("PortalSessionDaoApi cannot get.");
            return false;
        }
        String userIp = RadiusRequestUtil.getAttributeIpAddress(frameIpAttr);
        // The session key joins the user IP taken from that attribute and the device IP with an
        // underscore, in the form <userIp>_<deviceIp>.
        String terminalKey = userIp + '_' + deviceIp;
        SessionCacheEntity portalSession = cacheApi.getSessionByTerminal(terminalKey);
        if (null == portalSession) {
            return false;
        }
        // Sessions with protocol 1 and 2 both set the request's portal auth type to 1
        // (CMCC_PROTOCOL). Any other protocol leaves the request untouched and returns false.
        if (CMCC_PROTOCOL == portalSession.getProtocol() || PORTAL2_PROTOCOL == portalSession.getProtocol()) {
            // 是portal2.0或者是CMCC认证
            requestBase.setPortalAuthType(CMCC_PROTOCOL);
            // ServiceType设置为11
            requestBase.setServiceType(11);
            // SAML is only switched on for a matching session, never switched off.
            if (portalSession.isSamlAuthFlag()) {
                requestBase.setSamlAuthEnable(true);
            }
            return true;
        }
        return false;
    }

    private void setRadiusConfigInfo(AcmDeviceEntity device, String deviceGroupId, String ssidName) {
        Secureauth secureauth = SecureAuthConfigServiceRpcUtils.
                getSecureAuthFromLoadingCache(
                        device.getType(), deviceGroupId, ssidName);
        // 未获取到配置信息则提前结束流程
        if (secureauth == null) {
            LOGGER.error("secureauth is null.");
            return;
        }
        /**
         *  RADIUS服务器配置信息
         *  AC or LSW 配置中查询出来的密文sharedKey
         */
        if (null != secureauth.getSharedKey()) {
            // One shared key from the config becomes both the accounting and the authentication
            // encrypted key. A null key leaves the entity's existing keys in place.
            device.setAccountKeyEncrypt(secureauth.getSharedKey());
            device.setAuthKeyEncrypt(secureauth.getSharedKey());
        }
        if (null != secureauth.getAccountingExpire()) {
            device.setAccountPeriod(secureauth.getAccountingExpire());
        }
        if (null != secureauth.getPasscodeAuthEnable()) {
            device.setNatCoaDM(BooleanUtils.toBoolean(secureauth.getPasscodeAuthEnable()));
        }
        // SSID id and auth mode are copied even when null, unlike the guarded fields around them.
        device.setSsid(secureauth.getSsidId());
        if (null != secureauth.getAccountingEnable()) {
            device.setAccountingEnable(secureauth.getAccountingEnable());
        }

        device.setAuthMode(secureauth.getAuthMode());

        // 以下是 portal2.0认证相关的配置和参数
        setParamsOfPortal2(secureauth, device);
    }

    private void setParamsOfPortal2(Secureauth secureauth, AcmDeviceEntity device) {
        // A null or false portal protocol type leaves every portal field as it was. When it is
        // true, natCoaDM, set earlier from passcodeAuthEnable, is forced to false, so this call
        // must stay after those settings.
        if (null != secureauth.getPortalProtocolType() && secureauth.getPortalProtocolType()) {
            // 是portal2.0版本
            device.setNatCoaDM(false);
            // portal2.0
            device.setPortalAuthType(1);
            // BooleanUtils.toBoolean treats a null flag as false, so a missing setting turns that
            // login method off.
            device.setAnonymousAuthEnable(BooleanUtils.toBoolean(secureauth.getAnonyAuthEnable()));
            device.setSocialAuthEnable(isSocialAuthEnable(secureauth));
            device.setWeChatUrlAuthEnable(BooleanUtils.toBoolean(secureauth.getWechatUrlAuthEnable()));
            device.setPasscodeEnable(BooleanUtils.toBoolean(secureauth.getPasscodeAuthEnable()));
            device.setQrcodeAuthEnable(BooleanUtils.toBoolean(secureauth.getQrCodeAuthEnable()));
            device.setUserSynchronizeEnable(true);
            device.setFreeAuthMode(secureauth.getFreeAuthType());
            device.setAuthExpire(secureauth.getPortalAuthExpire());
            device.setAuthExpireUnit(secureauth.getPortalAuthExpireUnit());
        }
    }

    private boolean isSocialAuthEnable(Secureauth secureauth) {
        // True as soon as any one of the five social login flags is true; for example, the Google
        // flag alone is enough.
        boolean result = BooleanUtils.toBoolean(secureauth.getSocialAuthEnable())
                || BooleanUtils.toBoolean(secureauth.getTwitterAuthEnable())
                || BooleanUtils.toBoolean(secureauth.getSinaWeiboAuthEnable());
        return result
                || BooleanUtils.toBoolean(secureauth.getQqAuthEnable())
                || BooleanUtils.toBoolean(secureauth.getGoogleAuthEnable());

    }

    /**
     * 分布式AP时获取中心设备信息
     *
     * @param deviceEntity deviceEntity
     * @return AcmDeviceEntity
     */
    private AcmDeviceEntity checkIsTransferDeviceCentralAp(AcmDeviceEntity deviceEntity) throws ValidatorException {
        // Only an apType of exactly "distributed AP" takes this path. It looks up the cache by the
        // entity's own MAC and throws ValidatorException "10021" when that yields nothing with an
        // id; the caller turns the exception into a null result.
        if (StringUtil.isNotEmpty(deviceEntity.getApType())
                && "distributed AP".equals(deviceEntity.getApType())) {
            LOGGER.debug("it is CentralAp");
            AcmDeviceEntity centerDeviceEntity = getDeviceCache(deviceEntity.getMac());
            if (null != centerDeviceEntity && !StringUtil.isStringEmpty(centerDeviceEntity.getId())) {
                return centerDeviceEntity;
            }
            LOGGER.error("center device link not exist");
            throw new ValidatorException("10021");
        } else {
            LOGGER.debug("it is not CentralAp");
            return deviceEntity;
        }
    }

    /**
     * Acm device entity AcmDeviceMacCacheLoader
     *
     */
    private static class AcmDeviceMacCacheLoader extends CacheLoader<String, Optional<AcmDeviceEntity>> {

        /**
         * device cache loader
         *
         * @param deviceMac 设备mac
         * @return 设备信息
         */
        @Override
        public Optional<AcmDeviceEntity> load(String deviceMac) throws Exception {
            // An empty MAC gives an empty Optional, which is cached like any other miss.
            if (StringUtil.isStringEmpty(deviceMac)) {
                return Optional.empty();
            }
            LOGGER.debug("load deviceMac is {} ",
                    CommonStrUtil.anonymousStr(deviceMac));
            // The local device cache is tried first. The REST query runs only when the local cache
            // has nothing, and only its errcode "0" counts as success.
            DeviceCacheInfo deviceCacheEntity = DeviceCacheMgrUtil.getDeviceCacheByMac(deviceMac);
            if (deviceCacheEntity == null) {
                LOGGER.error("Can not get deviceEntity from Cache. try get by restful api.");
                DeviceCacheResponseBean output = DeviceCacheMgrNorthboundUtil.getDeviceCacheByMac(deviceMac);
                if (output == null || !"0".equals(output.getErrcode())) {
                    LOGGER.error("Can not get deviceEntity by restful api.");
                    return Optional.empty();
                }
                return Optional.of(AAAConverter.convert2DeviceEntity(output));
            }
            LOGGER.debug("success  get deviceCacheEntity");
            return Optional.of(AAAConverter.convert2DeviceEntity(deviceCacheEntity));
        }
    }
}
