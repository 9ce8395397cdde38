/*
 * Validates and normalizes the QoS part of a layer-2 interface configuration in two passes:
 * congestion management (per-queue schedule mode and weight), then traffic shaping (per-queue and
 * per-direction rates and burst sizes). Each check throws a ValidatorException at the first bad
 * value, so later items are not examined. Besides checking, it rewrites the config in place:
 * disabled features are cleared, a PQ queue loses its weight, and missing pir, pbs and interface
 * cbs get defaults. Duplicate detection uses lists and sets created once per pass and threaded
 * through the item checks, and rate ceilings come from the interface name's prefix.
 */
package com.huawei.lsw.lswinterface.validator;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.lsw.lswinterface.model.CongestionMgrDetail;
import com.huawei.lsw.lswinterface.model.GlobalParam;
import com.huawei.lsw.lswinterface.model.InterfaceShapingItem;
import com.huawei.lsw.lswinterface.model.LswInterfaceConfig;
import com.huawei.lsw.lswinterface.model.QueueShapingItem;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 二层接口QOS校验工具类
 */
public final class QosValidatorUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(QosValidatorUtil.class);

    // 队列
    private static final int QUEUE_ID_MIN = 0;

    /**
     * Queue ids are accepted from QUEUE_ID_MIN to this value, both inclusive, so at most eight
     * distinct queues can pass in one list.
     */
    private static final int QUEUE_ID_MAX = 7;

    // 调度方式
    private static final List<String> SCHEDULE_MODE_LIST = ImmutableList.of("PQ", "WDRR", "WRR");

    /**
     * WDRR and WRR are the modes that require a weight, and the two may not both appear in one
     * congestion list.
     */
    private static final String SCHEDULE_MODE_WDRR = "WDRR";

    private static final String SCHEDULE_MODE_WRR = "WRR";

    private static final int QUEUE_WEIGHT_MIN = 0;

    /**
     * Inclusive upper bound for a WDRR or WRR weight.
     */
    private static final int QUEUE_WEIGHT_MAX = 100;

    /**
     * Multiplier applied to an interface shaping cir to derive a missing cbs, e.g. cir 1000 gives
     * cbs 125000.
     */
    private static final int MULTIPLE = 125;

    // 流量整系
    private static final long RATE_MIN = 0L;

    /**
     * Lower bound for a queue pir, and the floor of its default: a missing pir becomes the larger
     * of cir and this value.
     */
    private static final long QUEUE_PIR_MIN = 64L;

    /**
     * Lower bound for an interface shaping cir; queue shaping cir uses RATE_MIN instead, so 0 is
     * allowed there.
     */
    private static final long METER_CIR_MIN = 64L;

    private static final long QUEUE_BURST_SIZE_MIN = 4000L;

    /**
     * Also caps the derived interface cbs, so a large cir never yields a default above the
     * accepted range.
     */
    private static final long QUEUE_BURST_SIZE_MAX = 4294967295L;

    // 队列带宽范围
    private static final List<QosRate> QUEUE_RATE_LIST = ImmutableList.of(
            // 百兆端口队列最大带宽 100,000
            new QosRate("Eth", 100000L),
            // 2.5G端口队列最大带宽 2,500,000
            new QosRate("MultiGE", 2500000L),
            // 千兆端口队列最大带宽 1,000,000
            new QosRate("G", 1000000L),
            // 10G端口队列最大带宽 10,000,000
            new QosRate("X", 10000000L),
            // 25G端口队列最大带宽 25,000,000
            new QosRate("25G", 25000000L),
            // 40G端口队列最大带宽 40,000,000
            new QosRate("40G", 40000000L),
            // 100G端口队列最大带宽 100,000,000
            new QosRate("100G", 100000000L));

    /**
     * Each direction may appear at most once per interface shaping list, so at most two items can
     * pass.
     */
    private static final List<String> DIRECTION_LIST = ImmutableList.of("inbound", "outbound");

    // 仅下列设备不支持调度模式WRR
    private static final List<String> NOT_SUPPORT_WRR_MODEL = Lists.newArrayList(
            "S5731-H-K", "S5731-H", "S5731-S", "S5731S-H", "S5731S-S", "S5732-H",
            "S5732-H-K", "S6730-H-K", "S6730-H", "S6730S-H", "S6730-S", "S6730S-S");

    private QosValidatorUtil() {
    }

    /**
     * Pairs an interface-name prefix with the rate ceiling applied to shaping values of interfaces
     * whose name starts with it.
     */
    private static class QosRate {
        private String key;

        private long maxRate;

        /**
         * 构造函数
         *
         * @param key 网口类型前缀
         * @param maxRate 最大带宽
         */
        public QosRate(String key, long maxRate) {
            this.key = key;
            this.maxRate = maxRate;
        }
    }

    /**
     * 校验接口QOS参数
     *
     * @param newConfig 二层接口配置健值对
     * @param interfaceName 接口名
     * @param globalParam 全局参数
     * @throws ValidatorException 校验异常
     */
    public static void validatorQos(LswInterfaceConfig newConfig, String interfaceName,
            GlobalParam globalParam) throws ValidatorException {
        // Congestion management runs first; if it throws, shaping is neither checked nor
        // normalized.
        validatorCongestionMgr(newConfig, globalParam);
        validatorTrafficShaping(newConfig, interfaceName);
    }

    private static void validatorCongestionMgr(LswInterfaceConfig newConfig, GlobalParam globalParam)
            throws ValidatorException {
        // A null flag is treated like false.
        if (newConfig.getCongestionMgr() != null && newConfig.getCongestionMgr()) {
            if (CollectionUtil.isCollectionEmpty(newConfig.getCongestionMgrDetails())) {
                LOGGER.error("validatorCongestionMgr error: CongestionMgr is enable,queueList should not be empty. ");
                throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                        new String[] {"congestionMgrDetails"});
            }
            // Both collections live for one pass over the details, so duplicate queue ids and
            // WDRR/WRR mixing are caught across the whole list.
            Set<String> scheduleModeList = new HashSet<>();
            List<Integer> queueIdList = new ArrayList<>();
            for (CongestionMgrDetail detail : newConfig.getCongestionMgrDetails()) {
                validatorCongestionMgrDetail(detail, queueIdList, scheduleModeList, globalParam);
            }
        } else {
            // Normalizes a null or false flag to false and drops any details, so no queue settings
            // of a disabled feature remain.
            newConfig.setCongestionMgr(false);
            newConfig.setCongestionMgrDetails(null);
        }
    }

    private static void validatorCongestionMgrDetail(CongestionMgrDetail detail, List<Integer> queueIdList,
            Set<String> scheduleModeList, GlobalParam globalParam) throws ValidatorException {
        // The schedule mode check rejects null before the equals calls below, so getScheduleMode()
        // is non-null by then.
        validatorQueueId(detail.getId(), queueIdList);
        validatorScheduleMode(detail.getScheduleMode(), scheduleModeList, globalParam);
        if (detail.getScheduleMode().equals(SCHEDULE_MODE_WDRR) || detail.getScheduleMode().equals(SCHEDULE_MODE_WRR)) {
            validatorWeight(detail.getWeight());
        } else {
            // PQ takes no weight, so any supplied value is discarded rather than validated.
            detail.setWeight(null);
        }
    }

    private static void validatorWeight(Integer weight) throws ValidatorException {
        // Null is rejected; 0 and 100 are both accepted.
        if (weight == null || weight < QUEUE_WEIGHT_MIN || weight > QUEUE_WEIGHT_MAX) {
            LOGGER.error("validatorWeight error: weight not in Range. ");
            throw new ValidatorException("core.validator.network.lswinterface.congestion.mgr.weight.error.0x00f30113");
        }
    }

    private static void validatorQueueId(Integer id, List<Integer> queueIdList)
            throws ValidatorException {
        if (id == null || id < QUEUE_ID_MIN || id > QUEUE_ID_MAX) {
            throw new ValidatorException("core.validator.network.lswinterface.queue.id.error.0x00f30110");
        }
        // A repeated id fails on its second occurrence, e.g. ids 3, 5, 3 fail at the third item.
        if (queueIdList.contains(id)) {
            throw new ValidatorException("core.validator.network.lswinterface.queue.id.repeat.0x00f30111");
        }
        // Added only after both checks pass, so the list holds exactly the ids accepted so far.
        queueIdList.add(id);
    }

    private static void validatorScheduleMode(String scheduleMode, Set<String> scheduleModeList,
            GlobalParam globalParam) throws ValidatorException {
        if (scheduleMode == null) {
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d",
                    new String[] {"scheduleMode"});
        }
        // Matching is exact and case-sensitive, so "wrr" is rejected.
        if (!SCHEDULE_MODE_LIST.contains(scheduleMode)) {
            LOGGER.error("validatorScheduleMode error: scheduleMode not in Range. ");
            throw new ValidatorException(
                    "core.validator.network.lswinterface.congestion.mgr.schedule.mode.error.0x00f30112");
        }
        String deviceType = "";
        // A device template carries its type directly; otherwise the device is fetched on every
        // call, once per congestion detail.
        if (globalParam.isDeviceTemplate()) {
            deviceType = globalParam.getDeviceType();
        } else {
            try {
                DeviceEntity device = IDeviceApi.getInstance().getDeviceById(globalParam.getDeviceId()).getData();
                deviceType = device.getSeriesType();
            } catch (BusinessException e) {
                // A failed lookup is only logged, and the WRR model check below then runs with the
                // initial deviceType.
                LOGGER.error("validatorScheduleMode getDeviceById occurs error.");
            }
        }
        if (SCHEDULE_MODE_WRR.equals(scheduleMode) && NOT_SUPPORT_WRR_MODEL.contains(deviceType)) {
            throw new ValidatorException(
                    "core.validator.network.lswinterface.congestion.mgr.schedule.mode.error.0x00f30121");
        }
        // PQ combines with either weighted mode, but WDRR and WRR cannot be mixed; for modes PQ,
        // WRR, WDRR the third item fails because WRR is already recorded.
        if ((SCHEDULE_MODE_WDRR.equals(scheduleMode) && scheduleModeList.contains(
                SCHEDULE_MODE_WRR)) || (SCHEDULE_MODE_WRR.equals(scheduleMode)
                && scheduleModeList.contains(SCHEDULE_MODE_WDRR))) {
            throw new ValidatorException(
                    "core.validator.network.lswinterface.congestion.mgr.schedule.mode.error.0x00f30112");
        }
        scheduleModeList.add(scheduleMode);
    }

    private static void validatorTrafficShaping(LswInterfaceConfig newConfig,
            String interfaceName) throws ValidatorException {
        // Clears all shaping fields when the flag is null or false.
        if (newConfig.getTrafficShaping() == null || !newConfig.getTrafficShaping()) {
            newConfig.setTrafficShaping(false);
            newConfig.setQueueShaping(null);
            newConfig.setInterfaceShaping(null);
            return;
        }
        // Enabled shaping needs at least one non-empty list; the empty one is then skipped by its
        // own check.
        if (CollectionUtil.isCollectionEmpty(newConfig.getQueueShaping())
                && CollectionUtil.isCollectionEmpty(newConfig.getInterfaceShaping())) {
            LOGGER.error("validatorTrafficShaping error: trafficShaping enable.");
            throw new ValidatorException("core.validator.network.lswinterface.traffic.shaping.error.0x00f30117");
        }
        validatorQueueShaping(newConfig.getQueueShaping(), interfaceName);
        validatorInterfaceShaping(newConfig.getInterfaceShaping(), interfaceName);
    }

    private static void validatorQueueShaping(List<QueueShapingItem> queueShaping,
            String interfaceName) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(queueShaping)) {
            return;
        }
        long maxRate = getQueueRateMax(interfaceName);
        LOGGER.info("maxRate {} ", maxRate);
        // A separate id list from congestion management, so the same queue id may appear in both.
        List<Integer> queueIdList = new ArrayList<>();
        for (QueueShapingItem item : queueShaping) {
            validatorQueueShapingItem(item, queueIdList, maxRate);
        }
    }

    private static long getQueueRateMax(String interfaceName) {
        // The keys begin with distinct characters, so at most one entry matches; e.g.
        // "XGigabitEthernet0/0/1" gives 10,000,000. An unmatched name gives 0, which makes any
        // positive cir fail later.
        return QUEUE_RATE_LIST.stream().filter(item -> interfaceName.startsWith(item.key))
                .map(item -> item.maxRate)
                .findAny()
                .orElse(0L);
    }

    private static void validatorQueueShapingItem(QueueShapingItem item,
            List<Integer> queueIdList, long maxRate) throws ValidatorException {
        validatorQueueId(item.getId(), queueIdList);
        Long cir = item.getCir();
        String param = "queueShaping.cir";
        validateCir(cir, RATE_MIN, maxRate, param);
        Long pir = item.getPir();
        // A missing pir defaults to max(cir, 64): cir 10 gives 64, cir 500 gives 500. The range
        // check below reads the local pir, so it applies only to a supplied value.
        if (pir == null) {
            item.setPir(Math.max(cir, QUEUE_PIR_MIN));
        }
        param = "queueShaping.pir";
        // cir is non-null here because validateCir rejected null.
        validateRange(pir, Math.max(cir, QUEUE_PIR_MIN), maxRate, param);
        param = "queueShaping.cbs";
        validateRange(item.getCbs(), QUEUE_BURST_SIZE_MIN, QUEUE_BURST_SIZE_MAX, param);
        // pbs inherits cbs only when cbs was given; with neither set both stay null and pass the
        // optional range checks.
        if (item.getCbs() != null && item.getPbs() == null) {
            item.setPbs(item.getCbs());
        }
        param = "queueShaping.pbs";
        validateRange(item.getPbs(), QUEUE_BURST_SIZE_MIN, QUEUE_BURST_SIZE_MAX, param);
    }

    private static void validateCir(Long cir, long rateMin, long maxRate, String param) throws ValidatorException {
        // Unlike validateRange, null is an error here; both bounds are inclusive.
        if (cir == null || cir.compareTo(rateMin) < 0 || cir.compareTo(maxRate) > 0) {
            LOGGER.error("validateCir error: {} not in range.", param);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036", new String[] {param});
        }
    }

    /**
     * Optional-value check: null passes, anything else must lie within the inclusive bounds.
     */
    private static void validateRange(Long cbs, long rangeMin, long rangeMax, String objectName) throws ValidatorException {
        if (cbs != null && (cbs.compareTo(rangeMin) < 0 || cbs.compareTo(rangeMax) > 0)) {
            LOGGER.error("validateRange error: {} not in range.", objectName);
            throw new ValidatorException("publicinfocode.para.range.error.validator.0x00c80036",
                new String[] {objectName});
        }
    }

    private static void validatorInterfaceShaping(List<InterfaceShapingItem> interfaceShaping,
            String interfaceName) throws ValidatorException {
        if (CollectionUtil.isCollectionEmpty(interfaceShaping)) {
            return;
        }
        Set<String> directions = new HashSet<>();
        // Uses the same per-prefix ceiling as queue shaping.
        Long maxRate = getQueueRateMax(interfaceName);
        for (InterfaceShapingItem item : interfaceShaping) {
            validatorInterfaceShapingItem(item, directions, maxRate);
        }
    }

    private static void validatorInterfaceShapingItem(InterfaceShapingItem item,
            Set<String> directions, Long maxRate) throws ValidatorException {
        // Only "inbound" and "outbound" pass, matched exactly.
        if (!DIRECTION_LIST.contains(item.getDirection())) {
            LOGGER.error("validatorInterfaceShapingItem error: direction not in range.");
            throw new ValidatorException("core.validator.network.lswinterface.shaping.direction.error.0x00f30115");
        }
        if (directions.contains(item.getDirection())) {
            throw new ValidatorException("core.validator.network.lswinterface.shaping.direction.repeat.0x00f30116");
        }
        directions.add(item.getDirection());
        String param = "interfaceShaping.cir";
        // Cir must lie between 64 and the ceiling; with an unmatched interface name (ceiling 0)
        // every cir fails.
        validateCir(item.getCir(), METER_CIR_MIN, maxRate, param);
        Long cbs = item.getCbs();
        if (cbs == null) {
            // Missing cbs is cir times 125, capped at QUEUE_BURST_SIZE_MAX: cir 64 gives 8000,
            // while cir 40,000,000 would give 5,000,000,000 and is capped. The long product of a
            // ceiling-bounded cir cannot overflow.
            item.setCbs(Long.min(item.getCir() * MULTIPLE, QUEUE_BURST_SIZE_MAX));
        }
        param = "interfaceShaping.cbs";
        validateRange(item.getCbs(), QUEUE_BURST_SIZE_MIN, QUEUE_BURST_SIZE_MAX, param);
    }
}
