/*
 * Reads settings, builds a Spring context over the configured packages, logs which parts joined
 * and how many beans each brought, then serves the JAX-RS resources over the JDK HTTP server.
 * Start tasks queued on the bean-init pool during refresh wait behind a blocking task until
 * serve() counts SERVING down. The main thread then blocks until the shutdown hook has stopped the
 * server and closed the context.
 */
package net.campusctl.app;

import com.huawei.campus.core.utils.executor.CommonExecutor;

import net.campusctl.platform.ComponentStarter;
import net.campusctl.platform.PlatformConfig;

import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.CountDownLatch;

/**
 * The start: a Spring context over the platform stand-ins and every part on the class path, each part's
 * components started lower parts first, and the JAX-RS resources served on a loopback port; the parts' start
 * tasks on the bean-init pool run once that port serves.
 */
public final class Main {
    private static final Logger LOGGER = LoggerFactory.getLogger(Main.class);

    /** Counted down once the REST port serves: the parts' start tasks wait for it, since they call what it serves. */
    private static final CountDownLatch SERVING = new CountDownLatch(1);

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        // Keeps a provider given on the command line; otherwise JBoss logging is routed to SLF4J,
        // set before the context loads libraries that read it.
        System.setProperty("org.jboss.logging.provider", System.getProperty("org.jboss.logging.provider", "slf4j"));
        Properties settings = settings();
        AnnotationConfigApplicationContext context = start(settings);
        HttpServer server = serve(context, settings);
        // Main blocks on this latch, so the JVM stays up until the hook has finished stopping
        // everything.
        CountDownLatch stopped = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            LOGGER.info("stopping");
            // The server stops first, with no grace delay, so no request reaches beans while the
            // context closes.
            server.stop(0);
            context.close();
            stopped.countDown();
        }, "shutdown"));
        LOGGER.info("started; stop with Ctrl-C or SIGTERM");
        stopped.await();
    }

    /** configuration/app.properties under the working directory; system properties override it. */
    static Properties settings() throws IOException {
        Properties settings = new Properties();
        Path file = Paths.get(System.getProperty("user.dir"), "configuration", "app.properties");
        // A missing file is not an error: the settings then come from system properties alone.
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                settings.load(in);
            }
        }
        // Loaded after the file, so system properties win: -Drest.port=9000 beats a rest.port in
        // app.properties.
        settings.putAll(System.getProperties());
        return settings;
    }

    static AnnotationConfigApplicationContext start(Properties settings) {
        // the bean-init pool runs the parts' start tasks one after another: this first one holds them until serve()
        CommonExecutor.getInstance().getBeanInitExecutors().execute(() -> {
            try {
                SERVING.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        // The split trims spaces around commas, so "a , b" scans packages a and b.
        context.scan(settings.getProperty("scan.packages", "net.campusctl.app,com.huawei").split("\\s*,\\s*"));
        context.refresh();
        logParts(context);
        return context;
    }

    /**
     * Tallies beans by the part each class belongs to, then lists the parts named on the class
     * path, ordered by where their three-character prefix stands in PART_ORDER and then by name.
     * Each part's count is looked up by that prefix.
     */
    private static void logParts(AnnotationConfigApplicationContext context) {
        Map<String, Integer> beans = new TreeMap<>();
        for (String name : context.getBeanDefinitionNames()) {
            // getType can be null when a definition's type cannot be worked out; such beans are
            // left out of the count.
            Class<?> type = context.getType(name);
            if (type != null) {
                // getUserClass strips Spring's generated subclass, so a proxied @Configuration
                // counts toward its own part.
                beans.merge(ComponentStarter.partOf(ClassUtils.getUserClass(type)), 1, Integer::sum);
            }
        }
        Set<String> parts = new TreeSet<>(Comparator.comparingInt(
            (String part) -> ComponentStarter.PART_ORDER.indexOf(part.substring(0, 3))).thenComparing(part -> part));
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            if (!partName(entry).isEmpty()) {
                parts.add(partName(entry));
            }
        }
        for (String part : parts) {
            LOGGER.info("part {} joined with {} beans", part, beans.getOrDefault(part.substring(0, 3), 0));
        }
    }

    /**
     * The last match wins: ".../001_base/lib/015_reconciliation/classes" gives
     * "015_reconciliation". Only lowercase letters follow the underscore, so "007_fabric-common"
     * gives "007_fabric"; no match gives "".
     */
    private static String partName(String classPathEntry) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(\\d{3}_[a-z]+)").matcher(classPathEntry);
        String name = "";
        while (matcher.find()) {
            name = matcher.group(1);
        }
        return name;
    }

    /**
     * Binds the existing instance into Jersey's injector under its class, so Jersey uses that
     * object instead of building its own; cast checks the instance really is of that type.
     */
    private static <T> AbstractBinder binder(Class<T> clazz, Object instance) {
        return new AbstractBinder() {
            @Override
            protected void configure() {
                bind(clazz.cast(instance)).to(clazz);
            }
        };
    }

    /** Serves every @Path resource and @Provider of the parts: their beans, else new autowired instances. */
    static HttpServer serve(AnnotationConfigApplicationContext context, Properties settings) {
        ResourceConfig config = new ResourceConfig().register(JacksonFeature.class).register(MultiPartFeature.class);
        // false drops the default component filters, so only @Path and @Provider classes are
        // found, whether or not they are beans.
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(javax.ws.rs.Path.class));
        scanner.addIncludeFilter(new AnnotationTypeFilter(javax.ws.rs.ext.Provider.class));
        // A LinkedHashSet, so a class found under overlapping packages is registered once, in scan
        // order.
        Set<Class<?>> classes = new LinkedHashSet<>();
        for (String pkg : settings.getProperty("rest.packages", "com.huawei").split("\\s*,\\s*")) {
            for (BeanDefinition definition : scanner.findCandidateComponents(pkg)) {
                classes.add(ClassUtils.resolveClassName(definition.getBeanClassName(), Main.class.getClassLoader()));
            }
        }
        for (Class<?> clazz : classes) {
            Object instance;
            try {
                // getBean by type throws when several beans share the type; that BeansException is
                // logged and the class is skipped, as is a failed createBean.
                instance = context.getBeanNamesForType(clazz).length > 0 ? context.getBean(clazz)
                    : context.getAutowireCapableBeanFactory().createBean(clazz);
            } catch (BeansException e) {
                LOGGER.error("part {}: cannot serve {}", ComponentStarter.partOf(clazz), clazz.getName(), e);
                continue;
            }
            config.register(clazz).register(binder(clazz, instance));
            LOGGER.info("part {}: serving {}", ComponentStarter.partOf(clazz), clazz.getName());
        }
        // Defaults to loopback port 18080 when rest.host or rest.port is not set.
        URI uri = URI.create("http://" + settings.getProperty("rest.host", "127.0.0.1") + ":"
            + settings.getProperty("rest.port", "18080") + "/");
        HttpServer server = JdkHttpServerFactory.createHttpServer(uri, config);
        LOGGER.info("REST listening on {}", uri);
        // Counted down only after the server exists, so the held start tasks can call its paths.
        SERVING.countDown();
        return server;
    }
}
