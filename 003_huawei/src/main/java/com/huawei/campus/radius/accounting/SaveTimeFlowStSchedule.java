/*
 * Converts cached time and flow statistics, kept either per user or per terminal, into
 * TimeFlowStBean records and adds each one to the queue of the TimeFlowToDBSchedule singleton.
 * Callers use the single instance from getInstance. Each public save method runs one private
 * converter and then enqueues the result. The two paths differ only in which fields are copied and
 * which level string is stamped into the bean. The class holds no mutable state, so both paths can
 * share the one instance.
 */
package com.huawei.campus.radius.accounting;

import com.huawei.campus.accesscfg.internal.timeflowpolicy.client.model.TimeFlowStBean;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStCacheEntity;
import com.huawei.campus.accesscommon.timeflow.entity.TimeFlowStTerminalCacheEntity;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 保存流量时长统计数据任务
 *
 */
public final class SaveTimeFlowStSchedule {

    /**
     * Created eagerly when the class loads; the private constructor below keeps it the only
     * instance.
     */
    private static final SaveTimeFlowStSchedule INSTANCE = new SaveTimeFlowStSchedule();
    private static final Logger LOGGER = LoggerFactory.getLogger(SaveTimeFlowStSchedule.class);
    /**
     * Written as the bean's stat type so that user-level records can be told apart from
     * terminal-level records in the shared queue.
     */
    private static final String USER_LEVEL = "user";
    /**
     * The stat type stamped on beans built from terminal-level cache entries.
     */
    private static final String TERMINAL_LEVEL = "terminal";

    private SaveTimeFlowStSchedule() {
    }

    public static SaveTimeFlowStSchedule getInstance() {
        return INSTANCE;
    }

    /**
     * @param timeFlowStCacheEntity 流量时长统计数据
     */
    public void saveTimeFlowStToQueue(TimeFlowStCacheEntity timeFlowStCacheEntity) {
        // Only builds and enqueues a bean; no database write happens on this path.
        TimeFlowStBean timeFlowStBean = convertToTimeFlowInfos(timeFlowStCacheEntity);
        TimeFlowToDBSchedule.getInstance().addToTimeFlowQueue(timeFlowStBean);
        LOGGER.debug("Add or update time flow finished");
    }

    /**
     * @param timeFlowStTerminalCacheEntity 流量时长统计数据
     */
    public void saveTimeFlowStTerminalToQueue(TimeFlowStTerminalCacheEntity timeFlowStTerminalCacheEntity) {
        // Same flow as the user path, but the terminal converter supplies the extra terminal
        // fields.
        TimeFlowStBean timeFlowStBean = convertToTimeFlowTerminalInfos(timeFlowStTerminalCacheEntity);
        TimeFlowToDBSchedule.getInstance().addToTimeFlowQueue(timeFlowStBean);
        LOGGER.debug("Add or update time flow st terminal finished");
    }

    /**
     * @param addTimeFlowStTerminalCacheEntity 缓存数据结构
     * @return TimeFlowStBean
     */
    private TimeFlowStBean convertToTimeFlowTerminalInfos(
            TimeFlowStTerminalCacheEntity addTimeFlowStTerminalCacheEntity) {
        // Unlike the user converter, this also copies the login IP and the one-time count and tags
        // the bean with TERMINAL_LEVEL.
        TimeFlowStBean timeFlowStBean = new TimeFlowStBean();
        timeFlowStBean.setId(addTimeFlowStTerminalCacheEntity.getId());
        timeFlowStBean.setTenantId(addTimeFlowStTerminalCacheEntity.getTenantId());
        timeFlowStBean.setTerminalMac(addTimeFlowStTerminalCacheEntity.getTerminalMac());
        timeFlowStBean.setLoginIp(addTimeFlowStTerminalCacheEntity.getLoginIp());
        timeFlowStBean.setTimeFlowPolicyId(addTimeFlowStTerminalCacheEntity.getTimeFlowPolicyId());
        timeFlowStBean.setUpdateTimeLong(addTimeFlowStTerminalCacheEntity.getUpdateTimeLong());
        // The cache's flow count becomes the bean's used flow and its time count becomes used
        // time; the bean uses different names for the same values.
        timeFlowStBean.setUsedFlow(addTimeFlowStTerminalCacheEntity.getFlowCount());
        timeFlowStBean.setUsedTime(addTimeFlowStTerminalCacheEntity.getTimeCount());
        timeFlowStBean.setUsedOneTime(addTimeFlowStTerminalCacheEntity.getOneTimeCount());
        timeFlowStBean.setTimeFlowStType(TERMINAL_LEVEL);
        timeFlowStBean.setUserId(addTimeFlowStTerminalCacheEntity.getUserId());
        timeFlowStBean.setUserName(addTimeFlowStTerminalCacheEntity.getUserName());
        // The user type is stored as text, so a numeric type such as 2 becomes "2".
        timeFlowStBean.setUserType(String.valueOf(addTimeFlowStTerminalCacheEntity.getUserType()));
        timeFlowStBean.setUserGroupId(addTimeFlowStTerminalCacheEntity.getUserGroupId());
        // The bean's bsId carries the user group's bsid, not the user's own.
        timeFlowStBean.setBsId(addTimeFlowStTerminalCacheEntity.getUserGroupBsid());
        timeFlowStBean.setDeviceGroupId(addTimeFlowStTerminalCacheEntity.getDeviceGroupId());
        timeFlowStBean.setCacheKeyPart(addTimeFlowStTerminalCacheEntity.getCacheKeyPart());
        return timeFlowStBean;
    }

    /**
     * @param addTimeFlowStCacheEntity 缓存数据结构
     * @return TimeFlowStBean
     */
    private TimeFlowStBean convertToTimeFlowInfos(TimeFlowStCacheEntity addTimeFlowStCacheEntity) {
        // Copies only user-level fields: login IP and one-time count stay unset, and the bean is
        // tagged USER_LEVEL.
        TimeFlowStBean timeFlowStBean = new TimeFlowStBean();
        timeFlowStBean.setId(addTimeFlowStCacheEntity.getId());
        timeFlowStBean.setTenantId(addTimeFlowStCacheEntity.getTenantId());
        timeFlowStBean.setTerminalMac(addTimeFlowStCacheEntity.getTerminalMac());
        timeFlowStBean.setTimeFlowPolicyId(addTimeFlowStCacheEntity.getTimeFlowPolicyId());
        timeFlowStBean.setUpdateTimeLong(addTimeFlowStCacheEntity.getUpdateTimeLong());
        timeFlowStBean.setUsedFlow(addTimeFlowStCacheEntity.getFlowCount());
        timeFlowStBean.setUsedTime(addTimeFlowStCacheEntity.getTimeCount());
        timeFlowStBean.setUserId(addTimeFlowStCacheEntity.getUserId());
        timeFlowStBean.setUserName(addTimeFlowStCacheEntity.getUserName());
        timeFlowStBean.setTimeFlowStType(USER_LEVEL);
        timeFlowStBean.setUserType(String.valueOf(addTimeFlowStCacheEntity.getUserType()));
        timeFlowStBean.setUserGroupId(addTimeFlowStCacheEntity.getUserGroupId());
        timeFlowStBean.setBsId(addTimeFlowStCacheEntity.getUserGroupBsid());
        timeFlowStBean.setDeviceGroupId(addTimeFlowStCacheEntity.getDeviceGroupId());
        timeFlowStBean.setCacheKeyPart(addTimeFlowStCacheEntity.getCacheKeyPart());
        return timeFlowStBean;
    }
}
