/*
 * Tests that config handlers and broker topics change or keep device configuration according to
 * references held by other services in the started program. Each test makes its own devices and
 * sites under random UUIDs in one tenant. It records references through the reference APIs, then
 * calls ConfigHandlerFactory directly or publishes a broker message. Finally it checks what was
 * last sent to a device, or which references remain. Broker-driven results arrive asynchronously,
 * so those tests poll or await before asserting. lastSent comes from
 * DeviceConfigSwitchFwArJobsTest.
 */
package net.campusctl.app;

import static net.campusctl.app.DeviceConfigSwitchFwArJobsTest.lastSent;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.cfgservice.networkresource.dmq.model.devicemgr.DeviceMgrOperMsg;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.cfgservice.spi.nereference.INeReferenceApi;
import com.huawei.campus.cfgservice.spi.nereference.model.GenericSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeAclSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSacEnableSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.NeSpiEntity;
import com.huawei.campus.cfgservice.spi.nereference.model.ReferenceSpiValue;
import com.huawei.campus.cfgservice.spi.profile.rel.IProfileRelApi;
import com.huawei.campus.cfgservice.spi.profile.rel.model.ProfileRelEntity;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.api.ResourceReferenceMgrNorthbound;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceIdsDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.cfgservice.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.campus.profile.client.model.TrafficBehaviorProfile;
import com.huawei.campus.profile.client.model.TrafficClassifierProfile;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.campusctl.platform.MessageBroker;
import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.categoryurl.rev180528.CategoryurlBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.LswtrafficPolicies;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswtraffic.policy.rev191114.lswtraffic.policies.LswtrafficPolicyBusiness;

/**
 * 002's jobs that rest on other services in the started program: the NE reference service ("in use" checks,
 * references of an AP that changes site), the resource-reference service (a deleted site's references) and the
 * device manager's sites (fit-AP binding).
 */
class DeviceConfigReferenceJobsTest {
    /**
     * Every device, config object, site message and reference written here carries this tenant id.
     */
    private static final String TENANT = "tenant-references";

    /**
     * Package prefix to which a class simple name is appended to form a handler identifier, e.g.
     * POLICIES + "LswtrafficPolicies".
     */
    private static final String POLICIES = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
        + "lswtraffic.policy.rev191114.";

    /**
     * Full class name used as the handler identifier for URL categories.
     */
    private static final String CATEGORY_URL = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig."
        + "categoryurl.rev180528.CategoryurlBusiness";

    /**
     * Runs once before any test; Started.context() is called before Started.handlers, and later
     * tests fetch beans from this same context.
     */
    @BeforeAll
    static void start() throws Exception {
        Started.context();
        Started.handlers("cliproxy");
    }

    /**
     * Registers a device through IDeviceApi and returns its random id; the site is only stored as
     * the device group id and need not have been announced. The name is the type plus the first 8
     * characters of the id, e.g. "LSW-1a2b3c4d". The ESN is "ESN" plus the id, which the fit-AP
     * test rebuilds to check what was sent.
     */
    private static String device(String site, String type) {
        DeviceEntity device = new DeviceEntity();
        device.setId(UUID.randomUUID().toString());
        device.setName(type + "-" + device.getId().substring(0, 8));
        device.setType(type);
        // LSW and AC each get their own model; any other type, FW included, gets the third model.
        device.setModel("LSW".equals(type) ? "S5735-L24P4S-A" : "AC".equals(type) ? "AC6805" : "AirEngine5760-10");
        device.setEsn("ESN" + device.getId());
        device.setDeviceGroupId(site);
        device.setTenantId(TENANT);
        device.setLogicLinkId("link-" + device.getId());
        device.setStatus(0);
        IDeviceApi.getInstance().putDevice(device);
        return device.getId();
    }

    /** A site of the types, as the site manager tells of it. */
    private static String site(String type) {
        String site = UUID.randomUUID().toString();
        // Announces the site as an add on the device-group topic, keyed by the site id, with the
        // one given type in deviceGroupTypeList; it returns without waiting for the message to be
        // consumed.
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", site, ("{\"operType\":\"add\","
            + "\"deviceGroupAddEntityList\":[{\"id\":\"" + site + "\",\"name\":\"branch\",\"tenantId\":\"" + TENANT
            + "\",\"deviceGroupTypeList\":[\"" + type + "\"]}]}").getBytes(StandardCharsets.UTF_8));
        return site;
    }

    /**
     * Operation is passed as the handler's string form, "create" or "delete" in these tests.
     */
    private static ConfigObject object(String id, EConfigObjectType type, String operation) {
        ConfigObject object = new ConfigObject();
        object.setObjectId(id);
        object.setObjectType(type);
        object.setTenantId(TENANT);
        object.setOperation(operation);
        return object;
    }

    /**
     * Fills the given NE reference subclass in place and returns it, so several can be built
     * inline inside one list; the source type is always "apssid".
     */
    private static NeSpiEntity reference(NeSpiEntity entity, String neId, String sourceId, NeSpiEntity.ActionEnum action) {
        entity.setNeId(neId);
        entity.setSourceType("apssid");
        entity.setSourceId(sourceId);
        entity.setAction(action);
        return entity;
    }

    /**
     * Records (ADD) or ends (DEL) one use of the named traffic policy on the switch, from source
     * "network-1" with resource type "Traffic", in a single-element call to the NE reference
     * service.
     */
    private static void trafficPolicyUse(String lsw, String policyName, NeSpiEntity.ActionEnum action)
        throws Exception {
        GenericSpiEntity use = new GenericSpiEntity();
        use.setNeId(lsw);
        use.setResourceType("Traffic");
        use.setSourceType("network");
        use.setSourceId("network-1");
        ReferenceSpiValue value = new ReferenceSpiValue();
        value.setId(policyName);
        use.setValue(Collections.singletonList(value));
        use.setAction(action);
        INeReferenceApi.getInstance().addAndDelNeReference(Collections.singletonList(use));
    }

    /**
     * Casts whatever was last sent to the switch to LswtrafficPolicies and takes its first
     * business entry; a different last-sent type fails the cast.
     */
    private static LswtrafficPolicyBusiness lastSentPolicy(String lsw) {
        return ((LswtrafficPolicies) lastSent(lsw)).getLswtrafficPolicyBusiness().get(0);
    }

    @Test
    void switchTrafficPolicyInUseOnTheSwitchIsKeptUntilItsLastUseEnds() throws Exception {
        TrafficClassifierProfile classifier = new TrafficClassifierProfile();
        classifier.setId("c-voice");
        classifier.setName("voice");
        classifier.setDscp(46);
        TrafficBehaviorProfile behavior = new TrafficBehaviorProfile();
        behavior.setId("b-remark");
        behavior.setName("remark");
        behavior.setAction("permit");
        // Classifier and behaviour profiles are stored under type, tenant and id, so the rule's
        // classifierId and behaviorId resolve to them when the policy is built.
        ServiceData.put(ServiceData.key("profile.trafficclassifier", TENANT, "c-voice"), classifier);
        ServiceData.put(ServiceData.key("profile.trafficbehavior", TENANT, "b-remark"), behavior);
        String site = UUID.randomUUID().toString();
        String lsw = device(site, "LSW");
        ConfigHandlerFactory.handleConfig(POLICIES + "LswtrafficPolicies", object(lsw, EConfigObjectType.DEVICE,
            "create"), "{\"lswTrafficPolicyList\":[{\"name\":\"qos1\",\"globalEnable\":true,\"direction\":\"inbound\","
            + "\"ruleList\":[{\"ruleName\":\"r1\",\"classifierId\":\"c-voice\",\"behaviorId\":\"b-remark\"}]}]}");
        LswtrafficPolicyBusiness policy = lastSentPolicy(lsw);
        // The sent classifier template carries the profile's name, showing the id "c-voice" was
        // resolved to "voice".
        assertEquals("voice", policy.getClassifierTemplate().get(0).getName());
        trafficPolicyUse(lsw, "qos1", NeSpiEntity.ActionEnum.ADD);

        // Each id has the form "switchId,policyId", taken from the policy as it was sent.
        List<String> ids = Collections.singletonList(lsw + "," + policy.getId());
        ConfigObject siteDelete = object(site, EConfigObjectType.DEVICE_GROUP, "delete");
        ConfigHandlerFactory.handleDelete(POLICIES + "LswDeltrafficPolicies", siteDelete, ids);
        // Passes whether the last sent policy is still the create or a non-removing one; only
        // Remove fails it.
        assertTrue(lastSentPolicy(lsw).getOperationType() != OperationBase.Remove);

        trafficPolicyUse(lsw, "qos1", NeSpiEntity.ActionEnum.DEL);
        ConfigHandlerFactory.handleDelete(POLICIES + "LswDeltrafficPolicies", siteDelete, ids);
        assertEquals(OperationBase.Remove, lastSentPolicy(lsw).getOperationType());
    }

    @Test
    void ssidReferencesOfAnApThatChangesSiteAreDroppedAndAnotherApsKept() throws Exception {
        String oldSite = UUID.randomUUID().toString();
        String ap = device(oldSite, "AP");
        String stays = device(oldSite, "AP");
        INeReferenceApi references = INeReferenceApi.getInstance();
        references.addAndDelNeReference(Arrays.asList(
            reference(new NeSacEnableSpiEntity(), ap, "ssid-1", NeSpiEntity.ActionEnum.ADD),
            reference(new NeAclSpiEntity(), ap, "ssid-1", NeSpiEntity.ActionEnum.ADD),
            reference(new NeSacEnableSpiEntity(), stays, "ssid-1", NeSpiEntity.ActionEnum.ADD)));

        DeviceMgrOperMsg.OldDeviceToGroupEntity moved = new DeviceMgrOperMsg.OldDeviceToGroupEntity();
        moved.setDeviceId(ap);
        moved.setType("AP");
        moved.setApType("fit AP");
        moved.setOldSiteId(oldSite);
        moved.setTenantId(TENANT);
        // The move is published as an addToGroup device-manager message, so the references are
        // dropped asynchronously.
        DeviceConfigQueueJobsTest.publishMoved(DeviceMgrOperMsg.DeviceMgrOper.OperType.addToGroup,
            UUID.randomUUID().toString(), moved);

        NeSacEnableSpiEntity sacOfAp = new NeSacEnableSpiEntity();
        sacOfAp.setNeId(ap);
        // Polls up to 100 times at 100 ms, about 10 seconds, until the moved AP's SAC references
        // are empty; on timeout the assert below fails.
        for (int i = 0; i < 100 && !references.getNeReference(sacOfAp).getParams().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals(0, references.getNeReference(sacOfAp).getParams().size());
        NeAclSpiEntity aclOfAp = new NeAclSpiEntity();
        aclOfAp.setNeId(ap);
        // The ACL references are checked right after, with no wait of their own.
        assertEquals(0, references.getNeReference(aclOfAp).getParams().size());
        NeSacEnableSpiEntity sacOfOther = new NeSacEnableSpiEntity();
        sacOfOther.setNeId(stays);
        // The other AP's reference from the same SSID survives the move.
        assertEquals("ssid-1", references.getNeReference(sacOfOther).getParams().get(0).getSourceId());
    }

    @Test
    void userGroupReferencesOfADeletedSiteAreDroppedAndAnotherSitesKept() throws Exception {
        String site = UUID.randomUUID().toString();
        String other = UUID.randomUUID().toString();
        ResourceReferenceMgrNorthbound service = Started.context().getBean(ResourceReferenceMgrNorthbound.class);
        ResourceReferenceInfoDtos saved = new ResourceReferenceInfoDtos();
        for (String referenceName : new String[] {site, other}) {
            ResourceReferenceInfoDto reference = new ResourceReferenceInfoDto();
            reference.setId(UUID.randomUUID().toString());
            reference.setResourceId("usergroup-guests");
            reference.setReferenceName(referenceName);
            reference.setReference(true);
            saved.getResourceReferenceInfoDtosList().add(reference);
        }
        service.saveResourceReferences(saved);

        // Same topic and key as the site announcement, with operType "delete".
        MessageBroker.getInstance().publish("topic_campus_devicegroupmgr_devicegroup", site, ("{\"operType\":\"delete\","
            + "\"deviceGroupDeleteEntityList\":[{\"deviceGroupId\":\"" + site + "\"}]}").getBytes(StandardCharsets.UTF_8));
        ResourceIdsDto ofSite = new ResourceIdsDto();
        ofSite.setReferenceName(site);
        // Same bounded poll as the AP test, on the references named after the deleted site.
        for (int i = 0; i < 100 && !service.queryResourceReByResIds(ofSite).getResourceReferenceInfoDtosList().isEmpty();
            i++) {
            Thread.sleep(100);
        }
        assertEquals(0, service.queryResourceReByResIds(ofSite).getResourceReferenceInfoDtosList().size());
        ResourceIdsDto ofOther = new ResourceIdsDto();
        ofOther.setReferenceName(other);
        assertEquals(1, service.queryResourceReByResIds(ofOther).getResourceReferenceInfoDtosList().size());
    }

    @Test
    void fitApsOfAnAcSiteAreBoundToTheAcAndThoseOfASiteWithNoAcRefused() throws Exception {
        String acSite = site("AC");
        String apSite = site("AP");
        // The AC itself sits in an unannounced random group; only the AP sites are announced.
        String ac = device(UUID.randomUUID().toString(), "AC");
        String ap = device(acSite, "AP");
        String other = device(apSite, "AP");
        // Resolves the handler identifier from the policy name "acfit" rather than from a
        // class-name constant.
        String acfit = ConfigHandlerFactory.getPolicyIdentify("acfit");
        // Template whose two %s take the site id and the one AP id; selectMode false lists the APs
        // explicitly.
        String body = "{\"acId\":\"" + ac + "\",\"acEsn\":\"ESN" + ac + "\",\"siteApInfoList\":[{\"siteId\":\"%s\","
            + "\"selectMode\":false,\"apDeviceIdList\":[\"%s\"]}]}";
        ConfigHandlerFactory.handleConfig(acfit, object(ac, EConfigObjectType.DEVICE, "create"),
            String.format(body, acSite, ap));
        // The bound AP is identified to the AC by the ESN that device() gave it.
        assertEquals("ESN" + ap, ((AcfitBusiness) lastSent(ac)).getFitApList().get(0).getEsn());

        assertThrows(ValidatorException.class, () -> ConfigHandlerFactory.handleConfig(acfit,
            object(ac, EConfigObjectType.DEVICE, "create"), String.format(body, apSite, other)));
    }

    @Test
    void urlCategoryDeletedOnTheProfileTopicIsRemovedFromTheFirewallsOfTheSecurityPoliciesUsingIt() throws Exception {
        String site = UUID.randomUUID().toString();
        String fw = device(site, "FW");
        String category = UUID.randomUUID().toString();
        // Creates the category on the site first, so there is something on the firewall to remove.
        ConfigHandlerFactory.handleConfig(CATEGORY_URL, object(site, EConfigObjectType.DEVICE_GROUP, "create"),
            "{\"urlCategoryProfile\":[{\"id\":\"" + category + "\",\"name\":\"games\",\"categoryId\":201,"
            + "\"tenantId\":\"" + TENANT + "\",\"urls\":[\"www.example.org\"]}]}");
        // the security policy service keeps its policy's use of the category and the firewalls the policy is on
        ProfileRelEntity use = new ProfileRelEntity();
        use.setId(UUID.randomUUID().toString());
        use.setProfileId(category);
        use.setPolicyIdentify("fwsecuritypolicy");
        use.setPolicyId("policy-" + category);
        use.setObjectId(site);
        use.setObjectType("deviceGroup");
        use.setTenantId(TENANT);
        IProfileRelApi.getInstance().saveProfileRel(use);
        // The firewall's reference uses the policy id as its source id, linking the firewall to
        // the policy recorded above.
        GenericSpiEntity onFirewall = new GenericSpiEntity();
        onFirewall.setNeId(fw);
        onFirewall.setResourceType("Urlcategory");
        onFirewall.setSourceType("UrlClassificationTemplate");
        onFirewall.setSourceId("policy-" + category);
        onFirewall.setAction(NeSpiEntity.ActionEnum.ADD);
        INeReferenceApi.getInstance().addAndDelNeReference(Collections.singletonList(onFirewall));
        BusinessConfigService devices = Started.context().getBean(BusinessConfigService.class);
        // Counts deliveries first, so the removal is the entry at index before once a new one
        // arrives.
        int before = devices.getDelivered(fw).size();

        // Published with a null key; the category is named only inside the body.
        MessageBroker.getInstance().publish("topic_campus_profile_event", null, ("{\"profileType\":"
            + "\"UrlCategoryProfile\",\"operType\":\"Delete\",\"businessProfileInfo\":[{\"urlCategoryInfo\":{"
            + "\"id\":\"" + category + "\",\"tenantId\":\"" + TENANT + "\",\"categoryId\":201}}]}")
            .getBytes(StandardCharsets.UTF_8));
        // Waits until at least one delivery beyond the earlier count has reached the firewall.
        Started.await(() -> devices.getDelivered(fw).size() > before);
        CategoryurlBusiness removed = (CategoryurlBusiness) devices.getDelivered(fw).get(before).getContent();
        assertEquals(category, removed.getCategoryurl().get(0).getBusinessId());
        assertEquals(OperationBase.Remove, removed.getCategoryurl().get(0).getOperation());
        // The policy's relation to the deleted category no longer exists.
        assertTrue(IProfileRelApi.getInstance().getProfileRelByTemplateId(category).isEmpty());
    }
}
