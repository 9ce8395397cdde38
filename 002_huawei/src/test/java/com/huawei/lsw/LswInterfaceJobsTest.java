/*
 * Drives the switch business handlers through ConfigHandlerFactory inside a Spring context that is
 * built once for the class. Each test then checks either what BusinessConfigService recorded as
 * delivered or the error code of a ValidatorException. The setup registers the handler package and
 * seeds default ports for the test model. putSwitch places a switch in the shared random site,
 * object builds the ConfigObject each call targets, and sentPort reads back the last delivered
 * interface payload. Every test needs start to have run first, and all the switches they place
 * share one site for the life of the class.
 */
package com.huawei.lsw;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.acm.api.service.configframework.manager.api.ConfigFrameworkApiService;
import com.huawei.campus.acm.api.service.configframework.manager.api.FabricValidateServiceStandIn;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.netconfservice.client.api.DeviceNetconfAdapter;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.lsw.lswresourcemode.model.LswResourceModeConfig;
import com.huawei.lsw.lswvoicevlan.LswVoiceVlanHandler;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.LswInterface;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswpgm.rev190716.LswpgmBusiness;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Switch ports, policy-server links, resource modes and static MACs as the config framework stand-in runs them.
 */
class LswInterfaceJobsTest {
    /**
     * Prefix of the generated YANG package names. Each test appends a module, a revision and a
     * business class to form the policy name that the factory uses to look up a handler.
     */
    private static final String DEVICECONFIG = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Used both as the model of every placed switch and as the device type whose default
     * interfaces start seeds, so the two always agree.
     */
    private static final String MODEL = "S5735-L24P4S-A";

    /**
     * One random site per class load. Every switch from every test lands here, so site-level
     * writes and deletes also see the switches of earlier tests.
     */
    private static final String SITE = UUID.randomUUID().toString();

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        // The context holds only the listed beans. Handlers reach them through SpringBeanFactory,
        // so setContext has to follow before any handler runs.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, DefaultInterfaceConfigService.class, ConfigFrameworkApiService.class,
            DeviceNetconfAdapter.class, DeliveredConfigStateService.class, FabricValidateServiceStandIn.class);
        SpringBeanFactory.setContext(context);
        // Registers business config packages from the classes directory or JAR that holds
        // LswVoiceVlanHandler, which lets the lsw handlers be found by policy name.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            LswVoiceVlanHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        DefaultInterfaceConfigService defaults = context.getBean(DefaultInterfaceConfigService.class);
        // Seeds ports GE0/0/1 and GE0/0/2 with default VLAN 1 only when the model has no defaults
        // yet. Otherwise the loop runs over an empty list and adds nothing, so existing defaults
        // are not duplicated.
        for (String name : defaults.<List<?>>getDefaultConfigsByDeviceType(MODEL).isEmpty()
            ? Arrays.asList("GE0/0/1", "GE0/0/2") : Arrays.<String>asList()) {
            DefaultInterfaceConfigsDto port = new DefaultInterfaceConfigsDto();
            port.setDeviceType(MODEL);
            port.setIfName(name);
            port.setDefaultVlanId(1);
            defaults.addDefaultInterfaceConfig("sw", port);
        }
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    private static String putSwitch() {
        // Builds a switch with a random id, a name taken from the id's first eight characters and
        // a logic link id derived from the id. It registers the switch through IDeviceApi and
        // returns the id for the caller's ConfigObject.
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("LSW-" + device.getId().substring(0, 8));
        device.setType("LSW");
        device.setDeviceGroupId(SITE);
        device.setTenantId("tenant-1");
        device.setModel(MODEL);
        device.setRole("device");
        device.setLogicLinkId("link-" + device.getId());
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        // The tenant matches the one putSwitch assigns, so handlers resolve the switch under the
        // same tenant.
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId("tenant-1");
        object.setOperation(operation);
        return object;
    }

    private static LswInterface sentPort(String deviceId, String name) {
        // Reads only the newest delivery for the device, so it must be called right after the
        // write under test. It throws AssertionError when no port carries exactly that name.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(deviceId);
        return ((LswInterfacesBusiness) sent.get(sent.size() - 1).getContent()).getLswInterface().stream()
            .filter(port -> name.equals(port.getInterfaceName())).findFirst().orElseThrow(AssertionError::new);
    }

    @Test
    void portWritesLeavingLldpUnsetOrNamingThePortWithSpacesAreSentAndAnAccessPortWithoutVlanRefused()
        throws Exception {
        String policy = DEVICECONFIG + "lswinterfaces.rev160620.LswInterfacesBusiness";
        String device = putSwitch();
        // %1$s is the port name and is used in both blocks. %2$s is an optional extra field, with
        // its own trailing comma, placed before administrativeStatus. %3$s is the description that
        // the assertions read back.
        String body = "{\"isDisplayMode\":false,\"lswInterfaceInfoConfigList\":[{\"interfaceInfo\":{\"interfaceName\":"
            + "\"%1$s\",\"interfaceDeviceId\":\"" + device + "\"},\"lswInterfaceConfig\":{\"interfaceName\":\"%1$s\","
            + "%2$s\"administrativeStatus\":true,\"description\":\"%3$s\",\"stormControl\":false,\"dhcpSnooping\":false,"
            + "\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,\"stpEdgedPort\":\"normal\"}}]}";
        ConfigObject object = object(device, EConfigObjectType.DEVICE, "update");

        // Sets complianceCdpStatus but no LLDP field; the write must still be delivered along with
        // its description.
        ConfigHandlerFactory.handleConfig(policy, object, String.format(body, "GE0/0/2", "\"complianceCdpStatus\":true,",
            "phone"));
        assertEquals("phone", sentPort(device, "GE0/0/2").getDescription());

        // The name is padded with spaces but looked up as GE0/0/1, so the delivered port name must
        // come out trimmed or sentPort throws.
        ConfigHandlerFactory.handleConfig(policy, object, String.format(body, " GE0/0/1 ", "", "printer"));
        assertEquals("printer", sentPort(device, "GE0/0/1").getDescription());

        // An access link type with no VLAN id is refused at validation with this error code
        // instead of being delivered.
        assertEquals("core.validator.network.lswinterface.vlanid.error.0304200007", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(policy, object, String.format(body, "GE0/0/1",
                "\"linkType\":\"access\",", "ap"))).getErrorCode());
    }

    @Test
    void resourceModeIsViewedAsItIsWritten() throws Exception {
        // Resource mode is configured on the site, not on a device.
        String policy = DEVICECONFIG + "lswresourcemode.rev210214.LswresourcemodeBusiness";
        // Ensures the site holds at least one switch; the returned id is not needed.
        putSwitch();
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        ConfigHandlerFactory.handleConfig(policy, site, "{\"resourceMode\":\"enhanced-sipfpm\"}");
        // An empty query map is enough for this view.
        LswResourceModeConfig view = (LswResourceModeConfig) ConfigHandlerFactory.handleView(policy, site,
            new javax.ws.rs.core.MultivaluedHashMap<>());
        assertEquals("enhanced-sipfpm", view.getResourceMode());
        // the mode read is one the write takes back
        ConfigHandlerFactory.handleConfig(policy, site, "{\"resourceMode\":\"" + view.getResourceMode() + "\"}");
    }

    @Test
    void policyServerLinkOfASwitchNamedInCapitalsIsDeleted() throws Exception {
        String policy = DEVICECONFIG + "lswpgm.rev190716.LswpgmBusiness";
        String device = putSwitch();
        ConfigObject site = object(SITE, EConfigObjectType.DEVICE_GROUP, "create");
        // The write only creates the link that is deleted below; its own outcome is not checked.
        try {
            ConfigHandlerFactory.handleConfig(policy, site, "{\"masterIp\":\"10.3.3.3\",\"masterPort\":\"8443\","
                + "\"password\":\"Adm1n@#Pgm\",\"sourceIpList\":[{\"deviceId\":\"" + device + "\",\"sourceIp\":\"10.3.3.10\"}]}");
        } catch (ValidatorException pagedViewNeedsQuery) {
            // the view after the write pages by query parameters, which a write has none of
        }
        // Deletes by the switch id in upper case. Locale.ENGLISH keeps the casing independent of
        // the default locale, and in a UUID only the hex letters a to f change.
        ConfigHandlerFactory.handleDelete(policy, object(SITE, EConfigObjectType.DEVICE_GROUP, "delete"),
            Arrays.asList(device.toUpperCase(Locale.ENGLISH)));
        // Read under the original lower-case id. A Remove operation on the first pgm entry shows
        // that the upper-case id still matched the switch.
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class).getDelivered(device);
        assertEquals(OperationBase.Remove,
            ((LswpgmBusiness) sent.get(sent.size() - 1).getContent()).getPgm().get(0).getOperation());
    }

    @Test
    void staticMacRepeatedInItsVlanAfterAnotherVlanIsRefused() {
        String policy = DEVICECONFIG + "lswstaticmac.rev191118.LswstaticmacBusiness";
        String device = putSwitch();
        // Same address and port each time, with only the VLAN filled in through %d.
        String mac = "{\"macAddress\":\"00:11:22:33:44:88\",\"vlanId\":%d,\"interfaceName\":\"GE0/0/2\"}";
        // The list uses VLANs 10, 20, 10. The repeat is not next to its first use, yet the whole
        // list is still refused with this code.
        assertEquals("core.validator.lsw.staticmac.is.repeat.error.0304200208", assertThrows(ValidatorException.class,
            () -> ConfigHandlerFactory.handleConfig(policy, object(device, EConfigObjectType.DEVICE, "create"),
                "{\"staticMacList\":[" + String.format(mac, 10) + "," + String.format(mac, 20) + ","
                    + String.format(mac, 10) + "]}")).getErrorCode());
    }
}
