// Stand-in for the platform's Hibernate registry: entity classes registered here are mapped by one Hibernate 5
// SessionFactory on PostgreSQL (settings from net.campusctl.platform.DbSettings), tables made by hbm2ddl update;
// the factory is rebuilt on the next use after the set of classes changes; an entity class that the mapping rejects
// is left out (logged) so the others stay mapped. Also holds the thread's transaction, and the database transaction of
// each global transaction that DistributeTransactionUtil runs (the work of the DAOs bound to its id).
package com.huawei.enterprise.naas.unified.persistence.hibernate.api;

import com.huawei.enterprise.naas.unified.persistence.hibernate.api.type.StringArrayType;

import net.campusctl.platform.DbSettings;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.boot.MetadataSources;
import org.hibernate.boot.registry.StandardServiceRegistry;
import org.hibernate.boot.registry.StandardServiceRegistryBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.sql.Connection;
import java.sql.Savepoint;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

public final class HWHibernateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HWHibernateUtil.class);

    private static final Set<Class<?>> CLASSES = new LinkedHashSet<>();

    private static final Set<Class<?>> FAULTY = new LinkedHashSet<>();

    private static final List<SessionFactory> OLD_FACTORIES = new ArrayList<>();

    private static final ScheduledExecutorService CLOSER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "hibernate-closer");
        thread.setDaemon(true);
        return thread;
    });

    private static final ThreadLocal<Deque<Work>> WORK = ThreadLocal.withInitial(ArrayDeque::new);

    private static final Map<String, Work> GLOBAL = new ConcurrentHashMap<>();

    private static final ThreadLocal<Deque<String>> GLOBAL_OF_THREAD = ThreadLocal.withInitial(ArrayDeque::new);

    private static SessionFactory factory;

    private static boolean dirty = true;

    private HWHibernateUtil() {
    }

    public static synchronized void addAnnotatedClass(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            if (!FAULTY.contains(clazz)) {
                dirty |= CLASSES.add(clazz);
            }
        }
    }

    public static synchronized void removeAnnotatedClass(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            dirty |= CLASSES.remove(clazz);
        }
    }

    public static synchronized SessionFactory getSessionFactory() {
        if (factory == null || dirty) {
            SessionFactory built = null;
            while (built == null) {
                StandardServiceRegistry registry = new StandardServiceRegistryBuilder()
                    .applySettings(DbSettings.hibernateSettings()).build();
                MetadataSources sources = new MetadataSources(registry);
                CLASSES.forEach(sources::addAnnotatedClass);
                try {
                    // the platform's text[] type is known by name to every entity ("StringArray")
                    built = sources.getMetadataBuilder().applyBasicType(new StringArrayType(), "StringArray").build()
                        .buildSessionFactory();
                } catch (RuntimeException e) {
                    leaveOutFaultyClass(e);
                }
            }
            if (factory != null) {
                // sessions still open on the old factory get a minute to finish
                SessionFactory old = factory;
                OLD_FACTORIES.add(old);
                CLOSER.schedule(() -> closeOld(old), 1, TimeUnit.MINUTES);
            }
            factory = built;
            dirty = false;
            LOGGER.info("Hibernate mapped {} entity classes", CLASSES.size());
        }
        return factory;
    }

    /** Leaves out the entity class (or its table) that a failed mapping names, so the other parts keep theirs. */
    private static void leaveOutFaultyClass(RuntimeException error) {
        StringBuilder messages = new StringBuilder();
        for (Throwable t = error; t != null; t = t.getCause()) {
            messages.append(t.getMessage()).append('\n');
        }
        for (Class<?> clazz : new ArrayList<>(CLASSES)) {
            javax.persistence.Table table = clazz.getAnnotation(javax.persistence.Table.class);
            if (messages.indexOf(clazz.getName()) >= 0
                || table != null && !table.name().isEmpty() && messages.indexOf("table: " + table.name()) >= 0) {
                CLASSES.remove(clazz);
                FAULTY.add(clazz);
                LOGGER.error("entity {} left out of the database mapping: {}", clazz.getName(), error.getMessage());
                return;
            }
        }
        throw error;
    }

    private static synchronized void closeOld(SessionFactory old) {
        if (OLD_FACTORIES.remove(old)) {
            old.close();
        }
    }

    /** Closes every factory (when the program stops). */
    public static synchronized void shutdown() {
        OLD_FACTORIES.forEach(SessionFactory::close);
        OLD_FACTORIES.clear();
        if (factory != null) {
            factory.close();
            factory = null;
        }
    }

    /** Starts a transaction for this thread; with requiresNew false an open one is joined. */
    public static void begin(boolean requiresNew) {
        Deque<Work> stack = WORK.get();
        if (!requiresNew && !stack.isEmpty()) {
            stack.peek().depth++;
            return;
        }
        Session session = getSessionFactory().openSession();
        stack.push(new Work(session, session.beginTransaction()));
    }

    /** Ends the transaction begun by the matching begin(): commits, or rolls back when failed. */
    public static void end(boolean failed) {
        Work work = WORK.get().peek();
        if (work == null) {
            return;
        }
        work.failed |= failed;
        if (work.depth-- > 0) {
            return;
        }
        WORK.get().pop();
        try {
            if (work.failed || work.tx.getRollbackOnly()) {
                work.tx.rollback();
            } else {
                work.tx.commit();
            }
        } finally {
            work.session.close();
        }
    }

    /**
     * Opens the database transaction of the global transaction gtId, or joins it when it is open already (a
     * sub-transaction of the same id), for this thread until leaveGlobal(); true when it opened it.
     */
    public static boolean beginGlobal(String gtId) {
        boolean opened = !GLOBAL.containsKey(gtId);
        if (opened) {
            Session session = getSessionFactory().openSession();
            GLOBAL.put(gtId, new Work(session, session.beginTransaction()));
        }
        GLOBAL_OF_THREAD.get().push(gtId);
        return opened;
    }

    /** This thread leaves the global transaction it began or joined last. */
    public static void leaveGlobal() {
        GLOBAL_OF_THREAD.get().pop();
    }

    /** Ends the database transaction of the global transaction gtId: commits, or rolls back when failed. */
    public static void endGlobal(String gtId, boolean failed) {
        Work work = GLOBAL.remove(gtId);
        if (work == null) {
            return;
        }
        synchronized (work) {
            try {
                if (!failed) {
                    // committed on the connection: a failed piece of work was undone by its savepoint, and the
                    // rollback-only mark Hibernate sets on the shared transaction after it does not hold here
                    work.session.doWork(Connection::commit);
                }
                work.tx.rollback();
            } finally {
                work.session.close();
            }
        }
    }

    /**
     * Runs the work in the database transaction of the global transaction gtId while it is open (on whichever thread
     * the transaction's steps run), else as execute(action) does.
     */
    public static <R> R execute(String gtId, Function<Session, R> action) {
        Work work = gtId == null ? null : GLOBAL.get(gtId);
        return work == null ? execute(action) : inGlobal(work, action);
    }

    /**
     * Runs a read as execute(gtId, action) does; a read of no transaction id on a thread in an open global transaction
     * (and in no transaction of its own) goes into that transaction too, so it sees the transaction's writes.
     */
    public static <R> R read(String gtId, Function<Session, R> action) {
        String current = GLOBAL_OF_THREAD.get().peek();
        Work work = gtId != null || current == null || !WORK.get().isEmpty() ? null : GLOBAL.get(current);
        return work == null ? execute(gtId, action) : inGlobal(work, action);
    }

    /**
     * Each piece of work has a session of its own over the global transaction's connection, and a savepoint: a failed
     * one is undone alone and the transaction goes on, as a piece of work in a transaction of its own would.
     */
    private static <R> R inGlobal(Work work, Function<Session, R> action) {
        synchronized (work) {
            try (Session session = work.session.sessionWithOptions().connection().openSession()) {
                Savepoint savepoint = session.doReturningWork(Connection::setSavepoint);
                try {
                    R result = action.apply(session);
                    session.flush();
                    session.doWork(connection -> connection.releaseSavepoint(savepoint));
                    return result;
                } catch (RuntimeException e) {
                    session.doWork(connection -> connection.rollback(savepoint));
                    throw e;
                }
            }
        }
    }

    /** Runs the work in this thread's transaction, or in a transaction of its own when there is none. */
    public static <R> R execute(Function<Session, R> action) {
        Work work = WORK.get().peek();
        if (work != null) {
            return action.apply(work.session);
        }
        try (Session session = getSessionFactory().openSession()) {
            Transaction tx = session.beginTransaction();
            try {
                R result = action.apply(session);
                tx.commit();
                return result;
            } catch (RuntimeException e) {
                if (tx.isActive()) {
                    tx.rollback();
                }
                throw e;
            }
        }
    }

    private static final class Work {
        private final Session session;

        private final Transaction tx;

        private int depth;

        private boolean failed;

        private Work(Session session, Transaction tx) {
            this.session = session;
            this.tx = tx;
        }
    }
}
