/*
 * Contract for an action that runs synchronously, with a default that wraps it in a lazy RxJava
 * Completable.
 */
package ir.dorravo.notification.actionsupport;

import kotlin.Unit;

public interface ActionExecutor {

    void performAction(ActionContext actionContext);

    default io.reactivex.Completable executeAction(ActionContext actionContext) {
        return ActionExecutorDefaults.executeRx(this, actionContext);
    }

    public final static class ActionExecutorDefaults {

        /**
         * Rx wrapper around executeSync that performs the action when subscribed.
         */
        public static io.reactivex.Completable executeRx(ActionExecutor _this, ActionContext actionContext) {
            // fromCallable defers the call, so performAction runs on each subscription and an
            // exception it throws reaches the subscriber as an error.
            io.reactivex.Completable source = io.reactivex.Completable.fromCallable(() -> executeSync(_this, actionContext));
            return source;
        }

        /**
         * Returns Unit so the action fits a Callable, which must produce a value.
         */
        public static final Unit executeSync(ActionExecutor _this, ActionContext actionContext) {
            _this.performAction(actionContext);
            return Unit.INSTANCE;
        }
    }
}
