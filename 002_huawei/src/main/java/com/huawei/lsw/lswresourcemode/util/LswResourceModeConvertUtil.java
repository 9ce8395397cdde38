/*
 * Builds YANG LswresourcemodeBusiness data objects from request bodies and stored ConfigTemplate
 * records, with one LswresourcemodeDevice entry per device slot that carries either Replace with
 * the requested mode or Remove. An empty or null mode string selects Remove, and a non-empty one
 * must name a Resourcemode enum value. The class also fills the slot lists of frame devices:
 * spliceDeviceSlotInfo picks devices of the given series types and fetches their boards and stack
 * member ids in one batch each. It then calls convertDevSlotInfo for each picked device to collect
 * the valid slot numbers.
 */
package com.huawei.lsw.lswresourcemode.util;

import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.CreateType;
import com.huawei.common.board.BoardUtil;
import com.huawei.common.board.model.BoardInfoDto;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswresourcemode.model.AddLswResourceModeConfig;
import com.huawei.lsw.lswresourcemode.model.DeviceInfo;
import com.huawei.lsw.lswresourcemode.model.DeviceSlotInfo;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.LswresourcemodeBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDevice;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswresourcemode.rev210214.lswresourcemode.business.LswresourcemodeDeviceBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * convert util for lsw resource mode
 */
public final class LswResourceModeConvertUtil {
    private static final Logger LOG = LoggerFactory.getLogger(LswResourceModeConvertUtil.class);

    /**
     * Holds static helpers only, so no instance is ever created.
     */
    private LswResourceModeConvertUtil() {
    }


    /**
     * convert all slots mode to business
     *
     * @param deviceSlotInfos request body
     * @param resourceMode is null indicates delete mode while otherwise is replace
     * @return DataObject lswresourcemodeBusiness business
     */
    public static DataObject convertBusinessContent(List<DeviceSlotInfo> deviceSlotInfos,
                                                    String resourceMode) {
        // Entries from every device go into one flat list, so the result has one entry per
        // (device, slot) pair; for example, devices A with slots [1, 2] and B with slot [3] give
        // three entries.
        LswresourcemodeBusinessBuilder lswresourcemodeBusinessBuilder = new LswresourcemodeBusinessBuilder();
        List<LswresourcemodeDevice> deviceList = new ArrayList<>();
        for (DeviceSlotInfo deviceSlotInfo : deviceSlotInfos) {
            for (String slot : deviceSlotInfo.getSlot()) {
                LswresourcemodeDeviceBuilder deviceBuilder = new LswresourcemodeDeviceBuilder();
                deviceBuilder.setSlot(slot);
                deviceBuilder.setDeviceId(deviceSlotInfo.getDeviceId());
                // An empty or null mode turns every slot into a Remove entry with no Resourcemode
                // set; any other value turns every slot into Replace.
                if (StringUtil.isStringEmpty(resourceMode)) {
                    deviceBuilder.setOperation(OperationBase.Remove);
                } else {
                    deviceBuilder.setOperation(OperationBase.Replace);
                    // forName yields an optional lookup, and get() throws when the string matches
                    // no Resourcemode value, so callers must validate the mode first.
                    deviceBuilder.setResourcemode(LswresourcemodeDevice.Resourcemode.forName(resourceMode).get());
                }
                deviceList.add(deviceBuilder.build());
            }
        }
        lswresourcemodeBusinessBuilder.setLswresourcemodeDevice(deviceList);
        return lswresourcemodeBusinessBuilder.build();
    }

    /**
     * convert global and batch config to config content
     * @param body AddLswResourceModeConfig
     * @return deviceId key and value is the config content of the device
     */
    public static Map<String, List<LswresourcemodeDevice>> convertToConfigContent(AddLswResourceModeConfig body) {
        // Results are keyed by deviceId, so a device listed twice in the body keeps only the slot
        // list of its last occurrence.
        Map<String, List<LswresourcemodeDevice>> deviceConfigContent = new HashMap<>();
        for (DeviceSlotInfo deviceSlotInfo : body.getDeviceSlotList()) {
            List<LswresourcemodeDevice> deviceList = new ArrayList<>();
            for (String slot : deviceSlotInfo.getSlot()) {
                LswresourcemodeDeviceBuilder deviceBuilder = new LswresourcemodeDeviceBuilder();
                deviceBuilder.setDeviceId(deviceSlotInfo.getDeviceId());
                deviceBuilder.setSlot(slot);
                // There is no Remove branch here: every slot becomes Replace, and
                // body.getResourceMode() must name a valid Resourcemode or get() throws.
                deviceBuilder.setResourcemode(
                        LswresourcemodeDevice.Resourcemode.forName(body.getResourceMode()).get());
                deviceBuilder.setOperation(OperationBase.Replace);
                deviceList.add(deviceBuilder.build());
            }
            deviceConfigContent.put(deviceSlotInfo.getDeviceId(), deviceList);
        }
        return deviceConfigContent;
    }

    /**
     * Initialize ConfigTemplate
     *
     * @param deviceId deviceId
     * @param objectType objectType
     * @param siteId siteId
     * @param tenantId tenantId
     * @return configTemplate
     */
    public static ConfigTemplate initConfigTemplate(String deviceId, EConfigObjectType objectType, String siteId,
                                                    String tenantId) {
        // Returns a template marked AUTO_CREATE whose config content is left unset; callers attach
        // the business object themselves.
        LOG.info("initConfigTemplate objectId ={},objectType= {} ,siteId={}", deviceId, objectType, siteId);
        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(deviceId);
        configTemplate.setObjectType(objectType.getValue());
        configTemplate.setCreateType(CreateType.AUTO_CREATE);
        // The policy identifier is the fully qualified name of the LswresourcemodeBusiness type
        // that the convert methods here produce.
        configTemplate.setPolicyIdentify("org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig"
                + ".lswresourcemode.rev210214.LswresourcemodeBusiness");
        configTemplate.setTenantId(tenantId);
        return configTemplate;
    }

    /**
     * convert configTemplate info to convertConfigTemplateInfo
     *
     * @param needCommitConfigDevice needCommitConfigDevice
     * @param configTemplateFirstPg configTemplateFirstPg
     * @param deviceSlotMap deviceSlotMap
     * @param resourceMode resourceMode
     * @param configAll configAll
     */
    public static void convertConfigTemplateInfo(List<String> needCommitConfigDevice,
                                                 List<ConfigTemplate> configTemplateFirstPg,
                                                 Map<String, List<String>> deviceSlotMap,
                                                 String resourceMode,
                                                 boolean configAll) {
        // Works in place: each template's object id is appended to needCommitConfigDevice, and its
        // config content is replaced by the rebuilt business object.
        for (ConfigTemplate deviceResourceModeInfo : configTemplateFirstPg) {
            needCommitConfigDevice.add(deviceResourceModeInfo.getObjectId());
            // The cast requires every template's stored content to be an LswresourcemodeBusiness;
            // any other type throws ClassCastException.
            LswresourcemodeBusiness deviceConfig =
                    (LswresourcemodeBusiness) deviceResourceModeInfo.getConfigContent();

            // When configAll is false, deviceSlotMap needs an entry for each template's object id,
            // because a null slot list throws at contains() in updateResourceModeConfigTemplate.
            deviceResourceModeInfo.setConfigContent(updateResourceModeConfigTemplate(
                    deviceConfig.getLswresourcemodeDevice(),
                    deviceResourceModeInfo.getObjectId(),
                    deviceSlotMap.get(deviceResourceModeInfo.getObjectId()),
                    resourceMode,
                    configAll));
        }
    }

    /**
     * Rewrites only the selected slots and copies the others unchanged. For example, with stored
     * slots 1, 2 and 3, slotList [2] and mode "x", slots 1 and 3 stay as stored and slot 2 becomes
     * Replace with x. A slot that is in slotList but not in deviceList is not added.
     */
    private static DataObject updateResourceModeConfigTemplate(List<LswresourcemodeDevice> deviceList,
                                                               String deviceId,
                                                               List<String> slotList,
                                                               String resourceModeName,
                                                               boolean configAll) {
        LswresourcemodeBusinessBuilder lswresourcemodeBusinessBuilder = new  LswresourcemodeBusinessBuilder();
        List<LswresourcemodeDevice> lswresourcemodeDeviceList = new ArrayList<>();
        for (LswresourcemodeDevice lswresourcemodeDevice: deviceList) {
            // With configAll true the slot list is never consulted, so every stored slot is
            // rewritten.
            if (!configAll && !slotList.contains(lswresourcemodeDevice.getSlot())) {
                lswresourcemodeDeviceList.add(lswresourcemodeDevice);
                continue;
            }
            LswresourcemodeDeviceBuilder deviceBuilder = new  LswresourcemodeDeviceBuilder();
            deviceBuilder.setSlot(lswresourcemodeDevice.getSlot());
            deviceBuilder.setDeviceId(deviceId);
            // Remove keeps the stored Resourcemode on the entry, unlike convertBusinessContent,
            // which leaves it unset on removal.
            if (StringUtil.isStringEmpty(resourceModeName)) {
                deviceBuilder.setResourcemode(lswresourcemodeDevice.getResourcemode());
                deviceBuilder.setOperation(OperationBase.Remove);
            } else {
                deviceBuilder.setResourcemode(
                        LswresourcemodeDevice.Resourcemode.forName(resourceModeName).get());
                deviceBuilder.setOperation(OperationBase.Replace);
            }
            lswresourcemodeDeviceList.add(deviceBuilder.build());
        }
        lswresourcemodeBusinessBuilder.setLswresourcemodeDevice(lswresourcemodeDeviceList);
        return lswresourcemodeBusinessBuilder.build();
    }

    /**
     * convert delete site_device config business
     *
     * @param configTemplateFirstPg configTemplateFirstPg
     * @return DataObject lswresourcemodeBusiness business
     */
    public static DataObject convertSiteDeviceBusinessContent(List<ConfigTemplate> configTemplateFirstPg) {
        // Merges the stored entries of all templates into one business object and marks every
        // entry Remove, keeping its slot and mode and taking the device id from the template's
        // object id.
        LswresourcemodeBusinessBuilder lswresourcemodeBuilder = new LswresourcemodeBusinessBuilder();
        List<LswresourcemodeDevice> deviceList = new ArrayList<>();
        for (ConfigTemplate deviceResourceModeInfo : configTemplateFirstPg) {
            LswresourcemodeBusiness deviceConfig =
                (LswresourcemodeBusiness) deviceResourceModeInfo.getConfigContent();
            for (LswresourcemodeDevice lswresourcemodeDevice : deviceConfig.getLswresourcemodeDevice()) {
                LswresourcemodeDeviceBuilder deviceBuilder = new LswresourcemodeDeviceBuilder();
                deviceBuilder.setSlot(lswresourcemodeDevice.getSlot());
                deviceBuilder.setResourcemode(lswresourcemodeDevice.getResourcemode());
                deviceBuilder.setOperation(OperationBase.Remove);
                deviceBuilder.setDeviceId(deviceResourceModeInfo.getObjectId());
                deviceList.add(deviceBuilder.build());
            }
            // This runs inside the loop with the same growing list, so the final value holds the
            // entries of every template; with no templates, the device list is never set on the
            // builder.
            lswresourcemodeBuilder.setLswresourcemodeDevice(deviceList);
        }
        return lswresourcemodeBuilder.build();
    }

    /**
     * Device slot information filling
     *
     * @param deviceSlotInfos deviceSlotInfos
     * @param deviceInfo device information
     * @param slotList slot list of information
     * @param stackMemMap map deviceId(s) and memberId(s)
     */
    public static void convertDevSlotInfo(Map<String, List<BoardInfoDto>> deviceSlotInfos, DeviceInfo deviceInfo,
                                          List<String> slotList, Map<String, List<String>> stackMemMap) {
        // Stack devices gather the boards of all their member ids from stackMemMap; other devices
        // use their own id.
        List<BoardInfoDto> boardInfoList = new ArrayList<>();
        if ("stack".equals(deviceInfo.getRole())) {
            // For a stack device, stackMemMap must have an entry for its id or the loop throws
            // NullPointerException; members without boards in deviceSlotInfos are skipped.
            for (String memberId : stackMemMap.get(deviceInfo.getId())) {
                if (deviceSlotInfos.containsKey(memberId)) {
                    boardInfoList.addAll(deviceSlotInfos.get(memberId));
                }
            }
        } else {
            // A non-stack device must have an entry in deviceSlotInfos, because addAll(null)
            // throws NullPointerException.
            boardInfoList.addAll(deviceSlotInfos.get(deviceInfo.getId()));
        }
        if (CollectionUtil.isCollectionEmpty(boardInfoList)) {
            return;
        }
        // A board counts only if its slot string is non-empty and its name passes isSlotNameValid.
        for (BoardInfoDto boardInfo : boardInfoList) {
            if (StringUtil.isNotEmpty(boardInfo.getSlot())
                    && LswResourceModeValidUtil.isSlotNameValid(boardInfo.getName())) {
                // Drops the first four characters of the slot string, so a six-character slot adds
                // its last two characters; slotList is appended to, not cleared, and duplicates
                // are kept.
                slotList.add(boardInfo.getSlot().substring(4));
            }
        }
    }

    /**
     * Splice all the frame device information into devices one by one
     *
     * @param deviceInfoList all devices
     * @param specifiedSeriesType global config device series type
     * @throws BaseException BaseException
     */
    public static void spliceDeviceSlotInfo(List<DeviceInfo> deviceInfoList, Set<String> specifiedSeriesType)
            throws BaseException {
        // The first pass collects the matching ids, and the stack ids separately, so that boards
        // and stack members are each fetched in a single batch call.
        List<String> devId = new ArrayList<>();
        List<String> devStackId = new ArrayList<>();
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (specifiedSeriesType.contains(deviceInfo.getSeriesType())) {
                devId.add(deviceInfo.getId());
                if ("stack".equals(deviceInfo.getRole())) {
                    devStackId.add(deviceInfo.getId());
                }
            }
        }
        // If no device matches a specified series type, the method returns before any device's
        // slot list is set.
        if (CollectionUtil.isCollectionEmpty(devId)) {
            LOG.info("device is not contain frame type");
            return;
        }
         Map<String, List<BoardInfoDto>> deviceSlotInfos = BoardUtil.getSlotsByDeviceIds(devId);
         Map<String, List<String>> stackMemberIdMap = LswResourceModeSearchUtil.getStackMemberMap(devStackId);
         // The second pass gives every device a fresh slot list, so a device outside the specified
         // series types ends up with an empty list.
         for (DeviceInfo deviceInfo : deviceInfoList) {
            List<String> slotList = new ArrayList<>();
            if (specifiedSeriesType.contains(deviceInfo.getSeriesType())) {
                convertDevSlotInfo(deviceSlotInfos, deviceInfo, slotList, stackMemberIdMap);
            }
            deviceInfo.setSlot(slotList);
        }
    }
}
