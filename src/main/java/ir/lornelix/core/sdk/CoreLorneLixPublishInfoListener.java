/*
 * Gets a CorePublishModel on success, or a message and type on failure.
 */
package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CorePublishModel;

public interface CoreLorneLixPublishInfoListener {
    void onResult(CorePublishModel model);

    void onFailed(String message, int type);
}
