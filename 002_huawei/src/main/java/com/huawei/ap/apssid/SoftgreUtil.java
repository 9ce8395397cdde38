/*
 * Handles the SoftGRE tunnel part of AP SSID configuration: copying forward-mode settings between
 * SSID objects, refreshing tunnel parameters from the current SoftGRE profile, and keeping profile
 * relation records in step when an SSID's chosen profile changes. doSoftgreTemplateRefBeforeSave
 * is the main path. It loads every softgre relation for the object, picks out this SSID's
 * relation, and then deletes and replaces it, creates it, or keeps it, writing profile data into
 * the ApSsidConfig. When a deleted relation leaves its old profile unused by the object's other
 * relations, that profile is recorded on the config for deletion.
 */
package com.huawei.ap.apssid;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.spi.profile.softgre.IProfileSoftgreApi;
import com.huawei.campus.cfgservice.spi.profile.softgre.model.SoftgreInfo;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfiguration;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.ForwardModeConfigurationBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * this is a util class
 *
 */
public final class SoftgreUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ProfileUtil.class);

    /**
     * Filter field names used to query relation records by owning object id and profile type.
     */
    private static final String OBJECTID = "objectId";

    private static final String PROFILETYPE = "profileType";

    private SoftgreUtil() {
    }

    /**
     * Copy the forward mode configuration of the ssid into the builder
     *
     * @param ssid the original config
     * @param builder the new config
     */
    public static void copySsidForward(Ssid ssid, SsidBuilder builder) {
        LOGGER.debug("copySsidForward start.");
        // Copies only the forward mode, profile id and name, operation, and delete-profile id and
        // name. Tunnel parameters such as the destination IP are not carried over here. When the
        // SSID has no forward config, the builder is left unchanged.
        if (ssid.getForwardModeConfiguration() != null) {
            ForwardModeConfigurationBuilder forwardBuilder;
            ForwardModeConfiguration forward = ssid.getForwardModeConfiguration();
            forwardBuilder = new ForwardModeConfigurationBuilder();
            forwardBuilder.setForwardMode(forward.getForwardMode());
            forwardBuilder.setSoftgreProfileId(forward.getSoftgreProfileId());
            forwardBuilder.setSoftgreProfileName(forward.getSoftgreProfileName());
            forwardBuilder.setOperation(forward.getOperation());
            forwardBuilder.setDelSoftgreProfileId(forward.getDelSoftgreProfileId());
            forwardBuilder.setDelSoftgreProfileName(forward.getDelSoftgreProfileName());
            builder.setForwardModeConfiguration(forwardBuilder.build());
        }
    }

    /**
     * Reset SSID SoftGRE configuration
     *
     * @param tenantId tenant ID
     * @param ssid SSID
     * @param reApSsidsList SSID List to be resumed
     */
    public static void resetSoftGre(String tenantId, Ssid ssid, List<Ssid> reApSsidsList){
        // SSIDs with no forward config or no SoftGRE profile id are added unchanged. Every path
        // that returns normally appends exactly one SSID to reApSsidsList.
        if (ssid.getForwardModeConfiguration() == null
                || StringUtil.isStringEmpty(ssid.getForwardModeConfiguration().getSoftgreProfileId())) {
            reApSsidsList.add(ssid);
        } else {
            try {
                // Both builders start from the existing SSID and its forward config, so every
                // field other than the five tunnel parameters is kept.
                SsidBuilder ssidBuilder = new SsidBuilder(ssid);
                ForwardModeConfiguration forwardModeConfiguration = ssidBuilder.getForwardModeConfiguration();
                ForwardModeConfigurationBuilder forwardModeConfigurationBuilder
                        = new ForwardModeConfigurationBuilder(forwardModeConfiguration);
                SoftgreInfo newSoftgreInfo =
                        IProfileSoftgreApi.getInstance().getDetailById(tenantId,
                                ssid.getForwardModeConfiguration().getSoftgreProfileId());
                // When the profile lookup returns null, a rebuilt SSID is still added, carrying
                // its previous tunnel values.
                if (newSoftgreInfo != null) {
                    forwardModeConfigurationBuilder.setDestinationIp(newSoftgreInfo.getDestinationIp());
                    forwardModeConfigurationBuilder.setKeepAliveEnable(newSoftgreInfo.getKeepAliveEnable());
                    forwardModeConfigurationBuilder.setPeriod(newSoftgreInfo.getPeriod());
                    forwardModeConfigurationBuilder.setRetryTimes(newSoftgreInfo.getRetryTimes());
                    forwardModeConfigurationBuilder.setUntaggedVlan(newSoftgreInfo.getUntaggedVlan());
                }
                ssidBuilder.setForwardModeConfiguration(forwardModeConfigurationBuilder.build());
                reApSsidsList.add(ssidBuilder.build());
            } catch (BaseException e) {
                LOGGER.error("getDetailById occurs error.");
                reApSsidsList.add(ssid);
            }
        }
    }

    /**
     * change SSID old softgre profile before save
     *
     * @param objectId softgre profile id object id.
     * @param configObjectType the object type
     * @param config new ssid config
     * @param configObject the configObject
     * @throws BaseException BaseException
     */
    public static void doSoftgreTemplateRefBeforeSave(String objectId, EConfigObjectType configObjectType,
            ApSsidConfig config, ConfigObject configObject) throws BaseException {
        LOGGER.info("doSoftgreTemplateRefBeforeSave start.");
        // 不配隧道时，不处理隧道引用关系
        if (StringUtil.isStringEmpty(config.getForwardMode())) {
            return;
        }

        // 查询场景下的所有关联关系
        List<Filter> filters = new ArrayList<>();
        // Relations are matched on objectId and the softgre profile type. tempCount therefore
        // holds every such relation for the object, not only this SSID's.
        FilterUtil.setEqFilter(OBJECTID, objectId, filters);
        FilterUtil.setEqFilter(PROFILETYPE, "softgre", filters);
        List<ProfileRelEntity> tempCount = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
        ProfileRelEntity oldRef = null;
        SoftgreInfo oldSoftgreInfo = null;
        if (!CollectionUtil.isCollectionEmpty(tempCount)) {
            // This SSID's relation is the one whose policyId equals the config id. Each entry is
            // expected to carry a non-null policyId, because equals is called on it.
            oldRef = tempCount.stream().filter(entity -> entity.getPolicyId().equals(config.getId()))
                    .findFirst().orElse(null);
            if (oldRef != null) {
                // The old profile is read using the tenant stored on the relation. It may be null
                // when that profile no longer exists, and in that case deleteOldRel skips the
                // delete marking.
                oldSoftgreInfo = IProfileSoftgreApi.getInstance().getDetailById(oldRef.getTenantId(),oldRef.getProfileId());
            }
        }
        String softgreId = config.getSoftgreProfileId();
        // 数据库中关联关系存在，但新传入参数没有模板信息
        if (StringUtil.isTrimStrEmpty(softgreId)) {
            if (oldRef != null) {
                LOGGER.info("update ap ssid softgre template: delete tempalte.");
                deleteOldRel(config, tempCount, oldRef, oldSoftgreInfo);
            }
            return;
        }

        // 查询新模板详情，不存在时报错
        SoftgreInfo newSoftgreInfo = IProfileSoftgreApi.getInstance().getDetailById(configObject.getTenantId(), softgreId);
        // This check runs before any relation is deleted or saved, so a missing new profile leaves
        // the stored relations unchanged.
        if (newSoftgreInfo == null) {
            throw new ValidatorException("core.validator.ssid.forward.mode.softgre.not.exist.0304030066");
        }
        // The new profile name is written to config in all three branches below, including the
        // branch where the relation is unchanged.
        config.setSoftgreProfileName(newSoftgreInfo.getName());
        // 如果原关联关系不存在时，存放新
        if (oldRef == null) {
            LOGGER.info("update ap ssid softgre template: new tempalte.");
            saveProfileRel(objectId, configObjectType, config, configObject, softgreId);
            // Profile tunnel data is copied into config only when the relation is new or replaced.
            // In the unchanged branch, the destination IP and the other tunnel fields keep their
            // incoming values.
            setSoftgreDataToConfig(config, newSoftgreInfo);

            // 数据库中关联的模板和当前的不一致，删除原关联信息，存入新关联信息
        } else if (!oldRef.getProfileId().equals(softgreId)) {
            LOGGER.info("update ap ssid softgre template: update tempalte.");
            deleteOldRel(config, tempCount, oldRef, oldSoftgreInfo);
            saveProfileRel(objectId, configObjectType, config, configObject, softgreId);
            setSoftgreDataToConfig(config, newSoftgreInfo);

            // 数据库中关联的模板和当前的一致，关联关系不变
        } else {
            LOGGER.info("update ap ssid softgre template: update tempalte's data.");
        }
    }

    /**
     * Deletes this SSID's relation, removes it from tempCount, and then checks whether any
     * remaining relation for the same object still points at the old profile. If none does and the
     * old profile was found, its id and name are recorded on config for deletion. For example,
     * relations {A->p1 (this SSID), B->p1} record nothing, while {A->p1, B->p2} record p1.
     */
    private static void deleteOldRel(ApSsidConfig config, List<ProfileRelEntity> tempCount, ProfileRelEntity oldRef,
            SoftgreInfo oldSoftgreInfo) throws BusinessException {
        Collection<String> delIds = new ArrayList<>();
        delIds.add(oldRef.getId());
        IProfileRelApi.getInstance().deleteProfileRelByID(delIds);
        // oldRef must leave the list so it is not counted as a remaining user of the old profile.
        // The caller's list is modified in place.
        tempCount.remove(oldRef);
        String oldSoftgreId = oldRef.getProfileId();
        List<ProfileRelEntity> ready2Delete = tempCount.stream().filter(entity -> oldSoftgreId.equals(entity.getProfileId()))
                .collect(Collectors.toList());
        // 判断这个模板是否被当前场景其他SSID配置所使用，没有被使用时记录清单，提示用户
        if (CollectionUtil.isCollectionEmpty(ready2Delete) && oldSoftgreInfo != null) {
            config.setDelSoftgreProfileId(oldSoftgreId);
            config.setDelSoftgreProfileName(oldSoftgreInfo.getName());
        }
    }

    private static void saveProfileRel(String objectId, EConfigObjectType configObjectType, ApSsidConfig config,
            ConfigObject configObject, String softgreId) throws BusinessException {
        ProfileRelEntity newRel = new ProfileRelEntity();
        // Each relation gets a new random UUID as its id. The tenant comes from configObject, and
        // policyId links the relation back to this SSID config so later calls can find it.
        newRel.setId(UUID.randomUUID().toString());
        newRel.setTenantId(configObject.getTenantId());
        newRel.setProfileId(softgreId);
        newRel.setProfileType("softgre");
        newRel.setObjectId(objectId);
        newRel.setObjectType(configObjectType.getValue());
        newRel.setPolicyId(config.getId());
        newRel.setPolicyIdentify("apssid");
        IProfileRelApi.getInstance().saveProfileRel(newRel);
    }

    // 将softgre模板的数据写入ssid配置
    private static void setSoftgreDataToConfig(ApSsidConfig config, SoftgreInfo newSoftgreInfo) {
        config.setDestinationIp(newSoftgreInfo.getDestinationIp());
        config.setKeepAliveEnable(newSoftgreInfo.getKeepAliveEnable());
        config.setPeriod(newSoftgreInfo.getPeriod());
        config.setRetryTimes(newSoftgreInfo.getRetryTimes());
        config.setUntaggedVlan(newSoftgreInfo.getUntaggedVlan());
        // isSoftgreReplace is set to false every time profile data is copied into the config.
        config.setIsSoftgreReplace(false);
    }

}
