// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115;

import java.util.List;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;
import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.dataup.rev161115.dataup.business.DataupInterface;

/**
 * Builds immutable DataupBusiness values from seven fields; unlike generated binding builders,
 * this stub has no augmentation support.
 */
public class DataupBusinessBuilder {
    private Integer fReportInterval;
    private Boolean fMu;
    private Integer fRssiThreshold;
    private String fServerIp;
    private Integer fServerPort;
    private List<DataupInterface> fDataupInterface;
    private OperationBase fOperation;

    public DataupBusinessBuilder() {
    }

    /**
     * Copies only the seven fields; a generated builder's copy constructor would also carry over
     * augmentations of the base.
     */
    public DataupBusinessBuilder(DataupBusiness base) {
        this.fReportInterval = base.getReportInterval();
        this.fMu = base.isMu();
        this.fRssiThreshold = base.getRssiThreshold();
        this.fServerIp = base.getServerIp();
        this.fServerPort = base.getServerPort();
        this.fDataupInterface = base.getDataupInterface();
        this.fOperation = base.getOperation();
    }

    public DataupBusinessBuilder setReportInterval(Integer value) {
        this.fReportInterval = value;
        return this;
    }

    public Integer getReportInterval() {
        return fReportInterval;
    }

    public DataupBusinessBuilder setMu(Boolean value) {
        this.fMu = value;
        return this;
    }

    public Boolean isMu() {
        return fMu;
    }

    public DataupBusinessBuilder setRssiThreshold(Integer value) {
        this.fRssiThreshold = value;
        return this;
    }

    public Integer getRssiThreshold() {
        return fRssiThreshold;
    }

    public DataupBusinessBuilder setServerIp(String value) {
        this.fServerIp = value;
        return this;
    }

    public String getServerIp() {
        return fServerIp;
    }

    public DataupBusinessBuilder setServerPort(Integer value) {
        this.fServerPort = value;
        return this;
    }

    public Integer getServerPort() {
        return fServerPort;
    }

    public DataupBusinessBuilder setDataupInterface(List<DataupInterface> value) {
        this.fDataupInterface = value;
        return this;
    }

    public List<DataupInterface> getDataupInterface() {
        return fDataupInterface;
    }

    public DataupBusinessBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public DataupBusiness build() {
        return new Impl(this);
    }

    private static final class Impl implements DataupBusiness {
        private final Integer fReportInterval;
        private final Boolean fMu;
        private final Integer fRssiThreshold;
        private final String fServerIp;
        private final Integer fServerPort;
        private final List<DataupInterface> fDataupInterface;
        private final OperationBase fOperation;

        Impl(DataupBusinessBuilder builder) {
            this.fReportInterval = builder.fReportInterval;
            this.fMu = builder.fMu;
            this.fRssiThreshold = builder.fRssiThreshold;
            this.fServerIp = builder.fServerIp;
            this.fServerPort = builder.fServerPort;
            this.fDataupInterface = builder.fDataupInterface;
            this.fOperation = builder.fOperation;
        }

        @Override
        public Class<DataupBusiness> implementedInterface() {
            return DataupBusiness.class;
        }

        @Override
        public Integer getReportInterval() {
            return fReportInterval;
        }

        @Override
        public Boolean isMu() {
            return fMu;
        }

        @Override
        public Integer getRssiThreshold() {
            return fRssiThreshold;
        }

        @Override
        public String getServerIp() {
            return fServerIp;
        }

        @Override
        public Integer getServerPort() {
            return fServerPort;
        }

        @Override
        public List<DataupInterface> getDataupInterface() {
            return fDataupInterface;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public boolean equals(Object other) {
            // This only matches other Impl instances from this builder, whereas generated bindings
            // compare against any object whose implementedInterface() is DataupBusiness and also
            // compare augmentations.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fReportInterval, fMu, fRssiThreshold, fServerIp, fServerPort, fDataupInterface, fOperation};
        }

        @Override
        public String toString() {
            // Values print by position in field order, as DataupBusiness[interval, mu, ...], while
            // generated bindings label each value with its field name.
            return "DataupBusiness" + java.util.Arrays.deepToString(values());
        }
    }
}
