/*
 * Extends BaseResponse with the list of CoreStorageModel entries under the JSON key
 * result_storage, and carries both the status and the list through a Parcel.
 */
package app.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import ir.lornelix.core.publicmodel.CoreStorageModel;

import java.util.List;

public class StorageListResult extends BaseResponse {

    /**
     * Creator for the {@link StorageListResult}.
     */
    public static final Creator<StorageListResult> CREATOR = new Creator() {
        @Override
        public StorageListResult createFromParcel(Parcel source) {
            return new StorageListResult(source);
        }

        @Override
        public StorageListResult[] newArray(int size) {
            return new StorageListResult[size];
        }
    };

    @SerializedName("result_storage")
    public List<CoreStorageModel> storages;

    public StorageListResult(Parcel in) {
        super(in);
        // CoreStorageModel.CREATOR builds each element; the list is read after super(in) so the
        // inherited fields are read first.
        this.storages = in.createTypedArrayList(CoreStorageModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.status, flags);
        dest.writeTypedList(this.storages);
    }
}
