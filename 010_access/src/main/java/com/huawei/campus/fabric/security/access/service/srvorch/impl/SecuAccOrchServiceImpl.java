/*
 * Acts as a service facade over security-access orchestration data, used by the VN (virtual
 * network) and port queries. Most query methods build a fresh SecuAccOrchQueryProcess, passing the
 * request's gid where a QueryParam supplies one, and return its result. They catch BaseException,
 * log it and return null instead of propagating it. The remaining methods go straight to
 * SecuAccDao, SecuAccDevDao or SecuAccPortDao and let BaseException propagate. The upgrade methods
 * build their status value by appending the step number to a flag. applyUpgradeStatusByVNId takes
 * an advisory lock before it checks a VN and marks it.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.impl;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccDevEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDevDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccOrchDto;
import com.huawei.campus.fabric.security.access.service.srvorch.api.ISecuAccOrchService;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.enterprise.naas.unified.persistence.hibernate.api.annotation.HWTransactional;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.QueryParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Spring-managed bean with no instance fields, so calls share no state apart from the logger; each
 * call creates its own query process or DAO.
 */
@Service
public class SecuAccOrchServiceImpl implements ISecuAccOrchService {

    private static final Logger LOGGER = LoggerFactory.getLogger(SecuAccOrchServiceImpl.class);

    /**
     * Differs from querySecuAccOrchBasicByVN only in the false flag passed to querySecuAccOrchSvc;
     * a BaseException yields null rather than an exception.
     */
    @Override
    public SecurityAccess querySecuAccOrchServiceByVN(String vnId) {
        try {
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess();
            return queryProcess.querySecuAccOrchSvc(vnId, false);
        } catch (BaseException e) {
            LOGGER.error("Failed to query security access orch service for BaseException.", e);
            return null;
        }
    }

    @Override
    public SecurityAccess querySecuAccOrchBasicByVN(String vnId) throws BaseException {
        // Although the signature declares BaseException, the catch below means a failure inside
        // querySecuAccOrchSvc reaches the caller as null.
        try {
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess();
            return queryProcess.querySecuAccOrchSvc(vnId, true);
        } catch (BaseException e) {
            LOGGER.error("Failed to query security access orch service for BaseException.", e);
            return null;
        }
    }

    /**
     * queryPortVlanInfosByVN.
     *
     * @param  queryParam QueryParam: 参数.
     * @return List<PortVlanInfo> : <data>
     */
    @Override
    public List<PortVlanInfo> queryPortVlanInfosByVN(QueryParam queryParam) {
        try {
            // Scopes the query process to the request's gid, unlike the no-argument constructor
            // used by the VN-only queries.
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess(queryParam.getGid());
            // A null offset or limit becomes 0, and a null isAll becomes false; the explicit null
            // check avoids the NullPointerException that unboxing a null Boolean would throw. How
            // a limit of 0 is treated is left to queryPortVlanInfosByVN.
            return queryProcess.queryPortVlanInfosByVN(Optional.ofNullable(queryParam.getOffset()).orElse(0),
                Optional.ofNullable(queryParam.getLimit()).orElse(0), queryParam.getVnId(),
                queryParam.isIsAll() != null && queryParam.isIsAll());
        } catch (BaseException e) {
            LOGGER.error("Failed to query security access orch service for BaseException.", e);

            return null;
        }
    }

    @Override
    public Collection<Integer> queryAccessVlansByVN(QueryParam queryParam) {
        try {
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess(queryParam.getGid());
            return queryProcess.queryAccessVlansByVN(queryParam.getVnId());
        } catch (BaseException e) {
            LOGGER.error("Failed to query used vlans for BaseException.", e);
            return null;
        }
    }

    @Override
    public DeployStatus querySecuAccDeployStatus(QueryParam queryParam) {
        try {
            // The whole QueryParam is handed on, so the query process reads the VN and any other
            // filters itself.
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess(queryParam.getGid());
            return queryProcess.getSecuAccDeployStatus(queryParam);
        } catch (BaseException e) {
            LOGGER.error("Failed to query deploy status of security access orch service for BaseException.", e);
            return null;
        }
    }

    @Override
    public List<SecuAccPortEntity> queryPortByDevIdAndVnId(String devId, String vnId, String serviceId) {
        try {
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess();
            return queryProcess.queryAccPortByDevId(devId, vnId, serviceId);
        } catch (BaseException e) {
            LOGGER.error("Failed to query device port of security access orch service for BaseException.", e);
            return null;
        }
    }

    @Override
    public List<SecuAccPortEntity> queryPortByDevId(List<String> devId, String vnId) {
        try {
            // Goes straight to the port DAO with the full device-id list and no gid, bypassing
            // SecuAccOrchQueryProcess.
            SecuAccPortDao queryProcess = new SecuAccPortDao();
            return queryProcess.queryAccPortByDeviceIdAndVnId(devId, vnId);
        } catch (BaseException e) {
            LOGGER.error("Failed to query device port of security access orch service for BaseException.", e);
            return null;
        }
    }

    @Override
    public SrvAccOrchDto querySrvAccDevices(QueryAccDevModel queryDevModel) {
        try {
            SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess();
            return queryProcess.querySrvAccDevices(queryDevModel);
        } catch (BaseException e) {
            LOGGER.error("Failed to query device  of security access orch service for BaseException.", e);
            return null;
        }
    }

    @Override
    public SrvAccOrchDto mergeInterfacesInfo(QueryAccDevModel queryDevModel) {
        try {
            // Uses the static assembler directly; no query process is created for the merge.
            return AssembleSecAccInterface.mergeInterfacesInfo(queryDevModel);
        } catch (BaseException e) {
            LOGGER.error("Failed to query device port of security access orch service for BaseException.", e);
            return null;
        }
    }

    /**
     * querySecuAccServiceByPort.
     *
     * @param deviceId deviceId.
     * @param portLst portLst.
     * @param gid gid.
     * @return Map<String, Set<String>> <data>
     * @throws BaseException baseexp
     */
    @Override
    public Map<String, Set<String>> querySecuAccServiceByPort(String deviceId, List<String> portLst, String gid)
        throws BaseException {
        // A null, empty or whitespace-only gid selects the default DAO, while any other value
        // scopes the DAO to that gid; for example gid "  " takes the default branch.
        SecuAccPortDao secuAccPortDao = StringUtil.isTrimStrEmpty(gid) ? new SecuAccPortDao()
            : new SecuAccPortDao(gid);
        return secuAccPortDao.collectUsingPort(deviceId, portLst);
    }

    /**
     * querySecuAccUsingPort.
     *
     * @param deviceId deviceId.
     * @param gid gid.
     * @return Set<String> <data>
     * @throws BaseException baseexp
     */
    @Override
    public Set<String> querySecuAccUsingPort(String deviceId, String gid) throws BaseException {
        // The gid is handled the same way as in querySecuAccServiceByPort; here a BaseException
        // propagates to the caller.
        SecuAccPortDao secuAccPortDao = StringUtil.isTrimStrEmpty(gid) ? new SecuAccPortDao()
            : new SecuAccPortDao(gid);
        return secuAccPortDao.queryAccPortWithoutAllowVlan(deviceId);
    }

    /**
     * updatePortStatusByVNId.
     *
     * @param vnId           : String
     * @param status         : DeployStatus
     * @param reason         : String
     * @throws BaseException : BaseException
     */
    @Override
    public void updatePortStatusByVNId(String vnId, DeployStatus status, String reason) throws BaseException {
        LOGGER.error("update status vn = {}", vnId);
        // The status and reason are written by the DAO for every port row tied to this VN.
        new SecuAccDao().updatePortStatusByVNId(vnId, status, reason);
    }

    @Override
    public WirelessService queryWirelessServiceById(List<String> vnIds) throws BaseException {
        SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess();
        return queryProcess.queryWirelessService(vnIds);
    }

    @Override
    public WiredAccessInfo queryWiredServiceById(String vnId, String wiredAccessId) throws BaseException {
        SecuAccOrchQueryProcess queryProcess = new SecuAccOrchQueryProcess();
        return queryProcess.queryWiredAccessInfo(vnId, wiredAccessId);
    }

    @Override
    public List<WiredAccessInfo> queryWiredServiceList(String vnId) throws BaseException {
        return new SecuAccOrchQueryProcess().queryWiredAccessInfoList(vnId);
    }

    @Override
    public Map<String, String> querySecuAccErrorMsg(final List<String> vnList) throws BaseException {
        // The map keys are entity ids, not the VN ids passed in.
        List<SecuAccEntity> secuAccEntityList = new SecuAccDao().queryByVirNetIds(vnList);

        // A null DAO result gives an empty map. Collectors.toMap throws IllegalStateException on
        // duplicate ids and NullPointerException if any reason is null.
        return secuAccEntityList == null ? new HashMap<>() : secuAccEntityList.stream()
            .collect(Collectors.toMap(SecuAccEntity::getId, SecuAccEntity::getReason));
    }

    @Override
    public List<String> queryDeployingDeviceId(String vnId) throws BaseException {
        // Offset 0, limit 0 and false are passed unchanged to the DAO's paging arguments;
        // distinct() keeps the first occurrence of each device id in DAO order, and a null result
        // becomes an empty list.
        List<SecuAccDevEntity> devEntityList = new SecuAccDevDao().queryByVirNetId(0,
            0, vnId, false);
        return devEntityList == null ? new ArrayList<>() : devEntityList.stream()
            .map(SecuAccDevEntity::getDevId).distinct().collect(Collectors.toList());
    }

    @Override
    public List<String> queryNeedUpgradeSecuAcc(final String updradeFlag, int step) throws BaseException {
        // A null VN is passed, so the query is not narrowed to one VN. The status value is the
        // flag with the step appended, for example flag "up" and step 2 give "up2". Duplicate VN
        // ids are removed.
        List<SecuAccEntity> secuAccEntityList = new SecuAccDao().queryNeedUpgradeSecuAcc(null, updradeFlag + step);
        return secuAccEntityList == null ? new ArrayList<>() : secuAccEntityList.stream()
            .map(SecuAccEntity::getVnId).distinct().collect(Collectors.toList());
    }

    @Override
    @HWTransactional
    public void updateUpgradeStatusByVNId(String vnId, String updradeFlag, int step) throws BaseException {
        LOGGER.error("update status vns = {}", vnId);
        // Writes flag plus step, the same value that queryNeedUpgradeSecuAcc matches on, so the VN
        // is recorded as being at that step.
        new SecuAccDao().updateUpgradeStatusByVNId(vnId, updradeFlag + step);
    }

    @Override
    public boolean applyUpgradeStatusByVNId(String vnId, String updradeFlag, int step) throws BaseException {
        LOGGER.error("update status vns = {}", vnId);

        // One DAO instance serves the lock, the check and the update, so all three go through the
        // same object.
        SecuAccDao secuAccDao = new SecuAccDao();

        // serialize concurrent upgrade attempts on the same VN
        secuAccDao.getAdvisoryLock("UPRADE-VN".hashCode(), vnId.hashCode());

        // Runs after the lock call. If no entity for this VN has status flag plus step, nothing is
        // written and false is returned.
        List<SecuAccEntity> secuAccEntityList = secuAccDao.queryNeedUpgradeSecuAcc(vnId, updradeFlag + step);
        if (CollectionUtil.isCollectionEmpty(secuAccEntityList)) {
            return false;
        }

        // Marks the VN with a suffixed status, for example "up2ing" for flag "up" and step 2. That
        // value differs from the "up2" queried above, and true tells the caller it owns the
        // upgrade.
        secuAccDao.updateUpgradeStatusByVNId(vnId, updradeFlag + step + "ing");
        return true;
    }

    @Override
    public void initFailStatus() throws BaseException {
        LOGGER.info("init fail status");
        // All rows still in their initial state are moved to a failed status through the DAO.
        new SecuAccDao().updateInitStatusToFail();
    }

    @Override
    public void deleteSecuAccByVNId(String vnId) throws BaseException {
        LOGGER.error("delete vn Id = {}", vnId);
        // Removes the security-access records of this VN through the DAO; a BaseException
        // propagates unlogged.
        new SecuAccDao().deleteByVirNetId(vnId);
    }
}
