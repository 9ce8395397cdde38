/*
 * The tests share one RequestDistributor intake, opened once on a free loopback port, and one
 * single-thread executor that blocks in takeAuthRequest. Each test builds raw Access-Request bytes
 * with accessRequest and sends them from a loopback socket acting as the NAS. It then reads what
 * the intake queued from the Future, so a dropped packet shows up as a later packet being the one
 * taken.
 */
package com.huawei.campus.radius.netty;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.huawei.campus.radius.netty.distributor.RequestDistributor;
import com.huawei.campus.radius.netty.response.RadiusNettyResponse;
import com.huawei.campuscontroller.request.RadiusRequest;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The UDP intake: a packet sent to the authentication port becomes a request with its attributes
 * and sender, its reply goes back to the sender, and a malformed packet is dropped.
 */
class RequestDistributorTest {
    private static final ExecutorService TAKER = Executors.newSingleThreadExecutor();

    private static int port;

    @BeforeAll
    static void open() throws Exception {
        // Binding to port 0 lets the system pick a free port; the probe closes before start so the
        // distributor can bind the same port.
        try (DatagramSocket probe = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // The system property must be set before start, because start reads settings only on its
        // first call and a system property wins over the properties file.
        System.setProperty("radius.auth.port", String.valueOf(port));
        RequestDistributor.start();
    }

    @AfterAll
    static void close() {
        // shutdownNow interrupts a taker still blocked in take, so the executor thread does not
        // outlive the class.
        TAKER.shutdownNow();
        RequestDistributor.stop();
        System.clearProperty("radius.auth.port");
    }

    /** Access-Request id 7 with User-Name "bob". */
    private static byte[] accessRequest(int declaredLength) {
        // 25 bytes: a 20-byte header (code, id, two length bytes, 16-byte authenticator) plus one
        // attribute of type 1, length 5, value "bob".
        byte[] packet = new byte[25];
        packet[0] = 1;
        packet[1] = 7;
        // The declared length is written big-endian and may differ from the 25 bytes actually
        // sent, which is how a malformed packet is made.
        packet[2] = (byte) (declaredLength >> 8);
        packet[3] = (byte) declaredLength;
        Arrays.fill(packet, 4, 20, (byte) 0x11);
        packet[20] = 1;
        packet[21] = 5;
        packet[22] = 'b';
        packet[23] = 'o';
        packet[24] = 'b';
        return packet;
    }

    @Test
    void requestIsQueuedAndAnsweredToItsSender() throws Exception {
        try (DatagramSocket nas = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            nas.setSoTimeout(3000);
            // The taker is submitted before the packet is sent; the single executor thread runs
            // the takes of both tests one after another.
            Future<RadiusRequest> taken = TAKER.submit(RequestDistributor::takeAuthRequest);
            byte[] packet = accessRequest(25);
            nas.send(new DatagramPacket(packet, packet.length, InetAddress.getLoopbackAddress(), port));

            RadiusRequest request = taken.get(3, TimeUnit.SECONDS);
            assertEquals(1, request.getRadiusCode());
            assertEquals(7, request.getRadiusIdentifier());
            assertArrayEquals("bob".getBytes(), request.getSingleRecvAttributeByType((byte) 1).getAttributeValue());
            assertEquals(nas.getLocalPort(), request.getRemoteAddress().getPort());

            byte[] reply = {3, 7, 0, 20, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16};
            request.setSendByte(reply);
            // The request carries the channel context set by the intake, so the reply goes out
            // through it to the sender's address.
            RadiusNettyResponse.sendRadiusResponse(request);
            DatagramPacket received = new DatagramPacket(new byte[64], 64);
            // With the 3000 ms socket timeout, a missing reply fails the test instead of hanging
            // it.
            nas.receive(received);
            assertArrayEquals(reply, Arrays.copyOf(received.getData(), received.getLength()));
        }
    }

    @Test
    void packetWhoseLengthFieldDisagreesIsDropped() throws Exception {
        try (DatagramSocket nas = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            Future<RadiusRequest> taken = TAKER.submit(RequestDistributor::takeAuthRequest);
            // This packet declares 40 bytes but only 25 arrive.
            byte[] bad = accessRequest(40);
            nas.send(new DatagramPacket(bad, bad.length, InetAddress.getLoopbackAddress(), port));
            byte[] good = accessRequest(25);
            good[1] = 8;
            nas.send(new DatagramPacket(good, good.length, InetAddress.getLoopbackAddress(), port));
            // Getting id 8 from the single take shows the packet with id 7 never reached the
            // queue.
            assertEquals(8, taken.get(3, TimeUnit.SECONDS).getRadiusIdentifier());
        }
    }
}
