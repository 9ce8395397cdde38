/*
 * Wraps a list of per-link output records so it can be returned through the YANG-generated output
 * parameters-list interface.
 */
package com.huawei.campus.fabric.netfabric.service.extendaccess.impl;

import java.util.List;

import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.MgrorchNetOutputParametersList;
import org.opendaylight.yang.gen.v1.urn.com.huawei.controller.mgr.orch.net.security.access.model.rev180226.mgrorch.net.output.parameters.list.MgrorchSecuAccOutputs;

public class MgrorchNetParametersListImpl implements MgrorchNetOutputParametersList {
    private static final long serialVersionUID = 1L;
    /**
     * Holds the caller's list reference as passed, so later changes to that list show through the
     * getter, and a null argument makes the getter return null.
     */
    private final List<MgrorchSecuAccOutputs> linkStatus;

    public MgrorchNetParametersListImpl(List<MgrorchSecuAccOutputs> links) {
        this.linkStatus = links;
    }

    @Override
    public Class<? extends MgrorchNetOutputParametersList> implementedInterface() {
        return null;
    }

    public List<MgrorchSecuAccOutputs> getMgrorchSecuAccOutputs() {
        return this.linkStatus;
    }
}
