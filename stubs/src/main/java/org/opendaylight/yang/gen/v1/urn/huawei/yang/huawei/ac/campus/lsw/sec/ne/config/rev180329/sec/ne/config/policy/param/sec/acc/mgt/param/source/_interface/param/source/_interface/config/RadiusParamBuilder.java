// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.source._interface.param.source._interface.config;

import java.util.List;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * Setters store the two server lists and the name and return the builder for chaining. build()
 * passes the builder to the private Impl.
 */
public class RadiusParamBuilder {
    private List<String> acctServer;
    private List<String> authenServer;
    private String radiusName;

    public RadiusParamBuilder() {
    }

    public RadiusParamBuilder(RadiusParam base) {
        this.acctServer = base.getAcctServer();
        this.authenServer = base.getAuthenServer();
        this.radiusName = base.getRadiusName();
    }

    public List<String> getAcctServer() {
        return acctServer;
    }

    public RadiusParamBuilder setAcctServer(List<String> value) {
        this.acctServer = value;
        return this;
    }

    public List<String> getAuthenServer() {
        return authenServer;
    }

    public RadiusParamBuilder setAuthenServer(List<String> value) {
        this.authenServer = value;
        return this;
    }

    public String getRadiusName() {
        return radiusName;
    }

    public RadiusParamBuilder setRadiusName(String value) {
        this.radiusName = value;
        return this;
    }

    public RadiusParam build() {
        return new RadiusParamImpl(this);
    }

    /**
     * Generated binding classes define value-based equals and hashCode, but this stub Impl
     * overrides neither, so equal entries compare by identity only.
     */
    private static final class RadiusParamImpl implements RadiusParam {
        private final List<String> acctServer;
        private final List<String> authenServer;
        private final String radiusName;

        RadiusParamImpl(RadiusParamBuilder builder) {
            this.acctServer = builder.getAcctServer();
            this.authenServer = builder.getAuthenServer();
            this.radiusName = builder.getRadiusName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusParam.class;
        }

        @Override
        public List<String> getAcctServer() {
            return acctServer;
        }

        @Override
        public List<String> getAuthenServer() {
            return authenServer;
        }

        @Override
        public String getRadiusName() {
            return radiusName;
        }

        @Override
        public String toString() {
            return "RadiusParam{" + "acctServer=" + acctServer + ", " + "authenServer=" + authenServer + ", " + "radiusName=" + radiusName + "}";
        }
    }
}
