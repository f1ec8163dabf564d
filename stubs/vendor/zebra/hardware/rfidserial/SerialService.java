// Stand-in for the device's RFID serial service: a binder with named RFID and SSI ports that clients open and close.
package vendor.zebra.hardware.rfidserial;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class SerialService extends ISerial.Stub {
    public static class Port extends Binder implements IPort {
        public final String name;
        public boolean open;

        Port(String name) {
            this.name = name;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    private final String[] rfidPorts;
    private final String[] ssiPorts;
    private final List<Port> openPorts = new ArrayList<>();

    public SerialService(String[] rfidPorts, String[] ssiPorts) {
        this.rfidPorts = rfidPorts;
        this.ssiPorts = ssiPorts;
    }

    @Override
    public String[] getRFIDPortNames() {
        return rfidPorts.clone();
    }

    @Override
    public String[] getSSIPortNames() {
        return ssiPorts.clone();
    }

    @Override
    public synchronized IPort openPort(String portName) {
        if (!List.of(rfidPorts).contains(portName) && !List.of(ssiPorts).contains(portName)) {
            return null;
        }
        Port port = new Port(portName);
        port.open = true;
        openPorts.add(port);
        return port;
    }

    @Override
    public void registerProcessDeath(IBinder binder) throws RemoteException {
        // The client's ports are closed if its process dies.
        binder.linkToDeath(this::closeFileDesc, 0);
    }

    @Override
    public synchronized void closeFileDesc() {
        for (Port port : openPorts) {
            port.open = false;
        }
        openPorts.clear();
    }
}
