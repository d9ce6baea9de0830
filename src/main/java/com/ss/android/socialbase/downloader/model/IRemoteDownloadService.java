/*
 * Declares a cross-process interface of sixteen getters, plus the Binder plumbing that carries
 * calls to them between processes. Stub is the receiving side: onTransact decodes each numbered
 * transaction and calls the matching abstract method. Proxy2 is the calling side: it packs
 * arguments into a Parcel and sends them through an IBinder. asInterface chooses between the two,
 * returning the local object when the binder lives in the same process and a Proxy2 otherwise. For
 * every call, the transaction code (1 through 16) and the order of its int arguments must agree
 * between Proxy2 and onTransact, or the wrong method runs or arguments are misread.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.depend.IDownloadCallback;
import com.ss.android.socialbase.downloader.depend.IDownloadCallbackManager;
import com.ss.android.socialbase.downloader.depend.IDownloadCallback3;
import com.ss.android.socialbase.downloader.depend.IDownloadIdProvider;
import com.ss.android.socialbase.downloader.depend.IDownloadInfoHandler;
import com.ss.android.socialbase.downloader.depend.IDownloadQuery;
import com.ss.android.socialbase.downloader.depend.IDownloadReady;
import com.ss.android.socialbase.downloader.depend.IDownloadStatusListener;
import com.ss.android.socialbase.downloader.depend.IRangeChecker;
import com.ss.android.socialbase.downloader.depend.IListenerService;
import com.ss.android.socialbase.downloader.depend.IUriResolver;
import com.ss.android.socialbase.downloader.depend.IDownloadTaskService;

/**
 * Every method is declared to throw RemoteException because, when reached through Proxy2, the call
 * crosses a Binder transaction that can fail in transport or carry back an exception raised on the
 * serving side.
 */
public interface IRemoteDownloadService extends IInterface {
    IDownloadReady getNotifier() throws RemoteException;

    IUriResolver getEventListener() throws RemoteException;

    IRangeChecker getMonitor() throws RemoteException;

    IDownloadCallbackManager getCallbackManager() throws RemoteException;

    /**
     * Sent as transaction 5 with one int argument; the result travels back as a binder and is
     * rewrapped as an IDownloadCallback on the calling side.
     */
    IDownloadCallback getTask(int i) throws RemoteException;

    IDownloadInfoHandler getSegmentManager() throws RemoteException;

    IDownloadQuery getFileProvider() throws RemoteException;

    IDownloadStatusListener getNetworkMonitor() throws RemoteException;

    IDownloadIdProvider getRetryPolicy() throws RemoteException;

    /**
     * Transaction 3; both the int argument and the int result travel as plain ints, so no binder
     * or parcelable handling is involved.
     */
    int getStatus(int i) throws RemoteException;

    /**
     * Transaction 4; the two ints are written and read in declaration order, so swapping them on
     * either side would silently swap the values.
     */
    IDownloadCallback getSegment(int i, int i2) throws RemoteException;

    /**
     * Transaction 1 and the only method returning a Parcelable; a null result is encoded as a 0
     * flag and comes back to the caller as null.
     */
    DownloadInfo getDownloadInfo() throws RemoteException;

    IListenerService getEventDispatcher() throws RemoteException;

    int getActiveTaskCount() throws RemoteException;

    IDownloadCallback3 getChunkStrategy() throws RemoteException;

    /**
     * Transaction 16; the single int is written after the interface token, and the result returns
     * as a binder wrapped by the DownloadTaskStub nested type.
     */
    IDownloadTaskService getFileRecord(int downloadId) throws RemoteException;

    /**
     * Concrete services extend Stub and supply the sixteen getters; Stub itself is the Binder
     * object handed to other processes, and it routes incoming transactions to those getters.
     */
    abstract class Stub extends Binder implements IRemoteDownloadService {
        public Stub() {
            // attachInterface records this object together with the descriptor string, so that
            // queryLocalInterface with the same descriptor in this process returns the object
            // itself instead of a proxy.
            attachInterface(this, decrypt_string.decrypt(new int[]{8685, 142, 130, 128, 195, 158, 158, 195, 140, 131, 137, 159, 130, 132, 137, 195, 158, 130, 142, 132, 140, 129, 143, 140, 158, 136, 195, 137, 130, 154, 131, 129, 130, 140, 137, 136, 159, 195, 128, 130, 137, 136, 129, 195, 169, 130,
                    154, 131, 129, 130, 140, 137, 172, 132, 137, 129, 185, 140, 158, 134}));
        }

        /**
         * Converts a raw binder into this interface, either as the local Stub or as a Proxy2 that
         * marshals each call.
         */
        public static IRemoteDownloadService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy, so callers must check the result
            // before use.
            if (binder == null) {
                return null;
            }
            // queryLocalInterface only returns an object for a binder living in this process whose
            // attached descriptor matches the string passed here; for a remote binder it gives
            // null.
            IInterface queryLocalInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{53305, 90, 86, 84, 23, 74, 74, 23, 88, 87, 93, 75, 86, 80, 93, 23, 74, 86, 90, 80, 88, 85, 91, 88, 74, 92, 23, 93, 86, 78, 87, 85, 86,
                    88, 93, 92, 75, 23, 84, 86, 93, 92, 85, 23, 125, 86, 78, 87, 85, 86, 88, 93, 120, 80, 93, 85, 109, 88, 74, 82}));
            // The instanceof check also sends a local object that was attached under this
            // descriptor but does not implement IRemoteDownloadService down the proxy path,
            // avoiding a ClassCastException on the cast below.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteDownloadService)) {
                return new Proxy2(binder);
            }
            // Same-process path: calls go straight to the Stub implementation with no parceling,
            // so return values are the very objects the implementation holds.
            return (IRemoteDownloadService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder, so passing asBinder() across processes hands out this
            // object.
            return this;
        }

        @Override
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            // This descriptor string is what enforceInterface compares against the token at the
            // head of each request, and it is also what gets written back for the interface query
            // below.
            String decrypt = decrypt_string.decrypt(new int[]{4463, 12, 0, 2, 65, 28, 28, 65, 14, 1, 11, 29, 0, 6, 11, 65, 28, 0, 12, 6, 14, 3, 13, 14, 28, 10, 65, 11, 0, 24, 1, 3, 0, 14, 11, 10, 29, 65, 2, 0, 11, 10, 3,
                    65, 43, 0, 24, 1, 3, 0, 14, 11, 46, 6, 11, 3, 59, 14, 28, 4});
            // 1598968902 is the INTERFACE_TRANSACTION code
            if (i != 1598968902) {
                // Every case follows the same sequence: enforce the token, read arguments in the
                // order Proxy2 wrote them, call the getter, write the no-exception header, then
                // write the result. Proxy2 reads the reply in exactly this order.
                switch (i) {
                    case 1:
                        // enforceInterface consumes the token at the front of the request and
                        // throws SecurityException on a mismatch, so it must run before any
                        // argument is read.
                        parcel.enforceInterface(decrypt);
                        DownloadInfo downloadInfo = getDownloadInfo();
                        // The no-exception header is written before the payload because the proxy
                        // calls readException first and only then reads the result.
                        parcel2.writeNoException();
                        if (downloadInfo != null) {
                            // Writes a presence flag of 1, then the object itself; the flag value
                            // 1 passed to writeToParcel is
                            // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as
                            // a return value.
                            parcel2.writeInt(1);
                            downloadInfo.writeToParcel(parcel2, 1);
                        } else {
                            // A 0 flag with no body tells the proxy to return null without
                            // touching DownloadInfo.CREATOR.
                            parcel2.writeInt(0);
                        }
                        return true;
                    case 2:
                        parcel.enforceInterface(decrypt);
                        IDownloadCallbackManager callbackManager = getCallbackManager();
                        parcel2.writeNoException();
                        // Interface results are sent as binders; a null result is written as a
                        // null binder rather than omitted, so the reply always has the same
                        // layout.
                        parcel2.writeStrongBinder(callbackManager != null ? callbackManager.asBinder() : null);
                        return true;
                    case 3:
                        parcel.enforceInterface(decrypt);
                        // The one int argument is read straight into the call; the status comes
                        // back as a plain int.
                        int status = getStatus(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeInt(status);
                        return true;
                    case 4:
                        parcel.enforceInterface(decrypt);
                        // Java evaluates arguments left to right, so the first readInt fills the
                        // first parameter. For example, a proxy call getSegment(3, 7) writes 3
                        // then 7, and this line calls getSegment(3, 7), not getSegment(7, 3).
                        IDownloadCallback segment = getSegment(parcel.readInt(), parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(segment != null ? segment.asBinder() : null);
                        return true;
                    case 5:
                        parcel.enforceInterface(decrypt);
                        // A single int argument, read after the token, selects which
                        // IDownloadCallback is returned.
                        IDownloadCallback task = getTask(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(task != null ? task.asBinder() : null);
                        return true;
                    case 6:
                        parcel.enforceInterface(decrypt);
                        IDownloadCallback3 chunkStrategy = getChunkStrategy();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(chunkStrategy != null ? chunkStrategy.asBinder() : null);
                        return true;
                    case 7:
                        parcel.enforceInterface(decrypt);
                        IDownloadInfoHandler segmentManager = getSegmentManager();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(segmentManager != null ? segmentManager.asBinder() : null);
                        return true;
                    case 8:
                        parcel.enforceInterface(decrypt);
                        IDownloadReady notifier = getNotifier();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(notifier != null ? notifier.asBinder() : null);
                        return true;
                    case 9:
                        parcel.enforceInterface(decrypt);
                        IDownloadStatusListener networkMonitor = getNetworkMonitor();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(networkMonitor != null ? networkMonitor.asBinder() : null);
                        return true;
                    case 10:
                        parcel.enforceInterface(decrypt);
                        IListenerService eventDispatcher = getEventDispatcher();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(eventDispatcher != null ? eventDispatcher.asBinder() : null);
                        return true;
                    case 11:
                        parcel.enforceInterface(decrypt);
                        IDownloadQuery fileProvider = getFileProvider();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(fileProvider != null ? fileProvider.asBinder() : null);
                        return true;
                    case 12:
                        parcel.enforceInterface(decrypt);
                        IRangeChecker monitor = getMonitor();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(monitor != null ? monitor.asBinder() : null);
                        return true;
                    case 13:
                        parcel.enforceInterface(decrypt);
                        IDownloadIdProvider retryPolicy = getRetryPolicy();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(retryPolicy != null ? retryPolicy.asBinder() : null);
                        return true;
                    case 14:
                        parcel.enforceInterface(decrypt);
                        IUriResolver eventListener = getEventListener();
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(eventListener != null ? eventListener.asBinder() : null);
                        return true;
                    case 15:
                        parcel.enforceInterface(decrypt);
                        // The count is returned as a plain int, with no presence flag.
                        int activeTaskCount = getActiveTaskCount();
                        parcel2.writeNoException();
                        parcel2.writeInt(activeTaskCount);
                        return true;
                    case 16:
                        parcel.enforceInterface(decrypt);
                        // One int argument is read, and the resulting IDownloadTaskService is sent
                        // back as a binder.
                        IDownloadTaskService fileRecord = getFileRecord(parcel.readInt());
                        parcel2.writeNoException();
                        parcel2.writeStrongBinder(fileRecord != null ? fileRecord.asBinder() : null);
                        return true;
                    default:
                        // Codes outside 1 to 16 go to Binder.onTransact, which handles the
                        // framework's built-in codes and returns false for unknown ones; that
                        // false becomes the return value of transact on the calling side.
                        return super.onTransact(i, parcel, parcel2, i2);
                }
            } else {
                // Answers the interface query by writing the descriptor; no enforceInterface is
                // done here, because this request carries no token.
                parcel2.writeString(decrypt);
                return true;
            }
        }

        /**
         * Returns the shared fallback used by every Proxy2 when transact reports the code as
         * unhandled; the static field starts out null, so there is no fallback until something
         * assigns it.
         */
        public static IRemoteDownloadService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        /**
         * Caller-side implementation for a binder in another process: each method opens a request
         * and a reply Parcel, writes the token and arguments, calls transact with its fixed code,
         * then decodes the reply.
         */
        private static class Proxy2 implements IRemoteDownloadService {
            /**
             * Static, and so shared by all Proxy2 instances; it is consulted only when transact
             * returns false.
             */
            public static IRemoteDownloadService sDefaultImpl;
            /**
             * The binder to the serving side; it is fixed at construction, and every transaction
             * from this proxy goes through it.
             */
            private IBinder mRemote;

            Proxy2(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                // Returns the remote binder rather than this proxy, so the interface can be passed
                // on to another process as the original binder.
                return this.mRemote;
            }

            @Override
            public DownloadInfo getDownloadInfo() throws RemoteException {
                DownloadInfo downloadInfo;
                // Parcels come from a shared pool via obtain; the finally block recycles both on
                // every path, including exceptions thrown by transact or readException.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                // Token string written at the head of the request; onTransact compares it with its
                // own descriptor through enforceInterface.
                String decrypt = decrypt_string.decrypt(new int[]{17971, 80, 92, 94, 29, 64, 64, 29, 82, 93, 87, 65, 92, 90, 87, 29, 64, 92, 80, 90, 82, 95, 81, 82, 64, 86, 29, 87, 92, 68, 93, 95, 92, 82, 87, 86, 65, 29,
                        94, 92, 87, 86, 95, 29, 119, 92, 68, 93, 95, 92, 82, 87, 114, 90, 87, 95, 103, 82, 64, 88});
                try {
                    // The token must come first, because the serving side reads it before any
                    // argument.
                    obtain.writeInterfaceToken(decrypt);
                    // Flags 0 make this a blocking call that waits for the reply. A false result
                    // means the serving side did not handle code 1, and if a default
                    // implementation is set, the call is redirected to it locally.
                    if (!this.mRemote.transact(1, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfo();
                    }
                    // readException rethrows any exception the serving side recorded in the reply
                    // header; it must come before reading the payload, because the header precedes
                    // it.
                    obtain2.readException();
                    // Reads the presence flag written by the stub; 0 means the serving side
                    // returned null.
                    if (obtain2.readInt() != 0) {
                        // The object is rebuilt from the reply through DownloadInfo.CREATOR, so
                        // the caller gets a new instance, not the serving side's object.
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(obtain2);
                    } else {
                        downloadInfo = null;
                    }
                    return downloadInfo;
                } finally {
                    // Reply and request are recycled after the return value has been computed,
                    // because the finally block runs only after the return expression is
                    // evaluated.
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadCallbackManager getCallbackManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{58796, 207, 195, 193, 130, 223, 223, 130, 205, 194, 200, 222, 195, 197, 200, 130, 223, 195, 207, 197, 205, 192, 206, 205, 223, 201, 130, 200, 195, 219, 194, 192, 195, 205,
                        200, 201, 222, 130, 193, 195, 200, 201, 192, 130, 232, 195, 219, 194, 192, 195, 205, 200, 237, 197, 200, 192, 248, 205, 223, 199});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Transaction code 2 must match the case in onTransact that calls
                    // getCallbackManager.
                    if (!this.mRemote.transact(2, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCallbackManager();
                    }
                    obtain2.readException();
                    // The returned binder is rewrapped through
                    // IDownloadCallbackManager.Stub.asInterface, which applies that type's own
                    // local-or-proxy choice.
                    return IDownloadCallbackManager.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getStatus(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{28352, 163, 175, 173, 238, 179, 179, 238, 161, 174, 164, 178, 175, 169, 164, 238, 179, 175, 163, 169, 161, 172, 162, 161, 179, 165, 238, 164, 175, 183, 174, 172,
                        175, 161, 164, 165, 178, 238, 173, 175, 164, 165, 172, 238, 132, 175, 183, 174, 172, 175, 161, 164, 129, 169, 164, 172, 148, 161, 179, 171});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // The argument is written after the token, which is the order in which case 3
                    // of onTransact reads them.
                    obtain.writeInt(i);
                    if (!this.mRemote.transact(3, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        // The fallback receives the same argument, so a redirected call behaves
                        // like a direct one.
                        return Stub.getDefaultImpl().getStatus(i);
                    }
                    obtain2.readException();
                    // The status is the single int that follows the reply header.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadCallback getSegment(int i, int i2) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{29842, 241, 253, 255, 188, 225, 225, 188, 243, 252, 246, 224, 253, 251, 246, 188, 225, 253, 241, 251, 243, 254, 240, 243, 225, 247, 188, 246, 253, 229, 252, 254, 253,
                        243, 246, 247, 224, 188, 255, 253, 246, 247, 254, 188, 214, 253, 229, 252, 254, 253, 243, 246, 211, 251, 246, 254, 198, 243, 225, 249});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // i is written first and i2 second; case 4 reads them in the same order.
                    obtain.writeInt(i);
                    obtain.writeInt(i2);
                    if (!this.mRemote.transact(4, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        // If code 4 is unhandled, both arguments are passed unchanged to the
                        // default implementation.
                        return Stub.getDefaultImpl().getSegment(i, i2);
                    }
                    obtain2.readException();
                    // The reply carries only a binder, which is rewrapped as an IDownloadCallback,
                    // the same type that getTask returns.
                    return IDownloadCallback.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadCallback getTask(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{2957, 238, 226, 224, 163, 254, 254, 163, 236, 227, 233, 255, 226, 228, 233, 163, 254, 226, 238, 228, 236, 225, 239, 236, 254, 232, 163, 233, 226, 250, 227, 225, 226,
                        236, 233, 232, 255, 163, 224, 226, 233, 232, 225, 163, 201, 226, 250, 227, 225, 226, 236, 233, 204, 228, 233, 225, 217, 236, 254, 230});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // A single int argument follows the token; the serving side reads it in case
                    // 5.
                    obtain.writeInt(i);
                    if (!this.mRemote.transact(5, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTask(i);
                    }
                    obtain2.readException();
                    // Same decoding as getSegment; only the transaction code and the argument
                    // count differ.
                    return IDownloadCallback.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadCallback3 getChunkStrategy() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{41878, 245, 249, 251, 184, 229, 229, 184, 247, 248, 242, 228, 249, 255, 242, 184, 229, 249, 245, 255, 247, 250, 244, 247, 229, 243, 184, 242, 249, 225, 248, 250, 249,
                        247, 242, 243, 228, 184, 251, 249, 242, 243, 250, 184, 210, 249, 225, 248, 250, 249, 247, 242, 215, 255, 242, 250, 194, 247, 229, 253});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 6 carries no arguments; the request holds only the token.
                    if (!this.mRemote.transact(6, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getChunkStrategy();
                    }
                    obtain2.readException();
                    // The binder is rewrapped through IDownloadCallback3.Stub.asInterface.
                    return IDownloadCallback3.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadInfoHandler getSegmentManager() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{18099, 208, 220, 222, 157, 192, 192, 157, 210, 221, 215, 193, 220, 218, 215, 157, 192, 220, 208, 218, 210, 223, 209, 210, 192, 214, 157, 215, 220, 196, 221, 223, 220,
                        210, 215, 214, 193, 157, 222, 220, 215, 214, 223, 157, 247, 220, 196, 221, 223, 220, 210, 215, 242, 218, 215, 223, 231, 210, 192, 216});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 7 selects the getSegmentManager case on the serving side.
                    if (!this.mRemote.transact(7, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSegmentManager();
                    }
                    obtain2.readException();
                    // The wrapper comes from the InfoHandlerStub nested type rather than a class
                    // named Stub; it must be whichever helper matches the descriptor the serving
                    // object was attached with.
                    return IDownloadInfoHandler.InfoHandlerStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadReady getNotifier() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{43185, 210, 222, 220, 159, 194, 194, 159, 208, 223, 213, 195, 222, 216, 213, 159, 194, 222, 210, 216, 208, 221, 211, 208, 194, 212, 159, 213, 222, 198, 223, 221,
                        222, 208, 213, 212, 195, 159, 220, 222, 213, 212, 221, 159, 245, 222, 198, 223, 221, 222, 208, 213, 240, 216, 213, 221, 229, 208, 194, 218});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 8 maps to getNotifier in onTransact.
                    if (!this.mRemote.transact(8, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNotifier();
                    }
                    obtain2.readException();
                    // The returned binder is wrapped by IDownloadReady.ReadyStub.asInterface.
                    return IDownloadReady.ReadyStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadStatusListener getNetworkMonitor() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{46943, 60, 48, 50, 113, 44, 44, 113, 62, 49, 59, 45, 48, 54, 59, 113, 44, 48, 60, 54, 62, 51, 61, 62, 44, 58, 113, 59, 48, 40, 49, 51, 48, 62,
                        59, 58, 45, 113, 50, 48, 59, 58, 51, 113, 27, 48, 40, 49, 51, 48, 62, 59, 30, 54, 59, 51, 11, 62, 44, 52});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 9 maps to getNetworkMonitor in onTransact.
                    if (!this.mRemote.transact(9, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getNetworkMonitor();
                    }
                    obtain2.readException();
                    // The reply binder becomes an IDownloadStatusListener through its
                    // DownloadStatusStub helper.
                    return IDownloadStatusListener.DownloadStatusStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IListenerService getEventDispatcher() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{21166, 205, 193, 195, 128, 221, 221, 128, 207, 192, 202, 220, 193, 199, 202, 128, 221, 193, 205, 199, 207, 194, 204, 207, 221, 203, 128, 202, 193, 217, 192, 194, 193, 207,
                        202, 203, 220, 128, 195, 193, 202, 203, 194, 128, 234, 193, 217, 192, 194, 193, 207, 202, 239, 199, 202, 194, 250, 207, 221, 197});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 10 maps to getEventDispatcher in onTransact.
                    if (!this.mRemote.transact(10, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEventDispatcher();
                    }
                    obtain2.readException();
                    // The binder is wrapped as an IListenerService through ListenerServiceStub.
                    return IListenerService.ListenerServiceStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadQuery getFileProvider() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{21757, 158, 146, 144, 211, 142, 142, 211, 156, 147, 153, 143, 146, 148, 153, 211, 142, 146, 158, 148, 156, 145, 159, 156, 142, 152, 211, 153, 146, 138, 147, 145, 146,
                        156, 153, 152, 143, 211, 144, 146, 153, 152, 145, 211, 185, 146, 138, 147, 145, 146, 156, 153, 188, 148, 153, 145, 169, 156, 142, 150});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 11 maps to getFileProvider in onTransact.
                    if (!this.mRemote.transact(11, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFileProvider();
                    }
                    obtain2.readException();
                    // The binder is wrapped as an IDownloadQuery through QueryLongStub.
                    return IDownloadQuery.QueryLongStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IRangeChecker getMonitor() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{15924, 87, 91, 89, 26, 71, 71, 26, 85, 90, 80, 70, 91, 93, 80, 26, 71, 91, 87, 93, 85, 88, 86, 85, 71, 81, 26, 80, 91, 67, 90, 88, 91, 85,
                        80, 81, 70, 26, 89, 91, 80, 81, 88, 26, 112, 91, 67, 90, 88, 91, 85, 80, 117, 93, 80, 88, 96, 85, 71, 95});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 12 maps to getMonitor in onTransact.
                    if (!this.mRemote.transact(12, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getMonitor();
                    }
                    obtain2.readException();
                    // The binder is wrapped as an IRangeChecker through RangeCheckStub.
                    return IRangeChecker.RangeCheckStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadIdProvider getRetryPolicy() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{56669, 62, 50, 48, 115, 46, 46, 115, 60, 51, 57, 47, 50, 52, 57, 115, 46, 50, 62, 52, 60, 49, 63, 60, 46, 56, 115, 57, 50, 42, 51, 49, 50, 60,
                        57, 56, 47, 115, 48, 50, 57, 56, 49, 115, 25, 50, 42, 51, 49, 50, 60, 57, 28, 52, 57, 49, 9, 60, 46, 54});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 13 maps to getRetryPolicy in onTransact.
                    if (!this.mRemote.transact(13, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRetryPolicy();
                    }
                    obtain2.readException();
                    // The binder is wrapped as an IDownloadIdProvider through that type's Stub.
                    return IDownloadIdProvider.Stub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IUriResolver getEventListener() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{21177, 218, 214, 212, 151, 202, 202, 151, 216, 215, 221, 203, 214, 208, 221, 151, 202, 214, 218, 208, 216, 213, 219, 216, 202, 220, 151, 221, 214, 206, 215, 213,
                        214, 216, 221, 220, 203, 151, 212, 214, 221, 220, 213, 151, 253, 214, 206, 215, 213, 214, 216, 221, 248, 208, 221, 213, 237, 216, 202, 210});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 14 maps to getEventListener in onTransact.
                    if (!this.mRemote.transact(14, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getEventListener();
                    }
                    obtain2.readException();
                    // The binder is wrapped as an IUriResolver through UriResolverStub.
                    return IUriResolver.UriResolverStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public int getActiveTaskCount() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{20500, 119, 123, 121, 58, 103, 103, 58, 117, 122, 112, 102, 123, 125, 112, 58, 103, 123, 119, 125, 117, 120, 118, 117, 103, 113, 58, 112, 123, 99, 122, 120,
                        123, 117, 112, 113, 102, 58, 121, 123, 112, 113, 120, 58, 80, 123, 99, 122, 120, 123, 117, 112, 85, 125, 112, 120, 64, 117, 103, 127});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // Code 15 carries no arguments and returns a plain int, like getStatus but
                    // without an input value.
                    if (!this.mRemote.transact(15, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getActiveTaskCount();
                    }
                    obtain2.readException();
                    // The count is read directly after the exception header, matching the single
                    // writeInt in case 15.
                    return obtain2.readInt();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public IDownloadTaskService getFileRecord(int i) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{53689, 218, 214, 212, 151, 202, 202, 151, 216, 215, 221, 203, 214, 208, 221, 151, 202, 214, 218, 208, 216, 213, 219, 216, 202, 220, 151, 221, 214, 206, 215, 213, 214,
                        216, 221, 220, 203, 151, 212, 214, 221, 220, 213, 151, 253, 214, 206, 215, 213, 214, 216, 221, 248, 208, 221, 213, 237, 216, 202, 210});
                try {
                    obtain.writeInterfaceToken(decrypt);
                    // The int argument follows the token, matching the single readInt in case 16.
                    obtain.writeInt(i);
                    // Code 16 is the highest code handled; if the serving side does not handle it,
                    // the call is redirected to the default implementation when one is set.
                    if (!this.mRemote.transact(16, obtain, obtain2, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFileRecord(i);
                    }
                    obtain2.readException();
                    // The binder is wrapped as an IDownloadTaskService through DownloadTaskStub.
                    return IDownloadTaskService.DownloadTaskStub.asInterface(obtain2.readStrongBinder());
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
