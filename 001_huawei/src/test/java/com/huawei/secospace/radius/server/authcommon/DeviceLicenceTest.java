package com.huawei.secospace.radius.server.authcommon;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.api.SecureauthStandIn;
import com.huawei.campus.acm.serviceCommonAPI.secureauth.client.model.Secureauth;
import com.huawei.campus.core.device.cache.entity.DeviceCacheInfo;
import com.huawei.campus.radius.util.acmhelperutil.AcmMacUtil;
import com.huawei.campuscontroller.request.RadiusRequest;
import com.huawei.secospace.radius.util.AcmHelperUtil;

import java.net.SocketTimeoutException;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * In a public deployment (IS_PUBLIC=true, run by its own surefire execution) each AP's licence is
 * asked of the licence service, which refuses: the AP known by its MAC gets no licence flag and
 * not the key of its SSID, so a request it sends is not answered.
 */
class DeviceLicenceTest extends RadiusJobSupport {
    @Test
    void apWithoutLicenceIsNotServed() throws Exception {
        openIntake();
        String mac = AcmMacUtil.formatMacAddress("00-11-22-33-44-55");
        DeviceCacheInfo ap = new DeviceCacheInfo();
        ap.setId("ap-1");
        ap.setTenantId(TENANT);
        ap.setType("AP");
        ap.setDeviceGroupId("group-1");
        ap.setDeviceSeries("AP");
        ap.setMac(mac);
        ServiceData.put(ServiceData.key("device", mac), ap);
        Secureauth ssid = new Secureauth();
        ssid.setSharedKey(String.valueOf(
            CipherManager.getInstance().encrypt(SECRET.toCharArray(), KeyType.SHARE, "common_shared")));
        new SecureauthStandIn().register();
        ServiceData.put(ServiceData.key("secureauth", "group-1", "campus"), ssid);
        try (RadiusClient nas = new RadiusClient(port, SECRET)) {
            // from an AP whose NAS-IP-Address is no NAS of its own
            nas.send(nas.request("alice").password("secret").attr(30, "00-11-22-33-44-55:campus")
                .attr(4, new byte[] {127, 0, 0, 9}));
            RadiusRequest request = take();
            assertFalse(AcmHelperUtil.queryDeviceEntity(mac, "campus", request).isLegalLicenseFlag());
            RadiusHandler.handleRadiusRequest(request);
            assertThrows(SocketTimeoutException.class, nas::receive);
        }
    }
}
