/*
 * Checks how saved config reaches devices once the program has started. The tests register devices
 * with the device API, bind site templates to sites through ServiceData, or bind device templates
 * to devices. They then hand config to ConfigHandlerFactory.handleConfig and check what was sent
 * to each device or what was stored for it. Each test first starts the program and waits for its
 * CLI handler. Each test also sets the tenant's CLI whitelist limit switch to OFF before any site
 * CLI is handled.
 */
package net.campusctl.app;

import static net.campusctl.app.DeviceConfigCommonApJobsTest.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.configframework.handler.AbstractConfigHandler;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.model.EHandlerFunctionType;
import com.huawei.campus.acm.configframework.pkg.IDeviceTemplateProcessHandler;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.cfgframework.devicetemplate.DeviceTemplateSpi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.siteapcli.rev170331.SiteapcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitearcli.rev200331.SitearcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitefwcli.rev170331.SitefwcliBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;

/**
 * Config saved on a site template, from the program's start: it goes to the devices of the sites the site-template
 * service binds to the template. Site CLI saved on a device template goes to the devices bound to it.
 */
class SiteTemplateDeliveryJobsTest {
    /**
     * Every device and config object here belongs to this one tenant, so the site binding key and
     * stored config are looked up under it.
     */
    private static final String TENANT = "tenant-sitetemplate";

    /** The site CLI handlers by name, each with the device type it configures. */
    private static final String[][] CLI_TYPES = {{"sitelswcli", "LSW"}, {"siteapcli", "AP"}, {"sitefwcli", "FW"},
        {"sitearcli", "AR"}};

    /**
     * Registers a device of the type on the site (its device group) and returns its random id; the
     * name and ESN take the first 4 and 8 characters of that id.
     */
    private static String device(String type, String site) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 4));
        device.setType(type);
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /**
     * A create of config on the site template of the id.
     */
    private static ConfigObject template(String id) {
        return object(id, EConfigObjectType.SITETEMPLATE);
    }

    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        object.setOperation("create");
        return object;
    }

    /**
     * A create body holding one CLI entry whose name is the given name, e.g. cli("own") holds
     * entry "own" with "sysname own".
     */
    private static String cli(String name) {
        return "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"" + name + "\",\"cli\":\"sysname "
            + name + "\"}]}";
    }

    /** The names and operations of the CLI entries stored for the device, in stored order. */
    private static List<String> stored(String deviceId, String identify) throws Exception {
        // The device's stored config is read back under its DEVICE object type, whichever template
        // sent it.
        Object content = AbstractConfigHandler.getConfig(deviceId, EConfigObjectType.DEVICE, identify, TENANT)
            .getConfigContent();
        if (content instanceof SitelswcliBusiness) {
            return ((SitelswcliBusiness) content).getSitelswcli().stream()
                .map(entry -> entry.getName() + " " + entry.getOperation()).collect(Collectors.toList());
        } else if (content instanceof SiteapcliBusiness) {
            return ((SiteapcliBusiness) content).getSiteapcli().stream()
                .map(entry -> entry.getName() + " " + entry.getOperation()).collect(Collectors.toList());
        } else if (content instanceof SitefwcliBusiness) {
            return ((SitefwcliBusiness) content).getSitefwcli().stream()
                .map(entry -> entry.getName() + " " + entry.getOperation()).collect(Collectors.toList());
        }
        // Content that is none of the three types above is cast to the AR business type.
        return ((SitearcliBusiness) content).getSitearcli().stream()
            .map(entry -> entry.getName() + " " + entry.getOperation()).collect(Collectors.toList());
    }

    @Test
    void configOfATemplateGoesToItsBoundSitesDevicesOfTheTypeAndATemplateBoundToNoSiteSendsNothing() throws Exception {
        // Starts the program at most once per JVM; later calls return the same context.
        Started.context();
        // Waits up to thirty seconds for the sitelswcli handler, which registers itself on a start
        // thread of its own, so that its identify is not null.
        Started.handlers("sitelswcli");
        Started.context().getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch(TENANT,
            "OFF");
        String template = UUID.randomUUID().toString();
        String first = UUID.randomUUID().toString();
        String second = UUID.randomUUID().toString();
        // Both sites map to the one template, so the devices of both sites are its targets, while
        // the fourth device's random site is bound to nothing.
        ServiceData.put(ServiceData.key("sitetemplate.binding", TENANT), Map.of(first, template, second, template));
        List<String> devices = List.of(device("LSW", first), device("AP", second), device("LSW", second),
            device("LSW", UUID.randomUUID().toString()));
        String snmp = ConfigHandlerFactory.getPolicyIdentify("snmp");
        String body = "{\"snmpEnable\":true,\"protocolVersion\":\"v2c\",\"groupName\":\"Ro@Campus#1\"}";
        ConfigHandlerFactory.handleConfig(snmp, template(template), body);
        // Saves the same SNMP body on a template bound to no site, whose config must reach no
        // device.
        ConfigHandlerFactory.handleConfig(snmp, template(UUID.randomUUID().toString()), body);
        String cli = ConfigHandlerFactory.getPolicyIdentify("sitelswcli");
        ConfigHandlerFactory.handleConfig(cli, template(template),
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"c1\",\"cli\":\"sysname s1\"}]}");

        // SNMP reaches each device of a bound site whatever its type (LSW and AP alike), once
        // each, and nothing reaches the device of the unbound site.
        assertEquals(List.of(1, 1, 1, 0),
            devices.stream().map(id -> sent(id, snmp).size()).collect(Collectors.toList()));
        // The switch CLI reaches only the LSW devices of bound sites; "-" marks a device that was
        // sent nothing, otherwise the first entry's name is shown.
        assertEquals(List.of("c1", "-", "c1", "-"), devices.stream().map(id -> sent(id, cli).isEmpty() ? "-"
            : ((SitelswcliBusiness) sent(id, cli).get(0)).getSitelswcli().get(0).getName())
            .collect(Collectors.toList()));
    }

    @Test
    void aCliCreatedOnADeviceTemplateKeepsTheBoundDevicesOwnCli() throws Exception {
        Started.context();
        // Waits up to thirty seconds for the sitearcli handler; the loop below reads the identify
        // of each of the four CLI types.
        Started.handlers("sitearcli");
        Started.context().getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch(TENANT,
            "OFF");
        for (String[] type : CLI_TYPES) {
            String identify = ConfigHandlerFactory.getPolicyIdentify(type[0]);
            String device = device(type[1], UUID.randomUUID().toString());
            String template = UUID.randomUUID().toString();
            // The binding is made before any CLI is saved, so the template's later CLI finds the
            // device already bound.
            DeviceTemplateSpi.bindDeviceTemplate(TENANT, template, Collections.singletonList(device));
            // The device's own CLI is saved first, so it is stored before the template's entry.
            ConfigHandlerFactory.handleConfig(identify, object(device, EConfigObjectType.DEVICE), cli("own"));
            ConfigHandlerFactory.handleConfig(identify, object(template, EConfigObjectType.DEVICETEMPLATE),
                cli("first"));
            // Both entries remain, the device's own first, each with operation Merge; type[0]
            // names the failing handler in the message.
            assertEquals(List.of("own Merge", "first Merge"), stored(device, identify), type[0]);
        }
    }

    @Test
    void aDeviceBoundAgainToItsDeviceTemplateStoresEachTemplateCliOnce() throws Exception {
        Started.context();
        Started.handlers("sitearcli");
        Started.context().getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch(TENANT,
            "OFF");
        for (String[] type : CLI_TYPES) {
            String identify = ConfigHandlerFactory.getPolicyIdentify(type[0]);
            String template = UUID.randomUUID().toString();
            // The template's CLI is saved before the device exists and before any binding.
            ConfigHandlerFactory.handleConfig(identify, object(template, EConfigObjectType.DEVICETEMPLATE),
                cli("first"));
            String device = device(type[1], UUID.randomUUID().toString());
            // Runs the bind step twice for the same device and template.
            for (int i = 0; i < 2; i++) {
                ((IDeviceTemplateProcessHandler) ConfigHandlerFactory.getConfigHandler(identify)).deviceTemplateProcess(
                    EHandlerFunctionType.DEVICETEMPLATE_BIND_CONFIG, TENANT, template, Collections.singletonList(device));
            }
            // Binding twice still leaves a single stored entry for the template's CLI.
            assertEquals(List.of("first Merge"), stored(device, identify), type[0]);
        }
    }
}
