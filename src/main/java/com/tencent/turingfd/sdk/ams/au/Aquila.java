/*
 * Acts as the receiving side of a Binder interface: the constructor registers this object under a
 * fixed descriptor, and onTransact dispatches on the transaction code. Code 2 carries an int and
 * an optional Bundle, and passes a string to a waiting thread through the result object of the
 * Perseus subclass, which this class assumes it is. Code 1 only checks the descriptor and
 * acknowledges the call.
 */
package com.tencent.turingfd.sdk.ams.au;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract class Aquila extends Binder implements IInterface {
    public Aquila() {
        attachInterface(this, decrypt_string.decrypt(new int[]{9171, 176, 188, 190, 253, 187, 186, 187, 188, 189, 188,
                161, 253, 176, 191, 188, 166, 183, 160, 182, 161, 165, 186, 176, 182, 253, 188, 178, 186, 183, 253, 154,
                156, 146, 154, 151, 144, 178, 191, 191, 145, 178, 176, 184}));
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        try {
            // Code 1 carries no payload: the call only validates the caller's interface token and
            // writes an empty success reply.
            if (code == 1) {
                data.enforceInterface(decrypt_string.decrypt(new int[]{16721, 50, 62, 60, 127, 57, 56, 57, 62, 63, 62,
                        35, 127, 50, 61, 62, 36, 53, 34, 52, 35, 39, 56, 50, 52, 127, 62, 48, 56, 53, 127, 24, 30, 16,
                        24, 21, 18, 48, 61, 61, 19, 48, 50, 58}));
                reply.writeNoException();
                return true;
            } else if (code == 2) {
                data.enforceInterface(decrypt_string.decrypt(new int[]{51361, 194, 206, 204, 143, 201, 200, 201, 206,
                        207, 206, 211, 143, 194, 205, 206, 212, 197, 210, 196, 211, 215, 200, 194, 196, 143, 206, 192,
                        200, 197, 143, 232, 238, 224, 232, 229, 226, 192, 205, 205, 227, 192, 194, 202}));
                int readInt = data.readInt();
                Bundle bundle;
                // A nonzero int marks that a Bundle follows in the parcel, which is the usual
                // convention for a nullable Parcelable.
                if (data.readInt() != 0) {
                    bundle = Bundle.CREATOR.createFromParcel(data);
                } else {
                    bundle = null;
                }
                // The cast assumes the concrete instance is a Perseus; any other subclass fails
                // here with ClassCastException.
                Perseus perseus = (Perseus) this;
                // Once finished is set, later callbacks are still acknowledged but no longer
                // change result.
                if (!perseus.finished) {
                    String string;
                    // The bundle value is used only when the int is 0 and a bundle arrived. Every
                    // other case stores a fixed fallback string, so a waiting thread always
                    // receives a value.
                    if (readInt == 0 && bundle != null) {
                        string = bundle.getString(decrypt_string.decrypt(new int[]{522, 101, 107, 85, 99, 110, 85, 108,
                                102, 107, 109}));
                    } else {
                        string = decrypt_string.decrypt(new int[]{47734});
                    }
                    // Hand the value to the thread waiting on the result
                    synchronized (perseus.result) {
                        perseus.result.set(string);
                        perseus.result.notifyAll();
                    }
                }
                reply.writeNoException();
                return true;
            } else if (code != 1598968902) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString(decrypt_string.decrypt(new int[]{6377, 138, 134, 132, 199, 129, 128, 129, 134, 135,
                        134, 155, 199, 138, 133, 134, 156, 141, 154, 140, 155, 159, 128, 138, 140, 199, 134, 136, 128,
                        141, 199, 160, 166, 168, 160, 173, 170, 136, 133, 133, 171, 136, 138, 130}));
                return true;
            }
        } catch (RemoteException ignored) {
            return false;
        }
    }
}
