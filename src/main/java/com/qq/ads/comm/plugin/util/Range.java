/*
 * Holds two non-null bounds, checked at construction, and answers whether a value lies between
 * them with both ends included. Equality and hashing depend only on the bounds. The fields are
 * final and have no setters, so a range keeps its bounds for its whole life.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;

/**
 * 封装范围，对T类型的数据进行封装，检查T类型的数据是否位于range内
 * 
 * @param <T>
 *            范围的数据类型
 */

final public class Range<T extends Comparable<? super T>> {
	public static <T extends Comparable<? super T>> Range<T> of(T lower, T upper) {
		return new Range<T>(lower, upper);
	}

	/**
	 * Converts the message with String.valueOf, so a null message becomes the text "null".
	 */
	public static <T> T requireNonNull(T o, Object message) {
	              if (o == null)
	                  throw new NullPointerException(String.valueOf(message));
	              return o;
	          }

	private final T lower;
	private final T upper;

	public Range(T lower, T upper) {
		this.lower = requireNonNull(lower, decrypt_string.decrypt(new int[]{6321, 221, 222, 198, 212, 195, 145, 220, 196, 194, 197, 145, 223, 222, 197, 145, 211, 212, 145, 223, 196, 221, 221}));
		this.upper = requireNonNull(upper, decrypt_string.decrypt(new int[]{39141, 144, 149, 149, 128, 151, 197, 136, 144, 150, 145, 197, 139, 138, 145, 197, 135, 128, 197, 139, 144, 137, 137}));
		// Equal bounds are allowed and describe a single value. Only a lower bound that is
		// strictly greater is rejected.
		if (lower.compareTo(upper) > 0)
			throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{15312, 188, 191, 167, 181, 162, 240, 189, 165, 163, 164, 240, 178, 181, 240, 188, 181, 163, 163, 240, 164, 184, 177, 190, 240, 191, 162, 240, 181, 161, 165, 177, 188, 240, 164, 191, 240, 165, 160, 160, 181, 162}));
	}

	public boolean contains(T value) {
		requireNonNull(value, decrypt_string.decrypt(new int[]{23017, 159, 136, 133, 156, 140, 201, 132, 156, 154, 157, 201, 135, 134, 157, 201, 139, 140, 201, 135, 156, 133, 133}));
		// Inclusive on both ends. Example: for Range.of(1, 5), contains(5) is true and contains(6)
		// is false.
		boolean oa = value.compareTo(lower) >= 0;
		boolean ob = value.compareTo(upper) <= 0;
		return oa && ob;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (this == obj)
			return true;
		if (obj instanceof Range) {
			Range<T> that = (Range<T>) obj;
			// Compares bounds with equals, not compareTo. Values that compare as equal but are not
			// equals, such as BigDecimal 1.0 and 1.00, make the ranges unequal.
			return this.lower.equals(that.lower) && this.upper.equals(that.upper);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 31 * lower.hashCode() + upper.hashCode();
	}

	@Override
	public String toString() {
		return String.format(decrypt_string.decrypt(new int[]{8196, 95, 33, 119, 40, 36, 33, 119, 89}), lower, upper);
	}

}
