package com.zebra.rfidserial;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import vendor.zebra.hardware.rfidserial.IPort;
import vendor.zebra.hardware.rfidserial.ISerial;

public class RfidSerial {

    /**
     * Static, so every RfidSerial instance shares one service handle; a disconnect or unbind on
     * any instance clears it for all of them.
     */
    static ISerial mSerial;
    private final static String SERVICE_PACKAGE = "com.zebra.rfidserial";
    private final static String SERVICE_CLASS = ".RFIDSerialService";
    private final static String INTENT_ACTION_BIND = "rfidserial.intent.action.bindMessageService";
    private final Context mContext;
    private Boolean mBound = false;
    final ConnectionListener mConnectionListener;
    private static final String TAG = "RfidSerialManager";
    private static final boolean DEBUG = true;

    public RfidSerial(Context context) {
        this(context, null);
    }
    public RfidSerial(Context context, ConnectionListener listener) {
        mContext = context;
        mConnectionListener = listener;
    }

    public boolean isConnected() {
        return mSerial != null;
    }

    public String[] getRFIDPortNames() {
        if (mSerial != null) {
            try {
                return mSerial.getRFIDPortNames();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        // Null means no service connection, not an empty port list.
        return null;
    }

    public String[] getSSIPortNames() {
        if (mSerial != null) {
            try {
                return mSerial.getSSIPortNames();
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    /**
     * Requires a connected service; mSerial is not checked here. RemoteException is rethrown
     * unchecked.
     */
    public IPort openPort(String portName) {
        try {
            return mSerial.openPort(portName);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public void registerProcessDeath(IBinder binder) {
        try {
            mSerial.registerProcessDeath(binder);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public void closeFileDesc() {
        try {
            mSerial.closeFileDesc();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }

    public interface ConnectionListener{
        void onServiceConnected();
        void onServiceDisconnected();
    }

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            if (DEBUG) Log.d(TAG, "connection with serialService established (" + className + ")");
            mSerial = ISerial.Stub.asInterface(service);
            if(mSerial != null){
                // Hands the service a binder object owned by this process, right after the handle
                // is set and before the listener is told. A service that has died already is
                // logged; its disconnect callback follows.
                try {
                    registerProcessDeath(new Binder());
                } catch (RuntimeException e) {
                    Log.e(TAG, "registerProcessDeath failed", e);
                }
            }
            if (mConnectionListener != null) {
                mConnectionListener.onServiceConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            if (DEBUG) Log.d(TAG, "connection with serialService disconnected (" + className + ")");
            mSerial = null;
            if (mConnectionListener != null) {
                mConnectionListener.onServiceDisconnected();
            }
        }
    };

    /** bind to the rfid serial service
     * @return true - if the rfid serial service was bound, false otherwise
     */
    public boolean bindSerialService() {

        // Repeated calls do not bind again while a bind is held.
        if(mBound) return true;

        Intent intent = new Intent(INTENT_ACTION_BIND);

        if (DEBUG) Log.d(TAG, "bindSerialService");
        try {
            intent.setClassName(SERVICE_PACKAGE, SERVICE_PACKAGE + SERVICE_CLASS);
            // True only means the bind request was accepted; mSerial stays null until
            // onServiceConnected runs later.
            mBound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            // A refused bind still holds the connection until it is unbound.
            if (!mBound) mContext.unbindService(mConnection);

        } catch(Exception e){
            // A thrown exception leaves mBound false, so this method reports failure.
            e.printStackTrace();
        }

        if(!mBound) {
            if (DEBUG) Log.e(TAG, "bindSerialService fail (" + intent + ")");
        }
        return mBound;
    }

    /** unbind from the rfid serial service
     */
    public void unbindSerialService() {
        if(mBound) {
            mBound = false;
            // the service may be bound but not (or no longer) connected
            if (mSerial != null) {
                // Runs before unbindService so the call still goes to a live binding. A service that
                // has died cannot answer, and the binding is released all the same.
                try {
                    closeFileDesc();
                } catch (RuntimeException e) {
                    Log.e(TAG, "closeFileDesc failed", e);
                }
            }
            mContext.unbindService(mConnection);
            // Android does not call onServiceDisconnected after an explicit unbind, so the handle
            // is cleared here.
            mSerial = null;
            Log.d("RfidHostManager", "unbindhostService");
        }
    }

}
