/*
 * Tests 007's jobs end to end inside one Spring context that is built from PlatformConfig plus a
 * scan of the common package. The context is started once before all tests, together with a SQL
 * script run through Hibernate. It covers deferred resource release and undo, expiry handling by
 * LogServiceTask, deferred reference deletion, RPC result unwrapping, queue delivery to registered
 * callbacks with advisory locks, and REST exception mapping. Each test uses a fresh random UUID as
 * both the transaction seqId and the pool or resource suffix, so tests never see each other's log
 * rows or pools.
 */
package com.huawei.campus.fabric.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.huawei.bsp.remoteservice.exception.ServiceException;
import com.huawei.campus.common.commonclient.mq.DmqConsumerBuilder;
import com.huawei.campus.common.commonclient.mq.DmqConsumerProperties;
import com.huawei.campus.common.commonclient.mq.DmqProducer;
import com.huawei.campus.common.commonclient.mq.DmqReliableConsumer;
import com.huawei.campus.fabric.common.mapper.GenericExceptionMapper;
import com.huawei.campus.fabric.common.mapper.ServiceExceptionMapper;
import com.huawei.campus.fabric.common.util.RpcUtil;
import com.huawei.campus.fabric.common.util.dmq.DmqCallBackImplRegister;
import com.huawei.campus.fabric.common.util.dmq.FabricBaseDmqTask;
import com.huawei.campus.fabric.common.util.gt.GTBaseDao;
import com.huawei.campus.fabric.common.util.log.api.ILogService;
import com.huawei.campus.fabric.common.util.log.impl.LogEntity;
import com.huawei.campus.fabric.common.util.log.impl.LogServiceTask;
import com.huawei.campus.fabric.common.util.netresource.NetResourceUtil;
import com.huawei.campus.fabric.common.util.reference.ReferenceUtil;
import com.huawei.campus.fabric.spi.device.DeviceServiceService;
import com.huawei.campus.fabric.spi.netresource.NetResourceYamlSpi;
import com.huawei.campus.netresource.serviceapi.client.model.MultiValue;
import com.huawei.campus.netresource.serviceapi.client.model.OccupyResourceParam;
import com.huawei.campus.netresource.serviceapi.client.model.ReleaseResourceParam;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceConditionByTypeDtos;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDto;
import com.huawei.campus.sysconfig.resourcereference.client.model.ResourceReferenceInfoDtos;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.HWHibernateUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.exceptionconvert.model.infocode.Errors;

import net.campusctl.platform.PlatformConfig;

import java.nio.charset.StandardCharsets;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.ws.rs.NotFoundException;
import javax.ws.rs.core.Response;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.opendaylight.yangtools.yang.common.RpcResultBuilder;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import com.google.common.util.concurrent.Futures;

/**
 * 007's jobs through its own classes as the start joins them: the Spring context over the platform and 007.
 */
class FabricCommonJobsTest {
    /**
     * Shared by every test. It is created and refreshed in start and closed in stop.
     */
    private static AnnotationConfigApplicationContext context;

    /**
     * Looked up by bean name after refresh. The tests call undoLogEntry and redoLogEntry with only
     * the gid argument set and pass null for the others.
     */
    private static ILogService logService;

    @BeforeAll
    static void start() throws Exception {
        // Register and scan must come before refresh, because a Spring context cannot hand out
        // beans until refresh has run.
        context = new AnnotationConfigApplicationContext();
        context.register(PlatformConfig.class);
        context.scan("com.huawei.campus.fabric.common");
        context.refresh();
        logService = (ILogService) context.getBean("campus_fabric_LogServiceImpl");
        // Reads the classpath script as UTF-8 text. If the resource is missing,
        // getResourceAsStream returns null and readAllBytes throws NullPointerException, so start
        // fails.
        String sql = new String(FabricCommonJobsTest.class.getClassLoader()
            .getResourceAsStream("sql/fabric_common_functions.sql").readAllBytes(), StandardCharsets.UTF_8);
        // Sends the whole script to the database as one statement over the session's JDBC
        // connection. The lambda returns null because its result is not used.
        HWHibernateUtil.execute(session -> {
            session.doWork(connection -> {
                try (Statement statement = connection.createStatement()) {
                    statement.execute(sql);
                }
            });
            return null;
        });
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    /**
     * Returns every log entry whose seqId matches, with the value bound to positional parameter
     * ?0. An empty list means no operation for that gid is still pending.
     */
    private static List<LogEntity> rows(String seqId) throws BaseException {
        return new GTBaseDao<LogEntity>().find("from LogEntity where seqId = ?0", new Object[] {seqId});
    }

    /**
     * Builds a request for key "vlan" on pool "pool-" plus tid, with one MultiValue per value. For
     * example, occupy(gid, "vn1", "10", "11") asks for values 10 and 11 for consumer vn1.
     */
    private static OccupyResourceParam occupy(String tid, String consumer, String... values) {
        OccupyResourceParam param = new OccupyResourceParam();
        param.setTid(tid);
        param.setConsumer(consumer);
        param.setOid("pool-" + tid);
        param.setKey("vlan");
        param.setMultiValue(Arrays.stream(values).map(v -> new MultiValue().value(v)).collect(
            java.util.stream.Collectors.toList()));
        return param;
    }

    /**
     * Builds a release of exactly one value from the same pool and key that occupy uses.
     */
    private static ReleaseResourceParam release(String tid, String consumer, String value) {
        ReleaseResourceParam param = new ReleaseResourceParam();
        param.setTid(tid);
        param.setConsumer(consumer);
        param.setOid("pool-" + tid);
        param.setKey("vlan");
        param.setMultiValue(Collections.singletonList(new MultiValue().value(value)));
        return param;
    }

    /**
     * Traces the flow: occupying 10 and 11 logs nothing. Releasing each value logs one entry,
     * giving 2 rows, while vn1 still holds value 10. Undo deletes both rows and keeps both values.
     * Releasing 10 again and then redoing deletes the row and frees 10, so only 11 remains.
     */
    @Test
    void releaseIsDeferredUntilCommitAndDroppedOnRollback() throws Exception {
        String gid = UUID.randomUUID().toString();
        NetResourceUtil.occupyResource(occupy(gid, "vn1", "10", "11"));
        assertTrue(rows(gid).isEmpty(), "a finished occupy leaves no log entry");
        NetResourceUtil.releaseResource(release(gid, "vn1", "10"));
        NetResourceUtil.releaseResource(release(gid, "vn1", "11"));
        assertEquals(2, rows(gid).size());
        assertEquals("vn1", NetResourceYamlSpi.occupied("pool-" + gid, "vlan").get("10"), "not released before commit");

        // Rollback of the pending releases: their log entries are dropped and the values are never
        // freed.
        logService.undoLogEntry(null, gid, null, null);
        assertTrue(rows(gid).isEmpty());
        assertEquals(2, NetResourceYamlSpi.occupied("pool-" + gid, "vlan").size(), "rollback keeps the values");

        // Commit path: redo applies the logged release and then deletes its entry.
        NetResourceUtil.releaseResource(release(gid, "vn1", "10"));
        logService.redoLogEntry(null, gid, null, null);
        assertTrue(rows(gid).isEmpty());
        assertEquals(Collections.singleton("11"), NetResourceYamlSpi.occupied("pool-" + gid, "vlan").keySet());
    }

    /**
     * Traces expiry: "other" holds 20, so vn2's request for 21 and 20 fails with an error code
     * containing "occupied", and its log entry stays. The SPI is then given 21 for vn2 directly.
     * After the entry is backdated, one task run deletes the entry and frees only vn2's 21.
     */
    @Test
    void expiredOccupyIsUndoneByTheTask() throws Exception {
        String gid = UUID.randomUUID().toString();
        NetResourceUtil.occupyResource(occupy(gid, "other", "20"));
        BusinessException taken = assertThrows(BusinessException.class,
            () -> NetResourceUtil.occupyResource(occupy(gid, "vn2", "21", "20")));
        assertTrue(taken.getErrorCode().contains("occupied"));
        List<LogEntity> left = rows(gid);
        assertEquals(1, left.size(), "the failed occupy stays logged");
        NetResourceYamlSpi.occupyResource(occupy(gid, "vn2", "21"));

        // 31 * 60 * 1000 = 1,860,000 ms, so the entry now looks 31 minutes old. The multiplication
        // is done in long arithmetic because of the 1000L literal.
        new GTBaseDao<LogEntity>().update("update LogEntity set time = ?0 where seqId = ?1",
            new Object[] {System.currentTimeMillis() - 31 * 60 * 1000L, gid});
        // Calls run directly on the test thread instead of waiting for a schedule, so the
        // assertions right after it can see the result.
        new LogServiceTask(logService).run();
        assertTrue(rows(gid).isEmpty());
        assertEquals(Collections.singleton("20"), NetResourceYamlSpi.occupied("pool-" + gid, "vlan").keySet(),
            "the undo releases vn2's value and leaves the other consumer's");
    }

    /**
     * Creating a reference takes effect at once. Deleting it is logged under gid and only applied
     * when redoLogEntry runs, and that also removes the log rows.
     */
    @Test
    void referencesAreRemovedWhenTheDeleteCommits() throws Exception {
        String gid = UUID.randomUUID().toString();
        ResourceReferenceInfoDto ref = new ResourceReferenceInfoDto();
        ref.setResourceId("dev-" + gid);
        ref.setReferenceName("fabric");
        ResourceReferenceInfoDtos refs = new ResourceReferenceInfoDtos();
        refs.setResourceReferenceInfoDtosList(Collections.singletonList(ref));
        ReferenceUtil.createReference(refs, "svc-" + gid, gid);
        assertTrue(DeviceServiceService.getReferences().contains(ref));

        ResourceReferenceConditionByTypeDto cond = new ResourceReferenceConditionByTypeDto();
        cond.setResourceId("dev-" + gid);
        cond.setReferenceName("fabric");
        ResourceReferenceConditionByTypeDtos conds = new ResourceReferenceConditionByTypeDtos();
        conds.setResourceReferenceConditionDtoList(Collections.singletonList(cond));
        ReferenceUtil.deleteReference(conds, "svc-" + gid, gid);
        assertTrue(DeviceServiceService.getReferences().contains(ref), "kept until the transaction commits");
        logService.redoLogEntry(null, gid, null, null);
        assertTrue(!DeviceServiceService.getReferences().contains(ref) && rows(gid).isEmpty());
    }

    /**
     * A successful result unwraps to its value. For a failure, the first case expects the first
     * argument as the error code and the string array as its params, and the second case expects
     * "dev.err" from the third argument. validateRpcResult also throws BusinessException on a
     * success that carries no value.
     */
    @Test
    void rpcResultsAreUnwrapped() throws Exception {
        assertEquals("out", RpcUtil.getRpcResult(Futures.immediateFuture(RpcResultBuilder.success("out").build())));
        BusinessException coded = assertThrows(BusinessException.class, () -> RpcUtil.getRpcResult(
            Futures.immediateFuture(RpcResultBuilder.<String>failed()
                .withError("fabric.vlan.used.0x014b0001", "used", null, new String[] {"10"}).build())));
        assertEquals("fabric.vlan.used.0x014b0001", coded.getErrorCode());
        assertEquals("10", coded.getParams()[0]);
        BusinessException device = assertThrows(BusinessException.class, () -> RpcUtil.getRpcResult(
            Futures.immediateFuture(RpcResultBuilder.<String>failed()
                .withError("application", "device", "dev.err", new String[] {"x"}).build())));
        assertEquals("dev.err", device.getErrorCode());
        assertThrows(BusinessException.class, () -> RpcUtil.validateRpcResult(
            Futures.immediateFuture(RpcResultBuilder.<String>success().build())));
    }

    /**
     * Gives the topic a unique UUID suffix so that callbacks registered by earlier runs cannot
     * receive this message.
     */
    @Test
    void queueMessageReachesTheRegisteredCallbacksAndLocksAreTaken() throws Exception {
        String topic = "topic_campus_profile_event_" + UUID.randomUUID();
        CountDownLatch got = new CountDownLatch(1);
        // A one-element array lets the lambda record the delivered content, because a lambda can
        // only capture locals that are effectively final.
        Object[] seen = new Object[1];
        DmqCallBackImplRegister.getInstance().registerImpl(topic, content -> {
            seen[0] = content;
            got.countDown();
        });
        DmqReliableConsumer<String, byte[]> consumer = DmqConsumerBuilder.build(new DmqConsumerProperties("fabric_common_consumer", 1000));
        consumer.register(new FabricBaseDmqTask() {
            @Override
            protected void handle(byte[] data) throws BaseException {
                // Decodes the bytes as UTF-8 and hands them to every callback registered for this
                // topic. Here that is the single latch callback above.
                for (var callBack : DmqCallBackImplRegister.getInstance().getCallBackImplByTopic(topic)) {
                    callBack.notify(new String(data, StandardCharsets.UTF_8));
                }
            }

            @Override
            public String getTopic() {
                return topic;
            }
        });
        consumer.start();
        DmqProducer.getInstance().sendMessage(topic, "profile-1".getBytes(StandardCharsets.UTF_8));
        // await returns false after 10 seconds without delivery, so the test fails instead of
        // blocking forever.
        assertTrue(got.await(10, TimeUnit.SECONDS));
        assertEquals("profile-1", seen[0]);
        consumer.close();

        GTBaseDao<LogEntity> dao = new GTBaseDao<>();
        // The lock checks need only tryGetAdvisoryLock to report true and getAdvisoryLock to
        // return without throwing.
        assertTrue(dao.tryGetAdvisoryLock(-5, 345));
        dao.getAdvisoryLock("logentry".hashCode(), 7);
    }

    @Test
    void exceptionMappersAnswerRest() {
        // The expected codes come from the text after the last dot:
        // "fabric.name.invalid.0x014b0002" maps to status 400 with entity error code "0x014b0002".
        // A BusinessException or an unexpected runtime exception maps to 500. NotFoundException
        // maps to 404 with no body. ServiceException keeps its own status, here 503.
        GenericExceptionMapper mapper = new GenericExceptionMapper();
        Response validator = mapper.toResponse(new ValidatorException("fabric.name.invalid.0x014b0002"));
        assertEquals(400, validator.getStatus());
        assertEquals("0x014b0002", ((Errors) validator.getEntity()).getError().get(0).getErrorInfo().getErrorCode());
        assertEquals(500, mapper.toResponse(new BusinessException("publicinfocode.internal.err.0x00c80018"))
            .getStatus());
        assertEquals(404, mapper.toResponse(new NotFoundException()).getStatus());
        assertEquals(500, mapper.toResponse(new IllegalStateException("boom")).getStatus());
        Response service = new ServiceExceptionMapper().toResponse(new ServiceException("id1", "down", 503));
        assertEquals(503, service.getStatus());
        assertNull(mapper.toResponse(new NotFoundException()).getEntity());
    }
}
