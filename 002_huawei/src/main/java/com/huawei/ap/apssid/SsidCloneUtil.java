/*
 * Copies an AP SSID configuration template onto a target site during site cloning.
 * onSiteTemplateCloned checks the template type and looks up the target site's existing SSID
 * template so it can reuse that template's id. It then replaces the target's profile relations
 * with copies of the source's through doProfileRel and doProfile, and builds a new template
 * carrying the source's fields. The SSID content is rewritten in two passes: removeTaggedSsid
 * drops AP tags and trims VLAN lists to one priority-0 entry, then convertOWESsid turns OWE
 * transition-mode open-SSID names into ids. synSsidConfig then publishes a config-change message
 * for the target site.
 */
package com.huawei.ap.apssid;

import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.core.utils.result.CommonResult;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.profile.config.model.ApSsidConfigChangeMsg;
import com.huawei.campus.profile.config.model.ConfigChangeMsgDmq;
import com.huawei.common.netcfgdmq.NetcfgDmqProducer;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.persistence.hibernate.filter.Filter;
import com.huawei.enterprise.naas.persistence.hibernate.filter.FilterUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.UUIDUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.secureauth.rev160114.auth.content.AuthBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsidsBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.Ssid;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.SsidBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.VlanEntrysBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntry;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ap.ssids.ssid.vlan.entrys.VlanEntryBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 站点克隆时ssid配置的复制工具
 *
 */
public final class SsidCloneUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(SsidCloneUtil.class);

    /**
     * Policy identifier used both as the equality filter value in doProfileRel and to resolve the
     * identify value when querying the target site's existing template.
     */
    private static final String POLICYIDENTIFIER_APSSID = "apssid";

    /**
     * Filter field name for the IN filter over the source and target object ids.
     */
    private static final String OBJECTID = "objectId";

    /**
     * Private constructor; all members are static.
     */
    private SsidCloneUtil() {
    }

    /**
     * 将ssid配置模板克隆到目标站点
     *
     * @param configTemplate configTemplate
     * @param siteId siteId
     * @param tenantId tenantId
     * @return ConfigTemplate
     */
    public static ConfigTemplate onSiteTemplateCloned(ConfigTemplate configTemplate, String siteId, String tenantId) {
        // Returns null unless the template is non-null, a site id is given and the policy identify
        // equals the AP SSID value; tenantId is not checked here.
        if (null == configTemplate || siteId == null
                || !EPolicyIdentify.AP_SSID.getValue().equals(configTemplate.getPolicyIdentify())) {
            LOGGER.warn("onSiteTemplateCloned is null");
            return null;
        }

        BusinessConfigTemplateService templateService =
            SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        // Looks up the SSID template the target site already holds for the same object type; only
        // the first entry of the post-call list is used.
        CommonResult<ConfigTemplate> odlConfigTemplateResult = templateService
            .getConfigTemplate(siteId,
                configTemplate.getObjectType(), EPolicyIdentify.getPolicyIdentifyValue(POLICYIDENTIFIER_APSSID),
                tenantId);
        String oldConfigTemplateId = null;
        if (null != odlConfigTemplateResult && null != odlConfigTemplateResult.getPostCall()
            && !CollectionUtil.isCollectionEmpty(odlConfigTemplateResult.getPostCall())) {
            oldConfigTemplateId = odlConfigTemplateResult.getPostCall().get(0).getId();
            LOGGER.info("oldConfigTemplateId is {}", oldConfigTemplateId);
        }
        // Profile relations are rewritten before the template content is built; a failure inside
        // is only logged, so cloning goes on.
        doProfileRel(configTemplate, siteId);

        ConfigTemplate syncTemplate = new ConfigTemplate();
        // Reusing the target's existing id makes the returned template take the place of that one;
        // with none found, a new UUID is used.
        syncTemplate.setId(oldConfigTemplateId != null ? oldConfigTemplateId : UUIDUtil.generateUuid());
        syncTemplate.setName(configTemplate.getName());
        syncTemplate.setDescription(configTemplate.getDescription());
        syncTemplate.setObjectId(siteId);
        syncTemplate.setObjectType(configTemplate.getObjectType());
        syncTemplate.setPolicyIdentify(configTemplate.getPolicyIdentify());
        syncTemplate.setTenantId(configTemplate.getTenantId());
        syncTemplate.setCreateType(configTemplate.getCreateType());
        // The raw content string is copied as is from the source; only the object content below is
        // rewritten.
        syncTemplate.setConfigContentStr(configTemplate.getConfigContentStr());
        // The cast relies on the AP SSID check above meaning the content is ApSsids; any other
        // content type would throw ClassCastException.
        ApSsids curSsids = (ApSsids) configTemplate.getConfigContent();
        if (null == curSsids || CollectionUtil.isCollectionEmpty(curSsids.getSsid())) {
            // With no SSIDs the content is kept unchanged, and synSsidConfig returns at once, so
            // no message is sent on this path.
            syncTemplate.setConfigContent(curSsids);
            // 下发dmq打开操作
            synSsidConfig(syncTemplate, curSsids);
            return syncTemplate;
        }

        // Tag and VLAN stripping runs first, and OWE conversion runs on its result.
        ApSsids apssids = (ApSsids) removeTaggedSsid(curSsids);
        // The message call below receives the stripped list but only checks it for emptiness; the
        // content it sends is read from syncTemplate, which holds the converted list.
        syncTemplate.setConfigContent(convertOWESsid(apssids));
        // 下发dmq打开操作
        synSsidConfig(syncTemplate, apssids);
        return syncTemplate;
    }

    /**
     * One query fetches the AP SSID relations whose object id is either the source template's
     * object id or siteId, and doProfile splits them into copies and deletions. New copies are
     * saved before the target's old relations are deleted by id. A BusinessException from any of
     * these calls is logged and not rethrown.
     */
    private static void doProfileRel(ConfigTemplate configTemplate, String siteId) {
        List<Filter> filters = new ArrayList<>();
        FilterUtil.setEqFilter("policyIdentify", POLICYIDENTIFIER_APSSID, filters);
        List<String> objectIds = new ArrayList<>();
        objectIds.add(configTemplate.getObjectId());
        objectIds.add(siteId);
        FilterUtil.setInFilter(OBJECTID, objectIds, filters);
        List<ProfileRelEntity> allProfileRels = null;
        try {
            allProfileRels = IProfileRelApi.getInstance().queryForProfileRefEntity(filters);
            // No relations on either side means there is nothing to copy or delete.
            if (CollectionUtil.isCollectionEmpty(allProfileRels)) {
                return;
            }
            List<String> needDelete = new ArrayList<>();
            List<ProfileRelEntity> needAdd = new ArrayList<>();
            doProfile(siteId, allProfileRels, needDelete, needAdd);
            LOGGER.info("profileRel addProfileRel:needAdd = {},needDelete={}", needAdd, needDelete);
            if (!CollectionUtil.isCollectionEmpty(needAdd)) {
                IProfileRelApi.getInstance().saveProfileRelEntitys(needAdd);
            }
            if (!CollectionUtil.isCollectionEmpty(needDelete)) {
                IProfileRelApi.getInstance().deleteProfileRelByID(needDelete);
            }
        } catch (BusinessException e) {
            LOGGER.info("query profile failed, e=", e);
        }
    }

    /**
     * Sorts each queried relation. A relation already on siteId has its id queued for deletion;
     * any other is repointed at siteId under a fresh UUID and queued for saving. Example: r1 on
     * source S and r2 on target T give needAdd [r1 re-keyed to T] and needDelete [r2's id]. If the
     * source object id equals siteId, every relation lands in needDelete and none is re-added.
     */
    private static void doProfile(String siteId, List<ProfileRelEntity> allProfileRels, List<String> needDelete,
        List<ProfileRelEntity> needAdd) {
        for (ProfileRelEntity entity : allProfileRels) {
            if (entity.getObjectId().equals(siteId)) {
                needDelete.add(entity.getId());
                continue;
            }
            // Changes the queried entity itself rather than a copy, so the passed list no longer
            // shows the source relations after this loop.
            entity.setObjectId(siteId);
            entity.setId(UUIDUtil.generateUuid());
            needAdd.add(entity);
        }
    }

    /**
     * Returns a rebuilt SSID set. Every SSID with an AP tag loses it, and every SSID whose VLAN
     * list is present with a size other than one is cut to a single priority-0 entry. SSIDs
     * needing neither change stay as they are and keep their position.
     */
    private static DataObject removeTaggedSsid(ApSsids filtTagSsids) {
        List<Ssid> oldSsidList = filtTagSsids.getSsid();
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return filtTagSsids;
        }

        // Works on a copy so the loop over the original list can remove and append without
        // disturbing its own iteration.
        List<Ssid> newSsidList = new ArrayList<>(oldSsidList);
        for (Ssid apSsid : oldSsidList) {
            boolean hasApTag = apSsid.getApTag() != null;
            // An empty list also counts, since its size is not one, and gets a newly built
            // priority-0 entry. Example: priorities 1 and 0 keep only the priority-0 entry;
            // priorities 1 and 2 get a new priority-0 entry with a fresh id.
            boolean hasVlan = null != apSsid.getVlanEntrys() && null != apSsid.getVlanEntrys().getVlanEntry()
                    && 1 != apSsid.getVlanEntrys().getVlanEntry().size();
            // 配置关键字(vlan绑定ap/ap-tag) 配置修改
            if (!hasApTag && !hasVlan) {
                continue;
            }

            // 配置关键字(vlan绑定ap/ap-tag) 配置修改
            SsidBuilder ssidBuilder = new SsidBuilder(apSsid);
            if (hasApTag) {
                ssidBuilder.setApTag(null);
            }

            // 保留vlan，将绑定ap的vlan置空
            if (hasVlan) {
                List<VlanEntry> newVlanList = new ArrayList<>();
                List<VlanEntry> oldVlanList = apSsid.getVlanEntrys().getVlanEntry();
                newVlanList.add(getFirstPriorityVlan(oldVlanList));
                VlanEntrysBuilder vEntrysBuilder = new VlanEntrysBuilder();
                vEntrysBuilder.setVlanEntry(newVlanList);
                ssidBuilder.setVlanEntrys(vEntrysBuilder.build());
            }

            // Removing and re-adding moves each changed SSID to the end, so output order can
            // differ from input order; removal matches by the SSID's equals.
            newSsidList.remove(apSsid);
            newSsidList.add(ssidBuilder.build());
        }
        // The builder copies every other field of the original set; only the SSID list is
        // replaced.
        ApSsidsBuilder result = new ApSsidsBuilder(filtTagSsids);
        return result.setSsid(newSsidList).build();
    }

    /**
     * 转换OWE类型ssid
     *
     * @param apSsids apSsids
     * @return ApSsids
     */
    private static ApSsids convertOWESsid(ApSsids apSsids) {
        // A null or empty SSID list returns the input unchanged; otherwise the set is rebuilt
        // around the list from convertOweSsidList.
        List<Ssid> oldSsidList = apSsids.getSsid();
        if (CollectionUtil.isCollectionEmpty(oldSsidList)) {
            return apSsids;
        }

        // 将交换ssid名字转换成ssid
        List<Ssid> newSsidList = convertOweSsidList(oldSsidList);
        ApSsidsBuilder result = new ApSsidsBuilder(apSsids);
        return result.setSsid(newSsidList).build();
    }

    /**
     * 转换OweSsidList
     *
     * @param oldSsidList oldSsidList
     * @return List<Ssid>
     */
    public static List<Ssid> convertOweSsidList(List<Ssid> oldSsidList) {
        // Maps each SSID name to its id, skipping SSIDs whose operation is Remove, so a transition
        // SSID never resolves to one being removed. Collectors.toMap throws IllegalStateException
        // if two kept SSIDs share a name and NullPointerException on a null id.
        Map<String, String> name2Id = oldSsidList.stream()
            .filter(ssid -> !OperationBase.Remove.equals(ssid.getOperation()))
            .collect(Collectors.toMap(Ssid::getName, Ssid::getId));
        List<Ssid> newSsidList = new ArrayList<>();

        for (Ssid apSsid : oldSsidList) {
            // 非owe transition-mode模式
            if (null == apSsid.getAuth() || !Boolean.TRUE.equals(apSsid.getAuth().isOweTransitionMode())) {
                newSsidList.add(apSsid);
                continue;
            }

            // 将交换ssid名字转换成ssid
            AuthBuilder authBuilder = new AuthBuilder(apSsid.getAuth());
            // Resolves the open SSID's name to its id. Example: open name Guest with name2Id
            // {Guest -> id-7} sets transitionOpenSsid to id-7. A name that is missing, or that
            // belongs to a removed SSID, yields null.
            authBuilder.setTransitionOpenSsid(name2Id.get(authBuilder.getTransitionOpenSsidName()));

            SsidBuilder ssidBuilder = new SsidBuilder(apSsid);
            ssidBuilder.setAuth(authBuilder.build());
            newSsidList.add(ssidBuilder.build());
        }
        // The list keeps the input's order and size.
        return newSsidList;
    }

    /**
     * Returns the first entry with priority 0. If there is none, it builds a new entry holding
     * only priority 0 and a fresh UUID, with no other VLAN fields set.
     */
    private static VlanEntry getFirstPriorityVlan(List<VlanEntry> oldVlanList) {
        // Boxed as Byte so equals can match the Byte priority value; a null priority never
        // matches.
        Byte zeroPriority = (byte) 0;
        for (VlanEntry vEntry : oldVlanList) {
            if (zeroPriority.equals(vEntry.getPriority())) {
                return vEntry;
            }
        }
        VlanEntryBuilder vlanEntryBuilder = new VlanEntryBuilder();
        vlanEntryBuilder.setPriority(zeroPriority);
        vlanEntryBuilder.setId(UUIDUtil.generateUuid());
        return vlanEntryBuilder.build();
    }

    /**
     * Publishes a serialized config-change message for the template's object. Nothing is sent when
     * the template or SSID set is null or the SSID list is empty.
     */
    private static void synSsidConfig(ConfigTemplate syncTemplate, ApSsids apssids) {
        if (null == syncTemplate || null == apssids || CollectionUtil.isCollectionEmpty(apssids.getSsid())) {
            return;
        }

        ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.Builder apSsidChange =
            ApSsidConfigChangeMsg.ApSsidConfigChangeInfo.newBuilder();
        // The SSID change payload is filled from syncTemplate, not from apssids, with the flag
        // passed as false.
        SsidSecUtil.convertTemp2ApSsidChange(syncTemplate, apSsidChange, false);
        ConfigChangeMsgDmq.ConfigChangeMsg.Builder builder = ConfigChangeMsgDmq.ConfigChangeMsg.newBuilder();
        builder.setPolicyType(ConfigChangeMsgDmq.ConfigChangeMsg.PolicyType.ApSsid);
        builder.setTenantId(syncTemplate.getTenantId());
        builder.setObjectType(syncTemplate.getObjectType());
        // The message names a single object id, the cloned site set on syncTemplate.
        builder.addObjectIdList(syncTemplate.getObjectId());
        ConfigChangeMsgDmq.BusinessConfigInfo.Builder businessConfigBuilder =
            ConfigChangeMsgDmq.BusinessConfigInfo.newBuilder();
        businessConfigBuilder.setApSsidConfigChangeInfo(apSsidChange.build());
        builder.setBusinessConfigInfo(businessConfigBuilder.build());
        // The message is serialized with toByteArray and sent to a fixed topic; no result of the
        // send is checked here.
        NetcfgDmqProducer.getInstance().sendMessage("topic_campus_netcfg_config", builder.build().toByteArray());
        LOGGER.info("[DeviceGroupMgrListenImpl] clone site send ssid change dmq end!");
    }
}
