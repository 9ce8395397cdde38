/*
 * Declares the security-access orchestration service contract. It covers queries of
 * security-access models, wired and wireless services, port VLAN data, deploy status and deployed
 * port entities, plus status updates and deletion by VN id. Most methods report failure through
 * BaseException. The three QueryParam-based queries and the two port-entity queries declare no
 * checked exception. AssembleSecAccInterface obtains the implementation through SpringBeanFactory
 * and calls queryPortByDevIdAndVnId to get the deployed port entities it merges with topology and
 * authentication data.
 */
package com.huawei.campus.fabric.security.access.service.srvorch.api;

import com.huawei.campus.fabric.security.access.dao.srvorch.entity.SecuAccPortEntity;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.QueryAccDevModel;
import com.huawei.campus.fabric.security.access.model.srvorch.dto.SrvAccOrchDto;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.DeployStatus;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.QueryParam;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.SecurityAccess;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.port.vlan.infos.PortVlanInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WiredAccessInfo;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.fabric.secuacc.model.rev180305.security.access.WirelessService;

/**
 * Database operation function definition
 */
public interface ISecuAccOrchService {
    /**
     * Takes a device id as its only argument and returns the whole SecurityAccess model.
     */
    SecurityAccess querySecuAccOrchServiceByVN(String deviceId) throws BaseException;

    /**
     * Takes a list of service ids yet returns a single WirelessService.
     */
    WirelessService queryWirelessServiceById(List<String> serviceId) throws BaseException;

    /**
     * Looks up one wired access entry from a device id and a single interfaces string.
     */
    WiredAccessInfo queryWiredServiceById(String deviceId, String interfaces) throws BaseException;

    List<WiredAccessInfo> queryWiredServiceList(String deviceId) throws BaseException;

    /**
     * Takes the same device id argument as querySecuAccOrchServiceByVN and also returns a
     * SecurityAccess model.
     */
    SecurityAccess querySecuAccOrchBasicByVN(String deviceId) throws BaseException;

    /**
     * 根据vn id，查询接入层port vlan信息
     *
     * @param queryParam 查询参数
     * @return 接入层port vlan信息
     */
    List<PortVlanInfo> queryPortVlanInfosByVN(QueryParam queryParam);

    /**
     * 根据vn id，查询接入层vlan信息,包括链路层 nni vlan
     *
     * @param queryParam 查询参数
     * @return 接入层vlan信息
     */
    Collection<Integer> queryAccessVlansByVN(QueryParam queryParam);

    /**
     * 根据vn id，查询接入层部署状态
     *
     * @param queryParam 查询参数
     * @return 部署状态
     */
    DeployStatus querySecuAccDeployStatus(QueryParam queryParam);

    /**
     * Returns a list rather than a single entity, so callers must handle an empty result.
     */
    List<SecuAccPortEntity> queryPortByDevIdAndVnId(String devId, String itfName, String vnId);

    List<String> queryDeployingDeviceId(String vnId) throws BaseException;

    SrvAccOrchDto querySrvAccDevices(QueryAccDevModel deviceModel) throws BaseException;

    /**
     * merge query devices interfaces info from 3 paces
     *
     * @param devicseModel query model
     * @return dto
     * @throws BaseException BaseException
     */
    SrvAccOrchDto mergeInterfacesInfo(QueryAccDevModel devicseModel) throws BaseException;

    /**
     * The result maps each string key to a set of strings. The gid argument is also taken by
     * querySecuAccUsingPort and queryNeedUpgradeSecuAcc.
     */
    Map<String, Set<String>> querySecuAccServiceByPort(String vnId, List<String> deviceIds, String gid)
        throws BaseException;

    Set<String> querySecuAccUsingPort(String deviceId, String gid) throws BaseException;

    Map<String, String> querySecuAccErrorMsg(List<String> deviceIds) throws BaseException;

    /**
     * Takes the status as the generated DeployStatus type, with a separate error string.
     */
    void updatePortStatusByVNId(String vnId, DeployStatus secaccStatus, String vnError) throws BaseException;

    void deleteSecuAccByVNId(String deviceId) throws BaseException;

    List<SecuAccPortEntity> queryPortByDevId(List<String> devIdLst, String accPorts);

    List<String> queryNeedUpgradeSecuAcc(String gid, int width) throws BaseException;

    void updateUpgradeStatusByVNId(String vnId, String errorInfo, int status) throws BaseException;

    /**
     * Unlike updateUpgradeStatusByVNId, which returns nothing, this returns a boolean that callers
     * can test.
     */
    boolean applyUpgradeStatusByVNId(String vnId, String operateUser, int upgrading) throws BaseException;

    void initFailStatus() throws BaseException;
}
