/*
 * Applies one terminal's time and traffic quotas to a single RADIUS accounting report, or to an
 * authentication check when no report is given. The constructor captures the reported session
 * seconds and input+output octets. timeFlowProcess then works in order: it compares the last
 * update time with now, zeroes any stored counter whose policy period has rolled over, and turns
 * the report into deltas against the baselines in the auth cache. It adds those deltas to the
 * terminal counters and tests the flow, single-session and total-time rules. The terminal entity
 * and auth cache are changed in place; the result is 0, 1 or 2, and a later rule overwrites an
 * earlier one.
 */
package com.huawei.campus.radius.accounting;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.accounting.entity.AccountingInfoEntity;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.campus.radius.accounting.enums.TimeFlowUnit;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能描述 终端维度的时间流量策略计算器
 *
 */
public class TimeFlowTerminalCalculator {
    private static final Logger LOGGER = LoggerFactory.getLogger(TimeFlowTerminalCalculator.class);

    /**
     * 表示首次上报流量，时间等
     */
    private static final long FIRST_ACCOUNT_FLAG = -1L;

    /**
     * 分转秒
     */
    private static final int MIN_TO_SECOND = 60;

    /**
     * 1024
     */
    private static final int BYTE_NUMBER = 1024;

    /**
     * 时长或流量超限
     */
    private static final int TIMEFLOW_OVER_LIMIT = 1;

    /**
     * 单次时长超限
     */
    private static final int ONCETIME_OVER_LIMIT = 2;

    /**
     * 达到1GB打印日志
     */
    private static final long MAX_FLOW_TRIGGER_LOG = 1024 * 1024 * 1024;

    /**
     * Stored per-terminal counters, read and overwritten here: timeCount in seconds, flowCount in
     * bytes, oneTimeCount, and updateTimeLong, the millisecond time of the previous run.
     */
    private final TimeFlowStTerminalCacheEntity timeFlowStTerminal;

    /**
     * 计费报文信息
     */
    private final AccountingInfoEntity accountingInfoEntity;

    /**
     * 匿名化后的终端MAC，用于日志
     */
    private final String terminalMacForLog;

    /**
     * Quota source: time values are minutes (multiplied by 60), flow values are MB (multiplied by
     * 1024*1024), and any value <= 0 turns that rule off.
     */
    private final TimeFlowPolicyEntity timeFlowPolicy;

    /**
     * 认证缓存，保存上次上报的时长和流量
     */
    private final RadiusAuthCache authCache;

    /**
     * 当前计费时间
     */
    private final Calendar today;

    /**
     * 当前计费的毫秒数
     */
    private final long todayLong;

    /**
     * 上报的输入输出总流量
     */
    private long reportedFlow;

    /**
     * 上报的会话时长
     */
    private long reportedTime;

    /**
     * 判断当天计费时和上一次计费是否在同一天
     */
    private boolean sameDayFlag = true;

    /**
     * 判断当月计费时和上一次计费是否在同一月
     */
    private boolean sameMonthFlag = true;

    /**
     * 判断当年计费时和上一次计费是否在同一年
     */
    private boolean sameYearFlag = true;

    /**
     * 判断当前计周时是否和上一次计周相同
     */
    private boolean sameWeekFlag = true;

    // 时间差值

    private long timeConsumption;

    // 流量差值

    private long flowConsumption;

    /**
     * 表示当前设备是否可以继续上网
     */
    private int consumeAll;

    /**
     * MB转字节的常量
     */
    private final long toByte = 1024 * 1024;

    /**
     * 构造函数
     *
     * @param timeFlowStTerminalInfo 终端时间流量统计缓存
     * @param timeFlowPolicy 时间流量策略
     * @param info 报文信息
     * @param authCache 计费上下文
     */
    public TimeFlowTerminalCalculator(TimeFlowStTerminalCacheEntity timeFlowStTerminalInfo,
            TimeFlowPolicyEntity timeFlowPolicy, AccountingInfoEntity info, RadiusAuthCache authCache) {
        this.timeFlowStTerminal = timeFlowStTerminalInfo;
        this.timeFlowPolicy = timeFlowPolicy;
        this.authCache = authCache;
        this.accountingInfoEntity = info;
        // With no report this is the authentication path, so reportedFlow and reportedTime stay 0
        // and no deltas are computed later.
        if (info != null) {
            this.reportedFlow = info.getAcctInputOctets() + info.getAcctOutputOctets();
            this.reportedTime = info.getAcctSessionTime();
        }
        today = Calendar.getInstance();
        this.todayLong = System.currentTimeMillis();
        this.consumeAll = 0;

        // authCache must be non-null, since getMac is called whether or not info is present.
        this.terminalMacForLog = CommonStrUtil.anonymousStr(authCache.getMac());
    }

    /**
     * 时间流量策略处理
     *
     * @return 计算结果
     */
    public int timeFlowProcess() {
        // The order is required: the clear steps read the period flags set here, and clearing must
        // come before the deltas are added so a new period starts from 0. Because timeControl runs
        // last, a total-time overrun (1) replaces a single-session overrun (2).
        checkSameAcctPeriod();
        clearLastPeriodConsumptionTimeUnit();
        clearLastPeriodConsumptionFlowUnit();
        calculateConsumption();
        flowControl();
        onceTimeControl();
        timeControl();

        // 更新数据
        timeFlowStTerminal.setUpdateTimeLong(todayLong);
        timeFlowStTerminal.setTimeFlowPolicyId(timeFlowPolicy.getId());
        // The reported totals become the baselines for the next call, so its delta covers only
        // usage after this report; on the authentication path these are written as 0.
        authCache.setLastFlowAct(reportedFlow);
        authCache.setLastDurAct(reportedTime);

        return consumeAll;
    }

    // 规则1：onceTime
    private void onceTimeControl() {
        // Example: a value of 30 gives a limit of 30 * 60 = 1800 seconds.
        if (timeFlowPolicy.getOneTimeValue() <= 0) {
            LOGGER.debug("Get once time value less than 0, this is cause by time policy is not enable!");
            return;
        }

        // reportedTime is the cumulative time of the current session, so 1801 seconds against an
        // 1800 limit returns 2 without any delta being involved.
        if (accountingInfoEntity != null) {
            // 计费时单次时长判断，已经上报过一次流量，超过单次计费时长断网
            if (reportedTime > (timeFlowPolicy.getOneTimeValue() * MIN_TO_SECOND)) {
                consumeAll = ONCETIME_OVER_LIMIT;
                LOGGER.error("when account process,Once online time has reached the limit");
            }

            // Keeps the latest session time so a later authentication can check it.
            timeFlowStTerminal.setOneTimeCount(reportedTime);
        } else {
            // 认证时单次时长判断，超过单次时长则断网并清零
            if (timeFlowStTerminal.getOneTimeCount() > (timeFlowPolicy.getOneTimeValue() * MIN_TO_SECOND)) {
                // On authentication, a stored session time over the limit rejects this attempt and
                // resets the counter, so a following check sees 0.
                consumeAll = ONCETIME_OVER_LIMIT;
                LOGGER.error("when auth,Once online time has reached the limit");
                timeFlowStTerminal.setOneTimeCount(0L);
            }
        }
    }

    /**
     * 规则2：定期时长 判断设备是否能够：在保证终端额定配置总时常内正常上网
     */
    private void timeControl() {
        if (timeFlowPolicy.getTerminalTimeValue() <= 0) {
            LOGGER.debug("Get flow value less than 0, this is cause by time policy is not enable!");
            return;
        }

        // 判断剩余总时长
        timeFlowStTerminal.setTimeCount(timeConsumption + timeFlowStTerminal.getTimeCount());
        // Example: a 60-minute quota gives 3600 s; stored 3500 plus a delta of 120 makes 3620, so
        // remainTime is -20 and the result is 1. The counter already includes this delta when it
        // is tested.
        long remainTime = timeFlowPolicy.getTerminalTimeValue() * MIN_TO_SECOND - timeFlowStTerminal.getTimeCount();
        if (remainTime <= 0) {
            consumeAll = TIMEFLOW_OVER_LIMIT;
            LOGGER.error("Online time has reached the limit");
        }
        authCache.setLastDurAct(reportedTime);
    }

    /**
     * 规则3：定期流量 判断设备：是否能够在保证终端额定配置流量内正常上网
     */
    private void flowControl() {
        if (timeFlowPolicy.getTerminalFlowValue() <= 0) {
            LOGGER.debug("Get flow value less than 0, this is caused by flow policy not enable!");
            return;
        }

        // 判断剩余总流量
        timeFlowStTerminal.setFlowCount(flowConsumption + timeFlowStTerminal.getFlowCount());
        // Example: a 100 MB quota is 104857600 bytes; stored 104857000 plus a delta of 1000 gives
        // a remainder of -400, so the limit is reached.
        long remainFlow = timeFlowPolicy.getTerminalFlowValue() * toByte - timeFlowStTerminal.getFlowCount();
        if (remainFlow <= 0) {
            consumeAll = TIMEFLOW_OVER_LIMIT;
            LOGGER.error("Online flow has reached the limit");
        }
        authCache.setLastFlowAct(reportedFlow);
    }

    /**
     * 判断计费周期是否发生变化
     */
    private void checkSameAcctPeriod() {
        // 如果是第一次计费，则没有上一次计费信息
        if (timeFlowStTerminal.getUpdateTimeLong() == 0L) {
            // An updateTimeLong of 0 means no previous run, so every flag stays true and no
            // counter is cleared.
            return;
        }
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(timeFlowStTerminal.getUpdateTimeLong());
        // Each flag needs the coarser one to match, so the same date in another month does not
        // count as the same day. The week uses WEEK_OF_MONTH, so a new month always starts a new
        // week period.
        sameYearFlag = lastDate.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        sameMonthFlag = sameYearFlag && (lastDate.get(Calendar.MONTH) == today.get(Calendar.MONTH));
        sameWeekFlag = sameMonthFlag && (lastDate.get(Calendar.WEEK_OF_MONTH) == today.get(Calendar.WEEK_OF_MONTH));
        sameDayFlag = sameMonthFlag && (lastDate.get(Calendar.DATE) == today.get(Calendar.DATE));
    }

    /**
     * Only the branch that matches the policy's time unit can fire; a unit none of these values
     * match is never cleared.
     */
    private void clearLastPeriodConsumptionTimeUnit() {
        // timeUnit
        if (timeFlowPolicy.getTerminalTimeUnit() == TimeFlowUnit.DAY.getValue() && !sameDayFlag) {
            LOGGER.info("Clear time consumption for accounting period day expired. {}", terminalMacForLog);
            timeFlowStTerminal.setTimeCount(0L);
        }

        if (timeFlowPolicy.getTerminalTimeUnit() == TimeFlowUnit.MONTH.getValue() && !sameMonthFlag) {
            LOGGER.info("Clear time consumption for accounting period month expired. {}", terminalMacForLog);
            timeFlowStTerminal.setTimeCount(0L);
        }

        if (timeFlowPolicy.getTerminalTimeUnit() == TimeFlowUnit.WEEK.getValue() && !sameWeekFlag) {
            LOGGER.info("Clear time consumption for accounting period week expired. {}", terminalMacForLog);
            timeFlowStTerminal.setTimeCount(0L);
        }

        if (timeFlowPolicy.getTerminalTimeUnit() == TimeFlowUnit.YEAR.getValue() && !sameYearFlag) {
            LOGGER.info("Clear time consumption for accounting period year expired. {}", terminalMacForLog);
            timeFlowStTerminal.setTimeCount(0L);
        }
    }

    /**
     * Same period logic as the time counter, but driven by the separate flow unit, so time and
     * flow may reset on different schedules.
     */
    private void clearLastPeriodConsumptionFlowUnit() {
        // flowUnit

        if (timeFlowPolicy.getTerminalFlowUnit() == TimeFlowUnit.DAY.getValue() && !sameDayFlag) {
            LOGGER.info("Clear flow consumption for accounting period day expired. {}", terminalMacForLog);
            timeFlowStTerminal.setFlowCount(0L);
        }
        if (timeFlowPolicy.getTerminalFlowUnit() == TimeFlowUnit.MONTH.getValue() && !sameMonthFlag) {
            LOGGER.info("Clear flow consumption for accounting period month expired. {}", terminalMacForLog);
            timeFlowStTerminal.setFlowCount(0L);
        }
        if (timeFlowPolicy.getTerminalFlowUnit() == TimeFlowUnit.WEEK.getValue() && !sameWeekFlag) {
            LOGGER.info("Clear flow consumption for accounting period week expired. {}", terminalMacForLog);
            timeFlowStTerminal.setFlowCount(0L);
        }
        if (timeFlowPolicy.getTerminalFlowUnit() == TimeFlowUnit.YEAR.getValue() && !sameYearFlag) {
            LOGGER.info("Clear flow consumption for accounting period year expired. {}", terminalMacForLog);
            timeFlowStTerminal.setFlowCount(0L);
        }
    }

    /**
     * 计算差量数据，包括流量和时长
     */
    private void calculateConsumption() {
        // Without a report the deltas keep their default of 0, so the control rules only re-test
        // the stored counters.
        if (accountingInfoEntity != null) {
            // 初始场景，首次计费LastTime值为-1
            if (authCache.getLastDurAct() == FIRST_ACCOUNT_FLAG) {
                authCache.setLastDurAct(reportedTime);
            }
            if (authCache.getLastFlowAct() == FIRST_ACCOUNT_FLAG) {
                authCache.setLastFlowAct(reportedFlow);
            }
            // 计算上报的时长、流量和已保存数据的差量值，即新上报的数据耗用量。
            timeConsumption = reportedTime - authCache.getLastDurAct();
            // Example: a baseline of 600 s and a report of 900 s give timeConsumption = 300.
            flowConsumption = reportedFlow - authCache.getLastFlowAct();

            // 流量耗用量超过1GB时以错误级别记录
            if (flowConsumption > MAX_FLOW_TRIGGER_LOG) {
                LOGGER.error("[calculateConsumption]flowConsumption:{} within:{}", flowConsumption, timeConsumption);
            } else {
                LOGGER.debug("[calculateConsumption]flowConsumption:{} within:{}", flowConsumption, timeConsumption);
            }

            // A report below its baseline gives a negative delta; clamping it to 0 keeps the
            // stored counters from going down.
            if (timeConsumption < 0) {
                timeConsumption = 0;
                LOGGER.error("device report timeused error, this time is : {} last time is : {}", reportedTime,
                        authCache.getLastDurAct());
            }
            if (flowConsumption < 0) {
                flowConsumption = 0;
                LOGGER.error("device report flow error, this time is : {} last time is : {}", reportedFlow,
                        authCache.getLastFlowAct());
            }
        }
    }
}
