/*
 * Fills the portal settings of an SSID being deployed with URL template parameters for its master
 * and backup portal servers. For each non-empty server id, the portal server profile is read from
 * the caller's map or fetched for the tenant. Its URL template id is then resolved to a parameter
 * list through a second caller-owned map or a template lookup. Each parameter's key and value
 * become a name-value entry on the portal. Both maps act as caches shared across calls, so a
 * server or template id met again in one deployment is fetched once the first lookup succeeds.
 */
package com.huawei.ap.apssid;

import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.profile.urltemplate.IProfileUrlTemplate;
import com.huawei.campus.cfgservice.spi.profile.urltemplate.model.UrlTemplateInfoValue;
import com.huawei.campus.cfgservice.spi.profile.urltemplate.model.UrlTemplateParameterValue;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.PortalBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.BakUrltemplateParemeter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.BakUrltemplateParemeterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.MasterUrltemplateParemeter;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.portal.MasterUrltemplateParemeterBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Util class for url template.
 *
 */
public final class UrlTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(UrlTemplateUtil.class);

    private UrlTemplateUtil() {
    }

    /**
     * fillPortalUrlTemplate.
     *
     * @param ssidToDeploy           ssidToDeploy
     * @param ssidBuilder            ssidBuilder
     * @param portalServerHashMap    portalServerHashMap
     * @param urlTempParaListHashMap urlTempParaListHashMap
     * @param configObject           configObject
     * @throws BusinessException BusinessException
     */
    public static void fillPortalUrlTemplate(Ssid ssidToDeploy, SsidBuilder ssidBuilder,
        Map<String, PortalServerProfileEntity> portalServerHashMap,
        Map<String, List<UrlContentInfo>> urlTempParaListHashMap,
                                             ConfigObject configObject)
        throws BusinessException {
        // Without auth or portal on the SSID, the builder is left untouched.
        if (null != ssidToDeploy.getAuth() && null != ssidToDeploy.getAuth().getPortal()) {
            // Both builders start as copies, so any parameter list not replaced below keeps the
            // value the SSID already had.
            AuthBuilder authBuilder = new AuthBuilder(ssidToDeploy.getAuth());
            PortalBuilder portalBuilder = new PortalBuilder(ssidToDeploy.getAuth().getPortal());

            // 获取客户化后的masterUrl参数和bakUrl参数
            fillMasterUrlTemplateParams(ssidToDeploy, portalBuilder, portalServerHashMap, urlTempParaListHashMap,
                configObject);

            // The master step runs first and the backup step second. If both name the same server
            // id, the backup step finds the profile already in portalServerHashMap and skips the
            // second lookup.
            fillBakUrlTemplateParams(ssidToDeploy, portalBuilder, portalServerHashMap, urlTempParaListHashMap,
                configObject);

            // The portal is rebuilt and set back even when neither step changed it.
            authBuilder.setPortal(portalBuilder.build());
            ssidBuilder.setAuth(authBuilder.build());
        }
    }

    /**
     * Mirrors the master step for the backup server id, but hands list building to
     * buildPortalBakUrl.
     */
    private static void fillBakUrlTemplateParams(Ssid ssidToDeploy, PortalBuilder portalBuilder,
                                                 Map<String, PortalServerProfileEntity> portalServerHashMap,
                                                 Map<String,
                                                 List<UrlContentInfo>> urlTempParaListHashMap,
                                                 ConfigObject configObject)
        throws BusinessException {
        // 通过portalServer获取bakUrl参数信息
        if (!StringUtil.isStringEmpty(ssidToDeploy.getAuth().getPortal().getBakPortalServerId())) {
            PortalServerProfileEntity portalServerProfileInfo1;
            // The map is checked first; the profile API is called only on a miss, using the tenant
            // of configObject.
            if (portalServerHashMap.containsKey(ssidToDeploy.getAuth().getPortal().getBakPortalServerId())) {
                portalServerProfileInfo1 = portalServerHashMap.get(ssidToDeploy.getAuth().getPortal().getBakPortalServerId());
            } else {
                portalServerProfileInfo1 = IProfilPortalServerApi.getInstance()
                    .getByProfileId(configObject.getTenantId(), ssidToDeploy.getAuth().getPortal().getBakPortalServerId());
            }
            if (null != portalServerProfileInfo1
                && !StringUtil.isStringEmpty(portalServerProfileInfo1.getUrlTemplateId())) {
                // The profile is cached only when it has a URL template id, so a profile without
                // one is fetched again on every call.
                portalServerHashMap.put(ssidToDeploy.getAuth().getPortal().getBakPortalServerId(), portalServerProfileInfo1);
                String bakUrlTemplateId = portalServerProfileInfo1.getUrlTemplateId();
                // This may return an empty list when the template is missing or its lookup failed.
                List<UrlContentInfo> bakUrlContents = getUrlTempalteParams(bakUrlTemplateId, urlTempParaListHashMap,
                    configObject);

                // 将客户化后的bakUrl参数填充到配置中
                buildPortalBakUrl(portalBuilder, bakUrlContents);
            }
        }
    }

    /**
     * Creates one parameter per content entry in list order, taking the key as the name and the
     * value as the value. The description and define method are dropped. With an empty list, the
     * backup parameters copied from the SSID stay as they were.
     */
    private static void buildPortalBakUrl(PortalBuilder portalBuilder, List<UrlContentInfo> bakUrlContents) {
        if (!CollectionUtil.isCollectionEmpty(bakUrlContents)) {
            List<BakUrltemplateParemeter> bakUrlTempalteParams = new ArrayList<>();
            for (UrlContentInfo content : bakUrlContents) {
                BakUrltemplateParemeterBuilder paremeterBuilder = new BakUrltemplateParemeterBuilder();
                paremeterBuilder.setName(content.getUrlTempParaKey());
                paremeterBuilder.setValue(content.getUrlTempParaValue());
                bakUrlTempalteParams.add(paremeterBuilder.build());
            }

            if (!CollectionUtil.isCollectionEmpty(bakUrlTempalteParams)) {
                portalBuilder.setBakUrltemplateParemeter(bakUrlTempalteParams);
            }
        }
    }

    private static void fillMasterUrlTemplateParams(Ssid ssidToDeploy, PortalBuilder portalBuilder,
                                                    Map<String, PortalServerProfileEntity> portalServerHashMap,
                                                    Map<String, List<UrlContentInfo>> urlTempParaListHashMap,
                                                    ConfigObject configObject)
        throws BusinessException {
        // 通过portalServer获取masterUrl参数信息
        if (StringUtil.isStringEmpty(ssidToDeploy.getAuth().getPortal().getMasterPortalServerId())) {
            // With no master server configured, the master parameters stay as they were copied
            // from the SSID.
            return;
        }
        PortalServerProfileEntity portalServerProfileInfo;
        // Uses the same cache-then-fetch order as the backup step, sharing the same map, so a
        // server fetched here is reused there.
        if (portalServerHashMap.containsKey(ssidToDeploy.getAuth().getPortal().getMasterPortalServerId())) {
            portalServerProfileInfo = portalServerHashMap.get(ssidToDeploy.getAuth().getPortal().getMasterPortalServerId());
        } else {
            portalServerProfileInfo = IProfilPortalServerApi.getInstance()
                .getByProfileId(configObject.getTenantId(), ssidToDeploy.getAuth().getPortal().getMasterPortalServerId());
        }
        if (null != portalServerProfileInfo && !StringUtil.isStringEmpty(portalServerProfileInfo.getUrlTemplateId())) {
            // As with the backup server, only a profile that carries a URL template id is cached.
            portalServerHashMap.put(ssidToDeploy.getAuth().getPortal().getMasterPortalServerId(),
                portalServerProfileInfo);
            String masterUrlTemplateId = portalServerProfileInfo.getUrlTemplateId();
            List<UrlContentInfo> masterContents = getUrlTempalteParams(masterUrlTemplateId, urlTempParaListHashMap,
                configObject);
            // An empty parameter list leaves the existing master parameters in place rather than
            // clearing them.
            if (!CollectionUtil.isCollectionEmpty(masterContents)) {
                List<MasterUrltemplateParemeter> masterUrlTempalteParams = new ArrayList<>();
                for (UrlContentInfo content : masterContents) {
                    LOGGER.info("start getUrlTempalteParams ! content is {}", content);
                    MasterUrltemplateParemeterBuilder paremeterBuilder = new MasterUrltemplateParemeterBuilder();
                    paremeterBuilder.setName(content.getUrlTempParaKey());
                    paremeterBuilder.setValue(content.getUrlTempParaValue());
                    masterUrlTempalteParams.add(paremeterBuilder.build());
                }

                if (!CollectionUtil.isCollectionEmpty(masterUrlTempalteParams)) {
                    portalBuilder.setMasterUrltemplateParemeter(masterUrlTempalteParams);
                }
            }
        }
    }

    /**
     * Works cache-first: a template id already in urlTempParaListHashMap returns the stored list
     * itself, shared by every caller asking for that id. On a miss it fetches the template for
     * configObject's tenant and copies all four fields of each parameter into a new
     * UrlContentInfo.
     */
    private static List<UrlContentInfo> getUrlTempalteParams(String urlTemplateId,
        Map<String, List<UrlContentInfo>> urlTempParaListHashMap, ConfigObject configObject)
        throws BusinessException {
        LOGGER.info("start getUrlTempalteParams ! urlTemplateId is {}", urlTemplateId);
        if (urlTempParaListHashMap.containsKey(urlTemplateId)) {
            return urlTempParaListHashMap.get(urlTemplateId);
        }

        try {
            UrlTemplateInfoValue urlTemplateInfoValue = IProfileUrlTemplate.getInstance()
                .getUrlTemplateById(urlTemplateId, configObject.getTenantId());
            // A missing template, or a content list rejected by the check, gives a fresh empty
            // list that is not cached, so the next call for this id queries again.
            if (null == urlTemplateInfoValue
                || CollectionUtil.isCollectionNull(urlTemplateInfoValue.getUrlContentList())) {
                return new ArrayList<UrlContentInfo>();
            }

            List<UrlContentInfo> list = new ArrayList<UrlContentInfo>();
            for (UrlTemplateParameterValue urlTemplateParameterValue : urlTemplateInfoValue.getUrlContentList()) {
                UrlContentInfo urlContent = new UrlContentInfo();
                urlContent.setUrlTempParaDefineMethod(urlTemplateParameterValue.getUrlTempParaDefineMethod());
                urlContent.setUrlTempParaDescrip(urlTemplateParameterValue.getUrlTempParaDescrip());
                urlContent.setUrlTempParaKey(urlTemplateParameterValue.getUrlTempParaKey());
                urlContent.setUrlTempParaValue(urlTemplateParameterValue.getUrlTempParaValue());
                list.add(urlContent);
            }
            LOGGER.info("start getUrlTempalteParams ! UrlContent is {}", list);
            // Only a list built from a fetched template is stored, keyed by template id, for later
            // calls to reuse.
            urlTempParaListHashMap.put(urlTemplateId, list);
            return list;
        } catch (DataAccessException | ValidatorException e) {
            // Only DataAccessException and ValidatorException are caught and logged; any other
            // exception from the lookup propagates to the caller.
            LOGGER.error("getUrlTempalteParams error.", e);
        }
        // Reached only after a caught failure. The empty result is not cached, so the template is
        // fetched again next time.
        return new ArrayList<UrlContentInfo>();
    }
}
