// Stand-in for a generated YANG binding builder of module revision rev190819.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.route.monitor.group.rev190819.route.monitor.grp.param.route.monitor.grp;

import org.opendaylight.yangtools.yang.binding.DataObject;

public class CommonConfigParamBuilder {

    public CommonConfigParamBuilder() {
    }

    public CommonConfigParamBuilder(CommonConfigParam base) {
    }

    public CommonConfigParam build() {
        return new CommonConfigParamImpl(this);
    }

    private static final class CommonConfigParamImpl implements CommonConfigParam {

        CommonConfigParamImpl(CommonConfigParamBuilder builder) {
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return CommonConfigParam.class;
        }

        @Override
        public String toString() {
            return "CommonConfigParam{" + "}";
        }
    }
}
