/*
 * Fills in the LVS portal address on an SSID's portal configuration when the SSID uses PPSK or a
 * supported controller-mode portal. updateLvsUrl reads the business IP and domain from the
 * deployment service and builds the URL with geLvsInfoBuilder. It then rebuilds the Portal and
 * Auth objects and stores them back on the SSID builder.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apsecureauth.validator.CheckUtil;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.LvsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LVS处理的方法类
 */
public final class LvsUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(LvsUtil.class);

    private LvsUtil() {
    }

    /**
     * 构造lvs的URL
     *
     * @param businessIP 业务IP或域名
     * @param pushProtocol 推送协议
     * @return lvs的URL
     */
    public static String geLvsInfoBuilder(String businessIP, String pushProtocol) {
        LOGGER.info("geLvsInfoInfo  pushProtocol is {}, businessIP is {}", pushProtocol, businessIP);
        StringBuilder lvsUrlBuilder = new StringBuilder();
        if ("https".equalsIgnoreCase(pushProtocol)) {
            lvsUrlBuilder.append("https://").append(businessIP)
                    .append(":").append(SsidPropertiesUtils.getInstance().getHttpsUrlPort()).append("/portal");
        } else {
            lvsUrlBuilder.append("http://").append(businessIP)
                    .append(":").append(SsidPropertiesUtils.getInstance().getUrlPort()).append("/portal");
        }
        return lvsUrlBuilder.toString();
    }

    /**
     * 更新lvs的url
     *
     * @param newSssidBuilder 新配置
     * @param tenantId 租户
     * @throws BaseException 异常
     */
    public static void updateLvsUrl(SsidBuilder newSssidBuilder, String tenantId) throws BaseException {
        Auth newAuth = newSssidBuilder.getAuth();
        Portal newPortal = newAuth.getPortal();
        LOGGER.info("updateLvsUrl start Portal {}", newPortal);
        // A missing portal is replaced with an empty one, so its null push protocol selects the
        // http form of the URL.
        if (null == newPortal) {
            newPortal = new PortalBuilder().build();
        }
        // PPSK always gets LVS data; portal SSIDs get it only in controller mode with a supported
        // auth mode.
        if (StringUtil.equal("ppsk", newAuth.getAuthMode())
                || isPortalController(newAuth, newPortal)) {
            LOGGER.info("updateLvsUrl start {}", newAuth.getAuthMode());
            IDeployInfoSpi deployInfoSpi = IDeployInfoSpi.getInstance();
            String businessIP = deployInfoSpi.getBusinessIP();
            LvsBuilder lvsBuilder = new LvsBuilder();
            lvsBuilder.setLvsIp(businessIP);
            String businessDomainName = deployInfoSpi.getBusinessDomainName();
            lvsBuilder.setDomain(businessDomainName);
            LOGGER.info("Get deployInfoService Failed getBusinessDomainName is {}", businessDomainName);
            // The domain name is preferred for the URL when one is set, while the raw business IP
            // is stored as the LVS IP either way.
            if (StringUtil.isStringEmpty(businessDomainName)) {
                lvsBuilder.setLvsUrl(geLvsInfoBuilder(businessIP, newPortal.getPushProtocol()));
            } else {
                lvsBuilder.setLvsUrl(geLvsInfoBuilder(businessDomainName, newPortal.getPushProtocol()));
            }
            // The generated objects are immutable, so the change is applied by copying into new
            // builders from the inside out: Lvs, then Portal, then Auth, then the SSID builder.
            PortalBuilder portalBuilder = new PortalBuilder(newPortal);
            portalBuilder.setLvs(lvsBuilder.build());
            AuthBuilder authBuilder = new AuthBuilder(newAuth);
            authBuilder.setPortal(portalBuilder.build());
            newSssidBuilder.setAuth(authBuilder.build());
        }
    }

    /**
     * 判断portalmode是否为本地portal,并且authMode为支持的本地portal认证
     *
     * @param newAuth 新配置
     * @param newPortal portal
     * @return 是否portalcontroller
     */
    private static boolean isPortalController(Auth newAuth, Portal newPortal) {
        // True only when the auth mode is one CheckUtil accepts for portal and the portal mode is
        // exactly "portalController".
        return CheckUtil.isSupportPortalAuthMode(newAuth.getAuthMode()) && null != newPortal
                && StringUtil.equal("portalController", newPortal.getPortalMode());
    }
}
