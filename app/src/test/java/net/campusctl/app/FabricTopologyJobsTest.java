package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.fabric.fabricmanager.model.service.common.DeviceRoleEnum;
import com.huawei.campus.core.gt.util.HibernateBaseDao;
import com.huawei.campus.fabric.virtual.network.dao.db.entity.SubnetSegmentEntity;
import com.huawei.campus.fabric.spi.topomgr.TopoManagerServiceSpi;
import com.huawei.campus.fabricresources.esight.client.model.IfData;
import com.huawei.enterprise.component.manager.api.service.SouthboundRecorder;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Fabric jobs over 011's virtual networks as the start joins them: a network's topology and its elements over 012's
 * REST API, a network's delete that frees its user accesses' ports, and a segment's static user binds delivered to
 * the devices through 010 and 009.
 */
class FabricTopologyJobsTest {
    private static final String TENANT = UUID.randomUUID().toString();

    @BeforeAll
    static void tenant() throws Exception {
        Started.context();
        FabricJobsTest.createTenant(TENANT);
    }

    private static String device(String fabricId, DeviceRoleEnum role) throws Exception {
        return FabricJobsTest.device(TENANT, fabricId, role, null).getId();
    }

    private static JsonNode call(String method, String path, String body, int status) throws Exception {
        return Started.call(method, path, body, TENANT, status);
    }

    private static String network(String fabricId, String name) throws Exception {
        String vnId = call("POST", "/virtualnetwork/create-virtual-network", "{\"vnName\":\"" + name + "\",\"vnType\":"
            + "\"NORMAL\",\"userGwLocation\":\"INFABRIC\",\"enableVlanNet\":false,\"fabric\":{\"id\":\"" + fabricId
            + "\"}}", 201).get("vnId").asText();
        deployed(vnId);
        return vnId;
    }

    /** Waits until the network's deploy has ended, as a user reloads its status. */
    private static void deployed(String vnId) throws Exception {
        FabricJobsTest.deployed(TENANT, "/virtualnetwork/get-virtual-network-by-id/" + vnId);
    }

    /**
     * A segment of the network with the given content, put on a port of the edge device by a wired user access; waits
     * until the segment is deployed there.
     */
    private static String segment(String vnId, String edge, int vlan, String content) throws Exception {
        call("POST", "/segment/create-segment", "{\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"segments\":[{"
            + "\"name\":\"seg" + vlan + "\",\"v4Cidr\":\"192.168." + vlan + ".0/24\",\"v4Gateway\":\"192.168." + vlan
            + ".1\",\"vlan\":" + vlan + ",\"vlanType\":\"STATICVLAN\",\"dhcpMode\":\"NONE\",\"daiEnable\":false,"
            + "\"dhcpSnoopingEnable\":false,\"ipsgEnable\":false,\"mdnsSnoopingEnable\":false,\"ndSnoopingEnable\":"
            + "false,\"vlanReauthEnable\":false" + content + "}]}", 201);
        deployed(vnId);
        String segmentId = new HibernateBaseDao<SubnetSegmentEntity>().findOne(
            "from SubnetSegmentEntity where virtualNetworkId = ?0", vnId).getId();
        // the port as the devices' discovery reports it to the topology service
        IfData port = new IfData();
        port.setNedn(edge);
        port.setInterfaceId(UUID.randomUUID().toString());
        port.setIfDesc("GE0/0/3");
        port.setIfType(IfData.IfTypeEnum.ETHERNET);
        TopoManagerServiceSpi.addInterface(port);
        call("POST", "/useraccess/create-wired-user-access", "{\"name\":\"ua" + vlan + "\",\"svcType\":\"CUSTOM\","
            + "\"virtualNetwork\":{\"id\":\"" + vnId + "\"},\"accDevs\":[{\"devId\":\"" + edge + "\",\"optType\":"
            + "\"MERGE\",\"accessPortList\":[{\"name\":\"GE0/0/3\",\"vlanType\":\"STATICVLAN\",\"pvlan\":" + vlan
            + "}]}]}", 201);
        FabricJobsTest.deployed(TENANT, "/segment/get-segment-by-id/" + segmentId + "/" + vnId);
        return segmentId;
    }

    @Test
    void topologyOfANetworkShowsTheLogicSwitchOfItsSegmentWithTheSubnetAndDevicesItWasGiven() throws Exception {
        String fabricId = FabricManagerTaskJobsTest.fabric(TENANT).getId();
        device(fabricId, DeviceRoleEnum.BORDER);
        String edge = device(fabricId, DeviceRoleEnum.EDGE);
        String vnId = network(fabricId, "vnTopo");
        String segmentId = segment(vnId, edge, 161, "");

        JsonNode nodes = call("GET", "/vntopo/get-vntopo-by-id/" + vnId, null, 200).get("nodes");
        assertTrue(nodes.toString().contains("{\"id\":\"" + segmentId + "\",\"name\":\"lsw_161_ipv4\","
            + "\"topoNodeType\":\"LOGICSWITCH\"}"), nodes.toString());
        JsonNode element = call("GET", "/vntopo/get-vntopo-element-by-id/" + vnId + "/" + segmentId
            + "?type=LOGICSWITCH", null, 200).get("logicSwitchs").get(0);
        assertEquals("[\"192.168.161.1/24\"]", element.get("subnet").toString());
        assertEquals(edge, element.get("devices").get(0).get("id").asText());

        // an element that is not one of the network's logic switches is refused
        assertEquals("0x00c80014", call("GET", "/vntopo/get-vntopo-element-by-id/" + vnId + "/"
            + UUID.randomUUID() + "?type=LOGICSWITCH", null, 400).get("error").get(0).get("errorInfo")
            .get("errorCode").asText());
    }

    @Test
    void networkDeleteTakesItsSwitchWithItsSubnetAndFreesTheUserAccessPort() throws Exception {
        String fabricId = FabricManagerTaskJobsTest.fabric(TENANT).getId();
        device(fabricId, DeviceRoleEnum.BORDER);
        String edge = device(fabricId, DeviceRoleEnum.EDGE);
        String vnId = network(fabricId, "vnGone");
        String segmentId = segment(vnId, edge, 163, "");
        // the user access's deploy of the network ends before it is deleted
        deployed(vnId);
        call("DELETE", "/virtualnetwork/delete-virtual-network/" + vnId, null, 200);
        // as a user reloads the fabric's networks, which has their statuses collected, until the network is gone
        String list = "{\"fabricId\":\"" + fabricId + "\",\"pageIndex\":1,\"pageSize\":10}";
        for (int i = 0; i < 100 && call("POST", "/virtualnetwork/get-virtual-networks", list, 200)
            .get("totalRecords").asInt() > 0; i++) {
            Thread.sleep(100);
        }
        String ports = "select count(*) from t_campus_uvf_security_access_port where vn_id = ?";
        assertEquals(0L, Started.sql(ports, vnId));
        assertEquals(0L, Started.sql("select count(*) from t_dcn_logic_switch_subnet where logic_switch_id = ?",
            segmentId));
        // the freed port takes another VLAN in another network
        segment(network(fabricId, "vnNext"), edge, 164, "");
    }

    @Test
    void staticUserBindOfASegmentIsDeliveredToTheEdgeDeviceWithItsIpType() throws Exception {
        String fabricId = FabricManagerTaskJobsTest.fabric(TENANT).getId();
        device(fabricId, DeviceRoleEnum.BORDER);
        String edge = device(fabricId, DeviceRoleEnum.EDGE);
        String vnId = network(fabricId, "vnBind");
        SouthboundRecorder.clear();
        segment(vnId, edge, 162, ",\"staticUserBinds\":[{\"ipInfo\":\"192.168.162.10\",\"ipType\":\"IPV4\","
            + "\"macAddress\":\"00e0-fc12-3456\",\"operationType\":\"CREATE\"}]");

        // the security access of the segment's VLAN goes to the edge device, the user bind in it
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 100 && sent.isEmpty(); i++) {
            Thread.sleep(100);
            sent = SouthboundRecorder.getCalls().stream().map(call -> String.valueOf(call.getInput()))
                .filter(input -> input.contains("<static-user-bind>")).collect(Collectors.toList());
        }
        assertEquals(1, sent.size(), String.valueOf(SouthboundRecorder.getCalls()));
        assertTrue(sent.get(0).contains("<end-ip>192.168.162.10</end-ip><ip-type>IPV4</ip-type><mac-address>"
            + "00:e0:fc:12:34:56</mac-address>"), sent.get(0));
    }
}
