package ui.data.vitis.protobuf;

import java.math.BigInteger;

/**
 * Helpers for values of the profile summary messages.
 */
public class VitisProtobufUtils {

	/** The text of a time unit: "ns", "us", "ms", "s", or "" when unknown. */
	public static String getString(VitisUnit.TimeUnit unit) {
		if (unit == null) {
			return "";
		}
		switch (unit) {
			case NS:
				return "ns";
			case US:
				return "us";
			case MS:
				return "ms";
			case S:
				return "s";
			default:
				return "";
		}
	}

	/**
	 * A uint64 field's value as a number for tables: a Long when it fits, else (above 2^63 - 1, which
	 * Java holds as a negative long) the unsigned value as a BigInteger.
	 */
	public static Number getValueForUint64(long value) {
		if (value >= 0) {
			return value;
		}
		return new BigInteger(Long.toUnsignedString(value));
	}
}
