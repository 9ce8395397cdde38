/*
 * Caches, per process, the interface lists a switch model or board brings with it by default, plus
 * data about boards whose interfaces depend on a speed mode. getInstance loads everything once:
 * static defaults from InterfaceStaticMap, then speed-mode records and dynamic interface configs
 * from Spring services, and only then marks the singleton ready. Lookups choose between the static
 * list for a model and the dynamic list filtered by the device's speed mode. They fall back to the
 * static list whenever no dynamic entry matches. After init, lookups only read the shared maps and
 * sets.
 */
package com.huawei.lsw.lswinterface.util.board;

import com.huawei.campus.acm.configresource.service.initapi.IBoardSpeedModeService;
import com.huawei.campus.acm.configresource.service.initapi.IDynamicInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configresource.service.model.dynamicdevice.BoardSpeedModeDto;
import com.huawei.campus.acm.configresource.service.model.dynamicdevice.DynamicInterfaceConfigDto;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.DynamicDeviceModeDto;
import com.huawei.lsw.lswinterface.util.InterfaceStaticMap;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认含义： 单板触发过程中，默认带出的接口名;
 *
 */
public final class LswDefaultInterfaceConfigProxy {
    private static final Logger LOGGER = LoggerFactory.getLogger(LswDefaultInterfaceConfigProxy.class);

    /**
     * <目录型设备 - 业务接口> 初始支持接口(默认带出接口)
     */
    private Map<String, List<DefaultInterfaceConfigsDto>> defaultSupportDeviceInterfaceConfigMap;

    /**
     * <动态单板 - 业务接口>
     */
    private final Map<String, List<DynamicInterfaceConfigDto>> dynamicInterfaceConfigMap =
            new ConcurrentHashMap<String, List<DynamicInterfaceConfigDto>>();

    /**
     * <动态单板 - 速率模式>
     */
    private final Map<String, List<String>> devMode2SupportPortConfigModeMap =
            new ConcurrentHashMap<String, List<String>>();

    /**
     * 动态系列
     */
    private final Set<String> dynamicStackSet = new HashSet<>();

    /**
     * 所有动态mode的集合
     */
    private final Set<String> dynamicDeviceSet = new HashSet<>();

    /**
     * Volatile so that the unsynchronized check in getInstance sees true only after init has
     * written every cache; init writes it last for that reason.
     */
    private volatile boolean inited;

    /**
     * 动态支持单板类型转换
     */
    private final List<DynamicDeviceModeDto> dynamicDeviceModeList = new ArrayList<>();

    /**
     * 私有构造函数
     */
    private LswDefaultInterfaceConfigProxy() {
    }

    /**
     * Created eagerly, but its data is loaded lazily on the first getInstance call rather than in
     * the constructor.
     */
    private static final LswDefaultInterfaceConfigProxy INSTANCE = new LswDefaultInterfaceConfigProxy();

    /**
     * 获取代理实例，窄化操作
     *
     * @return {@link LswDefaultInterfaceConfigProxy}
     */
    public static LswDefaultInterfaceConfigProxy getInstance() {
        // Fast path without the lock; once inited is true, no thread enters init again.
        if (!INSTANCE.inited) {
            INSTANCE.init();
        }
        return INSTANCE;
    }

    /**
     * 双检查锁+volatile 单例模式，确保静态Map的初始化时机在当前类方法调用前，并保证并发访问配置
     */
    private synchronized void init() {
        // Second check under the lock: a thread that waited while another thread finished init
        // returns here instead of loading twice.
        if (INSTANCE.inited) {
            return;
        }
        LOGGER.info("LswDefaultInterfaceConfigProxy start");
        defaultSupportDeviceInterfaceConfigMap =
                InterfaceStaticMap.getInstance().fetchDefaultSupportDeviceInterfaceConfigMap();
        LOGGER.info("defaultSupportDeviceInterfaceConfigMap size = {}", defaultSupportDeviceInterfaceConfigMap.size());
        // Both loaders run before inited is set, and each skips its work if its target collection
        // is already filled.
        initDynamicDeviceDtoList();
        initDynamicInterfaceConfigDtoList();
        LOGGER.info("dynamicDeviceMode size {}, dynamicInterfaceConfig size {}, devMode2SupportPortConfigMode size {}",
                dynamicDeviceModeList.size(), dynamicInterfaceConfigMap.size(), devMode2SupportPortConfigModeMap.size());
        // Set even when a Spring bean was missing or a service threw, so those caches stay empty
        // and later calls do not load them again.
        INSTANCE.inited = true;
    }

    /**
     * 初始化devMode2SupportPortConfigModeMap
     */
    private void initDynamicDeviceDtoList() {
        // Guard so a repeat call does not append the same records to the list a second time.
        if (!CollectionUtil.isCollectionEmpty(dynamicDeviceModeList)) {
            return;
        }

        IBoardSpeedModeService boardSpeedModeService =
                SpringBeanFactory.getBean(IBoardSpeedModeService.class);
        if (boardSpeedModeService == null) {
            LOGGER.error("initDynamicDeviceDtoList get IBoardSpeedModeService failed");
            return;
        }

        try {
            List<BoardSpeedModeDto> boardSpeedModeDtoList =
                    boardSpeedModeService.getAllBoardSpeedMode();
            // One conversion feeds three views: the list itself, the device-type set used by
            // isSupportDynamicDevice, and the series set used by isSupportDynamicStack.
            dynamicDeviceModeList.addAll(convertToBoardSpeedModeDtoList(boardSpeedModeDtoList));
            dynamicDeviceSet.addAll(dynamicDeviceModeList.stream()
                    .map(DynamicDeviceModeDto::getDeviceType).collect(Collectors.toSet()));
            dynamicStackSet.addAll(dynamicDeviceModeList.stream()
                    .map(DynamicDeviceModeDto::getDeviceSeries).collect(Collectors.toSet()));

            // The speed-mode map is filled only if it is still empty; otherwise the method returns
            // after updating the list and sets.
            if (!CollectionUtil.isMapEmpty(devMode2SupportPortConfigModeMap)) {
                return;
            }
            for (BoardSpeedModeDto boardSpeedModeDto : boardSpeedModeDtoList) {
                // Keyed by device type; if two records share a type, the later record's supported
                // modes replace the earlier ones.
                devMode2SupportPortConfigModeMap.put(boardSpeedModeDto.getDeviceType(),
                        boardSpeedModeDto.getSupportSpeedModes());
            }
        } catch (BaseException e) {
            // The error is logged and not rethrown, so init still completes, with these caches
            // empty or partly filled.
            LOGGER.error("initDynamicDeviceDtoList getAllDynamicDevice exception", e);
        }
    }

    /**
     * list转换
     *
     * @param boardSpeedModeDtoList 未转换前
     * @return 转换后
     */
    private List<DynamicDeviceModeDto> convertToBoardSpeedModeDtoList(
            List<BoardSpeedModeDto> boardSpeedModeDtoList) {
        // Copies each field one to one; only the no-ESN value changes name, from getNoEsnSpeedMode
        // to noEsnMode.
        return boardSpeedModeDtoList.stream()
                .map(deviceDto -> DynamicDeviceModeDto.builder()
                        .esnPattern(deviceDto.getEsnPattern())
                        .deviceType(deviceDto.getDeviceType())
                        .deviceSeries(deviceDto.getDeviceSeries())
                        .defaultSpeedMode(deviceDto.getDefaultSpeedMode())
                        .supportSpeedModes(deviceDto.getSupportSpeedModes())
                        .noEsnMode(deviceDto.getNoEsnSpeedMode())
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * 初始化dynamicInterfaceConfigMap
     */
    private void initDynamicInterfaceConfigDtoList() {
        if (!CollectionUtil.isMapEmpty(dynamicInterfaceConfigMap)) {
            return;
        }

        IDynamicInterfaceConfigService dynamicInterfaceConfigService =
                SpringBeanFactory.getBean(IDynamicInterfaceConfigService.class);
        if (dynamicInterfaceConfigService == null) {
            LOGGER.error("initDynamicInterfaceConfigDtoList get IDynamicInterfaceConfigService failed");
            return;
        }

        try {
            // Groups the flat config list by device type, so each key holds all interface configs
            // of one board type across every speed mode; filtering by mode happens at lookup time.
            dynamicInterfaceConfigMap.putAll(dynamicInterfaceConfigService.getAllDynamicInterfaceConfig().stream()
                    .collect(Collectors.groupingBy(DynamicInterfaceConfigDto::getDeviceType)));
        } catch (BaseException e) {
            LOGGER.error("initDynamicDeviceDtoList getAllDynamicDevice exception", e);
        }
    }

    /**
     * 判断是否包含此开局型号的单板
     */
    public boolean containsModel(String deviceModel) {
        // True if the name has either a static default list or dynamic configs; containsBoard
        // performs the same two-map check.
        return defaultSupportDeviceInterfaceConfigMap.containsKey(deviceModel)
                || dynamicInterfaceConfigMap.containsKey(deviceModel);
    }

    /**
     * 判断是否包含此单板类型
     */
    public boolean containsBoard(String boardName) {
        return defaultSupportDeviceInterfaceConfigMap.containsKey(boardName)
                || dynamicInterfaceConfigMap.containsKey(boardName);
    }

    /**
     * 获取模板接口
     *
     * @param deviceEntity deviceEntity entity
     * @return List<DefaultInterfaceConfigsDto>
     */
    public List<DefaultInterfaceConfigsDto> getDefaultInterfaceConfigsList(DeviceEntity deviceEntity) {
        // Prefers dynamic configs. For example, a dynamic model whose configured device mode is
        // "100GE:2" is looked up as "100GE" and gets that mode's configs in service order.
        // Otherwise the static list for the model is returned, and it may be null.
        String model = deviceEntity.getModel();
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList = defaultSupportDeviceInterfaceConfigMap.get(model);
        if (!isSupportDynamicDevice(model)) {
            return defaultInterfaceConfigsList;
        }

        // The mode is read from the device's configuration through DeviceModeUtil; when none is
        // set, the static defaults are used.
        String deviceMode = DeviceModeUtil.getConfigDeviceMode(deviceEntity);
        if (StringUtil.isStringEmpty(deviceMode)) {
            return defaultInterfaceConfigsList;
        }

        // 添加动态单板接口
        String mode = modifyMode(deviceMode);
        // Configs are looked up by the full model string; a missing key, or no config with the
        // matching speed mode, yields an empty list and the fallback below.
        List<DefaultInterfaceConfigsDto> dynamicInterfaceConfigs =
                Optional.ofNullable(getDynamicInterfaceConfigs(model)).orElse(Collections.emptyList())
                        .stream()
                        .filter(inter -> inter.getBoardSpeedMode().equals(mode))
                        .map(DynamicInterfaceConfigDto::convertTo)
                        .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(dynamicInterfaceConfigs)) {
            return defaultInterfaceConfigsList;
        }
        return dynamicInterfaceConfigs;
    }

    /**
     * @param deviceEntity deviceEntity
     * @param deviceMode   deviceMode
     * @return List<DefaultInterfaceConfigsDto>
     */
    public List<DefaultInterfaceConfigsDto> getDefaultInterfaceConfigsList(DeviceEntity deviceEntity,
            String deviceMode) {
        // Same selection as the single-argument version, but the caller supplies the device mode.
        String model = deviceEntity.getModel();
        List<DefaultInterfaceConfigsDto> defaultInterfaceConfigsList = defaultSupportDeviceInterfaceConfigMap.get(model);
        if (!isSupportDynamicDevice(model)) {
            return defaultInterfaceConfigsList;
        }

        if (StringUtil.isStringEmpty(deviceMode)) {
            return defaultInterfaceConfigsList;
        }
        // 添加动态单板接口
        String newMode = modifyMode(deviceMode);

        // Sorted by interface name as plain strings, so for example "10GE1/0/10" comes before
        // "10GE1/0/2".
        List<DefaultInterfaceConfigsDto> dynamicInterfaceConfigs =
                Optional.ofNullable(getDynamicInterfaceConfigs(model)).orElse(Collections.emptyList())
                        .stream()
                        .filter(inter -> inter.getBoardSpeedMode().equals(newMode))
                        .map(DynamicInterfaceConfigDto::convertTo)
                        .sorted(Comparator.comparing(DefaultInterfaceConfigsDto::getIfName))
                        .collect(Collectors.toList());
        if (CollectionUtil.isCollectionEmpty(dynamicInterfaceConfigs)) {
            return defaultInterfaceConfigsList;
        }
        return dynamicInterfaceConfigs;
    }

    /**
     * 获取指定单板类型的默认配置接口
     *
     * @param deviceModel 单板类型
     * @return List<DefaultInterfaceConfigsDto>
     */
    public List<DefaultInterfaceConfigsDto> getDefaultInterfacesByModel(String deviceModel) {
        // Static list only; returns null for a model with no entry.
        return defaultSupportDeviceInterfaceConfigMap.get(deviceModel);
    }

    /**
     * 获取动态单板接口
     */
    public List<DefaultInterfaceConfigsDto> getDefaultDynamicIfConfigs(String boardName, String boardSpeedMode) {
        // Unlike getDefaultInterfaceConfigsList, the mode is matched as given, without the
        // modifyMode mapping, and there is no static fallback: an unknown board or mode gives an
        // empty list.
        List<DefaultInterfaceConfigsDto> dynamicInterfaceConfigs =
                Optional.ofNullable(getDynamicInterfaceConfigs(boardName)).orElse(Collections.emptyList())
                        .stream()
                        .filter(inter -> inter.getBoardSpeedMode().equals(boardSpeedMode))
                        .map(DynamicInterfaceConfigDto::convertTo)
                        .collect(Collectors.toList());

        return dynamicInterfaceConfigs;
    }

    /**
     * 判断是否是动态单板
     *
     * @param model 单板类型
     * @return boolean
     */
    public boolean isSupportDynamicDevice(String model) {
        // A model may hold several comma-separated names. For example, "X,Y" counts as dynamic if
        // either X or Y is a known dynamic device type. Parts are not trimmed, so "X, Y" tests "
        // Y".
        String[] deviceModel = model.split(",");
        for (String devModel : deviceModel) {
            if (dynamicDeviceSet.contains(devModel)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为动态接口槽位系列的设备
     *
     * @param model 设备系列
     * @return boolean
     */
    public boolean isSupportDynamicStack(String model) {
        // Exact match against the series values taken from the speed-mode records.
        return dynamicStackSet.contains(model);
    }

    /**
     * 获取动态单板的业务接口配置
     *
     * @param model 单板类型
     * @return List<DynamicInterfaceConfigDto>
     */
    public List<DynamicInterfaceConfigDto> getDynamicInterfaceConfigs(String model) {
        // Null when the model has no dynamic configs; the callers in this class wrap the result in
        // Optional.
        return dynamicInterfaceConfigMap.get(model);
    }

    /**
     * 根据单板型号获取该单板的支持速率模式
     *
     * @param neType ne type
     * @return List<String>
     */
    public List<String> getDevSupportPortConfigModeByNeType(String neType) {
        // Keyed by device type from the speed-mode records; an unknown type gives an empty
        // immutable list rather than null.
        return devMode2SupportPortConfigModeMap.getOrDefault(neType, Collections.emptyList());
    }

    /**
     * Maps two composite device-mode strings to the single value compared against each config's
     * board speed mode. For example, "25GE:4,40GE:2" becomes "40GE", and any other string passes
     * through unchanged.
     */
    private String modifyMode(String mode) {
        if ("25GE:4,40GE:2".equals(mode)) {
            return "40GE";
        } else if ("100GE:2".equals(mode)) {
            return "100GE";
        } else {
            return mode;
        }
    }

    /**
     * 获取 dynamicDeviceModeList
     *
     * @return {@link List<DynamicDeviceModeDto>}
     */
    public List<DynamicDeviceModeDto> getDynamicDeviceModeList() {
        // Returns the cached list itself, not a copy.
        return dynamicDeviceModeList;
    }
}
