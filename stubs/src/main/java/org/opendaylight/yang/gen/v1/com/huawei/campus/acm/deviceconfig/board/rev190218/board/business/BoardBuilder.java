// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;

/**
 * Builds immutable Board values; the copy constructor takes over only the five leaves, while
 * generated builders also copy augmentations.
 */
public class BoardBuilder {
    private String fName;
    private OperationBase fOperation;
    private String fSlotName;
    private Integer fStatus;
    private String fSupportBoardtype;

    public BoardBuilder() {
    }

    public BoardBuilder(Board base) {
        this.fName = base.getName();
        this.fOperation = base.getOperation();
        this.fSlotName = base.getSlotName();
        this.fStatus = base.getStatus();
        this.fSupportBoardtype = base.getSupportBoardtype();
    }

    public BoardBuilder setName(String value) {
        this.fName = value;
        return this;
    }

    public String getName() {
        return fName;
    }

    public BoardBuilder setOperation(OperationBase value) {
        this.fOperation = value;
        return this;
    }

    public OperationBase getOperation() {
        return fOperation;
    }

    public BoardBuilder setSlotName(String value) {
        this.fSlotName = value;
        return this;
    }

    public String getSlotName() {
        return fSlotName;
    }

    public BoardBuilder setStatus(Integer value) {
        this.fStatus = value;
        return this;
    }

    public Integer getStatus() {
        return fStatus;
    }

    public BoardBuilder setSupportBoardtype(String value) {
        this.fSupportBoardtype = value;
        return this;
    }

    public String getSupportBoardtype() {
        return fSupportBoardtype;
    }

    public Board build() {
        return new Impl(this);
    }

    private static final class Impl implements Board {
        private final String fName;
        private final OperationBase fOperation;
        private final String fSlotName;
        private final Integer fStatus;
        private final String fSupportBoardtype;

        Impl(BoardBuilder builder) {
            this.fName = builder.fName;
            this.fOperation = builder.fOperation;
            this.fSlotName = builder.fSlotName;
            this.fStatus = builder.fStatus;
            this.fSupportBoardtype = builder.fSupportBoardtype;
        }

        @Override
        public Class<Board> implementedInterface() {
            return Board.class;
        }

        @Override
        public String getName() {
            return fName;
        }

        @Override
        public OperationBase getOperation() {
            return fOperation;
        }

        @Override
        public String getSlotName() {
            return fSlotName;
        }

        @Override
        public Integer getStatus() {
            return fStatus;
        }

        @Override
        public String getSupportBoardtype() {
            return fSupportBoardtype;
        }

        /**
         * Equal only to another instance of this stub class, unlike generated bindings, whose
         * equals accepts any object implementing the same interface.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fName, fOperation, fSlotName, fStatus, fSupportBoardtype};
        }

        @Override
        public String toString() {
            return "Board" + java.util.Arrays.deepToString(values());
        }
    }
}
