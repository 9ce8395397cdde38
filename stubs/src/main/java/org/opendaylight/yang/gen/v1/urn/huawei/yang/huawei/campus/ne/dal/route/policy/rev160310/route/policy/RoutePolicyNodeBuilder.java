// Stand-in for a generated YANG binding builder of module revision rev160310.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy;

import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.OperType;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.RuleAction;
import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.ApplyNode;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.route.policy.rev160310.route.policy.node.IfMatchNode;

public class RoutePolicyNodeBuilder {
    private Long nodeValue;
    private List<IfMatchNode> ifMatchNode;
    private List<ApplyNode> applyNode;

    public RoutePolicyNodeBuilder() {
    }

    public Long getNodeValue() {
        return nodeValue;
    }

    public RoutePolicyNodeBuilder setNodeValue(Long value) {
        this.nodeValue = value;
        return this;
    }

    public List<IfMatchNode> getIfMatchNode() {
        return ifMatchNode;
    }

    public RoutePolicyNodeBuilder setIfMatchNode(List<IfMatchNode> value) {
        this.ifMatchNode = value;
        return this;
    }

    public List<ApplyNode> getApplyNode() {
        return applyNode;
    }

    public RoutePolicyNodeBuilder setApplyNode(List<ApplyNode> value) {
        this.applyNode = value;
        return this;
    }

    private RuleAction operationRuleAction;

    public RuleAction getOperationRuleAction() {
        return operationRuleAction;
    }

    public RoutePolicyNodeBuilder setOperationRuleAction(RuleAction value) {
        this.operationRuleAction = value;
        return this;
    }

    private OperType operType;

    public OperType getOperType() {
        return operType;
    }

    public RoutePolicyNodeBuilder setOperType(OperType value) {
        this.operType = value;
        return this;
    }

    /**
     * operationRuleAction and operType stay in this builder only, and build() drops them, whereas
     * a generated builder passes every field it holds on to the built object.
     */
    public RoutePolicyNode build() {
        return new RoutePolicyNodeImpl(this);
    }

    /**
     * Unlike a generated binding class, this one does not override equals or hashCode, so equal
     * field values do not make equal objects.
     */
    private static final class RoutePolicyNodeImpl implements RoutePolicyNode {
        private final Long nodeValue;
        private final List<IfMatchNode> ifMatchNode;
        private final List<ApplyNode> applyNode;

        RoutePolicyNodeImpl(RoutePolicyNodeBuilder builder) {
            this.nodeValue = builder.getNodeValue();
            this.ifMatchNode = builder.getIfMatchNode();
            this.applyNode = builder.getApplyNode();
        }

        @Override
        public Class<? extends RoutePolicyNode> implementedInterface() {
            return RoutePolicyNode.class;
        }

        @Override
        public Long getNodeValue() {
            return nodeValue;
        }

        @Override
        public List<IfMatchNode> getIfMatchNode() {
            return ifMatchNode;
        }

        @Override
        public List<ApplyNode> getApplyNode() {
            return applyNode;
        }

        @Override
        public String toString() {
            return "RoutePolicyNode{" + "nodeValue=" + nodeValue + ", " + "ifMatchNode=" + ifMatchNode + ", " + "applyNode=" + applyNode + "}";
        }
    }
}
