/*
 * Keeps an SSID's stored relations in step with its configuration before the SSID is saved. For
 * the portal page, the one "pagecfgTemplate" profile relation found for the SSID id is compared
 * with the portal page id in the incoming config. When they differ, a relation for the new id is
 * saved before the old relation is deleted. For user groups, every reference recorded on the old
 * SSID with the same id is removed first, and references for the user group and SMS user group ids
 * are then added, both through UserGroupRelUtil.
 */
package com.huawei.ap.apssid.submodule.portalpage;

import com.huawei.ap.apsecureauth.model.AuthContent;
import com.huawei.ap.apsecureauth.model.PortalContent;
import com.huawei.ap.apssid.ProfileUtil;
import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.temp.TempObject;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static helper holding only constants and a logger; the private constructor stops instantiation.
 */
public final class ApSsidPortalPageTemplateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidPortalPageTemplateUtil.class);
    /**
     * Field names used as equality filters when querying profile relations; POLICYID is matched
     * against the SSID id.
     */
    private static final String POLICYID = "policyId";
    private static final String PROFILETYPE = "profileType";

    private ApSsidPortalPageTemplateUtil() {
    }

    /**
     * save profileRel
     *
     * @param objId objId
     * @param tempObject tempObject
     * @param userZone userZone
     * @throws BusinessException BusinessException
     */
    public static void doPortalPageTemplateRefBeforeSave(String objId, TempObject tempObject, ApSsidConfig userZone)
            throws BusinessException {
        LOGGER.info("doEscapeTemplateRefBeforeSave start.");
        // The existing relation is read before anything is written, so its id is still known after
        // the new relation is saved; it is null when the SSID has no portal page relation.
        ProfileRelEntity profileRelEntityOfThisSsid = getProfileRelEntity(userZone);
        // A missing auth or portal section gives "", the same default as the old id, so the two
        // ids can be compared as plain strings.
        String newPortalPageId = Optional.ofNullable(userZone.getSsidAuth())
                .map(AuthContent::getPortal)
                .map(PortalContent::getPortalPageId)
                .orElse("");
        String oldPortalPageId = getOldPortalPageId(profileRelEntityOfThisSsid);

        LOGGER.info("fast debug, newPortalPageId: {}, oldPortalPageId: {}", newPortalPageId, oldPortalPageId);

        // no new, no old
        if (StringUtil.isStringEmpty(newPortalPageId) && StringUtil.isStringEmpty(oldPortalPageId)) {
            LOGGER.info("no new, no old, return");
            return;
        }

        // old  == new
        if (StringUtil.equal(newPortalPageId, oldPortalPageId)) {
            LOGGER.info("new == old, do nothing");
            return;
        }

        // create new portal ref
        if (StringUtil.isNotEmpty(newPortalPageId)) {
            LOGGER.info("create new portal ref");
            ProfileRelEntity profileRelEntity = ProfileUtil.assemblPorfileRel(objId, userZone.getId(),
                    newPortalPageId, "pagecfgTemplate", tempObject);
            IProfileRelApi.getInstance().saveProfileRel(profileRelEntity);
        }

        //delete old portal ref
        if (StringUtil.isNotEmpty(oldPortalPageId) && profileRelEntityOfThisSsid != null
                && StringUtil.isNotEmpty(profileRelEntityOfThisSsid.getId())) {
            LOGGER.info("delete old portal ref");
            Collection<String> delIds = new ArrayList<>();
            delIds.add(profileRelEntityOfThisSsid.getId());
            IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
        }
    }

    /**
     * Maps a missing relation to "", matching the default used for the new id.
     */
    private static String getOldPortalPageId(ProfileRelEntity profileRelEntity) {
        return Optional.ofNullable(profileRelEntity)
                .map(ProfileRelEntity::getProfileId)
                .orElse("");
    }

    /**
     * Filters on policyId equal to the SSID id and profileType "pagecfgTemplate"; when several
     * relations match, only the first in the returned order is used.
     */
    private static ProfileRelEntity getProfileRelEntity(ApSsidConfig userZone) throws BusinessException {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter(POLICYID, userZone.getId(), filters);
        FilterUtil.setEqFilter(PROFILETYPE, "pagecfgTemplate", filters);
        List<ProfileRelEntity> portalPageReferenceOfThisSsid =
                IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        if (CollectionUtil.isCollectionEmpty(portalPageReferenceOfThisSsid)) {
            LOGGER.info("no reference portal page refrence of this ssid");
            return null;
        }

        LOGGER.info("fast debug, portal page ref is {}, size is {}",
                portalPageReferenceOfThisSsid, portalPageReferenceOfThisSsid.size());
        return portalPageReferenceOfThisSsid.get(0);
    }

    /**
     * 更新ssid的userGroup引用关系
     *
     * @param oldUserZone oldUserZone
     * @param userZone userZone
     * @param objId objId
     */
    public static void doUserGroupRefBeforSave(DataObject oldUserZone, ApSsidConfig userZone, String objId) {
        // Deletion runs before creation because it matches on the name objId + "apssid" + ssidId;
        // run afterwards, it would remove a newly added reference to a group the old SSID also
        // used.
        LOGGER.info("doUserGroupRefBeforeSave start.");
        String ssidId = userZone.getId();
        List<Ssid> oldSsidList = null;

        //缓存引用数据前，先删除全部引用
        ApSsids ssids = null;
        // Old SSIDs come only from an ApSsids value; any other type or null leaves oldSsidList
        // null, and the delete call then returns without removing anything.
        if (oldUserZone instanceof ApSsids) {
            ssids = (ApSsids) oldUserZone;
        }
        if (null != ssids && !CollectionUtil.isCollectionEmpty(ssids.getSsid())) {
            oldSsidList = ssids.getSsid();
        }
        UserGroupRelUtil.deleteUserGroupRef(Arrays.asList(ssidId), oldSsidList, objId);

        //添加新的userGroupRef
        if (null == userZone.getSsidAuth() || null == userZone.getSsidAuth().getPortal()) {
            return;
        }
        if (StringUtil.isTrimStrEmpty(userZone.getSsidAuth().getPortal().getUserGroupId())
                && StringUtil.isTrimStrEmpty(userZone.getSsidAuth().getPortal().getSmsUserGroupId())) {
            return;
        }
        String userGroupId = userZone.getSsidAuth().getPortal().getUserGroupId();
        String smsUserGroupId = userZone.getSsidAuth().getPortal().getSmsUserGroupId();
        LOGGER.info("updateUserGroupRel ssidId:{}, userGroupId:{}, smsUserGroupId:{}", ssidId, userGroupId,
                smsUserGroupId);
        // Each id gets its own reference; if the first call throws IllegalStateException, the
        // second is not attempted.
        UserGroupRelUtil.updateUserGroupRef(userGroupId, ssidId, objId);
        UserGroupRelUtil.updateUserGroupRef(smsUserGroupId, ssidId, objId);
    }

    /**
     * 删除与ssid关联的引用关系
     *
     * @param ssidIds ssidIds
     * @param ssidList ssidList
     * @param objId objId
     */
    public static void deleteUserGroupRef(List<String> ssidIds, List<Ssid> ssidList, String objId) {
        // Returns early on an empty id or SSID list; otherwise passes all three arguments through
        // unchanged.
        LOGGER.info("deleteUserGroupRef start.");
        if (CollectionUtil.isCollectionEmpty(ssidIds) || CollectionUtil.isCollectionEmpty(ssidList)) {
            LOGGER.info("The ssidlist is empty, not need to delete userGroup rel.");
            return;
        }
        UserGroupRelUtil.deleteUserGroupRef(ssidIds, ssidList, objId);
    }

}
