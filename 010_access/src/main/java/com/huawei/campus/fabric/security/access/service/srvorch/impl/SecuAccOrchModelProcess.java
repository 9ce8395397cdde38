/*
 * Builds the RPC input that deploys or removes security access for one virtual network on one
 * device, and deletes a device's security-access rows. The three DAOs are created together and are
 * bound to gid when one is given, and gid is also copied into every RPC input built here. Both
 * build methods first update and then delete the device status row, then load ports. They return a
 * delete input when no usable ports remain and an update input otherwise. The default-VN path
 * first resolves the fabric's default VN from the requested VN and requests an advisory lock
 * before reading ports.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.impl;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccOrchModel;
import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccDevDao;
import com.huawei.campus.fabric.security.access.dao.srvorch.impl.SecuAccPortDao;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecAccSvcUtil;
import com.huawei.campus.fabric.security.access.service.srvorch.util.SecuAccSvcOrchUtil;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.BusinessException;
import com.huawei.ncecommon.exceptionconvert.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.DeleteNetSecurityAccessInputBuilder;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.security.access.iapi.rev180226.UpdateNetSecurityAccessInputBuilder;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployParam;
import org.opendaylight.yangtools.yang.binding.DataObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecuAccOrchModelProcess
{
    private static final Logger log =
            LoggerFactory.getLogger(com.huawei.campus.fabric.security.access.service.srvorch.impl.SecuAccOrchModelProcess.class);

    private final SecuAccDao secuAccDao;
    private final SecuAccDevDao secuAccDevDao;
    private final SecuAccPortDao secuAccPortDao;

    /**
     * Stays null when the no-argument constructor is used, and is then passed as a null GtId into
     * the RPC inputs built below.
     */
    private String gid;

    /**
     * 构造函数
     */
    public SecuAccOrchModelProcess()
    {
        this.secuAccDao = new SecuAccDao();
        this.secuAccDevDao = new SecuAccDevDao();
        this.secuAccPortDao = new SecuAccPortDao();
    }

    /**
     * 构造函数
     *
     * @param gid 流程ID
     */
    public SecuAccOrchModelProcess(String gid) {
        this.gid = gid;
        // A null gid falls back to the no-argument DAO constructors, so this constructor with null
        // ends up with the same DAOs as the default one.
        if (null == gid) {
            this.secuAccDao = new SecuAccDao();
            this.secuAccDevDao = new SecuAccDevDao();
            this.secuAccPortDao = new SecuAccPortDao();
        } else {
            this.secuAccDao = new SecuAccDao(gid);
            this.secuAccDevDao = new SecuAccDevDao(gid);
            this.secuAccPortDao = new SecuAccPortDao(gid);
        }
    }

    /**
     * 删除安全接入服务编排
     *
     * @param vnId     虚网Id
     * @param deviceId 设备Id
     * @return 安全接入业务要下发的设备Id列表
     * @throws BaseException 异常
     */
    public Set<String> deleteSecuAccOrchSvc(String vnId, String deviceId) throws BaseException
    {
        // queryByVNId always returns a model, so only the main record can be missing; in that case
        // null is returned instead of an empty set, and callers must check for null.
        SecuAccOrchModel secuAccModel = queryByVNId(vnId);
        if (null == secuAccModel.getSecuAcc()) {
            log.info("Secu acc is null");
            return null;
        }

        // 获取安全接入服务业务相关设备Id列表
        Set<String> relatedDev = new HashSet<>();
        // The result only ever holds the given deviceId; no other related devices are looked up.
        relatedDev.add(deviceId);

        // 删除设备的安全接入记录
        deleteSecuAccByVirNetId(vnId, deviceId);

        return relatedDev;
    }

    /**
     * 根据虚网ID查询安全接入编排
     *
     * @param vnId 虚网ID
     * @return 安全接入编排数据
     * @throws BaseException 异常
     */
    private SecuAccOrchModel queryByVNId(String vnId) throws BaseException
    {
        SecuAccOrchModel secuAccModel = new SecuAccOrchModel();
        // Only the main record is loaded here; the port and service lists are never queried and
        // end up as empty lists if the new model leaves them null.
        secuAccModel.setSecuAcc(this.secuAccDao.queryByVirNetId(vnId));
        // 如果为空，则返回空对象列表
        if (null == secuAccModel.getSecuAccPortLst()) {
            secuAccModel.setSecuAccPortLst(new ArrayList<>());
        }
        if (null == secuAccModel.getSecuAccSvcLst()) {
            secuAccModel.setSecuAccSvcLst(new ArrayList<>());
        }
        return secuAccModel;
    }

    /**
     * 构造网络安全接入接口参数
     *
     * @param deployParam 部署参数
     * @return netsecuAcc接口参数信息
     * @throws BaseException 异常
     */
    public DataObject buildRpcParam4NetSecuAcc(DeployParam deployParam)
            throws BaseException {
        log.info("build net sec acc param for default vn, {}", deployParam);
        SecuAccOrchModel origOrchInfo = new SecuAccOrchModel();
        origOrchInfo.setSecuAcc(this.secuAccDao.queryByVirNetId(deployParam.getVnId()));
        // A missing record for the VN is an error on this path, while the default-VN path below
        // returns null instead.
        if (null == origOrchInfo.getSecuAcc()) {
            throw new BusinessException("publicinfocode.specified.record.not.exist.0x00c8003f");
        }
        // The status row is updated and then deleted for the same VN and device, and both steps
        // run before the ports are read; the default-VN path keeps the same order.
        this.secuAccDevDao.updateDeviceIdStatus(deployParam.getVnId(), deployParam.getDeviceId());
        this.secuAccDevDao.deleteDeviceIdStatus(deployParam.getVnId(),deployParam.getDeviceId());

        origOrchInfo.setSecuAccPortLst(secuAccPortDao
                .queryAccPortByDeviceId(deployParam.getDeviceId(),deployParam.getVnId()));
        // Example: if the device's only port row has interface name "dev/place/holder", a delete
        // input is built with serviceId set to the requested vnId, and the edge VLAN bindings are
        // converted from the deploy parameters.
        if (CollectionUtil.isCollectionEmpty(origOrchInfo.getSecuAccPortLst())
                || isDevPlaceHolder(origOrchInfo.getSecuAccPortLst())) {
            return new DeleteNetSecurityAccessInputBuilder()
                    .setDeviceId(deployParam.getDeviceId())
                    .setServiceId(deployParam.getVnId())
                    .setGtId(gid)
                    .setNetEdgesBindVlan(SecAccSvcUtil
                            .convertNetEdgesBindVlan(deployParam.getEdgesBindVlan()))
                    .build();
        }
        return new UpdateNetSecurityAccessInputBuilder(SecuAccSvcOrchUtil
                .buildRpcInput4NetSecuAccItf(gid, deployParam, origOrchInfo)).build();
    }

    private boolean isDevPlaceHolder(List<SecuAccPortEntity> secuAccPortLst){
        // Only a list of exactly one entry counts as the placeholder; a list with the placeholder
        // and one real port has size 2, so it is treated as real ports and leads to an update.
        return (secuAccPortLst.size()== 1)
                && "dev/place/holder".equals(secuAccPortLst.get(0).getItfName());
    }


    /**
     * 构造默认vn的网络安全接入接口参数
     *
     * @param deployParam 部署参数
     * @return netsecuAcc接口参数信息
     * @throws BaseException 异常
     */
    public DataObject buildDefaultVnPort4NetSecuAcc(DeployParam deployParam)
            throws BaseException {
        log.info("build net sec acc param for default vn, {}", deployParam);
        SecuAccOrchModel origOrchInfo = querySecuAccOrchModelForDefaultVn(deployParam.getVnId(),
                deployParam.getDeviceId());
        if (origOrchInfo == null || null == origOrchInfo.getSecuAcc()) {
            log.info("default vn is not exist");
            return null;
        } else {
            // The status rows are touched only when the resolved default VN is the requested VN
            // itself; for any other VN the default VN's device status is left unchanged.
            if (origOrchInfo.getSecuAcc().getVnId().equals(deployParam.getVnId())) {
                this.secuAccDevDao.updateDeviceIdStatus(deployParam.getVnId(), deployParam.getDeviceId());
                this.secuAccDevDao.deleteDeviceIdStatus(deployParam.getVnId(), deployParam.getDeviceId());
            }
            if (CollectionUtil.isCollectionEmpty(origOrchInfo.getSecuAccPortLst())) {
                // The serviceId is the default VN's id, not the requested one; unlike
                // buildRpcParam4NetSecuAcc, a placeholder-only port list is not treated as empty
                // here.
                return new DeleteNetSecurityAccessInputBuilder()
                        .setDeviceId(deployParam.getDeviceId())
                        .setServiceId(origOrchInfo.getSecuAcc().getVnId())
                        .setGtId(gid)
                        .setNetEdgesBindVlan(SecAccSvcUtil
                                .convertNetEdgesBindVlan(deployParam.getEdgesBindVlan()))
                        .build();
            }
        }
        return new UpdateNetSecurityAccessInputBuilder(SecuAccSvcOrchUtil
                .buildRpcInput4NetSecuAccItf(gid, deployParam, origOrchInfo)).build();
    }

    /**
     * Returns null when the requested VN has no record or its fabric has no default VN yet;
     * otherwise it returns the default VN's record with that device's ports and empty lists for
     * anything unset.
     */
    private SecuAccOrchModel querySecuAccOrchModelForDefaultVn(String vnId, String deviceId) throws BaseException {
        log.info("query default vn sec acc model by vn id:{}", vnId);
        SecuAccEntity secuAccEntity = secuAccDao.queryByVirNetId(vnId);
        if(secuAccEntity == null) {
            log.error("deploy vn is null");
            return null;
        }
        String fabricID = secuAccEntity.getFabricId();
        String defaultVnId = secuAccDao.queryDefualtVnIdByFabricId(fabricID);
        if(StringUtil.isStringEmpty(defaultVnId)) {
            log.info("default vn has not been created");
            return null;
        }
        // The lock key is the pair of String hash codes, so different ids with equal hashes map to
        // the same key; it is requested before the default VN's data is read.
        secuAccDao.getAdvisoryLock(defaultVnId.hashCode(), deviceId.hashCode());
        log.info("query default vn id:{}", defaultVnId);
        SecuAccOrchModel secuAccModel = new SecuAccOrchModel();
        // The default VN's own record is read again by its id and may be null, which the caller
        // checks.
        secuAccModel.setSecuAcc(secuAccDao.queryByVirNetId(defaultVnId));
        // Ports are limited to the given device; the list is set only when non-empty, so an empty
        // or null result falls through to the empty-list default below.
        List<SecuAccPortEntity> filterPortEntityList = secuAccPortDao.queryUniquePortsFromVN(defaultVnId, deviceId);
        if (!CollectionUtil.isCollectionEmpty(filterPortEntityList)) {
            log.info("ports size are {}", filterPortEntityList.size());
            secuAccModel.setSecuAccPortLst(filterPortEntityList);
        }
        // 如果为空，则返回空对象列表
        if (null == secuAccModel.getSecuAccPortLst()) {
            secuAccModel.setSecuAccPortLst(new ArrayList<>());
        }
        if (null == secuAccModel.getSecuAccSvcLst()) {
            secuAccModel.setSecuAccSvcLst(new ArrayList<>());
        }
        log.info("Default vn secuAccModel:{}", secuAccModel);
        return secuAccModel;
    }
    /**
     * 根据虚网ID删除设备的安全接入记录
     *
     * @param vnId     虚网ID
     * @param deviceId 设备Id
     * @throws BaseException 异常
     */
    private void deleteSecuAccByVirNetId(String vnId,String deviceId) throws BaseException {
        log.info("Delete SecuAcc by VnId:{}", vnId);
        //只删除分设备,不删除主逻辑
        this.secuAccDevDao.deleteByDeviceId(vnId, deviceId);
    }

}
