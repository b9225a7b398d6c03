/*
 * Resumes ResultTask.perform with itself and a null first argument, then wraps the outcome.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.Result;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class WrappedResultContinuation extends ContinuationImpl {
	public Object result;
	public int label;

	public WrappedResultContinuation(ContinuationImpl continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		Object outcome = ResultTask.perform(null, this);
		// A suspension marker passes through unchanged, and any other outcome is boxed in
		// kotlin.Result.
		return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new Result(outcome);
	}
}
