/*
 * Publishes messages on the broker topics of the device manager, the site manager and the profile
 * service, then waits with Started.await for the program's listeners to act. Results are read from
 * three places: what BusinessConfigService recorded as delivered to a device, what the stored
 * config templates hold, and what is published on the radio-info topic. Helpers register devices
 * in IDeviceApi, announce sites, and pack device-manager operations into one DeviceMgrOper per
 * message. Each test uses fresh random ids, and deliveries pile up per device, so checks count
 * from a size taken before the message or index past it. Config is put in through
 * ConfigHandlerFactory.handleConfig, with handler ids built from Y.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.common.util.concurrent.MoreExecutors;
import com.google.gson.Gson;
import com.huawei.campus.acm.cfgservice.devicegroup.model.dmq.DeviceGroupMgrDmq;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.device.hubinfo.api.DeviceHubInfoService;
import com.huawei.campus.acm.device.hubinfo.model.HubDeviceInfo;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.IRadiusServerApi;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerContentEntity;
import com.huawei.campus.cfgservice.spi.radiusserver.model.RadiusServerProfileEntity;
import com.huawei.campus.cfgservice.util.cipher.CipherUtil;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.networkresource.client.model.DeviceStacks;
import com.huawei.campus.networkresource.client.model.StackMember;
import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;
import com.huawei.campus.profile.client.model.TrafficClassifierProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import net.campusctl.platform.MessageBroker;
import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwssid.rev171121.FwSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.ssid.rev151223.ApSsids;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.common.sysname.rev160401.CommonSystemnameBusiness;

/**
 * 002's listeners on the device manager's, profile service's and site manager's queue messages, sent in the
 * senders' form (fields they leave unset are absent), in the started program.
 */
class DeviceConfigQueueJobsTest {
    /**
     * Package prefix of the generated config classes; a handler id is this plus the class's
     * relative name.
     */
    private static final String Y = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.";

    /**
     * Serves both as the acfit handler id and as the template type that acfitEsn reads.
     */
    private static final String ACFIT = Y + "acfit.rev180910.AcfitBusiness";

    private static final String TENANT = "tenant-queue";

    /**
     * Puts a device with status 0 into the given site, which may be null for a device outside any
     * site. It returns the entity itself, and several tests set more fields on it after it was
     * put.
     */
    private static DeviceEntity device(String type, String site) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setType(type);
        device.setEsn("ESN" + device.getId().substring(0, 8));
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device;
    }

    /**
     * A target for handleConfig: id, type and tenant only, with no request or operation.
     */
    private static ConfigObject object(String id, EConfigObjectType type) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        return object;
    }

    /** A site as the site manager announces it. */
    private static String site(int configMode, String... types) {
        // The id is random and the name is "site-" plus its first four characters; the listeners
        // see the site only through this message.
        DeviceGroupMgrDmq.DeviceGroupAddEntity site = new DeviceGroupMgrDmq.DeviceGroupAddEntity();
        site.setId(UUID.randomUUID().toString());
        site.setName("site-" + site.getId().substring(0, 4));
        site.setTenantId(TENANT);
        site.setDeviceGroupTypeList(List.of(types));
        site.setConfigMode(configMode);
        DeviceGroupMgrDmq.DeviceGroupMgrMsg added = new DeviceGroupMgrDmq.DeviceGroupMgrMsg();
        added.setOperType(DeviceGroupMgrDmq.DeviceGroupMgrMsg.OperationType.add);
        added.getDeviceGroupAddEntityList().add(site);
        // Serialised with Gson and published with a null key.
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", null,
            new Gson().toJson(added).getBytes(StandardCharsets.UTF_8));
        return site.getId();
    }

    /**
     * One moved-device entry naming the site the device came from, for publishMoved.
     */
    private static DeviceMgrOperMsg.OldDeviceToGroupEntity moved(DeviceEntity device, String oldSite) {
        DeviceMgrOperMsg.OldDeviceToGroupEntity moved = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
        moved.setDeviceId(device.getId());
        moved.setType(device.getType());
        moved.setOldSiteId(oldSite);
        moved.setTenantId(TENANT);
        return moved;
    }

    /** The device manager's message of devices moved to a site (none: they only left their sites). */
    static void publishMoved(DeviceMgrOperMsg.DeviceMgrOper.OperType type, String site,
        DeviceMgrOperMsg.OldDeviceToGroupEntity... devices) {
        // All devices go in one entry of one message; a null site means they only left their old
        // sites.
        DeviceMgrOperMsg.DeviceToGroupEntity toSite = new DeviceMgrOperMsg.DeviceToGroupEntity();
        toSite.setSiteId(site);
        toSite.setOldDeviceToGroupList(List.of(devices));
        DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
        entity.setDeviceToGroupEntity(toSite);
        publish(type, entity);
    }

    /**
     * Every entity shares the one operation type, and all of them are sent as one message,
     * serialised with toByteArray.
     */
    private static void publish(DeviceMgrOperMsg.DeviceMgrOper.OperType type,
        DeviceMgrOperMsg.DeviceOperEntity... entities) {
        DeviceMgrOperMsg.DeviceMgrOper oper = new DeviceMgrOperMsg.DeviceMgrOper();
        oper.setOperType(type);
        oper.setDeviceOperEntityList(List.of(entities));
        MessageBroker.getInstance().publish("topic_campus_devicemgr_device", null, oper.toByteArray());
    }

    private static List<Object> sent(String deviceId, Class<?> type) {
        // Delivery contents of that class, in the order of the delivered list; tests use the count
        // before an action as the index of the first new delivery.
        return Started.context().getBean(BusinessConfigService.class).getDelivered(deviceId).stream()
            .map(BusinessConfigService.Delivery::getContent).filter(type::isInstance).collect(Collectors.toList());
    }

    @Test
    void apComingOnlineWithAChangedCertificateGetsItsSitesPortalSsidAgainAndAnUnchangedOneNothing() throws Exception {
        Started.context();
        // Config mode 0 and type AP; the portal SSID below is configured on this site.
        String site = site(0, "AP");
        DeviceEntity ap = device("AP", site);
        ConfigHandlerFactory.handleConfig(Y + "ssid.rev151223.ApSsids", object(site, EConfigObjectType.DEVICE_GROUP),
            "{\"name\":\"guest\",\"enable\":true,\"relativeRadios\":[\"0\",\"1\"],\"connectionMode\":\"bridge\","
            + "\"vlanId\":10,\"hidedEnable\":false,\"userSeparation\":false,\"forbiddenOldTerminal\":false,"
            + "\"powerSave\":false,\"maxUserNumber\":64,\"reachMaxSta\":2,\"associationTimeout\":5,\"wmmScene\":"
            + "\"default\",\"bonjourTransparent\":false,\"multicast2Unicast\":\"disable\",\"ssidPolicy\":{"
            + "\"securityPolicy\":{\"urlFilter\":{\"enable\":false}},\"terminalRateLimit\":{\"downEnable\":false,"
            + "\"upEnable\":false},\"ssidRateLimit\":{\"downEnable\":false,\"upEnable\":false}},\"ssidAuth\":{"
            + "\"mode\":\"open\",\"portal\":{\"mode\":\"portalController\",\"normalEnable\":true,\"registerEnable\":"
            + "false,\"smsAuthEnable\":false,\"anonymousEnable\":false,\"wechatEnable\":false,\"passCodeEnable\":"
            + "false,\"socialMediaEnable\":false,\"qqEnable\":false,\"sinaEnable\":false,\"twitterEnable\":false,"
            + "\"googleEnable\":false,\"escapeStrategy\":\"noAuth\"}}}");
        // Waits for the first SSID delivery, so the count below excludes it.
        Started.await(() -> !sent(ap.getId(), ApSsids.class).isEmpty());
        int before = sent(ap.getId(), ApSsids.class).size();
        // First an online with an unchanged certificate, then one with a changed certificate.
        for (boolean changed : new boolean[] {false, true}) {
            DeviceMgrOperMsg.DeviceOnlineEntity online = new DeviceMgrOperMsg.DeviceOnlineEntity();
            online.setDeviceId(ap.getId());
            online.setEsn(ap.getEsn());
            online.setType("AP");
            online.setSiteId(site);
            online.setTenantId(TENANT);
            online.setCertificationIsChange(changed);
            DeviceMgrOperMsg.DeviceOperEntity entity = new DeviceMgrOperMsg.DeviceOperEntity();
            entity.setDeviceOnlineEntity(online);
            publish(DeviceMgrOperMsg.DeviceMgrOper.OperType.online, entity);
        }
        Started.await(() -> sent(ap.getId(), ApSsids.class).size() > before);
        // Extra time so that a delivery triggered by the unchanged online would also show in the
        // exact count below.
        Thread.sleep(300);
        List<Object> ssids = sent(ap.getId(), ApSsids.class);
        // Exactly one more SSID delivery, so only the changed certificate caused a resend.
        assertEquals(before + 1, ssids.size());
        assertEquals("guest", ((ApSsids) ssids.get(before)).getSsid().get(0).getName());
    }

    @Test
    void cloudApsDeletedOrLeavingTheirSiteHaveTheirRadiosRemovedThoughAnOrdinaryApComesFirst() throws Exception {
        Started.context();
        List<Object> removed = new CopyOnWriteArrayList<>();
        // A direct executor runs the listener on the publishing thread; it collects each message
        // key, which the test compares with device ids.
        MessageBroker.getInstance().subscribe("topic_campus_cfgservice_radioinfo", "queue-jobs-test",
            MoreExecutors.newDirectExecutorService(), message -> removed.add(message.key));
        String site = UUID.randomUUID().toString();
        DeviceMgrOperMsg.DeviceOperEntity[] deletes = new DeviceMgrOperMsg.DeviceOperEntity[2];
        DeviceMgrOperMsg.OldDeviceToGroupEntity[] leaving = new DeviceMgrOperMsg.OldDeviceToGroupEntity[2];
        String[] cloud = new String[2];
        // Two deletes and two site leavers; the second of each is the cloud AP.
        for (int i = 0; i < 2; i++) {
            DeviceMgrOperMsg.DeviceDeleteEntity deleted = new DeviceMgrOperMsg.DeviceDeleteEntity();
            deleted.setId(UUID.randomUUID().toString());
            deleted.setType("AP");
            deleted.setModel("AirEngine5760-10");
            deleted.setSiteId(site);
            deleted.setTenantId(TENANT);
            deletes[i] = new DeviceMgrOperMsg.DeviceOperEntity();
            deletes[i].setDeviceDeleteEntity(deleted);
            // Registered outside any site, with its old site given in the move entry.
            leaving[i] = moved(device("AP", null), site);
            leaving[i].setModel("AirEngine5760-10");
            if (i == 1) {
                // the first of each message is an ordinary AP, whose AP type the device manager leaves unset
                deleted.setApType("cloud AP");
                leaving[i].setApType("cloud AP");
                // The cloud APs' ids are the only keys the test expects on the radio-info topic.
                cloud = new String[] {deleted.getId(), leaving[i].getDeviceId()};
            }
        }
        // Both deletes travel in one message, ordinary AP first.
        publish(DeviceMgrOperMsg.DeviceMgrOper.OperType.delete, deletes);
        // A null target site: the APs only left their site.
        publishMoved(DeviceMgrOperMsg.DeviceMgrOper.OperType.removeFromGroup, null, leaving);
        // Waits for two keys, then stops listening before the check.
        Started.await(() -> removed.size() >= 2);
        MessageBroker.getInstance().unsubscribe("topic_campus_cfgservice_radioinfo", "queue-jobs-test");
        assertEquals(Set.of(cloud[0], cloud[1]), Set.copyOf(removed));
        // The set check with this size means each cloud id came exactly once and no ordinary AP's
        // id came at all.
        assertEquals(2, removed.size());
    }

    @Test
    void firewallsLeavingTheirSiteLoseTheirVpnHubReferences() throws Exception {
        Started.context();
        String site = UUID.randomUUID().toString();
        DeviceEntity fw = device("FW", null);
        // A VPN hub reference to attach to the firewall.
        HubDeviceInfo vpn = new HubDeviceInfo();
        vpn.setObjectId(UUID.randomUUID().toString());
        vpn.setObjectType("fwvpn");
        DeviceHubInfoService hubs = Started.context().getBean(DeviceHubInfoService.class);
        hubs.batchAddHubQuote(TENANT, Map.of(fw.getId(), vpn));
        // The firewall leaves the site named in its move entry.
        publishMoved(DeviceMgrOperMsg.DeviceMgrOper.OperType.removeFromGroup, null, moved(fw, site));
        Started.await(() -> {
            try {
                // The query's checked exception is rethrown unchecked so the condition can be used
                // as a lambda.
                return hubs.batchQueryHubQuote(TENANT, List.of(fw.getId())).isEmpty();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertTrue(hubs.batchQueryHubQuote(TENANT, List.of(fw.getId())).isEmpty());
    }

    private static DeviceEntity acOfFitAp(String site, DeviceEntity ap) throws Exception {
        // An AC in the given site, model AC6805, bound to the AP through acfit.
        DeviceEntity ac = device("AC", site);
        ac.setModel("AC6805");
        return acfit(ac, ap);
    }

    private static DeviceEntity acfit(DeviceEntity ac, DeviceEntity ap) throws Exception {
        // The AC's acfit config lists one fit AP by ESN and id; the same helper is used to bind
        // APs to switches.
        ConfigHandlerFactory.handleConfig(ACFIT, object(ac.getId(), EConfigObjectType.DEVICE), "{\"acId\":\""
            + ac.getId() + "\",\"acEsn\":\"" + ac.getEsn() + "\",\"isUnbindApFlag\":true,\"fitApInfoList\":[{"
            + "\"esn\":\"" + ap.getEsn() + "\",\"name\":\"ap1\",\"apDeviceId\":\"" + ap.getId() + "\"}]}");
        return ac;
    }

    /** A stack given to the device manager as README says, its members in slots 1, 2, ... (role as slot). */
    static DeviceStacks putStack(String id, String... members) {
        // Slot is the member's 1-based position and role equals slot, e.g. members a and b give a
        // slot 1 role 1 and b slot 2 role 2.
        DeviceStacks stack = new DeviceStacks();
        stack.setId(id);
        stack.setStackMembers(new ArrayList<>());
        for (String deviceId : members) {
            StackMember member = new StackMember();
            member.setDeviceId(deviceId);
            member.setSlotId(stack.getStackMembers().size() + 1);
            member.setRole(member.getSlotId());
            stack.getStackMembers().add(member);
        }
        // Registered in DeviceServiceService, where the stack's id is looked up.
        DeviceServiceService.putStack(stack);
        return stack;
    }

    private static String acfitEsn(DeviceEntity device) {
        // The device-esn field of the device's first acfit template.
        return ((AcfitBusiness) Started.context().getBean(BusinessConfigTemplateService.class)
            .getConfigTemplates(device.getId(), "device", ACFIT).get(0).getConfigContent()).getDeviceEsn();
    }

    @Test
    void newEsnOfAnLswWithAcReachesItsAcfitTemplateAndAStackMembersTheStacksWhileAnotherSwitchIsLeftAlone()
        throws Exception {
        Started.context();
        String site = UUID.randomUUID().toString();
        // Five switches in one site.
        DeviceEntity[] lsw = new DeviceEntity[5];
        for (int i = 0; i < lsw.length; i++) {
            lsw[i] = device("LSW", site);
            // lsw[0] has no sub type; every other switch is an "LSW with AC".
            lsw[i].setSubType(i == 0 ? null : "LSW with AC");
        }
        // lsw[0] a plain switch, lsw[1] a single LSW with AC, lsw[2] a stack of lsw[3] and lsw[4]
        putStack(lsw[2].getId(), lsw[3].getId(), lsw[4].getId());
        DeviceEntity ac = acOfFitAp(site, device("AP", null));
        // Gives lsw[0], lsw[1] and the stack lsw[2] each an acfit template with a fit AP of their
        // own.
        for (int i = 0; i < 3; i++) {
            acfit(lsw[i], device("AP", null));
        }
        // the device manager reports new ESNs: the AC's, the switches' and a member's, which is the stack's now
        DeviceEntity[] changed = {ac, lsw[0], lsw[1], lsw[3]};
        // Each changed device gets ESN "NEW" plus its old ESN, all in one modify message.
        DeviceMgrOperMsg.DeviceOperEntity[] modified = new DeviceMgrOperMsg.DeviceOperEntity[changed.length];
        for (int i = 0; i < changed.length; i++) {
            DeviceMgrOperMsg.DeviceModifyEntity entity = new DeviceMgrOperMsg.DeviceModifyEntity();
            entity.setId(changed[i].getId());
            entity.setType(changed[i].getType());
            entity.setEsn("NEW" + changed[i].getEsn());
            entity.setTenantId(TENANT);
            entity.setSiteId(site);
            modified[i] = new DeviceMgrOperMsg.DeviceOperEntity();
            modified[i].setDeviceModifyEntity(entity);
        }
        // lsw[2] is not in the message; its expected ESN is the member lsw[3]'s new one.
        lsw[2].setEsn("NEW" + lsw[3].getEsn());
        // Expected template ESNs: the AC's and lsw[1]'s new ones, the stack's member-derived one,
        // and lsw[0]'s old one.
        List<String> expected =
            List.of("NEW" + ac.getEsn(), "NEW" + lsw[1].getEsn(), lsw[2].getEsn(), lsw[0].getEsn());
        publish(DeviceMgrOperMsg.DeviceMgrOper.OperType.modify, modified);
        // Waits on the three that should change; lsw[0] is only checked afterwards, staying at its
        // old ESN.
        Started.await(() -> List.of(acfitEsn(ac), acfitEsn(lsw[1]), acfitEsn(lsw[2])).equals(expected.subList(0, 3)));
        assertEquals(expected, List.of(acfitEsn(ac), acfitEsn(lsw[1]), acfitEsn(lsw[2]), acfitEsn(lsw[0])));
    }

    /** The operation and fit APs last sent to the AC. */
    private static List<Object> lastFitAps(DeviceEntity ac) {
        List<Object> sent = sent(ac.getId(), AcfitBusiness.class);
        // The last delivery; this fails if the AC never received acfit config.
        AcfitBusiness last = (AcfitBusiness) sent.get(sent.size() - 1);
        return List.of(last.getOperation(), last.getFitApList().stream().map(fitAp -> fitAp.getEsn())
            .collect(Collectors.toList()));
    }

    @Test
    void apLeavingAnAcSiteIsTakenOffItsAcsFitApList() throws Exception {
        Started.context();
        // Config mode 0, types AC and AP.
        String acSite = site(0, "AC", "AP");
        DeviceEntity ap = device("AP", null);
        DeviceEntity ac = acOfFitAp(acSite, ap);
        // Counts deliveries after the AC's own acfit write, so the next one is the listener's.
        int before = sent(ac.getId(), AcfitBusiness.class).size();
        publishMoved(DeviceMgrOperMsg.DeviceMgrOper.OperType.removeFromGroup, null, moved(ap, acSite));
        Started.await(() -> sent(ac.getId(), AcfitBusiness.class).size() > before);
        // The removal is sent as a Remove operation listing only the AP's ESN.
        assertEquals(List.of(OperationBase.Remove, List.of(ap.getEsn())), lastFitAps(ac));
    }

    @Test
    void sitesTheSiteManagerAnnouncedAreSeenByTheSysnameAndFitApListenersAndAnUnknownSiteIsLeftAlone()
        throws Exception {
        Started.context();
        // a renamed switch gets its new name, unless its site takes its config from a file (config mode 2)
        String ordinary = site(0, "LSW");
        String configFile = site(2, "LSW");
        // Two renames in one modify message: "core-0" for the switch in the ordinary site and
        // "core-1" for the one in the config-file site.
        DeviceMgrOperMsg.DeviceOperEntity[] renamed = new DeviceMgrOperMsg.DeviceOperEntity[2];
        List<DeviceEntity> switches = List.of(device("LSW", ordinary), device("LSW", configFile));
        for (int i = 0; i < 2; i++) {
            DeviceMgrOperMsg.DeviceModifyEntity modified = new DeviceMgrOperMsg.DeviceModifyEntity();
            modified.setId(switches.get(i).getId());
            modified.setName("core-" + i);
            modified.setType("LSW");
            modified.setEsn(switches.get(i).getEsn());
            modified.setTenantId(TENANT);
            modified.setSiteId(switches.get(i).getDeviceGroupId());
            renamed[i] = new DeviceMgrOperMsg.DeviceOperEntity();
            renamed[i].setDeviceModifyEntity(modified);
        }
        publish(DeviceMgrOperMsg.DeviceMgrOper.OperType.modify, renamed);

        // an AP moved from an AC site to an ordinary one leaves its AC; one moved from a site never announced does not
        String acSite = site(0, "AC", "AP");
        // This AP is bound to an AC in an announced site.
        DeviceEntity ap = device("AP", null);
        DeviceEntity ac = acOfFitAp(acSite, ap);
        DeviceEntity other = device("AP", null);
        // The second AC sits in a random site that was never announced.
        DeviceEntity otherAc = acOfFitAp(UUID.randomUUID().toString(), other);
        int before = sent(ac.getId(), AcfitBusiness.class).size();
        // Both APs move to the ordinary site in one message.
        publishMoved(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup, ordinary, moved(ap, acSite),
            moved(other, otherAc.getDeviceGroupId()));
        // Waits both for the first AC's new delivery and for the renamed switch's system name.
        Started.await(() -> sent(ac.getId(), AcfitBusiness.class).size() > before
            && !sent(switches.get(0).getId(), CommonSystemnameBusiness.class).isEmpty());
        assertEquals(List.of(OperationBase.Remove, List.of(ap.getEsn())), lastFitAps(ac));
        // The second AC's last delivery is still its setup Merge, so nothing removed its AP.
        assertEquals(List.of(OperationBase.Merge, List.of(other.getEsn())), lastFitAps(otherAc));
        assertEquals("core-0", ((CommonSystemnameBusiness) sent(switches.get(0).getId(),
            CommonSystemnameBusiness.class).get(0)).getName());
        // The switch in the config-file site got no system name.
        assertEquals(List.of(), sent(switches.get(1).getId(), CommonSystemnameBusiness.class));
    }

    @Test
    void radiusServerChangeOnTheProfileTopicIsSentToTheDot1xFirewallSsidsUsingIt() throws Exception {
        Started.context();
        RadiusServerProfileEntity radius = new RadiusServerProfileEntity();
        radius.setId(UUID.randomUUID().toString());
        radius.setName("radius-queue");
        // The shared key is stored encrypted through CipherUtil and sent as such in the profile
        // message.
        radius.setSharedKey(String.valueOf(CipherUtil.encrypt("Radius@123".toCharArray())));
        RadiusServerContentEntity server = new RadiusServerContentEntity();
        server.setAddress("10.20.0.1");
        server.setPort(1812);
        radius.setMasterAuthServer(List.of(server));
        IRadiusServerApi.getInstance().putRadiusServer(TENANT, radius);
        String site = UUID.randomUUID().toString();
        DeviceEntity fw = device("FW", site);
        // Model FW-WLAN; the site's dot1x SSID refers to the RADIUS template by id.
        fw.setModel("FW-WLAN");
        ConfigHandlerFactory.handleConfig(Y + "fwssid.rev171121.FwSsids", object(site, EConfigObjectType.DEVICE_GROUP),
            "{\"name\":\"staff\",\"enable\":true,\"hidedEnable\":false,\"maxUserNumber\":32,\"relativeRadios\":"
            + "[\"5G\"],\"vlanId\":20,\"fwSsidAuth\":{\"mode\":\"dot1x\",\"dot1xAuthType\":\"eap\","
            + "\"dot1xEncryptType\":\"wpa2\",\"securityKeyType\":\"Aes\",\"radius\":{\"radiusTemplateId\":\""
            + radius.getId() + "\"}}}");
        int before = sent(fw.getId(), FwSsids.class).size();
        // The SSID write already reached the firewall, so a resend shows as a higher count.
        assertTrue(before > 0);

        // the profile service's message, in the one form every consumer of the topic reads (008's and 010's too)
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, ("{\"profileType\":"
            + "\"RadiusServerProfile\",\"operType\":\"Modify\",\"businessProfileInfo\":[{\"radiusServerProfileInfo\":{"
            + "\"id\":\"" + radius.getId() + "\",\"tenantId\":\"" + TENANT + "\",\"sharedKey\":\"" + radius.getSharedKey()
            + "\",\"masterAuthServer\":[{\"address\":\"10.20.0.2\",\"port\":1812}]}}]}").getBytes(StandardCharsets.UTF_8));
        Started.await(() -> sent(fw.getId(), FwSsids.class).size() > before);
        FwSsids resent = (FwSsids) sent(fw.getId(), FwSsids.class).get(before);
        assertEquals("10.20.0.2", resent.getFwSsid().get(0).getFwAuth().getRadius().getRadiusAuthServer().get(0)
            .getIp());
    }

    @Test
    void classifierChangeWithoutABehaviourPartResendsTheSwitchTrafficPolicyUsingIt() throws Exception {
        Started.context();
        TrafficClassifierProfile classifier = new TrafficClassifierProfile();
        classifier.setId(UUID.randomUUID().toString());
        classifier.setName("voice");
        classifier.setDscp(46);
        TrafficBehaviorProfile behaviour = new TrafficBehaviorProfile();
        behaviour.setId(UUID.randomUUID().toString());
        behaviour.setName("remark");
        behaviour.setAction("permit");
        // Classifier and behaviour are stored under per-tenant keys, from which the traffic policy
        // is built.
        ServiceData.put(ServiceData.key("profile.trafficclassifier", TENANT, classifier.getId()), classifier);
        ServiceData.put(ServiceData.key("profile.trafficbehavior", TENANT, behaviour.getId()), behaviour);
        DeviceEntity lsw = device("LSW", site(0, "LSW"));
        lsw.setModel("S5735-L24P4S-A");
        // One rule referring to both profiles.
        ConfigHandlerFactory.handleConfig(Y + "lswtraffic.policy.rev191114.LswtrafficPolicies",
            object(lsw.getId(), EConfigObjectType.DEVICE), "{\"lswTrafficPolicyList\":[{\"name\":\"qos1\","
            + "\"globalEnable\":true,\"direction\":\"inbound\",\"ruleList\":[{\"ruleName\":\"r1\",\"classifierId\":\""
            + classifier.getId() + "\",\"behaviorId\":\"" + behaviour.getId() + "\"}]}]}");
        int before = sent(lsw.getId(), LswtrafficPolicies.class).size();
        classifier.setName("voice-hd");
        // The stored classifier is updated before the message, since the message carries only the
        // classifier's id and name.
        ServiceData.put(ServiceData.key("profile.trafficclassifier", TENANT, classifier.getId()), classifier);

        // A classifier-only message with no behaviour part.
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, ("{\"profileType\":"
            + "\"TrafficClassifierProfile\",\"operType\":\"Modify\",\"businessProfileInfo\":[{"
            + "\"trafficClassifierProfileInfo\":{\"id\":\"" + classifier.getId() + "\",\"name\":\"voice-hd\"}}]}")
            .getBytes(StandardCharsets.UTF_8));
        Started.await(() -> sent(lsw.getId(), LswtrafficPolicies.class).size() > before);
        LswtrafficPolicies resent = (LswtrafficPolicies) sent(lsw.getId(), LswtrafficPolicies.class).get(before);
        // The resend carries the classifier's new name.
        assertEquals("voice-hd", resent.getLswtrafficPolicyBusiness().get(0).getClassifierTemplate().get(0).getName());
    }
}
