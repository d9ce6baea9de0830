/*
 * Defines a Binder interface for managing ApkDownloadTask objects that are addressed by integer
 * task ids and by URL strings, together with a service-side stub and a client-side proxy. A caller
 * gets an IApkDownloadManager from asInterface. In the same process it is the stub object itself;
 * otherwise it is an ApkDownloadManagerProxy that packs each call's arguments into a Parcel, sends
 * them with a fixed transaction code, and unpacks the reply. On the service side, onTransact reads
 * the arguments in the same order, calls the subclass's concrete method, and writes a no-exception
 * header followed by the result. Proxy and stub must agree on every code, on the order of every
 * field, and on the descriptor string taken from decrypt_string.decrypt.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

/**
 * Every method declares RemoteException because calls made through the proxy cross a process
 * boundary. The transaction code for each method is fixed in ApkDownloadManagerStub.onTransact and
 * repeated in the matching proxy method, so a change on one side must be made on the other too.
 */
public interface IApkDownloadManager extends IInterface {

    /**
     * Sent as transaction 8. The task travels behind a presence int: 1 followed by the task's
     * parcel data, or a lone 0, so a null task reaches the service as null. The int result comes
     * back unchanged.
     */
    int addTask(ApkDownloadTask apkDownloadTask) throws RemoteException;

    /**
     * Sent as transaction 14 with the URL as a string. The boolean answer crosses as an int, 1 for
     * true and 0 for false, and the proxy treats any non-zero value as true.
     */
    boolean deleteTask(String strURL) throws RemoteException;

    /**
     * Sent as transaction 4. The service writes the list with writeTypedList and the proxy
     * rebuilds it with ApkDownloadTask.CREATOR, so a remote caller receives objects created from
     * the parcel, not the service's own instances.
     */
    List<ApkDownloadTask> getActiveTasks() throws RemoteException;

    /**
     * Sent as transaction 5 and marshalled the same way as getActiveTasks.
     */
    List<ApkDownloadTask> getAllTasks() throws RemoteException;

    /**
     * Sent as transaction 3 and marshalled the same way as getActiveTasks.
     */
    List<ApkDownloadTask> getFinishedTasks() throws RemoteException;

    /**
     * Sent as transaction 7 with the id as an int. A null result is sent as a lone 0 and reaches
     * the caller as null.
     */
    ApkDownloadTask getTaskById(int taskId) throws RemoteException;

    /**
     * Sent as transaction 6, with the same null handling as getTaskById.
     */
    ApkDownloadTask getTaskByUrl(String stringURL) throws RemoteException;

    /**
     * Sent as transaction 1. The URL goes as a string and the int result is returned as written.
     */
    int getTaskIdByUrl(String stringURL) throws RemoteException;

    /**
     * Sent as transaction 2, with the same shape as getTaskIdByUrl.
     */
    int getTaskStatus(String stringURL) throws RemoteException;

    /**
     * Sent as transaction 10. The url string is written before the field int, and the stub reads
     * them in that order.
     */
    int getTaskValue(String url, int field) throws RemoteException;

    /**
     * Sent as transaction 9, with the task marshalled behind a presence int as in addTask.
     */
    int indexOfTask(ApkDownloadTask apkDownloadTask) throws RemoteException;

    /**
     * Sent as transaction 12, with the id as an int and the answer as 1 or 0.
     */
    boolean isTaskFinished(int taskId) throws RemoteException;

    /**
     * Sent as transaction 11, marshalled like isTaskFinished.
     */
    boolean isTaskValid(int taskId) throws RemoteException;

    /**
     * Sent as transaction 16, with the task behind a presence int.
     */
    boolean removeTask(ApkDownloadTask apkDownloadTask) throws RemoteException;

    /**
     * Sent as transaction 15, with the task behind a presence int.
     */
    boolean resumeTask(ApkDownloadTask apkDownloadTask) throws RemoteException;

    /**
     * Sent as transaction 13. The URL string comes first, then the state int.
     */
    boolean setTaskState(String strURL, int taskState) throws RemoteException;

    /**
     * Sent as transaction 18 as two ints followed by a long. The stub must read them back in
     * exactly that order.
     */
    boolean updateProgress(int taskId, int progress, long bytes) throws RemoteException;

    /**
     * Sent as transaction 17. The task with its presence int comes first, then flag as 1 or 0.
     */
    boolean updateTask(ApkDownloadTask apkDownloadTask, boolean flag) throws RemoteException;

    /**
     * Service-side base class. A subclass supplies the eighteen task methods, and this class turns
     * each incoming transaction into a call on them. Because it extends Binder, an instance can be
     * handed across processes as an IBinder.
     */
    abstract class ApkDownloadManagerStub extends Binder implements IApkDownloadManager {

        /**
         * Registering this object under the descriptor lets queryLocalInterface in asInterface
         * find it. Callers in the same process then use the object directly and skip parceling
         * altogether.
         */
        public ApkDownloadManagerStub() {
            this.attachInterface(this, decrypt_string.decrypt(new int[]{47736, 27, 23, 21, 86, 9, 9, 86, 29, 86, 27, 23, 21, 21, 86, 8, 20, 13, 31, 17, 22, 86, 25, 8, 19, 21, 25, 22, 25, 31, 29, 10, 86, 49, 60, 23, 15, 22, 20, 23, 25, 28, 43, 29, 10, 14, 17, 27, 29}));
        }

        /**
         * Converts a raw IBinder into the interface. A null binder gives null. A binder registered
         * in this process under the same descriptor is cast and returned. Any other binder is
         * wrapped in a new proxy, so every call for a remote binder creates a fresh proxy object.
         */
        public static IApkDownloadManager asInterface(IBinder obj) {
            if (obj != null) {
                IInterface localInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{8408, 187, 183, 181, 246, 169, 169, 246, 189, 246, 187, 183, 181, 181, 246, 168, 180, 173, 191, 177, 182, 246, 185, 168, 179, 181, 185, 182, 185, 191, 189, 170, 246, 145, 156, 183, 175, 182, 180, 183, 185, 188, 139, 189, 170, 174, 177, 187, 189}));
                return (localInterface != null) && (localInterface instanceof IApkDownloadManager) ? ((IApkDownloadManager) localInterface) : new ApkDownloadManagerProxy(obj);
            }
            return null;
        }

        /**
         * Returns the proxy class's static instance. Each proxy method calls that instance when
         * its transact returns false; while it is null, the proxy reads its own reply parcel
         * instead.
         */
        public static IApkDownloadManager getDefault() {
            return ApkDownloadManagerProxy.instance;
        }

        public IBinder asBinder() {
            // The stub is itself the Binder, so it returns itself. The proxy instead returns the
            // remote binder it wraps.
            return this;
        }

        /**
         * Dispatches one incoming transaction. For codes 1 to 18 it checks the interface token,
         * reads the arguments in the order the proxy wrote them, calls the matching method, writes
         * the no-exception header and then the result, and returns true to mark the code as
         * handled. The interface query code and all unknown codes are handled separately below.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = decrypt_string.decrypt(new int[]{46301, 190, 178, 176, 243, 172, 172, 243, 184, 243, 190, 178, 176, 176, 243, 173, 177, 168, 186, 180, 179, 243, 188, 173, 182, 176, 188, 179, 188, 186, 184, 175, 243, 148, 153, 178, 170, 179, 177, 178, 188, 185, 142, 184, 175, 171, 180, 190, 184});
            switch (code) {
                case 1:
                    // enforceInterface compares the token at the head of the parcel with
                    // descriptor and throws SecurityException on a mismatch, so a parcel written
                    // for another interface is rejected before any argument is read.
                    data.enforceInterface(descriptor);
                    int taskId = getTaskIdByUrl(data.readString());

                    // The header must be written before the result, because the proxy calls
                    // readException first and only then reads the value.
                    reply.writeNoException();
                    reply.writeInt(taskId);

                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    int status = getTaskStatus(data.readString());

                    reply.writeNoException();
                    reply.writeInt(status);

                    return true;
                case 3:
                    data.enforceInterface(descriptor);
                    // writeTypedList writes a length and then each element through writeToParcel.
                    // A null list is written as length -1, which createTypedArrayList on the proxy
                    // side turns back into null.
                    List finishedTasks = getFinishedTasks();

                    reply.writeNoException();
                    reply.writeTypedList(finishedTasks);

                    return true;
                case 4:
                    data.enforceInterface(descriptor);
                    List activeTasks = getActiveTasks();

                    reply.writeNoException();
                    reply.writeTypedList(activeTasks);

                    return true;

                case 5:
                    data.enforceInterface(descriptor);
                    List allTasks = getAllTasks();

                    reply.writeNoException();
                    reply.writeTypedList(allTasks);

                    return true;
                case 6:
                    data.enforceInterface(descriptor);
                    // The URL is the only argument, so a single readString consumes the whole
                    // payload after the token.
                    ApkDownloadTask taskByUrl = getTaskByUrl(data.readString());

                    reply.writeNoException();
                    // Results use the same presence-int convention as arguments: 1 followed by the
                    // task, or a lone 0 when there is no task.
                    if (taskByUrl != null) {
                        reply.writeInt(1);
                        // The flag marks the task as a return value rather than an argument.
                        taskByUrl.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 7:
                    data.enforceInterface(descriptor);
                    ApkDownloadTask taskById = getTaskById(data.readInt());

                    reply.writeNoException();
                    if (taskById != null) {
                        reply.writeInt(1);
                        // The flag value 1 equals Parcelable.PARCELABLE_WRITE_RETURN_VALUE, the
                        // constant that case 6 writes by name.
                        taskById.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 8:
                    data.enforceInterface(descriptor);
                    // The presence int is read first, and CREATOR consumes the task's fields only
                    // when it is non-zero. This keeps the parcel position aligned with what the
                    // proxy wrote; for example, a lone 0 leaves nothing more to read and passes
                    // null to addTask.
                    ApkDownloadTask newTask = data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null;
                    int addResult = addTask(newTask);

                    reply.writeNoException();
                    reply.writeInt(addResult);

                    return true;
                case 9:
                    data.enforceInterface(descriptor);
                    // Uses the same presence-int read as case 8, but inline in the call's
                    // argument.
                    int index = indexOfTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);

                    reply.writeNoException();
                    reply.writeInt(index);

                    return true;
                case 10:
                    data.enforceInterface(descriptor);
                    // Java evaluates method arguments left to right, so the string is read before
                    // the int. That matches the order in which the proxy's getTaskValue writes url
                    // and then field.
                    int value = getTaskValue(data.readString(), data.readInt());

                    reply.writeNoException();
                    reply.writeInt(value);

                    return true;
                case 11:
                    data.enforceInterface(descriptor);
                    boolean valid = this.isTaskValid(data.readInt());

                    reply.writeNoException();
                    // Booleans are encoded as 1 or 0 because the reply carries them as plain ints.
                    reply.writeInt(valid ? 1 : 0);

                    return true;
                case 12:
                    data.enforceInterface(descriptor);
                    boolean finished = this.isTaskFinished(data.readInt());

                    reply.writeNoException();
                    reply.writeInt(finished ? 1 : 0);

                    return true;
                case 13:
                    data.enforceInterface(descriptor);
                    // The string is read before the int, mirroring setTaskState in the proxy,
                    // which writes the URL and then the state.
                    boolean stateSet = this.setTaskState(data.readString(), data.readInt());

                    reply.writeNoException();
                    reply.writeInt(stateSet ? 1 : 0);

                    return true;
                case 14:
                    data.enforceInterface(descriptor);
                    boolean deleted = this.deleteTask(data.readString());

                    reply.writeNoException();
                    reply.writeInt(deleted ? 1 : 0);

                    return true;
                case 15:
                    data.enforceInterface(descriptor);
                    boolean resumed = this.resumeTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);

                    reply.writeNoException();
                    reply.writeInt(resumed ? 1 : 0);

                    return true;
                case 16:
                    data.enforceInterface(descriptor);
                    boolean removed = this.removeTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null);

                    reply.writeNoException();
                    reply.writeInt(removed ? 1 : 0);

                    return true;
                case 17:
                    data.enforceInterface(descriptor);
                    // Read left to right: the presence int, the task data, then the flag int.
                    // Reading the flag first would take the presence marker as the flag and
                    // misparse the rest of the parcel.
                    boolean updated = this.updateTask(data.readInt() != 0 ? ApkDownloadTask.CREATOR.createFromParcel(data) : null, data.readInt() != 0);

                    reply.writeNoException();
                    reply.writeInt(updated ? 1 : 0);

                    return true;
                case 18:
                    data.enforceInterface(descriptor);
                    // Reads taskId, then progress, then the long byte count, which is exactly the
                    // order updateProgress writes them in the proxy.
                    boolean progressUpdated = this.updateProgress(data.readInt(), data.readInt(), data.readLong());

                    reply.writeNoException();
                    reply.writeInt(progressUpdated ? 1 : 0);

                    return true;
                // 1598968902 is IBinder.INTERFACE_TRANSACTION. Unlike the other cases, this one
                // neither calls enforceInterface nor writes the no-exception header; the reply
                // holds only the descriptor string.
                case 1598968902:
                    // interface transaction: reply with the descriptor
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Binder.onTransact handles the framework's own codes and returns false for
                    // any it does not know, which tells the caller the code went unhandled.
                    return super.onTransact(code, data, reply, flags);
            }
        }


        /**
         * Client-side implementation that wraps a remote binder. Each method obtains a request and
         * a reply parcel, writes the interface token and then the arguments, and calls transact
         * with the method's code and flags 0, a blocking call that waits for the reply. It then
         * reads the result and recycles both parcels in finally, which also runs on the
         * early-return and exception paths.
         */
        private static class ApkDownloadManagerProxy implements IApkDownloadManager {
            /**
             * Fallback target shared by every proxy and returned by getDefault. While it is null,
             * proxies never delegate and always read the reply themselves.
             */
            public static IApkDownloadManager instance;
            /**
             * The binder given to asInterface. asBinder returns it, not the proxy, so the proxy is
             * represented by the remote binder.
             */
            private IBinder remote;

            ApkDownloadManagerProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int addTask(ApkDownloadTask apkDownloadTask) throws RemoteException {
                // i starts at 0 and serves as the zero flags value for writeToParcel and transact
                // before it is overwritten with the result.
                int i = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{20325, 6, 10, 8, 75, 20, 20, 75, 0, 75, 6, 10, 8, 8, 75, 21, 9, 16, 2, 12, 11, 75, 4, 21, 14, 8, 4, 11, 4, 2, 0, 23, 75, 44, 33, 10, 18, 11, 9, 10, 4, 1, 54, 0, 23, 19, 12, 6, 0}));
                    if (apkDownloadTask != null) {
                        parcel.writeInt(1);
                        // Flags 0 are used here rather than the return-value flag, because the
                        // task is being sent as an argument.
                        apkDownloadTask.writeToParcel(parcel, i);
                    } else {
                        parcel.writeInt(i);
                    }
                    // transact returns false when the target did not handle the code. Only in that
                    // case, and only when a default instance is set, does the call go to that
                    // instance. Otherwise readException rethrows any exception the service
                    // recorded, and readInt then takes the result.
                    if (this.remote.transact(8, parcel, parcel2, i) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        i = parcel2.readInt();
                    } else {
                        i = ApkDownloadManagerStub.getDefault().addTask(apkDownloadTask);
                    }
                } finally {
                    // recycle returns each parcel to the shared pool, so neither may be read
                    // afterwards. That is why the result is copied into i inside the try block.
                    parcel2.recycle();
                    parcel.recycle();
                }
                return i;
            }

            @Override
            public int getTaskStatus(String strURL) throws RemoteException {
                int i = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{53882, 25, 21, 23, 84, 11, 11, 84, 31, 84, 25, 21, 23, 23, 84, 10, 22, 15, 29, 19, 20, 84, 27, 10, 17, 23, 27, 20, 27, 29, 31, 8, 84, 51, 62, 21, 13, 20, 22, 21, 27, 30, 41, 31, 8, 12, 19, 25, 31}));
                    // The argument must be written after the interface token, because the stub's
                    // enforceInterface consumes the token before readString.
                    parcel.writeString(strURL);
                    if (this.remote.transact(2, parcel, parcel2, i) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        i = parcel2.readInt();
                    } else {
                        i = ApkDownloadManagerStub.getDefault().getTaskStatus(strURL);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return i;
            }

            @Override
            public boolean updateProgress(int taskId, int progress, long bytes) throws RemoteException {
                boolean result = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{10238, 157, 145, 147, 208, 143, 143, 208, 155, 208, 157, 145, 147, 147, 208, 142, 146, 139, 153, 151, 144, 208, 159, 142, 149, 147, 159, 144, 159, 153, 155, 140, 208, 183, 186, 145, 137, 144, 146, 145, 159, 154, 173, 155, 140, 136, 151, 157, 155}));
                    parcel.writeInt(taskId);
                    parcel.writeInt(progress);
                    parcel.writeLong(bytes);

                    // Uses the inverted form of the delegation test. The early return still passes
                    // through finally, so both parcels are recycled on this path as well.
                    if (!this.remote.transact(18, parcel, parcel2, 0) && ApkDownloadManagerStub.getDefault() != null) {
                        return ApkDownloadManagerStub.getDefault().updateProgress(taskId, progress, bytes);
                    }

                    parcel2.readException();
                    // Any non-zero reply int counts as true. The stub writes only 1 or 0 here.
                    result = parcel2.readInt() != 0 ? true : false;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

                return result;
            }

            @Override
            public boolean updateTask(ApkDownloadTask apkDownloadTask, boolean flag) throws RemoteException {
                // z starts as true and is cleared only when the reply int is 0. The result
                // therefore matches the non-zero test used by the other boolean methods.
                boolean z = true;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{6866, 177, 189, 191, 252, 163, 163, 252, 183, 252, 177, 189, 191, 191, 252, 162, 190, 167, 181, 187, 188, 252, 179, 162, 185, 191, 179, 188, 179, 181, 183, 160, 252, 155, 150, 189, 165, 188, 190, 189, 179, 182, 129, 183, 160, 164, 187, 177, 183}));
                    if (apkDownloadTask != null) {
                        parcel.writeInt(1);
                        apkDownloadTask.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // The boolean crosses as an int, read by the stub as data.readInt() != 0 after
                    // the task data.
                    int i = flag ? 1 : 0;
                    parcel.writeInt(i);
                    if (remote.transact(17, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() == 0) {
                            z = false;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().updateTask(apkDownloadTask, flag);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return z;
            }

            @Override
            public boolean setTaskState(String strURL, int taskState) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{5456, 51, 63, 61, 126, 33, 33, 126, 53, 126, 51, 63, 61, 61, 126, 32, 60, 37, 55, 57, 62, 126, 49, 32, 59, 61, 49, 62, 49, 55, 53, 34, 126, 25, 20, 63, 39, 62, 60, 63, 49, 52, 3, 53, 34, 38, 57, 51, 53}));
                    parcel.writeString(strURL);
                    parcel.writeInt(taskState);
                    // When the target does not handle the code and no default instance is set,
                    // readException and readInt run on whatever the reply holds.
                    if (remote.transact(13, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            z = true;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().setTaskState(strURL, taskState);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return z;
            }

            @Override
            public int getTaskValue(String url, int field) throws RemoteException {
                int i = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{40222, 125, 113, 115, 48, 111, 111, 48, 123, 48, 125, 113, 115, 115, 48, 110, 114, 107, 121, 119, 112, 48, 127, 110, 117, 115, 127, 112, 127, 121, 123, 108, 48, 87, 90, 113, 105, 112, 114, 113, 127, 122, 77, 123, 108, 104, 119, 125, 123}));
                    parcel.writeString(url);
                    parcel.writeInt(field);
                    // url and field go in the same order the stub's case 10 reads them.
                    if (this.remote.transact(10, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        i = parcel2.readInt();
                    } else {
                        i = ApkDownloadManagerStub.getDefault().getTaskValue(url, field);
                    }

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return i;
            }

            @Override
            public List<ApkDownloadTask> getAllTasks() throws RemoteException {
                List<ApkDownloadTask> arrayList;

                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{10234, 153, 149, 151, 212, 139, 139, 212, 159, 212, 153, 149, 151, 151, 212, 138, 150, 143, 157, 147, 148, 212, 155, 138, 145, 151, 155, 148, 155, 157, 159, 136, 212, 179, 190, 149, 141, 148, 150, 149, 155, 158, 169, 159, 136, 140, 147, 153, 159}));

                    // Both branches assign arrayList, so it is always set when the method returns
                    // normally.
                    if (!this.remote.transact(5, parcel, parcel2, 0) && ApkDownloadManagerStub.getDefault() != null) {
                        arrayList = ApkDownloadManagerStub.getDefault().getAllTasks();
                    } else {
                        parcel2.readException();
                        // createTypedArrayList reads a length and rebuilds each element with
                        // CREATOR. A length of -1 yields null, so callers can receive a null list.
                        arrayList = parcel2.createTypedArrayList(ApkDownloadTask.CREATOR);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return arrayList;
            }

            @Override
            public boolean removeTask(ApkDownloadTask apkDownloadTask) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{16914, 113, 125, 127, 60, 99, 99, 60, 119, 60, 113, 125, 127, 127, 60, 98, 126, 103, 117, 123, 124, 60, 115, 98, 121, 127, 115, 124, 115, 117, 119, 96, 60, 91, 86, 125, 101, 124, 126, 125, 115, 118, 65, 119, 96, 100, 123, 113, 119}));
                    if (apkDownloadTask != null) {
                        parcel.writeInt(1);
                        apkDownloadTask.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // The boolean is decoded the same way as in setTaskState, with z left false
                    // unless the reply int is non-zero.
                    if (remote.transact(16, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            z = true;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().removeTask(apkDownloadTask);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return z;

            }

            @Override
            public boolean deleteTask(String strURL) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{48872, 139, 135, 133, 198, 153, 153, 198, 141, 198, 139, 135, 133, 133, 198, 152, 132, 157, 143, 129, 134, 198, 137, 152, 131, 133, 137, 134, 137, 143, 141, 154, 198, 161, 172, 135, 159, 134, 132, 135, 137, 140, 187, 141, 154, 158, 129, 139, 141}));
                    parcel.writeString(strURL);
                    // deleteTask sends only the URL string. Its answer is decoded like the other
                    // boolean methods.
                    if (remote.transact(14, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            z = true;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().deleteTask(strURL);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return z;

            }

            @Override
            public ApkDownloadTask getTaskByUrl(String stringURL) throws RemoteException {
                // Stays null when the reply's presence int is 0, and this null is what the caller
                // receives.
                ApkDownloadTask apkDownloadTask = null;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{25743, 236, 224, 226, 161, 254, 254, 161, 234, 161, 236, 224, 226, 226, 161, 255, 227, 250, 232, 230, 225, 161, 238, 255, 228, 226, 238, 225, 238, 232, 234, 253, 161, 198, 203, 224, 248, 225, 227, 224, 238, 235, 220, 234, 253, 249, 230, 236, 234}));
                    parcel.writeString(stringURL);
                    if (remote.transact(6, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            // CREATOR reads the task fields that follow the presence int, the same
                            // layout the stub's case 6 writes.
                            apkDownloadTask = ApkDownloadTask.CREATOR.createFromParcel(parcel2);
                        }

                    } else {
                        return ApkDownloadManagerStub.getDefault().getTaskByUrl(stringURL);
                    }

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return apkDownloadTask;
            }

            @Override
            public List<ApkDownloadTask> getActiveTasks() throws RemoteException {

                // The initial null is replaced on every path that returns normally, either by the
                // rebuilt list or by the default instance's list.
                List<ApkDownloadTask> arrayList = null;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();

                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{46054, 133, 137, 139, 200, 151, 151, 200, 131, 200, 133, 137, 139, 139, 200, 150, 138, 147, 129, 143, 136, 200, 135, 150, 141, 139, 135, 136, 135, 129, 131, 148, 200, 175, 162, 137, 145, 136, 138, 137, 135, 130, 181, 131, 148, 144, 143, 133, 131}));

                    if (!this.remote.transact(4, parcel, parcel2, 0) && ApkDownloadManagerStub.getDefault() != null) {
                        arrayList = ApkDownloadManagerStub.getDefault().getActiveTasks();
                    } else {
                        parcel2.readException();
                        arrayList = parcel2.createTypedArrayList(ApkDownloadTask.CREATOR);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return arrayList;
            }

            @Override
            public boolean resumeTask(ApkDownloadTask apkDownloadTask) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{22073, 90, 86, 84, 23, 72, 72, 23, 92, 23, 90, 86, 84, 84, 23, 73, 85, 76, 94, 80, 87, 23, 88, 73, 82, 84, 88, 87, 88, 94, 92, 75, 23, 112, 125, 86, 78, 87, 85, 86, 88, 93, 106, 92, 75, 79, 80, 90, 92}));
                    if (apkDownloadTask != null) {
                        parcel.writeInt(1);
                        apkDownloadTask.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // The task is marshalled with the presence-int convention so that the stub's
                    // case 15 can tell null from a real task.
                    if (this.remote.transact(15, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            z = true;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().resumeTask(apkDownloadTask);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return z;

            }

            @Override
            public int indexOfTask(ApkDownloadTask apkDownloadTask) throws RemoteException {

                int i = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{4166, 37, 41, 43, 104, 55, 55, 104, 35, 104, 37, 41, 43, 43, 104, 54, 42, 51, 33, 47, 40, 104, 39, 54, 45, 43, 39, 40, 39, 33, 35, 52, 104, 15, 2, 41, 49, 40, 42, 41, 39, 34, 21, 35, 52, 48, 47, 37, 35}));
                    // A non-null task is written with flags 0 after the 1 marker, matching the
                    // read in the stub's case 9.
                    if (apkDownloadTask != null) {
                        parcel.writeInt(1);
                        apkDownloadTask.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    if (this.remote.transact(9, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        i = parcel2.readInt();
                    } else {
                        i = ApkDownloadManagerStub.getDefault().indexOfTask(apkDownloadTask);
                    }

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return i;
            }

            @Override
            public int getTaskIdByUrl(String stringURL) throws RemoteException {
                int i = 0;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{47131, 120, 116, 118, 53, 106, 106, 53, 126, 53, 120, 116, 118, 118, 53, 107, 119, 110, 124, 114, 117, 53, 122, 107, 112, 118, 122, 117, 122, 124, 126, 105, 53, 82, 95, 116, 108, 117, 119, 116, 122, 127, 72, 126, 105, 109, 114, 120, 126}));
                    parcel.writeString(stringURL);
                    // The int written by the stub's case 1 is returned as is; the proxy does not
                    // check its value.
                    if (this.remote.transact(1, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        i = parcel2.readInt();
                    } else {
                        i = ApkDownloadManagerStub.getDefault().getTaskIdByUrl(stringURL);
                    }

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return i;
            }

            @Override
            public List<ApkDownloadTask> getFinishedTasks() throws RemoteException {
                List<ApkDownloadTask> arrayList = null;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{44394, 9, 5, 7, 68, 27, 27, 68, 15, 68, 9, 5, 7, 7, 68, 26, 6, 31, 13, 3, 4, 68, 11, 26, 1, 7, 11, 4, 11, 13, 15, 24, 68, 35, 46, 5, 29, 4, 6, 5, 11, 14, 57, 15, 24, 28, 3, 9, 15}));
                    // Unlike getAllTasks, this method uses the non-inverted form of the test, but
                    // the outcome is the same: it reads the reply unless the code went unhandled
                    // and a default instance exists.
                    if (this.remote.transact(3, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        arrayList = parcel2.createTypedArrayList(ApkDownloadTask.CREATOR);
                    } else {
                        arrayList = ApkDownloadManagerStub.getDefault().getFinishedTasks();
                    }
                    // Returning inside try still runs finally. The list has already been built
                    // from the parcel, so recycling the parcels afterwards does not affect it.
                    return arrayList;
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

            }

            @Override
            public boolean isTaskFinished(int taskId) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{23574, 117, 121, 123, 56, 103, 103, 56, 115, 56, 117, 121, 123, 123, 56, 102, 122, 99, 113, 127, 120, 56, 119, 102, 125, 123, 119, 120, 119, 113, 115, 100, 56, 95, 82, 121, 97, 120, 122, 121, 119, 114, 69, 115, 100, 96, 127, 117, 115}));
                    parcel.writeInt(taskId);
                    // The id is sent as a single int, and the reply is decoded as 1 for true and 0
                    // for false.
                    if (remote.transact(12, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            z = true;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().isTaskFinished(taskId);
                    }

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return z;
            }

            @Override
            public boolean isTaskValid(int taskId) throws RemoteException {
                boolean z = false;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{61719, 116, 120, 122, 57, 102, 102, 57, 114, 57, 116, 120, 122, 122, 57, 103, 123, 98, 112, 126, 121, 57, 118, 103, 124, 122, 118, 121, 118, 112, 114, 101, 57, 94, 83, 120, 96, 121, 123, 120, 118, 115, 68, 114, 101, 97, 126, 116, 114}));
                    parcel.writeInt(taskId);
                    // Has the same structure as isTaskFinished, with transaction 11 in place of
                    // 12.
                    if (remote.transact(11, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            z = true;
                        }
                    } else {
                        return ApkDownloadManagerStub.getDefault().isTaskValid(taskId);
                    }

                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }

                return z;
            }

            @Override
            public ApkDownloadTask getTaskById(int taskId) throws RemoteException {

                // Works like getTaskByUrl, except that the argument is written as an int id. A
                // reply presence int of 0 leaves this value null.
                ApkDownloadTask apkDownloadTask = null;
                Parcel parcel = Parcel.obtain();
                Parcel parcel2 = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken(decrypt_string.decrypt(new int[]{10077, 62, 50, 48, 115, 44, 44, 115, 56, 115, 62, 50, 48, 48, 115, 45, 49, 40, 58, 52, 51, 115, 60, 45, 54, 48, 60, 51, 60, 58, 56, 47, 115, 20, 25, 50, 42, 51, 49, 50, 60, 57, 14, 56, 47, 43, 52, 62, 56}));
                    parcel.writeInt(taskId);
                    // On the normal path the reply holds the header, the presence int and, when
                    // present, the task fields, in the order the stub's case 7 writes them.
                    if (remote.transact(7, parcel, parcel2, 0) || ApkDownloadManagerStub.getDefault() == null) {
                        parcel2.readException();
                        if (parcel2.readInt() != 0) {
                            apkDownloadTask = ApkDownloadTask.CREATOR.createFromParcel(parcel2);
                        }

                    } else {
                        return ApkDownloadManagerStub.getDefault().getTaskById(taskId);
                    }
                } finally {
                    parcel2.recycle();
                    parcel.recycle();
                }
                return apkDownloadTask;
            }
        }
    }
}
