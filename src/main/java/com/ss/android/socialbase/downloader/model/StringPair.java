/*
 * Holds an immutable pair of strings that can pass through an Android Parcel and be sorted. Both
 * fields are written to and read from the parcel in the same order, first then second. Ordering
 * looks only at the first string, while equality and hashing use both, so two pairs with the same
 * first value compare as 0 yet can still be unequal.
 */
package com.ss.android.socialbase.downloader.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.common.decrypt_string;

public class StringPair implements Parcelable, Comparable {

    public static final Creator<StringPair> CREATOR = new Creator<StringPair>() {
        @Override
        public StringPair createFromParcel(Parcel source) {
            return new StringPair(source);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Reads in the order writeToParcel writes; changing either order alone would swap first and
     * second after transfer.
     */
    protected StringPair(Parcel in) {
        this.first = in.readString();
        this.second = in.readString();
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.first);
        dest.writeString(this.second);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two null firsts are equal through TextUtils.equals, and a null first sorts before any
     * non-null one. The String result is clamped to -1, 0 or 1: "apple" against "banana" gives a
     * negative difference and returns -1. Anything that is not a StringPair, including null, makes
     * this pair compare as greater.
     */
    @Override
    public int compareTo(Object object) {
        if (object instanceof StringPair) {
            if (TextUtils.equals(first, ((StringPair) object).getFirst())) {
                return 0;
            } else if (first == null) {
                return -1;
            } else if (((StringPair) object).getFirst() == null) {
                return 1;
            }
            int compare = first.compareTo(((StringPair) object).getFirst());
            if (compare > 0) {
                return 1;
            } else if (compare < 0) {
                return -1;
            }
            return 0;
        }
        return 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        StringPair that = (StringPair) o;
        return TextUtils.equals(first, that.first) && TextUtils.equals(second, that.second);
    }

    @Override
    public int hashCode() {
        // Combines both hashes with the multiplier 31 and counts a null as 0, which matches equals
        // comparing both fields.
        int result = first != null ? first.hashCode() : 0;
        result = 31 * result + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{56570, 178, 142, 142, 138, 178, 159, 155, 158, 159, 136, 129, 148, 155, 151, 159, 199, 221}) + first + '\'' +
        decrypt_string.decrypt(new int[]{58852, 200, 196, 146, 133, 136, 145, 129, 217, 195}) + second + '\'' +
                '}';
    }
}
