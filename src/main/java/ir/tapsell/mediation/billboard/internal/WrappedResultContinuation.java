package ir.tapsell.mediation.billboard.internal;

import kotlin.j_2;

import p7.a_2;

import q7.c_2;

/**
 * Continuation for ResultTask.perform; a result that did not suspend is wrapped before it is
 * returned.
 */
public final class WrappedResultContinuation extends c_2 {
	public Object result;
	public int label;

	public WrappedResultContinuation(c_2 continuation) {
		super(continuation);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit marks a resume, so the call below continues through this object.
		this.label |= Integer.MIN_VALUE;
		Object outcome = ResultTask.perform(null, this);
		return outcome == a_2.COROUTINE_SUSPENDED ? outcome : new j_2(outcome);
	}
}
