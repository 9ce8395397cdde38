/*
 * Drives the fwvpn config handler end to end in one Spring context shared by every test. Each test
 * uses a fresh random tenant. Most tests build a two-firewall mesh through createMesh, which
 * registers a proposal and two devices with one uplink port each, posts the JSON from meshBody,
 * and polls until both firewalls hold an IPsec template and a delivery. The tests then go through
 * the handler's config-state query, view, update and delete paths, and the key-renewal listener.
 * Results are checked on the tenant's stored FwvpnBusiness, which storedVpns reads back. The
 * context and the policy identify are set once in start and read by all tests.
 */
package com.huawei.fw.fwvpn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.ConfigTemplate;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.acm.configresource.service.initapi.DefaultInterfaceConfigService;
import com.huawei.campus.acm.device.config.model.EPolicyIdentify;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.net.configstate.api.NetConfigStateService;
import com.huawei.campus.cfgservice.spi.ISiteMgrApi;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.device.model.DevicePortEntity;
import com.huawei.campus.cfgservice.spi.profile.proposal.IProfileProposalApi;
import com.huawei.campus.cfgservice.spi.profile.proposal.model.VpnProposalSpiEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.firewall.mirror.service.api.FirewallMirrorServiceStandIn;
import com.huawei.common.commonvpn.model.VPNConfig;
import com.huawei.common.commonvpn.model.VpnConfigStateDto;
import com.huawei.common.commonvpn.model.VpnConfigStateResultDto;
import com.huawei.common.commonvpn.model.VpnDeviceNodeDto;
import com.huawei.common.util.CommonUtil;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.ws.rs.core.MultivaluedHashMap;

import net.campusctl.platform.MessageBroker;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwipsec.rev160427.FwipsecVpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.FwvpnBusinessBuilder;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.Fwvpn;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwvpn.rev160314.fwvpn.business.FwvpnBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * A mesh VPN of two firewalls, through the fwvpn handler: its view, its config states by site, and its update.
 */
class FwVpnJobsTest {
    /**
     * Built once in start and closed in stop. It is also handed to SpringBeanFactory, so code
     * under test that looks beans up statically gets this same context.
     */
    private static AnnotationConfigApplicationContext context;

    /**
     * Identify that the factory maps to the name fwvpn. Every handle and lookup call on
     * ConfigHandlerFactory in this class is keyed by it.
     */
    private static String fwvpn;

    @BeforeAll
    static void start() {
        // Only the listed classes become beans. A service left out of this list cannot be found
        // through the context or through SpringBeanFactory.
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, FirewallMirrorServiceStandIn.class,
            NetConfigStateService.class, DeviceHubInfoService.class, DeviceInfoOnStackService.class,
            DefaultInterfaceConfigService.class, ConfigPackageService.class, ISiteMgrApi.class);
        // Set before the package is registered, so anything run during registration that goes
        // through SpringBeanFactory already sees this context.
        SpringBeanFactory.setContext(context);
        // Registers the handlers found at the code-source location of FwVpnHandler, the directory
        // or jar its class was loaded from, so the factory can dispatch the fwvpn identify.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            FwVpnHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
        // Looked up only after the registration above, so the name is resolved against the
        // registered handlers.
        fwvpn = ConfigHandlerFactory.getPolicyIdentify("fwvpn");
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    @Test
    void configStatesSortedBySiteListEachFirewallOfTheSite() throws Exception {
        // A random tenant keeps this test's site, VPN and states apart from the other tests that
        // share the context and its stores.
        String tenant = UUID.randomUUID().toString();
        DeviceGroupMgrDmq.DeviceGroupAddEntity site = new DeviceGroupMgrDmq.DeviceGroupAddEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-vpn");
        site.setTenantId(tenant);
        site.setType(16);
        site.setDeviceGroupTypeList(Collections.singletonList("FW"));
        // The site reaches the code under test only as this add message on the device-group topic,
        // serialized with Gson as UTF-8 bytes. Nothing here stores the site directly, so the site
        // name in the results must come from this message.
        DeviceGroupMgrDmq.DeviceGroupMgrMsg added = new DeviceGroupMgrDmq.DeviceGroupMgrMsg();
        added.setOperType(DeviceGroupMgrDmq.DeviceGroupMgrMsg.OperationType.add);
        added.setDeviceGroupAddEntityList(Collections.singletonList(site));
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", null,
            new Gson().toJson(added).getBytes(StandardCharsets.UTF_8));
        // Both firewalls get the site's id as their group, so both state rows should name this one
        // site.
        String[] ids = createMesh(tenant, site.getId());
        // The fresh tenant holds only the mesh just created, so index 0 is that VPN.
        String vpnId = storedVpns(tenant).get(0).getId();
        NetConfigStateService states = context.getBean(NetConfigStateService.class);
        // Polls up to 100 times with 100 ms pauses, about 10 seconds, until the state service
        // holds a device state for each of the two members. If time runs out, the loop just ends
        // and the size assertion below fails.
        for (int i = 0; i < 100 && states.getNetConfigStateByService(vpnId).getDeviceStateList().size() < 2; i++) {
            Thread.sleep(100);
        }

        // orderValue site asks for the rows sorted by site. With a single site, the order among
        // the two rows is left open, which is why the ids are compared sorted below.
        MultivaluedHashMap<String, String> query = new MultivaluedHashMap<>();
        query.putSingle("vpnId", vpnId);
        query.putSingle("orderValue", "site");
        // The tenant serves as object id, as the owner id passed last, and as tenant, matching how
        // tenantObject addresses the VPN template.
        VpnConfigStateResultDto result = ((FwVpnHandler) ConfigHandlerFactory.getConfigHandler(fwvpn))
            .getConfigState(tenant, EConfigObjectType.TENANT, query, tenant);

        // both firewalls of the one site, each with its own row
        assertEquals(2, result.getDeviceConfigStates().size());
        // Both id lists are sorted before comparing, so only which devices appear is checked, not
        // the row order the handler returns.
        assertEquals(Arrays.stream(ids).sorted().collect(Collectors.toList()), result.getDeviceConfigStates()
            .stream().map(VpnConfigStateDto::getDeviceId).sorted().collect(Collectors.toList()));
        // Every row must carry the name announced in the group message, which is the only place
        // that name was given.
        assertTrue(result.getDeviceConfigStates().stream().allMatch(s -> "site-vpn".equals(s.getDeviceGroupName())));
    }

    @Test
    void firewallsWithoutSiteAreShownAndTheVpnIsUpdatedByItsIdInAnyCase() throws Exception {
        String tenant = UUID.randomUUID().toString();
        // A null site makes createMesh give each firewall its own random group id that no group
        // message ever announces.
        String[] ids = createMesh(tenant, null);
        ConfigObject object = tenantObject(tenant);

        // the view names the members and their serial numbers, though no site holds them
        @SuppressWarnings("unchecked")
        List<VPNConfig> view = (List<VPNConfig>) ConfigHandlerFactory.handleView(fwvpn, object, null);
        // Indexed by device id so each member can be checked whatever the list order.
        // Collectors.toMap throws IllegalStateException if the view lists a device twice.
        Map<String, VpnDeviceNodeDto> nodes = view.get(0).getDeviceNodeList().stream()
            .collect(Collectors.toMap(VpnDeviceNodeDto::getDeviceId, node -> node));
        for (String id : ids) {
            // Names and serial numbers are derived in createMesh as FW- and ESN- plus the id. For
            // example, id abc must show as FW-abc with serial ESN-abc even though no site holds
            // it.
            assertEquals("FW-" + id, nodes.get(id).getDeviceName());
            assertEquals("ESN-" + id, nodes.get(id).getEsn());
        }

        // an update that keeps the name and sends the id in upper case replaces the stored vpn
        String vpnId = storedVpns(tenant).get(0).getId();
        // The same object is reused and switched to update, so the tenant ids stay those under
        // which the VPN was created.
        object.setOperation("update");
        // The extra field puts the stored id, upper-cased with the English locale, in front of the
        // name. A fixed locale keeps the case mapping from depending on the default locale. The
        // assertions below require the handler to match this id to the stored lower-case one and
        // replace that VPN instead of adding a second.
        ConfigHandlerFactory.handleConfig(fwvpn, object,
            meshBody(ids, "\"id\":\"" + vpnId.toUpperCase(java.util.Locale.ENGLISH) + "\","));
        // Entries marked Remove are left out of the count, so the check holds whether or not the
        // stored list keeps a replaced entry marked for removal.
        List<Fwvpn> stored = storedVpns(tenant).stream()
            .filter(vpn -> !org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824
                .OperationBase.Remove.equals(vpn.getOperation())).collect(Collectors.toList());
        // Exactly one live VPN, still under its original lower-case id, shows the update replaced
        // the VPN instead of creating a new one.
        assertEquals(1, stored.size());
        assertEquals(vpnId, stored.get(0).getId());
    }

    @Test
    void keyUpdateSealsTheVpnKeysAgainAndKeepsTheVpnsWithoutKey() throws Exception {
        String tenant = UUID.randomUUID().toString();
        // The VPN template is written straight through the template service, not through the
        // handler, so the listener finds a stored key without any mesh computation or device.
        ConfigTemplate template = new ConfigTemplate();
        template.setObjectId(tenant);
        template.setObjectType(EConfigObjectType.TENANT.getValue());
        template.setPolicyIdentify(EPolicyIdentify.FW_VPN.getValue());
        template.setTenantId(tenant);
        // The key is stored sealed with CipherUtil. String.valueOf turns the returned char array
        // into the text kept in the Password field.
        String sealed = String.valueOf(CipherUtil.encrypt("Vpn@key123".toCharArray()));
        // Two entries: one with a sealed pre-shared key and one with no key, to show that renewal
        // skips the keyless one without dropping it.
        template.setConfigContent(new FwvpnBusinessBuilder().setFwvpn(Arrays.asList(
            new FwvpnBuilder().setId("keyed").setName("keyed").setIkePreSharedKey(new Password(sealed)).build(),
            new FwvpnBuilder().setId("keyless").setName("keyless").build())).build());
        context.getBean(BusinessConfigTemplateService.class).saveConfigTemplate(template);

        // Called on the test thread. The reads below run right after, so they rely on onEvent
        // having finished its writes before it returns.
        new NeKeyUpdateForFwvpnListener().onEvent();

        List<Fwvpn> stored = storedVpns(tenant);
        // Both count and order are checked: the keyless entry must still be stored, after the
        // keyed one.
        assertEquals(Arrays.asList("keyed", "keyless"), stored.stream().map(Fwvpn::getId).collect(Collectors.toList()));
        String renewed = stored.get(0).getIkePreSharedKey().getValue();
        // A new sealed value that still decrypts to the same plain key shows the key was sealed
        // again, not changed.
        assertTrue(!sealed.equals(renewed));
        assertEquals("Vpn@key123", String.valueOf(CipherUtil.decrypt(renewed.toCharArray())));
    }

    @Test
    void removedVpnStillBeingSentIsShownWithoutTheRemoveOperation() throws Exception {
        String tenant = UUID.randomUUID().toString();
        createMesh(tenant, null);
        ConfigObject object = tenantObject(tenant);
        object.setOperation("delete");
        // Deletes the tenant's only VPN by its id. The object's operation is set to delete before
        // the call.
        ConfigHandlerFactory.handleDelete(fwvpn, object, Collections.singletonList(storedVpns(tenant).get(0).getId()));

        @SuppressWarnings("unchecked")
        List<VPNConfig> view = (List<VPNConfig>) ConfigHandlerFactory.handleView(fwvpn, tenantObject(tenant), null);
        // The deleted VPN is still being sent to its devices. The view reports it as SENDING and
        // leaves its operation null instead of showing the stored Remove.
        assertEquals(Fwvpn.VpnState.SENDING.getIntValue(), view.get(0).getVpnState());
        assertNull(view.get(0).getOperation());
    }

    /**
     * Two firewalls with uplinks, in the given site (or in a group that no site holds), joined in a mesh VPN that
     * is computed and sent to both.
     */
    private static String[] createMesh(String tenant, String siteId) throws Exception {
        // The id proposal-1 is the ipsecSecurityTemplateId that meshBody sends, so the handler can
        // find the proposal for this tenant.
        VpnProposalSpiEntity proposal = new VpnProposalSpiEntity();
        proposal.setId("proposal-1");
        proposal.setName("proposal-1");
        proposal.setTenantId(tenant);
        IProfileProposalApi.getInstance().putVpnProposal(proposal);
        String[] ids = new String[2];
        // Two firewalls, each with a random id from which its name and serial number are derived.
        for (int i = 0; i < ids.length; i++) {
            ids[i] = UUID.randomUUID().toString();
            DeviceEntity device = new DeviceEntity();
            device.setId(ids[i]);
            device.setName("FW-" + ids[i]);
            device.setEsn("ESN-" + ids[i]);
            device.setType("FW");
            device.setModel("FW6600");
            device.setTenantId(tenant);
            // Without a site, each firewall gets a separate random group, so no group holds both.
            device.setDeviceGroupId(siteId == null ? UUID.randomUUID().toString() : siteId);
            IDeviceApi.getInstance().putDevice(device);
            DevicePortEntity port = new DevicePortEntity();
            port.setName("GigabitEthernet0/0/2");
            // The last octet is i + 1, so the first uplink ends in .1 and the second in .2, and
            // the two members differ.
            port.setIp("198.51.100." + (i + 1));
            IDeviceApi.getInstance().putDevicePorts(ids[i], Collections.singletonList(port));
        }
        // Creates the mesh. The IPsec computation it leads to completes later, hence the wait that
        // follows.
        ConfigHandlerFactory.handleConfig(fwvpn, tenantObject(tenant), meshBody(ids, ""));
        String ipsec = EPolicyIdentify.FW_IPSECVPN.getValue();
        BusinessConfigService config = context.getBean(BusinessConfigService.class);
        Map<String, DataObject> stored = null;
        // Polls up to 100 times, 100 ms apart, until both ids have an IPsec template and a
        // non-empty delivery list. stored is null on entry, so at least one pause and read always
        // happen.
        for (int i = 0; i < 100 && (stored == null || stored.size() < ids.length
            || Arrays.stream(ids).anyMatch(id -> config.getDelivered(id).isEmpty())); i++) {
            Thread.sleep(100);
            stored = CommonUtil.getTemplateContents(Arrays.asList(ids), null, ipsec);
        }
        for (String id : ids) {
            // Each member of a two-firewall mesh must hold exactly one IPsec connection. If the
            // wait timed out with a member missing, the cast of its null entry throws instead.
            assertEquals(1, ((FwipsecVpn) stored.get(id)).getIpsecVpn().getIpsecConnection().size(), id);
        }
        return ids;
    }

    private static String meshBody(String[] ids, String extra) {
        StringBuilder nodes = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            nodes.append(i == 0 ? "" : ",").append("{\"deviceId\":\"").append(ids[i])
                .append("\",\"deviceType\":\"FW\",\"limit\":1000,\"permitNetworkList\":[{\"ipv4Network\":\"10.")
                .append(i + 1).append(".0.0/16\"}]}");
        }
        // topoType 2 is what this class sends for a mesh, against 1 for hub-spoke in the calc task
        // test. The third-party node list is empty.
        return "{" + extra + "\"name\":\"mesh\",\"topoType\":2,\"ipsecSecurityTemplateId\":\"proposal-1\","
            + "\"thirdDeviceNodeList\":[],\"shareKey\":\"Vpn@key123\",\"deviceNodeList\":[" + nodes + "]}";
    }

    /**
     * Addresses the tenant itself: object id and tenant id are both the tenant, with operation
     * create. Callers change the operation when they need another.
     */
    private static ConfigObject tenantObject(String tenant) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(tenant);
        object.setObjectType(EConfigObjectType.TENANT);
        object.setTenantId(tenant);
        object.setOperation("create");
        return object;
    }

    /**
     * Reads the tenant's fwvpn template and returns its VPN list, including entries marked for
     * removal. It assumes at least one template exists, otherwise get(0) throws.
     */
    private static List<Fwvpn> storedVpns(String tenant) throws Exception {
        return ((FwvpnBusiness) CommonUtil.getTemplate(tenant, EConfigObjectType.TENANT.getValue(),
            EPolicyIdentify.FW_VPN.getValue(), tenant).get(0).getConfigContent()).getFwvpn();
    }
}
