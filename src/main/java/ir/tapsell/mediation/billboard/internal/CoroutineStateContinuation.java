package ir.tapsell.mediation.billboard.internal;

import o7.d_2;

import q7.c_2;

public final class CoroutineStateContinuation extends c_2 {
	public StateMachineOwner savedOwner;
	public Object result;
	public int label;
	public final StateMachineOwner owner;

	public CoroutineStateContinuation(StateMachineOwner owner, d_2 continuation) {
		super(continuation);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// The sign bit marks a resume, so owner.execute continues with this continuation instead
		// of starting anew.
		this.label |= Integer.MIN_VALUE;
		return this.owner.execute(this);
	}
}
