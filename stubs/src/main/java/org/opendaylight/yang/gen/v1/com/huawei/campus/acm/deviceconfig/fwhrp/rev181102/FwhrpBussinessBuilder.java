// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.HeartIf;

import java.util.List;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.fwhrp.rev181102.fwhrp.bussiness.MirrorConfig;

public class FwhrpBussinessBuilder {
    private OperationBase fOperation;
    private List<Integer> fTrackVlan;
    private Integer fPnpVlanId;
    private Boolean fHrpEnable;
    private List<HeartIf> fHeartIf;
    private List<String> fTrackIplink;
    private FwhrpBussiness.WorkMode fWorkMode;
    private List<String> fTrackInterface;
    private Boolean fConfigSync;
    private Boolean fStandbyConfig;
    private Boolean fMirrorSession;
    private Boolean fDataSync;
    private Integer fPreemptDelay;
    private Integer fHelloTimer;
    private MirrorConfig fMirrorConfig;

    public FwhrpBussinessBuilder() {
    }

    public FwhrpBussinessBuilder(FwhrpBussiness base) {
        this.fOperation = base.getOperation();
        this.fTrackVlan = base.getTrackVlan();
        this.fPnpVlanId = base.getPnpVlanId();
        this.fHrpEnable = base.isHrpEnable();
        this.fHeartIf = base.getHeartIf();
        this.fTrackIplink = base.getTrackIplink();
        this.fWorkMode = base.getWorkMode();
        this.fTrackInterface = base.getTrackInterface();
        this.fConfigSync = base.isConfigSync();
        this.fStandbyConfig = base.isStandbyConfig();
        this.fMirrorSession = base.isMirrorSession();
        this.fDataSync = base.isDataSync();
        this.fPreemptDelay = base.getPreemptDelay();
        this.fHelloTimer = base.getHelloTimer();
        this.fMirrorConfig = base.getMirrorConfig();
    }

    public FwhrpBussinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public FwhrpBussinessBuilder setTrackVlan(List<Integer> value) {
        this.fTrackVlan = value;
        return this;
    }

    public List<Integer> getTrackVlan() {
        return fTrackVlan;
    }

    public FwhrpBussinessBuilder setPnpVlanId(Integer value) {
        this.fPnpVlanId = value;
        return this;
    }

    public Integer getPnpVlanId() {
        return fPnpVlanId;
    }

    public FwhrpBussinessBuilder setHrpEnable(Boolean value) {
        this.fHrpEnable = value;
        return this;
    }

    public Boolean isHrpEnable() {
        return fHrpEnable;
    }

    public FwhrpBussinessBuilder setHeartIf(List<HeartIf> value) {
        this.fHeartIf = value;
        return this;
    }

    public List<HeartIf> getHeartIf() {
        return fHeartIf;
    }

    public FwhrpBussinessBuilder setTrackIplink(List<String> value) {
        this.fTrackIplink = value;
        return this;
    }

    public List<String> getTrackIplink() {
        return fTrackIplink;
    }

    public FwhrpBussinessBuilder setWorkMode(FwhrpBussiness.WorkMode value) {
        this.fWorkMode = value;
        return this;
    }

    public FwhrpBussiness.WorkMode getWorkMode() {
        return fWorkMode;
    }

    public FwhrpBussinessBuilder setTrackInterface(List<String> value) {
        this.fTrackInterface = value;
        return this;
    }

    public List<String> getTrackInterface() {
        return fTrackInterface;
    }

    public FwhrpBussinessBuilder setConfigSync(Boolean value) {
        this.fConfigSync = value;
        return this;
    }

    public Boolean isConfigSync() {
        return fConfigSync;
    }

    public FwhrpBussinessBuilder setStandbyConfig(Boolean value) {
        this.fStandbyConfig = value;
        return this;
    }

    public Boolean isStandbyConfig() {
        return fStandbyConfig;
    }

    public FwhrpBussinessBuilder setMirrorSession(Boolean value) {
        this.fMirrorSession = value;
        return this;
    }

    public Boolean isMirrorSession() {
        return fMirrorSession;
    }

    public FwhrpBussinessBuilder setDataSync(Boolean value) {
        this.fDataSync = value;
        return this;
    }

    public Boolean isDataSync() {
        return fDataSync;
    }

    public FwhrpBussinessBuilder setPreemptDelay(Integer value) {
        this.fPreemptDelay = value;
        return this;
    }

    public Integer getPreemptDelay() {
        return fPreemptDelay;
    }

    public FwhrpBussinessBuilder setHelloTimer(Integer value) {
        this.fHelloTimer = value;
        return this;
    }

    public Integer getHelloTimer() {
        return fHelloTimer;
    }

    public FwhrpBussinessBuilder setMirrorConfig(MirrorConfig value) {
        this.fMirrorConfig = value;
        return this;
    }

    public MirrorConfig getMirrorConfig() {
        return fMirrorConfig;
    }

    public FwhrpBussiness build() {
        return new Impl(this);
    }

    private static final class Impl implements FwhrpBussiness {
        private final OperationBase fOperation;
        private final List<Integer> fTrackVlan;
        private final Integer fPnpVlanId;
        private final Boolean fHrpEnable;
        private final List<HeartIf> fHeartIf;
        private final List<String> fTrackIplink;
        private final FwhrpBussiness.WorkMode fWorkMode;
        private final List<String> fTrackInterface;
        private final Boolean fConfigSync;
        private final Boolean fStandbyConfig;
        private final Boolean fMirrorSession;
        private final Boolean fDataSync;
        private final Integer fPreemptDelay;
        private final Integer fHelloTimer;
        private final MirrorConfig fMirrorConfig;

        Impl(FwhrpBussinessBuilder builder) {
            this.fOperation = builder.fOperation;
            this.fTrackVlan = builder.fTrackVlan;
            this.fPnpVlanId = builder.fPnpVlanId;
            this.fHrpEnable = builder.fHrpEnable;
            this.fHeartIf = builder.fHeartIf;
            this.fTrackIplink = builder.fTrackIplink;
            this.fWorkMode = builder.fWorkMode;
            this.fTrackInterface = builder.fTrackInterface;
            this.fConfigSync = builder.fConfigSync;
            this.fStandbyConfig = builder.fStandbyConfig;
            this.fMirrorSession = builder.fMirrorSession;
            this.fDataSync = builder.fDataSync;
            this.fPreemptDelay = builder.fPreemptDelay;
            this.fHelloTimer = builder.fHelloTimer;
            this.fMirrorConfig = builder.fMirrorConfig;
        }

        @Override
        public Class<FwhrpBussiness> implementedInterface() {
            return FwhrpBussiness.class;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public List<Integer> getTrackVlan() {
            return fTrackVlan;
        }

        @Override
        public Integer getPnpVlanId() {
            return fPnpVlanId;
        }

        @Override
        public Boolean isHrpEnable() {
            return fHrpEnable;
        }

        @Override
        public List<HeartIf> getHeartIf() {
            return fHeartIf;
        }

        @Override
        public List<String> getTrackIplink() {
            return fTrackIplink;
        }

        @Override
        public FwhrpBussiness.WorkMode getWorkMode() {
            return fWorkMode;
        }

        @Override
        public List<String> getTrackInterface() {
            return fTrackInterface;
        }

        @Override
        public Boolean isConfigSync() {
            return fConfigSync;
        }

        @Override
        public Boolean isStandbyConfig() {
            return fStandbyConfig;
        }

        @Override
        public Boolean isMirrorSession() {
            return fMirrorSession;
        }

        @Override
        public Boolean isDataSync() {
            return fDataSync;
        }

        @Override
        public Integer getPreemptDelay() {
            return fPreemptDelay;
        }

        @Override
        public Integer getHelloTimer() {
            return fHelloTimer;
        }

        @Override
        public MirrorConfig getMirrorConfig() {
            return fMirrorConfig;
        }

        @Override
        public boolean equals(Object other) {
            // Only another instance of this stub's Impl can be equal. Generated bindings instead
            // accept any FwhrpBussiness implementation and compare it getter by getter. Tests that
            // build an expected object some other way and compare it with one from this builder
            // will therefore see a mismatch here even when every value agrees.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fOperation, fTrackVlan, fPnpVlanId, fHrpEnable, fHeartIf, fTrackIplink, fWorkMode, fTrackInterface, fConfigSync, fStandbyConfig, fMirrorSession, fDataSync, fPreemptDelay, fHelloTimer, fMirrorConfig};
        }

        @Override
        public String toString() {
            // Prints all fifteen values in field order without naming them. Generated bindings
            // label each value with its field name. Several Boolean and Integer values sit side by
            // side, so here they can only be told apart by position, following the order listed in
            // values().
            return "FwhrpBussiness" + java.util.Arrays.deepToString(values());
        }
    }
}
