/*
 * Unchecked exception type that carries only a message and no cause.
 */
package com.zk.chameleon.channel.exception;

public class GalraTroRuntimeException extends RuntimeException {
	public GalraTroRuntimeException(String message) {
		super(message);
	}
}
