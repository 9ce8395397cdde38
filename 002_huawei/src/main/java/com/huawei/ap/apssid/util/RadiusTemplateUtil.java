/*
 * Fills the authentication and accounting server lists for a RADIUS profile, reached through one
 * shared instance. setRadiusServer chooses one of two sources. When the profile's server-type tag
 * is set, each IAE entity becomes one authentication entry and one accounting entry, using ports
 * from the SSID properties. Otherwise the profile's master and slave server lists are copied.
 * Results are appended to the lists the caller passes in, so those lists must be mutable.
 */
package com.huawei.ap.apssid.util;

import com.huawei.ap.apsecureauth.model.RadiusServerContent;
import com.huawei.ap.apssid.RadiusUtil;
import com.huawei.campus.cfgservice.spi.deploymgr.IDeployInfoSpi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.IaeEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerContentEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.properties.SsidPropertiesUtils;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Radius模板工具类
 */
public final class RadiusTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(RadiusTemplateUtil.class);
    /**
     * The instance has no fields, so the single eagerly built instance can be shared by all
     * callers.
     */
    private static final RadiusTemplateUtil INSTANCE = new RadiusTemplateUtil();

    private RadiusTemplateUtil() {
    }

    /**
     * getInstance
     *
     * @return RadiusTemplateUtil
     */
    public static RadiusTemplateUtil getInstance() {
        return INSTANCE;
    }

    /**
     * 设置认证服务器和计费服务器
     *
     * @param radius        radius
     * @param authContent   authContent
     * @param accountContent accountContent
     * @throws DataAccessException when getBusinessIP then DataAccessException
     */
    public void setRadiusServer(RadiusServerProfileEntity radius,
            List<RadiusServerContent> authContent,
            List<RadiusServerContent> accountContent) throws DataAccessException {
        if (radius.isRadiusServerTypeTag()) {
            // The business IP is fetched once, before any list is changed, and is used for every
            // entity that has no IP of its own. A DataAccessException from this call leaves both
            // lists untouched.
            String southIp = IDeployInfoSpi.getInstance().getBusinessIP();
            // A null entity list is treated as empty, so nothing is added.
            List<IaeEntity> iaeEntityList = Optional.ofNullable(radius.getIaeEntityList())
                    .orElse(Collections.emptyList());
            LOGGER.info("[SsidFourUtil-setRadiusServer]iaeEntityList={}", iaeEntityList);
            for (IaeEntity iaeEntity : iaeEntityList) {
                String ip = Optional.ofNullable(iaeEntity.getIaeIp())
                        .orElse(southIp);
                // The two entries for an entity share its IP and weight and differ only in port.
                // With n entities, each list grows by n.
                authContent.add(assembServerContent(ip,
                        SsidPropertiesUtils.getInstance().getAuthServerPort(), iaeEntity.getWeight()));
                accountContent.add(assembServerContent(ip,
                        SsidPropertiesUtils.getInstance().getAccountingServerPort(), iaeEntity.getWeight()));
            }
        } else {
            // 认证服务器
            setAuthOrAccountServer(radius.getMasterAuthServer(), authContent, "masterAuthServer");
            // The call order fixes the list order: in each target list, master entries come before
            // slave entries.
            setAuthOrAccountServer(radius.getSlaveAuthServer(), authContent, "slaveAuthServer");
            // 计费服务器
            setAuthOrAccountServer(radius.getMasterAccountServer(), accountContent,
                    "masterAccountServer");
            setAuthOrAccountServer(radius.getSlaveAccountServer(), accountContent, "slaveAccountServer");
        }
    }

    /**
     * A null or empty source list adds nothing. Each entity is mapped through
     * RadiusUtil.assembServerContent using its own address and port.
     */
    private void setAuthOrAccountServer(List<RadiusServerContentEntity> sourceList,
                                        List<RadiusServerContent> targetList, String serverName) {
        LOGGER.info("[SsidFourUtil-setAuthOrAccountServer]RadiusServerTemplate\'sl {} ={}",
                serverName, sourceList);
        if (CollectionUtil.isCollectionEmpty(sourceList)) {
            return;
        }
        for (RadiusServerContentEntity entity : sourceList) {
            // 未配置权重时默认80
            int weight = Optional.ofNullable(entity.getWeight()).orElse(80);
            // With the fallback on the line above, an entity with weight 50 keeps 50, and one with
            // no weight gets 80.
            targetList.add(RadiusUtil.assembServerContent(entity.getAddress(), entity.getPort(), weight));
        }
    }

    /**
     * Builds one server entry. Only the IAE branch of setRadiusServer uses this method; the master
     * and slave lists go through RadiusUtil instead.
     */
    private RadiusServerContent assembServerContent(String address, int port, int weight) {
        RadiusServerContent masterAuth = new RadiusServerContent();
        masterAuth.setAddress(address);
        masterAuth.setPort(port);
        masterAuth.setWeight(weight);
        return masterAuth;
    }
}
