/*
 * Moves the string fields of an AdRecord between three forms: a second record, JSON text, and one
 * fallback value. mergeWithDefault copies each non-empty field of a source record onto a target
 * record, then fills any field still empty with a single default string. toJson reads a record and
 * writes chosen fields into a JSON object, picking each field by testing bits of an int mask; its
 * key names come from decrypt_string.decrypt. fillFromJson parses JSON text and copies each
 * non-empty value into a record unless its key name is in an exclusion list. mergeWithDefault and
 * fillFromJson change the record passed in, toJson only reads it, and the class keeps no state
 * between calls.
 */
package com.qq.e.comm.plugin.device;

import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Records.RecordProcessor with no fields of its own, so one instance can be reused and
 * every result depends only on the arguments of that call. The three methods share no helper and
 * no field list. A field added to AdRecord therefore needs its own step in each of them to be
 * merged, written to JSON and read back from JSON.
 */
public final class RecordCodec implements Records.RecordProcessor {

    /**
     * 将source的AdRecord填充到defaultRecord中
     *
     * @return defaultRecord
     */
    @Override
    public AdRecord mergeWithDefault(AdRecord defaultRecord, AdRecord source, String defaultVal) {
        // If either argument is null there is nothing to merge into or from, so the method returns
        // null and changes nothing. Callers must handle a null result and cannot assume the target
        // comes back. defaultVal is not checked and may itself be null; the fallback steps below
        // then write null into empty fields.
        if (null == defaultRecord || null == source) {
            return null;
        }

        // Every field goes through the same two steps, and this is the first: a source value that
        // is neither null nor "" replaces the target value. TextUtils.isEmpty treats null and ""
        // alike, so a source of null or "" never clears a target that already has content. A value
        // made only of spaces, such as " ", counts as non-empty and does overwrite.
        String fieldString = source.a;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.a = fieldString;
        }

        // This is the second step for the same field. If the target is still null or "" after the
        // copy, defaultVal is written in. Worked through: target "x" with source "" keeps "x";
        // target "" with source "y" becomes "y"; target null with source null and defaultVal "0"
        // becomes "0". So each field ends as the source value if that is non-empty, else the old
        // target value if that is non-empty, else defaultVal.
        if (TextUtils.isEmpty(defaultRecord.a)) {
            defaultRecord.a = defaultVal;
        }
        // Same pattern as field a. The local fieldString only holds the source value of the field
        // being handled. It is reassigned before each test, so nothing carries over from one field
        // to the next.
        fieldString = source.b;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.b = fieldString;
        }

        // If defaultVal is null or "", this fallback can only write that same empty value, so a
        // field empty in both records stays empty. One detail: a target holding "" becomes null
        // when defaultVal is null, because isEmpty is true for "" and the assignment still runs.
        if (TextUtils.isEmpty(defaultRecord.b)) {
            defaultRecord.b = defaultVal;
        }
        fieldString = source.c;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.c = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.c)) {
            defaultRecord.c = defaultVal;
        }
        // Example for d: target d = "7" with source d = "" leaves "7", and defaultVal is never
        // consulted because the target is already non-empty after the first step.
        fieldString = source.d;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.d = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.d)) {
            defaultRecord.d = defaultVal;
        }
        fieldString = source.e;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.e = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.e)) {
            defaultRecord.e = defaultVal;
        }
        fieldString = source.f;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.f = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.f)) {
            defaultRecord.f = defaultVal;
        }
        fieldString = source.g;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.g = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.g)) {
            defaultRecord.g = defaultVal;
        }
        fieldString = source.h;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.h = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.h)) {
            defaultRecord.h = defaultVal;
        }
        // source is only read and never written, so the same source record can be merged into
        // several target records one after another. Only defaultRecord changes.
        fieldString = source.i;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.i = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.i)) {
            defaultRecord.i = defaultVal;
        }
        fieldString = source.j;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.j = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.j)) {
            defaultRecord.j = defaultVal;
        }
        // k follows the same two steps. The rule is per field: a non-empty k in source does not
        // affect j or l. A record whose source is fully empty still comes back with every handled
        // field set to defaultVal where the target was empty.
        fieldString = source.k;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.k = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.k)) {
            defaultRecord.k = defaultVal;
        }
        fieldString = source.l;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.l = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.l)) {
            defaultRecord.l = defaultVal;
        }
        fieldString = source.m;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.m = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.m)) {
            defaultRecord.m = defaultVal;
        }
        fieldString = source.n;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.n = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.n)) {
            defaultRecord.n = defaultVal;
        }
        fieldString = source.o;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.o = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.o)) {
            defaultRecord.o = defaultVal;
        }
        fieldString = source.p;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.p = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.p)) {
            defaultRecord.p = defaultVal;
        }
        fieldString = source.q;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.q = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.q)) {
            defaultRecord.q = defaultVal;
        }
        // The fields are handled in a fixed order, but no step reads any other field. A field's
        // result depends only on its own source value, its own target value and defaultVal, so
        // reordering these blocks would not change the outcome.
        fieldString = source.r;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.r = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.r)) {
            defaultRecord.r = defaultVal;
        }
        fieldString = source.s;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.s = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.s)) {
            defaultRecord.s = defaultVal;
        }
        // Example for t with defaultVal "none": target t = null and source t = "abc" gives "abc";
        // target t = null and source t = null gives "none"; target t = "old" and source t = "new"
        // gives "new", because the source wins whenever it is non-empty.
        fieldString = source.t;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.t = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.t)) {
            defaultRecord.t = defaultVal;
        }
        fieldString = source.u;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.u = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.u)) {
            defaultRecord.u = defaultVal;
        }
        fieldString = source.v;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.v = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.v)) {
            defaultRecord.v = defaultVal;
        }
        fieldString = source.w;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.w = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.w)) {
            defaultRecord.w = defaultVal;
        }
        fieldString = source.x;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.x = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.x)) {
            defaultRecord.x = defaultVal;
        }
        fieldString = source.y;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.y = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.y)) {
            defaultRecord.y = defaultVal;
        }
        fieldString = source.z;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.z = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.z)) {
            defaultRecord.z = defaultVal;
        }
        // From here on the uppercase fields A to Z are handled. In Java they are separate fields
        // from a to z, so A is merged on its own and a value in a does nothing to A.
        fieldString = source.A;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.A = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.A)) {
            defaultRecord.A = defaultVal;
        }
        fieldString = source.B;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.B = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.B)) {
            defaultRecord.B = defaultVal;
        }
        fieldString = source.C;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.C = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.C)) {
            defaultRecord.C = defaultVal;
        }
        fieldString = source.D;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.D = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.D)) {
            defaultRecord.D = defaultVal;
        }
        fieldString = source.E;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.E = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.E)) {
            defaultRecord.E = defaultVal;
        }
        fieldString = source.F;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.F = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.F)) {
            defaultRecord.F = defaultVal;
        }
        fieldString = source.G;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.G = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.G)) {
            defaultRecord.G = defaultVal;
        }
        fieldString = source.H;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.H = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.H)) {
            defaultRecord.H = defaultVal;
        }
        fieldString = source.I;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.I = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.I)) {
            defaultRecord.I = defaultVal;
        }
        fieldString = source.J;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.J = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.J)) {
            defaultRecord.J = defaultVal;
        }
        fieldString = source.K;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.K = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.K)) {
            defaultRecord.K = defaultVal;
        }
        fieldString = source.L;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.L = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.L)) {
            defaultRecord.L = defaultVal;
        }
        fieldString = source.M;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.M = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.M)) {
            defaultRecord.M = defaultVal;
        }
        fieldString = source.N;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.N = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.N)) {
            defaultRecord.N = defaultVal;
        }
        fieldString = source.O;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.O = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.O)) {
            defaultRecord.O = defaultVal;
        }
        // P follows the same rule. Because the copy step tests the source and the fallback step
        // tests the target after the copy, a field can only end empty when source and target were
        // both empty and defaultVal is empty too.
        fieldString = source.P;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.P = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.P)) {
            defaultRecord.P = defaultVal;
        }
        fieldString = source.Q;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.Q = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.Q)) {
            defaultRecord.Q = defaultVal;
        }
        fieldString = source.R;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.R = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.R)) {
            defaultRecord.R = defaultVal;
        }
        fieldString = source.S;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.S = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.S)) {
            defaultRecord.S = defaultVal;
        }
        fieldString = source.T;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.T = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.T)) {
            defaultRecord.T = defaultVal;
        }
        fieldString = source.U;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.U = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.U)) {
            defaultRecord.U = defaultVal;
        }
        fieldString = source.V;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.V = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.V)) {
            defaultRecord.V = defaultVal;
        }
        fieldString = source.W;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.W = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.W)) {
            defaultRecord.W = defaultVal;
        }
        fieldString = source.X;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.X = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.X)) {
            defaultRecord.X = defaultVal;
        }
        fieldString = source.Y;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.Y = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.Y)) {
            defaultRecord.Y = defaultVal;
        }
        fieldString = source.Z;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.Z = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.Z)) {
            defaultRecord.Z = defaultVal;
        }
        // The fields from here carry a digit suffix (a0, b0 and so on) and follow the same two
        // steps. Nothing in this method links a0 to a, so a non-empty a does not fill an empty a0.
        fieldString = source.a0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.a0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.a0)) {
            defaultRecord.a0 = defaultVal;
        }
        fieldString = source.b0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.b0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.b0)) {
            defaultRecord.b0 = defaultVal;
        }
        fieldString = source.c0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.c0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.c0)) {
            defaultRecord.c0 = defaultVal;
        }
        fieldString = source.d0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.d0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.d0)) {
            defaultRecord.d0 = defaultVal;
        }
        fieldString = source.e0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.e0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.e0)) {
            defaultRecord.e0 = defaultVal;
        }
        fieldString = source.f0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.f0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.f0)) {
            defaultRecord.f0 = defaultVal;
        }
        fieldString = source.g0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.g0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.g0)) {
            defaultRecord.g0 = defaultVal;
        }
        fieldString = source.h0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.h0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.h0)) {
            defaultRecord.h0 = defaultVal;
        }
        fieldString = source.i0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.i0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.i0)) {
            defaultRecord.i0 = defaultVal;
        }
        fieldString = source.j0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.j0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.j0)) {
            defaultRecord.j0 = defaultVal;
        }
        fieldString = source.k0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.k0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.k0)) {
            defaultRecord.k0 = defaultVal;
        }
        fieldString = source.l0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.l0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.l0)) {
            defaultRecord.l0 = defaultVal;
        }
        fieldString = source.m0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.m0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.m0)) {
            defaultRecord.m0 = defaultVal;
        }
        fieldString = source.n0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.n0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.n0)) {
            defaultRecord.n0 = defaultVal;
        }
        fieldString = source.o0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.o0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.o0)) {
            defaultRecord.o0 = defaultVal;
        }
        // Example for p0 with defaultVal "": target p0 = "" and source p0 = "" leaves "", because
        // the fallback writes the same empty string back. Only a non-empty defaultVal guarantees a
        // non-empty result.
        fieldString = source.p0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.p0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.p0)) {
            defaultRecord.p0 = defaultVal;
        }
        fieldString = source.q0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.q0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.q0)) {
            defaultRecord.q0 = defaultVal;
        }
        fieldString = source.r0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.r0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.r0)) {
            defaultRecord.r0 = defaultVal;
        }
        fieldString = source.s0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.s0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.s0)) {
            defaultRecord.s0 = defaultVal;
        }
        fieldString = source.t0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.t0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.t0)) {
            defaultRecord.t0 = defaultVal;
        }
        fieldString = source.u0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.u0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.u0)) {
            defaultRecord.u0 = defaultVal;
        }
        fieldString = source.v0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.v0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.v0)) {
            defaultRecord.v0 = defaultVal;
        }
        fieldString = source.w0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.w0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.w0)) {
            defaultRecord.w0 = defaultVal;
        }
        fieldString = source.x0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.x0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.x0)) {
            defaultRecord.x0 = defaultVal;
        }
        fieldString = source.y0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.y0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.y0)) {
            defaultRecord.y0 = defaultVal;
        }
        fieldString = source.z0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.z0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.z0)) {
            defaultRecord.z0 = defaultVal;
        }
        // A0 through P0 form the last group, and P0 is the final field merged. Any AdRecord field
        // not handled in this method stays exactly as it was in defaultRecord.
        fieldString = source.A0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.A0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.A0)) {
            defaultRecord.A0 = defaultVal;
        }
        fieldString = source.B0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.B0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.B0)) {
            defaultRecord.B0 = defaultVal;
        }
        fieldString = source.C0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.C0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.C0)) {
            defaultRecord.C0 = defaultVal;
        }
        fieldString = source.D0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.D0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.D0)) {
            defaultRecord.D0 = defaultVal;
        }
        fieldString = source.E0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.E0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.E0)) {
            defaultRecord.E0 = defaultVal;
        }
        fieldString = source.F0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.F0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.F0)) {
            defaultRecord.F0 = defaultVal;
        }
        fieldString = source.G0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.G0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.G0)) {
            defaultRecord.G0 = defaultVal;
        }
        fieldString = source.H0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.H0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.H0)) {
            defaultRecord.H0 = defaultVal;
        }
        fieldString = source.I0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.I0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.I0)) {
            defaultRecord.I0 = defaultVal;
        }
        fieldString = source.J0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.J0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.J0)) {
            defaultRecord.J0 = defaultVal;
        }
        fieldString = source.K0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.K0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.K0)) {
            defaultRecord.K0 = defaultVal;
        }
        fieldString = source.L0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.L0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.L0)) {
            defaultRecord.L0 = defaultVal;
        }
        fieldString = source.M0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.M0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.M0)) {
            defaultRecord.M0 = defaultVal;
        }
        fieldString = source.N0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.N0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.N0)) {
            defaultRecord.N0 = defaultVal;
        }
        fieldString = source.O0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.O0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.O0)) {
            defaultRecord.O0 = defaultVal;
        }
        fieldString = source.P0;
        if (!TextUtils.isEmpty(fieldString)) {
            defaultRecord.P0 = fieldString;
        }

        if (TextUtils.isEmpty(defaultRecord.P0)) {
            defaultRecord.P0 = defaultVal;
        }
        // Returns the same object that was passed in, now changed, not a copy. Anyone holding that
        // reference sees the merged values whether or not they use the return value. After a
        // non-null return, every field handled above is non-empty unless defaultVal was null or
        // "".
        return defaultRecord;
    }

    /**
     * Serializes the record to JSON; the mask bits select which fields are written.
     * Serialization stops at the first failing field.
     *
     * @return json object string
     */
    @Override
    public String toJson(AdRecord adRecord, int mask) {
        // A new object is made on each call, so no output carries over from an earlier call. If no
        // gate below passes, for example with mask 0 or mask 8 (whose low three bits are all
        // clear), the object stays empty, the method returns "{}", and adRecord is never read.
        JSONObject jsonObject = new JSONObject();

        // Every gate below has the form (mask & n) > 0 with n equal to 2, 3, 4 or 7. Since n is
        // small and positive, mask & n lies between 0 and 7 and is never negative, so each test
        // only asks whether mask shares a bit with n. A negative mask such as -1 has every bit set
        // and passes every gate. adRecord must be non-null whenever any gate passes, because the
        // first passing gate reads one of its fields.
        try {
            // Gate 2 writes a field only when bit 1 of mask is set. Example: mask 2, 3, 6 or 7
            // writes a, while mask 1, 4 or 5 does not. Each value goes through String.valueOf, so
            // a null field is written as the text null rather than left out, and putOpt always
            // receives a non-null value.
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 22564, 67 }), String.valueOf(adRecord.a));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 52518, 85, 69 }), String.valueOf(adRecord.b));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 43154, 247, 241 }), String.valueOf(adRecord.c));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 43766, 151, 151 }), String.valueOf(adRecord.d));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 12474, 219, 216 }), String.valueOf(adRecord.e));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 22986, 168, 171 }), String.valueOf(adRecord.f));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 29975, 117, 117 }), String.valueOf(adRecord.g));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 3413, 49 }), String.valueOf(adRecord.h));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 16214, 38 }), String.valueOf(adRecord.i));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 4111, 105 }), String.valueOf(adRecord.j));
            }
            // Gate 3 passes when bit 0 or bit 1 is set. Worked through: mask 1 gives 1 & 3 = 1, so
            // the field is written; mask 4 gives 4 & 3 = 0, so it is skipped; mask 2 gives 2, so
            // it is written. Fields k through p therefore appear for mask 1, while a through j do
            // not.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 58297, 221, 216 }), String.valueOf(adRecord.k));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 52311, 51, 53 }), String.valueOf(adRecord.l));
            }

            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 415, 251, 231 }), String.valueOf(adRecord.m));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 31644, 248, 229 }), String.valueOf(adRecord.n));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 40384, 178, 161 }), String.valueOf(adRecord.o));
            }

            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 53058, 48, 32 }), String.valueOf(adRecord.p));
            }
            // q and r go back to gate 2. A mask of 1 alone skips them, even though the
            // neighbouring fields p and s are written for that mask.
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 17226, 62, 58 }), String.valueOf(adRecord.q));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 3407, 59, 60 }), String.valueOf(adRecord.r));
            }
            // s through v use gate 3, so each of them appears for mask 1, 2 or 3 and for any
            // larger mask that has bit 0 or bit 1 set, such as 5 or 6. Mask 4 alone skips all
            // four.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 16057, 207, 202 }), String.valueOf(adRecord.s));
            }

            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 38685, 121, 109, 115 }), String.valueOf(adRecord.t));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 9226, 105, 120 }), String.valueOf(adRecord.u));
            }

            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 48707, 49, 55 }), String.valueOf(adRecord.v));
            }
            // Gate 7 passes for any of bits 0, 1 or 2. Fields w through H are therefore written
            // for mask 1, 2 or 4 alike, and only a mask with all three low bits clear leaves them
            // out. These fields are the ones most often present in the output.
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 35333, 117, 114 }), String.valueOf(adRecord.w));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 46002, 194, 218 }), String.valueOf(adRecord.x));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 42095, 9, 8 }), String.valueOf(adRecord.y));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 45471, 252, 240 }), String.valueOf(adRecord.z));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 30173, 174, 177 }), String.valueOf(adRecord.A));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 58603, 147, 130 }), String.valueOf(adRecord.B));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 26375, 110, 100 }), String.valueOf(adRecord.C));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 42947, 182, 160 }), String.valueOf(adRecord.D));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 42017, 72, 69 }), String.valueOf(adRecord.E));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 16280, 235, 232 }), String.valueOf(adRecord.F));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 1766, 150, 141 }), String.valueOf(adRecord.G));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 19999, 108, 118 }), String.valueOf(adRecord.H));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 37556, 215, 220 }), String.valueOf(adRecord.I));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 9200, 145, 131 }), String.valueOf(adRecord.J));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 3322, 153, 138, 145 }), String.valueOf(adRecord.K));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 46174, 61, 45, 55 }), String.valueOf(adRecord.L));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 37561, 218, 216, 202 }), String.valueOf(adRecord.M));
            }
            // N and O use gate 3 and P uses gate 2. With mask 1, N and O are written and P is not;
            // with mask 2 all three are written; with mask 4 none of them are.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 16540, 228, 243 }), String.valueOf(adRecord.N));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 60567, 238, 248 }), String.valueOf(adRecord.O));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 54028, 104, 124 }), String.valueOf(adRecord.P));
            }
            // Q uses gate 3, while R and S that follow use gate 7. With mask 4, Q is skipped but R
            // and S are written.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 42856, 1, 5, 13, 1 }), String.valueOf(adRecord.Q));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 47913, 93, 77 }), String.valueOf(adRecord.R));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 1567, 112, 123 }), String.valueOf(adRecord.S));
            }

            // Gate 4 is the only gate tied to bit 2 alone, and T, U and V are the only fields
            // behind it. They appear only when bit 2 is set, as in mask 4, 5, 6 or 7. Mask 1, 2 or
            // 3 skips them even though such masks pass almost every other gate.
            if ((mask & 4) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 55217, 211, 195 }), String.valueOf(adRecord.T));
            }
            if ((mask & 4) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 50094, 195, 200 }), String.valueOf(adRecord.U));
            }
            if ((mask & 4) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 31467, 131, 156 }), String.valueOf(adRecord.V));
            }
            // W uses gate 3, and X, Y, Z and a0 after it use gate 2. With mask 1, W is written but
            // the next four are skipped.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 22753, 149, 136, 133 }), String.valueOf(adRecord.W));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 20325, 17, 19 }), String.valueOf(adRecord.X));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 30416, 179, 188, 185, 179, 187, 143, 177, 162, 181, 177 }), String.valueOf(adRecord.Y));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 62466, 97, 109, 111, 114, 109 }), String.valueOf(adRecord.Z));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 40855, 244, 228, 241 }), String.valueOf(adRecord.a0));
            }

            // b0 and c0 use gate 3, d0 gate 2, e0 gate 3, and f0 through k0 gate 2. With mask 1,
            // only b0, c0 and e0 of this stretch are written; with mask 4, none are.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 1270, 133, 140 }), String.valueOf(adRecord.b0));
            }

            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 27677, 107, 109 }), String.valueOf(adRecord.c0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 24778, 178 }), String.valueOf(adRecord.d0));
            }

            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 55407, 28, 8 }), String.valueOf(adRecord.e0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 45947, 8, 23, 31 }), String.valueOf(adRecord.f0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 34302, 159, 147 }), String.valueOf(adRecord.g0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 24937, 7, 17 }), String.valueOf(adRecord.h0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 41649, 223, 200 }), String.valueOf(adRecord.i0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 17568, 206, 218 }), String.valueOf(adRecord.j0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 46046, 176, 170 }), String.valueOf(adRecord.k0));
            }

            // l0 and m0 use gate 3, and n0 through s0 after them use gate 7. So mask 4 skips l0
            // and m0 but writes n0 through s0.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 41378, 193, 195 }), String.valueOf(adRecord.l0));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 54950, 212, 209, 194 }), String.valueOf(adRecord.m0));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 54145, 236, 228, 229, 232, 224, 222, 228, 249, 245 }), String.valueOf(adRecord.n0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 55638, 52, 48, 56 }), String.valueOf(adRecord.o0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 46141, 95, 91, 82, 83 }), String.valueOf(adRecord.p0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 45282, 145, 143 }), String.valueOf(adRecord.q0));
            }

            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 58995, 26, 29 }), String.valueOf(adRecord.r0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 12025, 137, 154, 138 }), String.valueOf(adRecord.s0));
            }
            // The gates change at each field here: t0 uses gate 3, u0 gate 7, v0 gate 2 and w0
            // gate 7. Worked for mask 4: only u0 and w0 of these four are written. For mask 1: t0,
            // u0 and w0 are written.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 2738, 193, 215 }), String.valueOf(adRecord.t0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 23948, 232, 227 }), String.valueOf(adRecord.u0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 63247, 110, 108 }), String.valueOf(adRecord.v0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 12118, 57, 34 }), String.valueOf(adRecord.w0));
            }

            // x0 through G0 form the longest run behind gate 2. With mask 1 or mask 4 alone, none
            // of them appear. Any mask with bit 1 set writes all of them.
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 51706, 158, 137, 156 }), String.valueOf(adRecord.x0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 36208, 2, 17, 17 }), String.valueOf(adRecord.y0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 56892, 78, 93, 94 }), String.valueOf(adRecord.z0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 4969, 13, 26, 10, 7 }), String.valueOf(adRecord.A0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 13984, 213, 211, 198 }), String.valueOf(adRecord.B0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 43411, 225, 241, 242 }), String.valueOf(adRecord.C0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 37385, 123, 107, 107 }), String.valueOf(adRecord.D0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 61442, 119, 113, 97, 108 }), String.valueOf(adRecord.E0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 21256, 110, 107 }), String.valueOf(adRecord.F0));
            }

            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 56464, 246, 243, 243 }), String.valueOf(adRecord.G0));
            }

            // H0 uses gate 3, I0, J0 and K0 use gate 2, L0 and M0 use gate 7, and N0, O0 and P0
            // use gate 3. Worked for mask 4: of this group only L0 and M0 are written. For mask 1:
            // H0, L0, M0, N0, O0 and P0 are written.
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 53242, 147, 148, 159, 130 }), String.valueOf(adRecord.H0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 8177, 146, 135, 152 }), String.valueOf(adRecord.I0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 45604, 81, 77, 80 }), String.valueOf(adRecord.J0));
            }
            if ((mask & 2) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 118, 21, 17, 30, 21, 26 }), String.valueOf(adRecord.K0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 4143, 74, 87, 95, 70, 75 }), String.valueOf(adRecord.L0));
            }
            if ((mask & 7) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 39513, 60, 33, 41, 47, 56, 53, 44, 60 }), String.valueOf(adRecord.M0));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 19626, 222, 201 }), String.valueOf(adRecord.N0));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 52259, 74, 81 }), String.valueOf(adRecord.O0));
            }
            if ((mask & 3) > 0) {
                jsonObject.putOpt(decrypt_string.decrypt(new int[] { 54543, 125, 127, 123 }), String.valueOf(adRecord.P0));
            }
        } catch (JSONException e) {
            // The catch sits outside all the gates, so a JSONException ends the remaining writes,
            // and the fields already put are still returned. The failure is only printed to
            // standard error, and the caller gets the shorter JSON with no other sign that
            // something went wrong.
            e.printStackTrace();
        }

        // Only string values are put, so each selected field appears as a JSON string. A field
        // holding 12 is written as "12" in quotes, not as a number, and a reader must convert it
        // back if it needs a number.
        return jsonObject.toString();
    }

    /**
     * Parses jsonRecord and copies each non-empty value into the matching field of adRecord in
     * place. A field is left untouched when its key is absent, its value is empty, or its key name
     * is listed in excludesFields. Unlike mergeWithDefault, no fallback value is written, so
     * fields the JSON does not supply keep their previous contents.
     */
    @Override
    public void fillFromJson(String jsonRecord, AdRecord adRecord, List<String> excludesFields) {
        // The key names for fields a to v are produced here, before the null check below. These
        // decrypt_string.decrypt calls therefore run on every call, even when the method returns
        // at once. Each name is used both to look up the value and to test excludesFields.
        String key_a = decrypt_string.decrypt(new int[] { 9758, 121 });
        String key_b = decrypt_string.decrypt(new int[] { 32122, 9, 25 });

        String key_c = decrypt_string.decrypt(new int[] { 24357, 64, 70 });

        String key_d = decrypt_string.decrypt(new int[] { 61887, 222, 222 });
        String key_e = decrypt_string.decrypt(new int[] { 28679, 102, 101 });
        String key_f = decrypt_string.decrypt(new int[] { 38439, 69, 70 });
        String key_g = decrypt_string.decrypt(new int[] { 55499, 169, 169 });
        String key_h = decrypt_string.decrypt(new int[] { 28410, 158 });
        String key_i = decrypt_string.decrypt(new int[] { 42000, 96 });
        String key_j = decrypt_string.decrypt(new int[] { 35257, 223 });
        String key_k = decrypt_string.decrypt(new int[] { 48312, 220, 217 });

        String key_l = decrypt_string.decrypt(new int[] { 9216, 100, 98 });

        String key_m = decrypt_string.decrypt(new int[] { 61080, 252, 224 });
        String key_n = decrypt_string.decrypt(new int[] { 35724, 232, 245 });
        String key_o = decrypt_string.decrypt(new int[] { 50800, 2, 17 });
        String key_p = decrypt_string.decrypt(new int[] { 47445, 39, 55 });

        String key_q = decrypt_string.decrypt(new int[] { 8711, 115, 119 });
        String key_r = decrypt_string.decrypt(new int[] { 41538, 54, 49 });
        String key_s = decrypt_string.decrypt(new int[] { 36322, 148, 145 });
        String key_t = decrypt_string.decrypt(new int[] { 1445, 193, 213, 203 });

        // key_u and key_v close the first group. Each key is held in its own local so that the
        // same string is passed to optString and to contains. That makes listing one of these
        // names in excludesFields match exactly the key that was read.
        String key_u = decrypt_string.decrypt(new int[] { 60218, 89, 72 });
        String key_v = decrypt_string.decrypt(new int[] { 25404, 78, 72 });

        // A null text or a null record ends the call with no change and no exception.
        // excludesFields must be non-null whenever the JSON holds a non-empty value for a key
        // looked up here, because contains is called on it then. A NullPointerException at that
        // point is not a JSONException and is not caught below.
        if (null == jsonRecord || null == adRecord) {
            return;
        }
        // The only call in this block that can throw JSONException is the constructor below, since
        // optString does not throw. So malformed text, such as an unclosed brace, leaves adRecord
        // exactly as it was. Once parsing succeeds, every field step runs.
        try {
            // The text is parsed in full before any field is assigned, so bad input never leaves
            // the record half-updated. An empty string is not valid JSON, so passing "" as
            // jsonRecord ends here through the catch with no change.
            JSONObject jsonObject = new JSONObject(jsonRecord);
            // optString returns an empty string when the key is missing, so a missing key and a
            // key holding "" are treated alike, and neither overwrites the field. Example: text
            // {"other":"1"} without the a key leaves adRecord.a as it was.
            String fieldValue = jsonObject.optString(key_a);
            // The emptiness test comes first, and && short-circuits, so excludesFields.contains
            // runs only for keys that carry a value. contains compares with String.equals, which
            // is case-sensitive and needs the whole name, so the list must hold exactly the key
            // text. Listing a name twice changes nothing.
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_a)) {
                adRecord.a = fieldValue;
            }
            // Same rule for b. A field that was set by an earlier call, or by mergeWithDefault,
            // survives when this JSON has no value for it, so repeated calls build up values
            // rather than replacing the whole record.
            fieldValue = jsonObject.optString(key_b);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_b)) {
                adRecord.b = fieldValue;
            }
            fieldValue = jsonObject.optString(key_c);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_c)) {
                adRecord.c = fieldValue;
            }
            fieldValue = jsonObject.optString(key_d);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_d)) {
                adRecord.d = fieldValue;
            }
            fieldValue = jsonObject.optString(key_e);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_e)) {
                adRecord.e = fieldValue;
            }
            fieldValue = jsonObject.optString(key_f);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_f)) {
                adRecord.f = fieldValue;
            }

            fieldValue = jsonObject.optString(key_g);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_g)) {
                adRecord.g = fieldValue;
            }
            fieldValue = jsonObject.optString(key_h);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_h)) {
                adRecord.h = fieldValue;
            }
            fieldValue = jsonObject.optString(key_i);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_i)) {
                adRecord.i = fieldValue;
            }

            fieldValue = jsonObject.optString(key_j);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_j)) {
                adRecord.j = fieldValue;
            }

            // fieldValue is reassigned from optString before every test, so a value read for one
            // key never reaches the next field.
            fieldValue = jsonObject.optString(key_k);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_k)) {
                adRecord.k = fieldValue;
            }

            fieldValue = jsonObject.optString(key_l);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_l)) {
                adRecord.l = fieldValue;
            }

            fieldValue = jsonObject.optString(key_m);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_m)) {
                adRecord.m = fieldValue;
            }

            fieldValue = jsonObject.optString(key_n);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_n)) {
                adRecord.n = fieldValue;
            }
            fieldValue = jsonObject.optString(key_o);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_o)) {
                adRecord.o = fieldValue;
            }
            fieldValue = jsonObject.optString(key_p);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_p)) {
                adRecord.p = fieldValue;
            }
            // Each field reads only its own key, so the order of keys in the JSON text does not
            // affect which field gets which value. Extra keys that no step looks up are ignored.
            fieldValue = jsonObject.optString(key_q);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_q)) {
                adRecord.q = fieldValue;
            }

            fieldValue = jsonObject.optString(key_r);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_r)) {
                adRecord.r = fieldValue;
            }
            fieldValue = jsonObject.optString(key_s);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_s)) {
                adRecord.s = fieldValue;
            }
            fieldValue = jsonObject.optString(key_t);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_t)) {
                adRecord.t = fieldValue;
            }

            // Example for u with excludesFields holding key_u: the JSON supplies "5" for that key,
            // the isEmpty test passes, contains returns true, and adRecord.u keeps its old value.
            // With an empty list, u becomes "5".
            fieldValue = jsonObject.optString(key_u);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_u)) {
                adRecord.u = fieldValue;
            }
            fieldValue = jsonObject.optString(key_v);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(key_v)) {
                adRecord.v = fieldValue;
            }

            // The key names for w to P0 are made inside the try, after the null check, so they are
            // computed only when there is input to read. Each of these locals is used only for the
            // lookup by optString.
            String key_w = decrypt_string.decrypt(new int[] { 47598, 158, 153 });
            String key_x = decrypt_string.decrypt(new int[] { 2451, 227, 251 });
            String key_y = decrypt_string.decrypt(new int[] { 64105, 15, 14 });
            String key_z = decrypt_string.decrypt(new int[] { 48146, 113, 125 });
            String key_A = decrypt_string.decrypt(new int[] { 34440, 251, 228 });
            String key_B = decrypt_string.decrypt(new int[] { 16777, 241, 224 });

            String key_C = decrypt_string.decrypt(new int[] { 26219, 2, 8 });
            String key_D = decrypt_string.decrypt(new int[] { 26818, 183, 161 });
            String key_E = decrypt_string.decrypt(new int[] { 32920, 241, 252 });
            String key_F = decrypt_string.decrypt(new int[] { 17406, 141, 142 });
            String key_G = decrypt_string.decrypt(new int[] { 52331, 27, 0 });
            String key_H = decrypt_string.decrypt(new int[] { 19705, 138, 144 });
            String key_I = decrypt_string.decrypt(new int[] { 51046, 5, 14 });
            String key_J = decrypt_string.decrypt(new int[] { 19617, 192, 210 });
            String key_K = decrypt_string.decrypt(new int[] { 614, 5, 22, 13 });
            String key_L = decrypt_string.decrypt(new int[] { 33430, 245, 229, 255 });
            String key_M = decrypt_string.decrypt(new int[] { 62120, 203, 201, 219 });
            String key_N = decrypt_string.decrypt(new int[] { 47007, 231, 240 });
            String key_O = decrypt_string.decrypt(new int[] { 43371, 18, 4 });
            String key_P = decrypt_string.decrypt(new int[] { 11381, 17, 5 });
            String key_Q = decrypt_string.decrypt(new int[] { 30904, 209, 213, 221, 209 });
            String key_R = decrypt_string.decrypt(new int[] { 16615, 147, 131 });
            String key_S = decrypt_string.decrypt(new int[] { 44927, 16, 27 });
            String key_T = decrypt_string.decrypt(new int[] { 58900, 118, 102 });
            String key_U = decrypt_string.decrypt(new int[] { 39459, 78, 69 });
            String key_V = decrypt_string.decrypt(new int[] { 18410, 130, 157 });
            String key_W = decrypt_string.decrypt(new int[] { 12102, 50, 47, 34 });
            String key_X = decrypt_string.decrypt(new int[] { 23118, 58, 56 });
            String key_Y = decrypt_string.decrypt(new int[] { 60380, 191, 176, 181, 191, 183, 131, 189, 174, 185, 189 });
            String key_Z = decrypt_string.decrypt(new int[] { 3184, 19, 31, 29, 0, 31 });
            String key_a0 = decrypt_string.decrypt(new int[] { 7543, 20, 4, 17 });
            String key_b0 = decrypt_string.decrypt(new int[] { 16279, 228, 237 });
            String key_c0 = decrypt_string.decrypt(new int[] { 57929, 63, 57 });
            String key_d0 = decrypt_string.decrypt(new int[] { 14386, 74 });
            String key_e0 = decrypt_string.decrypt(new int[] { 1429, 230, 242 });
            String key_f0 = decrypt_string.decrypt(new int[] { 22025, 122, 101, 109 });
            String key_g0 = decrypt_string.decrypt(new int[] { 29579, 234, 230 });
            String key_h0 = decrypt_string.decrypt(new int[] { 62868, 250, 236 });
            String key_i0 = decrypt_string.decrypt(new int[] { 33942, 248, 239 });
            String key_j0 = decrypt_string.decrypt(new int[] { 16523, 229, 241 });
            String key_k0 = decrypt_string.decrypt(new int[] { 15219, 29, 7 });
            String key_l0 = decrypt_string.decrypt(new int[] { 57740, 239, 237 });
            String key_m0 = decrypt_string.decrypt(new int[] { 41225, 123, 126, 109 });
            String key_n0 = decrypt_string.decrypt(new int[] { 36591, 130, 138, 139, 134, 142, 176, 138, 151, 155 });
            String key_o0 = decrypt_string.decrypt(new int[] { 3997, 255, 251, 243 });
            String key_p0 = decrypt_string.decrypt(new int[] { 938, 200, 204, 197, 196 });
            String key_q0 = decrypt_string.decrypt(new int[] { 60690, 97, 127 });
            String key_r0 = decrypt_string.decrypt(new int[] { 30665, 160, 167 });
            String key_s0 = decrypt_string.decrypt(new int[] { 44562, 98, 113, 97 });
            String key_t0 = decrypt_string.decrypt(new int[] { 20292, 55, 33 });
            String key_u0 = decrypt_string.decrypt(new int[] { 23794, 173, 150, 157 });
            String key_v0 = decrypt_string.decrypt(new int[] { 54278, 103, 101 });
            String key_w0 = decrypt_string.decrypt(new int[] { 6200, 87, 76 });
            String key_x0 = decrypt_string.decrypt(new int[] { 35255, 211, 196, 209 });
            String key_y0 = decrypt_string.decrypt(new int[] { 18611, 193, 210, 210 });
            String key_z0 = decrypt_string.decrypt(new int[] { 56427, 25, 10, 9 });
            String key_A0 = decrypt_string.decrypt(new int[] { 56751, 203, 220, 204, 193 });
            String key_B0 = decrypt_string.decrypt(new int[] { 63000, 109, 107, 126 });
            String key_C0 = decrypt_string.decrypt(new int[] { 42453, 167, 183, 180 });
            String key_D0 = decrypt_string.decrypt(new int[] { 50198, 100, 116, 116 });
            String key_E0 = decrypt_string.decrypt(new int[] { 29436, 137, 143, 159, 146 });
            String key_F0 = decrypt_string.decrypt(new int[] { 45480, 206, 203 });
            String key_G0 = decrypt_string.decrypt(new int[] { 19901, 219, 222, 222 });
            String key_H0 = decrypt_string.decrypt(new int[] { 24009, 160, 167, 172, 177 });
            String key_I0 = decrypt_string.decrypt(new int[] { 3407, 44, 57, 38 });
            String key_J0 = decrypt_string.decrypt(new int[] { 50615, 194, 222, 195 });
            String key_K0 = decrypt_string.decrypt(new int[] { 5683, 80, 84, 91, 80, 95 });
            String key_L0 = decrypt_string.decrypt(new int[] { 49755, 62, 35, 43, 50, 63 });
            String key_M0 = decrypt_string.decrypt(new int[] { 43847, 34, 63, 55, 49, 38, 43, 50, 34 });
            String key_N0 = decrypt_string.decrypt(new int[] { 38334, 202, 221 });
            String key_O0 = decrypt_string.decrypt(new int[] { 34333, 116, 111 });
            String key_P0 = decrypt_string.decrypt(new int[] { 35972, 246, 244, 240 });

            // from here on the exclusion check decrypts its own key, only once a value is present
            fieldValue = jsonObject.optString(key_w);
            // The exclusion check for w onward follows the same short-circuit order as above: with
            // no value present, neither contains nor the extra decrypt_string.decrypt call runs.
            // To exclude w, the list must hold the exact text returned by the call on this line.
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 40350, 238, 233 }))) {
                adRecord.w = fieldValue;
            }

            fieldValue = jsonObject.optString(key_x);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 29143, 167, 191 }))) {
                adRecord.x = fieldValue;
            }

            fieldValue = jsonObject.optString(key_y);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 59601, 183, 182 }))) {
                adRecord.y = fieldValue;
            }

            fieldValue = jsonObject.optString(key_z);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 24498, 209, 221 }))) {
                adRecord.z = fieldValue;
            }

            fieldValue = jsonObject.optString(key_A);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 35928, 43, 52 }))) {
                adRecord.A = fieldValue;
            }

            fieldValue = jsonObject.optString(key_B);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 15142, 94, 79 }))) {
                adRecord.B = fieldValue;
            }

            fieldValue = jsonObject.optString(key_C);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 17968, 89, 83 }))) {
                adRecord.C = fieldValue;
            }

            fieldValue = jsonObject.optString(key_D);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 39052, 249, 239 }))) {
                adRecord.D = fieldValue;
            }

            fieldValue = jsonObject.optString(key_E);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 32445, 212, 217 }))) {
                adRecord.E = fieldValue;
            }

            fieldValue = jsonObject.optString(key_F);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 63084, 31, 28 }))) {
                adRecord.F = fieldValue;
            }

            fieldValue = jsonObject.optString(key_G);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 31365, 245, 238 }))) {
                adRecord.G = fieldValue;
            }

            fieldValue = jsonObject.optString(key_H);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 30667, 184, 162 }))) {
                adRecord.H = fieldValue;
            }

            fieldValue = jsonObject.optString(key_I);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 10085, 6, 13 }))) {
                adRecord.I = fieldValue;
            }

            fieldValue = jsonObject.optString(key_J);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 30520, 89, 75 }))) {
                adRecord.J = fieldValue;
            }

            fieldValue = jsonObject.optString(key_K);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 43872, 3, 16, 11 }))) {
                adRecord.K = fieldValue;
            }

            fieldValue = jsonObject.optString(key_L);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 48788, 247, 231, 253 }))) {
                adRecord.L = fieldValue;
            }

            fieldValue = jsonObject.optString(key_M);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 10182, 165, 167, 181 }))) {
                adRecord.M = fieldValue;
            }

            fieldValue = jsonObject.optString(key_N);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 61348, 220, 203 }))) {
                adRecord.N = fieldValue;
            }

            fieldValue = jsonObject.optString(key_O);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 51833, 0, 22 }))) {
                adRecord.O = fieldValue;
            }

            fieldValue = jsonObject.optString(key_P);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 26968, 60, 40 }))) {
                adRecord.P = fieldValue;
            }

            fieldValue = jsonObject.optString(key_Q);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 39166, 151, 147, 155, 151 }))) {
                adRecord.Q = fieldValue;
            }

            fieldValue = jsonObject.optString(key_R);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 18984, 92, 76 }))) {
                adRecord.R = fieldValue;
            }

            fieldValue = jsonObject.optString(key_S);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 15698, 61, 54 }))) {
                adRecord.S = fieldValue;
            }
            // T, U and V are read here like every other field. Unlike toJson, this method has no
            // mask, so whether a field is read depends only on the JSON content and the exclusion
            // list.
            fieldValue = jsonObject.optString(key_T);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 19795, 49, 33 }))) {
                adRecord.T = fieldValue;
            }
            fieldValue = jsonObject.optString(key_U);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 29245, 80, 91 }))) {
                adRecord.U = fieldValue;
            }
            fieldValue = jsonObject.optString(key_V);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 50808, 16, 15 }))) {
                adRecord.V = fieldValue;
            }

            // Values are copied as given, with no trimming and no format check. A value of " 1 "
            // is stored with its spaces, and a value made only of spaces counts as non-empty and
            // overwrites the field.
            fieldValue = jsonObject.optString(key_W);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 39344, 196, 217, 212 }))) {
                adRecord.W = fieldValue;
            }

            fieldValue = jsonObject.optString(key_X);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 6639, 155, 153 }))) {
                adRecord.X = fieldValue;
            }

            // Longer key names follow the same rule: only an exact, whole match of the text from
            // this exclusion call excludes the field, never a prefix or a part of it.
            fieldValue = jsonObject.optString(key_Y);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 21135, 236, 227, 230, 236, 228, 208, 238, 253, 234, 238 }))) {
                adRecord.Y = fieldValue;
            }

            fieldValue = jsonObject.optString(key_Z);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 54925, 238, 226, 224, 253, 226 }))) {
                adRecord.Z = fieldValue;
            }
            fieldValue = jsonObject.optString(key_a0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 9315, 0, 16, 5 }))) {
                adRecord.a0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_b0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 21222, 149, 156 }))) {
                adRecord.b0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_c0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 51267, 53, 51 }))) {
                adRecord.c0 = fieldValue;
            }

            // d0 is handled by the same two conditions. Both must hold, a non-empty value and no
            // match in excludesFields, before the assignment happens. Failing either one leaves d0
            // as it was.
            fieldValue = jsonObject.optString(key_d0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 14108, 100 }))) {
                adRecord.d0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_e0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 44609, 50, 38 }))) {
                adRecord.e0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_f0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 31628, 255, 224, 232 }))) {
                adRecord.f0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_g0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 56906, 43, 39 }))) {
                adRecord.g0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_h0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 30003, 93, 75 }))) {
                adRecord.h0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_i0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 37073, 191, 168 }))) {
                adRecord.i0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_j0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 26073, 183, 163 }))) {
                adRecord.j0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_k0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 14871, 121, 99 }))) {
                adRecord.k0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_l0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 42173, 222, 220 }))) {
                adRecord.l0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_m0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 12720, 194, 199, 212 }))) {
                adRecord.m0 = fieldValue;
            }
            // The exclusion name for n0 comes from a call with its own int array and is matched
            // with contains like the others. A list holding only names from the first group has no
            // effect on fields from w onward unless the strings happen to be equal.
            fieldValue = jsonObject.optString(key_n0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 36935, 42, 34, 35, 46, 38, 24, 34, 63, 51 }))) {
                adRecord.n0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_o0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 8791, 53, 49, 57 }))) {
                adRecord.o0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_p0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 41724, 158, 154, 147, 146 }))) {
                adRecord.p0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_q0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 27563, 216, 198 }))) {
                adRecord.q0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_r0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 42319, 38, 33 }))) {
                adRecord.r0 = fieldValue;
            }

            // Example for s0 when the JSON holds {"<s0 key>":""}: optString returns "", isEmpty is
            // true, and adRecord.s0 is not touched. An empty value in the JSON can never clear a
            // field.
            fieldValue = jsonObject.optString(key_s0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 43552, 80, 67, 83 }))) {
                adRecord.s0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_t0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 9968, 131, 149 }))) {
                adRecord.t0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_u0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 63807, 96, 91, 80 }))) {
                adRecord.u0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_v0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 59426, 67, 65 }))) {
                adRecord.v0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_w0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 16988, 51, 40 }))) {
                adRecord.w0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_x0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 30095, 235, 252, 233 }))) {
                adRecord.x0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_y0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 60336, 194, 209, 209 }))) {
                adRecord.y0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_z0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 59614, 172, 191, 188 }))) {
                adRecord.z0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_A0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 45673, 13, 26, 10, 7 }))) {
                adRecord.A0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_B0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 29963, 126, 120, 109 }))) {
                adRecord.B0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_C0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 26478, 28, 12, 15 }))) {
                adRecord.C0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_D0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 57756, 238, 254, 254 }))) {
                adRecord.D0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_E0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 61057, 244, 242, 226, 239 }))) {
                adRecord.E0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_F0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 54337, 39, 34 }))) {
                adRecord.F0 = fieldValue;
            }
            fieldValue = jsonObject.optString(key_G0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 32350, 56, 61, 61 }))) {
                adRecord.G0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_H0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 39477, 92, 91, 80, 77 }))) {
                adRecord.H0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_I0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 61895, 164, 177, 174 }))) {
                adRecord.I0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_J0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 48927, 106, 118, 107 }))) {
                adRecord.J0 = fieldValue;
            }
            // K0 follows the same rule. No step here reads a field of adRecord; each step only
            // writes to it, so the starting contents of the record matter only for the fields this
            // JSON does not overwrite.
            fieldValue = jsonObject.optString(key_K0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 33652, 23, 19, 28, 23, 24 }))) {
                adRecord.K0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_L0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 10642, 247, 234, 226, 251, 246 }))) {
                adRecord.L0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_M0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 27765, 16, 13, 5, 3, 20, 25, 0, 16 }))) {
                adRecord.M0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_N0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 48965, 49, 38 }))) {
                adRecord.N0 = fieldValue;
            }

            fieldValue = jsonObject.optString(key_O0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 10565, 44, 55 }))) {
                adRecord.O0 = fieldValue;
            }

            // P0 is the last field read. AdRecord fields without a step in this method are never
            // touched, whatever the JSON holds.
            fieldValue = jsonObject.optString(key_P0);
            if (!TextUtils.isEmpty(fieldValue) && !excludesFields.contains(decrypt_string.decrypt(new int[] { 37038, 220, 222, 218 }))) {
                adRecord.P0 = fieldValue;
            }

        } catch (JSONException e1) {
            // A parse failure is only printed to standard error. The method returns nothing, so
            // the caller gets no result or exception to show that no field was copied.
            e1.printStackTrace();
        }
    }
}
