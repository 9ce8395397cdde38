/*
 * Validates the portal authentication settings of an SSID against stored portal server, portal
 * page and RADIUS profiles. isTpzTempId checks the master and optional backup portal server
 * profiles, then the portal page and the RADIUS profile, and reports whether any chosen built-in
 * server has no IAE id (the TPZ case). validPortalTemplate builds a map from IAE id, or the shared
 * IMASTER key, to template id, filling it from the stored configuration first and then from the
 * new master before checking the new backup. validHacaRadius rejects a TPZ result combined with
 * ppsk, haca or an interconnection mode, and getControllerPTZ returns the portal settings only for
 * the portalTpz controller type.
 */
package com.huawei.ap.apsecureauth.validator;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.cfgservice.spi.portalpageinternal.model.PortalPageInfoEntity;
import com.huawei.campus.cfgservice.spi.profile.portalserver.IProfilPortalServerApi;
import com.huawei.campus.cfgservice.spi.profile.portalserver.model.PortalServerProfileEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.common.commonutil.AccessDeviceProjectUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.Auth;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.portal.content.Portal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SSID认证中portal模板相关的公共校验
 *
 */
public final class SeccureauthCommonValidator {

    /**
     * Holds only the logger; the class keeps no other mutable state, so all checks depend only on
     * their arguments and the profile lookups.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SeccureauthCommonValidator.class);
    /**
     * Map key in validPortalTemplate for a built-in server profile whose IAE id is null, so all
     * such profiles share this one slot.
     */
    private static final String IMASTER = "iMaster";

    /**
     * Only static methods are offered, so no instances are created.
     */
    private SeccureauthCommonValidator() {
    }

    /**
     * 校验主备portal模板、portal页面和radius模板，并判断是否为TPZ模板（内置服务器无IAE）
     *
     * @param tenantId 租户ID
     * @param portalContent portal配置
     * @return 是否为TPZ模板
     * @throws ValidatorException e
     * @throws BusinessException  e
     */
    public static boolean isTpzTempId(String tenantId, PortalContent portalContent)
            throws ValidatorException, BusinessException {
        // A null or empty master template id fails before any profile lookup is made.
        if (StringUtil.isStringEmpty(portalContent.getMasterPortalTmplId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"masterPortalTmplId"});
        }
        PortalServerProfileEntity portalServerProfileEntity;
        try {
            // A lookup failure is turned into the same validation error as a missing or unsuitable
            // profile, so callers see one error naming masterPortalTmplId.
            portalServerProfileEntity = IProfilPortalServerApi
                    .getInstance().getByProfileId(tenantId, portalContent.getMasterPortalTmplId());
        } catch (BusinessException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"masterPortalTmplId"});
        }
        // The master template must exist and use a built-in server; only such profiles carry the
        // IAE id that the TPZ decision below reads.
        if (portalServerProfileEntity == null || !portalServerProfileEntity.getBuiltInServerEnable()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"masterPortalTmplId"});
        }
        // The comparison is case-sensitive, so only the exact value "https" counts as HTTPS.
        boolean isHttps = "https".equals(portalServerProfileEntity.getPushProtocol());
        LOGGER.info("isTpzTempId,pushProtocol={}", portalServerProfileEntity.getPushProtocol());
        boolean isTpz = false;
        // A built-in server without an IAE id is what makes the configuration TPZ.
        if (null == portalServerProfileEntity.getIaeId()) {
            isTpz = true;
        }
        // A null backup flag is treated as disabled; the backup is read only when the flag is
        // explicitly true.
        if (null != portalContent.getBakPortalEnable() && portalContent.getBakPortalEnable()) {
            PortalServerProfileEntity bakPortalServerProfileEntity = getBakPortalServerProfileEntity(tenantId,
                    portalContent, portalServerProfileEntity);
            // HTTPS holds if either server pushes over https, e.g. master "http" and backup
            // "https" gives true.
            isHttps = "https".equals(bakPortalServerProfileEntity.getPushProtocol()) || isHttps;
            // With the pair rules in getBakPortalServerProfileEntity, this branch is reached when
            // the master has an IAE id and the backup has none, which still makes the result TPZ.
            if (null == bakPortalServerProfileEntity.getIaeId()) {
                isTpz = true;
            }
        }
        // The page and RADIUS checks run only after both server profiles have passed, so server
        // errors are reported first and the result is returned only when every check succeeds.
        validatorPortalPage(portalContent.getPortalPageId(), tenantId, isHttps);
        validayeRadiusTmplId(tenantId, portalContent);
        return isTpz;
    }

    /**
     * A null or blank page id skips the check entirely; otherwise the page must exist for the
     * tenant, and a page flagged HTTP is rejected when either portal server pushes over HTTPS.
     */
    private static void validatorPortalPage(String portalPageId, String apTenantId, boolean isHttps)
            throws ValidatorException, BusinessException {
        LOGGER.info("validatorPortalPage,portalPageId={}", portalPageId);
        if (!StringUtil.isTrimStrEmpty(portalPageId)) {
            PortalPageInfoEntity portalPageInfoEntity = AccessDeviceProjectUtil.getPortalPageById(portalPageId,
                    apTenantId, null);
            if (null == portalPageInfoEntity) {
                throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                        new String[]{"portalPageId"});
            }
            if (isHttps && portalPageInfoEntity.getHttpFlag()) {
                throw new ValidatorException(
                        "core.validator.secureauth.portal.pushprotocol.error.0304030057");
            }
        }
    }

    /**
     * Applies the master/backup pair rules after the backup itself is checked: at least one of the
     * two needs an IAE id, and they must not share one. Example: master null and backup null gives
     * 0304030054; master "A" and backup "A" gives 0304020021; master null and backup "B" passes.
     */
    private static PortalServerProfileEntity getBakPortalServerProfileEntity(String tenantId,
            PortalContent portalContent, PortalServerProfileEntity portalServerProfileEntity)
            throws ValidatorException {
        PortalServerProfileEntity bakPortalServerProfileEntity = checkBakPortalServer(tenantId, portalContent);
        if (null == portalServerProfileEntity.getIaeId() && null == bakPortalServerProfileEntity.getIaeId()) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030054");
        }
        if (null != portalServerProfileEntity.getIaeId() && portalServerProfileEntity.getIaeId()
                .equals(bakPortalServerProfileEntity.getIaeId())) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.iae.error.0304020021");
        }
        return bakPortalServerProfileEntity;
    }

    /**
     * Mirrors the master checks for the backup template, then requires master and backup template
     * ids to differ; the master id is non-null here because isTpzTempId checked it first.
     */
    private static PortalServerProfileEntity checkBakPortalServer(String tenantId, PortalContent portalContent)
            throws ValidatorException {
        if (StringUtil.isStringEmpty(portalContent.getBakPortalTmplId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"bakPortalTmplId"});
        }
        PortalServerProfileEntity bakPortalServerProfileEntity;
        try {
            bakPortalServerProfileEntity = IProfilPortalServerApi
                    .getInstance().getByProfileId(tenantId, portalContent.getBakPortalTmplId());
        } catch (BusinessException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"bakPortalTmplId"});
        }
        if (bakPortalServerProfileEntity == null || !bakPortalServerProfileEntity.getBuiltInServerEnable()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"bakPortalTmplId"});
        }
        if (portalContent.getMasterPortalTmplId().equals(portalContent.getBakPortalTmplId())) {
            throw new ValidatorException(
                    "core.validator.network.config.bakserverip.conflict.with.masterserverip.0304020020");
        }
        return bakPortalServerProfileEntity;
    }

    /**
     * The RADIUS template is mandatory; it must exist and be tagged as a RADIUS server type, and
     * every failure names radiusTemplateId.
     */
    private static void validayeRadiusTmplId(String tenantId, PortalContent portalContent) throws ValidatorException {
        if (StringUtil.isStringEmpty(portalContent.getRadiusTmplId())) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"radiusTemplateId"});
        }
        RadiusServerProfileEntity radiusServerProfileEntity;
        try {
            radiusServerProfileEntity = IRadiusServerApi.getInstance().getById(tenantId,
                    portalContent.getRadiusTmplId());
        } catch (BusinessException e) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"radiusTemplateId"});
        }
        if (radiusServerProfileEntity == null || !radiusServerProfileEntity.isRadiusServerTypeTag()) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"radiusTemplateId"});
        }
    }

    /**
     * 校验新配置的主备portal模板与已有配置的模板在同一IAE（或iMaster）下是否一致
     *
     * @param portalContent 新的portal配置
     * @param portal 已有的portal配置
     * @param tenantId 租户ID
     * @throws ValidatorException e
     */
    public static void validPortalTemplate(PortalContent portalContent, Portal portal, String tenantId)
            throws ValidatorException {
        LOGGER.info("validPortalTemplate,ControllerPortalType={},portalAuthType={}",
                portal.getControllerPortalType(), portal.getPortalAuthType());
        // A null controller type still goes on to the checks; any other non-null value besides
        // portalTpz skips them.
        if (portal.getControllerPortalType() != null && !"portalTpz".equals(portal.getControllerPortalType())) {
            return;
        }
        // 仅在已配置主portal服务器且不是三方portal时校验
        if (portal.getMasterPortalServerId() == null || "portalThird".equals(portal.getPortalAuthType())) {
            return;
        }
        // Order matters: stored entries go in first, the new master is checked and then added, and
        // the new backup is checked against both without adding anything.
        Map<String, String> map = new HashMap<>();
        try {
            doDataBasePortalId(portal, tenantId, map);
            checkPortalMasterId(portalContent, tenantId, map);
            checkBakPortalId(portalContent, tenantId, map);
        } catch (BusinessException e) {
            LOGGER.info("start to serverIpAndBakServerIpFromPortalTemplate ", e);
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"portalTmplId"});
        }
    }

    /**
     * Runs only when the backup flag is explicitly true and a backup id is given; a missing
     * profile or one without a built-in server is skipped without error.
     */
    private static void checkBakPortalId(PortalContent portalContent, String tenantId, Map<String, String> map)
            throws BusinessException, ValidatorException {
        if (null != portalContent.getBakPortalEnable() && portalContent.getBakPortalEnable()
                && null != portalContent.getBakPortalTmplId()) {
            PortalServerProfileEntity portalServerProfileEntity = IProfilPortalServerApi.getInstance()
                    .getByProfileId(tenantId, portalContent.getBakPortalTmplId());
            if (null != portalServerProfileEntity) {
                if (!portalServerProfileEntity.getBuiltInServerEnable()) {
                    return;
                }
                checkBakPortalIae(portalContent, map, portalServerProfileEntity);
            }
        }
    }

    /**
     * Only reads the map. Example: the stored master lies under IAE "X" as template "t1" and the
     * new backup profile has IAE "X" with template "t2", so the entry for "X" differs and
     * 0304020021 is thrown.
     */
    private static void checkBakPortalIae(PortalContent portalContent, Map<String, String> map,
            PortalServerProfileEntity portalServerProfileEntity) throws ValidatorException {
        // 如果bakIaeid为null，如果map中没有iamster，则不报错
        if (portalServerProfileEntity.getIaeId() == null) {
            if (null != map.get(IMASTER) && !map.get(IMASTER).equals(portalContent.getBakPortalTmplId())) {
                throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030054");
            }
            // 如果bakIaeid不为null，如果不为null，则需要map中有值，没有的话不报错
        } else {
            if (null != map.get(portalServerProfileEntity.getIaeId())
                    && !map.get(portalServerProfileEntity.getIaeId()).equals(portalContent.getBakPortalTmplId())) {
                throw new ValidatorException("core.validator.secureauth.portal.tpz.iae.error.0304020021");
            }
        }
    }

    /**
     * A missing new master profile or one without a built-in server is skipped. Example: the map
     * holds IMASTER to "t1" from the stored configuration; a new master without an IAE id and
     * template "t2" throws 0304030054, while "t1" passes and rewrites the same value.
     */
    private static void checkPortalMasterId(PortalContent portalContent, String tenantId, Map<String, String> map)
            throws BusinessException, ValidatorException {
        PortalServerProfileEntity portalServerProfileEntity = IProfilPortalServerApi.getInstance()
                .getByProfileId(tenantId, portalContent.getMasterPortalTmplId());
        if (null != portalServerProfileEntity) {
            if (!portalServerProfileEntity.getBuiltInServerEnable()) {
                return;
            }
            LOGGER.info("checkPortalMasterId,iaeId={}",  portalServerProfileEntity.getIaeId());
            // 如果masterIaeid为null，并且如果map里面有数据，要求map里面数据和master的一致，不一致报错,如果map没有数据，放到map里面
            if (portalServerProfileEntity.getIaeId() == null) {
                if (null != map.get(IMASTER) && !map.get(IMASTER).equals(portalContent.getMasterPortalTmplId())) {
                    throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030054");
                }
                // Written after the check so the following backup check also compares against the
                // new master.
                map.put(IMASTER, portalContent.getMasterPortalTmplId());
                // 如果masterIaeid不为null，要求map里面数据和master的一致，不一致报错,如果map没有数据，放到map里面
            } else {
                if (null != map.get(portalServerProfileEntity.getIaeId())
                        && !map.get(portalServerProfileEntity.getIaeId()).equals(portalContent.getMasterPortalTmplId())) {
                    throw new ValidatorException("core.validator.secureauth.portal.tpz.iae.error.0304020021");
                }
                // Same as the null case, but keyed by the profile's own IAE id.
                map.put(portalServerProfileEntity.getIaeId(), portalContent.getMasterPortalTmplId());
            }
        }
    }

    /**
     * Records the stored master and backup templates by IAE key without checking anything. If both
     * fall under the same key, the backup is written last and replaces the master's entry, e.g.
     * both without IAE id leaves IMASTER pointing at the backup id.
     */
    private static void doDataBasePortalId(Portal portal, String tenantId, Map<String, String> map)
            throws BusinessException {
        PortalServerProfileEntity portalServerProfileEntity = IProfilPortalServerApi.getInstance()
                .getByProfileId(tenantId, portal.getMasterPortalServerId());
        if (null != portalServerProfileEntity && portalServerProfileEntity.getBuiltInServerEnable()) {
            LOGGER.info("doDataBasePortalId,iaeId={}", portalServerProfileEntity.getIaeId());
            if (portalServerProfileEntity.getIaeId() == null) {
                map.put(IMASTER, portal.getMasterPortalServerId());
            } else {
                map.put(portalServerProfileEntity.getIaeId(), portal.getMasterPortalServerId());
            }
        }
        // The stored backup counts only when its flag is explicitly true and its id is non-null.
        if (null != portal.isBakPortalEnable() && portal.isBakPortalEnable()
                && null != portal.getBakPortalServerId()) {
            portalServerProfileEntity = IProfilPortalServerApi.getInstance().getByProfileId(tenantId,
                    portal.getBakPortalServerId());
            if (null != portalServerProfileEntity && portalServerProfileEntity.getBuiltInServerEnable()) {
                if (portalServerProfileEntity.getIaeId() == null) {
                    map.put(IMASTER, portal.getBakPortalServerId());
                } else {
                    map.put(portalServerProfileEntity.getIaeId(), portal.getBakPortalServerId());
                }
            }
        }
    }

    /**
     * 校验TPZ模板不能与ppsk、haca以及互通模式共存，open或owe模式下返回其portal配置
     *
     * @param auth 认证配置
     * @param isTpz 是否为TPZ模板
     * @return open或owe模式下的portal配置，否则为null
     * @throws ValidatorException e
     */
    public static Portal validHacaRadius(Auth auth, boolean isTpz) throws ValidatorException {
        LOGGER.info("validHacaRadius,isTpz={}", isTpz);
        // The ppsk check comes before the mode filter, so TPZ with ppsk is rejected whether or not
        // a portal is configured.
        if (auth.getAuthMode().equals("ppsk") && isTpz) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030053");
        }
        // Modes other than open and owe return null without further checks.
        if (!"open".equals(auth.getAuthMode()) && !"owe".equals(auth.getAuthMode())) {
            return null;
        }
        if (auth.getPortal() == null) {
            return null;
        }
        Portal portal = auth.getPortal();
        // The portal auth type is compared ignoring case, while the controller type must match
        // "haca" exactly; haca together with TPZ is rejected.
        if ("portalController".equalsIgnoreCase(portal.getPortalAuthType())
                && portal.getControllerPortalType() != null) {
            if ("haca".equals(portal.getControllerPortalType()) && isTpz) {
                throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030053");
            }
        }
        // Any non-empty interconnection mode together with TPZ is rejected.
        if (StringUtil.isNotEmpty(portal.getInterconnectionMode()) && isTpz) {
            throw new ValidatorException("core.validator.secureauth.portal.tpz.error.0304030053");
        }
        return portal;
    }

    /**
     * 获取控制器portal类型为portalTpz的portal配置
     *
     * @param ssidConfig SSID配置
     * @return PortalContent，非portalTpz时为null
     * @throws ValidatorException e
     */
    public static PortalContent getControllerPTZ(ApSsidConfig ssidConfig) throws ValidatorException {
        // Returns null, without error, when there is no auth content or the mode is neither open
        // nor owe.
        AuthContent authContent = ssidConfig.getSsidAuth();
        if (authContent == null || (!"open".equals(authContent.getMode()) && !"owe".equals(authContent.getMode()))) {
            return null;
        }
        PortalContent portalContent = authContent.getPortal();
        // The portal mode must equal "portalController" exactly; otherwise there is no controller
        // portal to return.
        if (portalContent == null || !"portalController".equals(portalContent.getMode())) {
            return null;
        }
        String type = portalContent.getControllerPortalType();
        LOGGER.info("getControllerPTZ,controllerPortalType={}", type);
        // A null controller type is allowed and yields null.
        if (type == null) {
            return null;
        }
        // Only portalTpz and haca are accepted controller types; any other value is an input error
        // naming controllerPortalType.
        if (!type.equals("portalTpz") && !type.equals("haca")) {
            throw new ValidatorException("publicinfocode.input.para.invalid.validator.0x00c80035",
                    new String[]{"controllerPortalType"});
        }
        // haca passes the type check but returns null, so only portalTpz yields the portal
        // settings.
        if (!"portalTpz".equals(portalContent.getControllerPortalType())) {
            return null;
        }
        return portalContent;
    }
}
