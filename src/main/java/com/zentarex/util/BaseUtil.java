/*
 * Empty base class with only a public no-argument constructor; DeviceInfo extends it.
 */
package com.zentarex.util;

public class BaseUtil {
	public BaseUtil() {
	}
}
