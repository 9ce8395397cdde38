package com.huawei.campus.fabric.netfabric.service.routepolicy.api;

import com.huawei.campus.fabric.netfabric.service.routepolicy.process.VnRoutePolicyManger;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.DeviceIpFilterParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.VnIpFilterDeleteParam;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.net.fabric.route.policy.rev181020.VnIpFilterParam;

/**
 * route policy service
 *
 */
public interface IRoutePolicyService {
    /**
     * update VN route policy
     * @param gid gid
     * @param input input
     * @throws BaseException exception
     * @return VnRoutePolicyManger
     */
    VnRoutePolicyManger updateIpPrefix(String gid, VnIpFilterParam input) throws BaseException;

    /**
     * delete VN route policy
     * @param gid gid
     * @param input input
     * @throws BaseException exception
     * @return VnRoutePolicyManger
     */
    VnRoutePolicyManger deleteIpPrefix(String gid, VnIpFilterDeleteParam input) throws BaseException;

    /**
     * update device route policy
     * @param gid gid
     * @param deviceIpFilterParam deviceIpFilterParam
     * @return List<VnRoutePolicyManger>
     * @throws BaseException exception
     */
    List<VnRoutePolicyManger> updateExtIpPrefix(String gid, DeviceIpFilterParam deviceIpFilterParam)
        throws BaseException;
}
