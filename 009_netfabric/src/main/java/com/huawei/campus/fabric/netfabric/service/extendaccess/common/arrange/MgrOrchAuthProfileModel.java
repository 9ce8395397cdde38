/*
 * Holds one device's auth-profile configuration, a list of authentication profiles plus a list of
 * link ids, and folds a newly arriving configuration into the one already stored for the same
 * device and identity. mgrConfigMerge finds the stored model in the nested map by device id and
 * then identity, and concatenates the link ids. It then appends only those new profiles whose
 * profile id is not already stored, changing the stored model in place rather than returning a
 * result.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.common.arrange;

import com.huawei.campus.fabric.netfabric.dao.extendaccess.entity.MgrOrchAuthenProfile;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mgr orch auth profile model.
 */
public class MgrOrchAuthProfileModel extends MgrOrchAbstractConfig {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(MgrOrchAuthProfileModel.class);

    /**
     * Authentication profiles for the device; entries are told apart by getAuthProfileId during
     * merging.
     */
    private List<MgrOrchAuthenProfile> authProfile;

    /**
     * Link ids this configuration belongs to; merging appends to it and never shrinks it.
     */
    private List<String> linkId;

    /**
     * get getLinkId
     *
     * @return List<String>
     */
    public List<String> getLinkId() {
        return linkId;
    }

    /**
     * set linkId
     *
     * @param linkId linkId
     */
    public void setLinkId(List<String> linkId) {
        this.linkId = linkId;
    }

    /**
     * get mgrOrchAuthenProfile
     *
     * @return List<MgrOrchAuthenProfile>
     */
    public List<MgrOrchAuthenProfile> getAuthProfile() {
        return authProfile;
    }

    /**
     * set authProfile
     *
     * @param authProfile authProfile
     */
    public void setAuthProfile(List<MgrOrchAuthenProfile> authProfile) {
        this.authProfile = authProfile;
    }

    @Override
    public void mgrConfigMerge(Map<String, Map<String, MgrOrchNetElementConfModel>> configMaps,
                               MgrOrchNetElementConfModel configs) {
        LOGGER.info("start to merge authProfile config.");
        MgrOrchAbstractConfig config = configs.getConfigs();
        // A config of any other type leaves the map untouched.
        if (!(config instanceof MgrOrchAuthProfileModel)) {
            return;
        }
        String deviceId = configs.getDeviceId();
        String identity = configs.getIdentity();
        MgrOrchAuthProfileModel newModel = (MgrOrchAuthProfileModel) config;
        // An entry must already exist under deviceId and then identity, and its config is treated
        // as this same model type.
        MgrOrchAuthProfileModel existModel = (MgrOrchAuthProfileModel) configMaps.get(deviceId).get(identity)
                .getConfigs();
        // Link ids are concatenated without removing duplicates, so stored [a, b] plus new [b, c]
        // gives [a, b, b, c]; both lists must be non-null.
        List<String> linkIdList = new ArrayList<>();
        linkIdList.addAll(existModel.getLinkId());
        linkIdList.addAll(newModel.getLinkId());
        existModel.setLinkId(linkIdList);
        List<MgrOrchAuthenProfile> mgrOrchAuthenProfiles = new ArrayList<>();
        // The stored profiles keep their order and come first, and their ids form the filter for
        // the new ones.
        Set<String> existAuthenProfiles = new HashSet<>();
        if (!CollectionUtil.isCollectionEmpty(existModel.getAuthProfile())) {
            existAuthenProfiles.addAll(existModel.getAuthProfile().stream().map(val -> val.getAuthProfileId())
                    .collect(Collectors.toSet()));
            mgrOrchAuthenProfiles.addAll(existModel.getAuthProfile());
        }
        // A new profile whose id is already stored is dropped, so the stored copy wins: stored
        // [p1] plus new [p1', p2] gives [p1, p2]. The id set is not updated inside the loop, so
        // repeated ids within the new list are all kept.
        for (MgrOrchAuthenProfile mgrOrchAuthenProfile : newModel.getAuthProfile()) {
            if (!existAuthenProfiles.contains(mgrOrchAuthenProfile.getAuthProfileId())) {
                mgrOrchAuthenProfiles.add(mgrOrchAuthenProfile);
            }
        }
        existModel.setAuthProfile(mgrOrchAuthenProfiles);
    }
}
