/*
 * Tests that drive the AAA core's helpers in the started program. Each one seeds what an inner
 * service answers through a ServiceData key, then reads the answer back through the same helper
 * the AAA core calls. Each test calls Started.context() first, so the program and its service
 * registrations exist before any helper runs. Several tests check the answer before seeding, which
 * shows that the seeded entry is what changes the result.
 */
package net.campusctl.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.campus.account.serviceCommApi.onlineuser.client.model.OnlineUserResourceInfo;
import com.huawei.campus.account.servicecommapi.userinfo.client.model.BlacklistUserDto;
import com.huawei.campus.accesscfgservice.server.devadminpolicy.client.model.AuthenRuleDto;
import com.huawei.campus.baseservice.radiusserver.spi.util.ParamterconfigApiUtil;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.Secureauth;
import com.huawei.campus.compoent.aaa.min.constants.AcaCommonConstants;
import com.huawei.campus.compoent.aaa.min.util.DeviceManagerApiServiceRpcUtils;
import com.huawei.campus.compoent.aaa.min.util.OnlineUserApiUtils;
import com.huawei.campus.core.device.cache.entity.DeviceCacheInfo;
import com.huawei.campus.paramterconfig.client.model.ParamterConfigDto;
import com.huawei.campus.tacacs.process.ExternalServiceInvoker;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.component.online.domain.RadiusLoginOrLogoutLog;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;
import com.huawei.secospace.radius.schedule.RadiusLogStoreSchedule;
import com.huawei.secospace.radius.server.authcommon.AcmMacByPassVerifyUtil;

import java.util.List;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * The other services that the AAA core reaches through the inner-service factory, as the started program
 * registers them: the online-user count per licence resource (CountOnlineUserSchedule's query) and a tenant's
 * TACACS+ authentication rules answer what those services hold, and an account the account service blacklists for a
 * terminal is refused (003 reads the blacklist cache first).
 */
class AaaServicesJobsTest {
    @Test
    void onlineUserCountAndTacacsRulesComeFromTheServices() {
        Started.context();
        String resource = AcaCommonConstants.LICENSE_RADIUS_RESOURCE_ID;
        // Before anything is seeded, the count query for the licence resource answers an empty
        // list rather than null, since size() is called on it directly.
        assertEquals(0, OnlineUserApiUtils.getAllOnlineUserCount(resource).size());
        OnlineUserResourceInfo count = new OnlineUserResourceInfo();
        count.setTenantId("tenant-aaa");
        count.setOnlineUserNum(3);
        // The entry is keyed by the licence resource id, so the count query for that resource
        // finds it. The seeded number 3 comes back as the string "3" through getNum.
        ServiceData.put(ServiceData.key("onlineuser.resource", resource), List.of(count));
        assertEquals("3", OnlineUserApiUtils.getAllOnlineUserCount(resource).get(0).getNum());

        assertEquals(0, ExternalServiceInvoker.queryAuthenRuleInTenant("tenant-aaa").size());
        // Rules are keyed by tenant id: the query gives an empty list before seeding and a list of
        // one after a single rule is put under "tenant-aaa".
        ServiceData.put(ServiceData.key("devadmin.authenrule", "tenant-aaa"), List.of(new AuthenRuleDto()));
        assertEquals(1, ExternalServiceInvoker.queryAuthenRuleInTenant("tenant-aaa").size());
    }

    @Test
    void accountOnTheAccountServicesBlacklistForATerminalIsRefusedThereOnly() {
        Started.context();
        BlacklistUserDto entry = new BlacklistUserDto();
        entry.setUserId("user-7");
        entry.setLockType(1);
        // The key joins the user id with "RADIUS," and the terminal's MAC, so this blacklist entry
        // for user-7 covers that one terminal only.
        ServiceData.put(ServiceData.key("userblacklist", "user-7", "RADIUS,aa-bb-cc-dd-ee-07"), entry);
        assertTrue(AcmMacByPassVerifyUtil.judgeAccountBlacklist("aa-bb-cc-dd-ee-07", "user-7", new RadiusRequest()));
        // The same account from another MAC (ending in 08) finds no entry under its key, so it is
        // not refused.
        assertFalse(AcmMacByPassVerifyUtil.judgeAccountBlacklist("aa-bb-cc-dd-ee-08", "user-7", new RadiusRequest()));
    }

    @Test
    void requestsOnTwoSsidsOfOneDeviceKeepTheirOwnSsidSettings() {
        Started.context();
        DeviceCacheInfo ap = new DeviceCacheInfo();
        ap.setId("ap-ssids");
        ap.setType("AP");
        ap.setDeviceGroupId("group-ssids");
        // The device is found under the MAC that the query passes, and its device group id then
        // selects the secureauth entries, which are keyed by group and SSID.
        ServiceData.put(ServiceData.key("device", "aa-bb-cc-dd-ee-57"), ap);
        for (String ssid : List.of("guest", "staff")) {
            Secureauth auth = new Secureauth();
            auth.setSsidId(ssid);
            auth.setAuthMode(ssid + "-mode");
            ServiceData.put(ServiceData.key("secureauth", "group-ssids", ssid), auth);
        }
        DeviceManagerApiServiceRpcUtils devices = DeviceManagerApiServiceRpcUtils.getInstance();
        // Two queries name the same device with different SSIDs. Each result must carry its own
        // SSID and auth mode, so the settings of the SSID queried first must not be reused for the
        // second.
        AcmDeviceEntity guest = devices.getDeviceCacheByQueryCondition("aa-bb-cc-dd-ee-57", "guest", null);
        AcmDeviceEntity staff = devices.getDeviceCacheByQueryCondition("aa-bb-cc-dd-ee-57", "staff", null);
        assertEquals(List.of("guest", "guest-mode", "staff", "staff-mode"),
            List.of(guest.getSsid(), guest.getAuthMode(), staff.getSsid(), staff.getAuthMode()));
    }

    @Test
    void logOfANameShortOfTheTenantsIdentifyRuleKeepsTheName() {
        Started.context();
        // Two parameters are saved for the tenant: parameter.user.identify set to "true", and
        // parameter.user.identify.rule set to "IMSI@ESN@ACCOUNT".
        for (String[] setting : new String[][] {{"", "true"}, {".rule", "IMSI@ESN@ACCOUNT"}}) {
            ParamterConfigDto dto = new ParamterConfigDto();
            dto.setTenantId("tenant-identify");
            dto.setParamterKey("parameter.user.identify" + setting[0]);
            dto.setParamterValue(setting[1]);
            ParamterconfigApiUtil.saveParameterConfigApi(List.of(dto));
        }
        RadiusLoginOrLogoutLog log = new RadiusLoginOrLogoutLog();
        log.setTenantId("tenant-identify");
        // The name has two parts joined by @, fewer than the three that the tenant's rule lists,
        // so adding the log must leave the account name unchanged.
        log.setAccountName("460001234567890@alice");
        RadiusLogStoreSchedule.add(log);
        assertEquals("460001234567890@alice", log.getAccountName());
    }
}
