// Stand-in for the AIR runtime's ActionScript value (the runtime itself is not rebuilt here).
// A getter that doesn't match the value's type throws, as the runtime does.
package com.adobe.fre;

public class FREObject {
	private final Object value;

	private FREObject(Object value) {
		this.value = value;
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(value);
	}

	public static FREObject newObject(double value) {
		return new FREObject(value);
	}

	public static FREObject newObject(String value) {
		return new FREObject(value);
	}

	/**
	 * A type mismatch throws IllegalStateException here; the runtime's getters declare
	 * FRETypeMismatchException for it.
	 */
	public int getAsInt() {
		double number = getAsDouble();
		if (number != (int) number) {
			throw new IllegalStateException("not an int: " + value);
		}
		return (int) number;
	}

	public double getAsDouble() {
		if (!(value instanceof Number)) {
			throw new IllegalStateException("not a number: " + value);
		}
		return ((Number) value).doubleValue();
	}

	public String getAsString() {
		if (!(value instanceof String)) {
			throw new IllegalStateException("not a string: " + value);
		}
		return (String) value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
