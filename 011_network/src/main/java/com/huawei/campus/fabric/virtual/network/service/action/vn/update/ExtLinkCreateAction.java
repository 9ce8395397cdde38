/*
 * Asynchronous workflow step that creates logic links for the external networks of the virtual
 * network being deployed. process skips L2 and L3_VLAN networks. Otherwise it reads the external
 * network create inputs stored in GtMapUtil under the gid, the task service id and
 * UpdateIssueProcessor's update-extnet tag, and ExtDCNProcess turns them into link create inputs
 * that are kept in a field. callSubRule then sends one RPC per link input to the logic links
 * service, so the step relies on that map entry being present.
 */
package com.huawei.campus.fabric.virtual.network.service.action.vn.update;

import com.huawei.campus.core.gt.util.CommonAsynAction;
import com.huawei.campus.core.gt.util.CommonRuleToken;
import com.huawei.campus.core.gt.util.GtMapUtil;
import com.huawei.campus.fabric.virtual.network.model.vn.entity.VirtualNetWork;
import com.huawei.campus.fabric.virtual.network.service.action.vn.common.UptObjVNDeploy;
import com.huawei.campus.fabric.virtual.network.service.impl.process.UpdateIssueProcessor;
import com.huawei.campus.fabric.virtual.network.service.process.ext.ExtDCNProcess;
import com.huawei.campus.fabric.virtual.network.service.util.vn.NetworkTypeUtil;
import com.huawei.campus.fabricservice.virtualnetwork.yaml.dto.NetworkType;
import com.huawei.enterprise.component.manager.api.service.Transform;
import com.huawei.enterprise.naas.core.util.CollectionUtil;
import com.huawei.ncecommon.exceptionconvert.exception.BaseException;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.network.rev160918.CreateExternalNetworkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.CreateLogicLinkInput;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.logic.links.rev160709.HuaweiAcIapiSvoLogicLinksService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExtLinkCreateAction extends CommonAsynAction {
    private static final long serialVersionUID = 1L;

    private static final Logger LOGGER = LoggerFactory.getLogger(ExtLinkCreateAction.class);

    /**
     * process writes this and callSubRule reads it. It stays null when process returns early, and
     * callSubRule skips the loop whenever CollectionUtil reports it empty.
     */
    private List<CreateLogicLinkInput> getCreateExtLinkInput;

    public ExtLinkCreateAction() {
        super(ExtLinkCreateAction.class.getName());
    }

    @Override
    protected CommonRuleToken process() throws BaseException {
        UptObjVNDeploy uptObjVNDeploy = (UptObjVNDeploy) getInput();

        VirtualNetWork vn = uptObjVNDeploy.getDeployVn();

        // 控制l2network不入库边界信息
        if (NetworkTypeUtil.isL2Network(vn.getNetworkType()) || NetworkType.L3_VLAN.equals(vn.getNetworkType())) {
            return CommonRuleToken.SUCCESS;
        }

        // The collection needs at least one element, because iterator().next() on an empty
        // collection throws NoSuchElementException.
        Collection<Serializable> value =
            GtMapUtil.getValue(this.gid, getTaskServiceId(), UpdateIssueProcessor.getUpdateExtnetTag());
        // Only the first stored element is read. If it is null or not a List, serializable2List
        // returns null and that null goes on to getCreateExtLinkInput.
        List<CreateExternalNetworkInput> createExternalNetworkInputs = serializable2List(value.iterator().next());

        this.getCreateExtLinkInput = ExtDCNProcess.INSTANCE.getCreateExtLinkInput(vn, createExternalNetworkInputs);
        return CommonRuleToken.SUCCESS;
    }

    /**
     * Converts a stored value to a typed list. A null value or a non-List value yields null, while
     * a List yields a new list with each element cast, so a List holding two
     * CreateExternalNetworkInput objects gives a two-element list.
     */
    private List<CreateExternalNetworkInput> serializable2List(Serializable serializable) {
        if (serializable == null) {
            return null;
        }
        if (serializable instanceof List) {
            List<?> lists = (List) serializable;
            List<CreateExternalNetworkInput> collect =
                lists.stream().map(val -> (CreateExternalNetworkInput) val).collect(Collectors.toList());
            return collect;
        }
        return null;
    }

    @Override
    protected CommonRuleToken callSubRule() throws BaseException {
        LOGGER.info("CreateExtLinkService callSubRule begin:{}", this.getCreateExtLinkInput);
        Transform<CommonRuleToken> commonTransfrom = this.getCommonTransfrom();
        // Each link input becomes its own RPC, sent in list order with a 1800000 ms (30-minute)
        // timeout.
        if (!CollectionUtil.isCollectionEmpty(this.getCreateExtLinkInput)) {
            for (CreateLogicLinkInput createLogicLinkInput : this.getCreateExtLinkInput) {
                super.rpcRequest(HuaweiAcIapiSvoLogicLinksService.class, createLogicLinkInput, commonTransfrom,
                    1800000L);
            }
        }

        return CommonRuleToken.SUCCESS;
    }

    @Override
    protected String getComponentName() {
        return "virtual-network";
    }
}
