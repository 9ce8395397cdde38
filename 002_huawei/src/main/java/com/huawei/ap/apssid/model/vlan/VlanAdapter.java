/*
 * Holds an SSID's VLAN list as VlanElement objects and moves it between that form and the
 * VlanEntrys configuration model. checkInput validates priorities and VLAN ids, gives each element
 * a new random id, and resolves every tag against the device's id-to-name tag map, filling in
 * missing ids and names. toVlanConfig then copies the ids and tag fields found on the elements.
 * Calling checkInput first is therefore what gives the output fresh ids and device-consistent tag
 * names. fromVlanConfig loads elements back from stored configuration.
 */
package com.huawei.ap.apssid.model.vlan;

import com.huawei.common.util.ISsidErrorConstants;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrys;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntryBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.vlan.entry.TagEntryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VlanAdapter implements ISsidErrorConstants {
    /**
     * Priorities are accepted in the inclusive range 0 to 16, which still fits when toVlanConfig
     * narrows them to byte.
     */
    private static final int MAX_PRIORITY = 16;
    private static final int MIN_PRIORITY = 0;
    private static final Logger LOGGER =
        LoggerFactory.getLogger(VlanAdapter.class);
    /**
     * A null list means no VLAN setting: checkInput skips every check, and toVlanConfig returns an
     * empty VlanEntrys.
     */
    private List<VlanElement> vlans;

    /**
     * 校验入参合法性
     * @param deviceTagIds 设备上的标签，id到名称
     * @throws BaseException 校验失败
     */
    public void checkInput(Map<String, String> deviceTagIds)
        throws BaseException {
        if (this.vlans == null) {
            return;
        }
        // isValid runs before isTagValid, so a bad priority or VLAN id is reported before any tag
        // is looked at.
        isValid();
        isTagValid(deviceTagIds);
    }

    /**
     * Checks each element in list order, testing for a duplicate priority before the range. For
     * example, priorities [0, 3, 3] fail on the third element as duplicates, while [2, 5] pass the
     * loop but fail the final check because none is 0.
     */
    private void isValid() throws BaseException {
        Set<Integer> prioritys = new HashSet<>();
        for (VlanElement vlan : this.vlans) {
            if (prioritys.contains(vlan.getPriority())) {
                throw new ValidatorException("ssid.validator.vlan.0x00000005");
            }

            if (vlan.getPriority() > MAX_PRIORITY ||
                vlan.getPriority() < MIN_PRIORITY) {
                throw new ValidatorException("ssid.validator.vlan.0x00000002");
            }

            // A null VLAN id is allowed; otherwise it must be within 1 to 4094 inclusive.
            if (vlan.getVlanId() != null &&
                (vlan.getVlanId() > 4094 || vlan.getVlanId() < 1)) {
                throw new ValidatorException("ssid.validator.vlan.0x00000003");
            }

            // Any id the element already had, such as one read by fromVlanConfig, is replaced with
            // a new UUID.
            vlan.setId(UUID.randomUUID().toString());
            prioritys.add(vlan.getPriority());
        }

        // An empty list also fails here, since no priority 0 was recorded.
        if (!prioritys.contains(0)) {
            throw new ValidatorException("ssid.validator.vlan.0x00000004");
        }
    }

    private void isTagValid(Map<String, String> deviceTagIds)
        throws BaseException {
        Set<String> inputTagIds = new HashSet<>();
        for (VlanElement vlan : this.vlans) {
            // Only the priority-0 element may have a null or empty tag list; any other untagged
            // element is rejected.
            if (CollectionUtil.isCollectionEmpty(vlan.getTags())) {
                if (vlan.getPriority() != 0) {
                    throw new ValidatorException(
                        "ssid.validator.vlan.0x00000001");
                }
                continue;
            }

            for (TagElement tag : vlan.getTags()) {
                tagElementValid(deviceTagIds, inputTagIds, tag);
            }
        }

        inputTagIds.removeAll(deviceTagIds.keySet());
        if (!inputTagIds.isEmpty()) {
            throw new ValidatorException("ssid.validator.vlan.0x00000001");
        }
    }

    /**
     * Resolves one tag against the device map and may change the tag in place. With device map
     * {"t1": "guest"}, a tag with no id and name "guest" gets id "t1". A tag with id "t1" and name
     * "x" keeps its id but has its name replaced by "guest". A tag with id "t2" is rejected.
     */
    private void tagElementValid(Map<String, String> deviceTagIds, Set<String> inputTagIds,
                                 TagElement tag)
        throws ValidatorException {

        // A tag must carry an id or a name that is not blank after trimming.
        if (StringUtil.isTrimStrEmpty(tag.getTagId()) &&
                StringUtil.isTrimStrEmpty(tag.getTagName())) {
            LOGGER.error("TagElement0 tag id and tagname is null");
            throw new ValidatorException("ssid.validator.vlan.0x00000001");
        }

        // The name lookup happens only when the id is null; a blank but non-null id skips it and
        // then fails the key check below.
        boolean flag = null != tag.getTagName() && null == tag.getTagId();

        if (flag) {
            // When several device ids share this name, findFirst takes whichever the map iterates
            // first.
            deviceTagIds.entrySet().stream().filter(tmp -> tag.getTagName().equals(tmp.getValue()))
                    .findFirst()
                    .ifPresent(tmp -> tag.setTagId(tmp.getKey()));
            if (null == tag.getTagId()) {
                LOGGER.error("TagElement1 tag id is null {} {}", tag.getTagId(),
                        tag.getTagName());
                throw new ValidatorException("ssid.validator.vlan.0x00000001");
            }
        }

        if (null != tag.getTagId()) {
            inputTagIds.add(tag.getTagId());
            if (!deviceTagIds.containsKey(tag.getTagId())) {
                LOGGER.error("TagElement2 tag id is null {} {}", tag.getTagId(),
                        tag.getTagName());
                throw new ValidatorException("ssid.validator.vlan.0x00000001");
            }
            tag.setTagName(deviceTagIds.get(tag.getTagId()));
        }
    }

    /**
     * 从vlan配置读取vlan元素
     * @param vlanEntrys vlan配置
     */
    protected void fromVlanConfig(VlanEntrys vlanEntrys) {
        // A null argument or entry list leaves the current vlans untouched rather than clearing
        // them.
        if (vlanEntrys == null || vlanEntrys.getVlanEntry() == null) {
            return;
        }

        List<VlanElement> elements = new ArrayList<>();
        for (VlanEntry entry : vlanEntrys.getVlanEntry()) {
            elements.add(new VlanElement(entry));
        }

        setVlans(elements);
    }

    /**
     * 转换为vlan配置
     * @return vlan配置
     */
    public VlanEntrys toVlanConfig() {
        VlanEntrysBuilder builder = new VlanEntrysBuilder();
        if (this.vlans == null) {
            return builder.build();
        }
        List<VlanEntry> entrys = new LinkedList<>();
        for (VlanElement element : this.vlans) {
            VlanEntryBuilder entryBuilder = new VlanEntryBuilder();
            entryBuilder.setId(element.getId());
            entryBuilder.setVlanId(element.getVlanId());
            // The int priority is cast to byte; values validated by isValid (0 to 16) keep their
            // value.
            entryBuilder.setPriority((byte) element.getPriority());
            entryBuilder.setTagEntry(getTagConfig(element.getTags()));
            entrys.add(entryBuilder.build());
        }
        builder.setVlanEntry(entrys);
        return builder.build();
    }

    private TagEntry getTagConfig(TagElement tag) {
        TagEntryBuilder tagBuilder = new TagEntryBuilder();
        tagBuilder.setTagId(tag.getTagId());
        tagBuilder.setTagName(tag.getTagName());
        return tagBuilder.build();
    }

    private List<TagEntry> getTagConfig(List<TagElement> tags) {
        List<TagEntry> entrys = new ArrayList<>();
        // A null tag list becomes an empty list, so every built VlanEntry has a tag entry list
        // rather than null.
        if (tags == null) {
            return entrys;
        }
        for (TagElement element : tags) {
            entrys.add(getTagConfig(element));
        }
        return entrys;
    }

    public List<VlanElement> getVlans() {
        return vlans;
    }

    public void setVlans(List<VlanElement> vlans) {
        this.vlans = vlans;
    }

    @Override
    public String toString() {
        return "VlanAdapter(vlans=" + getVlans() + ")";
    }
}
