package com.taldezo.icao;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Extends IInterface, so every call can fail with RemoteException.
 */
public interface RemoteServiceInterface extends IInterface {
    void
    close() throws RemoteException;

    RemoteSession
    openSession(SessionSource source, SessionOptions options) throws RemoteException;

    void
    reset() throws RemoteException;
}
