package net.campusctl.app;

import com.huawei.campus.core.utils.executor.CommonExecutor;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The program as scripts/start.sh starts it (Main's settings, start and serve), once per test JVM, on free
 * loopback ports so that the tests of the whole program reach each job through the start's own joins.
 */
final class Started {
    private static AnnotationConfigApplicationContext context;

    private static int port;

    private Started() {
    }

    static synchronized AnnotationConfigApplicationContext context() {
        if (context == null) {
            try (ServerSocket rest = new ServerSocket(0); DatagramSocket radius = new DatagramSocket(0)) {
                port = rest.getLocalPort();
                System.setProperty("rest.port", String.valueOf(port));
                System.setProperty("restful.base.url", "http://127.0.0.1:" + port);
                System.setProperty("radius.auth.port", String.valueOf(radius.getLocalPort()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("org.jboss.logging.provider", "slf4j");
            Properties settings;
            try {
                settings = Main.settings();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            context = Main.start(settings);
            Main.serve(context, settings);
            // the parts' start tasks (handlers, tables, registrations) run one after another once the program serves
            try {
                CommonExecutor.getInstance().getBeanInitExecutors().submit(() -> { }).get(120, TimeUnit.SECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                throw new IllegalStateException("the parts' start tasks did not end", e);
            }
        }
        return context;
    }

    /** The address of a path on the started program's REST port. */
    static String url(String path) {
        context();
        return "http://127.0.0.1:" + port + path;
    }
}
