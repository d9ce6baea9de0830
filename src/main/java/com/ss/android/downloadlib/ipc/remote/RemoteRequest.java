/*
 * Parcelable message carried by both `RequestService.request` and `ResultCallback.onResult`.
 * `writeToParcel` and the parcel constructor move the fields in one fixed order: type, id, action,
 * packageName, tag, extra. Equality and hashing use only type, id and action, so requests that
 * differ only in package, tag or extra compare equal.
 */
package com.ss.android.downloadlib.ipc.remote;

import android.os.Parcel;
import android.os.Parcelable;

import com.common.decrypt_string;

public class RemoteRequest implements Parcelable {
    public int type;
    public int id;
    public String action;
    public String packageName;//发送的进程packagename
    public String tag;
    public int extra;

    public RemoteRequest() {
        // Both constructors start the string fields from the same decoded default. The parcel
        // constructor then overwrites them with the parcel's values.
        String defaultValue = decrypt_string.decrypt(new int[] { 28150 });
        action = defaultValue;
        packageName = defaultValue;
        tag = defaultValue;
    }

    protected RemoteRequest(Parcel in) {
        String defaultValue = decrypt_string.decrypt(new int[] { 47039 });
        action = defaultValue;
        packageName = defaultValue;
        tag = defaultValue;
        // The read order must mirror `writeToParcel` exactly; changing one without the other
        // misreads every later field.
        type = in.readInt();
        id = in.readInt();
        action = in.readString();
        packageName = in.readString();
        tag = in.readString();
        extra = in.readInt();
    }

    /**
     * The stubs' `onTransact` methods use this to rebuild requests from incoming parcels.
     */
    public static final Parcelable.Creator<RemoteRequest> CREATOR = new Creator<RemoteRequest>() {
        @Override
        public RemoteRequest createFromParcel(Parcel in) {
            return new RemoteRequest(in);
        }

        @Override
        public RemoteRequest[] newArray(int size) {
            return new RemoteRequest[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag value is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(id);
        dest.writeString(action);
        dest.writeString(packageName);
        dest.writeString(tag);
        dest.writeInt(extra);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RemoteRequest request = (RemoteRequest) o;
        // Compares the same three fields that `hashCode` mixes, which keeps equal objects with
        // equal hashes.
        return type == request.type
                && id == request.id
                && (action != null ? action.equals(request.action) : request.action == null);
    }

    @Override
    public int hashCode() {
        // Worked example: type 1, id 2, null action gives 31·1 + 2 = 33, then 33·31 + 0 = 1023.
        int result = type;
        result = 31 * result + id;
        result = 31 * result + (action != null ? action.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] { 42742 });
    }
}
