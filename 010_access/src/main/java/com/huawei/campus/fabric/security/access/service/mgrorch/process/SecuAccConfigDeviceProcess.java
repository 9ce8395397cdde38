/*
 * Decides which access devices must be redeployed under a submitted control device. It compares
 * the first edge device's control parameters (free rules, management VLAN description, source
 * interface) and the control device's own LSW ports with what the DAOs have stored. If either
 * differs, every access device stored under that control device is returned; otherwise only the
 * access devices listed in the request are returned. Each check reads getEdgeDevs().get(0), so the
 * model must carry at least one edge device.
 */
package com.huawei.campus.fabric.security.access.service.mgrorch.process;

import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.AccessPortEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.entity.EdgeDevEntity;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessDevDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.AccessPortDao;
import com.huawei.campus.fabric.security.access.dao.mgrorch.impl.EdgeDevDao;
import com.huawei.campus.fabric.security.access.model.common.PeerAccTypeEnum;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.AccessPortModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.EdgeDevModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.FreeRuleModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.MgrOrchModel;
import com.huawei.campus.fabric.security.access.model.mgrorch.model.SourceIfModel;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;
import com.huawei.ncecommon.exceptionconvert.exception.common.DataAccessException;
import com.huawei.ncecommon.exceptionconvert.exception.common.ValidatorException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 执行安全接入的部署
 *
 */
public class SecuAccConfigDeviceProcess {
    private static final Logger log = LoggerFactory.getLogger(SecuAccConfigDeviceProcess.class);

    /**
     * 下发业务  获取安全接入单个接入设备ID
     *
     * @param model 页面数据
     * @return list(接入设备Id)
     * @throws BaseException 异常
     */
    public Set<String> getAccDevsToDeploy(MgrOrchModel model) throws BaseException {
        if (null == model) {
            log.error("Input is empty.");
            throw new ValidatorException("publicinfocode.para.is.null.validator.0x00c8000d");
        }
        // A set drops access device ids that are listed more than once.
        Set<String> accIds = new HashSet<>();
        // 1. 如果控参数或控的LSW端口改变，则控下所有的接入设备都需要重新下发
        // 2. 否则只下发选中的接入设备
        if (isControlParamChanged(model) || isControlPortsChanged(model)) {
            // 增加所有的接入设备
            List<AccessDevEntity> accessDevEntityList = new AccessDevDao()
                .queryByEdgeIds(
                    Arrays.asList(model.getEdgeDevs().get(0).getEdgeDevId()));
            // Only access devices stored under the first edge device are added, even if the
            // request lists several edge devices.
            if (!CollectionUtil.isCollectionEmpty(accessDevEntityList)) {
                accIds.addAll(accessDevEntityList.stream().map(AccessDevEntity::getAccessDevId)
                    .collect(Collectors.toSet()));
            }
        } else {
            // 2. 如果控参数和端口都没有改变，按正常的逻辑来获取，即下发选中设备
            for (EdgeDevModel edgeDevModel : model.getEdgeDevs()) {
                // In this branch every edge device in the request contributes, unlike the changed
                // branch, which uses only the first one.
                for (AccessDevModel accessDevModel : edgeDevModel.getAccessDevs()) {
                    accIds.add(accessDevModel.getAccessDevId());
                }
            }
        }
        return accIds;
    }

    // 控参数是否改变，1. 免验证；2. 描述；3. 源接口
    boolean isControlParamChanged(MgrOrchModel model) throws DataAccessException {
        // Every value compared below comes from the first edge device only.
        String controlId = model.getEdgeDevs().get(0).getEdgeDevId();
        List<FreeRuleModel> freeRuleModels = model.getEdgeDevs().get(0).getFreeRule();
        String vlanDes = model.getEdgeDevs().get(0).getMgrVlanDescription();
        SourceIfModel sourceIfModel = model.getEdgeDevs().get(0).getSourceIfModel();
        EdgeDevEntity edgeDevEntity = new EdgeDevDao().queryById(controlId);
        // A control device with no stored record counts as changed, so all its access devices are
        // redeployed.
        if (null == edgeDevEntity) {
            return true;
        }
        // Checks run in this order and stop at the first difference found.
        if (isFreeRuleChanged(freeRuleModels, edgeDevEntity)) {
            return true;
        }
        if (isVlanDescChanged(vlanDes, edgeDevEntity)) {
            return true;
        }
        if (isSourceIfChanged(sourceIfModel, edgeDevEntity)) {
            return true;
        }
        return false;
    }

    private boolean isSourceIfChanged(SourceIfModel sourceIfModel, EdgeDevEntity edgeDevEntity) {
       // The two one-way checks make the comparison symmetric and null-tolerant: stored null and
       // submitted null is unchanged, stored X and submitted null is caught by the first check,
       // and stored null and submitted X by the second.
       if (null != edgeDevEntity.getSourceIfModel() && !edgeDevEntity.getSourceIfModel().equals(sourceIfModel)) {
            return true;
        }
        if (sourceIfModel != null && !sourceIfModel.equals(edgeDevEntity.getSourceIfModel())) {
            return true;
        }

        return false;
    }

    private boolean isVlanDescChanged(String vlanDes, EdgeDevEntity edgeDevEntity) {
        // Same pattern as the source interface check: two nulls count as equal, and a null on one
        // side only counts as a change.
        if (null != edgeDevEntity.getMgrVlanDescription() && !edgeDevEntity.getMgrVlanDescription().equals(vlanDes)) {
            return true;
        }
        if (null != vlanDes && !vlanDes.equals(edgeDevEntity.getMgrVlanDescription())) {
            return true;
        }

        return false;
    }

    private boolean isFreeRuleChanged(List<FreeRuleModel> freeRuleModels, EdgeDevEntity edgeDevEntity) {
        // A null list and an empty list count as unchanged, because each check runs only when its
        // own side is non-empty; List.equals is order-sensitive, so the same rules in another
        // order count as changed.
        if (!CollectionUtil.isCollectionEmpty(edgeDevEntity.getFreeRule())
            && !edgeDevEntity.getFreeRule().equals(freeRuleModels)) {
            return true;
        }
        if (!CollectionUtil.isCollectionEmpty(freeRuleModels)
            && !freeRuleModels.equals(edgeDevEntity.getFreeRule())) {
            return true;
        }
        return false;
    }

    // 控制设备自身的端口是否改变
    boolean isControlPortsChanged(MgrOrchModel model) throws DataAccessException {
        String controlId = model.getEdgeDevs().get(0).getEdgeDevId();
        List<AccessPortModel> controlChangedPort = new ArrayList<>();
        for (AccessDevModel accessDev : model.getEdgeDevs().get(0).getAccessDevs()) {
            // Only the entry whose id equals the control device's own id is examined.
            if (!accessDev.getAccessDevId().equals(controlId)) {
                continue;
            }
            // 全选时视为端口改变
            if (accessDev.isChoseAll()) {
                return true;
            }
            // The method returns on the first matching entry, so any later entries with the same
            // id are never looked at.
            controlChangedPort.addAll(accessDev.getAccessPort());
            return isLSWPortChanged(controlId, controlChangedPort);
        }
        // No entry for the control device in the request is treated as a change, so all its access
        // devices are redeployed.
        return true;
    }

    boolean isLSWPortChanged(String controlId, List<AccessPortModel> controlChangedPort)
            throws DataAccessException {
        AccessPortDao accessPortDao = new AccessPortDao();
        // toMap throws IllegalStateException if two stored ports share a name.
        List<AccessPortEntity> accessPortEntities = accessPortDao.queryByDeviceId(controlId);
        Map<String, AccessPortEntity> portMapEntity = accessPortEntities.stream().collect(Collectors
                .toMap(AccessPortEntity::getAccPortName, Function.identity()));
        // An empty list of submitted ports counts as no LSW change.
        if (CollectionUtil.isCollectionEmpty(controlChangedPort)) {
            return false;
        }
        for (AccessPortModel accessPortModel : controlChangedPort) {
            AccessPortEntity accessPort = portMapEntity.get(accessPortModel.getAccPortName());
            // A submitted port with no stored record counts as changed.
            if (null == accessPort) {
                return true;
            }
            // Ports that are LSW on neither side are ignored; e.g. stored AP and submitted AP is
            // skipped, while stored LSW and submitted AP goes on to isPortSame and reports a
            // change.
            if (!PeerAccTypeEnum.LSW.equals(accessPort.getPeerAccType())
                    && !PeerAccTypeEnum.LSW.equals(accessPortModel.getPeerAccType())) {
                continue;
            }
            if (!isPortSame(accessPort, accessPortModel)) {
                return true;
            }
        }
        return false;
    }

    boolean isPortSame(AccessPortEntity accessPort, AccessPortModel accessPortModel) {
        // Differing peer types make the ports different before profiles are compared.
        if (!accessPort.getPeerAccType().equals(accessPortModel.getPeerAccType())) {
            return false;
        }
        // Two null profile ids count as equal; a null on only one side counts as a difference.
        if (null == accessPort.getAccPortProfileId()) {
            return null == accessPortModel.getAccPortProfileId();
        }
        return accessPort.getAccPortProfileId().equals(accessPortModel.getAccPortProfileId());

    }
}
