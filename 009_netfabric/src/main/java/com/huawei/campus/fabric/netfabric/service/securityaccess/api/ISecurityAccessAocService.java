package com.huawei.campus.fabric.netfabric.service.securityaccess.api;

import com.huawei.campus.fabric.netfabric.service.securityaccess.netelement.NetElementConfig;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.util.List;
import java.util.Map;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.AnyrpcInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.CommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.PrecommitInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.aoc.ecs.rev160801.RollbackInput;

/**
 * ISecurityAccessAocService
 *
 */
public interface ISecurityAccessAocService {
    /**
     * To combine the NC model into aoc interface format
     *
     * @param config config
     * @param serviceId
     * @param gid
     * @return combined model
     */
    List<AnyrpcInput> anyRpc(Map<String, Map<String, NetElementConfig>> config, String serviceId, String gid)
        throws BaseException;

    /**
     * To combine the precommit NC model into aoc interface format
     *
     * @param config config model
     * @return combined model
     */
    List<PrecommitInput> precommit(Map<String, Map<String, NetElementConfig>> config, String gid);

    /**
     * To combine the commit NC model into aoc interface format
     *
     * @param config config model
     * @return combined model
     */
    List<CommitInput> commit(Map<String, Map<String, NetElementConfig>> config, String gid);

    /**
     * To combine the rollback NC model into aoc interface format
     *
     * @param config config model
     * @return combined model
     */
    List<RollbackInput> rollback(Map<String, Map<String, NetElementConfig>> config, String gid);
}
