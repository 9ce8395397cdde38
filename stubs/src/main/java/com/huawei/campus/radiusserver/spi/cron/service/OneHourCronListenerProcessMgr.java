// Stand-in for the RADIUS server's hourly beat: calls the registered IOneHourCronApi listeners every hour.
package com.huawei.campus.radiusserver.spi.cron.service;

import com.huawei.campus.radiusserver.spi.cron.api.IOneHourCronApi;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class OneHourCronListenerProcessMgr {
    private static final Logger LOGGER = LoggerFactory.getLogger(OneHourCronListenerProcessMgr.class);

    private static final OneHourCronListenerProcessMgr INSTANCE = new OneHourCronListenerProcessMgr();

    private final List<IOneHourCronApi> listeners = new CopyOnWriteArrayList<>();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "radius-one-hour-cron");
        thread.setDaemon(true);
        return thread;
    });

    private OneHourCronListenerProcessMgr() {
        scheduler.scheduleAtFixedRate(this::onNotify, 1, 1, TimeUnit.HOURS);
    }

    public static OneHourCronListenerProcessMgr getInstance() {
        return INSTANCE;
    }

    public void registerListeners(List<IOneHourCronApi> apis) {
        listeners.addAll(apis);
    }

    /**
     * The hourly beat.
     */
    public void onNotify() {
        for (IOneHourCronApi api : listeners) {
            try {
                api.onNotify();
            } catch (RuntimeException e) {
                LOGGER.error("one-hour listener failed", e);
            }
        }
    }
}
