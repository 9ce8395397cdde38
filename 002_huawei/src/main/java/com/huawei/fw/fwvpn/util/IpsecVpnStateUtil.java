/*
 * Reads and updates IPsec VPN states kept in the tenant's single FW_VPN configuration template,
 * and merges VPN entries whose removal frees a hub used by several tunnels. Readers call
 * getVpnListWithVpnstate or getVpnWithVpnstate. These split entries by Remove operation, ask
 * FwVpnConfigStateUtil for the config states of CALCOK entries and overlay those states on copies.
 * States that must persist (calculation timeouts, finished removals) go through
 * updateVpnstate2Template, which locks the template, rewrites or drops the matching entries, then
 * saves it or deletes it. Entries are deduplicated by id throughout with isNoExist, which keeps
 * the one with the newest operation time.
 */
package com.huawei.fw.fwvpn.util;

import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.campus.acm.net.configstate.model.NetConfigStateResultType;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.common.commonvpn.model.VpnConfigStateResultDto;
import com.huawei.common.util.CommonUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.DeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.ThirdDeviceNodesBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.device.nodes.DeviceNode;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.fwvpn.third.device.nodes.ThirdDeviceNode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * IpsecVpnStateUtil
 */
public enum IpsecVpnStateUtil {
    /**
     * singleton instance of IpsecVpnStateUtil
     */
    INSTANCE;

    private static final Logger LOGGER = LoggerFactory.getLogger(IpsecVpnStateUtil.class);
    /**
     * Ten minutes in milliseconds (1000 * 60 * 10 = 600000). A CALCING entry whose operation time
     * is older than this is reported and stored as CALCTIMEOUT.
     */
    private static final long TIMEOUT = 1000 * 60 * 10;
    /**
     * Minimum number of references to one hub that makes mergeVpnBusinessIfNeed merge the
     * referencing VPN entries.
     */
    private static final int REFER_INFO_SIZE = 2;

    /**
     * 更新链接状态到模板
     *
     * @param vpnStates 状态
     * @param tenantId 租户Id
     * @throws BaseException 异常
     */
    public void updateVpnstate2Template(Map<String, Fwvpn.VpnState> vpnStates, String tenantId) throws BaseException {
        // A null or empty map returns before the lock and the template read. Callers pass an empty
        // map whenever no state changed, so this path is taken often and only logs.
        if (null == vpnStates || vpnStates.isEmpty()) {
            LOGGER.error("updateVpnstate2Template vpnStates is empty");
            return;
        }
        // The tenant's FW_VPN template is locked before it is read and rewritten below.
        ConfigFrameworkCommonUtil.getInstance().lockTemplate(tenantId, EPolicyIdentify.FW_VPN.getValue());

        // get template
        List<ConfigTemplate> tem = CommonUtil.getTemplate(tenantId, EConfigObjectType.TENANT.getValue(),
                EPolicyIdentify.FW_VPN.getValue(), tenantId);
        // Only the first template returned is updated. If none exists, the given states are
        // dropped without error.
        if (!CollectionUtil.isCollectionEmpty(tem)) {
            ConfigTemplate template = tem.get(0);
            FwvpnBusinessBuilder fwvpnBusinessBuilder = new FwvpnBusinessBuilder((FwvpnBusiness) template.getConfigContent());
            for (Fwvpn fwvpnEntity : fwvpnBusinessBuilder.getFwvpn()) {
                LOGGER.info("fwvpnEntity Id: {}, template Id: {}", fwvpnEntity.getId(), template.getId());
            }

            // 设置vpnState
            Map<String, Fwvpn> fwvpnMap = generateFwvpnMap(fwvpnBusinessBuilder.getFwvpn());
            // Keys are VPN ids, and ids that are not in the template are ignored. The map was
            // built before the loop, so it still holds the entries as they were read, even after
            // refreshFwvpns replaces the builder's list.
            vpnStates.forEach ((key, val) -> {
                Fwvpn fwvpn = fwvpnMap.get(key);
                if (null != fwvpn) {
                    convertFwvpnBuilder(fwvpn, key, val, fwvpnBusinessBuilder);
                }
            });

            // 保存模板
            if (CollectionUtil.isCollectionEmpty(fwvpnBusinessBuilder.getFwvpn())) {
                // A SUCCESS state removes its entry for good. When every entry has gone this way,
                // the whole template is deleted instead of saved.
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class)
                        .deleteTemplate(Arrays.asList(template.getId()));
            } else {
                template.setConfigContent(fwvpnBusinessBuilder.build());
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class).saveConfigTemplate(template);
            }
        }
    }

    /**
     * generateFwvpnMap
     *
     * @param fwvpns fwvpn list
     * @return Map<fwVpnId, max(operationTime)>
     */
    public Map<String, Fwvpn> generateFwvpnMap(List<Fwvpn> fwvpns) {
        Map<String, Fwvpn> fwvpnMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(fwvpns)) {
            return fwvpnMap;
        }

        // For duplicate ids, isNoExist keeps the entry with the greatest operation time and the
        // first one on a tie. For example, times 5, 9, 9 for one id keep the first entry with 9.
        for (Fwvpn fwvpn : fwvpns) {
            if (isNoExist(fwvpnMap, fwvpn)) {
                fwvpnMap.put(fwvpn.getId(), fwvpn);
            }
        }

        return fwvpnMap;
    }

    /**
     * generateDeviceNodeMap
     *
     * @param deviceNodes input
     * @return deviceNodeMap
     */
    public Map<String, DeviceNode> generateDeviceNodeMap(List<DeviceNode> deviceNodes) {
        Map<String, DeviceNode> deviceNodeMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(deviceNodes)) {
            return deviceNodeMap;
        }

        for (DeviceNode deviceNode : deviceNodes) {
            // Nodes with an empty device id are skipped. A later node with the same device id
            // overwrites an earlier one.
            if (!StringUtil.isStringEmpty(deviceNode.getDeviceId())) {
                deviceNodeMap.put(deviceNode.getDeviceId(), deviceNode);
            }
        }

        return deviceNodeMap;
    }

    /**
     * Whether the vpn is absent from the map or newer than the stored one.
     *
     * @param fwvpnMap fwvpn maps
     * @param vpn fwvpn
     * @return result
     */
    public static boolean isNoExist(Map<String, Fwvpn> fwvpnMap, Fwvpn vpn) {
        // An id not yet in the map always counts as new.
        if (!fwvpnMap.containsKey(vpn.getId())) {
            return true;
        }

        Fwvpn existFwvpn = fwvpnMap.get(vpn.getId());
        // A stored entry without an operation time is always replaced.
        if (null == existFwvpn || null == existFwvpn.getOperationTime()) {
            return true;
        }

        // Only a strictly newer time replaces the stored entry. With stored 100, an incoming 120
        // gives true and an incoming 100 gives false. An incoming null time never replaces a timed
        // entry.
        if (null != vpn.getOperationTime() && vpn.getOperationTime() > existFwvpn.getOperationTime()) {
            return true;
        }

        return false;
    }

    private void convertFwvpnBuilder(Fwvpn fwvpn, String key, Fwvpn.VpnState val,
                                           FwvpnBusinessBuilder fwvpnBusinessBuilder) {
        FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(fwvpn);
        fwvpnBuilder.setVpnState(val);
        // CALCING restarts the clock that getMergeVpnListWithLatestState compares against TIMEOUT.
        if (Fwvpn.VpnState.CALCING.equals(val)) {
            fwvpnBuilder.setOperationTime(new Date().getTime());
        }
        // The old entry is removed from the live list by equality. For SUCCESS it is not added
        // back, which is how finished removals leave the template.
        fwvpnBusinessBuilder.getFwvpn().remove(fwvpn);
        if (!Fwvpn.VpnState.SUCCESS.equals(val)) {
            refreshFwvpns(fwvpnBusinessBuilder, fwvpnBuilder);
        }
        LOGGER.info("state update , vpnId:{} toState:{}", key, val);
    }

    private void refreshFwvpns(FwvpnBusinessBuilder fwvpnBusinessBuilder, FwvpnBuilder fwvpnBuilder) {
        List<Fwvpn> oldFwvpns = fwvpnBusinessBuilder.getFwvpn();
        // An empty list needs no deduplication, so the updated entry is just appended.
        if (CollectionUtil.isCollectionEmpty(oldFwvpns)) {
            fwvpnBusinessBuilder.getFwvpn().add(fwvpnBuilder.build());
            return;
        }

        // 先放入map去重
        Map<String, Fwvpn> tempFwvpnMap = new HashMap<>();
        List<Fwvpn> fwVpnLst = new ArrayList<>();
        // Older duplicates are collapsed first. For example, [A(5), A(9), B] becomes A(9) and B.
        for (Fwvpn vpn : oldFwvpns) {
            if (isNoExist(tempFwvpnMap, vpn)) {
                tempFwvpnMap.put(vpn.getId(), vpn);
            }
        }

        // The updated entry overwrites whatever version of its id survived, whatever its operation
        // time.
        tempFwvpnMap.put(fwvpnBuilder.getId(), fwvpnBuilder.build());
        fwVpnLst.addAll(tempFwvpnMap.values());
        // The list is rebuilt from HashMap values, so entry order is not kept. The builder's list
        // is replaced, which is why convertFwvpnBuilder re-reads getFwvpn() each time instead of
        // holding the old list.
        fwvpnBusinessBuilder.setFwvpn(fwVpnLst);

    }

    /**
     * @param vpnList vpnList
     * @param tenantId tenantId
     * @return List
     * @throws BaseException exception
     */
    public List<Fwvpn> getVpnListWithVpnstate(List<Fwvpn> vpnList, String tenantId) throws BaseException {
        List<Fwvpn> newLists = new ArrayList<>();
        // An empty list or tenant gives an empty list, never null.
        if (CollectionUtil.isCollectionEmpty(vpnList) || StringUtil.isStringEmpty(tenantId)) {
            LOGGER.error("getVpnListWithVpnstate failed, vpnList is empty");
            return newLists;
        }

        LOGGER.info("getVpnListWithVpnstate vpnList：{}", vpnList);
        List<Fwvpn> mergeList = new ArrayList<>();
        List<Fwvpn> removeList = new ArrayList<>();

        // 去重
        Map<String, Fwvpn> tempMap = new HashMap<>();
        List<Fwvpn> refreshVpnList = new ArrayList<>();
        // Duplicates by id are reduced to the entry with the newest operation time before any
        // state lookup.
        for (Fwvpn fwvpn : vpnList) {
            if (!isNoExist(tempMap, fwvpn)) {
                LOGGER.warn("fwvpnlist has exist fwvpn {}", fwvpn.getId());
                continue;
            }

            tempMap.put(fwvpn.getId(), fwvpn);
        }

        refreshVpnList.addAll(tempMap.values());

        // 分为remove组和非remove组
        for (Fwvpn fwvpn : refreshVpnList) {
            // Entries whose operation is Remove take the removal path. All other operations,
            // including null, take the merge path.
            if (OperationBase.Remove.equals(fwvpn.getOperation())) {
                removeList.add(fwvpn);
            } else {
                mergeList.add(fwvpn);
            }
        }

        // Merge results come first, then remove results. The remove path can drop entries, so the
        // result may be shorter than the input.
        newLists.addAll(getMergeVpnListWithLatestState(mergeList, tenantId));
        newLists.addAll(getRemoveVpnListWithLatestState(removeList, tenantId));

        LOGGER.info("getVpnListWithVpnstate result:{}", newLists);
        return newLists;
    }

    /**
     * @param fwvpn fwvpn
     * @param tenantId tenantId
     * @return Fwvpn
     * @throws BaseException exception
     */
    public Fwvpn getVpnWithVpnstate(Fwvpn fwvpn, String tenantId) throws BaseException {
        // Null in gives null out, without any lookup.
        if (null == fwvpn) {
            LOGGER.error("getVpnWithVpnstate failed , fwvpn is null");
            return fwvpn;
        }

        List<Fwvpn> vpnList = new ArrayList<>();
        vpnList.add(fwvpn);
        // A single entry is routed the same way getVpnListWithVpnstate splits a list.
        if (OperationBase.Remove.equals(fwvpn.getOperation())) {
            List<Fwvpn> result = getRemoveVpnListWithLatestState(vpnList, tenantId);
            LOGGER.info("getVpnWithVpnstate Remove result:{}", result);
            // Returns null when the removal has finished or no state was reported for the entry.
            return CollectionUtil.isCollectionEmpty(result) ? null : result.get(0);
        }

        List<Fwvpn> result = getMergeVpnListWithLatestState(vpnList, tenantId);
        LOGGER.info("getVpnWithVpnstate !Remove result:{}", result);
        return CollectionUtil.isCollectionEmpty(result) ? null : result.get(0);
    }

    private List<Fwvpn> getMergeVpnListWithLatestState(List<Fwvpn> vpnList, String tenantId) throws BaseException {
        LOGGER.info("vpnList:{}.", vpnList);
        List<Fwvpn> newLists = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(vpnList)) {
            return newLists;
        }

        // 获取CALCOK状态的vpnId
        List<String> mergeVpnIds = vpnList.stream()
                .filter(val -> Fwvpn.VpnState.CALCOK.equals(val.getVpnState())).map(Fwvpn::getId)
                .collect(Collectors.toList());
        LOGGER.info("mergeVpnIds:{}.", mergeVpnIds);
        // Only CALCOK entries are queried, with the flag false, whereas the remove path passes
        // true.
        Map<String, VpnConfigStateResultDto> mergeStates = FwVpnConfigStateUtil.INSTANCE
                .collectVpnConfigStates(mergeVpnIds, tenantId, false);
        LOGGER.info("mergeStates:{}.", mergeStates);
        Map<String, Fwvpn.VpnState> updateStates = new HashMap<>();
        for (Fwvpn fwvpn : vpnList) {
            // For a CALCOK entry, the state is replaced by Fwvpn.VpnState.forValue of the reported
            // config state. With no report it stays CALCOK. This overlay is returned but not
            // written back.
            if (Fwvpn.VpnState.CALCOK.equals(fwvpn.getVpnState())) {
                VpnConfigStateResultDto configState = CollectionUtil.isMapEmpty(mergeStates) ? null
                        : mergeStates.get(fwvpn.getId());
                FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(fwvpn);
                if (null != configState && null != configState.getConfigState()) {
                    fwvpnBuilder.setVpnState(Fwvpn.VpnState.forValue(configState.getConfigState()));
                }
                newLists.add(fwvpnBuilder.build());
            } else if (Fwvpn.VpnState.CALCING.equals(fwvpn.getVpnState())
                    && System.currentTimeMillis() - fwvpn.getOperationTime() > TIMEOUT) {
                // Example: with an operation time 700000 ms before now, 700000 > 600000, so the
                // entry becomes CALCTIMEOUT. At exactly 600000 it stays CALCING.
                FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(fwvpn);
                fwvpnBuilder.setVpnState(Fwvpn.VpnState.CALCTIMEOUT);
                // Only timeouts are collected for the template write-back.
                updateStates.put(fwvpn.getId(), Fwvpn.VpnState.CALCTIMEOUT);
                newLists.add(fwvpnBuilder.build());
            } else {
                // Any other state is returned as an unchanged copy.
                FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(fwvpn);
                newLists.add(fwvpnBuilder.build());
            }
        }

        // With no timeouts, the map is empty and updateVpnstate2Template returns at once.
        updateVpnstate2Template(updateStates, tenantId);

        LOGGER.info("getMergeVpnListWithLatestState result:{}.", newLists);
        return newLists;
    }

    private List<Fwvpn> getRemoveVpnListWithLatestState(List<Fwvpn> vpnList, String tenantId) throws BaseException {
        LOGGER.info("getRemoveVpnListWithLatestState, vpnList:{}.", vpnList);
        List<Fwvpn> newLists = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(vpnList)) {
            return newLists;
        }

        // 获取CALCOK状态的vpnId
        List<String> removeVpnIds = vpnList.stream()
                .filter(val -> Fwvpn.VpnState.CALCOK.equals(val.getVpnState())).map(Fwvpn::getId)
                .collect(Collectors.toList());
        LOGGER.info("removeVpnIds:{}.", removeVpnIds);

        // States are looked up only for CALCOK remove entries.
        Map<String, VpnConfigStateResultDto> removeStates = FwVpnConfigStateUtil.INSTANCE
                .collectVpnConfigStates(removeVpnIds, tenantId, true);
        LOGGER.info("removeStates:{}.", removeStates);
        // With no reported states, every remove entry is left out of the result and nothing is
        // written back.
        if (CollectionUtil.isMapEmpty(removeStates)) {
            return newLists;
        }

        // 从removeStates中获取remove成功的项，并更新模板
        Map<String, Fwvpn.VpnState> updateStates = new HashMap<>();
        for (Fwvpn fwvpn : vpnList) {
            // Remove entries in any state other than CALCOK are skipped, so they do not appear in
            // the result.
            if (!Fwvpn.VpnState.CALCOK.equals(fwvpn.getVpnState())) {
                continue;
            }

            VpnConfigStateResultDto configState = removeStates.get(fwvpn.getId());
            // A CALCOK entry with no reported state is also left out.
            if (configState == null) {
                continue;
            }

            // A finished removal (null, SUCCESS or ALARM) is recorded as SUCCESS.
            // updateVpnstate2Template turns that into deleting the entry from the template, so it
            // is not returned here.
            if (needUpdateState4Remove(configState)) {
                updateStates.put(fwvpn.getId(), Fwvpn.VpnState.SUCCESS);
            } else {
                FwvpnBuilder fwvpnBuilder = new FwvpnBuilder(fwvpn);
                fwvpnBuilder.setVpnState(Fwvpn.VpnState.forValue(configState.getConfigState()));
                // On SENDING the operation is cleared to null. If the entry is passed back in, it
                // no longer routes to the remove path.
                if (configState.getConfigState() == Fwvpn.VpnState.SENDING.getIntValue()) {
                    fwvpnBuilder.setOperation(null);
                }
                newLists.add(fwvpnBuilder.build());
            }
        }

        updateVpnstate2Template(updateStates, tenantId);

        LOGGER.info("getRemoveVpnListWithLatestState result:{}.", newLists);
        return newLists;
    }

    private boolean needUpdateState4Remove(VpnConfigStateResultDto configState) {
        // The result is true when the config state is null, SUCCESS or ALARM, and false for any
        // other value.
        boolean needUpdateState4Remove = false;

        // 非下刷状态
        if (null == configState.getConfigState()
                || configState.getConfigState() == NetConfigStateResultType.SUCCESS.getIntValue()
                || configState.getConfigState() == NetConfigStateResultType.ALARM.getIntValue()) {
            needUpdateState4Remove = true;
        }

        // REMOVE待下刷
        if (null == configState.getConfigState()) {
            needUpdateState4Remove = true;
        }

        return needUpdateState4Remove;
    }

    /**
     * mergeVpnBusinessIfNeed
     *
     * @param totalVpn 所有VPN业务下刷前
     * @return merged vpn list, or null if no merge is needed
     */
    public List<Fwvpn> mergeVpnBusinessIfNeed(FwvpnBusiness totalVpn) {
        try {
            // Returns null whenever no merge applies or a BaseException occurs; callers keep their
            // own list in that case.
            List<Fwvpn> vpnList = totalVpn.getFwvpn();
            if (CollectionUtil.isCollectionEmpty(vpnList)) {
                return null;
            }

            // Hub ids are gathered only from Remove-operation entries and flattened into one list,
            // duplicates included.
            List<String> hubList = vpnList.stream().filter(
                val -> OperationBase.Remove.equals(val.getOperation())).map(
                    val -> IpsecVpnDevUtil.INSTANCE.getHubDeviceId(val)).filter(
                        head -> !CollectionUtil.isCollectionEmpty(head)).collect(
                            ArrayList::new, (list, tf) -> list.addAll(tf), ArrayList::addAll);
            if (CollectionUtil.isCollectionEmpty(hubList)) {
                LOGGER.warn("No need to merge vpn business for no hub.");
                return null;
            }

            // The tenant id of the first entry is used for both hub queries.
            String tenantId = vpnList.get(0).getTenantId();
            DeviceHubInfoService hubService = SpringBeanFactory.getBean(DeviceHubInfoService.class);
            Map<String, List<HubDeviceInfo>> hubReferMap = hubService.batchQueryHubQuote(tenantId, hubList);
            if (CollectionUtil.isMapEmpty(hubReferMap)) {
                LOGGER.warn("No need to merge vpn business for no hub.");
                return null;
            }

            Map<String, List<HubDeviceInfo>> needMergeHubMap = new HashMap<>();

            // hubId -> hub reference info
            Map<String, List<HubDeviceInfo>> needMergeVpnMap = new HashMap<>();
            String hubId = null;
            List<HubDeviceInfo> referInfo = null;
            for (Map.Entry<String, List<HubDeviceInfo>> entry : hubReferMap.entrySet()) {
                hubId = entry.getKey();
                referInfo = entry.getValue();

                // 同一hub接口被多个隧道引用，待合并VPN业务
                if (!CollectionUtil.isCollectionEmpty(referInfo) && referInfo.size() >= REFER_INFO_SIZE) {
                    needMergeVpnMap.put(hubId, referInfo);
                    needMergeHubMap.put(hubId, Arrays.asList(referInfo.get(0)));
                }
            }

            if (CollectionUtil.isMapEmpty(needMergeHubMap)) {
                LOGGER.warn("No need to merge vpn business for no more hub reference.");
                return null;
            }

            // Each merging hub's references are set to just its first reference before the VPN
            // list is merged.
            hubService.batchUpdateHubQuote(tenantId, needMergeHubMap);

            return processVpnMerge(totalVpn, needMergeVpnMap);

        } catch (BaseException e) {
            LOGGER.error("Merge vpn business fail.", e);
            return null;
        }
    }

    private List<Fwvpn> processVpnMerge(FwvpnBusiness totalVpn, Map<String, List<HubDeviceInfo>> needMergeVpnMap) {
        List<Fwvpn> vpnList = totalVpn.getFwvpn();
        List<Fwvpn> newVpnList = new ArrayList<>();
        // Object ids are taken from every reference of every merging hub.
        List<String> mergeVpnIds = needMergeVpnMap.values().stream().flatMap(val -> val.stream())
                .map(val -> val.getObjectId()).collect(Collectors.toList());
        Map<String, Fwvpn> vpnMap = new HashMap<>();
        for (Fwvpn vpn : vpnList) {
            // Referenced entries are set aside for merging. All other entries pass through
            // unchanged and in order, ahead of the merged ones.
            if (mergeVpnIds.contains(vpn.getId())) {
                vpnMap.put(vpn.getId(), vpn);
            } else {
                newVpnList.add(vpn);
            }
        }

        // One merged entry is appended per merging hub.
        List<Fwvpn> mergeVpnList = mergeVpn(vpnMap, needMergeVpnMap);
        if (!CollectionUtil.isCollectionEmpty(mergeVpnList)) {
            newVpnList.addAll(mergeVpnList);
        }

        return newVpnList;
    }

    private List<Fwvpn> mergeVpn(Map<String, Fwvpn> vpnMap, Map<String, List<HubDeviceInfo>> needMergeVpnMap) {
        List<Fwvpn> vpnList = new ArrayList<>();
        for (Map.Entry<String, List<HubDeviceInfo>> entry : needMergeVpnMap.entrySet()) {
            List<HubDeviceInfo> vpnReferInfo = entry.getValue();
            DeviceNodesBuilder deviceNodesBuilder = new DeviceNodesBuilder();
            List<DeviceNode> deviceNodeList = new ArrayList<>();
            deviceNodesBuilder.setDeviceNode(deviceNodeList);
            ThirdDeviceNodesBuilder thirdNodesBuilder = new ThirdDeviceNodesBuilder();
            List<ThirdDeviceNode> thirdNodeList = new ArrayList<>();
            thirdNodesBuilder.setThirdDeviceNode(thirdNodeList);

            // Device nodes and third-party nodes of all referencing VPNs are concatenated without
            // deduplication. References whose VPN is not in vpnMap add nothing. A VPN referenced
            // by two merging hubs adds its nodes to both merged entries.
            for (HubDeviceInfo refer : vpnReferInfo) {
                Fwvpn vpn = vpnMap.get(refer.getObjectId());

                if (null != vpn && null != vpn.getDeviceNodes()
                        && !CollectionUtil.isCollectionEmpty(vpn.getDeviceNodes().getDeviceNode())) {
                    deviceNodeList.addAll(vpn.getDeviceNodes().getDeviceNode());
                }

                if (null != vpn && null != vpn.getThirdDeviceNodes()
                        && !CollectionUtil.isCollectionEmpty(vpn.getThirdDeviceNodes().getThirdDeviceNode())) {
                    thirdNodeList.addAll(vpn.getThirdDeviceNodes().getThirdDeviceNode());
                }
            }

            // The merged entry copies every other field, including the id, from the first
            // reference's VPN. Its node lists are replaced by the combined ones.
            FwvpnBuilder vpnBuilder = new FwvpnBuilder(vpnMap.get(vpnReferInfo.get(0).getObjectId()));
            vpnBuilder.setDeviceNodes(deviceNodesBuilder.build());
            vpnBuilder.setThirdDeviceNodes(thirdNodesBuilder.build());
            vpnList.add(vpnBuilder.build());
        }

        return vpnList;
    }
}
