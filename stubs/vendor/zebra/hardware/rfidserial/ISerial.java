// Stand-in for the device's RFID serial HAL ISerial: the serial service's binder interface.
package vendor.zebra.hardware.rfidserial;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISerial extends IInterface {
    String DESCRIPTOR = "vendor.zebra.hardware.rfidserial.ISerial";

    abstract class Stub extends Binder implements ISerial {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        // Only a service in this process is reachable: any other binder gives null.
        public static ISerial asInterface(IBinder binder) {
            return binder == null ? null : (ISerial) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    String[] getRFIDPortNames() throws RemoteException;

    String[] getSSIPortNames() throws RemoteException;

    IPort openPort(String portName) throws RemoteException;

    void registerProcessDeath(IBinder binder) throws RemoteException;

    void closeFileDesc() throws RemoteException;
}
