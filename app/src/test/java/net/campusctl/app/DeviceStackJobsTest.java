/*
 * Checks how switch config jobs treat a stack, built with putStack from one stack switch and
 * member switches, against a single switch. Port writes on a stack must go to the member of each
 * port's slot. Site writes must reach the stack and the single switch but not the members. A
 * member's removal must take only its own port out of a trunk. Each test registers the handlers it
 * needs, makes devices under a random site, writes through DeviceConfigSwitchFwArJobsTest.config,
 * and reads back lastSent or the stored template.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configframework.pkg.IDistributedNeHandler;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.configresource.service.model.defaultinterface.DefaultInterfaceConfigsDto;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.impl.DeviceStackApiImpl;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DistributedDeviceEntity;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.client.model.GetDeviceStackDetail;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.LswInterfacesBusiness;

/**
 * A stack of two switches given to the device stand-in (its record to DeviceServiceService, its devices to IDeviceApi)
 * and a single switch, in the started program.
 */
class DeviceStackJobsTest {
    /**
     * Every switch here has this model, so the default ports the jobs read for it are shared with
     * other test classes.
     */
    private static final String MODEL = "S5735-L48T4S-A";

    /**
     * Stores a switch of the site with the given role: "stack" for the stack switch and "device"
     * for members and single switches. Only the id is returned.
     */
    private static String device(String site, String role) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName("LSW-" + device.getId().substring(0, 8));
        device.setType("LSW");
        device.setModel(MODEL);
        device.setDeviceGroupId(site);
        device.setTenantId("tenant-stack");
        device.setStatus(0);
        device.setRole(role);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    @Test
    void portsOfAStackGoToTheMemberOfTheirSlotAndASingleSwitchIsAnsweredSingle() throws Exception {
        Started.handlers("lswinterface");
        // the switch jobs keep the model's default ports they first read: those DeviceConfigSwitchFwArJobsTest gives
        DefaultInterfaceConfigService defaults = Started.context().getBean(DefaultInterfaceConfigService.class);
        // Two default ports are added for the model only when it has none yet. Otherwise the loop
        // runs over an empty list and defaults set elsewhere are left as they are.
        for (String name : defaults.<List<?>>getDefaultConfigsByDeviceType(MODEL).isEmpty()
            ? List.of("GE0/0/5", "GE0/0/6") : List.<String>of()) {
            DefaultInterfaceConfigsDto port = new DefaultInterfaceConfigsDto();
            port.setDeviceType(MODEL);
            port.setIfName(name);
            port.setDefaultVlanId(1);
            defaults.addDefaultInterfaceConfig("sw", port);
        }
        String site = UUID.randomUUID().toString();
        // The first id becomes the stack and the next two its members.
        DeviceStacks stack = DeviceConfigQueueJobsTest.putStack(device(site, "stack"), device(site, "device"),
            device(site, "device"));
        // %1$s fills both interface names in one port, and interfaceDeviceId is always the stack,
        // not a member.
        String port = "{\"interfaceInfo\":{\"interfaceName\":\"%1$s\",\"interfaceDeviceId\":\"" + stack.getId()
            + "\"},\"lswInterfaceConfig\":{\"interfaceName\":\"%1$s\",\"linkType\":\"access\",\"vlanId\":10,"
            + "\"administrativeStatus\":true,\"ethPnpStartSwitchEnable\":false,\"stormControl\":false,"
            + "\"dhcpSnooping\":false,\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,"
            + "\"stpEdgedPort\":\"normal\"}}";
        ConfigObject object = new ConfigObject();
        object.setObjectId(stack.getId());
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId("tenant-stack");
        object.setOperation("update");
        // GE1/0/5 and GE2/0/5 differ only in their first number, which is the slot the job uses to
        // pick the member.
        DeviceConfigSwitchFwArJobsTest.config("lswinterface", object, "{\"isDisplayMode\":false,"
            + "\"lswInterfaceInfoConfigList\":[" + String.format(port, "GE1/0/5") + ","
            + String.format(port, "GE2/0/5") + "]}");
        // GE1/0/5 must be sent with the first member's device id and GE2/0/5 with the second's,
        // all within the one record sent for the stack.
        assertEquals(Map.of("GE1/0/5", stack.getStackMembers().get(0).getDeviceId(), "GE2/0/5",
            stack.getStackMembers().get(1).getDeviceId()),
            ((LswInterfacesBusiness) DeviceConfigSwitchFwArJobsTest.lastSent(stack.getId())).getLswInterface().stream()
                .collect(Collectors.toMap(sent -> sent.getInterfaceName(), sent -> sent.getMemberDeviceid())));

        // A switch in no stack is not a stack, has no member info, and is listed with manage type
        // NUMBER_0.
        String single = device(site, "device");
        assertFalse(Started.context().getBean(DeviceInfoOnStackService.class).isDeviceStack(single));
        assertEquals(List.of(), DeviceStackApiImpl.getInstance().queryStackMemberInfoByDevIds(List.of(single)));
        assertEquals(GetDeviceStackDetail.ManageTypeEnum.NUMBER_0,
            DeviceStackApiImpl.getInstance().getStackInfoByIdList(List.of(single), true).get(0).getDeviceStackType());
    }

    @Test
    void aSiteWriteNamingAStackMemberIsRefusedAndSiteWritesReachTheStackAndTheSingleSwitchOnly() throws Exception {
        Started.handlers("lswstp");
        String site = UUID.randomUUID().toString();
        DeviceStacks stack = DeviceConfigQueueJobsTest.putStack(device(site, "stack"), device(site, "device"),
            device(site, "device"));
        // The first member of the stack, which is named by id in the refused write below.
        String member = stack.getStackMembers().get(0).getDeviceId();
        String single = device(site, "device");
        ConfigObject object = new ConfigObject();
        object.setObjectId(site);
        object.setObjectType(EConfigObjectType.DEVICE_GROUP);
        object.setTenantId("tenant-stack");
        object.setOperation("create");
        // The site-wide STP write names a stack member in rstpConfig, and it is refused with this
        // error code instead of being applied.
        assertEquals("device.config.device.is.not.in.site.error.0x00f30064", assertThrows(ValidatorException.class,
            () -> DeviceConfigSwitchFwArJobsTest.config("lswstp", object,
                "{\"stpMode\":2,\"rstpConfig\":[{\"deviceId\":\"" + member + "\",\"priority\":2}]}"))
            .getErrorCode());

        // Two site-wide writes are made, DNS and then SNMP, both on the same site object.
        DeviceConfigSwitchFwArJobsTest.config("lswdns", object, "{\"enable\":true,\"dnsServerList\":[\"10.1.1.1\"]}");
        DeviceConfigSwitchFwArJobsTest.config("snmp", object,
            "{\"snmpEnable\":true,\"protocolVersion\":\"v2c\",\"groupName\":\"Ro@Campus#1\"}");
        // In id order: the stack and the single switch have a last-sent record, while both members
        // have none.
        assertEquals(List.of(true, true, false, false), List.of(stack.getId(), single, member,
            stack.getStackMembers().get(1).getDeviceId()).stream()
            .map(id -> DeviceConfigSwitchFwArJobsTest.lastSent(id) != null).collect(Collectors.toList()));
    }

    @Test
    void aRemovedMemberTakesOnlyItsOwnPortOutOfATrunkThatAlsoHasAPortOfASlotNotFound() throws Exception {
        Started.handlers("lswinterface");
        String site = UUID.randomUUID().toString();
        // members on slots 1 to 10: the port GE10/0/5 is read as slot "0", which no member has
        DeviceStacks stack = DeviceConfigQueueJobsTest.putStack(device(site, "stack"),
            Stream.generate(() -> device(site, "device")).limit(10).toArray(String[]::new));
        // Every member is set to status 1, and the stack is put again so its stored record carries
        // that status.
        stack.getStackMembers().forEach(member -> member.setStatus(1));
        DeviceServiceService.putStack(stack);
        // Template with two slots. The first is an optional interfaceDeviceId field. The second
        // completes the member key: "List" gives interfaceMemberList in interfaceInfo, and "s"
        // gives interfaceMembers in lswInterfaceConfig.
        String trunk = "{\"interfaceName\":\"Eth-Trunk4\",%s\"interfaceMember%s\":[\"GE1/0/5\",\"GE10/0/5\"]";
        ConfigObject object = new ConfigObject();
        object.setObjectId(stack.getId());
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId("tenant-stack");
        object.setOperation("create");
        DeviceConfigSwitchFwArJobsTest.config("lswinterface", object, "{\"isDisplayMode\":false,"
            + "\"lswInterfaceInfoConfigList\":[{\"interfaceInfo\":" + String.format(trunk, "\"interfaceDeviceId\":\""
            + stack.getId() + "\",", "List") + "},\"lswInterfaceConfig\":" + String.format(trunk, "", "s")
            + ",\"workMode\":\"lacp\",\"linkType\":\"trunk\",\"allowThroughVlan\":\"30\","
            + "\"administrativeStatus\":true,\"ethPnpStartSwitchEnable\":false,\"stormControl\":false,"
            + "\"dhcpSnooping\":false,\"dhcpSnoopingTrusted\":false,\"ndSnooping\":false,\"ndSnoopingTrusted\":false,"
            + "\"stpEdgedPort\":\"normal\"}}]}");
        // the config framework tells the port handler that the member on slot 1 was removed from the stack
        String identify = ConfigHandlerFactory.getPolicyIdentify("lswinterface");
        // Removal of the first member, the one on slot 1, is reported against the stack's id.
        DistributedDeviceEntity removed = new DistributedDeviceEntity();
        removed.setNeType("LSW");
        removed.setNeId(stack.getId());
        removed.setDeviceId(stack.getStackMembers().get(0).getDeviceId());
        removed.setTenantId("tenant-stack");
        ((IDistributedNeHandler) ConfigHandlerFactory.getConfigHandler(identify)).onDeviceRemoved(removed);
        // After the removal the stored trunk must keep GE10/0/5, whose slot no member has, and
        // lose only GE1/0/5.
        assertEquals(List.of("GE10/0/5"), ((LswInterfacesBusiness) ConfigHandlerFactory.getConfigHandler(identify)
            .getConfigTemplate(stack.getId(), EConfigObjectType.DEVICE, identify, "tenant-stack").getConfigContent())
            .getLswInterface().stream().filter(port -> "Eth-Trunk4".equals(port.getInterfaceName())).findFirst().get()
            .getInterfaceMembers());
    }
}
