/*
 * Outcome of one call; in the tests, ret 0 means success and -1 means failure.
 */
package com.tellelix.entity.result;

public class MidResult {
	public int ret;
	public String msg;
}
