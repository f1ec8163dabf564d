// Stand-in for the device's RFID serial HAL IPort: a serial port opened through ISerial.
package vendor.zebra.hardware.rfidserial;

import android.os.IInterface;

public interface IPort extends IInterface {
}
