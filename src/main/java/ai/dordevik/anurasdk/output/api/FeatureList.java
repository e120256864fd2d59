/*
 * Parcelable, mutable list of FeatureInfo entries with a version, written as SafeParcel fields 1
 * and 2 and read back by FeatureListCreator.
 */
package ai.dordevik.anurasdk.output.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FeatureList extends AbstractSafeParcelable {
    public static final @NonNull Parcelable.Creator<FeatureList> CREATOR = new FeatureListCreator();

    /**
     * Raw list that can be null when the object was built from a parcel without field 2. addItem
     * creates it on first use.
     */
    public List items;
    public final int version;


    public FeatureList(int version, List items) {
        this.version = version;
        this.items = items;
    }

    /**
     * Appends to the same list object that getItems returns, creating an ArrayList first if none
     * exists.
     */
    public final void addItem(FeatureInfo item) {
        if(items  == null) {
            items = new ArrayList();
        }
        items.add(item);
    }


    public final int getVersion() {
        return this.version;
    }

    public final List getItems() {
        return this.items;
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int size = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.getVersion());
        // A null list is left out of the parcel and reads back as null rather than as an empty
        // list.
        SafeParcelWriter.writeTypedList(dest, 2, this.getItems(), false);
        SafeParcelWriter.finishObjectHeader(dest, size);

    }
}
