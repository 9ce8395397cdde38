package com.huawei.campus.account.cron.spi.service;

import com.huawei.campus.account.cron.spi.api.AccountCronApi;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the account service's cron beat: calls the registered listeners every ten minutes and daily at 22:00
 */
public final class AccountCronListenerProcessMgr {
    private static final Logger LOGGER = LoggerFactory.getLogger(AccountCronListenerProcessMgr.class);

    private static final AccountCronListenerProcessMgr INSTANCE = new AccountCronListenerProcessMgr();

    private final List<AccountCronApi> listeners = new CopyOnWriteArrayList<>();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "account-cron");
        thread.setDaemon(true);
        return thread;
    });

    private AccountCronListenerProcessMgr() {
        scheduler.scheduleAtFixedRate(this::tenMinNotify, 10, 10, TimeUnit.MINUTES);
        LocalDateTime next = LocalDateTime.now().with(LocalTime.of(22, 0));
        if (!next.isAfter(LocalDateTime.now())) {
            next = next.plusDays(1);
        }
        scheduler.scheduleAtFixedRate(this::twentyTwoNotify, Duration.between(LocalDateTime.now(), next).toMillis(),
            TimeUnit.DAYS.toMillis(1), TimeUnit.MILLISECONDS);
    }

    public static AccountCronListenerProcessMgr getInstance() {
        return INSTANCE;
    }

    public void registerListeners(List<AccountCronApi> apis) {
        listeners.addAll(apis);
    }

    /**
     * The ten-minute beat.
     */
    public void tenMinNotify() {
        for (AccountCronApi api : listeners) {
            try {
                api.tenMinNotify();
            } catch (RuntimeException e) {
                LOGGER.error("ten-minute listener failed", e);
            }
        }
    }

    /**
     * The 22:00 beat.
     */
    public void twentyTwoNotify() {
        for (AccountCronApi api : listeners) {
            try {
                api.twentyTwoNotify();
            } catch (RuntimeException e) {
                LOGGER.error("22:00 listener failed", e);
            }
        }
    }
}
