/*
 * Keeps the stored "escape" profile reference of an SSID config in step with the escape profile id
 * that the config now asks for, before the config is saved. doEscapeTemplateRefBeforeSave loads
 * every profile reference for the objectId once and takes the requested id from
 * getEscapeProfileId. If no id is requested, it deletes any existing escape reference; otherwise
 * it passes the same loaded list to configEscapeWhenEscapeTemplateIdIsNotNull, which creates,
 * replaces or keeps the reference. Every change is written straight through IProfileRelApi, and
 * the replace path also removes the deleted entry from that shared list.
 */
package com.huawei.ap.apssid.submodule.escape;

import com.huawei.ap.apssid.ProfileUtil;
import com.huawei.ap.apssid.SsidFourUtil;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多ssid中对逃生逻辑的处理类
 */
public final class ApSsidEscapeTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidEscapeTemplateUtil.class);

    private static final String OBJECTID = "objectId";

    private ApSsidEscapeTemplateUtil() {}

    /**
     * do Escape Template Ref operation
     *
     * @param objectId objectId
     * @param tempObject TempObject
     * @param config ssid config params
     * @throws BaseException cfg-exception
     */
    public static void doEscapeTemplateRefBeforeSave(String objectId, TempObject tempObject, ApSsidConfig config)
            throws BaseException {
        LOGGER.info("doEscapeTemplateRefBeforeSave start.");

        List<Filter> filters = new ArrayList<>();
        // Only references for this objectId are loaded here; the escape reference of this SSID is
        // picked from them later by config id and the "escape" type.
        FilterUtil.setEqFilter(OBJECTID, objectId, filters);
        List<ProfileRelEntity> allProfilesOfDevGrp =
            IProfileRelApi.getInstance().queryForProfileRefEntity(filters);

        // 新配下来的逃生模板
        String escapeTemplateId = getEscapeProfileId(config);
        // A blank id, including the empty string getEscapeProfileId returns when nothing is
        // configured, means the SSID should have no escape profile, so an existing reference is
        // deleted instead of replaced.
        if (StringUtil.isTrimStrEmpty(escapeTemplateId)) {
            LOGGER.info("NO NEW escapeTemplate.");

            // 老的逃生模板参考
            ProfileRelEntity oldRef = SsidFourUtil.getBusinessTempRef(allProfilesOfDevGrp
                , objectId, config.getId(), "escape");
            // With neither an old reference nor a new id there is nothing to change.
            if (null != oldRef) {
                LOGGER.info("NO NEW escapeTemplate, HAS OLD escapeTemplate:{}.", oldRef.getPolicyId());

                Collection<String> delIds = new ArrayList<>();
                delIds.add(oldRef.getId());
                IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
            }
        } else {
            LOGGER.info("escape templateId not null.");

            configEscapeWhenEscapeTemplateIdIsNotNull(objectId,
                tempObject, config, escapeTemplateId, allProfilesOfDevGrp);
        }

        LOGGER.info("doEscapeTemplateRefBeforeSave end.");
    }

    /**
     * The portal-level id overrides the auth-level one: if auth holds "A" and a portal in mode
     * "portalController" holds "B", the result is "B"; with another portal mode it stays "A"; if
     * neither is set it is "".
     */
    private static String getEscapeProfileId(ApSsidConfig config) {
        String escapeProfileId = "";
        // Without ssidAuth there is no place an id can come from, so the empty string is returned,
        // which the caller treats as "remove the escape reference".
        if (config.getSsidAuth() == null) {
            LOGGER.info("no ssid auth");
            return escapeProfileId;
        }
        if (StringUtil.isNotEmpty(config.getSsidAuth().getEscapeProfileId())) {
            escapeProfileId = config.getSsidAuth().getEscapeProfileId();
            LOGGER.info("escapeProfileId under auth is {}", escapeProfileId);
        }
        if (config.getSsidAuth().getPortal() != null
            && StringUtil.equal(config.getSsidAuth().getPortal().getMode(), "portalController")
            && StringUtil.isNotEmpty(config.getSsidAuth().getPortal().getEscapeProfileId())) {
            escapeProfileId = config.getSsidAuth().getPortal().getEscapeProfileId();
            LOGGER.info("escapeProfileId under portal is {}", escapeProfileId);
        }
        return escapeProfileId;
    }

    /**
     * Called only with a non-blank id, which it compares with the profile id of the existing
     * escape reference: no reference means create one, a different id means delete and re-create,
     * and an equal id means no write.
     */
    private static void configEscapeWhenEscapeTemplateIdIsNotNull(String objectId, TempObject tempObject,
        ApSsidConfig config, String escapeTemplateId, List<ProfileRelEntity> allProfilesOfDevGrp)
        throws BusinessException {
        ProfileRelEntity oldRef = SsidFourUtil.getBusinessTempRef(allProfilesOfDevGrp
            , objectId, config.getId(), "escape");
        if (null == oldRef) {
            // 新模板
            LOGGER.info("has new, no old. CREATE NEW. new escapeTemplateId:{}.", escapeTemplateId);

            // The new reference ties together the objectId, the SSID config id and the escape
            // profile under the "escape" type, and is built with the given tempObject.
            ProfileRelEntity newEscapeRef = ProfileUtil.assemblPorfileRel(objectId,
                config.getId(), escapeTemplateId, "escape", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(newEscapeRef);
        } else if (!StringUtil.equal(oldRef.getProfileId(), escapeTemplateId)) {
            // 新 旧 有修改
            LOGGER.info("has old and new, old escapeTemplate != new escapeTemplate. DELETE OLD:{}, CREATE NEW:{}",
                    oldRef.getProfileId(), escapeTemplateId);

            Collection<String> delIds = new ArrayList<>();
            delIds.add(oldRef.getId());
            IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
            // Removing the deleted entry keeps the caller's list consistent with what is now
            // stored.
            allProfilesOfDevGrp.remove(oldRef);

            ProfileRelEntity newEscapeRef = ProfileUtil.assemblPorfileRel(objectId,
                    config.getId(), escapeTemplateId, "escape", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(newEscapeRef);
        } else {
            // 模板无修改
            LOGGER.info("old escapeTemplate == new escapeTemplate. DO NOTHING");
        }
    }
}
