package com.huawei.secospace.radius.server.authcommon;

import com.huawei.bsp.encrypt.cbb.CipherManager;
import com.huawei.bsp.encrypt.cbb.KeyType;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceDto;
import com.huawei.campus.acm.serviceCommonAPI.authdevice.client.model.DeviceRadiusParam;
import com.huawei.campus.radius.netty.distributor.RequestDistributor;
import com.huawei.campuscontroller.request.RadiusRequest;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.campusctl.stubs.ServiceData;

/**
 * The NAS 127.0.0.1 with its shared secret, known to the device service's stand-in, and the
 * RADIUS intake on a free loopback port: a test sends a packet with {@link RadiusClient} and
 * takes the request the intake made of it.
 */
abstract class RadiusJobSupport {
    static final String SECRET = "testing123";

    static final String TENANT = "tenant-1";

    static int port;

    private static final ExecutorService TAKER = Executors.newSingleThreadExecutor();

    static synchronized void openIntake() throws Exception {
        if (port != 0) {
            return;
        }
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        System.setProperty("radius.auth.port", String.valueOf(port));
        RequestDistributor.start();
        addNas("127.0.0.1", TENANT);
    }

    /** A NAS of the tenant, known to the device service's stand-in by its NAS-IP-Address. */
    static void addNas(String ip, String tenant) throws Exception {
        String key = String.valueOf(CipherManager.getInstance().encrypt(SECRET.toCharArray(), KeyType.SHARE,
            "common_shared"));
        DeviceRadiusParam radius = new DeviceRadiusParam();
        radius.setAccountingKey(key);
        radius.setAuthenKey(key);
        DeviceDto device = new DeviceDto();
        device.setId("nas-" + ip);
        device.setTenantId(tenant);
        device.setEnableRadius(true);
        device.setRadiusParam(radius);
        ServiceData.put(ServiceData.key("authdevice", ip), device);
    }

    /** The request the intake made of the packet just sent, as the receive loop passes it on. */
    static RadiusRequest take() throws Exception {
        RadiusRequest request = TAKER.submit(RequestDistributor::takeAuthRequest).get(5, TimeUnit.SECONDS);
        request.setReceivedRadiusPacketType(1);
        return request;
    }

    /** As {@link #take()}, then what RadiusHandler does around its licence checks, leaving the checks out. */
    static RadiusRequest takeBehindChecks() throws Exception {
        RadiusRequest request = take();
        request.setAcmAuthSwitchParameter();
        request.adjustUserName();
        request.setRequireMessageAuthenticator();
        RadiusSessionUtil.createRadiusSession(request);
        return request;
    }
}
