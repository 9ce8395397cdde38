// Stand-in for a generated YANG binding builder of module revision rev160914.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.iapi.svo.external.gateway.rev160914;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class QueryExternalGatewayInputBuilder {

    public QueryExternalGatewayInputBuilder() {
    }

    public QueryExternalGatewayInputBuilder(QueryExternalGatewayInput base) {
    }

    public QueryExternalGatewayInput build() {
        return new QueryExternalGatewayInputImpl(this);
    }

    private static final class QueryExternalGatewayInputImpl implements QueryExternalGatewayInput {

        QueryExternalGatewayInputImpl(QueryExternalGatewayInputBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return QueryExternalGatewayInput.class;
        }

        @Override
        public String toString() {
            return "QueryExternalGatewayInput{" + "}";
        }
    }
}
