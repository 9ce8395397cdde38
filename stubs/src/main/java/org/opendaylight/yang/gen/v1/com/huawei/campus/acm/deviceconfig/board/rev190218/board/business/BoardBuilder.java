// Stand-in for the generated YANG binding of the device-config model (fields and members the callers use).
package org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.board.rev190218.board.business;

import org.opendaylight.yang.gen.v1.com.huawei.campus.acm.deviceconfig.configtype.rev150824.OperationBase;


public class BoardBuilder {
    private Integer fStatus;
    private OperationBase fOperation;
    private String fSlotName;
    private String fSupportBoardtype;

    public BoardBuilder() {
    }

    public BoardBuilder(Board base) {
        this.fStatus = base.getStatus();
        this.fOperation = base.getOperation();
        this.fSlotName = base.getSlotName();
        this.fSupportBoardtype = base.getSupportBoardtype();
    }

    public BoardBuilder setStatus(Integer value) {
        this.fStatus = value;
        return this;
    }

    public Integer getStatus() {
        return fStatus;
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
        private final Integer fStatus;
        private final OperationBase fOperation;
        private final String fSlotName;
        private final String fSupportBoardtype;

        Impl(BoardBuilder builder) {
            this.fStatus = builder.fStatus;
            this.fOperation = builder.fOperation;
            this.fSlotName = builder.fSlotName;
            this.fSupportBoardtype = builder.fSupportBoardtype;
        }

        @Override
        public Class<Board> implementedInterface() {
            return Board.class;
        }

        @Override
        public Integer getStatus() {
            return fStatus;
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
        public String getSupportBoardtype() {
            return fSupportBoardtype;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Impl && java.util.Arrays.deepEquals(values(), ((Impl) other).values());
        }

        @Override
        public int hashCode() {
            return java.util.Arrays.deepHashCode(values());
        }

        private Object[] values() {
            return new Object[] {fStatus, fOperation, fSlotName, fSupportBoardtype};
        }

        @Override
        public String toString() {
            return "Board" + java.util.Arrays.deepToString(values());
        }
    }
}
