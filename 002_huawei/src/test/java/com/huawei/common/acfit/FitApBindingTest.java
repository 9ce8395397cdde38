/*
 * Registers the acfit handler package in a shared context and creates AC devices. It drives the
 * handler through bind(), which posts a JSON list of fit APs for one AC, and reads the AC's latest
 * AcfitBusiness delivery with lastSent(). One test checks that an AP sent without an id gets an
 * unused one. The other puts two ACs in one WAC group, reports due repairs on both, runs
 * RepairFitApTask once on the test thread, and expects the first AC to be sent the APs of both.
 */
package com.huawei.common.acfit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.acm.cfgframework.base.listener.api.ConfigBaseListenerServiceImpl;
import com.huawei.campus.acm.configframework.api.BusinessConfigService;
import com.huawei.campus.acm.configframework.api.ConfigPackageService;
import com.huawei.campus.acm.configframework.api.DeviceInfoOnStackService;
import com.huawei.campus.acm.configframework.handler.ConfigHandlerFactory;
import com.huawei.campus.acm.configframework.model.ConfigObject;
import com.huawei.campus.acm.configframework.model.EConfigObjectType;
import com.huawei.campus.acm.configstate.api.DeliveredConfigStateService;
import com.huawei.campus.acm.configtemplate.model.api.BusinessConfigTemplateService;
import com.huawei.campus.acm.configtemplate.model.api.NormalizedNodeJsonService;
import com.huawei.campus.cfgservice.spi.device.IDeviceApi;
import com.huawei.campus.cfgservice.spi.device.model.DeviceEntity;
import com.huawei.campus.core.utils.spring.SpringBeanFactory;
import com.huawei.campus.networkresource.client.api.DeviceAcFitApLinkNorthbound;
import com.huawei.campus.networkresource.client.api.DeviceMgrNorthbound;
import com.huawei.campus.networkresource.client.model.QueryRepairingItem;
import com.huawei.campus.wac.group.model.api.WacGroupApiImpl;
import com.huawei.campus.wac.group.model.dto.MemberInfoDto;
import com.huawei.common.acfit.schedule.RepairFitApTask;

import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.AcfitBusiness;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit.rev180910.acfit.business.FitApList;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Fit APs bound to an AC by the acfit handler, and their scheduled repair.
 */
class FitApBindingTest {
    /**
     * The fully qualified AcfitBusiness class name, used as the handler key for handleConfig.
     */
    private static final String ACFIT = "org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.acfit"
        + ".rev180910.AcfitBusiness";

    private static AnnotationConfigApplicationContext context;

    @BeforeAll
    static void start() {
        context = new AnnotationConfigApplicationContext(BusinessConfigService.class,
            BusinessConfigTemplateService.class, NormalizedNodeJsonService.class, DeviceInfoOnStackService.class,
            ConfigPackageService.class, ConfigBaseListenerServiceImpl.class, DeviceAcFitApLinkNorthbound.class,
            DeviceMgrNorthbound.class, WacGroupApiImpl.class, DeliveredConfigStateService.class);
        SpringBeanFactory.setContext(context);
        // Registers the handler package found at the code source of AcfitHandler, after the
        // context has been set on SpringBeanFactory.
        context.getBean(ConfigPackageService.class).registerBusinessConfigPackageService(
            AcfitHandler.class.getProtectionDomain().getCodeSource().getLocation().getPath());
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Each call stores a new AC with a random id and group. The name and ESN come from the id's
     * prefix: id "3f2a9c1e-..." gives name "AC-3f2a" and ESN "ESN3f2a9c1e".
     */
    private static DeviceEntity ac() {
        DeviceEntity ac = new DeviceEntity();
        ac.setId(UUID.randomUUID().toString());
        ac.setName("AC-" + ac.getId().substring(0, 4));
        ac.setType("AC");
        ac.setModel("AC6805");
        ac.setEsn("ESN" + ac.getId().substring(0, 8));
        ac.setDeviceGroupId(UUID.randomUUID().toString());
        ac.setTenantId("tenant-1");
        ac.setStatus(0);
        // Stored before any binding, so the handler can resolve the AC by the id in the config
        // object.
        IDeviceApi.getInstance().putDevice(ac);
        return ac;
    }

    /**
     * Builds the JSON body by concatenation, with isUnbindApFlag always true. aps is inserted as
     * raw text, so it must itself be a valid JSON array.
     */
    private static void bind(DeviceEntity ac, String aps) throws Exception {
        ConfigObject object = new ConfigObject();
        // The config object is the AC device itself, with the same tenant as the stored AC.
        object.setObjectId(ac.getId());
        object.setObjectType(EConfigObjectType.DEVICE);
        object.setTenantId("tenant-1");
        ConfigHandlerFactory.handleConfig(ACFIT, object, "{\"acId\":\"" + ac.getId() + "\",\"acEsn\":\"" + ac.getEsn()
            + "\",\"isUnbindApFlag\":true,\"fitApInfoList\":" + aps + "}");
    }

    /**
     * Returns the AP list of the newest delivery. It throws if nothing was delivered, and the cast
     * fails if the newest content is not an AcfitBusiness.
     */
    private static List<FitApList> lastSent(DeviceEntity ac) {
        List<BusinessConfigService.Delivery> sent = context.getBean(BusinessConfigService.class)
            .getDelivered(ac.getId());
        return ((AcfitBusiness) sent.get(sent.size() - 1).getContent()).getFitApList();
    }

    @Test
    void anApWithoutAnIdGetsOneThatNoOtherApOfTheAcCarries() throws Exception {
        DeviceEntity ac = ac();
        // AP "a" brings apId 0 and AP "b" has none, so the handler has to pick an id for "b" that
        // is not 0.
        bind(ac, "[{\"esn\":\"FITAP-A\",\"name\":\"a\",\"apId\":0},{\"esn\":\"FITAP-B\",\"name\":\"b\"}]");
        // The result is compared as a set, so AP order does not matter, but a duplicate would
        // collapse: two APs with id 0 give {0} and fail.
        assertEquals(Set.of(0, 1), lastSent(ac).stream().map(FitApList::getApId).collect(Collectors.toSet()));
    }

    @Test
    void repairsDueOnTwoAcsOfOneWacGroupResendTheApsOfBoth() throws Exception {
        DeviceEntity first = ac();
        DeviceEntity second = ac();
        MemberInfoDto firstMember = new MemberInfoDto();
        firstMember.setDeviceId(first.getId());
        firstMember.setDeviceEsn(first.getEsn());
        MemberInfoDto secondMember = new MemberInfoDto();
        secondMember.setDeviceId(second.getId());
        secondMember.setDeviceEsn(second.getEsn());
        // Puts both ACs into one WAC group; the repair below relies on that membership to send
        // both ACs' APs together.
        context.getBean(WacGroupApiImpl.class).putGroup(List.of(firstMember, secondMember));
        // Only the first AC is bound with the two APs G1 and G2.
        bind(first, "[{\"esn\":\"FITAP-G1\",\"name\":\"g1\"},{\"esn\":\"FITAP-G2\",\"name\":\"g2\"}]");
        // The delivery count before the repair, so the check below can tell that the repair sent
        // something new.
        int before = context.getBean(BusinessConfigService.class).getDelivered(first.getId()).size();

        DeviceAcFitApLinkNorthbound links = context.getBean(DeviceAcFitApLinkNorthbound.class);
        for (DeviceEntity ac : List.of(first, second)) {
            QueryRepairingItem due = new QueryRepairingItem();
            due.setAcId(ac.getId());
            due.setAcEsn(ac.getEsn());
            // Each AC reports a different AP: the first AC reports G1 and the second reports G2.
            due.setFitApEsn(ac == first ? "FITAP-G1" : "FITAP-G2");
            due.setTenantId("tenant-1");
            // Set 11 × 60,000 = 660,000 ms in the past, so the report counts as due when the task
            // runs right away.
            due.setCreateTime(System.currentTimeMillis() - 11 * 60_000L);
            links.reportRepairing(due);
        }
        // run() is called directly on the test thread, with no scheduler, so its deliveries are
        // recorded by the time it returns.
        new RepairFitApTask().run();

        assertTrue(context.getBean(BusinessConfigService.class).getDelivered(first.getId()).size() > before);
        // The newest delivery to the first AC must list both G1 and G2, even though G2's repair
        // was reported on the second AC.
        assertEquals(Set.of("FITAP-G1", "FITAP-G2"), lastSent(first).stream().map(FitApList::getEsn)
            .collect(Collectors.toSet()));
    }
}
