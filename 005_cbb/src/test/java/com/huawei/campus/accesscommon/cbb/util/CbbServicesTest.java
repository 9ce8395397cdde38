/*
 * Tests three CBB services. ParserXml reads name and value pairs from a properties XML file and
 * rewrites one value. RedisFactory hands out and takes back Jedis connections, and
 * CacheServerUtils returns named caches. SpiUtil calls a local HTTP server, whose base URL the
 * test passes through a system property.
 */
package com.huawei.campus.accesscommon.cbb.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.accesscommon.cbb.util.cache.CacheServerUtils;
import com.huawei.campus.accesscommon.cbb.util.redis.RedisFactory;
import com.huawei.campus.accesscommon.cbb.util.spi.SpiUtil;
import com.huawei.campus.accesscommon.cbb.util.xml.ParserXml;
import com.huawei.campus.cache.interfaces.ICache;
import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import redis.clients.jedis.Jedis;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

class CbbServicesTest {
    @Test
    void parserXmlReadsAndUpdatesProperties(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("conf.xml");
        // Two properties, "port" = 1812 and "host" = localhost, inside a properties root.
        Files.write(file, ("<properties><property><name>port</name><value>1812</value></property>"
            + "<property><name>host</name><value>localhost</value></property></properties>")
            .getBytes(StandardCharsets.UTF_8));
        assertEquals("1812", new ParserXml(file.toString()).getValueByName("port"));
        // The three-argument constructor sets the value and writes it back to the file. The name
        // "PORT" still matches "port", so the lookup is case-insensitive.
        assertEquals("1645", new ParserXml(file.toString(), "PORT", "1645").getValueByName("port"));
        assertTrue(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains("<value>1645</value>"));
        // The rewrite leaves the other property as it was.
        assertEquals("localhost", new ParserXml(file.toString()).getValueByName("host"));
    }

    @Test
    void redisAndNamedCachesKeepValues() {
        RedisFactory factory = new RedisFactory("cbb_test");
        // The connection is handed back in finally so that a failed assertion does not leave it
        // out of the pool.
        Jedis redis = factory.getRedis();
        try {
            redis.set("cbb:test", "v1");
            assertEquals("v1", redis.get("cbb:test"));
            redis.del("cbb:test");
        } finally {
            factory.closeRedis(redis);
        }
        // A second getCache with the same name sees the value put through the first, so both calls
        // reach one cache.
        ICache<String, String> cache = CacheServerUtils.getCache("cbb_test_cache");
        cache.put("k", "v");
        assertEquals("v", CacheServerUtils.<String, String>getCache("cbb_test_cache").get("k"));
    }

    @Test
    void spiUtilCallsTheServiceAndReturnsOnlyOkBodies() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/svc", exchange -> {
            // Only paths ending in "/ok" sent with a JSON Content-Type get 200 and a body.
            // Anything else gets 404 with length −1, meaning no body.
            boolean ok = exchange.getRequestURI().getPath().endsWith("/ok")
                && exchange.getRequestHeaders().getFirst("Content-Type").startsWith("application/json");
            byte[] body = ok ? "{\"ok\":true}".getBytes(StandardCharsets.UTF_8) : new byte[0];
            exchange.sendResponseHeaders(ok ? 200 : 404, ok ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // SpiUtil is expected to prefix request paths with this base URL.
        System.setProperty("restful.base.url", "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            assertEquals("{\"ok\":true}", SpiUtil.get("/svc/ok", SpiUtil.initParam()));
            // A non-200 reply gives null rather than an empty string.
            assertNull(SpiUtil.post("/svc/missing", SpiUtil.initParam()));
        } finally {
            // The property is cleared and the server stopped in finally, so later tests see
            // neither.
            System.clearProperty("restful.base.url");
            server.stop(0);
        }
    }
}
