/*
 * Checks that recorded config state follows firewall membership. Each test registers two USG6650
 * firewalls at a fresh site, applies an ASPF policy to the site's device group and reads each
 * firewall's config-state keys. The first test pairs the two in a mirror group and sends a REMOVE
 * member change for one of them. The second removes one from the device manager after the device
 * list was read, then runs the time sync with that list. In both, the removed firewall's state
 * must be empty while the other still holds the ASPF policy id.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.ConfigStateService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.campus.firewall.mirror.service.api.MirrorMemberChangeData;
import com.huawei.common.timezone.TimeSynchUtil;
import com.huawei.mirrorgroup.MirrorMemberChangeImpl;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * A firewall that leaves its mirror group, or that the device manager no longer holds when the time sync reaches it,
 * loses its recorded config state; the firewall that stays keeps its own.
 */
class MirrorGroupConfigStateJobsTest {
    /**
     * Tenant shared by every firewall, config object and member change in this class.
     */
    private static final String TENANT = "tenant-mirrorstate";

    /**
     * Registers an online-status firewall in the site's group and returns its random id; the name
     * uses the first eight characters of that id.
     */
    private static String firewall(String site) {
        DeviceEntity fw = new DeviceEntity();
        fw.setId(UUID.randomUUID().toString());
        fw.setName("FW-" + fw.getId().substring(0, 8));
        fw.setType("FW");
        fw.setModel("USG6650");
        fw.setDeviceGroupId(site);
        fw.setTenantId(TENANT);
        fw.setStatus(0);
        IDeviceApi.getInstance().putDevice(fw);
        return fw.getId();
    }

    /**
     * Policy ids for which the device has a recorded config state.
     */
    private static Set<String> states(String deviceId) {
        return Started.context().getBean(ConfigStateService.class).queryConfigStateByDeviceId(deviceId)
            .getConfigStates().keySet();
    }

    @Test
    void firewallLeavingItsMirrorGroupLosesItsConfigStateWhileTheOtherKeepsItsOwn() throws Exception {
        Started.context();
        Started.handlers("fwaspf");
        String site = UUID.randomUUID().toString();
        String leaving = firewall(site);
        String staying = firewall(site);
        // Pairs the two firewalls in one mirror group before the policy is applied.
        Started.context().getBean(FirewallMirrorServiceStandIn.class).addMirrorGroup(leaving, staying);
        ConfigObject object = new ConfigObject();
        object.setObjectId(site);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId(TENANT);
        String aspf = ConfigHandlerFactory.getPolicyIdentify("fwaspf");
        // Applies the ASPF policy with ftp to the site's device group; both firewalls must then
        // record it.
        ConfigHandlerFactory.handleConfig(aspf, object, "{\"aspfList\":[\"ftp\"]}");
        assertEquals(List.of(Set.of(aspf), Set.of(aspf)), List.of(states(leaving), states(staying)));

        MirrorMemberChangeData removed = new MirrorMemberChangeData();
        removed.setOperationType(MirrorMemberChangeData.MirrorMemberChangeType.REMOVE);
        // Only the leaving firewall is listed, with both flags false; the staying one is not
        // named.
        removed.getMemberList().add(new MirrorMemberChangeData.MirrorMember(leaving, false, false));
        removed.setTenantId(TENANT);
        removed.setSiteId(site);
        Started.context().getBean(MirrorMemberChangeImpl.class).onMirrorMemberChange(removed);
        assertEquals(List.of(Set.of(), Set.of(aspf)), List.of(states(leaving), states(staying)));
    }

    @Test
    void timeSyncToAFirewallTheDeviceManagerNoLongerHoldsDropsItsConfigStateWhileTheHeldOneKeepsItsOwn()
        throws Exception {
        Started.context();
        Started.handlers("fwaspf");
        String site = UUID.randomUUID().toString();
        String removed = firewall(site);
        String held = firewall(site);
        ConfigObject object = new ConfigObject();
        object.setObjectId(site);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId(TENANT);
        String aspf = ConfigHandlerFactory.getPolicyIdentify("fwaspf");
        ConfigHandlerFactory.handleConfig(aspf, object, "{\"aspfList\":[\"ftp\"]}");
        // the time sync has read the site's firewalls when the device manager drops one
        List<DeviceEntity> devices = IDeviceApi.getInstance().getDeviceByIds(List.of(removed, held)).getData();
        // Removed after its entity was read, so the time sync is handed a firewall the device
        // manager no longer holds.
        IDeviceApi.getInstance().removeDevice(removed);
        TimeSynchUtil.timeSynchConfig(devices, Map.of(), Map.of());
        assertEquals(List.of(Set.of(), Set.of(aspf)), List.of(states(removed), states(held)));
    }
}
