/*
 * Holds the suspended state of CallbackCallerTask.perform and calls that method again with itself
 * when the coroutine resumes.
 */
package ir.tapsell.mediation.billboard.internal;

import ir.tapsell.mediation.billboard.tasks.CallbackCallerTask;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CallbackCallerContinuation extends ContinuationImpl {
	public CallbackCallerTask savedTask;
	public Object result;
	public int label;
	public final CallbackCallerTask task;

	public CallbackCallerContinuation(CallbackCallerTask task, Continuation continuation) {
		super(continuation);
		this.task = task;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit of label and keeps the low bits, so label 1 becomes Integer.MIN_VALUE +
		// 1.
		this.label |= Integer.MIN_VALUE;
		return this.task.perform(this);
	}
}
