// Stand-in for the Zebra RFID SDK's Antennas: the connected reader's per-antenna RF settings
// (antennas are numbered from 1). Getters hand out copies; a setter applies one to the reader.
package com.zebra.rfid.api3;

public class Antennas {
    private final RFIDReader reader;

    Antennas(RFIDReader reader) {
        this.reader = reader;
    }

    public static class AntennaRfConfig {
        int transmitPowerIndex;
        long rfModeTableIndex;
        long tari;

        AntennaRfConfig copy() {
            AntennaRfConfig copy = new AntennaRfConfig();
            copy.transmitPowerIndex = transmitPowerIndex;
            copy.rfModeTableIndex = rfModeTableIndex;
            copy.tari = tari;
            return copy;
        }

        public int getTransmitPowerIndex() {
            return transmitPowerIndex;
        }

        public void setTransmitPowerIndex(int transmitPowerIndex) {
            this.transmitPowerIndex = transmitPowerIndex;
        }

        public void setrfModeTableIndex(long rfModeTableIndex) {
            this.rfModeTableIndex = rfModeTableIndex;
        }

        public void setTari(long tari) {
            this.tari = tari;
        }
    }

    public static class SingulationControl {
        SESSION session;

        public void setSession(SESSION session) {
            this.session = session;
        }
    }

    public AntennaRfConfig getAntennaRfConfig(int antenna) throws InvalidUsageException, OperationFailureException {
        reader.check("getAntennaRfConfig");
        // An antenna number outside the configured range ends here in an
        // ArrayIndexOutOfBoundsException, whereas the SDK rejects it with InvalidUsageException.
        return SimulatedReader.rfConfigs[antenna - 1].copy();
    }

    public void setAntennaRfConfig(int antenna, AntennaRfConfig config) throws InvalidUsageException, OperationFailureException {
        reader.check("setAntennaRfConfig");
        SimulatedReader.rfConfigs[antenna - 1] = config.copy();
    }

    public SingulationControl getSingulationControl(int antenna) throws InvalidUsageException, OperationFailureException {
        reader.check("getSingulationControl");
        // Only the session is carried here; the SDK's SingulationControl also holds further
        // singulation settings that this stub neither reports nor applies.
        SingulationControl control = new SingulationControl();
        control.session = SimulatedReader.sessions[antenna - 1];
        return control;
    }

    public void setSingulationControl(int antenna, SingulationControl control) throws InvalidUsageException, OperationFailureException {
        reader.check("setSingulationControl");
        SimulatedReader.sessions[antenna - 1] = control.session;
    }
}
