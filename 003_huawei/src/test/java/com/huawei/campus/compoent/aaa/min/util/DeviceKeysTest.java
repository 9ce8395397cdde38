/*
 * Puts a device record into the in-process ServiceData stub, with its authentication and
 * accounting keys encrypted separately. It then loads the record by address through
 * DeviceManagerAuthApiServiceUtils and checks that each decrypt method returns its own key. The
 * address and ids used here are not used by any other test in this document.
 */
package com.huawei.campus.compoent.aaa.min.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.accesscommon.cbb.util.crypt.CryptoUtil;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceDto;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceRadiusParam;
import com.huawei.secospace.component.policycenter.domain.AcmDeviceEntity;

import net.campusctl.stubs.ServiceData;

import org.junit.jupiter.api.Test;

/**
 * A RADIUS device from the device service keeps its authentication and accounting secrets apart.
 */
class DeviceKeysTest {
    @Test
    void authenticationUsesTheAuthenticationKey() throws Exception {
        DeviceRadiusParam radius = new DeviceRadiusParam();
        // Both keys are stored encrypted, so the test goes through the decrypt path, and different
        // plaintexts show whether the two keys get swapped.
        radius.setAuthenKey(CryptoUtil.encrypt("auth-secret"));
        radius.setAccountingKey(CryptoUtil.encrypt("acct-secret"));
        DeviceDto dto = new DeviceDto();
        dto.setId("nas-keys");
        dto.setTenantId("tenant-keys");
        dto.setEnableRadius(true);
        dto.setRadiusParam(radius);
        // The stub key uses the same address that the lookup below queries.
        ServiceData.put(ServiceData.key("authdevice", "127.0.0.77"), dto);

        AcmDeviceEntity device = DeviceManagerAuthApiServiceUtils.getInstance()
            .getDeviceCacheByQueryCondition("127.0.0.77");
        // If the two keys were swapped in the conversion, both assertions would fail.
        assertEquals("auth-secret", device.buildAuthKeyDecrypt());
        assertEquals("acct-secret", device.buildAccountKeyDecrypt());
    }
}
