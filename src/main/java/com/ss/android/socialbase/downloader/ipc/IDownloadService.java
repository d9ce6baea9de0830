/*
 * Carries queries and updates for download records (DownloadInfo) and their segments
 * (DownloadSegment) across processes over Android Binder. A caller gets an implementation from
 * Stub.asInterface. In the same process that is the Stub subclass itself; otherwise it is a Proxy
 * that packs each call's arguments into a Parcel, sends them under a numeric transaction code and
 * unpacks the reply. On the serving side, Stub.onTransact checks the interface token, reads the
 * arguments in the same order, calls the matching abstract method and writes the result back. Both
 * sides must agree on codes 1 to 36, on argument order and on the 1/0 markers used for nullable
 * objects and booleans; changing one side alone corrupts the exchange.
 */
package com.ss.android.socialbase.downloader.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadSegment;

import java.util.List;

/**
 * Every declared method can throw RemoteException because a Proxy implementation forwards it
 * through a Binder transaction. The nested Stub both receives those transactions and hands out
 * proxies for them.
 */
public interface IDownloadService extends IInterface {
    /**
     * Sent as transaction 11. A null segment travels as a single 0 int and reaches the service as
     * null.
     */
    void addChunk(DownloadSegment downloadSegment) throws RemoteException;
    /**
     * Sent as transaction 35, with the id before the list. A null list is written by
     * writeTypedList as a negative count, which createTypedArrayList turns back into null rather
     * than an empty list.
     */
    void addSegments(int id, List<DownloadSegment> list) throws RemoteException;
    /**
     * Sent as transaction 1 with no arguments. The reply carries only the exception header.
     */
    void clearAll() throws RemoteException;
    /**
     * Sent as transaction 8. The caller receives a fresh list rebuilt from the reply parcel, not
     * the service's own list object.
     */
    List<DownloadInfo> getAllDownloadInfo() throws RemoteException;
    /**
     * Sent as transaction 9. The segments are rebuilt with DownloadSegment.CREATOR on the caller's
     * side.
     */
    List<DownloadSegment> getChunks(int id) throws RemoteException;
    /**
     * Sent as transaction 29. Like the other single-DownloadInfo queries, the reply holds a 1
     * marker followed by the object, or a lone 0 that the proxy returns as null.
     */
    DownloadInfo getCompletedInfo(int id) throws RemoteException;
    DownloadInfo getDownloadInfo(int id) throws RemoteException;
    /**
     * Sent as transaction 22. The arguments are written in the order int, long, String, String,
     * and the service reads them back in that same order.
     */
    DownloadInfo getDownloadInfoByIdAndNames(int id, long value, String name, String otherName) throws RemoteException;
    DownloadInfo getDownloadInfoByIdAndOffset(int id, long offset) throws RemoteException;
    DownloadInfo getDownloadInfoByIdAndTime(int id, long time) throws RemoteException;
    /**
     * Sent as transaction 16 (0x10 on the Stub side). Both ints are written id first, then
     * otherId.
     */
    DownloadInfo getDownloadInfoByIds(int id, int otherId) throws RemoteException;
    DownloadInfo getDownloadInfoByOffset(int id, long offset) throws RemoteException;
    DownloadInfo getDownloadInfoBySize(int id, long size) throws RemoteException;
    DownloadInfo getDownloadInfoByTime(int id, long time) throws RemoteException;
    List<DownloadInfo> getDownloadInfoListByHost(String host) throws RemoteException;
    List<DownloadInfo> getDownloadInfoListByName(String name) throws RemoteException;
    List<DownloadInfo> getDownloadInfoListByTag(String tag) throws RemoteException;
    List<DownloadInfo> getDownloadInfoListByUrl(String url) throws RemoteException;
    DownloadInfo getFailedInfo(int id) throws RemoteException;
    DownloadInfo getLastDownloadInfo(int id) throws RemoteException;
    DownloadInfo getLatestInfo(int id) throws RemoteException;
    /**
     * Sent as transaction 32. The answer crosses as an int, and the proxy treats any nonzero value
     * as true.
     */
    boolean hasActiveTasks() throws RemoteException;
    boolean isDownloadCompleted(int id) throws RemoteException;
    boolean isServiceIdle() throws RemoteException;
    /**
     * Sent as transaction 18. The boolean result is encoded as 1 or 0.
     */
    boolean isTaskCanceled(int id) throws RemoteException;
    /**
     * Sent as transaction 10. It has no result; only a recorded exception can come back.
     */
    void pauseTask(int id) throws RemoteException;
    /**
     * Sent as transaction 36. The listener crosses as a Binder object, not as copied data, so the
     * service can call back into the caller's process.
     */
    void registerListener(MonitorListener monitorListener) throws RemoteException;
    /**
     * Sent as transaction 17. A 1/0 marker precedes the record, and the removal outcome comes back
     * as a 1/0 int.
     */
    boolean removeDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;
    boolean removeTask(int id) throws RemoteException;
    void resumeAll() throws RemoteException;
    void updateChunk(DownloadSegment downloadSegment) throws RemoteException;
    void updateDownloadInfo(DownloadInfo downloadInfo) throws RemoteException;
    /**
     * Sent as transaction 14. The wire order is id, index, subIndex as ints, then progress as a
     * long.
     */
    void updateSegmentProgress(int id, int index, int subIndex, long progress) throws RemoteException;
    /**
     * Sent as transaction 13. The wire order is id and index as ints, then size as a long.
     */
    void updateSegmentSize(int id, int index, long size) throws RemoteException;
    /**
     * Sent as transaction 15. All four arguments are ints, written in parameter order.
     */
    void updateSegmentStatus(int id, int index, int subIndex, int status) throws RemoteException;
    /**
     * Sent as transaction 34, with the id first and then the typed list, in the same layout as
     * addSegments but under a different code.
     */
    void updateSegments(int id, List<DownloadSegment> list) throws RemoteException;

    /**
     * Server-side base class: a concrete subclass supplies the interface methods, and as a Binder
     * it receives transactions that onTransact turns into calls on them. The same class also
     * provides asInterface for clients.
     */
    public static abstract class Stub extends Binder implements IDownloadService {

        public Stub() {
            // Attaches this object to itself under the descriptor string. queryLocalInterface on
            // this Binder can then return it directly; without the attachment, in-process callers
            // would be wrapped in a Proxy and pay for parcelling.
            attachInterface(this,
                    decrypt_string.decrypt(new int[]{29104, 211, 223, 221, 158, 195, 195, 158, 209, 222, 212, 194, 223, 217, 212, 158, 195, 223, 211, 217, 209, 220, 210, 209, 195, 213, 158, 212, 223, 199, 222, 220, 223, 209, 212, 213, 194, 158, 212, 210, 158, 249, 227, 193, 220, 244, 223, 199, 222, 220, 223, 209, 212, 243, 209, 211, 216, 213, 241, 217, 212, 220}));
        }

        /**
         * Turns a raw IBinder into an IDownloadService. It returns the local object when the
         * binder lives in this process and was registered with the same descriptor, and a new
         * Proxy around the binder otherwise.
         */
        public static IDownloadService asInterface(IBinder binder) {
            // A null binder yields null instead of a proxy that would fail on its first call.
            if (binder == null) {
                return null;
            }
            // Looks up an object attached under the descriptor. For a binder from another process
            // this lookup yields null, which leads to the Proxy branch.
            IInterface queryLocalInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{16661, 118, 122, 120, 59, 102, 102, 59, 116, 123, 113, 103, 122, 124, 113, 59, 102, 122, 118, 124, 116, 121, 119, 116, 102, 112, 59, 113, 122, 98, 123, 121, 122, 116, 113, 112, 103, 59, 113, 119, 59, 92, 70, 100, 121, 81, 122, 98, 123, 121, 122, 116, 113, 86, 116, 118, 125, 112, 84, 124, 113, 121}));
            // The instanceof test rejects a local object attached under the descriptor that does
            // not implement this interface. Both a missing and a mismatched local object fall back
            // to a Proxy around the binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDownloadService)) ? new Proxy(binder) : (IDownloadService)queryLocalInterface;
        }

        /**
         * Dispatches one incoming transaction. Each handled case follows the same order: enforce
         * the token, read the arguments in write order, call the method, write the no-exception
         * header, then write any result. Returning true tells the Binder layer the code was
         * handled.
         */
        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Shared by cases 0x11 and 0x21. It stays null when the incoming marker is 0, so a
            // null argument from the proxy reaches the method as null.
            DownloadInfo downloadInfo = null;
            // The same descriptor serves to check each caller's token and to answer the interface
            // transaction, so it must equal the string the proxies write with writeInterfaceToken.
            String decrypt = decrypt_string.decrypt(new int[]{52352, 227, 239, 237, 174, 243, 243, 174, 225, 238, 228, 242, 239, 233, 228, 174, 243, 239, 227, 233, 225, 236, 226, 225, 243, 229, 174, 228, 239, 247, 238, 236, 239, 225, 228, 229, 242, 174, 228, 226, 174, 201, 211, 241, 236, 196, 239, 247, 238, 236, 239, 225, 228, 195, 225, 227, 232, 229, 193, 233, 228, 236});
            // Defaults to false, so a false result from removeTask is written as 0.
            boolean taskRemoved = false;
            // Codes 1 to 15 appear in decimal and 16 to 36 in hex (0x10 to 0x24), each matching
            // the number passed to transact in the Proxy method of the same name.
            switch (code) {
                case 1:
                    // enforceInterface reads the token header and throws SecurityException on a
                    // mismatch, so the method never runs for a parcel addressed to a different
                    // interface.
                    data.enforceInterface(decrypt);
                    clearAll();
                    // Written even for void methods, because the proxy's readException consumes
                    // this header before reading anything else.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(decrypt);
                    int readInt = data.readInt();
                    // Example: removeTask(5) returning true sets the flag, so 1 is written below
                    // and the proxy turns it back into true.
                    if (removeTask(readInt)) {
                        taskRemoved = true;
                    }
                    reply.writeNoException();
                    reply.writeInt(taskRemoved ? 1 : 0);
                    return true;
                case 3:
                    data.enforceInterface(decrypt);
                    // The id is read straight into the call; it is the only argument the proxy
                    // wrote after the token.
                    DownloadInfo requested = getDownloadInfo(data.readInt());
                    reply.writeNoException();
                    if (requested != null) {
                        // The 1 marker tells the proxy an object follows. Flag 1 is
                        // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the write as a return
                        // value.
                        reply.writeInt(1);
                        requested.writeToParcel(reply, 1);
                    } else {
                        // A lone 0 with nothing after it is what the proxy maps to a null
                        // DownloadInfo.
                        reply.writeInt(0);
                    }
                    return true;
                case 4:
                    data.enforceInterface(decrypt);
                    // The tag string is the only argument. The list result is written as a count
                    // followed by each element, or as a negative count when the list is null.
                    List<DownloadInfo> downloadInfoListByTag = getDownloadInfoListByTag(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(downloadInfoListByTag);
                    return true;
                case 5:
                    data.enforceInterface(decrypt);
                    // Same layout as the tag query, but under code 5 with a name string.
                    List<DownloadInfo> downloadInfoListByName = getDownloadInfoListByName(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(downloadInfoListByName);
                    return true;
                case 6:
                    data.enforceInterface(decrypt);
                    // Same layout as the tag query, but under code 6 with a host string.
                    List<DownloadInfo> downloadInfoListByHost = getDownloadInfoListByHost(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(downloadInfoListByHost);
                    return true;
                case 7:
                    data.enforceInterface(decrypt);
                    // Same layout as the tag query, but under code 7 with a url string.
                    List<DownloadInfo> downloadInfoListByUrl = getDownloadInfoListByUrl(data.readString());
                    reply.writeNoException();
                    reply.writeTypedList(downloadInfoListByUrl);
                    return true;
                case 8:
                    data.enforceInterface(decrypt);
                    // No arguments follow the token. The whole list is serialized into the reply
                    // in one pass.
                    List<DownloadInfo> allDownloadInfo = getAllDownloadInfo();
                    reply.writeNoException();
                    reply.writeTypedList(allDownloadInfo);
                    return true;
                case 9:
                    data.enforceInterface(decrypt);
                    // The id selects the segments. They are written with writeTypedList and
                    // rebuilt on the other side with DownloadSegment.CREATOR.
                    List<DownloadSegment> chunks = getChunks(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(chunks);
                    return true;
                case 10:
                    data.enforceInterface(decrypt);
                    // Only the id is read, and nothing besides the exception header is written
                    // back.
                    pauseTask(data.readInt());
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface(decrypt);
                    // The marker int is read first. The segment is built from the following bytes
                    // only when the marker is nonzero; otherwise null is passed and no segment
                    // bytes are consumed.
                    addChunk(data.readInt() != 0 ? DownloadSegment.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface(decrypt);
                    // Same nullable-argument decoding as addChunk, dispatched to updateChunk
                    // instead.
                    updateChunk(data.readInt() != 0 ? DownloadSegment.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface(decrypt);
                    // Java evaluates arguments left to right, so the reads follow the proxy's
                    // write order. Example: updateSegmentSize(7, 2, 1024L) arrives as readInt 7,
                    // readInt 2, readLong 1024.
                    updateSegmentSize(data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 14:
                    data.enforceInterface(decrypt);
                    // Traced example: the proxy writes 7, 2, 0, 4096L. Here readInt gives 7,
                    // readInt 2, readInt 0 and readLong 4096, so updateSegmentProgress(7, 2, 0,
                    // 4096) runs.
                    updateSegmentProgress(data.readInt(), data.readInt(), data.readInt(), data.readLong());
                    reply.writeNoException();
                    return true;
                case 15:
                    data.enforceInterface(decrypt);
                    // Four ints are read in order id, index, subIndex, status; swapping any two
                    // writes on the proxy side would silently misassign them.
                    updateSegmentStatus(data.readInt(), data.readInt(), data.readInt(), data.readInt());
                    reply.writeNoException();
                    return true;

                case 0x10:
                {
                    data.enforceInterface(decrypt);
                    // Reads id, then otherId. The nullable result is written with the same 1/0
                    // marker scheme as case 3.
                    DownloadInfo info = this.getDownloadInfoByIds(data.readInt(), data.readInt());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x11:
                {
                    data.enforceInterface(decrypt);
                    // The int marker is widened to long for the comparison, which gives the same
                    // test as != 0: any nonzero marker means a DownloadInfo follows.
                    if (data.readInt() != 0L) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    // Receives null when the marker was 0. The boolean outcome goes back as 1 or
                    // 0.
                    boolean removed = this.removeDownloadInfo(downloadInfo);
                    reply.writeNoException();
                    reply.writeInt(removed ? 1 : 0);
                    return true;
                }

                case 0x12:
                {
                    data.enforceInterface(decrypt);
                    // Single id in, boolean out, encoded as 1 or 0 after the exception header.
                    boolean canceled = this.isTaskCanceled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(canceled ? 1 : 0);
                    return true;
                }

                case 0x13:
                {
                    data.enforceInterface(decrypt);
                    // Same layout as case 0x12, but dispatched to isDownloadCompleted.
                    boolean completed = this.isDownloadCompleted(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(completed ? 1 : 0);
                    return true;
                }

                case 0x14:
                {
                    data.enforceInterface(decrypt);
                    // No arguments and no result, so only the no-exception header is written.
                    this.resumeAll();
                    reply.writeNoException();
                    return true;
                }

                case 0x15:
                {
                    data.enforceInterface(decrypt);
                    // Id in; the nullable DownloadInfo comes back with the 1/0 marker scheme.
                    DownloadInfo info = this.getLatestInfo(data.readInt());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x16:
                {
                    data.enforceInterface(decrypt);
                    // Reads int, long, String and String in that order, matching the proxy's four
                    // writes. Reading the long before the int would misread every field after it.
                    DownloadInfo info = this.getDownloadInfoByIdAndNames(data.readInt(), data.readLong(), data.readString(), data.readString());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x17:
                {
                    data.enforceInterface(decrypt);
                    // Reads an int id and a long time, then returns a nullable DownloadInfo.
                    DownloadInfo info = this.getDownloadInfoByIdAndTime(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x18:
                {
                    data.enforceInterface(decrypt);
                    // Same argument layout as case 0x17 (int, long) under code 0x18, dispatched to
                    // getDownloadInfoByTime.
                    DownloadInfo info = this.getDownloadInfoByTime(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x19:
                {
                    data.enforceInterface(decrypt);
                    // Single id in; the nullable DownloadInfo comes back with a marker.
                    DownloadInfo info = this.getLastDownloadInfo(data.readInt());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x1A:
                {
                    data.enforceInterface(decrypt);
                    // Reads the id and then a long offset, in the proxy's write order.
                    DownloadInfo info = this.getDownloadInfoByIdAndOffset(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x1B:
                {
                    data.enforceInterface(decrypt);
                    // Same int-plus-long layout as case 0x1A under code 0x1B, dispatched to
                    // getDownloadInfoByOffset.
                    DownloadInfo info = this.getDownloadInfoByOffset(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x1C:
                {
                    data.enforceInterface(decrypt);
                    // Reads the id and a long size; the nullable result uses the 1/0 marker.
                    DownloadInfo info = this.getDownloadInfoBySize(data.readInt(), data.readLong());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x1D:
                {
                    data.enforceInterface(decrypt);
                    // Single id in; the nullable DownloadInfo comes back with a marker.
                    DownloadInfo info = this.getCompletedInfo(data.readInt());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x1E:
                {
                    data.enforceInterface(decrypt);
                    // Single id in; the nullable DownloadInfo comes back with a marker.
                    DownloadInfo info = this.getFailedInfo(data.readInt());
                    reply.writeNoException();
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }

                case 0x1F:
                {
                    data.enforceInterface(decrypt);
                    // No arguments; the boolean comes back as 1 or 0.
                    boolean idle = this.isServiceIdle();
                    reply.writeNoException();
                    reply.writeInt(idle ? 1 : 0);
                    return true;
                }

                case 0x20:
                {
                    data.enforceInterface(decrypt);
                    // No arguments; the boolean comes back as 1 or 0.
                    boolean active = this.hasActiveTasks();
                    reply.writeNoException();
                    reply.writeInt(active ? 1 : 0);
                    return true;
                }

                case 0x21:
                {
                    data.enforceInterface(decrypt);
                    // Same nullable decoding as case 0x11, reusing the shared downloadInfo local,
                    // which is still null on this path because each call to onTransact enters only
                    // one case.
                    if (data.readInt() != 0L) {
                        downloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
                    }
                    // Only the exception header is written back; the update has no return value.
                    this.updateDownloadInfo(downloadInfo);
                    reply.writeNoException();
                    return true;
                }

                case 0x22:
                {
                    data.enforceInterface(decrypt);
                    // The id is read before the list, matching the proxy. createTypedArrayList
                    // yields null when the proxy wrote a null list.
                    this.updateSegments(data.readInt(), data.createTypedArrayList(DownloadSegment.CREATOR));
                    reply.writeNoException();
                    return true;
                }

                case 0x23:
                {
                    data.enforceInterface(decrypt);
                    // Same layout as case 0x22, dispatched to addSegments.
                    this.addSegments(data.readInt(), data.createTypedArrayList(DownloadSegment.CREATOR));
                    reply.writeNoException();
                    return true;
                }

                case 0x24:
                {
                    data.enforceInterface(decrypt);
                    // The listener arrives as a Binder reference read with readStrongBinder.
                    // MonitorListener.Stub.asInterface wraps it so the service can call back
                    // across processes.
                    this.registerListener(MonitorListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }

                // Interface transaction: answer with the descriptor.
                case 0x5F4E5446:
                    // No token check and no exception header here. The reply holds only the
                    // descriptor string, so the caller reads it directly.
                    reply.writeString(decrypt);
                    return true;

                default:
                    // Codes not listed fall through to Binder's own handling. If that also
                    // declines, false is returned, which makes a proxy's transact return false and
                    // triggers its default-implementation fallback.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the service runs in another process. Each method
         * obtains two pooled parcels, writes the token and arguments, calls transact synchronously
         * (flags 0), unpacks the reply and recycles both parcels in finally.
         */
        private static class Proxy implements IDownloadService {
            /**
             * Static and shared by all proxies. A proxy consults it only when transact reports the
             * code as unhandled; it is read through Stub.getDefaultImpl.
             */
            public static IDownloadService sDefaultImpl;
            /**
             * The Binder handle for the service; every transaction from this proxy goes through
             * it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder, so writing this proxy into another parcel
                // passes along the original service reference rather than a new object.
                return this.remote;
            }

            @Override
            public void clearAll() throws RemoteException {
                // Parcels come from a pool and must be recycled; the finally block below returns
                // both even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{52654, 205, 193, 195, 128, 221, 221, 128, 207, 192, 202, 220, 193, 199, 202, 128, 221, 193, 205, 199, 207, 194, 204, 207, 221, 203, 128, 202, 193, 217, 192, 194, 193, 207, 202, 203, 220, 128, 202, 204, 128, 231, 253, 223, 194, 234, 193, 217, 192, 194, 193, 207, 202, 237, 207, 205, 198, 203, 239, 199, 202, 194});
                try {
                    // The token must be the first thing written, because onTransact's
                    // enforceInterface reads it before any argument.
                    data.writeInterfaceToken(decrypt);
                    // Void methods test the condition in the positive form: if the remote handled
                    // the code, or no default exists, the reply header is read. Only when the code
                    // was unhandled and a default is set does the call go to the default instead.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        // Rethrows an exception the service recorded in the reply header;
                        // otherwise it just consumes the header so later reads line up.
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().clearAll();
                    }
                } finally {
                    // Reply is recycled before data. Neither parcel may be touched after this
                    // point.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean removeTask(int id) throws RemoteException {
                // Stays false unless the reply int is nonzero.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{30806, 53, 57, 59, 120, 37, 37, 120, 55, 56, 50, 36, 57, 63, 50, 120, 37, 57, 53, 63, 55, 58, 52, 55, 37, 51, 120, 50, 57, 33, 56, 58, 57, 55, 50, 51, 36, 120, 50, 52, 120, 31, 5, 39, 58, 18, 57, 33, 56, 58, 57, 55, 50, 21, 55, 53, 62, 51, 23, 63, 50, 58});
                try {
                    data.writeInterfaceToken(decrypt);
                    data.writeInt(id);
                    // Value-returning methods check the negative form of the condition: an
                    // unhandled code with a default set returns the default's answer without
                    // reading the reply.
                    if (!this.remote.transact(2, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().removeTask(id);
                    }
                    reply.readException();
                    // Any nonzero int counts as true, matching the 1/0 the Stub writes.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    // The result is computed before finally recycles the reply, so returning it
                    // afterwards does not depend on the parcel.
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfo(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{46005, 214, 218, 216, 155, 198, 198, 155, 212, 219, 209, 199, 218, 220, 209, 155, 198, 218, 214, 220, 212, 217, 215, 212, 198, 208, 155, 209, 218, 194, 219, 217, 218, 212, 209, 208, 199, 155, 209, 215, 155, 252, 230, 196, 217, 241, 218, 194, 219, 217, 218, 212, 209, 246, 212, 214, 221, 208, 244, 220, 209, 217});
                try {
                    data.writeInterfaceToken(decrypt);
                    data.writeInt(id);
                    if (!this.remote.transact(3, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfo(id);
                    }
                    reply.readException();
                    // The return expression is evaluated before finally runs, so the DownloadInfo
                    // is fully built before the reply is recycled. A 0 marker yields null without
                    // reading further.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getDownloadInfoListByTag(String tag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{50884, 167, 171, 169, 234, 183, 183, 234, 165, 170, 160, 182, 171, 173, 160, 234, 183, 171, 167, 173, 165, 168, 166, 165, 183, 161, 234, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 234, 160, 166, 234, 141, 151, 181, 168, 128, 171, 179, 170, 168, 171, 165, 160, 135, 165, 167, 172, 161, 133, 173, 160, 168});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The tag goes right after the token as the single argument of transaction 4.
                    data.writeString(tag);
                    if (!this.remote.transact(4, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoListByTag(tag);
                    }
                    reply.readException();
                    // Builds a new list from the reply; a negative count written for a null list
                    // on the service side comes back as null.
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getDownloadInfoListByName(String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{39769, 58, 54, 52, 119, 42, 42, 119, 56, 55, 61, 43, 54, 48, 61, 119, 42, 54, 58, 48, 56, 53, 59, 56, 42, 60, 119, 61, 54, 46, 55, 53, 54, 56, 61, 60, 43, 119, 61, 59, 119, 16, 10, 40, 53, 29, 54, 46, 55, 53, 54, 56, 61, 26, 56, 58, 49, 60, 24, 48, 61, 53});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The name is the single argument of transaction 5.
                    data.writeString(name);
                    if (!this.remote.transact(5, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoListByName(name);
                    }
                    reply.readException();
                    // The list is rebuilt the same way as in the tag query.
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getDownloadInfoListByHost(String host) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{8107, 200, 196, 198, 133, 216, 216, 133, 202, 197, 207, 217, 196, 194, 207, 133, 216, 196, 200, 194, 202, 199, 201, 202, 216, 206, 133, 207, 196, 220, 197, 199, 196, 202, 207, 206, 217, 133, 207, 201, 133, 226, 248, 218, 199, 239, 196, 220, 197, 199, 196, 202, 207, 232, 202, 200, 195, 206, 234, 194, 207, 199});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The host is the single argument of transaction 6.
                    data.writeString(host);
                    if (!this.remote.transact(6, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoListByHost(host);
                    }
                    reply.readException();
                    // The list is rebuilt the same way as in the tag query.
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getDownloadInfoListByUrl(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{51425, 130, 142, 140, 207, 146, 146, 207, 128, 143, 133, 147, 142, 136, 133, 207, 146, 142, 130, 136, 128, 141, 131, 128, 146, 132, 207, 133, 142, 150, 143, 141, 142, 128, 133, 132, 147, 207, 133, 131, 207, 168, 178, 144, 141, 165, 142, 150, 143, 141, 142, 128, 133, 162, 128, 130, 137, 132, 160, 136, 133, 141});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The url is the single argument of transaction 7.
                    data.writeString(url);
                    if (!this.remote.transact(7, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoListByUrl(url);
                    }
                    reply.readException();
                    // The list is rebuilt the same way as in the tag query.
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadInfo> getAllDownloadInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{25675, 40, 36, 38, 101, 56, 56, 101, 42, 37, 47, 57, 36, 34, 47, 101, 56, 36, 40, 34, 42, 39, 41, 42, 56, 46, 101, 47, 36, 60, 37, 39, 36, 42, 47, 46, 57, 101, 47, 41, 101, 2, 24, 58, 39, 15, 36, 60, 37, 39, 36, 42, 47, 8, 42, 40, 35, 46, 10, 34, 47, 39});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Transaction 8 carries only the token, so a default implementation gets the
                    // identical no-argument call.
                    if (!this.remote.transact(8, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAllDownloadInfo();
                    }
                    reply.readException();
                    // All records arrive in one reply parcel, so the list is built before the
                    // parcel is recycled.
                    return reply.createTypedArrayList(DownloadInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DownloadSegment> getChunks(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{48015, 236, 224, 226, 161, 252, 252, 161, 238, 225, 235, 253, 224, 230, 235, 161, 252, 224, 236, 230, 238, 227, 237, 238, 252, 234, 161, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253, 161, 235, 237, 161, 198, 220, 254, 227, 203, 224, 248, 225, 227, 224, 238, 235, 204, 238, 236, 231, 234, 206, 230, 235, 227});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 9.
                    data.writeInt(id);
                    if (!this.remote.transact(9, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getChunks(id);
                    }
                    reply.readException();
                    // Elements are rebuilt with DownloadSegment.CREATOR, matching the Stub's
                    // writeTypedList of segments.
                    return reply.createTypedArrayList(DownloadSegment.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pauseTask(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{26524, 255, 243, 241, 178, 239, 239, 178, 253, 242, 248, 238, 243, 245, 248, 178, 239, 243, 255, 245, 253, 240, 254, 253, 239, 249, 178, 248, 243, 235, 242, 240, 243, 253, 248, 249, 238, 178, 248, 254, 178, 213, 207, 237, 240, 216, 243, 235, 242, 240, 243, 253, 248, 223, 253, 255, 244, 249, 221, 245, 248, 240});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 10.
                    data.writeInt(id);
                    // Same void-method branching as clearAll, with the id forwarded to the default
                    // implementation when the fallback applies.
                    if (this.remote.transact(10, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().pauseTask(id);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addChunk(DownloadSegment downloadSegment) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{19729, 114, 126, 124, 63, 98, 98, 63, 112, 127, 117, 99, 126, 120, 117, 63, 98, 126, 114, 120, 112, 125, 115, 112, 98, 116, 63, 117, 126, 102, 127, 125, 126, 112, 117, 116, 99, 63, 117, 115, 63, 88, 66, 96, 125, 85, 126, 102, 127, 125, 126, 112, 117, 82, 112, 114, 121, 116, 80, 120, 117, 125});
                try {
                    data.writeInterfaceToken(decrypt);
                    // A 1 marker followed by the segment's fields, or a lone 0 for null; the Stub
                    // reads the marker before deciding whether to build a segment.
                    if (downloadSegment != null) {
                        data.writeInt(1);
                        // Flag 0 marks an argument write, unlike the Stub's return-value writes
                        // that use flag 1.
                        downloadSegment.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 11 must match case 11 in onTransact, or the service would decode the
                    // segment as some other call's arguments.
                    if (this.remote.transact(11, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().addChunk(downloadSegment);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateChunk(DownloadSegment downloadSegment) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{8422, 133, 137, 139, 200, 149, 149, 200, 135, 136, 130, 148, 137, 143, 130, 200, 149, 137, 133, 143, 135, 138, 132, 135, 149, 131, 200, 130, 137, 145, 136, 138, 137, 135, 130, 131, 148, 200, 130, 132, 200, 175, 181, 151, 138, 162, 137, 145, 136, 138, 137, 135, 130, 165, 135, 133, 142, 131, 167, 143, 130, 138});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Same nullable encoding as addChunk, sent under code 12.
                    if (downloadSegment != null) {
                        data.writeInt(1);
                        downloadSegment.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (this.remote.transact(12, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateChunk(downloadSegment);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSegmentSize(int id, int index, long size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{582, 37, 41, 43, 104, 53, 53, 104, 39, 40, 34, 52, 41, 47, 34, 104, 53, 41, 37, 47, 39, 42, 36, 39, 53, 35, 104, 34, 41, 49, 40, 42, 41, 39, 34, 35, 52, 104, 34, 36, 104, 15, 21, 55, 42, 2, 41, 49, 40, 42, 41, 39, 34, 5, 39, 37, 46, 35, 7, 47, 34, 42});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Writes id, index and size in that order; the Stub reads int, int, long in
                    // the same sequence.
                    data.writeInt(id);
                    data.writeInt(index);
                    data.writeLong(size);
                    // Code 13 matches case 13 on the Stub side.
                    if (this.remote.transact(13, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateSegmentSize(id, index, size);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSegmentProgress(int id, int index, int subIndex, long progress) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{47850, 137, 133, 135, 196, 153, 153, 196, 139, 132, 142, 152, 133, 131, 142, 196, 153, 133, 137, 131, 139, 134, 136, 139, 153, 143, 196, 142, 133, 157, 132, 134, 133, 139, 142, 143, 152, 196, 142, 136, 196, 163, 185, 155, 134, 174, 133, 157, 132, 134, 133, 139, 142, 169, 139, 137, 130, 143, 171, 131, 142, 134});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Example: updateSegmentProgress(7, 2, 0, 4096L) writes 7, 2, 0 as ints, then
                    // 4096 as a long after the token.
                    data.writeInt(id);
                    data.writeInt(index);
                    data.writeInt(subIndex);
                    data.writeLong(progress);
                    // Code 14 matches case 14 on the Stub side.
                    if (this.remote.transact(14, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateSegmentProgress(id, index, subIndex, progress);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSegmentStatus(int id, int index, int subIndex, int status) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{58141, 126, 114, 112, 51, 110, 110, 51, 124, 115, 121, 111, 114, 116, 121, 51, 110, 114, 126, 116, 124, 113, 127, 124, 110, 120, 51, 121, 114, 106, 115, 113, 114, 124, 121, 120, 111, 51, 121, 127, 51, 84, 78, 108, 113, 89, 114, 106, 115, 113, 114, 124, 121, 94, 124, 126, 117, 120, 92, 116, 121, 113});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Four ints in parameter order; the Stub reads them back with four readInt
                    // calls in the same order.
                    data.writeInt(id);
                    data.writeInt(index);
                    data.writeInt(subIndex);
                    data.writeInt(status);
                    // Code 15 matches case 15 on the Stub side.
                    if (this.remote.transact(15, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateSegmentStatus(id, index, subIndex, status);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoByIds(int id, int otherId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{14585, 154, 150, 148, 215, 138, 138, 215, 152, 151, 157, 139, 150, 144, 157, 215, 138, 150, 154, 144, 152, 149, 155, 152, 138, 156, 215, 157, 150, 142, 151, 149, 150, 152, 157, 156, 139, 215, 157, 155, 215, 176, 170, 136, 149, 189, 150, 142, 151, 149, 150, 152, 157, 186, 152, 154, 145, 156, 184, 144, 157, 149});
                try {
                    data.writeInterfaceToken(decrypt);
                    // id then otherId, matching the two readInt calls in case 0x10.
                    data.writeInt(id);
                    data.writeInt(otherId);
                    // The branch is written the other way round from the neighbouring getters, but
                    // the decisions are the same: handled or no default means read the reply,
                    // otherwise ask the default.
                    if (this.remote.transact(16, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        // Reads the marker and then, if nonzero, the DownloadInfo that case 0x10
                        // wrote.
                        return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                    }
                    return Stub.getDefaultImpl().getDownloadInfoByIds(id, otherId);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean removeDownloadInfo(DownloadInfo downloadInfo) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{17084, 223, 211, 209, 146, 207, 207, 146, 221, 210, 216, 206, 211, 213, 216, 146, 207, 211, 223, 213, 221, 208, 222, 221, 207, 217, 146, 216, 211, 203, 210, 208, 211, 221, 216, 217, 206, 146, 216, 222, 146, 245, 239, 205, 208, 248, 211, 203, 210, 208, 211, 221, 216, 255, 221, 223, 212, 217, 253, 213, 216, 208});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Same 1/0 nullable encoding as addChunk, here for a DownloadInfo argument
                    // written with flag 0.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Code 17 matches case 0x11 on the Stub side.
                    if (!this.remote.transact(17, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().removeDownloadInfo(downloadInfo);
                    }
                    reply.readException();
                    // A nonzero reply int means the service reported true.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskCanceled(int id) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{42434, 161, 173, 175, 236, 177, 177, 236, 163, 172, 166, 176, 173, 171, 166, 236, 177, 173, 161, 171, 163, 174, 160, 163, 177, 167, 236, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 236, 166, 160, 236, 139, 145, 179, 174, 134, 173, 181, 172, 174, 173, 163, 166, 129, 163, 161, 170, 167, 131, 171, 166, 174});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 18.
                    data.writeInt(id);
                    if (!this.remote.transact(18, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isTaskCanceled(id);
                    }
                    reply.readException();
                    // Decodes the 1/0 the Stub wrote for isTaskCanceled.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isDownloadCompleted(int id) throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{30862, 237, 225, 227, 160, 253, 253, 160, 239, 224, 234, 252, 225, 231, 234, 160, 253, 225, 237, 231, 239, 226, 236, 239, 253, 235, 160, 234, 225, 249, 224, 226, 225, 239, 234, 235, 252, 160, 234, 236, 160, 199, 221, 255, 226, 202, 225, 249, 224, 226, 225, 239, 234, 205, 239, 237, 230, 235, 207, 231, 234, 226});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 19.
                    data.writeInt(id);
                    if (!this.remote.transact(19, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isDownloadCompleted(id);
                    }
                    reply.readException();
                    // Decodes the 1/0 the Stub wrote for isDownloadCompleted.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void resumeAll() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{10001, 114, 126, 124, 63, 98, 98, 63, 112, 127, 117, 99, 126, 120, 117, 63, 98, 126, 114, 120, 112, 125, 115, 112, 98, 116, 63, 117, 126, 102, 127, 125, 126, 112, 117, 116, 99, 63, 117, 115, 63, 88, 66, 96, 125, 85, 126, 102, 127, 125, 126, 112, 117, 82, 112, 114, 121, 116, 80, 120, 117, 125});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Transaction 20 carries only the token; nothing but the exception header
                    // comes back.
                    if (this.remote.transact(20, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().resumeAll();
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getLatestInfo(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{18697, 106, 102, 100, 39, 122, 122, 39, 104, 103, 109, 123, 102, 96, 109, 39, 122, 102, 106, 96, 104, 101, 107, 104, 122, 108, 39, 109, 102, 126, 103, 101, 102, 104, 109, 108, 123, 39, 109, 107, 39, 64, 90, 120, 101, 77, 102, 126, 103, 101, 102, 104, 109, 74, 104, 106, 97, 108, 72, 96, 109, 101});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 21.
                    data.writeInt(id);
                    if (!this.remote.transact(21, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLatestInfo(id);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoByIdAndNames(int id, long value, String name, String otherName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{3165, 62, 50, 48, 115, 46, 46, 115, 60, 51, 57, 47, 50, 52, 57, 115, 46, 50, 62, 52, 60, 49, 63, 60, 46, 56, 115, 57, 50, 42, 51, 49, 50, 60, 57, 56, 47, 115, 57, 63, 115, 20, 14, 44, 49, 25, 50, 42, 51, 49, 50, 60, 57, 30, 60, 62, 53, 56, 28, 52, 57, 49});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Writes id, value, name, otherName; case 0x16 reads int, long, String,
                    // String, so these four writes must keep this order.
                    data.writeInt(id);
                    data.writeLong(value);
                    data.writeString(name);
                    data.writeString(otherName);
                    if (!this.remote.transact(22, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoByIdAndNames(id, value, name, otherName);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoByIdAndTime(int id, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{39343, 204, 192, 194, 129, 220, 220, 129, 206, 193, 203, 221, 192, 198, 203, 129, 220, 192, 204, 198, 206, 195, 205, 206, 220, 202, 129, 203, 192, 216, 193, 195, 192, 206, 203, 202, 221, 129, 203, 205, 129, 230, 252, 222, 195, 235, 192, 216, 193, 195, 192, 206, 203, 236, 206, 204, 199, 202, 238, 198, 203, 195});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The int id precedes the long time, matching case 0x17.
                    data.writeInt(id);
                    data.writeLong(time);
                    if (!this.remote.transact(23, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoByIdAndTime(id, time);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoByTime(int id, long time) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{31038, 93, 81, 83, 16, 77, 77, 16, 95, 80, 90, 76, 81, 87, 90, 16, 77, 81, 93, 87, 95, 82, 92, 95, 77, 91, 16, 90, 81, 73, 80, 82, 81, 95, 90, 91, 76, 16, 90, 92, 16, 119, 109, 79, 82, 122, 81, 73, 80, 82, 81, 95, 90, 125, 95, 93, 86, 91, 127, 87, 90, 82});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Same argument layout as getDownloadInfoByIdAndTime, sent under code 24.
                    data.writeInt(id);
                    data.writeLong(time);
                    if (!this.remote.transact(24, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoByTime(id, time);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getLastDownloadInfo(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{56249, 218, 214, 212, 151, 202, 202, 151, 216, 215, 221, 203, 214, 208, 221, 151, 202, 214, 218, 208, 216, 213, 219, 216, 202, 220, 151, 221, 214, 206, 215, 213, 214, 216, 221, 220, 203, 151, 221, 219, 151, 240, 234, 200, 213, 253, 214, 206, 215, 213, 214, 216, 221, 250, 216, 218, 209, 220, 248, 208, 221, 213});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 25.
                    data.writeInt(id);
                    if (!this.remote.transact(25, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getLastDownloadInfo(id);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoByIdAndOffset(int id, long offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{22980, 167, 171, 169, 234, 183, 183, 234, 165, 170, 160, 182, 171, 173, 160, 234, 183, 171, 167, 173, 165, 168, 166, 165, 183, 161, 234, 160, 171, 179, 170, 168, 171, 165, 160, 161, 182, 234, 160, 166, 234, 141, 151, 181, 168, 128, 171, 179, 170, 168, 171, 165, 160, 135, 165, 167, 172, 161, 133, 173, 160, 168});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The int id precedes the long offset, matching case 0x1A.
                    data.writeInt(id);
                    data.writeLong(offset);
                    if (!this.remote.transact(26, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoByIdAndOffset(id, offset);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoByOffset(int id, long offset) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{2661, 6, 10, 8, 75, 22, 22, 75, 4, 11, 1, 23, 10, 12, 1, 75, 22, 10, 6, 12, 4, 9, 7, 4, 22, 0, 75, 1, 10, 18, 11, 9, 10, 4, 1, 0, 23, 75, 1, 7, 75, 44, 54, 20, 9, 33, 10, 18, 11, 9, 10, 4, 1, 38, 4, 6, 13, 0, 36, 12, 1, 9});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Same argument layout as getDownloadInfoByIdAndOffset, sent under code 27.
                    data.writeInt(id);
                    data.writeLong(offset);
                    if (!this.remote.transact(27, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoByOffset(id, offset);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getDownloadInfoBySize(int id, long size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{52283, 88, 84, 86, 21, 72, 72, 21, 90, 85, 95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 85, 87, 84, 90, 95, 94, 73, 21, 95, 89, 21, 114, 104, 74, 87, 127, 84, 76, 85, 87, 84, 90, 95, 120, 90, 88, 83, 94, 122, 82, 95, 87});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The int id precedes the long size, matching case 0x1C.
                    data.writeInt(id);
                    data.writeLong(size);
                    if (!this.remote.transact(28, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDownloadInfoBySize(id, size);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getCompletedInfo(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{29716, 119, 123, 121, 58, 103, 103, 58, 117, 122, 112, 102, 123, 125, 112, 58, 103, 123, 119, 125, 117, 120, 118, 117, 103, 113, 58, 112, 123, 99, 122, 120, 123, 117, 112, 113, 102, 58, 112, 118, 58, 93, 71, 101, 120, 80, 123, 99, 122, 120, 123, 117, 112, 87, 117, 119, 124, 113, 85, 125, 112, 120});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 29.
                    data.writeInt(id);
                    if (!this.remote.transact(29, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCompletedInfo(id);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public DownloadInfo getFailedInfo(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{41932, 175, 163, 161, 226, 191, 191, 226, 173, 162, 168, 190, 163, 165, 168, 226, 191, 163, 175, 165, 173, 160, 174, 173, 191, 169, 226, 168, 163, 187, 162, 160, 163, 173, 168, 169, 190, 226, 168, 174, 226, 133, 159, 189, 160, 136, 163, 187, 162, 160, 163, 173, 168, 143, 173, 175, 164, 169, 141, 165, 168, 160});
                try {
                    data.writeInterfaceToken(decrypt);
                    // The id is the only argument of transaction 30.
                    data.writeInt(id);
                    if (!this.remote.transact(30, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getFailedInfo(id);
                    }
                    reply.readException();
                    // Same nullable DownloadInfo decoding as getDownloadInfo.
                    return reply.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isServiceIdle() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{17362, 177, 189, 191, 252, 161, 161, 252, 179, 188, 182, 160, 189, 187, 182, 252, 161, 189, 177, 187, 179, 190, 176, 179, 161, 183, 252, 182, 189, 165, 188, 190, 189, 179, 182, 183, 160, 252, 182, 176, 252, 155, 129, 163, 190, 150, 189, 165, 188, 190, 189, 179, 182, 145, 179, 177, 186, 183, 147, 187, 182, 190});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Transaction 31 carries only the token.
                    if (!this.remote.transact(31, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isServiceIdle();
                    }
                    reply.readException();
                    // Decodes the 1/0 the Stub wrote for isServiceIdle.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean hasActiveTasks() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{21958, 165, 169, 171, 232, 181, 181, 232, 167, 168, 162, 180, 169, 175, 162, 232, 181, 169, 165, 175, 167, 170, 164, 167, 181, 163, 232, 162, 169, 177, 168, 170, 169, 167, 162, 163, 180, 232, 162, 164, 232, 143, 149, 183, 170, 130, 169, 177, 168, 170, 169, 167, 162, 133, 167, 165, 174, 163, 135, 175, 162, 170});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Transaction 32 carries only the token.
                    if (!this.remote.transact(32, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().hasActiveTasks();
                    }
                    reply.readException();
                    // Decodes the 1/0 the Stub wrote for hasActiveTasks.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateDownloadInfo(DownloadInfo downloadInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{15247, 236, 224, 226, 161, 252, 252, 161, 238, 225, 235, 253, 224, 230, 235, 161, 252, 224, 236, 230, 238, 227, 237, 238, 252, 234, 161, 235, 224, 248, 225, 227, 224, 238, 235, 234, 253, 161, 235, 237, 161, 198, 220, 254, 227, 203, 224, 248, 225, 227, 224, 238, 235, 204, 238, 236, 231, 234, 206, 230, 235, 227});
                try {
                    data.writeInterfaceToken(decrypt);
                    // Same nullable encoding as removeDownloadInfo, sent under code 33; case 0x21
                    // decodes it into the shared downloadInfo local.
                    if (downloadInfo != null) {
                        data.writeInt(1);
                        downloadInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Void-method branching: only the exception header is read when the remote
                    // handles the code.
                    if (this.remote.transact(33, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateDownloadInfo(downloadInfo);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateSegments(int id, List<DownloadSegment> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{53510, 101, 105, 107, 40, 117, 117, 40, 103, 104, 98, 116, 105, 111, 98, 40, 117, 105, 101, 111, 103, 106, 100, 103, 117, 99, 40, 98, 105, 113, 104, 106, 105, 103, 98, 99, 116, 40, 98, 100, 40, 79, 85, 119, 106, 66, 105, 113, 104, 106, 105, 103, 98, 69, 103, 101, 110, 99, 71, 111, 98, 106});
                try {
                    data.writeInterfaceToken(decrypt);
                    data.writeInt(id);
                    // The id goes before the list; writeTypedList writes a count then each
                    // segment, or a negative count for a null list.
                    data.writeTypedList(list);
                    // Code 34 matches case 0x22 on the Stub side.
                    if (this.remote.transact(34, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().updateSegments(id, list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void addSegments(int id, List<DownloadSegment> list) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{54672, 243, 255, 253, 190, 227, 227, 190, 241, 254, 244, 226, 255, 249, 244, 190, 227, 255, 243, 249, 241, 252, 242, 241, 227, 245, 190, 244, 255, 231, 254, 252, 255, 241, 244, 245, 226, 190, 244, 242, 190, 217, 195, 225, 252, 212, 255, 231, 254, 252, 255, 241, 244, 211, 241, 243, 248, 245, 209, 249, 244, 252});
                try {
                    data.writeInterfaceToken(decrypt);
                    data.writeInt(id);
                    // Same id-then-list layout as updateSegments; only the code below differs.
                    data.writeTypedList(list);
                    // Code 35 matches case 0x23 on the Stub side.
                    if (this.remote.transact(35, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().addSegments(id, list);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerListener(MonitorListener monitorListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String decrypt = decrypt_string.decrypt(new int[]{20112, 243, 255, 253, 190, 227, 227, 190, 241, 254, 244, 226, 255, 249, 244, 190, 227, 255, 243, 249, 241, 252, 242, 241, 227, 245, 190, 244, 255, 231, 254, 252, 255, 241, 244, 245, 226, 190, 244, 242, 190, 217, 195, 225, 252, 212, 255, 231, 254, 252, 255, 241, 244, 211, 241, 243, 248, 245, 209, 249, 244, 252});
                try {
                    data.writeInterfaceToken(decrypt);
                    // A null listener is sent as a null binder; otherwise its Binder is written so
                    // the service can reach it by reference.
                    data.writeStrongBinder(monitorListener != null ? monitorListener.asBinder() : null);
                    // Code 36 matches case 0x24, where the binder is read back and wrapped as a
                    // MonitorListener.
                    if (this.remote.transact(36, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                    } else {
                        Stub.getDefaultImpl().registerListener(monitorListener);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        // Fallback used by the proxy when the remote side does not handle a transaction.
        public static IDownloadService getDefaultImpl() {
            // Null until Proxy.sDefaultImpl is assigned, in which case proxies never use a
            // fallback and read every reply themselves.
            return Proxy.sDefaultImpl;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // The Stub is its own Binder, so returning this lets it be handed to other processes,
            // where asInterface wraps it in a Proxy.
            return this;
        }
    }

    /**
     * Not part of the transaction table: it has no code, Proxy does not override it, and Stub does
     * not override it. A call through either does nothing and sends no transaction unless a
     * subclass overrides it.
     */
    default void setMonitorListener(MonitorListener arg0) throws RemoteException {
    }
}
