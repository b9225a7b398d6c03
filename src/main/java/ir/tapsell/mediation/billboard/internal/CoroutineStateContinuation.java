/*
 * Stores the suspended state of StateMachineOwner.execute and calls it again with itself on
 * resume.
 */
package ir.tapsell.mediation.billboard.internal;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineStateContinuation extends ContinuationImpl {
	public StateMachineOwner savedOwner;
	public Object result;
	public int label;
	public final StateMachineOwner owner;

	public CoroutineStateContinuation(StateMachineOwner owner, Continuation continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Sets the top bit and keeps the low bits, so label 2 becomes Integer.MIN_VALUE + 2.
		this.label |= Integer.MIN_VALUE;
		return this.owner.execute(this);
	}
}
