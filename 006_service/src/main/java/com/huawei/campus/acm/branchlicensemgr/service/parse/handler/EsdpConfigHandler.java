/*
 * Registers an ESDP certificate service with the certificate management adapter and builds trust
 * managers from the certificates and CRLs that service holds. initEsdpModule is annotated
 * @PostConstruct and registers the single service entry from getRegisterServiceInfoList.
 * getTrustCertList queries that service's certificates by the same ID, writes them to a local
 * file, syncs the service and global CRLs, and builds trust managers from the local files. The
 * service ID literal appears in three places, and registration, query and CRL sync only refer to
 * the same service while all three copies match.
 */
package com.huawei.campus.acm.branchlicensemgr.service.parse.handler;

import com.huawei.campus.acm.branchlicensemgr.service.constant.LicenseConstants;
import com.huawei.campus.sysconfig.camgr.adapter.CertMgmtAdapter;
import com.huawei.campus.sysconfig.camgr.model.QueryServiceInfo;
import com.huawei.campus.sysconfig.camgr.model.RegisterServiceInfo;
import com.huawei.campus.sysconfig.camgr.model.ServiceCerts;
import com.huawei.campus.sysconfig.camgr.service.CamgrCheck;
import com.huawei.campus.sysconfig.camgr.service.CloudsopCamgrUtils;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.PostConstruct;
import javax.net.ssl.TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * EsdpConfigHandler class
 * esdp config handler
 *
 */
@Component
public final class EsdpConfigHandler {
    private static final Logger log = LoggerFactory.getLogger(EsdpConfigHandler.class);
    private EsdpConfigHandler() {
    }

    /**
     * initesdpmodule to registered cloudsop, report the esdpcerttype and get cloudsop information implementation class
     */
    @PostConstruct
    public static void initEsdpModule() {
        log.info("[EsdpConfigHandler] register begin");
        // A failed registration is only logged, so startup goes on and later certificate queries
        // for this ID may find nothing.
        if (CertMgmtAdapter.registerModule(getRegisterServiceInfoList())) {
            log.info("[initEsdpModule] register success");
        } else {
            log.error("[initEsdpModule] register failed");
        }
    }

    /**
     * get register service infolist
     *
     * @return registerservicei nfolist
     */
    public static List<RegisterServiceInfo> getRegisterServiceInfoList() {
        RegisterServiceInfo serviceInfo = new RegisterServiceInfo();
        serviceInfo.setServiceId("87d7b5274f454b8381a9254eff74485");
        serviceInfo.setServiceName("CampusBaseService_ESDP");
        // Visible 1 and the bilingual description set how the service shows up in certificate
        // management.
        serviceInfo.setVisible(1);
        serviceInfo.setI18n(CloudsopCamgrUtils.getDescInfo("Used for ESDP Server Configuration Certificate",
                "用于ESDP服务器配置证书"));
        // Declares PEM as the certificate type this service uses.
        serviceInfo.setSpCertType(CloudsopCamgrUtils.getSpCertType("PEM", "PEM", null));

        List<RegisterServiceInfo> serviceInfoList = new ArrayList<>();
        serviceInfoList.add(serviceInfo);
        return serviceInfoList;
    }

    /**
     * get trustcertlist
     *
     * @param fileName file name
     * @param certName certname
     * @return  trustmanager[]
     */
    public static  TrustManager[] getTrustCertList(String fileName, String certName) {
        // The local certificate file is refreshed from the remote copy before the trust manager
        // reads it, so the trust manager uses current certificates.
        ServiceCerts serviceCerts = queryCertFromRemote();
        CloudsopCamgrUtils.updateLocalCertFile(certName, null, serviceCerts,
                LicenseConstants.CERT_ROOT_PATH + fileName);
        // The service-specific CRL lives under the same certificate root as the certificate file.
        String crlPath = LicenseConstants.CERT_ROOT_PATH + "esdpCrl.crl";
        CloudsopCamgrUtils.syncCrl("87d7b5274f454b8381a9254eff74485", crlPath);
        // The global CRL is synced to its shared path separately from the service CRL.
        CloudsopCamgrUtils.syncCrl("8e3a18ec-d627-4f8c-933e-fc016e9e4f9a", CloudsopCamgrUtils.GLOBAL_CRL_PATH);
        // The trust manager is built from the freshly written certificate file and the service CRL
        // path.
        return CamgrCheck.getTrustManager(fileName, LicenseConstants.CERT_ROOT_PATH, crlPath);
    }

    private static ServiceCerts queryCertFromRemote() {
        QueryServiceInfo queryServiceInfo = new QueryServiceInfo();
        // Must be the same ID as in getRegisterServiceInfoList, or the query targets a different
        // service.
        queryServiceInfo.setServiceId("87d7b5274f454b8381a9254eff74485");
        return CertMgmtAdapter.queryCerts(queryServiceInfo);
    }
}
