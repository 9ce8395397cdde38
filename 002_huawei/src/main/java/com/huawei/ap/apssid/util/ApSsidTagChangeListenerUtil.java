/*
 * Derives the tag ids an SSID refers to and builds ApSsidConfig bodies when tags are removed. Tag
 * ids come from two places: the SSID's own ApTag list and the TagEntry lists under each VLAN
 * entry. getApTagOnSsid merges both sources. dealVlanEntrys and getApSsidConfig each rebuild part
 * of the SSID from a list of tag ids and pass the result to setBody, which wraps it in an
 * ApSsidConfig. All methods are static and keep no state.
 */
package com.huawei.ap.apssid.util;

import com.huawei.ap.apssid.model.ApSsidConfig;
import com.huawei.ap.apssid.model.basic.ApTagContent;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntryBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.tag.content.ApTag;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApSsidTagChangeListenerUtil class description
 */
public final class ApSsidTagChangeListenerUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(ApSsidTagChangeListenerUtil.class);

    private ApSsidTagChangeListenerUtil() {
    }

    /**
     * 获取SSID上所有关联的tagId
     *
     * @param ssid ssid
     * @return 所有关联的tagId
     */
    public static Set<String> getApTagOnSsid(Ssid ssid) {
        // A TreeSet sorts the ids and drops duplicates, so a tag that sits both on the SSID and on
        // one of its VLANs appears once. The ssid must not be null, because getApTag is called on
        // it directly.
        Set<String> tagOnSsid = new TreeSet<>();
        if (!CollectionUtil.isCollectionEmpty(ssid.getApTag())) {
            tagOnSsid.addAll(ssid.getApTag().stream().map(ApTag::getId).collect(Collectors.toList()));
        }
        tagOnSsid.addAll(getApTagOnSsidVlan(ssid));
        return tagOnSsid;
    }

    /**
     * 获取SSID的VLAN配置上关联的ApTag
     *
     * @param ssid ssid信息
     * @return 关联的ApTag列表
     */
    public static Set<String> getApTagOnSsidVlan(Ssid ssid) {
        Set<String> tagOnSsidVlan = new HashSet<>();
        // A null VlanEntrys container or an empty entry list gives an empty set. The filter drops
        // entries with no tags before flatMap, so flatMap only sees non-empty tag lists.
        if (ssid.getVlanEntrys() != null && !CollectionUtil.isCollectionEmpty(ssid.getVlanEntrys().getVlanEntry())) {
            ssid.getVlanEntrys()
                    .getVlanEntry()
                    .stream()
                    .filter(entry -> !CollectionUtil.isCollectionEmpty(entry.getTagEntry()))
                    .map(VlanEntry::getTagEntry)
                    .flatMap(Collection::stream)
                    .forEach(entry -> tagOnSsidVlan.add(entry.getTagId()));
        }
        return tagOnSsidVlan;
    }

    /**
     * deal vlanId 修改vlan信息
     *
     * @param ssid ssid
     * @param delSsidTagIds delSsidTagIds
     * @return AP SSID 配置
     */
    public static ApSsidConfig dealVlanEntrys(Ssid ssid, List<String> delSsidTagIds) {
        // An SSID with no VLAN entries is wrapped unchanged.
        if (ssid.getVlanEntrys() != null && !CollectionUtil.isCollectionEmpty(ssid.getVlanEntrys().getVlanEntry())) {
            List<VlanEntry> vlanEntryList = ssid.getVlanEntrys().getVlanEntry();
            List<VlanEntry> vlanEntryListAfterChange = new ArrayList<>();
            for (VlanEntry entry : vlanEntryList) {
                // VLAN entries without tags are carried over as they are.
                if (CollectionUtil.isCollectionEmpty(entry.getTagEntry())) {
                    vlanEntryListAfterChange.add(entry);
                } else {
                    VlanEntryBuilder entryAfterChange = new VlanEntryBuilder(entry);
                    List<TagEntry> tagAfterChange = new ArrayList<>();
                    // Example: an entry with tags [t1, t2] and delSsidTagIds [t2] is rebuilt with
                    // [t2] only. If delSsidTagIds is null or empty, no tag is kept.
                    for (TagEntry tag : entry.getTagEntry()) {
                        // 只保留在删除列表中的tag
                        if (!CollectionUtil.isCollectionEmpty(delSsidTagIds) && delSsidTagIds.contains(tag.getTagId())) {
                            tagAfterChange.add(tag);
                        }
                    }
                    // An entry whose tags were all filtered out is dropped entirely rather than
                    // kept with an empty tag list.
                    if (CollectionUtil.isCollectionEmpty(tagAfterChange)) {
                        continue;
                    }
                    entryAfterChange.setTagEntry(tagAfterChange);
                    vlanEntryListAfterChange.add(entryAfterChange.build());
                }
            }
            // SsidBuilder(ssid) carries over the other SSID fields. The VLAN container is built
            // fresh, and only its entry list is set.
            SsidBuilder ssidBuilder = new SsidBuilder(ssid);
            VlanEntrysBuilder vlanEntrysBuilder = new VlanEntrysBuilder();
            vlanEntrysBuilder.setVlanEntry(vlanEntryListAfterChange);
            ssidBuilder.setVlanEntrys(vlanEntrysBuilder.build());
            return setBody(ssidBuilder.build());
        } else {
            return setBody(ssid);
        }
    }

    /**
     * 根据ssid构造ApSsidConfig
     *
     * @param ssid ssid
     * @return ApSsidConfig
     */
    public static ApSsidConfig setBody(Ssid ssid) {
        // A null ssid gives a config made with the no-argument constructor instead of one built
        // from the SSID.
        if (null != ssid) {
            return new ApSsidConfig(ssid, true);
        }
        return new ApSsidConfig();
    }

    /**
     * getApSsidConfig
     *
     * @param tagIds tagIds
     * @param ssid   ssid
     * @return ApSsidConfig
     */
    public static ApSsidConfig getApSsidConfig(List<String> tagIds, Ssid ssid) {
        // deploy turns true only when at least one of the SSID's ApTags has an id in tagIds.
        boolean deploy = false;
        LOGGER.info("ApSsidTagChangeListenerTask operation :remove");
        // ApTag列表可能为空
        List<ApTag> tagList = (null == ssid.getApTag()) ? new ArrayList<>() : ssid.getApTag();
        List<ApTagContent> apTagContentList = new ArrayList<>();
        // The loop splits the tags: matching ones are left out, and the rest become the kept
        // ApTagContent list. Example: SSID tags [a, b, c] with tagIds [b] gives deploy true and a
        // kept list of [a, c].
        for (ApTag aptag : tagList) {
            if (tagIds.contains(aptag.getId())) {
                deploy = true;
            } else {
                ApTagContent apTagContent = new ApTagContent(aptag);
                apTagContentList.add(apTagContent);
            }
        }
        // Null means none of the given tags was on this SSID, so callers must handle a null
        // result.
        if (!deploy) {
            return null;
        }

        // 添加body
        ApSsidConfig body = ApSsidTagChangeListenerUtil.setBody(ssid);
        // The tags that were not removed become the SSID's AP tags in the returned body.
        body.setSsidApTags(apTagContentList);
        return body;
    }
}
