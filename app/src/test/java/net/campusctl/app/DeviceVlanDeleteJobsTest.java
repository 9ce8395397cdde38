/*
 * Publishes a device-delete message on the device-manager topic and checks that the consumer
 * clears that switch's device-VLAN templates and config state. A second switch in the same site
 * must keep its own. A delete by an empty id list must then leave the kept switch's template in
 * place.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configvlan.device.service.DeviceVlanConfigService;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;

import java.util.List;
import java.util.UUID;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.Test;

/**
 * A switch deleted on the device manager's queue loses its device-VLAN config.
 */
class DeviceVlanDeleteJobsTest {
    /**
     * Business class name used both as the handler id for writing and as the key for counting
     * templates.
     */
    private static final String VLANS = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
        + "devicevlan.rev180510.DevicevlanBusiness";

    private static final String TENANT = "tenant-devicevlan";

    /**
     * Stores a switch and writes manual VLANs 10 and 20 to it through the handler, with no
     * operation set on the config object.
     */
    private static String switchWithVlans(String site) throws Exception {
        DeviceEntity lsw = new DeviceEntity();
        lsw.setId(UUID.randomUUID().toString());
        lsw.setName("LSW-" + lsw.getId().substring(0, 4));
        lsw.setType("LSW");
        lsw.setDeviceGroupId(site);
        lsw.setTenantId(TENANT);
        IDeviceApi.getInstance().putDevice(lsw);
        ConfigObject object = new ConfigObject();
        object.setObjectId(lsw.getId());
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId(TENANT);
        ConfigHandlerFactory.handleConfig(VLANS, object, "{\"manualVlan\":\"10,20\"}");
        return lsw.getId();
    }

    /**
     * Number of device-VLAN templates stored for one device; the test expects 1 after the write
     * and 0 after the delete.
     */
    private static int vlanConfigs(String deviceId) {
        return Started.context().getBean(BusinessConfigTemplateService.class)
            .getConfigTemplates(deviceId, EConfigObjectType.DEVICE.getValue(), VLANS).size();
    }

    @Test
    void switchDeletedOnTheQueueLosesItsDeviceVlansWhileAnotherSwitchKeepsItsOwn() throws Exception {
        Started.context();
        Started.handlers("devicevlan");
        String site = UUID.randomUUID().toString();
        String deleted = switchWithVlans(site);
        String kept = switchWithVlans(site);
        assertEquals(List.of(1, 1), List.of(vlanConfigs(deleted), vlanConfigs(kept)));
        // The delete entity names the switch, its type, site and tenant, and is wrapped in an oper
        // of type delete.
        DeviceMgrOperMsg.DeviceDeleteEntity delete = new DeviceMgrOperMsg.DeviceDeleteEntity();
        delete.setId(deleted);
        delete.setType("LSW");
        delete.setSiteId(site);
        delete.setTenantId(TENANT);
        DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
        entity.setDeviceDeleteEntity(delete);
        DeviceMgrOperMsg.DeviceMgrOper oper = new DeviceMgrOperMsg.DeviceMgrOper();
        oper.setOperType(DeviceMgrOperMsg.DeviceMgrOper.OperType.delete);
        oper.setDeviceOperEntityList(List.of(entity));
        // Published on the device-manager device topic with a null key; the consumer acts
        // asynchronously, hence the await.
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, oper.toByteArray());
        Started.await(() -> vlanConfigs(deleted) == 0);
        BusinessConfigService states = Started.context().getBean(BusinessConfigService.class);
        assertEquals(List.of(0, 1), List.of(vlanConfigs(deleted), vlanConfigs(kept)));
        // The deleted switch has no config state left, while the kept one still has exactly one.
        assertNull(states.getConfigState(deleted, VLANS));
        assertEquals(1, states.getConfigState(kept, VLANS).size());
        // An empty id list must delete nothing, so the kept switch still has its template.
        Started.context().getBean(DeviceVlanConfigService.class).deleteByDeviceIds(List.of());
        assertEquals(1, vlanConfigs(kept));
    }
}
