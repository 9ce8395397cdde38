// Stand-in for the platform timer service: runs registered listeners at their slots on this node.
package com.huawei.campus.spi.baseservice.timer.service;

import com.huawei.campus.spi.baseservice.timer.api.ITimerTaskListener;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public final class TimerListenerProcessMgr {
    private static final TimerListenerProcessMgr INSTANCE = new TimerListenerProcessMgr();

    private static final long DAY_MS = TimeUnit.DAYS.toMillis(1);

    private static final long SIX_HOURS_MS = TimeUnit.HOURS.toMillis(6);

    private final List<ITimerTaskListener> listeners = new CopyOnWriteArrayList<>();

    private ScheduledExecutorService scheduler;

    public static TimerListenerProcessMgr getInstance() {
        return INSTANCE;
    }

    /**
     * Registers listeners; the first registration starts the slots.
     *
     * @param taskListeners listeners
     */
    public synchronized void registMsgListeners(List<ITimerTaskListener> taskListeners) {
        listeners.addAll(taskListeners);
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "platform-timer");
                t.setDaemon(true);
                return t;
            });
            schedule(LocalTime.of(2, 0), DAY_MS, ITimerTaskListener::twoClockEveryDayTask);
            schedule(LocalTime.of(2, 30), DAY_MS, ITimerTaskListener::halfPastTwoEveryDayTask);
            schedule(LocalTime.MIDNIGHT, SIX_HOURS_MS, ITimerTaskListener::sixHourTask);
            schedule(LocalTime.of(3, 0), SIX_HOURS_MS, ITimerTaskListener::sixHourOnThreeClockTask);
        }
    }

    public List<ITimerTaskListener> getListeners() {
        return listeners;
    }

    /**
     * Runs one slot on every listener now, as the timer does when the slot comes.
     *
     * @param slot the slot
     */
    public void fire(Consumer<ITimerTaskListener> slot) {
        for (ITimerTaskListener listener : listeners) {
            slot.accept(listener);
        }
    }

    private void schedule(LocalTime first, long periodMs, Consumer<ITimerTaskListener> slot) {
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime next = now.toLocalDate().atTime(first);
        while (!next.isAfter(now)) {
            next = next.plus(Duration.ofMillis(periodMs));
        }
        long delay = Duration.between(now, next).toMillis();
        scheduler.scheduleAtFixedRate(() -> fire(slot), delay, periodMs, TimeUnit.MILLISECONDS);
    }
}
