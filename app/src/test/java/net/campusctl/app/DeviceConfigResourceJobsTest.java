package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.IResourceIpv4Pool;
import com.huawei.campus.cfgservice.spi.resource.ipv4pool.model.Ipv4poolInfoEntity;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswdhcpserver.rev180523.LswDhcpServerBusiness;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * 002's jobs that take from or name what another service holds (address pools, number pools, zones, user groups,
 * ACL templates, flow-queue profiles), from the program's start through the config framework's entry.
 */
class DeviceConfigResourceJobsTest {
    private static final String TENANT = "tenant-resource";

    private static BusinessConfigService delivery;

    @BeforeAll
    static void start() throws Exception {
        delivery = Started.context().getBean(BusinessConfigService.class);
        // the provider registers the handlers on a start thread of its own
        for (int i = 0; i < 300 && ConfigHandlerFactory.getPolicyIdentify("lswdhcpserver") == null; i++) {
            Thread.sleep(100);
        }
    }

    private static String device(String site, String type, String model) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setType(type);
        device.setModel(model);
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setSoftwareVersion("V500R019C10");
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        object.setOperation(operation);
        return object;
    }

    private static Object config(String name, ConfigObject object, String body) throws BaseException {
        return ConfigHandlerFactory.handleConfig(ConfigHandlerFactory.getPolicyIdentify(name), object, body);
    }

    private static DataObject lastSent(String deviceId) {
        List<BusinessConfigService.Delivery> sent = delivery.getDelivered(deviceId);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1).getContent();
    }

    private static String pool(String network, int mask) {
        Ipv4poolInfoEntity pool = new Ipv4poolInfoEntity();
        pool.setTemplateId(UUID.randomUUID().toString());
        pool.setTemplateName("pool-" + pool.<String>getTemplateId().substring(0, 8));
        pool.setTenantId(TENANT);
        pool.setNetwork(network);
        pool.setMask(mask);
        IResourceIpv4Pool.getInstance().putIpv4pool(pool);
        return pool.getTemplateId();
    }

    @Test
    void switchDhcpServersTakeTheirNetworksFromTheNamedPoolUntilItIsFull() throws Exception {
        String lsw = device(UUID.randomUUID().toString(), "LSW", "S5735-L24P4S-A");
        String pool = pool("10.20.0.0/24", 24);
        String body = "{\"name\":\"%s\",\"vlanId\":%d,\"ipv4poolOrNot\":1,\"ipv4poolid\":\"" + pool + "\","
            + "\"deviceId\":\"" + lsw + "\",\"dhcpEnable\":false,\"mtu\":1500}";
        config("lswdhcpserver", object(lsw, EConfigObjectType.DEVICE, "create"), String.format(body, "office", 30));
        LswDhcpServerBusiness sent = (LswDhcpServerBusiness) lastSent(lsw);
        assertEquals(List.of("10.20.0.1", "255.255.255.0"), List.of(sent.getDhcpServerCfg().get(0).getIpAddress(),
            sent.getDhcpServerCfg().get(0).getMaskAddress()));

        assertEquals("publicinfocode.req.res.failed.0x00c80015", assertThrows(ValidatorException.class,
            () -> config("lswdhcpserver", object(lsw, EConfigObjectType.DEVICE, "create"),
                String.format(body, "lab", 40))).getErrorCode());
    }
}
