/*
 * Shapes the results of storage calls. Each sub-interface extends the base, so every listener has
 * the shared onFailed beside its own onResult.
 */
package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreStorageModel;

import java.util.List;

/**
 * Callbacks of the storage calls, one for each action.
 */
public interface CoreLorneLixStorageListener {
    /**
     * Every sub-interface below inherits this, so one failure signature serves all storage
     * actions.
     */
    void onFailed(String message, int type);

    interface InsertListener extends CoreLorneLixStorageListener {
        /**
         * Insert and update answer with the same shape: a success flag and the storage id.
         */
        void onResult(boolean result, String storageID);
    }

    interface UpdateListener extends CoreLorneLixStorageListener {
        void onResult(boolean result, String storageID);
    }

    interface DestroyListener extends CoreLorneLixStorageListener {
        void onResult(boolean result);
    }

    interface ItemListener extends CoreLorneLixStorageListener {
        void onResult(CoreStorageModel model);
    }

    interface ItemsListener extends CoreLorneLixStorageListener {
        void onResult(List<CoreStorageModel> list);
    }
}
