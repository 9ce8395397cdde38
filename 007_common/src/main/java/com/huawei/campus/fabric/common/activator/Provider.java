/*
 * Registers the log entity with Hibernate and adds three log strategies to the log service once
 * the Spring bean is built. It then schedules a recurring task that is handed the same service
 * instance.
 */
package com.huawei.campus.fabric.common.activator;

import com.huawei.campus.fabric.common.util.log.api.ELogType;
import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.campus.fabric.common.util.log.impl.LogEntity;
import com.huawei.campus.fabric.common.util.log.impl.LogServiceTask;
import com.huawei.campus.fabric.common.util.log.netresource.callable.ResourceOccupyStrategy;
import com.huawei.campus.fabric.common.util.log.netresource.callable.ResourceReleaseStrategy;
import com.huawei.campus.fabric.common.util.log.resourcereference.callable.ReferenceProcessStrategy;
import com.huawei.campus.fabric.common.util.task.TaskScheduler;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;

import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Provider
 */
@Component("FabricService_FabricCommonActivator")
public class Provider {
    /**
     * Used only as the second argument to TaskScheduler.addTask. The third argument is 1, and the
     * time unit is seconds.
     */
    private static final int FIVE = 5;
    private static final Logger LOGGER = LoggerFactory.getLogger(Provider.class);

    @Resource(name = "campus_fabric_LogServiceImpl")
    private ILogService iLogService;

    /**
     * start
     */
    @PostConstruct
    public void start() {
        // LogEntity is registered with Hibernate before the log task is created and scheduled at
        // the end of this method.
        HWHibernateUtil.addAnnotatedClass(LogEntity.class);
        // One fresh strategy object is added for each of three ELogType values. All of them are in
        // place before the task below is scheduled.
        iLogService.addLogStrategy(ELogType.NETRESOURCE_OCCUPY, new ResourceOccupyStrategy());
        iLogService.addLogStrategy(ELogType.NETRESOURCE_RELEASE, new ResourceReleaseStrategy());
        iLogService.addLogStrategy(ELogType.RESOURCE_REFERENCE, new ReferenceProcessStrategy());
        LOGGER.info("provider start to run");
        // The task receives the injected service that the strategies were just added to, so both
        // share one instance.
        LogServiceTask task = new LogServiceTask(iLogService);
        TaskScheduler.addTask(task, FIVE, 1, TimeUnit.SECONDS);
    }
}
