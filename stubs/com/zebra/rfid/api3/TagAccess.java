// Stand-in for the Zebra RFID SDK's TagAccess: reads and writes of tag memory through the
// connected reader. A tag not in the field fails with OperationFailureException.
package com.zebra.rfid.api3;

public class TagAccess {
    private final RFIDReader reader;

    public TagAccess() {
        this(null);
    }

    TagAccess(RFIDReader reader) {
        this.reader = reader;
    }

    public class ReadAccessParams {
        MEMORY_BANK memoryBank;
        int offset;
        int count;

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public class WriteAccessParams {
        MEMORY_BANK memoryBank;
        long accessPassword;
        int offset;
        String writeData;
        int writeDataLength;

        public void setMemoryBank(MEMORY_BANK memoryBank) {
            this.memoryBank = memoryBank;
        }

        public void setAccessPassword(long accessPassword) {
            this.accessPassword = accessPassword;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setWriteData(String writeData) {
            this.writeData = writeData;
        }

        public void setWriteDataLength(int writeDataLength) {
            this.writeDataLength = writeDataLength;
        }
    }

    /** Reads every tag in the field in rounds until stopped; each round is one read event. */
    public void readEvent(ReadAccessParams params, Object accessFilter, Object antennaInfo) throws InvalidUsageException, OperationFailureException {
        reader.check("readEvent");
        // The access filter and antenna arguments are ignored and tags come from SimulatedReader;
        // in the SDK, the reader performs the access on the tags the filter selects.
        SimulatedReader.run(() -> SimulatedReader.inventory(params));
    }

    public TagData readWait(String tagId, ReadAccessParams params, Object antennaInfo) throws InvalidUsageException, OperationFailureException {
        reader.check("readWait");
        return SimulatedReader.tag(tagId).read(params);
    }

    public void writeWait(String tagId, WriteAccessParams params, Object accessFilter, Object antennaInfo) throws InvalidUsageException, OperationFailureException {
        reader.check("writeWait");
        // The access filter and antenna arguments are ignored here too.
        SimulatedReader.tag(tagId).write(params);
    }
}
