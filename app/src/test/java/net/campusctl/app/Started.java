package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.core.utils.executor.CommonExecutor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import net.campusctl.platform.DbSettings;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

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

    /** A JSON call of a user of the tenant to a path on the REST port, which must answer this status; its body. */
    static JsonNode call(String method, String path, String body, String tenant, int status) throws Exception {
        HttpRequest request = HttpRequest.newBuilder(URI.create(url(path))).header("X-Tenant-Id", tenant)
            .header("X-User-Id", "u1").header("X-User-Name", "admin").header("Content-Type", "application/json")
            .header("Accept", "application/json").method(method, body == null ? HttpRequest.BodyPublishers.noBody()
                : HttpRequest.BodyPublishers.ofString(body)).build();
        HttpResponse<String> response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString());
        assertEquals(status, response.statusCode(), method + " " + path + ": " + response.body());
        return response.body().isEmpty() ? null : new ObjectMapper().readTree(response.body());
    }

    /** Waits up to ten seconds for what the program does on threads of its own. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
    }

    /** Waits until the config handler of the name is registered: the provider does it on a start thread of its own. */
    static void handlers(String name) throws InterruptedException {
        for (int i = 0; i < 300 && ConfigHandlerFactory.getPolicyIdentify(name) == null; i++) {
            Thread.sleep(100);
        }
    }

    /** Runs a statement on the program's database; the first column of the first row of a query. */
    static Object sql(String statement, Object... params) throws Exception {
        try (Connection db = DriverManager.getConnection(DbSettings.url(), DbSettings.user(), DbSettings.password());
            PreparedStatement prepared = db.prepareStatement(statement)) {
            for (int i = 0; i < params.length; i++) {
                prepared.setObject(i + 1, params[i]);
            }
            if (!prepared.execute()) {
                return prepared.getUpdateCount();
            }
            try (ResultSet rows = prepared.getResultSet()) {
                return rows.next() ? rows.getObject(1) : null;
            }
        }
    }
}
