/*
 * Builds per-device views of MultiGE interface-group speeds and converts speeds between megabit
 * strings and GE labels. Every lookup reads one process-wide map from device model to MgeSupport
 * (base speed, group count, supported speeds), which is loaded from a DAO bean on first use and
 * then reused. generateCompleteView reads the device's stack info and fetches slot speed state
 * unless the device is unregistered. It then builds one SpeedGroupDevice per stack member, or one
 * for a standalone device. Each device's groups start as "--" and are overwritten with any
 * matching state, converted by m2Ge.
 */
package com.huawei.lsw.ifgroupspeed.util;

import com.huawei.campus.acm.configresource.service.api.IIfGroupSpeedModelDao;
import com.huawei.campus.acm.configresource.service.entity.basecfg.IfGroupSpeedModeEntity;
import com.huawei.campus.cfgservice.spi.common.ServiceCommResult;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DeviceStackBean;
import com.huawei.campus.cfgservice.spi.device.model.StackMemBean;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.ifgroupspeed.model.IfGroupSpeedConfig;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroup;
import com.huawei.lsw.ifgroupspeed.model.SpeedGroupDevice;
import com.huawei.lsw.ifgroupspeed.model.state.SlotState;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class IfGroupSpeedUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(IfGroupSpeedUtil.class);

    /**
     * Null until the first load, then set once to a fully built map, so readers never see a partly
     * filled map; volatile plus the synchronized re-check in initMgeSupportConfig gives
     * double-checked locking.
     */
    private static volatile Map<String, MgeSupport> mgeSupportConfig;

    private static final String MGE_NAME_PREFIX = "MultiGE";
    /**
     * Fixed ports-per-group used only by getGroupNumber, independent of the per-model groupSize
     * held in the config.
     */
    private static final int MGE_GROUP_SIZE = 12;
    /**
     * Status value for which getSlotStates skips the device API and slot state query.
     */
    private static final int DEV_STATUS_UNREGISTERED = 4;
    private static final String SUPPORT_SPEEDS_DELIMITER = ",";
    private static final String FORWARD_SLASH = "/";
    /**
     * Parallel to M_SPEED: index i in one pairs with index i in the other, e.g. "2.5GE" at index 1
     * with "2500", so both arrays must keep the same length and order.
     */
    private static final String[] GE_SPEED = {"1GE", "2.5GE", "5GE", "10GE"};
    private static final String[] M_SPEED = {"1000", "2500", "5000", "10000"};

    private IfGroupSpeedUtil() {
    }

    /**
     * An unknown model yields 0, which makes every group index fail validateGroupIndex.
     */
    public static Integer getGroupSize(String devModel) throws DataAccessException {
        Map<String, MgeSupport> mgeSupportMap = getMgeSupportConfig();
        MgeSupport mgeSupport = mgeSupportMap.get(devModel);
        if (null == mgeSupport) {
            LOGGER.error("mgeSupport null");
            return 0;
        }

        return mgeSupport.groupSize;
    }

    /**
     * An unknown model yields an empty list, so no configured speed can match it.
     */
    public static List<String> getSupportSpeed(String devModel) throws DataAccessException {
        Map<String, MgeSupport> mgeSupportMap = getMgeSupportConfig();
        MgeSupport mgeSupport = mgeSupportMap.get(devModel);
        if (null == mgeSupport) {
            LOGGER.error("mgeSupport null");
            return Collections.emptyList();
        }

        return mgeSupport.supportGeSpeeds;
    }

    /**
     * Returns null for names without the MultiGE prefix or for an unknown model. Also returns null
     * when the port number is not an integer or the config cannot load.
     */
    public static String getGroupNumber(String devModel, String ifName) {
        if (!ifName.startsWith(MGE_NAME_PREFIX)) {
            return null;
        }
        Integer groupNumber = null;
        try {
            Map<String, MgeSupport> tempMgeSupportMap = getMgeSupportConfig();
            MgeSupport mgeSupport = tempMgeSupportMap.get(devModel);
            if (mgeSupport == null) {
                return null;
            }
            // Takes the text after the last slash as a 1-based port number; with no slash,
            // lastIndexOf gives -1 and the whole name is parsed, which fails and yields null.
            String ifNumber = ifName.substring(ifName.lastIndexOf(FORWARD_SLASH) + 1);
            // Twelve ports per group, e.g. port 13 gives (13 - 1) / 12 = 1, and ports 1 to 12 give
            // group 0.
            groupNumber = (Integer.parseInt(ifNumber) - 1) / MGE_GROUP_SIZE;
        } catch (NumberFormatException e) {
            LOGGER.error(e.getMessage());
        } catch (DataAccessException e) {
            LOGGER.error("init MGE RTU cache failed: {}", e.getMessage());
        }
        // groupNumber stays null when either exception was caught.
        return groupNumber == null ? null : String.valueOf(groupNumber);
    }

    /**
     * generateCompleteView
     *
     *
     * @param devId devId
     * @return IfGroupSpeedConfig
     * @throws BaseException ise
     */
    public static IfGroupSpeedConfig generateCompleteView(String devId) throws BaseException {
        LOGGER.info("generateCompleteView start");
        // 1. 获取设备堆叠信息
        List<DeviceStackBean> deviceInfoByDevIds = DeviceStackApiImpl.getInstance()
            .getStackInfoByIdList(Collections.singletonList(devId), true);
        // No stack info for the id is reported as a missing device.
        if (CollectionUtil.isCollectionEmpty(deviceInfoByDevIds)) {
            LOGGER.error("deviceInfoByDevIds null");
            throw new ValidatorException("publicinfocode.device.does.not.exist.validator.0x00c8003c");
        }
        // Only the first entry is used, since the request carried a single id.
        DeviceStackBean deviceStackInfo = deviceInfoByDevIds.get(0);

        // 2. 获取设备接口倍速信息，从RTU中同步数据
        List<SlotState> slotStates = getSlotStates(devId, deviceStackInfo);

        // 3. 组装数据
        IfGroupSpeedConfig view = new IfGroupSpeedConfig();
        view.setSpeedGroupDevices(new ArrayList<>());
        // A non-empty member list means a stack, so each member gets its own view.
        if (!CollectionUtil.isCollectionEmpty(deviceStackInfo.getStackMembers())) { // 堆叠信息获取成功且堆叠模式开启
            List<StackMemBean> stackMemBeans = deviceStackInfo.getStackMembers();
            // 3.1 获取设备型号信息
            Map<String, String> deviceModelMap = getDeviceModelMap(stackMemBeans);
            // 3.2 生成设备信息
            for (StackMemBean device : stackMemBeans) {
                // 非堆叠设备更新为未注册后获取不到，需要给出默认值；
                SlotState slotState = slotStates.stream()
                    .filter(state -> device.getSlotId() == Integer.parseInt(state.getSlotIndex())).findFirst()
                    .orElse(null);
                // Each member takes the slot state whose slot index parses to its slot id, or null
                // if none matches, leaving "--" defaults. A member missing from the model map
                // passes a null model and is skipped.
                generateSpeedGroupDevice(device.getDeviceId(),
                    deviceModelMap.get(device.getDeviceId()), view.getSpeedGroupDevices(), slotState);
            }
        } else { // 非堆叠设备信息
            // A standalone device uses the first slot state, or null when none was fetched, as for
            // an unregistered device.
            generateSpeedGroupDevice(deviceStackInfo.getId(), deviceStackInfo.getModel(),
                view.getSpeedGroupDevices(), CollectionUtil.isCollectionEmpty(slotStates) ? null : slotStates.get(0));
        }
        // Empty here means no device's model is in the config.
        if (CollectionUtil.isCollectionEmpty(view.getSpeedGroupDevices())) {
            LOGGER.error("view.getSpeedGroupDevices null");
            throw new ValidatorException("publicinfocode.unsupport.operation.0x00c80037");
        }
        return view;
    }

    /**
     * Fetches all member entities in one call and maps device id to model; a failed call or empty
     * data throws rather than returning a partial map.
     */
    private static Map<String, String> getDeviceModelMap(List<StackMemBean> stackMemBeans)
        throws BusinessException, ValidatorException {
        ServiceCommResult<List<DeviceEntity>> devicesRes
            = IDeviceApi.getInstance().getDeviceByIds(stackMemBeans.stream().map(StackMemBean::getDeviceId)
            .collect(Collectors.toList()));

        if (devicesRes.isSuccessful() && !CollectionUtil.isCollectionEmpty(devicesRes.getData())) {
            Map<String, String> deviceModelMap = new HashMap<>(devicesRes.getData().size());
            devicesRes.getData().forEach((Consumer<DeviceEntity>) device -> {
                String s = deviceModelMap.put(device.getId(), device.getModel());
            });
            return deviceModelMap;
        } else {
            LOGGER.error("getDeviceById false or null");
            throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
        }
    }

    private static List<SlotState> getSlotStates(String devId, DeviceStackBean deviceStackInfo)
        throws BusinessException, ValidatorException {
        List<SlotState> slotStates;
        // Unregistered devices get an empty list without any device lookup; otherwise the device's
        // logic link id keys the state query.
        if (deviceStackInfo.getStatus() != DEV_STATUS_UNREGISTERED) {
            ServiceCommResult<DeviceEntity> deviceById = IDeviceApi.getInstance().getDeviceById(devId);
            if (!deviceById.isSuccessful() || deviceById.getData() == null) {
                LOGGER.error("getDeviceById false or null");
                throw new ValidatorException("publicinfocode.internal.err.0x00c80018");
            }
            slotStates = IfGroupSpeedStateUtil.getInstance().getIfGroupSpeedState(deviceById.getData().getLogicLinkId());
        } else {
            slotStates = new ArrayList<>(0);
        }
        return slotStates;
    }

    private static void generateSpeedGroupDevice(String devId, String devModel, List<SpeedGroupDevice> speedGroupDevices,
                                                 SlotState slotState)
        throws DataAccessException {
        LOGGER.info("generateSpeedGroupDevice start");

        Map<String, MgeSupport> mgeSupportMap = getMgeSupportConfig();
        MgeSupport mgeSupport = mgeSupportMap.get(devModel);
        if (null == mgeSupport) {
            return;
        }
        SpeedGroupDevice speedGroupDevice = new SpeedGroupDevice();
        // Added to the shared list before it is filled; the list holds the same reference, so the
        // later setters still show up in the view.
        speedGroupDevices.add(speedGroupDevice);
        speedGroupDevice.setDeviceId(devId);
        speedGroupDevice.setModel(devModel);
        speedGroupDevice.setSpeedGroups(new ArrayList<>(mgeSupport.groupSize));
        speedGroupDevice.setSupportSpeeds(mgeSupport.supportGeSpeeds);
        speedGroupDevice.setBaseSpeed(mgeSupport.baseSpeed);
        // Creates groupSize placeholder groups with indexes "0" to groupSize - 1, e.g. groupSize 3
        // gives "0", "1" and "2".
        for (int i = 0; i < mgeSupport.groupSize; i++) {
            SpeedGroup speedGroup = new SpeedGroup();
            speedGroup.setCurrentSpeed("--");
            speedGroup.setNextSpeed("--");
            speedGroup.setGroupIndex(String.valueOf(i));
            speedGroupDevice.getSpeedGroups().add(speedGroup);
        }
        if (null == slotState) {
            return;
        }
        // State groups are matched to placeholders by exact index string; a state group with no
        // matching index is ignored, and an unknown speed becomes null through m2Ge.
        for (SpeedGroup speedGroup : slotState.getSpeedGroups()) {
            for (SpeedGroup group : speedGroupDevice.getSpeedGroups()) {
                if (group.getGroupIndex().equals(speedGroup.getGroupIndex())) {
                    group.setCurrentSpeed(m2Ge(speedGroup.getCurrentSpeed()));
                    group.setNextSpeed(m2Ge(speedGroup.getNextSpeed()));
                    break;
                }
            }
        }
    }

    private static Map<String, MgeSupport> getMgeSupportConfig() throws DataAccessException {
        // Lock-free fast path; only callers that see null enter the synchronized load.
        if (null == mgeSupportConfig) {
            LOGGER.info("initMgeSupportConfig()");
            initMgeSupportConfig();
        }
        return mgeSupportConfig;
    }

    private static synchronized void initMgeSupportConfig() throws DataAccessException {
        // Re-checked under the lock so concurrent first callers load once. The map is built
        // locally and published only at the end. If getAllModels throws, the field stays null and
        // the next call retries. For duplicate models, the later entity wins.
        if (mgeSupportConfig == null) {
            LOGGER.info("initMgeSupportConfig start!");
            IIfGroupSpeedModelDao service = SpringBeanFactory.getBean(IIfGroupSpeedModelDao.class);
            List<IfGroupSpeedModeEntity> allModels = service.getAllModels();
            Map<String, MgeSupport> tempMap = new HashMap<>();
            allModels.forEach(entity -> {
                MgeSupport mgeSupport = new MgeSupport(entity);
                tempMap.put(entity.getDeviceModel(), mgeSupport);
            });
            mgeSupportConfig = tempMap;
            LOGGER.info("initMgeSupportConfig end!");
        }
    }

    private static List<String> splitToList(String orginalStr, String delimiter) {
        // String.split takes a regex, though a comma matches literally. An empty string yields a
        // one-element list holding "". The list from Arrays.asList is fixed-size.
        String[] splitStrs = orginalStr.split(delimiter);
        return Arrays.asList(splitStrs);
    }

    /**
     * ge2M
     *
     * @param geVal geVal
     * @return String
     */
    public static String ge2M(String geVal) {
        // Upper-cased first, so "2.5ge" matches "2.5GE" and returns "2500"; no match returns null.
        String val = StringUtil.toUpperCase(geVal);

        for (int i = 0; i < GE_SPEED.length; i++) {
            if (GE_SPEED[i].equals(val)) {
                return M_SPEED[i];
            }
        }
        LOGGER.error("ge2M null");
        return null;
    }

    /**
     * m2Ge
     *
     * @param mVal mVal
     * @return String
     */
    public static String m2Ge(String mVal) {
        // Exact match with no normalization, e.g. "1000" gives "1GE" but "1000M" gives null.
        for (int i = 0; i < M_SPEED.length; i++) {
            if (M_SPEED[i].equals(mVal)) {
                return GE_SPEED[i];
            }
        }
        LOGGER.error("m2Ge null");
        return null;
    }

    /**
     * Per-model settings; supportGeSpeeds comes from splitting the entity's comma-separated speed
     * list.
     */
    static class MgeSupport {
        String baseSpeed;
        int groupSize;
        List<String> supportGeSpeeds;

        MgeSupport(IfGroupSpeedModeEntity entity) {
            this.baseSpeed = entity.getBaseSpeed();
            this.groupSize = entity.getGroupSize();
            this.supportGeSpeeds = IfGroupSpeedUtil.splitToList(entity.getSupportSpeeds(), SUPPORT_SPEEDS_DELIMITER);
        }
    }
}
