/*
 * Works out how much online time and traffic a session used since its previous accounting report,
 * and whether the matched policy's limits are now reached. The constructor takes a snapshot of the
 * reported octets, the session time and the current moment. timeFlowProcess then runs fixed steps
 * in order: it finds which accounting periods have rolled over since the entity's last update,
 * zeroes the counters for expired periods, and computes deltas against the last values held in
 * RadiusAuthCache. It then adds the deltas to the counters and compares them with the limits. The
 * passed TimeFlowStCacheEntity is changed in place, and the boolean result reports whether any
 * limit was hit.
 */
package com.huawei.campus.radius.accounting;

import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.common.util.str.CommonStrUtil;
import com.huawei.campus.radius.accounting.entity.AccountingInfoEntity;
import com.huawei.campus.radius.accounting.entity.TimeFlowPolicyEntity;
import com.huawei.campus.radius.accounting.enums.TimeFlowUnit;
import com.huawei.campuscontroller.base.cache.RadiusAuthCache;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 计费策略消耗计算器
 *
 */
public class TimeFlowCalculator {
    /**
     * 首次计费标志
     */
    public static final long FIRST_ACCOUNT_FLAG = -1;

    private static final Logger LOGGER = LoggerFactory.getLogger(TimeFlowCalculator.class);

    /**
     * Policy time limits are in minutes and are multiplied by this to compare with the session
     * time, which RADIUS reports in seconds.
     */
    private static final int MIN_TO_SECOND = 60;

    private static final int BYTE_NUMBER = 1024;

    /**
     * 过大流量日志打印告警阈值，超过1GB告警
     */
    private static final long MAX_FLOW_TRIGGER_LOG = 1024 * 1024 * BYTE_NUMBER;

    /**
     * Scales the policy flow value from megabytes to bytes: a value of 500 gives 500 × 1048576 =
     * 524,288,000 bytes.
     */
    private final long toByte = 1024 * 1024;

    private final TimeFlowStCacheEntity timeFlowSt;

    private final AccountingInfoEntity accountingInfoEntity;

    private final String terminalMacForLog;

    /**
     * Stays 0 when no accounting info is given, and in that case no consumption is computed from
     * it.
     */
    private long reportedFlow;

    private long reportedTime;

    private final TimeFlowPolicyEntity timeFlowPolicy;

    private final RadiusAuthCache authCache;

    private long timeConsumption;

    private long flowConsumption;

    private final Calendar today;

    private final long todayLong;

    /**
     * Only ever set to true, by either limit check, so hitting one limit is enough for the result
     * to be true.
     */
    private boolean consumeAll;

    /**
     * The period flags default to true, so an entity that has never been updated keeps its
     * counters instead of being cleared.
     */
    private boolean sameMonth = true;

    private boolean sameDay = true;

    private boolean sameYear = true;

    private boolean sameWeek = true;

    /**
     * @param timeFlowSt 缓存统计的流量时长
     * @param timeFlowPolicy 流量计费策略
     * @param accountInfoEntity 设备上报的流量时长
     * @param authCache 接入策略缓存
     */
    public TimeFlowCalculator(TimeFlowStCacheEntity timeFlowSt, TimeFlowPolicyEntity timeFlowPolicy,
                              AccountingInfoEntity accountInfoEntity, RadiusAuthCache authCache) {
        this.timeFlowSt = timeFlowSt;
        this.timeFlowPolicy = timeFlowPolicy;
        this.authCache = authCache;
        accountingInfoEntity = accountInfoEntity;
        if (accountInfoEntity != null) {
            // Input and output octets are summed, so traffic in both directions counts against a
            // single flow limit.
            this.reportedFlow = accountInfoEntity.getAcctInputOctets() + accountInfoEntity.getAcctOutputOctets();
            this.reportedTime = accountInfoEntity.getAcctSessionTime();
        }
        this.today = Calendar.getInstance();
        this.todayLong = System.currentTimeMillis();
        this.consumeAll = false;
        // authCache is dereferenced without a null check, so the constructor needs a non-null
        // cache; the MAC is anonymized before it is used in log lines.
        this.terminalMacForLog = CommonStrUtil.anonymousStr(authCache.getMac());
    }

    /**
     * 流量时长处理算法，只需要修改当前实体暂时不发送计费相关标准报文
     *
     * @return true 限额，false 没有限额
     */
    public boolean timeFlowProcess() {
        // Order matters: the period flags must be set before the clears read them, and the clears
        // must run before the new consumption is added, or a stale counter would carry into the
        // new period.
        checkSameAcctPeriod();

        clearLastPeriodConsumptionTimeUnit();
        clearLastPeriodConsumptionFlowUnit();

        calculateConsumption();

        flowControl();
        timeControl();

        // The update time is stamped last, so the next call measures its period boundaries from
        // this run.
        timeFlowSt.setUpdateTimeLong(todayLong);
        timeFlowSt.setTimeFlowPolicyId(timeFlowPolicy.getId());

        return consumeAll;
    }

    private void timeControl() {
        long remainTime;
        // A time value of 0 or less means no time limit, and the time counter is then not
        // accumulated at all.
        if (timeFlowPolicy.getTimeValue() <= 0) {
            LOGGER.error("Get flow value less than 0, this is cause by time policy is not enable!");
            return;
        }
        timeFlowSt.setTimeCount(timeConsumption + timeFlowSt.getTimeCount());
        // For example, with a 60-minute policy the limit is 3600 s; a counter of 3500 plus a
        // consumption of 150 gives 3650, so the remaining time is -50 and consumeAll becomes true.
        remainTime = timeFlowPolicy.getTimeValue() * MIN_TO_SECOND - timeFlowSt.getTimeCount();
        if (remainTime <= 0) {
            consumeAll = true;
            LOGGER.error("Online time has reached the limit");
        }
    }

    private void flowControl() {
        long remainFlow;
        // As with time, a flow value of 0 or less skips both accumulation and the limit check.
        if (timeFlowPolicy.getFlowValue() <= 0) {
            LOGGER.debug("Get flow value less than 0, this is caused by flow policy not enable!");
            return;
        }
        timeFlowSt.setFlowCount(flowConsumption + timeFlowSt.getFlowCount());
        // For example, 100 MB gives 104,857,600 bytes; the session is limited once the counter
        // reaches or passes that amount.
        remainFlow = timeFlowPolicy.getFlowValue() * toByte - timeFlowSt.getFlowCount();
        if (remainFlow <= 0) {
            consumeAll = true;
            LOGGER.error("Online flow has reached the limit");
        }
    }

    /**
     * 判断计费周期是否相同！！！
     */
    private void checkSameAcctPeriod() {
        // An update time of 0 means the entity was never stamped, so all flags stay true and
        // nothing is cleared.
        if (timeFlowSt.getUpdateTimeLong() == 0) {
            return;
        }
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(timeFlowSt.getUpdateTimeLong());
        this.sameYear = lastDate.get(Calendar.YEAR) == today.get(Calendar.YEAR);
        // Each flag builds on the coarser one, so the year change from Dec 31 to Jan 1 clears
        // every period.
        this.sameMonth = sameYear && lastDate.get(Calendar.MONTH) == today.get(Calendar.MONTH);
        // The week is compared as WEEK_OF_MONTH inside the same month, so a month change always
        // counts as a new week even in mid-week.
        this.sameWeek = sameMonth && lastDate.get(Calendar.WEEK_OF_MONTH) == today.get(Calendar.WEEK_OF_MONTH);
        // For example, Jan 31 to Feb 1 makes sameMonth false and therefore sameDay false, even
        // though both dates fall on the first day of a new period.
        this.sameDay = sameMonth && lastDate.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 清除时长统计周期
     */
    private void clearLastPeriodConsumptionTimeUnit() {
        // Only the branch that matches the policy's time unit can apply; the counter is reset
        // before this run's consumption is added.
        if (timeFlowPolicy.getTimeUnit() == TimeFlowUnit.DAY.getValue() && !sameDay) {
            LOGGER.info("Clear time consumption for accounting period day expired. {}", terminalMacForLog);
            timeFlowSt.setTimeCount(0);
        }
        if (timeFlowPolicy.getTimeUnit() == TimeFlowUnit.MONTH.getValue() && !sameMonth) {
            LOGGER.info("Clear time consumption for accounting period month expired. {}", terminalMacForLog);
            timeFlowSt.setTimeCount(0);
        }
        if (timeFlowPolicy.getTimeUnit() == TimeFlowUnit.WEEK.getValue() && !sameWeek) {
            LOGGER.info("Clear time consumption for accounting period week expired. {}", terminalMacForLog);
            timeFlowSt.setTimeCount(0);
        }
        if (timeFlowPolicy.getTimeUnit() == TimeFlowUnit.YEAR.getValue() && !sameYear) {
            LOGGER.info("Clear time consumption for accounting period year expired. {}", terminalMacForLog);
            timeFlowSt.setTimeCount(0);
        }
    }


    /**
     * 清除流量统计周期
     */
    private void clearLastPeriodConsumptionFlowUnit() {
        // Mirrors the time clearing but is driven by the policy's flow unit, so time and flow can
        // roll over on different periods.
        if (timeFlowPolicy.getFlowUnit() == TimeFlowUnit.DAY.getValue() && !sameDay) {
            LOGGER.info("Clear flow consumption for accounting period day expired. {}", terminalMacForLog);
            timeFlowSt.setFlowCount(0);
        }
        if (timeFlowPolicy.getFlowUnit() == TimeFlowUnit.MONTH.getValue() && !sameMonth) {
            LOGGER.info("Clear flow consumption for accounting period month expired. {}", terminalMacForLog);
            timeFlowSt.setFlowCount(0);
        }
        if (timeFlowPolicy.getFlowUnit() == TimeFlowUnit.WEEK.getValue() && !sameWeek) {
            LOGGER.info("Clear flow consumption for accounting period week expired. {}", terminalMacForLog);
            timeFlowSt.setFlowCount(0);
        }
        if (timeFlowPolicy.getFlowUnit() == TimeFlowUnit.YEAR.getValue() && !sameYear) {
            LOGGER.info("Clear flow consumption for accounting period year expired. {}", terminalMacForLog);
            timeFlowSt.setFlowCount(0);
        }
    }

    private void calculateConsumption() {
        if (accountingInfoEntity != null) {
            // On the first report the baseline is set to the current value, so the first delta is
            // 0 rather than the whole session so far.
            if (authCache.getLastDurAct() == FIRST_ACCOUNT_FLAG) {
                authCache.setLastDurAct(reportedTime);
            }
            if (authCache.getLastFlowAct() == FIRST_ACCOUNT_FLAG) {
                authCache.setLastFlowAct(reportedFlow);
            }

            // The deltas are measured against the baseline in authCache: a last session time of
            // 1200 and a reported 1500 give 300 s used.
            timeConsumption = reportedTime - authCache.getLastDurAct();
            flowConsumption = reportedFlow - authCache.getLastFlowAct();

            // A delta over 1 GB is logged at error level; it is still counted in full.
            if (flowConsumption > MAX_FLOW_TRIGGER_LOG) {
                LOGGER.error("[calculateConsumption]flowConsumption:{} within:{}", flowConsumption, timeConsumption);
            } else {
                LOGGER.debug("[calculateConsumption]flowConsumption:{} within:{}", flowConsumption, timeConsumption);
            }
            // A negative delta, where the device reports less than the baseline, is clamped to 0
            // so the counters never go down.
            if (timeConsumption < 0) {
                timeConsumption = 0;
                LOGGER.error("device report timeused error, this time is : {} last time is : {}",
                        reportedTime, authCache.getLastDurAct());
            }
            if (flowConsumption < 0) {
                flowConsumption = 0;
                LOGGER.error("device report flow error, this time is : {} last time is : {}",
                        reportedFlow, authCache.getLastFlowAct());
            }
        }
    }
}
