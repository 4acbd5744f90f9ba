/*
 * Shares one O0o00313148FB instance through a public static field.
 */
package obdeTia;

import o0o003131E2BC.O0o00313148FB;

public class ServiceHolder {
	public static O0o00313148FB service;
}
