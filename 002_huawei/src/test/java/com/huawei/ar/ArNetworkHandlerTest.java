/*
 * Checks validation rules of the AR network handler at site level: overlapping DHCP excluded and
 * fixed ranges, a DHCP Option148 case and VLAN id clashes per AR. The context is built once and
 * adds the advisory lock DAO, capability service and fixed IP service to the framework services;
 * the package is found through NetworkHandler's code location. Helpers create an AR in a given
 * site, build a DEVICE_GROUP target, format one per-device network entry and read a stored
 * network's id. Each test uses new random site ids, so networks saved by one test never meet
 * another test's checks. Branch tests first send an update carrying only mode 2 with isChangedMode
 * true; after it, create bodies use mode 2 with a deviceNetworkConfigs list.
 */
package com.huawei.ar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.ar.arnetwork.NetworkHandler;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.dao.AdvisoryLockConfigTemplateDao;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.ConfigCapabilityService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.fix.ip.service.api.FixIpServiceImpl;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Collections;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.network.rev151016.NetworkBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The AR network handler's checks of a site's networks: DHCP address ranges and per-device VLAN ids.
 */
class ArNetworkHandlerTest {
    /**
     * Business key under which ConfigHandlerFactory finds the network handler; it is also the
     * template type read back in networkId.
     */
    private static final String NETWORK = NetworkBusiness.class.getName();

    /**
     * Custom DNS and a one-day lease, spliced into each DHCP config; it has no leading or trailing
     * comma, so callers place the commas around it.
     */
    private static final String DNS_AND_LEASE = "\"dnsConfig\":{\"dnsServerMode\":\"custom\","
        + "\"priorDnsServer\":\"10.1.1.1\"},\"timeConfig\":{\"unlimit\":false,\"day\":1,\"hour\":0,\"minute\":0}";

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, AdvisoryLockConfigTemplateDao.class, ConfigCapabilityService.class,
            FixIpServiceImpl.class);
        SpringBeanFactory.setContext(context);
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            NetworkHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Each call stores a new AR in the given site with a random id, a name from the id's first
     * four characters and a logic link id, and returns the id for deviceNetwork.
     */
    private static String ar(String site) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("AR-" + device.getId().substring(0, 4));
        device.setType("AR");
        device.setDeviceGroupId(site);
        device.setTenantId("tenant-1");
        device.setLogicLinkId("link-" + device.getId());
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /**
     * The site itself is the target, so no current site id is set; the operation is passed through
     * as "create" or "update".
     */
    private static ConfigObject site(String site, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(site);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-1");
        object.setOperation(operation);
        return object;
    }

    private static String deviceNetwork(String device, int vlanId, String dhcp) {
        return "{\"deviceId\":\"" + device + "\",\"vlanId\":" + vlanId + ",\"ipAddress\":\"192.168." + vlanId
            + ".1\",\"maskAddress\":\"255.255.255.0\"" + dhcp + "}";
    }

    /**
     * Reads the first stored network template of the site and picks the network by name; get()
     * throws NoSuchElementException if none matches.
     */
    private static String networkId(String site, String name) {
        NetworkBusiness stored = (NetworkBusiness) context.getBean(BusinessConfigTemplateService.class)
            .getTemplates(Collections.singletonList(site), "tenant-1", NETWORK).get(0).getConfigContent();
        return stored.getNetwork().stream().filter(network -> name.equals(network.getName())).findFirst().get()
            .getId();
    }

    @Test
    void dhcpRangesThatEncloseAnEarlierRangeAreRefused() throws Exception {
        String site = UUID.randomUUID().toString();
        ar(site);
        // Left open inside excludedAddresses so the ranges under test can be appended and the JSON
        // closed after them.
        String network = "{\"mode\":1,\"isChangedMode\":false,\"name\":\"staff\",\"use\":\"terminal\","
            + "\"vlanId\":100,\"ipAddress\":\"192.168.10.1\",\"maskAddress\":\"255.255.255.0\",\"dhcpEnable\":true,"
            + "\"dhcpConfig\":{\"dhcpMode\":\"SERVER\"," + DNS_AND_LEASE + ",\"excludedAddresses\":[";
        // The second range, .40–.70, encloses the earlier .50–.60, so the create is refused before
        // anything is saved.
        ValidatorException excluded = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            NETWORK, site(site, "create"), network + "{\"startIpAddress\":\"192.168.10.50\","
                + "\"endIpAddress\":\"192.168.10.60\"},{\"startIpAddress\":\"192.168.10.40\","
                + "\"endIpAddress\":\"192.168.10.70\"}]}}"));
        assertEquals("core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
            excluded.getErrorCode());

        // A separate site, so the mode change does not touch the first site.
        String branch = UUID.randomUUID().toString();
        String ar = ar(branch);
        ConfigHandlerFactory.handleConfig(NETWORK, site(branch, "update"), "{\"mode\":2,\"isChangedMode\":true}");
        // The same enclosing pair placed in a per-device fixedIpRange gives the same error code as
        // the site-wide excluded ranges.
        ValidatorException fixed = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            NETWORK, site(branch, "create"), "{\"mode\":2,\"isChangedMode\":false,\"name\":\"staff\","
                + "\"use\":\"terminal\",\"deviceNetworkConfigs\":[" + deviceNetwork(ar, 10, ",\"dhcpEnable\":true,"
                + "\"dhcpConfig\":{\"dhcpMode\":\"SERVER\"," + DNS_AND_LEASE + ",\"manegeNetworkEnable\":true,"
                + "\"fixIpEnable\":true,\"fixedIpRange\":[{\"startIp\":\"192.168.10.50\",\"endIp\":\"192.168.10.60\"},"
                + "{\"startIp\":\"192.168.10.40\",\"endIp\":\"192.168.10.70\"}]}") + "]}"));
        assertEquals("core.validator.network.config.dhcp.excluded.ip.seg.in.exist.section.0304060041",
            fixed.getErrorCode());
    }

    @Test
    void arDhcpOption148WithoutAcAddressTypeIsRefusedThoughNoOtherOptionIsGiven() throws Exception {
        String branch = UUID.randomUUID().toString();
        String ar = ar(branch);
        ConfigHandlerFactory.handleConfig(NETWORK, site(branch, "update"), "{\"mode\":2,\"isChangedMode\":true}");
        // Option148 is enabled with exceptFitAp set but no AC address type, and no other DHCP
        // option is given; the refusal names Option148 as its first parameter.
        ValidatorException refused = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            NETWORK, site(branch, "create"), "{\"mode\":2,\"isChangedMode\":false,\"name\":\"ap\",\"use\":\"terminal\","
                + "\"deviceNetworkConfigs\":[" + deviceNetwork(ar, 20, ",\"dhcpEnable\":true,\"option148\":true,"
                + "\"exceptFitAp\":\"1\",\"dhcpConfig\":{\"dhcpMode\":\"SERVER\",\"manegeNetworkEnable\":true,"
                + DNS_AND_LEASE + "}") + "]}"));
        assertEquals("Option148", refused.getParams()[0]);
    }

    @Test
    void branchNetworkUpdatedOntoAnArMayNotTakeAVlanThatArAlreadyUses() throws Exception {
        String branch = UUID.randomUUID().toString();
        String first = ar(branch);
        String second = ar(branch);
        // Switches this branch to per-device networks before any create.
        ConfigHandlerFactory.handleConfig(NETWORK, site(branch, "update"), "{\"mode\":2,\"isChangedMode\":true}");
        // staff is created with VLAN 10 on the first AR, and guest with VLAN 20 on the second, so
        // neither clashes yet.
        ConfigHandlerFactory.handleConfig(NETWORK, site(branch, "create"), "{\"mode\":2,\"isChangedMode\":false,"
            + "\"name\":\"staff\",\"use\":\"terminal\",\"deviceNetworkConfigs\":[" + deviceNetwork(first, 10, "")
            + "]}");
        ConfigHandlerFactory.handleConfig(NETWORK, site(branch, "create"), "{\"mode\":2,\"isChangedMode\":false,"
            + "\"name\":\"guest\",\"use\":\"terminal\",\"deviceNetworkConfigs\":[" + deviceNetwork(second, 20, "")
            + "]}");
        // The update must carry guest's stored id so the handler treats it as a change to guest
        // and not as a new network.
        String guest = networkId(branch, "guest");

        // guest also goes onto the first AR, with the VLAN id that staff has there
        ValidatorException clash = assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(
            NETWORK, site(branch, "update"), "{\"id\":\"" + guest + "\",\"mode\":2,\"isChangedMode\":false,"
                + "\"name\":\"guest\",\"use\":\"terminal\",\"deviceNetworkConfigs\":["
                + deviceNetwork(first, 10, "").replace("192.168.10.1", "192.168.30.1") + ","
                + deviceNetwork(second, 20, "") + "]}"));
        assertEquals("core.validator.network.config.vlanid.already.exist.0304060014", clash.getErrorCode());
    }
}
