// Stand-in for the platform's Hibernate registry: entity classes registered here are mapped by one Hibernate 5
// SessionFactory on PostgreSQL (settings from net.campusctl.platform.DbSettings), tables made by hbm2ddl update;
// the factory is rebuilt on the next use after the set of classes changes. Also holds the thread's transaction.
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

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

public final class HWHibernateUtil {
    private static final Logger LOGGER = LoggerFactory.getLogger(HWHibernateUtil.class);

    private static final Set<Class<?>> CLASSES = new LinkedHashSet<>();

    private static final List<SessionFactory> OLD_FACTORIES = new ArrayList<>();

    private static final ThreadLocal<Deque<Work>> WORK = ThreadLocal.withInitial(ArrayDeque::new);

    private static SessionFactory factory;

    private static boolean dirty = true;

    private HWHibernateUtil() {
    }

    public static synchronized void addAnnotatedClass(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            dirty |= CLASSES.add(clazz);
        }
    }

    public static synchronized void removeAnnotatedClass(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            dirty |= CLASSES.remove(clazz);
        }
    }

    public static synchronized SessionFactory getSessionFactory() {
        if (factory == null || dirty) {
            StandardServiceRegistry registry = new StandardServiceRegistryBuilder()
                .applySettings(DbSettings.hibernateSettings()).build();
            MetadataSources sources = new MetadataSources(registry);
            CLASSES.forEach(sources::addAnnotatedClass);
            if (factory != null) {
                OLD_FACTORIES.add(factory);
            }
            // the platform's text[] type is known by name to every entity ("StringArray")
            factory = sources.getMetadataBuilder().applyBasicType(new StringArrayType(), "StringArray").build()
                .buildSessionFactory();
            dirty = false;
            LOGGER.info("Hibernate mapped {} entity classes", CLASSES.size());
        }
        return factory;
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
