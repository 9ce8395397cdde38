// Stand-in for a generated YANG binding builder of module revision rev180329.
package org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.sec.ne.config.rev180329.sec.ne.config.policy.param.sec.acc.mgt.param.ac.radius.server.template;

import java.util.List;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormat;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.mac.format.parameter.MacFormatEnable;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.config.RadiusAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.DisableAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.attribute.parameter.TranslateAttribute;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AccountingServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.campus.lsw.aaa.config.rev181105.radius.server.template.AuthenticationServer;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.ac.pub.type.rev160115.Password;
import org.opendaylight.yang.gen.v1.urn.huawei.yang.huawei.campus.ne.dal.common.rev180308.OperationBase;
import org.opendaylight.yangtools.yang.binding.DataObject;

/**
 * This stub builder has no augmentation methods, unlike generated binding builders for containers
 * and lists.
 */
public class RadiusServerTemplatesBuilder {
    private List<AccountingServer> accountingServer;
    private Boolean authRequestRetransmitParameterEnable;
    private List<AuthenticationServer> authenticationServer;
    private Boolean automaticServerDetectionParameterEnable;
    private String automaticServerName;
    private Password automaticServerPassword;
    private List<DisableAttribute> disableAttribute;
    private MacFormat macFormat;
    private MacFormatEnable macFormatEnable;
    private String name;
    private OperationBase operation;
    private List<RadiusAttribute> radiusAttribute;
    private Boolean radiusAttributeEnable;
    private Integer serverDownDuration;
    private String serverSelectionAlgorithm;
    private String serverSelectionPolicy;
    private Password sharedKey;
    private String sourceInterface;
    private Integer timeoutInterval;
    private Integer timeoutRetransmissionTimes;
    private TranslateAttribute translateAttribute;
    private String vpnInstanceName;

    public RadiusServerTemplatesBuilder() {
    }

    /**
     * Only the twenty-two leaf and list values are read from the base object; generated builders
     * also copy the base object's augmentations, which this stub does not hold.
     */
    public RadiusServerTemplatesBuilder(RadiusServerTemplates base) {
        this.accountingServer = base.getAccountingServer();
        this.authRequestRetransmitParameterEnable = base.isAuthRequestRetransmitParameterEnable();
        this.authenticationServer = base.getAuthenticationServer();
        this.automaticServerDetectionParameterEnable = base.isAutomaticServerDetectionParameterEnable();
        this.automaticServerName = base.getAutomaticServerName();
        this.automaticServerPassword = base.getAutomaticServerPassword();
        this.disableAttribute = base.getDisableAttribute();
        this.macFormat = base.getMacFormat();
        this.macFormatEnable = base.getMacFormatEnable();
        this.name = base.getName();
        this.operation = base.getOperation();
        this.radiusAttribute = base.getRadiusAttribute();
        this.radiusAttributeEnable = base.isRadiusAttributeEnable();
        this.serverDownDuration = base.getServerDownDuration();
        this.serverSelectionAlgorithm = base.getServerSelectionAlgorithm();
        this.serverSelectionPolicy = base.getServerSelectionPolicy();
        this.sharedKey = base.getSharedKey();
        this.sourceInterface = base.getSourceInterface();
        this.timeoutInterval = base.getTimeoutInterval();
        this.timeoutRetransmissionTimes = base.getTimeoutRetransmissionTimes();
        this.translateAttribute = base.getTranslateAttribute();
        this.vpnInstanceName = base.getVpnInstanceName();
    }

    public List<AccountingServer> getAccountingServer() {
        return accountingServer;
    }

    public RadiusServerTemplatesBuilder setAccountingServer(List<AccountingServer> value) {
        this.accountingServer = value;
        return this;
    }

    public Boolean isAuthRequestRetransmitParameterEnable() {
        return authRequestRetransmitParameterEnable;
    }

    public RadiusServerTemplatesBuilder setAuthRequestRetransmitParameterEnable(Boolean value) {
        this.authRequestRetransmitParameterEnable = value;
        return this;
    }

    public List<AuthenticationServer> getAuthenticationServer() {
        return authenticationServer;
    }

    public RadiusServerTemplatesBuilder setAuthenticationServer(List<AuthenticationServer> value) {
        this.authenticationServer = value;
        return this;
    }

    public Boolean isAutomaticServerDetectionParameterEnable() {
        return automaticServerDetectionParameterEnable;
    }

    public RadiusServerTemplatesBuilder setAutomaticServerDetectionParameterEnable(Boolean value) {
        this.automaticServerDetectionParameterEnable = value;
        return this;
    }

    public String getAutomaticServerName() {
        return automaticServerName;
    }

    public RadiusServerTemplatesBuilder setAutomaticServerName(String value) {
        this.automaticServerName = value;
        return this;
    }

    public Password getAutomaticServerPassword() {
        return automaticServerPassword;
    }

    public RadiusServerTemplatesBuilder setAutomaticServerPassword(Password value) {
        this.automaticServerPassword = value;
        return this;
    }

    public List<DisableAttribute> getDisableAttribute() {
        return disableAttribute;
    }

    public RadiusServerTemplatesBuilder setDisableAttribute(List<DisableAttribute> value) {
        this.disableAttribute = value;
        return this;
    }

    public MacFormat getMacFormat() {
        return macFormat;
    }

    public RadiusServerTemplatesBuilder setMacFormat(MacFormat value) {
        this.macFormat = value;
        return this;
    }

    public MacFormatEnable getMacFormatEnable() {
        return macFormatEnable;
    }

    public RadiusServerTemplatesBuilder setMacFormatEnable(MacFormatEnable value) {
        this.macFormatEnable = value;
        return this;
    }

    public String getName() {
        return name;
    }

    public RadiusServerTemplatesBuilder setName(String value) {
        this.name = value;
        return this;
    }

    public OperationBase getOperation() {
        return operation;
    }

    public RadiusServerTemplatesBuilder setOperation(OperationBase value) {
        this.operation = value;
        return this;
    }

    public List<RadiusAttribute> getRadiusAttribute() {
        return radiusAttribute;
    }

    public RadiusServerTemplatesBuilder setRadiusAttribute(List<RadiusAttribute> value) {
        this.radiusAttribute = value;
        return this;
    }

    public Boolean isRadiusAttributeEnable() {
        return radiusAttributeEnable;
    }

    public RadiusServerTemplatesBuilder setRadiusAttributeEnable(Boolean value) {
        this.radiusAttributeEnable = value;
        return this;
    }

    public Integer getServerDownDuration() {
        return serverDownDuration;
    }

    public RadiusServerTemplatesBuilder setServerDownDuration(Integer value) {
        this.serverDownDuration = value;
        return this;
    }

    public String getServerSelectionAlgorithm() {
        return serverSelectionAlgorithm;
    }

    public RadiusServerTemplatesBuilder setServerSelectionAlgorithm(String value) {
        this.serverSelectionAlgorithm = value;
        return this;
    }

    public String getServerSelectionPolicy() {
        return serverSelectionPolicy;
    }

    public RadiusServerTemplatesBuilder setServerSelectionPolicy(String value) {
        this.serverSelectionPolicy = value;
        return this;
    }

    public Password getSharedKey() {
        return sharedKey;
    }

    public RadiusServerTemplatesBuilder setSharedKey(Password value) {
        this.sharedKey = value;
        return this;
    }

    public String getSourceInterface() {
        return sourceInterface;
    }

    public RadiusServerTemplatesBuilder setSourceInterface(String value) {
        this.sourceInterface = value;
        return this;
    }

    public Integer getTimeoutInterval() {
        return timeoutInterval;
    }

    public RadiusServerTemplatesBuilder setTimeoutInterval(Integer value) {
        this.timeoutInterval = value;
        return this;
    }

    public Integer getTimeoutRetransmissionTimes() {
        return timeoutRetransmissionTimes;
    }

    public RadiusServerTemplatesBuilder setTimeoutRetransmissionTimes(Integer value) {
        this.timeoutRetransmissionTimes = value;
        return this;
    }

    public TranslateAttribute getTranslateAttribute() {
        return translateAttribute;
    }

    public RadiusServerTemplatesBuilder setTranslateAttribute(TranslateAttribute value) {
        this.translateAttribute = value;
        return this;
    }

    public String getVpnInstanceName() {
        return vpnInstanceName;
    }

    public RadiusServerTemplatesBuilder setVpnInstanceName(String value) {
        this.vpnInstanceName = value;
        return this;
    }

    public RadiusServerTemplates build() {
        return new RadiusServerTemplatesImpl(this);
    }

    /**
     * No equals or hashCode is overridden, so equality is object identity even when all twenty-two
     * values match. Generated binding implementations compare and hash every field value.
     */
    private static final class RadiusServerTemplatesImpl implements RadiusServerTemplates {
        private final List<AccountingServer> accountingServer;
        private final Boolean authRequestRetransmitParameterEnable;
        private final List<AuthenticationServer> authenticationServer;
        private final Boolean automaticServerDetectionParameterEnable;
        private final String automaticServerName;
        private final Password automaticServerPassword;
        private final List<DisableAttribute> disableAttribute;
        private final MacFormat macFormat;
        private final MacFormatEnable macFormatEnable;
        private final String name;
        private final OperationBase operation;
        private final List<RadiusAttribute> radiusAttribute;
        private final Boolean radiusAttributeEnable;
        private final Integer serverDownDuration;
        private final String serverSelectionAlgorithm;
        private final String serverSelectionPolicy;
        private final Password sharedKey;
        private final String sourceInterface;
        private final Integer timeoutInterval;
        private final Integer timeoutRetransmissionTimes;
        private final TranslateAttribute translateAttribute;
        private final String vpnInstanceName;

        RadiusServerTemplatesImpl(RadiusServerTemplatesBuilder builder) {
            this.accountingServer = builder.getAccountingServer();
            this.authRequestRetransmitParameterEnable = builder.isAuthRequestRetransmitParameterEnable();
            this.authenticationServer = builder.getAuthenticationServer();
            this.automaticServerDetectionParameterEnable = builder.isAutomaticServerDetectionParameterEnable();
            this.automaticServerName = builder.getAutomaticServerName();
            this.automaticServerPassword = builder.getAutomaticServerPassword();
            this.disableAttribute = builder.getDisableAttribute();
            this.macFormat = builder.getMacFormat();
            this.macFormatEnable = builder.getMacFormatEnable();
            this.name = builder.getName();
            this.operation = builder.getOperation();
            this.radiusAttribute = builder.getRadiusAttribute();
            this.radiusAttributeEnable = builder.isRadiusAttributeEnable();
            this.serverDownDuration = builder.getServerDownDuration();
            this.serverSelectionAlgorithm = builder.getServerSelectionAlgorithm();
            this.serverSelectionPolicy = builder.getServerSelectionPolicy();
            this.sharedKey = builder.getSharedKey();
            this.sourceInterface = builder.getSourceInterface();
            this.timeoutInterval = builder.getTimeoutInterval();
            this.timeoutRetransmissionTimes = builder.getTimeoutRetransmissionTimes();
            this.translateAttribute = builder.getTranslateAttribute();
            this.vpnInstanceName = builder.getVpnInstanceName();
        }

        @Override
        public Class<? extends DataObject> implementedInterface() {
            return RadiusServerTemplates.class;
        }

        @Override
        public List<AccountingServer> getAccountingServer() {
            return accountingServer;
        }

        @Override
        public Boolean isAuthRequestRetransmitParameterEnable() {
            return authRequestRetransmitParameterEnable;
        }

        @Override
        public List<AuthenticationServer> getAuthenticationServer() {
            return authenticationServer;
        }

        @Override
        public Boolean isAutomaticServerDetectionParameterEnable() {
            return automaticServerDetectionParameterEnable;
        }

        @Override
        public String getAutomaticServerName() {
            return automaticServerName;
        }

        @Override
        public Password getAutomaticServerPassword() {
            return automaticServerPassword;
        }

        @Override
        public List<DisableAttribute> getDisableAttribute() {
            return disableAttribute;
        }

        @Override
        public MacFormat getMacFormat() {
            return macFormat;
        }

        @Override
        public MacFormatEnable getMacFormatEnable() {
            return macFormatEnable;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public OperationBase getOperation() {
            return operation;
        }

        @Override
        public List<RadiusAttribute> getRadiusAttribute() {
            return radiusAttribute;
        }

        @Override
        public Boolean isRadiusAttributeEnable() {
            return radiusAttributeEnable;
        }

        @Override
        public Integer getServerDownDuration() {
            return serverDownDuration;
        }

        @Override
        public String getServerSelectionAlgorithm() {
            return serverSelectionAlgorithm;
        }

        @Override
        public String getServerSelectionPolicy() {
            return serverSelectionPolicy;
        }

        @Override
        public Password getSharedKey() {
            return sharedKey;
        }

        @Override
        public String getSourceInterface() {
            return sourceInterface;
        }

        @Override
        public Integer getTimeoutInterval() {
            return timeoutInterval;
        }

        @Override
        public Integer getTimeoutRetransmissionTimes() {
            return timeoutRetransmissionTimes;
        }

        @Override
        public TranslateAttribute getTranslateAttribute() {
            return translateAttribute;
        }

        @Override
        public String getVpnInstanceName() {
            return vpnInstanceName;
        }

        @Override
        public String toString() {
            // Every field is printed, including null ones. Generated binding classes omit unset
            // (null) fields from toString.
            return "RadiusServerTemplates{" + "accountingServer=" + accountingServer + ", " + "authRequestRetransmitParameterEnable=" + authRequestRetransmitParameterEnable + ", " + "authenticationServer=" + authenticationServer + ", " + "automaticServerDetectionParameterEnable=" + automaticServerDetectionParameterEnable + ", " + "automaticServerName=" + automaticServerName + ", " + "automaticServerPassword=" + automaticServerPassword + ", " + "disableAttribute=" + disableAttribute + ", " + "macFormat=" + macFormat + ", " + "macFormatEnable=" + macFormatEnable + ", " + "name=" + name + ", " + "operation=" + operation + ", " + "radiusAttribute=" + radiusAttribute + ", " + "radiusAttributeEnable=" + radiusAttributeEnable + ", " + "serverDownDuration=" + serverDownDuration + ", " + "serverSelectionAlgorithm=" + serverSelectionAlgorithm + ", " + "serverSelectionPolicy=" + serverSelectionPolicy + ", " + "sharedKey=" + sharedKey + ", " + "sourceInterface=" + sourceInterface + ", " + "timeoutInterval=" + timeoutInterval + ", " + "timeoutRetransmissionTimes=" + timeoutRetransmissionTimes + ", " + "translateAttribute=" + translateAttribute + ", " + "vpnInstanceName=" + vpnInstanceName + "}";
        }
    }
}
