package com.huawei.controller.cluster.impl;

import com.huawei.controller.cluster.services.ICluster;
import com.huawei.controller.cluster.services.ITask;
import com.huawei.controller.cluster.services.ITaskTrigger;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import net.campusctl.platform.DbSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for a cluster's task scheduler on this one node: runs each task at its trigger's start
 * time, then every repeat interval, as many times as the repeat count says (-1 = forever). Each
 * trigger is kept with its task, both serialised, in the table campus_cluster_trigger until it is
 * cancelled or its repeats are done, and armed again when the cluster of its name is created at the
 * next start (firings missed meanwhile count as done; the next comes at its time). A task that does
 * not serialise is kept in memory only.
 */
public class LocalCluster implements ICluster {
    private static final Logger LOGGER = LoggerFactory.getLogger(LocalCluster.class);

    private static volatile boolean tableReady;

    private final String name;

    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(2, r -> {
        Thread thread = new Thread(r, "cluster-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private final Map<String, Scheduled> byName = new ConcurrentHashMap<>();

    LocalCluster(String name) {
        this.name = name;
        restore();
    }

    @Override
    public <T> void submitTask(ITask<T> task, ITaskTrigger trigger) throws DataAccessException {
        cancel(byName.remove(trigger.getName()));
        byte[] kept = serialise(trigger, task);
        try (Connection db = connect()) {
            update(db, "DELETE FROM campus_cluster_trigger WHERE cluster_name = ? AND name = ?", name,
                trigger.getName());
            if (kept != null) {
                update(db, "INSERT INTO campus_cluster_trigger (id, cluster_name, name, content) VALUES (?, ?, ?, ?)",
                    trigger.getId(), name, trigger.getName(), kept);
            }
        } catch (SQLException e) {
            throw new DataAccessException("publicinfocode.db.operation.failed.0x00c80018", e);
        }
        arm(task, trigger, Math.max(0L, trigger.getStartTime().getTime() - System.currentTimeMillis()), 0L);
    }

    @Override
    public ITaskTrigger getTask(String triggerName, String clusterName) {
        Scheduled scheduled = byName.get(triggerName);
        return scheduled == null ? null : scheduled.trigger;
    }

    @Override
    public boolean cancelTask(UUID triggerId) throws DataAccessException {
        for (Scheduled scheduled : byName.values()) {
            if (scheduled.trigger.getId().equals(triggerId.toString())) {
                drop(scheduled.trigger);
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the task of a trigger now, as its next firing would.
     *
     * @param triggerName trigger name
     * @return the task's result, null when no such trigger
     * @throws Exception what the task throws
     */
    public Object fire(String triggerName) throws Exception {
        Scheduled scheduled = byName.get(triggerName);
        return scheduled == null ? null : scheduled.task.call();
    }

    private void arm(ITask<?> task, ITaskTrigger trigger, long delay, long done) {
        AtomicLong runs = new AtomicLong(done);
        Runnable run = () -> {
            try {
                task.call();
            } catch (Exception e) {
                LOGGER.error("task of trigger {} failed", trigger.getName(), e);
            }
            if (trigger.getRepeatInterval() <= 0
                || trigger.getRepeatCount() >= 0 && runs.incrementAndGet() > trigger.getRepeatCount()) {
                try {
                    drop(trigger);
                } catch (DataAccessException e) {
                    LOGGER.error("trigger {} is done but stays kept", trigger.getName(), e);
                }
            }
        };
        ScheduledFuture<?> future = trigger.getRepeatInterval() > 0
            ? scheduler.scheduleAtFixedRate(run, delay, trigger.getRepeatInterval(), TimeUnit.MILLISECONDS)
            : scheduler.schedule(run, delay, TimeUnit.MILLISECONDS);
        byName.put(trigger.getName(), new Scheduled(trigger, task, future));
        LOGGER.info("cluster {} scheduled trigger {} in {} ms", name, trigger.getName(), delay);
    }

    private void drop(ITaskTrigger trigger) throws DataAccessException {
        Scheduled scheduled = byName.get(trigger.getName());
        if (scheduled != null && scheduled.trigger.getId().equals(trigger.getId())
            && byName.remove(trigger.getName(), scheduled)) {
            cancel(scheduled);
        }
        try (Connection db = connect()) {
            update(db, "DELETE FROM campus_cluster_trigger WHERE id = ?", trigger.getId());
        } catch (SQLException e) {
            throw new DataAccessException("publicinfocode.db.operation.failed.0x00c80018", e);
        }
    }

    private void restore() {
        long now = System.currentTimeMillis();
        try (Connection db = connect(); PreparedStatement query = db.prepareStatement(
            "SELECT id, content FROM campus_cluster_trigger WHERE cluster_name = ?")) {
            query.setString(1, name);
            try (ResultSet rows = query.executeQuery()) {
                while (rows.next()) {
                    try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(rows.getBytes(2)))) {
                        ITaskTrigger trigger = (ITaskTrigger) in.readObject();
                        ITask<?> task = (ITask<?>) in.readObject();
                        long start = trigger.getStartTime().getTime();
                        long interval = trigger.getRepeatInterval();
                        long missed = start >= now ? 0L : interval > 0 ? (now - start + interval - 1) / interval : 1L;
                        if (interval <= 0 && missed > 0 || trigger.getRepeatCount() >= 0
                            && missed > trigger.getRepeatCount()) {
                            update(db, "DELETE FROM campus_cluster_trigger WHERE id = ?", rows.getString(1));
                        } else {
                            arm(task, trigger, start + missed * interval - now, missed);
                        }
                    } catch (IOException | ClassNotFoundException e) {
                        LOGGER.error("cluster {} cannot read kept trigger {}", name, rows.getString(1), e);
                    }
                }
            }
        } catch (SQLException e) {
            LOGGER.error("cluster {} cannot read its kept triggers", name, e);
        }
    }

    private byte[] serialise(ITaskTrigger trigger, ITask<?> task) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(trigger);
            out.writeObject(task);
        } catch (IOException e) {
            LOGGER.warn("trigger {} is kept in memory only: {}", trigger.getName(), e.toString());
            return null;
        }
        return bytes.toByteArray();
    }

    private static Connection connect() throws SQLException {
        Connection db = DriverManager.getConnection(DbSettings.url(), DbSettings.user(), DbSettings.password());
        if (!tableReady) {
            // one creator at a time: concurrent CREATE TABLE IF NOT EXISTS can clash on a fresh database
            synchronized (LocalCluster.class) {
                if (!tableReady) {
                    update(db, "CREATE TABLE IF NOT EXISTS campus_cluster_trigger (id varchar(64) PRIMARY KEY, "
                        + "cluster_name varchar(256) NOT NULL, name varchar(512) NOT NULL, content bytea NOT NULL)");
                    tableReady = true;
                }
            }
        }
        return db;
    }

    private static void update(Connection db, String sql, Object... params) throws SQLException {
        try (PreparedStatement statement = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                statement.setObject(i + 1, params[i]);
            }
            statement.executeUpdate();
        }
    }

    private static void cancel(Scheduled scheduled) {
        if (scheduled != null) {
            scheduled.future.cancel(false);
        }
    }

    private static final class Scheduled {
        private final ITaskTrigger trigger;

        private final ITask<?> task;

        private final ScheduledFuture<?> future;

        private Scheduled(ITaskTrigger trigger, ITask<?> task, ScheduledFuture<?> future) {
            this.trigger = trigger;
            this.task = task;
            this.future = future;
        }
    }
}
