package com.huawei.ap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ap.apdhcp.ApDhcpDeviceMgrListenerTaskFactory;
import com.huawei.ap.apdhcp.ApDhcpHandler;
import com.huawei.ap.apdhcp.model.ApDhcpConfig;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerService;
import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.third.dns.service.api.IThirdDnsConfigurationService;
import com.huawei.campus.third.dns.service.base.model.ThirdDnsConfiguration;
import com.huawei.campus.third.dns.service.certmgmt.util.CertMgmtConstants;
import com.huawei.common.initconfigtemplates.AddDevGrpEntity;
import com.huawei.common.initconfigtemplates.DeviceGroupMgrListenImpl;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.ws.rs.core.MultivaluedHashMap;

import net.campusctl.platform.MessageBroker;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.apdhcp.rev160217.ApdhcpBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AP DHCP handler with URL filtering, and the report of an online AP's address to the DNS service's HTTPS API
 * (a local server whose address is the tenant's DNS setting).
 */
class ApDhcpDnsReportTest {
    /**
     * Policy identifier used for both configuring and viewing: the fully qualified name of the
     * YANG business class.
     */
    private static final String POLICY = ApdhcpBusiness.class.getName();

    /**
     * A random id per run keeps this site apart from sites created by other test classes in the
     * same JVM.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static final String AP = UUID.randomUUID().toString();

    /**
     * Path taken from the certificate settings for the third-party DNS server type; start writes
     * the server's certificate here and stop deletes it.
     */
    private static final Path CERT = Paths.get(CertMgmtConstants.CertServerType.THIRD_DNS.getCertFilePath());

    /**
     * Written by the HTTPS server's handler thread and read by the test thread. A blocking queue
     * lets the test wait with a timeout rather than sleep for a fixed time.
     */
    private static final BlockingQueue<String> QUERIES = new LinkedBlockingQueue<>();

    private static AnnotationConfigApplicationContext context;

    private static HttpsServer server;

    @BeforeAll
    static void start() throws Exception {
        // Only these service classes become beans. Each handler or listener the test reaches has
        // to find its dependencies among them.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, ConfigBaseListenerServiceImpl.class, IThirdDnsConfigurationService.class);
        // The static bean lookup is pointed at this context before any handler package is
        // registered or any handler is called.
        SpringBeanFactory.setContext(context);
        // Passes the classpath location (a directory or jar) that holds ApDhcpHandler, which is
        // where the DHCP handlers are taken from.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            ApDhcpHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // Subscribes the DHCP listener factory to its topics now; the online event published in
        // the test would go unheard if this ran later.
        context.getBean(ConfigBaseListenerService.class).addTopicTask(ApDhcpDeviceMgrListenerTaskFactory.getTopicList(),
            new ApDhcpDeviceMgrListenerTaskFactory());
        DeviceEntity device = new DeviceEntity();
        device.setId(AP);
        device.setName("AP-1");
        device.setType("AP");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        // The AP is in SITE under tenant-1, which is the same tenant as the DNS configuration
        // saved below. The test's delivery lookup by AP depends on this.
        IDeviceApi.getInstance().putDevice(device);

        // the DNS service's API: a self-signed certificate for 127.0.0.1, trusted by the controller
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        // A 2048-bit RSA key pair is used both to sign the self-signed certificate and to serve
        // TLS.
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        X500Name name = new X500Name("CN=127.0.0.1");
        // Issuer and subject are the same name, which makes the certificate self-signed. It is
        // valid from one minute ago to one hour ahead, so small clock differences cannot make it
        // not-yet-valid.
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.ONE,
            new Date(System.currentTimeMillis() - 60000L), new Date(System.currentTimeMillis() + 3600000L), name,
            pair.getPublic());
        // An iPAddress subject alternative name is needed because HTTPS host checks for an IP
        // address compare against iPAddress SAN entries, not the CN.
        builder.addExtension(Extension.subjectAlternativeName, false,
            new GeneralNames(new GeneralName(GeneralName.iPAddress, "127.0.0.1")));
        X509Certificate cert = new JcaX509CertificateConverter()
            .getCertificate(builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(pair.getPrivate())));
        Files.createDirectories(CERT.getParent());
        // Written in DER form, the bytes that getEncoded returns.
        Files.write(CERT, cert.getEncoded());
        KeyStore store = KeyStore.getInstance("PKCS12");
        // Loading with null stream and password creates an empty PKCS12 store that entries can
        // then be added to.
        store.load(null, null);
        // The key entry password must match the one given to the KeyManagerFactory below, or init
        // fails.
        store.setKeyEntry("dns", pair.getPrivate(), "pw".toCharArray(), new X509Certificate[] {cert});
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "pw".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLSv1.2");
        // Null trust managers and random source select the JDK defaults; the server asks for no
        // client certificate.
        ssl.init(keys.getKeyManagers(), null, null);
        // Port 0 lets the OS pick a free port. Backlog 0 means the system default.
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // The query is recorded before the reply is sent, so it is already in the queue when the
        // client sees the response.
        server.createContext("/add_ip", exchange -> {
            QUERIES.add(exchange.getRequestURI().getRawQuery());
            byte[] answer = "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            // The exact body length is given, so the response is sent with a fixed length, not
            // chunked.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();

        ThirdDnsConfiguration dns = new ThirdDnsConfiguration();
        dns.setId("dns-1");
        dns.setTenantId("tenant-1");
        // The URL is built from the port the server actually bound, which is only known after
        // start.
        dns.setApiAddress("https://127.0.0.1:" + server.getAddress().getPort());
        dns.setDnsAddress1("10.9.9.9");
        dns.setUserName("campus");
        // The key is stored encrypted. The expected query at the end carries it in plain form, so
        // the reporter has to decrypt it.
        dns.setPublicKey(String.valueOf(CipherUtil.encrypt("Key@123".toCharArray())));
        // Saved under tenant-1 to match the AP's tenant, and saved after the server is listening.
        context.getBean(IThirdDnsConfigurationService.class).saveDnsConf(dns);
    }

    @AfterAll
    static void stop() throws Exception {
        // Zero delay stops the server at once, without waiting for open exchanges.
        server.stop(0);
        // Removing the certificate file keeps it from leaking into later tests that read the same
        // path.
        Files.deleteIfExists(CERT);
        context.close();
    }

    @Test
    void urlFilteringSendsTheDnsAndAnOnlineApIsReportedOverHttps() throws Exception {
        ConfigObject site = new ConfigObject();
        site.setObjectId(SITE);
        site.setObjectType(EConfigObjectType.DEVICE_GROUP);
        site.setTenantId("tenant-1");
        // the site is created: its AP defaults are stored
        AddDevGrpEntity created = new AddDevGrpEntity();
        created.setId(SITE);
        created.setTenantId("tenant-1");
        created.setType(16);
        created.setTypeList(Collections.singletonList("ap"));
        DeviceGroupMgrListenImpl.getInstance().onNotifyDeviceGroupAdded(Collections.singletonList(created));
        // Waits for the site-added notification to store the AP defaults, polling the view up to
        // 100 times at 50 ms (about five seconds) until it is not null. If the defaults never
        // appear, the loop simply ends and the later steps fail.
        for (int i = 0; i < 100 && ConfigHandlerFactory.handleView(POLICY, site, new MultivaluedHashMap<>()) == null; i++) {
            Thread.sleep(50);
        }
        // The address is left as a placeholder so the same body can be tried with a refused and an
        // accepted IP.
        String body = "{\"enable\":true,\"ip\":\"%s\",\"mask\":\"255.255.255.0\",\"lanVlanId\":1,\"urlFiltering\":true}";
        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(POLICY, site,
            String.format(body, "192.168.5.0")));
        ConfigHandlerFactory.handleConfig(POLICY, site, String.format(body, "192.168.5.1"));
        // The refused call delivered nothing, so the first delivery to the AP is the config from
        // the accepted call.
        ApdhcpBusiness sent = (ApdhcpBusiness) context.getBean(BusinessConfigService.class).getDelivered(AP).get(0)
            .getContent();
        // The URL-filtering DNS comes from the tenant's saved DNS configuration (dnsAddress1), not
        // from the request body.
        assertEquals("10.9.9.9", sent.getUrlFilteringDns().get(0).getDns());
        ApDhcpConfig view = (ApDhcpConfig) ConfigHandlerFactory.handleView(POLICY, site, new MultivaluedHashMap<>());
        assertEquals("192.168.5.1", view.getIp());

        DeviceMgrOperMsg.DeviceOnlineEntity online = new DeviceMgrOperMsg.DeviceOnlineEntity();
        online.setDeviceId(AP);
        online.setType("AP");
        online.setSiteId(SITE);
        online.setTenantId("tenant-1");
        online.setDeviceIp("192.168.5.20");
        DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
        entity.setDeviceOnlineEntity(online);
        DeviceMgrOperMsg.DeviceMgrOper event = new DeviceMgrOperMsg.DeviceMgrOper();
        event.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.online);
        event.setDeviceOperEntityList(Collections.singletonList(entity));
        // The event is serialized to bytes and goes to the topic the DHCP listener was subscribed
        // to in start.
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, event.toByteArray());
        // Each poll waits up to 20 seconds. Queries ending in another IP are skipped, and a
        // timeout leaves null, which fails the assertion below.
        String query = QUERIES.poll(20, TimeUnit.SECONDS);
        while (query != null && !query.endsWith("ip=192.168.5.20")) {
            query = QUERIES.poll(20, TimeUnit.SECONDS);
        }
        // The raw query keeps percent encoding, so the "@" in the decrypted key shows as %40.
        assertEquals("ident=campus&key=Key%40123&ip=192.168.5.20", query);
    }
}
