/*
 * Tests three startup jobs: the license library rejects a hand-made license file, the machine's
 * ESN list is well formed, and the deactivation and expiry messages reach their broker topics.
 * Each test cleans up in finally, so the library is stopped, the temp file is deleted and both
 * subscriptions are dropped even when an assertion fails.
 */
package com.huawei.campus.acm.branchlicensemgr.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adaptivelm.license.service.LicenseConfigService;
import com.adaptivelm.license.service.LicenseOperationService;
import com.huawei.campus.acm.branchlicensemgr.dmq.BranchLicenseDmq;
import com.huawei.campus.acm.branchlicensemgr.dmq.LicenseExpireTimeDmq;
import com.huawei.campus.acm.branchlicensemgr.service.parse.handler.AdaptiveLMWrapperV3;
import com.huawei.campus.acm.branchlicensemgr.service.utils.CreateLinuxEsn;
import com.huawei.campus.acm.branchlicensemgr.service.utils.DMQUtil;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataProcessException;

import net.campusctl.platform.MessageBroker;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

/**
 * The licence manager's jobs that run before any licence is loaded.
 */
class BranchLicenseJobsTest {
    @Test
    void licenceFileIsRefusedByTheLicenceLibrary() throws Exception {
        // Written to a fresh temp path, so every run starts from the same three lines.
        Path file = Files.createTempFile("license", ".dat");
        Files.write(file, "[General]\nLSN=LIC-1\nESN=ANY\n".getBytes(StandardCharsets.UTF_8));
        AdaptiveLMWrapperV3 alm = new AdaptiveLMWrapperV3(new LicenseConfigService(), new LicenseOperationService());
        // The library must be started before verify or activate is called; stopALM in finally
        // stops it again.
        alm.startALM();
        try {
            // Verifying this file returns null, and activating it must throw DataProcessException
            // with the exact message INTERNAL_ERR.
            assertNull(alm.keyfileVerify(file.toString(), "NCE-Campus:V300R021:key:sign"));
            DataProcessException refused = assertThrows(DataProcessException.class,
                () -> alm.activeLicense(file.toString(), "NCE-Campus"));
            assertEquals("INTERNAL_ERR", refused.getMessage());
        } finally {
            alm.stopALM();
            Files.deleteIfExists(file);
        }
    }

    @Test
    void esnIsTheHashOfThisMachinesInterfaces() {
        String[] esns = CreateLinuxEsn.getHSEsnList();
        // The && short-circuits, so an empty array fails on the length check before esns[0] is
        // read.
        assertTrue(esns.length >= 1 && !esns[0].isEmpty());
        for (String esn : esns) {
            // the first 20 bytes of the SHA-256 of a MAC address, in upper-case hex
            assertTrue(esn.matches("[0-9A-F]{40}"), esn);
        }
    }

    @Test
    void deactivationAndExpiryMessagesGoOutOnTheQueue() throws Exception {
        // Capacity 4 leaves room for the messages expected here; add throws if a queue is ever
        // full.
        BlockingQueue<Object> deactive = new ArrayBlockingQueue<>(4);
        BlockingQueue<Object> expire = new ArrayBlockingQueue<>(4);
        MessageBroker broker = MessageBroker.getInstance();
        // Subscribing before the DMQUtil calls lets the listeners get what those calls publish;
        // each listener stores the raw value from its own single-thread executor.
        broker.subscribe("topic_campus_licensemanager_deactive", "test", Executors.newSingleThreadExecutor(),
            m -> deactive.add(m.value));
        broker.subscribe("topic_campus_licensemgr_expire_time", "test", Executors.newSingleThreadExecutor(),
            m -> expire.add(m.value));
        try {
            DMQUtil.onCreateBranchLsnDmq(null, Collections.singletonList("AR600"), 2);
            DMQUtil.onCreatLsnExpireDmq("t1", Collections.singletonMap("AR600", "1700000000000"), 1);

            // poll waits up to 5 seconds for the listener thread, and the stored bytes are parsed
            // back into the message type.
            BranchLicenseDmq.LsnDeactiveMsg msg =
                BranchLicenseDmq.LsnDeactiveMsg.parseFrom((byte[]) deactive.poll(5, TimeUnit.SECONDS));
            assertEquals(BranchLicenseDmq.LsnDeactiveMsg.Status.global, msg.getStatus());
            assertEquals("00000000-0000-0000-0000-000000000000", msg.getTenantId());
            assertEquals(Collections.singletonList("AR600"), msg.getDeviceSeriesList());
            LicenseExpireTimeDmq.LsnExpireTimeMsg time =
                LicenseExpireTimeDmq.LsnExpireTimeMsg.parseFrom((byte[]) expire.poll(5, TimeUnit.SECONDS));
            assertEquals("t1", time.getTenantId());
            // The expire time passes through as the same string that was sent and is compared
            // verbatim.
            assertEquals("1700000000000", time.getSeriesExpireTimeEntityList().get(0).getExpireTime());
        } finally {
            // Unsubscribing keeps these listeners from collecting messages published by later
            // tests.
            broker.unsubscribe("topic_campus_licensemanager_deactive", "test");
            broker.unsubscribe("topic_campus_licensemgr_expire_time", "test");
        }
    }
}
