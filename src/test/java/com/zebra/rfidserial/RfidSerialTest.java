/*
 * Tests how RfidSerial binds to the device's serial service under Robolectric. Port names and
 * ports become available only once the main looper delivers the connection. Unbinding closes a
 * port opened before and ends the connection. A process-death registration that throws still lets
 * the connection complete. A component that cannot be bound makes bindSerialService return false.
 * Each test registers its own service object for the bind intent through the application's shadow.
 */
package com.zebra.rfidserial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vendor.zebra.hardware.rfidserial.SerialService;

@RunWith(RobolectricTestRunner.class)
public class RfidSerialTest {
    // The component RfidSerial binds, as the device's serial service declares it.
    private final Intent bind = new Intent("rfidserial.intent.action.bindMessageService")
            .setClassName("com.zebra.rfidserial", "com.zebra.rfidserial.RFIDSerialService");
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Kept in an array so the anonymous listener can set it. JUnit builds a new test instance for
     * each test, so every test starts with false.
     */
    private final boolean[] connected = {false};

    /** An RfidSerial for the service that the device offers; its listener notes the connection. */
    private RfidSerial serialFor(SerialService service) {
        // Makes Robolectric hand back this service object whenever the bind intent is bound.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service);
        return new RfidSerial(app, new RfidSerial.ConnectionListener() {
            @Override
            public void onServiceConnected() {
                connected[0] = true;
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
    }

    @After
    public void dropSharedHandle() {
        // mSerial is static, so clearing it keeps one test's service handle from carrying over
        // into the next test.
        RfidSerial.mSerial = null;
    }

    @Test
    public void bindsOpensAPortAndUnbinds() {
        SerialService service = new SerialService(new String[]{"ttyRFID0"}, new String[]{"ttySSI0", "ttySSI1"});
        RfidSerial serial = serialFor(service);
        // Before binding, both getters give null, not empty arrays.
        assertNull(serial.getRFIDPortNames());
        assertNull(serial.getSSIPortNames());

        assertTrue(serial.bindSerialService());
        // Robolectric posts the connection callback to the main looper; idling the looper delivers
        // onServiceConnected before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
        assertArrayEquals(new String[]{"ttyRFID0"}, serial.getRFIDPortNames());
        assertArrayEquals(new String[]{"ttySSI0", "ttySSI1"}, serial.getSSIPortNames());
        // openPort gives back the service's own Port object, and the cast lets the test read its
        // name and open flag.
        SerialService.Port port = (SerialService.Port) serial.openPort("ttyRFID0");
        assertEquals("ttyRFID0", port.name);
        assertTrue(port.open);

        serial.unbindSerialService();
        // Unbinding closed the port that was opened through this binding.
        assertFalse(port.open);
        assertFalse(serial.isConnected());
    }

    @Test
    public void serviceThatDiesOnConnectingStillConnects() {
        SerialService dying = new SerialService(new String[]{"ttyRFID0"}, new String[0]) {
            @Override
            public void registerProcessDeath(IBinder binder) throws RemoteException {
                // DeadObjectException is a RemoteException, so the call fails the way it would if
                // the service process died during registration.
                throw new DeadObjectException();
            }
        };
        RfidSerial serial = serialFor(dying);
        assertTrue(serial.bindSerialService());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(connected[0]);
    }

    @Test
    public void unavailableServiceFailsToBind() {
        // Once the component is declared unbindable, bindSerialService returns false, and no
        // connection appears even after the looper is idled.
        shadowOf(app).declareComponentUnbindable(bind.getComponent());
        RfidSerial serial = new RfidSerial(app);
        assertFalse(serial.bindSerialService());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(serial.isConnected());
    }
}
