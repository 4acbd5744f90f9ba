/*
 * Assigns the shared ServiceHolder.service, replacing any earlier value.
 */
package obdeTia;

import o0o003131E2BC.O0o00313148FB;

public class ServiceRegistry {
	
	public static void setService(O0o00313148FB service) {
		ServiceHolder.service = service;
	}
}
