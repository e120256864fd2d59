/*
 * Rebuilds a ParcelRecord from a Parcel. It loops over field headers until the parcel position
 * reaches the bound returned by SafeParcelReader.w, stores each known id in a local, and skips
 * every other id. Each local starts at a default, so a field missing from the parcel keeps that
 * value in the result. All locals are finally passed to the unchecked ParcelRecord constructor.
 * The case ids mirror the ones written in ParcelRecord.writeToParcel.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ParcelRecordCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The returned value is used as an end position compared with dataPosition, not as a count
        // of fields.
        int size = SafeParcelReader.w(parcel);
        String accountId = null;
        String displayName = null;
        String token = null;
        String title = null;
        String description = null;
        String label = null;
        // Defaults are not all zero or null. enabled and verified start true, level starts at 100,
        // and timestampMs starts at Integer.MIN_VALUE widened to long. For example, a parcel
        // holding only id 2 yields enabled true, active false and level 100.
        boolean enabled = true;
        boolean active = false;
        boolean verified = true;
        long timestampMs = -2147483648L;
        String category = null;
        long startTime = 0L;
        long endTime = 0L;
        long durationMs = 0L;
        long sizeBytes = 0L;
        int priority = 0;
        boolean hidden = false;
        Boolean favorite = null;
        ArrayList items = null;
        String author = null;
        // publisher, region, subtitle and website default to empty strings, while the other string
        // fields default to null. A caller checking for absence must know which of the two
        // applies.
        String publisher = "";
        String region = "";
        String locale = null;
        boolean premium = false;
        long expiresAt = 0L;
        int level = 100;
        String subtitle = "";
        int version = 0;
        long updatedAt = 0L;
        String thumbnail = null;
        String website = "";
        long viewCount = 0L;
        int rank = 0;

        // The loop stops only when dataPosition reaches size, so every case, including the skip
        // path, must move the position past its field.
        while(parcel.dataPosition() < size) {
            int header = SafeParcelReader.p(parcel);
            // The id taken from the header through k is matched against the numbers that
            // writeToParcel uses.
            switch(SafeParcelReader.k(header)) {
                case 2:
                    accountId = SafeParcelReader.f(parcel, header);
                    break;
                case 3:
                    displayName = SafeParcelReader.f(parcel, header);
                    break;
                case 4:
                    token = SafeParcelReader.f(parcel, header);
                    break;
                case 5:
                    title = SafeParcelReader.f(parcel, header);
                    break;
                case 6:
                    startTime = SafeParcelReader.s(parcel, header);
                    break;
                case 7:
                    endTime = SafeParcelReader.s(parcel, header);
                    break;
                case 8:
                    description = SafeParcelReader.f(parcel, header);
                    break;
                case 9:
                    enabled = SafeParcelReader.l(parcel, header);
                    break;
                case 10:
                    active = SafeParcelReader.l(parcel, header);
                    break;
                case 11:
                    timestampMs = SafeParcelReader.s(parcel, header);
                    break;
                case 12:
                    label = SafeParcelReader.f(parcel, header);
                    break;
                // Ids 13, 17 and 20 share the default path with every unknown id, such as 33, so
                // they go to v and are not stored. Extra ids from a writer therefore do not stop
                // the read.
                case 13:
                case 17:
                case 20:
                default:
                    SafeParcelReader.v(parcel, header);
                    break;
                case 14:
                    durationMs = SafeParcelReader.s(parcel, header);
                    break;
                case 15:
                    priority = SafeParcelReader.r(parcel, header);
                    break;
                case 16:
                    verified = SafeParcelReader.l(parcel, header);
                    break;
                case 18:
                    hidden = SafeParcelReader.l(parcel, header);
                    break;
                case 19:
                    category = SafeParcelReader.f(parcel, header);
                    break;
                case 21:
                    // Read with m into a Boolean, so favorite stays null when id 21 is absent.
                    favorite = SafeParcelReader.m(parcel, header);
                    break;
                case 22:
                    sizeBytes = SafeParcelReader.s(parcel, header);
                    break;
                case 23:
                    items = SafeParcelReader.g(parcel, header);
                    break;
                case 24:
                    author = SafeParcelReader.f(parcel, header);
                    break;
                case 25:
                    publisher = SafeParcelReader.f(parcel, header);
                    break;
                case 26:
                    region = SafeParcelReader.f(parcel, header);
                    break;
                case 27:
                    locale = SafeParcelReader.f(parcel, header);
                    break;
                case 28:
                    premium = SafeParcelReader.l(parcel, header);
                    break;
                case 29:
                    expiresAt = SafeParcelReader.s(parcel, header);
                    break;
                case 30:
                    level = SafeParcelReader.r(parcel, header);
                    break;
                case 31:
                    subtitle = SafeParcelReader.f(parcel, header);
                    break;
                case 32:
                    version = SafeParcelReader.r(parcel, header);
                    break;
                case 34:
                    updatedAt = SafeParcelReader.s(parcel, header);
                    break;
                case 35:
                    thumbnail = SafeParcelReader.f(parcel, header);
                    break;
                case 36:
                    website = SafeParcelReader.f(parcel, header);
                    break;
                case 37:
                    viewCount = SafeParcelReader.s(parcel, header);
                    break;
                case 38:
                    rank = SafeParcelReader.r(parcel, header);
                    break;
            }
        }

        int end = size;
        // j is given the same end bound once the loop has finished, before the record is built.
        SafeParcelReader.j(parcel, end);
        // Because a String sits in the fourth position, this call resolves to the unchecked
        // constructor. So Preconditions.d is not called here and the display name is not
        // normalised.
        return new ParcelRecord(accountId, displayName,
                token, title, startTime, endTime, description,
                enabled, active, timestampMs, label,
                durationMs, priority, verified, hidden, category,
                favorite, sizeBytes, items, author,
                publisher, region, locale, premium, expiresAt,
                level, subtitle, version, updatedAt, thumbnail,
                website, viewCount, rank);
    }

    @Override
    public final Object[] newArray(int size) {
        // Gives the framework a typed array whose entries all start null.
        return new ParcelRecord[size];
    }
}
