// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.lswinterfaces.rev160620.lsw.interfaces.business.lsw._interface;


public class QueueShapingBuilder {
    private Integer fId;
    private Long fCir;
    private Long fPir;
    private Long fCbs;
    private Long fPbs;

    public QueueShapingBuilder() {
    }

    public QueueShapingBuilder(QueueShaping base) {
        this.fId = base.getId();
        this.fCir = base.getCir();
        this.fPir = base.getPir();
        this.fCbs = base.getCbs();
        this.fPbs = base.getPbs();
    }

    public QueueShapingBuilder setId(Integer value) {
        this.fId = value;
        return this;
    }

    public Integer getId() {
        return fId;
    }

    public QueueShapingBuilder setCir(Long value) {
        this.fCir = value;
        return this;
    }

    public Long getCir() {
        return fCir;
    }

    public QueueShapingBuilder setPir(Long value) {
        this.fPir = value;
        return this;
    }

    public Long getPir() {
        return fPir;
    }

    public QueueShapingBuilder setCbs(Long value) {
        this.fCbs = value;
        return this;
    }

    public Long getCbs() {
        return fCbs;
    }

    public QueueShapingBuilder setPbs(Long value) {
        this.fPbs = value;
        return this;
    }

    public Long getPbs() {
        return fPbs;
    }

    public QueueShaping build() {
        return new Impl(this);
    }

    private static final class Impl implements QueueShaping {
        private final Integer fId;
        private final Long fCir;
        private final Long fPir;
        private final Long fCbs;
        private final Long fPbs;

        Impl(QueueShapingBuilder builder) {
            this.fId = builder.fId;
            this.fCir = builder.fCir;
            this.fPir = builder.fPir;
            this.fCbs = builder.fCbs;
            this.fPbs = builder.fPbs;
        }

        @Override
        public Class<QueueShaping> implementedInterface() {
            return QueueShaping.class;
        }

        @Override
        public Integer getId() {
            return fId;
        }

        @Override
        public Long getCir() {
            return fCir;
        }

        @Override
        public Long getPir() {
            return fPir;
        }

        @Override
        public Long getCbs() {
            return fCbs;
        }

        @Override
        public Long getPbs() {
            return fPbs;
        }

        @Override
        public boolean equals(Object other) {
            // Equality is limited to this stub's Impl, compared over the five fields in values().
            // The generated binding also matches any other DataObject that reports QueueShaping as
            // its implemented interface.
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fId, fCir, fPir, fCbs, fPbs};
        }

        @Override
        public String toString() {
            return "QueueShaping" + java.util.Arrays.deepToString(values());
        }
    }
}
