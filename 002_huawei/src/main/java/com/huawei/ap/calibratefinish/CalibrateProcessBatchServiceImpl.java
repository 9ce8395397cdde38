/*
 * Handles batches of AP calibration-finish notifications for a singleton that holds a bounded
 * queue of up to 30000 messages and exposes its queue, timing and executor through BatchDbService.
 * batch converts messages to NotificationBean objects and groups the parsed calibration records by
 * logic link session id. It looks up devices by logic link id and by ESN, leaving out ESNs listed
 * by RadioPropertiesUtils. For each session it updates WaitApRadioNotificationQueue based on
 * progress and saves a device-group calibratefinish template under a distributed lock. Last, it
 * rewrites the 2.4G radio entry of each device's radio template from the calibrated values.
 */
package com.huawei.ap.calibratefinish;

import com.huawei.ap.radio.RadioConvertUtil;
import com.huawei.ap.radio.model.RadioConfig;
import com.huawei.bsp.commonlib.threadmgr.concurrent.api.ManagedExecutors;
import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.properties.RadioPropertiesUtils;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.dbservice.batchstore.service.BatchDbService;
import com.huawei.campus.netconf.service.dmq.NcfNotificationDmq;
import com.huawei.cloudsop.distributed.lock.api.IDistributedLock;
import com.huawei.cloudsop.distributed.lock.api.factory.DistributedLockFactory;
import com.huawei.cloudsop.distributed.lock.api.util.LockingException;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.collections.CollectionUtils;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.CalibradeFinishBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.calibradefinish.rev151008.calibrade.finish.bussiness.RadioInfo;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.RadiosBussinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.Radio;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.radio.rev151008.radios.bussiness.RadioBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 类名: CalibrateProcessBatchServiceImpl<br>
 * 类说明: 批量处理AP校准完成通知<br>
 *
 */
public final class CalibrateProcessBatchServiceImpl
    implements BatchDbService<NcfNotificationDmq.NcfNotificationMsg> {
    private static final Logger LOGGER = LoggerFactory.getLogger(CalibrateProcessBatchServiceImpl.class);
    /**
     * Progress text that marks calibration as complete; saveMessage2Db compares it with the string
     * form of the first record's progress, so an Integer 100 matches and null does not.
     */
    private static final String PROGRESS = "100";
    /**
     * Radio id of the 2.4G entry inside a calibration record; only the first RadioInfo with this
     * id is copied into the radio template.
     */
    private static final String TWO_DOT_FOUR_G_RADIO_ID = "0";
    /**
     * Frequency value that makes the 2.4G entry take the device model's 5G antenna gain instead of
     * its 2.4G gain.
     */
    private static final String REDUNDANT_TWO_G_TO_FIVE_G = "5G";

    /**
     * Prefix of distributed lock names; getLock appends a hyphen and the device group id, with
     * each slash replaced by '#'.
     */
    private static final String LOCK_FIRSTNAME = "AC-CAMPUS-CalibrateFinish";

    // 锁超时时间
    private static final int LOCK_TIMEOUT = 10000;
    /**
     * Capacity of the blocking queue and also the value getMaxQueueSize reports; both read this
     * one constant, so the two cannot differ.
     */
    private static final int DEFAULT_MAX_QUESIZE = 30000;
    /**
     * These timing and batch size values are returned unchanged by getPeriod, getInitialDelay and
     * getBatchSize.
     */
    private static final int DEFAULT_PERIOD = 60000;
    private static final int DEFAULT_INITIAL_DELAY = 10000;
    private static final int DEFAULT_BATCH_SIZE = 500;
    // 线程池数量
    private static final int THREAD_POOL_SIZE = 2;

    // 默认线程池
    private static final ExecutorService DEFAULTEXECUTOR = Executors.newFixedThreadPool(THREAD_POOL_SIZE);;

    /**
     * Created eagerly at class load, so getInstance always returns this one object, and the queue
     * below is shared by every caller.
     */
    private static CalibrateProcessBatchServiceImpl instance = new CalibrateProcessBatchServiceImpl();

    /**
     * Bounded queue; once 30000 messages are held, ArrayBlockingQueue rejects, fails or blocks
     * further inserts depending on which insert method the caller uses.
     */
    private final BlockingQueue<NcfNotificationDmq.NcfNotificationMsg> blockingQueue =
            new ArrayBlockingQueue<>(DEFAULT_MAX_QUESIZE);

    /**
     * Private so that the only instance is the one held in the static field above.
     */
    private CalibrateProcessBatchServiceImpl() {
    }

    /**
     * 获取单例
     *
     * @return CalibrateProcessBatchServiceImpl
     */
    public static synchronized BatchDbService<NcfNotificationDmq.NcfNotificationMsg> getInstance() {
        return instance;
    }

    @Override
    public boolean isDiscardable() {
        // Always reports true through BatchDbService; the class keeps no setting that changes it.
        return true;
    }

    @Override
    public BlockingQueue<NcfNotificationDmq.NcfNotificationMsg> getBlockingQueue() {
        return blockingQueue;
    }

    @Override
    public int getInitialDelay() {
        return DEFAULT_INITIAL_DELAY;
    }

    @Override
    public int getPeriod() {
        return DEFAULT_PERIOD;
    }

    @Override
    public int getMaxQueueSize() {
        return DEFAULT_MAX_QUESIZE;
    }

    @Override
    public int getBatchSize() {
        return DEFAULT_BATCH_SIZE;
    }

    @Override
    public ExecutorService getThreadExecutor() {
        // Prefers the managed pool named calibrate-ap-batch in the ac_campus group; when none is
        // configured it falls back to the shared two-thread pool created at class load.
        ExecutorService executor = ManagedExecutors.getInstance().getThreadPool("ac_campus",
                "calibrate-ap-batch");
        if (null == executor) {
            LOGGER.error("ac_campus device-upgrade-online-batch thread pool not preconfiguration.");
            return DEFAULTEXECUTOR;
        }
        return executor;
    }

    @Override
    public void batch(List<NcfNotificationDmq.NcfNotificationMsg> batchInfoList) {
        // Null or empty input returns before any property read or device lookup.
        if (CollectionUtils.isEmpty(batchInfoList)) {
            LOGGER.debug("batch input is empty.");
            return;
        }

        LOGGER.info("[CalibrateProcessBatchServiceImpl]batch deal with Calibrate start, size = {}", batchInfoList.size());
        // ESNs returned here are excluded both when parsing calibration records and when mapping
        // logic links to devices.
        Set<String> noNeedCalibrateDevice = RadioPropertiesUtils.getEsn();
        List<NotificationBean> notifyList = CalibrateProcessUtil.converMsgToNotify(batchInfoList);
        // Built from the full notification list; sessions whose device cannot be resolved are
        // filtered out later by the null check in saveMessage2Db.
        Map<String, List<CalibradeFinishBussiness>> calibrateEntityMap =
                getMergedCalibrateMap(notifyList, noNeedCalibrateDevice);
        // When nothing was parsed, the batch makes no device lookups and writes no templates.
        if (calibrateEntityMap.isEmpty()) {
            LOGGER.debug("[CalibrateProcessBatchServiceImpl]batch deal with Calibrate size is empty.");
            return;
        }
        // Besides returning the link-to-device map, this call removes from notifyList every
        // notification whose session has no device; notifyList is not read again afterwards.
        Map<String, DeviceEntity> logicLinkDeviceMap = getSessionDeviceEntityMap(notifyList, noNeedCalibrateDevice);

        // Collects distinct ESNs across all sessions so that devices are fetched in one
        // getDeviceByEsns call; for example, records with ESNs X, Y, X give the list [X, Y].
        List<String> deviceEsnList = new ArrayList<>();
        for (Map.Entry<String, List<CalibradeFinishBussiness>> entry : calibrateEntityMap.entrySet()) {
            for (CalibradeFinishBussiness temp : entry.getValue()) {
                if (!deviceEsnList.contains(temp.getEsn())) {
                    deviceEsnList.add(temp.getEsn());
                }
            }
        }
        Map<String, DeviceEntity> esnDeviceMap = getDeviceInfoByEsnList(deviceEsnList);

        // Wait-queue changes and device-group template saves happen here, before the radio
        // templates are rewritten, so a failure in the next step leaves them in place.
        List<CalibradeFinishBussiness> calibradeAll =
                saveMessage2Db(calibrateEntityMap, logicLinkDeviceMap, esnDeviceMap);
        try {
            updataConfigTemplates(calibradeAll, esnDeviceMap);
        } catch (BusinessException e) {
            LOGGER.error("[CalibrateProcessBatchServiceImpl]batch updataConfigTemplates error", e);
            return;
        }
        LOGGER.debug("[CalibrateProcessBatchServiceImpl]batch deal with Calibrate end, calibrade size = {}.",
                calibradeAll.size());
    }

    private List<CalibradeFinishBussiness> saveMessage2Db(
            Map<String, List<CalibradeFinishBussiness>> calibrateEntityMap,
            Map<String, DeviceEntity> logicLinkDeviceMap, Map<String, DeviceEntity> esnDeviceMap) {
        List<CalibradeFinishBussiness> calibradeAll = new ArrayList<>();
        for (Map.Entry<String, List<CalibradeFinishBussiness>> entry : calibrateEntityMap.entrySet()) {
            List<CalibradeFinishBussiness> caliList = entry.getValue();
            if (CollectionUtils.isEmpty(caliList)) {
                LOGGER.info("[CalibrateProcessBatchServiceImpl]CalibradeFinishBussiness list is empty.");
                continue;
            }

            // Only the first record of a session decides the progress; for example, progress 100
            // gives "100" and removes the device's wait task, while 60 or null adds one.
            Integer process = caliList.get(0).getProgress();
            String provessStr = process == null ? null : process.toString();
            String logicLink = entry.getKey();
            // A session whose logic link has no device, including a device excluded by ESN, is
            // skipped with no queue change and no template save.
            if (logicLinkDeviceMap.get(logicLink) == null) {
                LOGGER.info("[CalibrateProcessBatchServiceImpl] Can not get logicLink.");
                continue;
            }
            String deviceId = logicLinkDeviceMap.get(logicLink).getId();
            String deviceGroupId = logicLinkDeviceMap.get(logicLink).getDeviceGroupId();
            if (PROGRESS.equals(provessStr)) {
                WaitApRadioNotificationQueue.getInstance().removeTask(deviceId);
            } else {
                // 进度未到100%，加入等待射频通知的任务
                addWaitApRadioNotificationTask(deviceId, deviceGroupId);
            }
            // Saves the session's first record as the device-group template, then adds the whole
            // list to the result that is used for the radio template updates.
            saveConfigTemplate(caliList, esnDeviceMap);
            calibradeAll.addAll(caliList);
        }
        return calibradeAll;
    }

    /**
     * Parses each notification into calibration records and groups them by logic session id. The
     * first non-empty list for a session is stored as given, and later lists are merged into that
     * stored list by ESN.
     */
    private Map<String, List<CalibradeFinishBussiness>> getMergedCalibrateMap(List<NotificationBean> notifyList,
            Set<String> noNeedCalibrateDevice) {
        LOGGER.debug("Start to convert notifyList {} to CalibradeFinishBussiness.", notifyList);
        Map<String, List<CalibradeFinishBussiness>> calibrateEntityMap = new HashMap<>();
        for (NotificationBean bean : notifyList) {
            List<CalibradeFinishBussiness> newCalibrateInfoList =
                    CalibrateProcessUtil.parseCalibrateInfo(bean, noNeedCalibrateDevice);
            // A notification that yields no records adds no map entry, so a session appears only
            // if at least one record was parsed for it.
            if (!CollectionUtils.isEmpty(newCalibrateInfoList)) {
                String logicLinkSessionId = bean.getLogicSessionId();
                List<CalibradeFinishBussiness> oldCalibrateInfoList = calibrateEntityMap.get(logicLinkSessionId);
                if (null == oldCalibrateInfoList) {
                    calibrateEntityMap.put(logicLinkSessionId, newCalibrateInfoList);
                    continue;
                }

                mergeCalibrateInfo(oldCalibrateInfoList, newCalibrateInfoList);
            }
        }
        return calibrateEntityMap;
    }

    /**
     * Builds a de-duplicated list of logic session ids, resolves them to devices in one query, and
     * then drops from notifyList the notifications whose session did not resolve.
     */
    private Map<String, DeviceEntity> getSessionDeviceEntityMap(List<NotificationBean> notifyList,
            Set<String> noNeedCalibrateDevice) {
        LOGGER.debug("Start to get sessionDeviceEntity.");
        List<String> logicLinkList = new ArrayList<>();
        for (NotificationBean bean : notifyList) {
            if (!logicLinkList.contains(bean.getLogicSessionId())) {
                logicLinkList.add(bean.getLogicSessionId());
            }
        }
        Map<String, DeviceEntity> logicLinkDeviceMap = getDeviceInfoByLinkIdList(logicLinkList, noNeedCalibrateDevice);
        // removeIf changes the caller's list, so notifyList must be modifiable.
        notifyList.removeIf(temp -> null == logicLinkDeviceMap.get(temp.getLogicSessionId()));
        return logicLinkDeviceMap;
    }

    /**
     * Adds a wait task to WaitApRadioNotificationQueue for the given device id and group id; it is
     * used when calibration progress has not reached 100.
     */
    private static void addWaitApRadioNotificationTask(String deviceId, String deviceGroupId) {
        WaitApRadioNotificationQueue waitQueue = WaitApRadioNotificationQueue.getInstance();
        LOGGER.info("addWaitApRadioNotificationTask by deviceId : {},{}.", deviceId, deviceGroupId);
        waitQueue.addTask(deviceId, deviceGroupId);
    }

    /**
     * Merges by ESN: a new record replaces the old record with the same ESN at its position, and
     * otherwise it is appended. For example, old [A:X, B:Y] and new [C:Y, D:Z] become [A:X, C:Y,
     * D:Z].
     */
    private void mergeCalibrateInfo(List<CalibradeFinishBussiness> oldCalibrateInfoList,
            List<CalibradeFinishBussiness> newCalibrateInfoList) {
        for (CalibradeFinishBussiness tempInfo : newCalibrateInfoList) {
            int resultIndex = existInOldList(tempInfo, oldCalibrateInfoList);
            if (resultIndex < 0) {
                // 不存在，直接添加
                oldCalibrateInfoList.add(tempInfo);
            } else {
                // 已经存在，覆盖旧的消息
                oldCalibrateInfoList.set(resultIndex, tempInfo);
            }
        }
        LOGGER.debug("Merge Calibrate finished. CalibrateInfoList is {}.", oldCalibrateInfoList);
    }

    /**
     * Linear scan that returns the index of the first old record with an equal ESN, or -1; a new
     * record with a null ESN never matches and is therefore always appended.
     */
    private int existInOldList(CalibradeFinishBussiness tempInfo, List<CalibradeFinishBussiness> oldCalibrateInfoList) {
        int size = oldCalibrateInfoList.size();
        for (int i = 0; i < size; i++) {
            if (null != tempInfo.getEsn() && tempInfo.getEsn().equals(oldCalibrateInfoList.get(i).getEsn())) {
                // 已经存在了
                return i;
            }
        }
        return -1;
    }

    /**
     * Stores one calibratefinish template per device group. The device is looked up by the first
     * record's ESN, and the first record becomes the content. If templates already exist for the
     * group, type, tenant and policy, the first one's id is reused for an update; otherwise a new
     * template is saved.
     */
    private static void saveConfigTemplate(List<CalibradeFinishBussiness> calibradeFinishBussinesses,
            Map<String, DeviceEntity> deviceInfoMap) {
        LOGGER.debug("start save configTemplates.{}", calibradeFinishBussinesses);
        DeviceEntity deviceInfo = deviceInfoMap.get(calibradeFinishBussinesses.get(0).getEsn());
        // When no device matches that ESN, no template is written for this session.
        if (null == deviceInfo) {
            LOGGER.error("[Save Config Template]deviceInfoMap is null.");
            return;
        }
        String deviceGroupId = deviceInfo.getDeviceGroupId();
        String tenantId = deviceInfo.getTenantId();

        ConfigTemplate configTemplate = new ConfigTemplate();
        configTemplate.setObjectId(deviceGroupId);
        String objectType = EConfigObjectType.DEVICE_GROUP.getValue();
        configTemplate.setObjectType(objectType);
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("calibratefinish");
        configTemplate.setPolicyIdentify(policyIdentify);
        configTemplate.setTenantId(tenantId);
        configTemplate.setConfigContent(calibradeFinishBussinesses.get(0));

        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);

        List<String> policyIdentifies = new ArrayList<>();
        policyIdentifies.add(policyIdentify);
        IDistributedLock deviceGroupIdLock = null;
        // The lock is taken only when a group id exists, and the query plus the save-or-update run
        // while it is held, so other holders of the same named lock cannot interleave between
        // them; the finally block releases any lock object that was obtained.
        try {
            if (null != deviceGroupId) {
                deviceGroupIdLock = getLock(deviceGroupId);
                deviceGroupIdLock.lock(LOCK_TIMEOUT);
            }
            List<ConfigTemplate> configTemplates =
                    service.getTemplates(deviceGroupId, objectType, tenantId, policyIdentifies);
            // An empty query result means this group has no calibratefinish template yet, so a new
            // one is inserted instead of updated.
            if (CollectionUtil.isCollectionEmpty(configTemplates)) {
                LOGGER.info("save configTemplate.");
                service.saveConfigTemplate(configTemplate);
            } else {
                LOGGER.info("update configTemplate.");
                configTemplate.setId(configTemplates.get(0).getId());
                service.updateTemplateConfig(configTemplate);
            }
        } catch (LockingException e) {
            LOGGER.error("lock deviceGroupId failed.");
        } catch (ValidatorException e) {
            LOGGER.error("deviceGroupId lock is null.");
        } finally {
            unlock(deviceGroupIdLock);
        }
    }

    /**
     * For each record whose ESN maps to a device, reads that device's radio template and rebuilds
     * every radio, changing only interface 0/0/0. All collected templates are then written in one
     * call at the end.
     */
    private static void updataConfigTemplates(List<CalibradeFinishBussiness> calibradeFinishBussinesses,
            Map<String, DeviceEntity> deviceInfoMap) throws BusinessException {
        LOGGER.debug("Start to update config templetes.");
        EConfigObjectType objectType = EConfigObjectType.DEVICE;
        String policyIdentify = EPolicyIdentify.getPolicyIdentifyValue("radio");

        List<ConfigTemplate> newConfigTemplates = new ArrayList<>();
        try {
            for (CalibradeFinishBussiness calibrate : calibradeFinishBussinesses) {
                DeviceEntity deviceInfo = deviceInfoMap.get(calibrate.getEsn());
                if (Objects.isNull(deviceInfo)) {
                    continue;
                }
                String deviceId = deviceInfo.getId();
                String tenantId = deviceInfo.getTenantId();
                String deviceModel = deviceInfo.getModel();
                ConfigTemplate configTemplate = AbstractConfigHandler.getConfig(deviceId, objectType, policyIdentify,
                        tenantId);
                // Templates with no radio content are skipped rather than written back empty.
                RadiosBussiness radiosBussiness = (RadiosBussiness) configTemplate.getConfigContent();
                if (radiosBussiness == null) {
                    continue;
                }

                RadiosBussinessBuilder radiosBussinessBuilder = new RadiosBussinessBuilder(radiosBussiness);
                List<Radio> radios = new ArrayList<>();
                for (Radio radio : radiosBussinessBuilder.getRadio()) {
                    RadioBuilder radioBuilder = new RadioBuilder(radio);
                    // 当前只更新了2.4g的空口参数
                    updateConfigTemplate(radio, deviceModel, radioBuilder, calibrate);
                    Radio buildRadio = radioBuilder.build();
                    LOGGER.debug("radioBuilder: {}", buildRadio);
                    radios.add(buildRadio);
                }
                radiosBussinessBuilder.setRadio(radios);
                configTemplate.setConfigContent(radiosBussinessBuilder.build());
                LOGGER.info("Calibrate finish , update radio data:{}", configTemplate.getConfigContent());
                newConfigTemplates.add(configTemplate);
            }
        } catch (BaseException e) {
            LOGGER.error("error: ", e);
        }

        BusinessConfigTemplateService service = SpringBeanFactory.getBean(BusinessConfigTemplateService.class);
        service.updataConfigTemplates(newConfigTemplates);
    }

    /**
     * Only the radio whose interface name is 0/0/0 is changed; every other radio is rebuilt
     * unchanged.
     */
    private static void updateConfigTemplate(Radio radio, String deviceModel, RadioBuilder radioBuilder,
            CalibradeFinishBussiness calibrate) {
        if (StringUtil.equal(radio.getInterfaceName(), "0/0/0")) {
            updateFor2Dot4GConfigTemplate(radioBuilder, calibrate, deviceModel);
        }
    }

    /**
     * Copies redundancy, frequency and work mode from the first RadioInfo whose radio id is "0",
     * then sets antenna gain from the model's default radio config; later matching entries are
     * ignored because of the break.
     */
    private static void updateFor2Dot4GConfigTemplate(RadioBuilder radioBuilder,
            CalibradeFinishBussiness calibrate, String deviceModel) {
        LOGGER.debug("Start to update 2.4G config templete.");
        for (RadioInfo radioInfo : calibrate.getRadioInfo()) {
            if (!TWO_DOT_FOUR_G_RADIO_ID.equals(radioInfo.getRadioId())) {
                continue;
            }
            // A null redundancy flag is written as false.
            radioBuilder.setRedundancy(null == radioInfo.isRedundancy() ? false : radioInfo.isRedundancy());
            radioBuilder.setFrequency(radioInfo.getFrequency());
            radioBuilder.setWorkMode(radioInfo.getWorkMode());

            // 获得默认预设的支持射频的设备的json对象
            Map<String, RadioConfig> defaultSupportDeviceRadioConfigMap =
                    RadioConvertUtil.getDefaultSupportDeviceRadioConfigMap();
            RadioConfig defaultSupportDeviceTypeConfigs = null;
            if (!CollectionUtil.isMapEmpty(defaultSupportDeviceRadioConfigMap) && defaultSupportDeviceRadioConfigMap
                    .containsKey(deviceModel)) {
                defaultSupportDeviceTypeConfigs = defaultSupportDeviceRadioConfigMap.get(deviceModel);
            }
            // When the model has no default config, the antenna gain is left as it was, though the
            // other three fields have already been updated.
            if (null == defaultSupportDeviceTypeConfigs) {
                LOGGER.error("[ap-radio]device type not exist in defaultSupportDeviceRadioConfigMap.{}",
                        deviceModel);
            } else {
                // For example, frequency "5G" selects the model's 5G antenna gain, and any other
                // value, including null, selects the 2.4G gain.
                radioBuilder.setAntennaGain(
                        REDUNDANT_TWO_G_TO_FIVE_G.equals(radioInfo.getFrequency())
                                ? defaultSupportDeviceTypeConfigs.getAntenna5Gain()
                                : defaultSupportDeviceTypeConfigs.getAntenna2Dot4Gain());
            }
            break;
        }
    }

    /**
     * Builds the lock name from the group id; for example, group id a/b gives the lock name
     * AC-CAMPUS-CalibrateFinish-a#b. A null lock from the factory is turned into a
     * ValidatorException.
     */
    private static IDistributedLock getLock(String deviceGroupId) throws LockingException, ValidatorException {
        LOGGER.debug("Start to get lock. The deviceGroupId is {}.", deviceGroupId);
        IDistributedLock lock = null;
        StringBuilder lockNameBuilder = new StringBuilder();
        lockNameBuilder.append(deviceGroupId);
        String lockName = lockNameBuilder.toString();
        lockName = lockName.replaceAll("/", "#");
        lock = DistributedLockFactory.getInstance().getWriteLock(LOCK_FIRSTNAME + "-" + lockName);
        if (null == lock) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"lock"});
        }
        return lock;
    }

    /**
     * Accepts null, so callers can invoke it from a finally block even when no lock was taken.
     */
    private static void unlock(IDistributedLock lock) {
        if (null != lock) {
            lock.unlock();
            LOGGER.info("Distributed lock has been released!");
        }
    }

    /**
     * Maps ESN to device with one getDeviceByEsns call. An empty input, an empty result or a
     * BusinessException gives an empty map, and devices that share an ESN keep the last one
     * returned.
     */
    private static Map<String, DeviceEntity> getDeviceInfoByEsnList(List<String> esnList) {
        Map<String, DeviceEntity> devicesMap = new HashMap<>();
        if (CollectionUtil.isCollectionEmpty(esnList)) {
            return devicesMap;
        }
        try {
            List<DeviceEntity> deviceList = IDeviceApi.getInstance().getDeviceByEsns(esnList);
            if (CollectionUtil.isCollectionEmpty(deviceList)) {
                return devicesMap;
            }

            for (DeviceEntity device : deviceList) {
                devicesMap.put(device.getEsn(), device);
            }
            return devicesMap;
        } catch (BusinessException e) {
            LOGGER.error("error:", e);
            return devicesMap;
        }
    }

    /**
     * Maps logic link id to device, skipping devices whose ESN is in the exclusion set. A null or
     * unsuccessful result, empty data or a BusinessException returns an empty map, which makes
     * saveMessage2Db skip every session.
     */
    private static Map<String, DeviceEntity> getDeviceInfoByLinkIdList(List<String> linkIdList,
            Set<String> noNeedCalibrateDevice) {
        Map<String, DeviceEntity> result = new HashMap<>();
        try {
            ServiceCommResult<List<DeviceEntity>> res =
                    IDeviceApi.getInstance().getDeviceByLogicLinkIds(linkIdList);
            if (null == res || !res.isSuccessful() || CollectionUtil.isCollectionEmpty(res.getData())) {
                LOGGER.error("[ap-radio calibrate]ap radio device is null.");
                return result;
            }

            List<DeviceEntity> deviceList = res.getData();
            for (DeviceEntity device : deviceList) {
                if (noNeedCalibrateDevice.contains(device.getEsn())) {
                    continue;
                }
                result.put(device.getLogicLinkId(), device);
            }
            return result;
        } catch (BusinessException e) {
            LOGGER.error("[ap-radio calibrate]error exception: ", e);
            return result;
        }
    }
}
