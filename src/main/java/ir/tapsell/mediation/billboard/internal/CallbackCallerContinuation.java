package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;

import o7.d_2;

import q7.c_2;

public final class CallbackCallerContinuation extends c_2 {
	public CallbackCallerTask savedTask;
	public Object result;
	public int label;
	public final CallbackCallerTask task;

	public CallbackCallerContinuation(CallbackCallerTask task, d_2 continuation) {
		super(continuation);
		this.task = task;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume, so task.perform picks up this continuation rather than
		// creating another one.
		this.label |= Integer.MIN_VALUE;
		return this.task.perform(this);
	}
}
