/*
 * Holds a success flag and a descriptive message for an operation's outcome, both set through the
 * constructor.
 */
package com.evdanix.qbankbase.model;

public class OperationResult {
	private boolean success;//成功或是失败
	private String message;//信息描述
	
	
	
	public OperationResult() {
		super();
	}

	public OperationResult(boolean success, String message) {
		super();
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}
	
}
