package ir.dorravo.notification.actionsupport;

import kotlin.o_2;

public interface ActionExecutor {

    void performAction(ActionContext actionContext);

    io.reactivex.b_2 executeAction(ActionContext actionContext);

    public final static class ActionExecutorDefaults {

        /**
         * Rx wrapper around executeSync that performs the action when subscribed.
         */
        public static io.reactivex.b_2 executeRx(ActionExecutor _this, ActionContext actionContext) {
            // Nothing runs until subscription, and each subscription performs the action again.
            io.reactivex.b_2 source = io.reactivex.b_2.fromCallable(() -> executeSync(_this, actionContext));
            return source;
        }

        /**
         * Runs on the calling thread; exceptions from performAction reach the caller.
         */
        public static final o_2 executeSync(ActionExecutor _this, ActionContext actionContext) {
            _this.performAction(actionContext);
            return o_2.a;
        }
    }
}
