/*
 * Consumes certificate-change queue messages and reacts only when this server's service is among
 * those affected. It keeps the entries whose affected service id equals RADIUS_SERVICE_ID. If any
 * remain, it builds a new CertMgmtThread and invokes its change handler. Messages without a match
 * are logged and dropped.
 */
package com.huawei.campus.radius.certmgmt.service;

import static com.huawei.campus.radius.certmgmt.util.CertMgmtConstants.RADIUS_SERVICE_ID;

import com.huawei.campus.radius.schedule.CertMgmtThread;
import com.huawei.campus.radiusserver.spi.dmq.consumer.DmqConsumerFactory;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.cert.AffectedService;
import com.huawei.campus.radiusserver.spi.dmq.consumer.space.cert.SnbcertsChangeMsg;
import com.huawei.enterprise.naas.core.util.CollectionUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * 证书中心S证书变换
 *
 */
@Component
public class RadiusSnbcertChangeDmqApiImpl implements DmqConsumerFactory.SnbcertChangeDmqApi {
    private static final Logger log = LoggerFactory.getLogger(RadiusSnbcertChangeDmqApiImpl.class);

    @Override
    public void consumeDmq(SnbcertsChangeMsg snbcertsChangeMsg) {
        log.info("Start to handle Radius snb cert change Dmq. Msg: {}", snbcertsChangeMsg);
        // The constant is the receiver of equals, so entries with a null service id are filtered
        // out rather than throwing. A null list from getAffectedServices would still throw.
        List<AffectedService> affectedServices =
                snbcertsChangeMsg.getAffectedServices().stream().filter(key1 -> RADIUS_SERVICE_ID.equals(key1
                        .getAffectedServiceId())).collect(Collectors.toList());
        // When no entry names this service, nothing is processed and the method returns early.
        if (CollectionUtil.isCollectionEmpty(affectedServices)) {
            log.error("There are not ad or ldap config for all tenant, don't handle");
            return;
        }
        // Each matching message gets a fresh instance, and the handler is invoked as a plain
        // method call.
        CertMgmtThread certMgmtThread = new CertMgmtThread(true);
        certMgmtThread.handleSnbCertChangeEvent();
    }
}
