/*
 * Creates or updates, and deletes, extended access management for edge devices. Each public method
 * first builds a topology model for the edge devices in the request and wraps it, together with
 * the request, in a CreateSecuAccModel. It then runs a "security-access" distributed transaction
 * with a DB rule class. Only after that transaction reports success does it start the asynchronous
 * network configuration of the affected access devices. Both paths refuse to run while any
 * affected access device is in the "Sending" deploy status. The first edge device of the request
 * is the key for every per-edge lookup, so getEdgeDevs() must not be empty.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.impl;

import com.huawei.campus.fabric.fabricmanager.model.service.common.FabricType;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.CreateSecuAccModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.QueryDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.TopoModel;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.process.SecuAccUpdateProcess;
import com.huawei.campus.fabric.security.access.service.mgrorch.rule.MgrOrchDeleteRule;
import com.huawei.campus.fabric.security.access.service.mgrorch.rule.MgrOrchUpdateDbRule;
import com.huawei.campus.fabric.security.access.service.mgrorch.util.SpecialHandler;
import com.huawei.campus.fabric.common.util.infocode.CommonInfoCodeUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;
import com.huawei.ncecommon.transaction.agent.adapter.api.DistributeTransactionUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.opendaylight.yangtools.yang.common.RpcResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description: mgr orch secu acc service bussiness impl
 *
 */
public final class MgrOrchServiceBusiImpl {
    private static final Logger log = LoggerFactory.getLogger(MgrOrchServiceBusiImpl.class);

    /**
     * Deploy status value checked before any work starts; one affected access device in this
     * status blocks both update and delete with the same validator error.
     */
    private static final String SENDING = "Sending";

    private MgrOrchServiceBusiImpl() {
    }

    /**
     * Update extend access management
     *
     * @param mgrOrchModel the mgr orch model
     * @param isRedeploy whether it is a redeploy
     * @param fabricType the fabric type
     * @return the mgr orch model
     * @throws BaseException the base exception
     */
    public static MgrOrchModel updateAccessManagment(MgrOrchModel mgrOrchModel, boolean isRedeploy, FabricType fabricType)
        throws BaseException {
        // The flow is: refresh links, pick the access devices, reject if any is deploying, build
        // and adjust the topology, persist it in one distributed transaction, then push the
        // configuration asynchronously. The caller gets back the same request model.
        try {
            log.info("Enter create extended access : {}", mgrOrchModel);
            QueryDevModel queryDevModel = new QueryDevModel();
            queryDevModel.setFabricId(mgrOrchModel.getFabricId());
            queryDevModel.setTenantId(mgrOrchModel.getTenantId());
            // Only the first edge device is used for the link refresh, and an empty edge list
            // fails here with an index error.
            queryDevModel.setEdgeId(mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId());
            // Links for the fabric and the first edge are updated before the access devices to
            // deploy are computed, so the set chosen below reflects the refreshed links.
            SecuAccProcess.getInstance()
                .updateLinks(queryDevModel.getFabricId(),queryDevModel.getEdgeId(),fabricType);
            Set<String> accIds = SecuAccProcess.getInstance().getAccDevsToDeploy(mgrOrchModel);
            // Throws a ValidatorException if even one selected device is still in SENDING, before
            // any topology or DB work.
            checkConfigStatus(accIds);
            // The topology is built from the selected access ids, the redeploy flag and the ids of
            // every edge device in the request, not only the first.
            TopoModel topoModel = SecuAccProcess.getInstance()
                .buildTopoModelByEdge(accIds, isRedeploy, getEdgeDevIds(mgrOrchModel));
            log.info("topoModel is {}", topoModel);
            SecuAccProcess.getInstance()
                .completeLinksModel(mgrOrchModel,topoModel);
            // Interface conflicts are resolved in the topology before it is handed to the DB
            // transaction, so the persisted model and the pushed configuration share the adjusted
            // interfaces.
            SpecialHandler.getInstance().handleInterfaceConflict(topoModel);
            log.info("final topoModel are {}", topoModel);
            CreateSecuAccModel createSecuAccModel = new CreateSecuAccModel();
            createSecuAccModel.setMgrOrchModel(mgrOrchModel);
            createSecuAccModel.setTopoModel(topoModel);
            // The old SSID authentication profiles are read before the transaction writes anything
            // and are then passed to the async configuration step.
            Map<String, String> oldSsidAuthenProfile = MgrOrchServiceUtil
                .buildOldSsidAuthen(mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId());
            log.info("oldSsidAuthenProfile is {}", oldSsidAuthenProfile);
            Future<RpcResult<MgrOrchModel>> updateDbfuture = DistributeTransactionUtil
                .createAndStartDtInstance("security-access", null, null,
                    MgrOrchUpdateDbRule.class, createSecuAccModel);
            // get() blocks until the transaction finishes. A null future or an unsuccessful result
            // both become the same BusinessException, so no device configuration starts after a
            // failed DB update.
            if (null == updateDbfuture || !updateDbfuture.get().isSuccessful()) {
                log.error("Create extended access fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // Runs asynchronously, so this method returns without waiting for devices to be
            // configured.
            SecuAccAsyncNetConfigProcess.INSTANCE
                .asyncConfigSecuAccNetConfig(createSecuAccModel, accIds, oldSsidAuthenProfile);
            return mgrOrchModel;
        } catch (InterruptedException | ExecutionException e) {
            log.error("Create extended access fail.");
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    private static void checkConfigStatus(Set<String> accIds) throws BaseException {
        // The DAO returns a count of devices among accIds with the SENDING status; any count above
        // zero rejects the request.
        int sendingDevs = new AccessDevDao().queryByIdsAndStatus(accIds, SENDING);
        if (sendingDevs > 0) {
            throw new ValidatorException("security.access.validator.extended.access.have.been.deploying.0x014c0022");
        }
    }

    /**
     * Collects the id of every edge device in request order, keeping duplicates and null ids as
     * given.
     */
    private static List<String> getEdgeDevIds(MgrOrchModel mgrOrchModel) {
        List<String> edgeIds = new ArrayList<>();
        for (EdgeDevModel edgeDevModel : mgrOrchModel.getEdgeDevs()) {
            edgeIds.add(edgeDevModel.getEdgeDevId());
        }
        return edgeIds;
    }

    /**
     * Delete extend access management
     *
     * @param mgrOrchModel the mgr orch model
     * @return the mgr orch model
     * @throws BaseException the base exception
     */
    public static MgrOrchModel deleteAccessManagment(MgrOrchModel mgrOrchModel) throws BaseException {
        try {
            log.info("Enter delete extended access : {}", mgrOrchModel);
            // No access ids and no redeploy are passed, so the topology is derived from the edge
            // device ids alone.
            TopoModel topoModel = SecuAccProcess.getInstance().buildTopoModelByEdge(null, false, getEdgeDevIds(mgrOrchModel));
            SecuAccProcess.getInstance()
                .completeDeleteLinksModel(topoModel);
            CreateSecuAccModel createSecuAccModel = new CreateSecuAccModel();
            createSecuAccModel.setMgrOrchModel(mgrOrchModel);
            createSecuAccModel.setTopoModel(topoModel);
            // Checks that the links can be reset before the deploying check and before any write.
            SecuAccUpdateProcess.INSTANCE.checkResetCanProcess(createSecuAccModel.getTopoModel().getLinksModels());
            Set<String> accessDevIds = new HashSet<>();
            // Fills accessDevIds with the access devices under the first edge and rejects the
            // delete if any of them is still SENDING.
            build4DeleteAccessDevs(mgrOrchModel, accessDevIds);
            Map<String, String> oldSsidAuthenProfile = MgrOrchServiceUtil
                .buildOldSsidAuthen(mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId());
            log.info("oldSsidAuthenProfile is {}", oldSsidAuthenProfile);
            Future<RpcResult<MgrOrchModel>> deletefuture =
                DistributeTransactionUtil.createAndStartDtInstance("security-access", null, null,
                    MgrOrchDeleteRule.class, createSecuAccModel);
            if (null == deletefuture || !deletefuture.get().isSuccessful()) {
                log.error("Delete future not success, Delete extended access fail.");
                throw new BusinessException("publicinfocode.internal.err.0x00c80018");
            }
            // SSID configs of the first edge device are cleared on the request model only after
            // the delete transaction succeeded and before the async configuration is started.
            deleteSsidConfig(mgrOrchModel);
            SecuAccAsyncNetConfigProcess.INSTANCE
                .asyncConfigSecuAccNetConfig(createSecuAccModel, accessDevIds, oldSsidAuthenProfile);
            // Unlike the update path, this returns the result carried by the transaction, not the
            // request model.
            return deletefuture.get().getResult();
        } catch (InterruptedException | ExecutionException e) {
            log.error("Delete extended access fail.");
            throw CommonInfoCodeUtil.conversionToBaseException(e);
        }
    }

    private static void deleteSsidConfig(MgrOrchModel mgrOrchModel) {
        mgrOrchModel.getEdgeDevs().get(0).setSsidConfigModels(Collections.emptyList());
    }

    private static void build4DeleteAccessDevs(MgrOrchModel mgrOrchModel, Set<String> accessDevIds)
        throws BaseException {
        // A null edge id leaves the set empty and skips the deploying check entirely.
        String edgeId = mgrOrchModel.getEdgeDevs().get(0).getEdgeDevId();
        if (null == edgeId) {
            return;
        }
        List<AccessDevEntity> accessDevEntities = new AccessDevDao()
            .queryByEdgeIds(Arrays.asList(edgeId));
        if (!CollectionUtil.isCollectionEmpty(accessDevEntities)) {
            for (AccessDevEntity accessDevEntity : accessDevEntities) {
                // One SENDING device aborts the whole delete; ids added on earlier passes stay in
                // the set, but the exception stops the caller.
                if (SENDING.equals(accessDevEntity.getDeployStatus())) {
                    throw new ValidatorException("security.access.validator.extended.access.have.been.deploying.0x014c0022");
                }
                accessDevIds.add(accessDevEntity.getAccessDevId());
            }
        }
    }
}
