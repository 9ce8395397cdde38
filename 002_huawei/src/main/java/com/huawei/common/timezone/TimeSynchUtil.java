/*
 * Pushes a time-synchronisation config to network devices after a time zone change, and skips
 * devices whose group template lists NTP servers when their type and software version rely on NTP.
 * The inputs of timeSynchConfig come from getConfigTemplates, then from getOffSet and
 * getDeviceIdToBool run on its result; reRouteToDeviceConfig runs the same chain for a single
 * device. timeSynchConfig sends one synchronous RPC per device, records each outcome through
 * updateStatus, and collects devices that timed out or hit a communication error. After one fixed
 * wait it re-reads templates for each such device, retries once, and maps the final result to a
 * config state. getSiteConfigModeBySiteIdList is a separate lookup of each site's config mode.
 */
package com.huawei.common.timezone;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.acm.configframework.common.ConfigFrameworkCommonUtil;
import com.huawei.campus.acm.configframework.handler.DistriCenterApUtil;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.device.config.dto.ErrorDto;
import com.huawei.campus.acm.device.config.dto.ResultDto;
import com.huawei.campus.acm.device.config.model.ConfigInput;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.config.service.ConfigDeployUtil;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.site.model.GetSitesByIdsInput;
import com.huawei.campus.cfgservice.spi.site.model.SiteDto;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.DeviceBean;
import com.huawei.campus.networkresource.client.model.DeviceIdsDto;
import com.huawei.campus.networkresource.client.model.DeviceResponseBean;
import com.huawei.campus.security.api.InnerServiceFactory;
import com.huawei.campus.security.exception.FrameworkException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.time.rev160709.TimeBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.timesynch.rev160420.TimesynchBusinessBuilder;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Time sync
 */
public final class TimeSynchUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeSynchUtil.class);

    /**
     * Maximum number of devices per template query in getConfigTemplates; for 1200 devices the
     * batches are 0-500, 500-1000 and 1000-1200.
     */
    private static final int BATCH_SIZE = 500;

    private static final int COUNT = 15;

    /**
     * Key passed to EPolicyIdentify.getPolicyIdentifyValue to get the policy identifier set on
     * every time-sync ConfigInput and used for the JSON conversion.
     */
    private static final String TIMESYNCH = "timesynch";

    // seconds to wait before reconfiguring devices that need a retry
    private static final int RECONFIG_INTERVAL = 180;

    /**
     * Status key recorded when the device is treated as offline; processErrorMessage sets it for
     * one error code, and the retry path sets it for communication errors.
     */
    private static final String DEV_OFFLINE = "com.huawei.campus.acm.config.state.device.offine";

    /**
     * Matched as a substring of RPC error codes and also returned as a result tag; on the first
     * attempt this tag triggers a retry.
     */
    private static final String COMMUNICATION_ERROR = "0x00c8004c";

    /**
     * These sentinel strings are produced by reRouteToDeviceConfig or processErrorMessage and
     * compared with equals, so the text must stay identical on both sides.
     */
    private static final String SUCCESS = "success";

    private static final String NTP_HAS_CONFIGED = "device has config ntp";

    private static final String NODE_IS_NULL = "device get node is null";

    /**
     * Default result of processErrorMessage, so a failure with no recognised error code counts as
     * a timeout and is retried.
     */
    private static final String TIME_OUT = "com.huawei.campus.acm.config.state.time.out";

    /**
     * Returned when the raw RPC result or an error code contains the same text; deviceDeleted then
     * decides whether the config state is dropped.
     */
    private static final String ERROR_DEVICE_REMOVE = "no devices found";

    /**
     * Must equal the text searched for in processErrorMessage, which returns this constant when
     * the raw result contains it.
     */
    private static final String ERROR_NOT_SUPPORT =
        "This configuration is not supported by the current model or version of the device";

    private TimeSynchUtil() {
    }

    /**
     * get time offset
     *
     * @param configTemplates time deploy info from biz template
     * @return Map <objectId, timezoneUtcOffset>
     */
    public static Map<String, String> getOffSet(List<ConfigTemplate> configTemplates) {
        // Keys are template object ids, and reRouteToDeviceConfig looks them up by device group
        // id; if an object id repeats, the last template's offset is kept.
        Map<String, String> offSets = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            LOGGER.info("List<ConfigTemplate> is empty.");
            return offSets;
        }

        String zoneOffSet = null;
        for (ConfigTemplate configTemplate : configTemplates) {
            // Templates without content are skipped, so their group gets no entry; any content
            // present is cast to TimeBusiness without a type check, and a null offset is stored as
            // a null value.
            if (null != configTemplate.getConfigContent()) {
                TimeBusiness timeZone = (TimeBusiness) configTemplate.getConfigContent();
                zoneOffSet = timeZone.getTimezoneUtcOffset();
                offSets.put(configTemplate.getObjectId(), zoneOffSet);
            }
        }
        return offSets;
    }

    /**
     * get device config ntp
     *
     * @param configTemplates time deploy info from biz template
     * @return Map <objectId, isNtpConfiged>
     */
    public static Map<String, Boolean> getDeviceIdToBool(List<ConfigTemplate> configTemplates) {
        // Every template gets an entry, false when it has no content or no NTP servers;
        // needToDeployConfig reads these entries by device group id.
        Map<String, Boolean> deviceIdToBool = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(configTemplates)) {
            LOGGER.info("List<ConfigTemplate> is empty.");
            return deviceIdToBool;
        }
        Boolean tempBoolean = null;
        for (ConfigTemplate configTemplate : configTemplates) {
            tempBoolean = isNtpConfig(configTemplate);
            deviceIdToBool.put(configTemplate.getObjectId(), tempBoolean);
        }
        return deviceIdToBool;
    }

    private static Boolean isNtpConfig(ConfigTemplate configTemplate) {
        if (null == configTemplate) {
            LOGGER.error("configTemplate is null!");
            return false;
        }

        DataObject dataObject = configTemplate.getConfigContent();
        // instanceof also filters out null content, so a template without time content counts as
        // having no NTP servers.
        if (dataObject instanceof TimeBusiness) {
            TimeBusiness ntpBusiness = (TimeBusiness) dataObject;
            if (!CollectionUtil.isCollectionEmpty(ntpBusiness.getNtpServerIps())) {
                return true;
            }
        }
        return false;
    }

    /**
     * timesync config after time zone change
     * @param devices   DeviceEntity obj list
     * @param deviceIdToBool Map <deviceGroupId, hasntpconfiged>
     * @param deviceIdToOffset deviceGroupId to offset for time config
     */
    public static void timeSynchConfig(List<DeviceEntity> devices, Map<String, Boolean> deviceIdToBool,
        Map<String, String> deviceIdToOffset) {
        // Null maps abort the whole run, while an empty map is accepted and means every device
        // with a group id is deployed.
        if (CollectionUtil.isCollectionEmpty(devices) || null == deviceIdToBool || null == deviceIdToOffset) {
            LOGGER.error("TimeSynchConfig inputs are wrong");
            return;
        }

        NormalizedNodeJsonService normalizedNodeJsonService =
            SpringBeanFactory.getBean(NormalizedNodeJsonService.class);
        if (null == normalizedNodeJsonService) {
            LOGGER.error("Fail to config, normalizedNodeJsonService is null");
            return;
        }

        // Message ids are generated for all devices up front, including ones skipped later; a
        // deployed device's first attempt and its retry share one id.
        List<String> deviceIdList = devices.stream().map(DeviceEntity::getId).collect(Collectors.toList());
        LOGGER.info("Begin to time-sync, device ids:{}.", deviceIdList);
        Map<String, String> messageIdMap = ConfigFrameworkCommonUtil.getInstance()
            .generateMassageIdForRPC(deviceIdList);
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue(TIMESYNCH);

        // Maps devices whose first attempt timed out or failed to communicate to the message id to
        // reuse; they are retried only after the loop, so the wait happens once for the whole
        // batch.
        Map<DeviceEntity, String> retryMap = new HashMap<>();
        for (DeviceEntity device : devices) {
            if (needToDeployConfig(device, deviceIdToBool)) {
                // The payload comes from TimeSyncConfigUtil.buildTimesync with the given offset
                // map, whereas the retry path builds it itself from freshly read templates.
                String jsonStr = normalizedNodeJsonService.convertTo(policyIdentify,
                    TimeSyncConfigUtil.buildTimesync(device, deviceIdToOffset));
                ConfigInput inputBuilder = new ConfigInput();
                inputBuilder.setDeviceId(device.getId());
                inputBuilder.setAdapterParams(null);
                inputBuilder.setPolicyIdentifier(policyIdentify);
                inputBuilder.setConfig(jsonStr);
                // When no id map is returned, no message id is set here, and a retry reuses
                // whatever id the input then holds.
                if (null != messageIdMap) {
                    // set messageId to device config task.
                    inputBuilder.setMessageId(messageIdMap.get(device.getId()));
                }

                boolean isNeedRetry = routeToDeviceConfig(inputBuilder, device);
                if (isNeedRetry) {
                    retryMap.put(device, inputBuilder.getMessageId());
                }
            }
        }
        // Blocks the calling thread for RECONFIG_INTERVAL seconds when any device needs a retry.
        retryConfig(normalizedNodeJsonService, retryMap);
    }
    
    private static void retryConfig(NormalizedNodeJsonService normalizedNodeJsonService, Map<DeviceEntity, String> retryMap) {
        if (retryMap.isEmpty()) {
            return;
        }
        try {
            // A single wait precedes all retries, so retrying many devices costs 180 seconds in
            // total, not 180 each; an interrupt restores the interrupt flag and skips every
            // pending retry.
            TimeUnit.SECONDS.sleep(RECONFIG_INTERVAL);
        } catch (InterruptedException e) {
            LOGGER.error("timeSynchConfig sleep get exception.");
            Thread.currentThread().interrupt();
            return;
        }
        for (Map.Entry<DeviceEntity, String> retryEntry : retryMap.entrySet()) {
            DeviceEntity deviceEntity = retryEntry.getKey();
            String messageId = retryEntry.getValue();
            // Each device is retried exactly once; a BaseException is logged and the loop goes on
            // with the next device.
            try {
                reRouteToDeviceConfigForTimeOut(normalizedNodeJsonService, deviceEntity, messageId);
            } catch(BaseException exception) {
                LOGGER.error("timeSynchConfig config get exception.");
            }
        }
    }

    private static boolean needToDeployConfig(DeviceEntity device, Map<String, Boolean> deviceIdToBool) {
        // A device without a group id cannot be matched to a template, so it is skipped without
        // any config state update.
        if (StringUtil.isStringEmpty(device.getDeviceGroupId())) {
            LOGGER.error("siteId is null");
            return false;
        }

        // No entry for the group means no time template was found, and the device is deployed; it
        // is skipped only when the template has NTP servers and isConcernNtpConfiged also returns
        // true, and then its state is marked successful instead.
        if (deviceIdToBool.get(device.getDeviceGroupId()) != null) {
            boolean hasNtpConfig = deviceIdToBool.get(device.getDeviceGroupId()) && isConcernNtpConfiged(device);
            if (hasNtpConfig) {
                LOGGER.debug("device has config ntp, skip the time sync");
                // A failure to refresh the state is only logged, and the device is still skipped.
                try {
                    TimeSyncConfigUtil.refreshSuccessConfigState(device);
                } catch (BaseException exception) {
                    LOGGER.error("refreshSuccessConfigState failed", exception);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the NTP config of the device makes the time sync unnecessary,
     * decided by device type and software version.
     *
     * @param device  the device.
     * @return boolean
     */
    private static boolean isConcernNtpConfiged(DeviceEntity device) {
        // An unknown software version, or a type other than LSW, AP, FW and AR, counts as relying
        // on NTP, so no time push is sent.
        String version = device.getSoftwareVersion();
        if (StringUtil.isStringEmpty(version)) {
            return true;
        }

        // Versions are compared as plain strings, ignoring case, and true means the device version
        // sorts below the threshold. For AP, V200R019C00 against V200R019C10 differs at 0 versus
        // 1, so it returns true and the push is skipped; V200R020C00 sorts above the threshold and
        // gets the push.
        if ("LSW".equalsIgnoreCase(device.getType())) {
            return "V200R019C00SPC500".compareToIgnoreCase(version) > 0;
        } else if ("AP".equalsIgnoreCase(device.getType())) {
            return "V200R019C10".compareToIgnoreCase(version) > 0;
        } else if ("FW".equalsIgnoreCase(device.getType())) {
            // this version always gets the time pushed
            if (version.startsWith("V500R500C20SPC300")) {
                return false;
            }
            // The prefix check above must run first, because V500R500C20SPC300 sorts below this
            // threshold (5 before 6) and would otherwise return true.
            return "V600R007C00SPC300".compareToIgnoreCase(version) > 0;
        } else if ("AR".equalsIgnoreCase(device.getType())) {
            return "V300R019C10".compareToIgnoreCase(version) > 0;
        } else {
            return true;
        }
    }

    /**
     * Re-reads the device group's time template so the retry uses current NTP and offset data,
     * then resends with the original message id. Returns SUCCESS when the RPC yields a result,
     * NTP_HAS_CONFIGED when the push is no longer needed, or otherwise the tag from
     * processErrorMessage.
     */
    private static String reRouteToDeviceConfig(NormalizedNodeJsonService normalizedNodeJsonService,
        DeviceEntity device, String messageId) {
        LOGGER.info("reRouteToDeviceConfig device");
        List<DeviceEntity> devices = new ArrayList<>();
        devices.add(device);
        List<ConfigTemplate> configTemplates = getConfigTemplates(devices);
        Map<String, Boolean> deviceIdToBool = getDeviceIdToBool(configTemplates);
        boolean hasNtpConfig = false;
        if (deviceIdToBool.get(device.getDeviceGroupId()) != null) {
            hasNtpConfig = deviceIdToBool.get(device.getDeviceGroupId()) && isConcernNtpConfiged(device);
        }
        if (hasNtpConfig) {
            LOGGER.info("reRouteToDeviceConfig device has config ntp");
            return NTP_HAS_CONFIGED;
        }

        // The payload carries the esn, device type, device id and the group's offset; a group with
        // no template or no offset gets a null offset.
        TimesynchBusinessBuilder sendTimesynchDocInput = new TimesynchBusinessBuilder();
        sendTimesynchDocInput.setEsn(device.getEsn());
        sendTimesynchDocInput.setDeviceCategory(device.getType());
        sendTimesynchDocInput.setDeviceId(device.getId());

        Map<String, String> deviceIdToOffset = getOffSet(configTemplates);
        sendTimesynchDocInput.setOffSet(deviceIdToOffset.get(device.getDeviceGroupId()));

        DataObject deployConfig = sendTimesynchDocInput.build();
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue(TIMESYNCH);

        // generate rpc message
        String jsonStr = normalizedNodeJsonService.convertTo(policyIdentify, deployConfig);
        ConfigInput input = new ConfigInput();
        input.setDeviceId(device.getId());
        input.setAdapterParams(null);
        input.setPolicyIdentifier(policyIdentify);
        input.setConfig(jsonStr);
        input.setMessageId(messageId);
        // Unlike the first attempt, the state is not set to deploying before this call.
        ResultDto resultDto = ConfigDeployUtil.syncRpc(input);
        // Success here only means the RPC returned a result; updateStatus still checks the output
        // for ok or an error message.
        if (resultDto.isSuccessful() && null != resultDto.getResult()) {
            LOGGER.info("[reRouteToDeviceConfig]get result have data success.deviceId is:{}"
                              , device.getId());
            String output = resultDto.getResult();
            updateStatus(device, output, messageId, "");
            return SUCCESS;
        } else {
            LOGGER.info("[reRouteToDeviceConfig]get result have data error.");
            String errorMsg = processErrorMessage(resultDto);
            return errorMsg;
        }
    }

    /**
     * Turns the retry outcome into a final config state with no further retry, so a second timeout
     * is stored as a failure carrying TIME_OUT.
     */
    private static void reRouteToDeviceConfigForTimeOut(NormalizedNodeJsonService normalizedNodeJsonService,
        DeviceEntity device, String messageId) throws BaseException {
        String reConfigErrorMsg = reRouteToDeviceConfig(normalizedNodeJsonService, device, messageId);
        LOGGER.info("reRouteToDeviceConfigForTimeOut, reConfigErrorMsg:{}.", reConfigErrorMsg);
        if (reConfigErrorMsg.equals(SUCCESS)) {
            return;
        }
        // When the device still exists, a not-supported result falls through to the last branch
        // and is stored as a failure with that message.
        if ((ERROR_NOT_SUPPORT.equals(reConfigErrorMsg)) && deviceDeleted(device.getId())) {
            LOGGER.error("This configuration is not supported by the current model"
                + " or version of the device. deviceId = {}", device.getId());
            return;
        } else if (ERROR_DEVICE_REMOVE.equals(reConfigErrorMsg) && deviceDeleted(device.getId())) {
            LOGGER.error("device is deleted, delete config result. deviceId = {}", device.getId());
            // Removes the config state for this one device id, paired with its group id, which
            // deleteByDeviceIdsAndSiteIds receives as the site id.
            Map<String, String> map = Collections.singletonMap(device.getId(), device.getDeviceGroupId());
            ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
            configStateService.deleteByDeviceIdsAndSiteIds(map);
            return;
        }
        if (reConfigErrorMsg.equals(NTP_HAS_CONFIGED)) {
            TimeSyncConfigUtil.refreshSuccessConfigState(device);
        } else if (reConfigErrorMsg.equals(NODE_IS_NULL) || reConfigErrorMsg.equals(COMMUNICATION_ERROR)) {
            updateStatus(device, null, messageId, DEV_OFFLINE);
        } else {
            updateStatus(device, null, messageId, reConfigErrorMsg);
        }
    }

    /**
     * Returns true only when the failure maps to TIME_OUT or COMMUNICATION_ERROR, which tells
     * timeSynchConfig to retry; every other outcome is final.
     */
    private static boolean routeToDeviceConfig(ConfigInput input, DeviceEntity device) {
        String messageId = input.getMessageId();
        LOGGER.info("routeToDeviceConfig, deviceID:{}, messageId:{}.", device.getId(), messageId);
        //delivering
        TimeSyncConfigUtil.updateToDeploying(input, device);
        ResultDto resultDto = ConfigDeployUtil.syncRpc(input);
        if (resultDto.isSuccessful() && null != resultDto.getResult()) {
            String output = resultDto.getResult();
            updateStatus(device, output, messageId, "");
            return false;
        }
        LOGGER.info("[routeToDeviceConfig]get result have data error.");
        String errorMsg = processErrorMessage(resultDto);
        // Not-supported is logged without calling deviceDeleted and without a state update, unlike
        // the retry path.
        if (ERROR_NOT_SUPPORT.equals(errorMsg)) {
            LOGGER.error("This configuration is not supported by the current model"
                + " or version of the device. deviceId = {}", device.getId());
            return false;
        } else if (ERROR_DEVICE_REMOVE.equals(errorMsg) && deviceDeleted(device.getId())) {
            LOGGER.error("device is deleted, delete config result. deviceId = {}", device.getId());
            Map<String, String> map = Collections.singletonMap(device.getId(), device.getDeviceGroupId());
            ConfigStateService configStateService = SpringBeanFactory.getBean(ConfigStateService.class);
            configStateService.deleteByDeviceIdsAndSiteIds(map);
            return false;
        } else if (errorMsg.equals(TIME_OUT) || errorMsg.equals(COMMUNICATION_ERROR)) {
            return true;
        } else {
            updateStatus(device, null, messageId, errorMsg);
            return false;
        }
    }
    
    /**
     * Returns true when the lookup returns nothing or any returned device has manage type
     * NUMBER_2. Returns false when the device service is unavailable, the lookup throws, or the
     * device exists with another manage type, and in those cases callers keep the config state.
     */
    private static boolean deviceDeleted(String deviceId) {
        LOGGER.error("device has bean deleted, now double check. deviceId = {}", deviceId);
        try {
            DeviceMgrNorthbound deviceMgrNorthbound =
                    InnerServiceFactory.getInstance().create(DeviceMgrNorthbound.class);
            if (null == deviceMgrNorthbound) {
                return false;
            }
            DeviceIdsDto deviceIdsDto = new DeviceIdsDto();
            deviceIdsDto.setDeviceIds(Arrays.asList(deviceId));
            DeviceResponseBean deviceResponseBean = deviceMgrNorthbound.getDeviceByIds(deviceIdsDto);
            if (deviceResponseBean == null || CollectionUtil.isCollectionEmpty(deviceResponseBean.getData())) {
                LOGGER.info("the device:{} is not exist", deviceId);
                return true;
            }
            for (DeviceBean deviceBean : deviceResponseBean.getData()) {
                if (deviceBean.getManageType() == DeviceBean.ManageTypeEnum.NUMBER_2) {
                    LOGGER.info("the device:{} is stackmember", deviceId);
                    return true;
                }
            }
        } catch (FrameworkException | ServiceException e) {
            LOGGER.error("refresh device error");
        }
        return false;
    }

    /**
     * Plain-text results are checked first, and the device-removed text wins over the
     * not-supported text when both appear.
     */
    private static String processErrorMessage(ResultDto rpcResult) {
        // it is no result in xml format, but a line of output indicating that the device does not exist.
        String result = rpcResult.getResult();
        if (StringUtil.isNotEmpty(result) && result.contains("no devices found")) {
            LOGGER.error("[routeToDeviceConfig] result = {}", result);
            return ERROR_DEVICE_REMOVE;
        } else if (StringUtil.isNotEmpty(result) && result.contains("This configuration is not supported by the"
            + " current model or version of the device")) {
            LOGGER.error("[routeToDeviceConfig] result = {}", result);
            return ERROR_NOT_SUPPORT;
        }

        // A null error list is treated as empty, which leaves the default TIME_OUT.
        List<ErrorDto> list = Optional.ofNullable(rpcResult.getErrorList()).orElse(Collections.emptyList());
        String errorMsg = TIME_OUT;
        // Each recognised code overwrites errorMsg, so the last recognised error in the list
        // decides, while unrecognised and null codes keep the previous value; a communication
        // error followed by an unknown code yields COMMUNICATION_ERROR.
        for (ErrorDto error : list) {
            LOGGER.info("[routeToDeviceConfig] code:{},msg:{}.", error.getErrorCode(),
                            error.getMessage());
            if (null != error.getErrorCode()) {
                if (error.getErrorCode().contains("0061000000")) {
                    errorMsg = DEV_OFFLINE;
                } else if (error.getErrorCode().contains(COMMUNICATION_ERROR)) {
                    errorMsg = COMMUNICATION_ERROR;
                } else if (error.getErrorCode().contains("0302010009")) {
                    // This tag contains 0302010009, so when it reaches updateStatus it sets the
                    // not-supported result.
                    errorMsg = "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010009";
                } else if (error.getErrorCode().contains("0x00c80018")) {
                    errorMsg = "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010004";
                } else if (error.getErrorCode().contains("0x00c80025")) {
                    errorMsg = TIME_OUT;
                } else if (error.getErrorCode().contains("0x00c80012")) {
                    errorMsg = "core.process.com.huawei.campus.deviceconfig.rpc.error.0302010003";
                } else if (error.getErrorCode().contains("no devices found")) {
                    errorMsg = ERROR_DEVICE_REMOVE;
                } else {
                    continue;
                }
            }
        }
        return errorMsg;
    }

    /**
     * Works out the numeric result passed to TimeSyncConfigUtil.updateConfigState: failure by
     * default, success when the output contains ok, and not-supported when the error text contains
     * 0302010009.
     */
    private static void updateStatus(DeviceEntity device, String output, String messageId, String errorMsg) {
        // for distribute ap, rpc config is not supported and should be skipped.
        if (DistriCenterApUtil.isDistriAp(device)) {
            LOGGER.info("updateStatus, {} is DISTRI_AP 2", device.getApType());
            return;
        }

        LOGGER.info("updateStatus ,errorMsg:{},messageId is:{}",errorMsg, messageId);
        String errorResult = errorMsg;
        // FAIL
        int result = 3;
        // A null or empty output keeps the failure result and the caller's errorMsg.
        if (!StringUtil.isStringEmpty(output)) {
            // These are substring checks, and ok is tested before error, so an output containing
            // both counts as success.
            if (output.contains("ok")) {
                // SUCCESS
                result = 0;
            } else if (output.contains("error")) {
                // The tag <error-message> is 15 characters long, so begin + 15 is the first
                // character of the message; an output holding <error-message>bad</error-message>
                // yields bad. If both tags are missing, both indexes are -1 and errorMsg is kept.
                int begin = output.indexOf("<error-message>");
                int end = output.indexOf("</error-message>");
                if (begin < end) {
                    errorResult = output.substring(begin + 15, end);
                }
            }

        }

        // Runs after output parsing, so error text containing this code turns failure into
        // not-supported, whether the text came from the device or from processErrorMessage.
        if (!StringUtil.isStringEmpty(errorResult) && errorResult.contains("0302010009")) {
            // NO_SUPPORTED
            result = 1;
        }

        TimeSyncConfigUtil.updateConfigState(messageId, errorResult, device, result);
    }

    /**
     * get config templates for the device groups of the devices
     *
     * @param devices
     *            devices whose device groups to get configTemplate for
     * @return List<ConfigTemplate>
     */
    public static List<ConfigTemplate> getConfigTemplates(List<DeviceEntity> devices) {
        // Group ids are deduplicated only within a batch, so a group whose devices span two
        // batches is queried twice; a batch that returns no templates is logged and skipped, so
        // the result may cover only some groups.
        List<ConfigTemplate> configTemplates = new ArrayList<>();
        if (CollectionUtil.isCollectionEmpty(devices)) {
            LOGGER.error("deviceGrpIdList is empty.");
            return configTemplates;
        }

        int deviceGrpIdListSize = devices.size();
        List<DeviceEntity> tempDeviceList = null;
        // The index advances by BATCH_SIZE or jumps to the end; exactly 500 devices form one
        // batch, because 0 + 500 is not below 500.
        for (int grpIdIndex = 0; grpIdIndex < deviceGrpIdListSize;) {
            if (grpIdIndex + BATCH_SIZE < deviceGrpIdListSize) {
                tempDeviceList = new ArrayList<>(devices.subList(grpIdIndex, grpIdIndex + BATCH_SIZE));
                grpIdIndex += BATCH_SIZE;
            } else {
                tempDeviceList = new ArrayList<>(devices.subList(grpIdIndex, deviceGrpIdListSize));
                grpIdIndex = deviceGrpIdListSize;
            }

            BusinessConfigTemplateService businessConfigTemplateService =
                SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
            Set<String> deviceGroupIdSet = new HashSet<>();
            for (DeviceEntity device : tempDeviceList) {
                deviceGroupIdSet.add(device.getDeviceGroupId());
            }
            List<String> list = new ArrayList<>(deviceGroupIdSet);
            LOGGER.debug("deviceGroupIdlist : {}", list);
            List<ConfigTemplate> configTemps =
                businessConfigTemplateService.getTemplates(list, EPolicyIdentify.TIME.getValue());
            if (CollectionUtil.isCollectionEmpty(configTemps)) {
                LOGGER.error("Fail to getConfigTemplate, get empty!");
                continue;
            }
            configTemplates.addAll(configTemps);
        }
        return configTemplates;
    }

    /**
     * 根据 站点id列表获取站点的配置模式
     *
     * @param siteIdList 站点id列表
     * @return key:site id; value: config mode
     */
    public static Map<String, Integer> getSiteConfigModeBySiteIdList(List<String> siteIdList) {
        // Collectors.toMap needs unique site ids and non-null config modes or it throws, and only
        // BaseException is caught here; an empty lookup or a BaseException yields a new empty map.
        try {
            GetSitesByIdsInput input = new GetSitesByIdsInput();
            input.setSiteIds(siteIdList);
            List<SiteDto> siteDtoList = ISiteMgrApi.getInstance().getSites(input);
            if (!CollectionUtil.isCollectionEmpty(siteDtoList)) {
                return siteDtoList.stream().collect(Collectors.toMap(SiteDto::getId, SiteDto::getConfigMode));
            }
        } catch (BaseException e) {
            LOGGER.error("getTenantIdBySiteId has BaseException!", e);
        }
        return new HashMap<>();
    }
}
