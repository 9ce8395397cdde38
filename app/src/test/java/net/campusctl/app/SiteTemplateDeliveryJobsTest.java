package net.campusctl.app;

import static net.campusctl.app.DeviceConfigCommonApJobsTest.sent;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.CliWhiteListLimitSwitchesTemplateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.sitelswcli.rev170331.SitelswcliBusiness;

/**
 * Config saved on a site template, from the program's start: it goes to the devices of the sites the site-template
 * service binds to the template.
 */
class SiteTemplateDeliveryJobsTest {
    private static final String TENANT = "tenant-sitetemplate";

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

    private static ConfigObject template(String id) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(EConfigObjectType.SITETEMPLATE);
        object.setTenantId(TENANT);
        object.setOperation("create");
        return object;
    }

    @Test
    void configOfATemplateGoesToItsBoundSitesDevicesOfTheTypeAndATemplateBoundToNoSiteSendsNothing() throws Exception {
        Started.context();
        Started.handlers("sitelswcli");
        Started.context().getBean(CliWhiteListLimitSwitchesTemplateService.class).setCliWhiteListLimitSwitch(TENANT,
            "OFF");
        String template = UUID.randomUUID().toString();
        String first = UUID.randomUUID().toString();
        String second = UUID.randomUUID().toString();
        ServiceData.put(ServiceData.key("sitetemplate.binding", TENANT), Map.of(first, template, second, template));
        List<String> devices = List.of(device("LSW", first), device("AP", second), device("LSW", second),
            device("LSW", UUID.randomUUID().toString()));
        String snmp = ConfigHandlerFactory.getPolicyIdentify("snmp");
        String body = "{\"snmpEnable\":true,\"protocolVersion\":\"v2c\",\"groupName\":\"Ro@Campus#1\"}";
        ConfigHandlerFactory.handleConfig(snmp, template(template), body);
        ConfigHandlerFactory.handleConfig(snmp, template(UUID.randomUUID().toString()), body);
        String cli = ConfigHandlerFactory.getPolicyIdentify("sitelswcli");
        ConfigHandlerFactory.handleConfig(cli, template(template),
            "{\"operationType\":\"create\",\"cliList\":[{\"name\":\"c1\",\"cli\":\"sysname s1\"}]}");

        assertEquals(List.of(1, 1, 1, 0),
            devices.stream().map(id -> sent(id, snmp).size()).collect(Collectors.toList()));
        assertEquals(List.of("c1", "-", "c1", "-"), devices.stream().map(id -> sent(id, cli).isEmpty() ? "-"
            : ((SitelswcliBusiness) sent(id, cli).get(0)).getSitelswcli().get(0).getName())
            .collect(Collectors.toList()));
    }
}
