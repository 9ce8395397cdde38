/*
 * Rewrites the RADIUS and portal parts of an SSID request body in place, using a RADIUS server
 * profile change notification. convertRadiusMsg2Config is the entry point. It builds the auth and
 * accounting server lists, either from the IAE entries of the stored profile or from the
 * notification's master and slave lists, and then copies the key, the real-time settings and the
 * advanced options. It then sets the portal flags and keys from the current device SSID and sets
 * the body id to the relation entity's policy id. The converter keeps no state between calls, so
 * one shared instance serves all callers.
 */
package com.huawei.ap.apssid.listener.converter;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apsecureauth.model.RadiusAdvance;
import com.huawei.ap.apsecureauth.model.RadiusAttrConfig;
import com.huawei.ap.apsecureauth.model.RadiusAuthRequestRetransmitConfig;
import com.huawei.ap.apsecureauth.model.RadiusContent;
import com.huawei.ap.apsecureauth.model.RadiusDisableAttr;
import com.huawei.ap.apsecureauth.model.RadiusServerContent;
import com.huawei.ap.apsecureauth.model.RadiusServerDetectFunctionConfig;
import com.huawei.ap.apsecureauth.model.RealTime;
import com.huawei.ap.apssid.RadiusUtil;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.cfgservice.profile.common.dmq.RadiusServerProfileMsg;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.IaeEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * radiusMsg转配置下发类
 *
 */
public final class RadiusMsg2ConfigConverter {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusMsg2ConfigConverter.class);

    /**
     * Eagerly created singleton; the private constructor below stops any other instance from being
     * made.
     */
    private static final RadiusMsg2ConfigConverter INSTANCE = new RadiusMsg2ConfigConverter();

    private RadiusMsg2ConfigConverter() {
    }

    /**
     * 获取单例实例
     *
     * @return RadiusMsg2ConfigConverter实例
     */
    public static RadiusMsg2ConfigConverter getInstance() {
        return INSTANCE;
    }

    /**
     * radius消息转换成北向radius配置模型
     *
     * @param notification radiusServerProfileMsg变更通知
     * @param entity profileRelEntity
     * @param body apSsidRequest请求的body
     * @param ssid ssid可选参数
     * @throws ValidatorException radius模板不存在
     * @throws BusinessException 业务异常
     */
    public void convertRadiusMsg2Config(RadiusServerProfileMsg.RadiusServerProfileInfo notification,
                                        ProfileRelEntity entity, ApSsidConfig body, Ssid ssid)
        throws ValidatorException, BusinessException {
        LOGGER.info("convertRadiusMsg2Config begin");
        // Precondition: body must already hold SSID auth content, because getSsidAuth() is
        // dereferenced without a check on the next two lines.
        AuthContent ssidAuthContent = body.getSsidAuth();
        RadiusContent radiusContent = body.getSsidAuth().getRadius();
        PortalContent portalContent = body.getSsidAuth().getPortal();
        // The RADIUS section is rewritten only when the body already has a RadiusContent; its
        // server lists are replaced as a whole, not merged with the old ones.
        if (null != radiusContent) {
            List<RadiusServerContent> authContent = new ArrayList<>();
            List<RadiusServerContent> accountContent = new ArrayList<>();
            // Fills the two empty lists. A missing profile throws here, before any field of
            // radiusContent has been changed, so the body is left untouched in that case.
            convertorOldAuthAndAccount2New(notification, authContent, accountContent);
            radiusContent.setSecurityKey(notification.getSharedKey());
            radiusContent.setRadiusAuthServers(authContent);
            radiusContent.setRadiusAccountServers(accountContent);
            // Both converters return null for a null input; otherwise a freshly built object
            // replaces the old value.
            radiusContent.setRealTime(convertRealTime(notification.getRealTime()));
            radiusContent.setAdvance(convertRadiusAdvance(notification.getAdvance()));
            radiusContent.setServerSelectionStrategy(notification.getServerSelectionPolicy());
            radiusContent.setServerSelectionAlgorithm(notification.getServerSelectionAlgorithm());
            // radiusContent was read from this same AuthContent, so this stores back the object it
            // already holds.
            ssidAuthContent.setRadius(radiusContent);
        }
        // The portal section is touched only when both the body and the current device SSID carry
        // portal config; the key values come from the device SSID, not from the notification.
        if (null != portalContent && null != ssid && null != ssid.getAuth() && null != ssid.getAuth().getPortal()) {
            portalContent.setThirdPartyPortalFlag(1);
            portalContent.setThirdPartyStandbyPortalFlag(1);
            // Each key is copied only when present, so a missing key on the device SSID leaves the
            // body's existing value unchanged.
            if (ssid.getAuth().getPortal().getShareKey() != null) {
                portalContent.setShareKey(ssid.getAuth().getPortal().getShareKey().getValue());
            }
            if (ssid.getAuth().getPortal().getBakShareKey() != null) {
                portalContent.setBakShareKey(ssid.getAuth().getPortal().getBakShareKey().getValue());
            }
            ssidAuthContent.setPortal(portalContent);
        }
        body.setSsidAuth(ssidAuthContent);
        // The body id is overwritten with the relation entity's policy id, whichever branches
        // above ran.
        body.setId(entity.getPolicyId());
    }

    /**
     * Copies the enable flag and the interval into a new RealTime; returns null for a null input.
     */
    private RealTime convertRealTime(RadiusServerProfileMsg.RealTimeInfo realTimeInfo) {
        RealTime realTime = null;
        if (realTimeInfo != null) {
            realTime = new RealTime();
            realTime.setRealTimeEnable(realTimeInfo.getRealTimeEnable());
            realTime.setRealTimeInterval(realTimeInfo.getRealTimeInterval());
        }
        return realTime;
    }

    /**
     * Loads the stored profile by the notification's tenant and id; if none exists,
     * ValidatorException is raised with "radius" as its argument. When the type tag is set, the
     * servers come from the profile's IAE entries; otherwise the four server lists in the
     * notification are copied.
     */
    private void convertorOldAuthAndAccount2New(RadiusServerProfileMsg.RadiusServerProfileInfo notification,
                                                List<RadiusServerContent> authContent,
                                                List<RadiusServerContent> accountContent)
        throws BusinessException, ValidatorException {
        RadiusServerProfileEntity radius = IRadiusServerApi.getInstance().getById(notification.getTenantId(),
            notification.getId());
        if (null == radius) {
            throw new ValidatorException("com.huawei.campus.acm.portal.profile.validator.template.not.exists.03090090003",
                new String[] {"radius"});
        }
        if (radius.isRadiusServerTypeTag()) {
            String southIp = IDeployInfoSpi.getInstance().getBusinessIP();
            // A null IAE list is treated as empty, which leaves both output lists empty.
            List<IaeEntity> iaeEntityList = Optional.ofNullable(radius.getIaeEntityList()).orElse(Collections.emptyList());
            LOGGER.info("[ApSsidRadiusListenerTask-convertorOldAuthAndAccount2New]iaeEntityList={}", iaeEntityList);
            for (IaeEntity iaeEntity : iaeEntityList) {
                // An entry without its own IP falls back to the business IP; for example, two such
                // entries both yield that address, each with the configured auth port and
                // accounting port and its own weight.
                String ip = Optional.ofNullable(iaeEntity.getIaeIp()).orElse(southIp);
                authContent.add(RadiusUtil.assembServerContent(ip, SsidPropertiesUtils.getInstance().getAuthServerPort(),
                    iaeEntity.getWeight()));
                accountContent.add(RadiusUtil.assembServerContent(ip,
                    SsidPropertiesUtils.getInstance().getAccountingServerPort(), iaeEntity.getWeight()));
            }
        } else {
            // 认证和计费旧的模型转换为新的模型
            configRadiusServerContentList(authContent, notification.getMasterAuthServerList(), "masterAuthServer");
            // Master lists are appended before slave lists, so masters come first in each output
            // list, and each list keeps its given order.
            configRadiusServerContentList(authContent, notification.getSlaveAuthServerList(), "slaveAuthServer");
            configRadiusServerContentList(accountContent, notification.getMasterAccountServerList(), "masterAccountServer");
            configRadiusServerContentList(accountContent, notification.getSlaveAccountServerList(), "slaveAccountServer");
        }
    }

    /**
     * Appends one RadiusServerContent per info entry to the supplied list; a null or empty input
     * leaves the list unchanged. serverName is used only in the log line.
     */
    private void configRadiusServerContentList(List<RadiusServerContent> authContentList,
                                               List<RadiusServerProfileMsg.RadiusServerContentInfo> contentInfoList,
                                               String serverName) {
        if (CollectionUtil.isCollectionEmpty(contentInfoList)) {
            return;
        } else {
            LOGGER.info("[ApSsidRadiusListenerTask-configRadiusServerContentList]RadiusServerContentInfo'{}={}", serverName, contentInfoList);
        }
        for (RadiusServerProfileMsg.RadiusServerContentInfo radiusServerContentInfo : contentInfoList) {
            RadiusServerContent radiusServerContent = new RadiusServerContent();
            radiusServerContent.setAddress(radiusServerContentInfo.getAddress());
            radiusServerContent.setPort(radiusServerContentInfo.getPort());
            // A null weight becomes 40; for example, an entry with an address, a port and no
            // weight is added with weight 40.
            radiusServerContent.setWeight(Optional.ofNullable(radiusServerContentInfo.getWeight()).orElse(40));
            authContentList.add(radiusServerContent);
        }
    }

    /**
     * Returns null for a null input; otherwise it fills a new RadiusAdvance through the helpers
     * below and logs the result, including the null case.
     */
    private RadiusAdvance convertRadiusAdvance(RadiusServerProfileMsg.RadiusAdvanceInfo radiusAdvanceInfo) {
        RadiusAdvance advance = null;
        if (radiusAdvanceInfo != null) {
            advance = new RadiusAdvance();
            // 配置radius属性是否支持
            configDisableRadiusAttr(advance,radiusAdvanceInfo);

            // 配置radius属性配置服务类型
            configServiceType(advance,radiusAdvanceInfo);

            // Called-Station-Id属性
            configCalledStation(advance,radiusAdvanceInfo);

            // Calling-Station-Id属性
            RadiusUtil.configAdvanceMacFormat(radiusAdvanceInfo.getMacFormat(), radiusAdvanceInfo.getLetter(),
                radiusAdvanceInfo.getConnector(), radiusAdvanceInfo.getMode(), advance);

            // 服务器探测设置
            configServerDetectFunction(radiusAdvanceInfo.getEnableAutomaticServerStatusDetection(),
                radiusAdvanceInfo.getAutomaticServerStatusDetection(), advance);

            // 认证重传配置
            configAuthRequestRetransmit(radiusAdvanceInfo.getEnableAuthRequestRetransmitConfig(),
                radiusAdvanceInfo.getAuthRequestRetransmitConfig(), advance);
        }
        LOGGER.info("[RadiusMsg2ConfigConverter]RadiusAdvance={}", advance);
        return advance;
    }

    /**
     * Always attaches a config object. Retransmission is enabled only when the flag is true and
     * the detail is present, in which case the retry count, timeout and dead time are copied;
     * otherwise only the disabled flag is set.
     */
    private void configAuthRequestRetransmit(boolean enableAuthRequestRetransmitConfig,
                                             RadiusServerProfileMsg.AuthRequestRetransmitConfigInfo authRequestRetransmitConfig,
                                             RadiusAdvance advance) {
        RadiusAuthRequestRetransmitConfig config = new RadiusAuthRequestRetransmitConfig();
        // The primitive flag is boxed for Boolean.TRUE.equals, which gives the same result as
        // testing the flag directly.
        if (Boolean.TRUE.equals(enableAuthRequestRetransmitConfig) && null != authRequestRetransmitConfig) {
            config.setAuthRequestRetransmitEnable(true);
            config.setRetransmitTime(authRequestRetransmitConfig.getTimeoutRetransmissionTimes());
            config.setTimeoutTimer(authRequestRetransmitConfig.getTimeoutInterval());
            config.setDeadTime(authRequestRetransmitConfig.getServerDownDuration());
        } else {
            config.setAuthRequestRetransmitEnable(false);
        }
        advance.setAuthRequestRetransmit(config);
    }

    /**
     * Always attaches a config object. Detection is enabled only when the flag is true and the
     * detail is present, in which case the user name is copied and the password is wrapped with
     * Password.getDefaultInstance; otherwise only the disabled flag is set.
     */
    private void configServerDetectFunction(boolean enableAutomaticServerStatusDetection,
                                            RadiusServerProfileMsg.AutomaticServerStatusDetectionInfo automaticServerStatusDetection,
                                            RadiusAdvance advance) {
        RadiusServerDetectFunctionConfig config = new RadiusServerDetectFunctionConfig();
        if (Boolean.TRUE.equals(enableAutomaticServerStatusDetection) && null != automaticServerStatusDetection) {
            config.setServerDetectEnable(true);
            config.setUserName(automaticServerStatusDetection.getName());
            config.setPassword(Password.getDefaultInstance(automaticServerStatusDetection.getPassword()));
        } else {
            config.setServerDetectEnable(false);
        }
        advance.setServerDetectFunctionConfig(config);
    }

    /**
     * Copies the Called-Station-Id enable flag and content, the include-SSID flag and the
     * delimiter directly, with no checks.
     */
    private void configCalledStation(RadiusAdvance advance,
                                     RadiusServerProfileMsg.RadiusAdvanceInfo radiusAdvanceInfo) {
        advance.setCalledStationIdEnable(radiusAdvanceInfo.getCalledStationIdEnable());
        advance.setCalledStationIdContent(radiusAdvanceInfo.getCalledStationIdContent());

        advance.setIncludeSsidEnable(radiusAdvanceInfo.getIncludeSsidEnable());
        advance.setDelimiter(radiusAdvanceInfo.getDelimiter());
    }

    /**
     * The enable flag is always copied. Only the first attribute config is converted, into a
     * one-element list, and any further entries are ignored. An empty list leaves the advance's
     * attribute config list unset.
     */
    private void configServiceType(RadiusAdvance advance,
                                   RadiusServerProfileMsg.RadiusAdvanceInfo radiusAdvanceInfo) {
        advance.setEnableRadiusAttrConfig(radiusAdvanceInfo.getEnableRadiusAttrConfig());
        List<RadiusServerProfileMsg.RadiusAttrConfigInfo> radiusAttrConfigListList = radiusAdvanceInfo.getRadiusAttrConfigListList();
        if (!CollectionUtil.isCollectionEmpty(radiusAttrConfigListList)
        ) {
            RadiusServerProfileMsg.RadiusAttrConfigInfo radiusAttrConfigInfo = radiusAttrConfigListList.get(0);
            RadiusAttrConfig ra = new RadiusAttrConfig();
            ra.setAttributeName(radiusAttrConfigInfo.getAttributeName());
            ra.setAttributeType(radiusAttrConfigInfo.getAttributeType());
            ra.setAttributeValue(radiusAttrConfigInfo.getAttributeValue());
            ra.setOptionValue(radiusAttrConfigInfo.getOptionValue());
            ra.setMacValue(radiusAttrConfigInfo.getMacValue());
            ra.setDot1xValue(radiusAttrConfigInfo.getDot1XValue());
            ra.setPortalValue(radiusAttrConfigInfo.getPortalValue());
            List<RadiusAttrConfig> radiusAttrConfigList = new ArrayList<>();
            radiusAttrConfigList.add(ra);
            advance.setRadiusAttrConfigList(radiusAttrConfigList);
        }
    }

    /**
     * The disable flag is always copied. Every disabled-attribute entry is converted with its name
     * and its receive and send flags. An empty list leaves the advance's attribute list unset.
     */
    private void configDisableRadiusAttr(RadiusAdvance advance, RadiusServerProfileMsg.RadiusAdvanceInfo radiusAdvanceInfo) {
        advance.setDisableRadiusAttr(radiusAdvanceInfo.getDisableRadiusAttr());
        List<RadiusServerProfileMsg.RadiusDisableAttrInfo> attrList = radiusAdvanceInfo.getAttributeListList();
        if (!CollectionUtil.isCollectionEmpty(attrList)) {
            List<RadiusDisableAttr> disableAttrList = new ArrayList<>();
            RadiusDisableAttr at;
            for (RadiusServerProfileMsg.RadiusDisableAttrInfo attr : attrList){
                at = new RadiusDisableAttr();
                at.setAttributeName(attr.getAttributeName());
                at.setDisableReceive(attr.getDisableReceive());
                at.setDisableSend(attr.getDisableSend());
                disableAttrList.add(at);
            }
            advance.setAttributeList(disableAttrList);
        }
    }
}
