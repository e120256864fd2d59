/*
 * Holds a record of strings, numbers and flags that can be written to an Android Parcel, with each
 * field stored under a fixed numeric id. ParcelRecordCreator reads those ids back and builds the
 * record through the second, unchecked constructor. The first constructor is for building new
 * records: it passes the account id through Preconditions.d and normalises the display name. The
 * ids in writeToParcel and the cases in the creator must change together. If only one side
 * changes, the reader skips the field or leaves its default.
 */
package ai.dordevik.anurasdk.output.measurement3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ai.dordevik.anurasdk.output.api.Preconditions;
import ai.dordevik.anurasdk.output.e3.AbstractSafeParcelable;
import ai.dordevik.anurasdk.output.e3.SafeParcelWriter;

import java.util.List;

public final class ParcelRecord extends AbstractSafeParcelable {
	/**
	 * The Parcelable framework uses this static CREATOR to rebuild instances, and here that work
	 * is handed to ParcelRecordCreator.
	 */
	public static final Parcelable.Creator<ParcelRecord> CREATOR = new ParcelRecordCreator();

	public final String accountId;

	public final String displayName;

	public final String token;

	public final String title;

	public final long startTime;

	public final long endTime;

	public final String description;

	public final boolean enabled;

	public final boolean active;

	public final long timestampMs;

	public final String label;

	public final long durationMs;

	public final int priority;

	public final boolean verified;

	public final boolean hidden;

	public final String category;

	/**
	 * A boxed Boolean keeps an unset value (null) apart from false, and writeToParcel writes it
	 * with d rather than the c used for primitive flags.
	 */
	public final Boolean favorite;

	public final long sizeBytes;

	/**
	 * Raw List. The creator fills it from an ArrayList read with SafeParcelReader.g.
	 */
	public final List items;

	public final String author;

	public final String publisher;

	public final String region;

	public final String locale;

	public final boolean premium;

	public final long expiresAt;

	public final int level;

	public final String subtitle;

	public final int version;

	public final long updatedAt;

	public final String thumbnail;

	public final String website;

	public final long viewCount;

	public final int rank;

	// Validating constructor: the account id is checked first and an empty display name is stored as null.
	public ParcelRecord(
			String accountId,
			String displayName,
			String token,
			long timestampMs,
			String title,
			long startTime,
			long endTime,
			String description,
			boolean enabled,
			boolean active,
			String label,
			long durationMs,
			int priority,
			boolean verified,
			boolean hidden,
			String category,
			Boolean favorite,
			long sizeBytes,
			List items,
			String author,
			String publisher,
			String region,
			String locale,
			boolean premium,
			long expiresAt,
			int level,
			String subtitle,
			int version,
			long updatedAt,
			String thumbnail,
			String website,
			long viewCount,
			int rank) {
		Preconditions.d(accountId);
		this.accountId = accountId;
		// TextUtils.isEmpty is true for both null and "", so either input is stored as null. For
		// example "" becomes null and "Ann" is kept.
		this.displayName = (TextUtils.isEmpty(displayName)) ? null : displayName;
		this.token = token;
		// In this constructor timestampMs is the fourth parameter. In the reading constructor that
		// slot is the String title and timestampMs comes after active. That difference in type is
		// what lets the two overloads coexist, so keep it in mind when reordering arguments.
		this.timestampMs = timestampMs;
		this.title = title;
		this.startTime = startTime;
		this.endTime = endTime;
		this.description = description;
		this.enabled = enabled;
		this.active = active;
		this.label = label;
		this.durationMs = durationMs;
		this.priority = priority;
		this.verified = verified;
		this.hidden = hidden;
		this.category= category;
		this.favorite = favorite;
		this.sizeBytes = sizeBytes;
		this.items = items;
		this.author = author;
		this.publisher = publisher;
		this.region = region;
		this.locale = locale;
		this.premium = premium;
		this.expiresAt = expiresAt;
		this.level = level;
		this.subtitle = subtitle;
		this.version = version;
		this.updatedAt = updatedAt;
		this.thumbnail = thumbnail;
		this.website = website;
		this.viewCount = viewCount;
		this.rank = rank;
	}

	// Unchecked constructor used when reading from a parcel.
	public ParcelRecord(
			String accountId,
			String displayName,
			String token,
			String title,
			long startTime,
			long endTime,
			String description,
			boolean enabled,
			boolean active,
			long timestampMs,
			String label,
			long durationMs,
			int priority,
			boolean verified,
			boolean hidden,
			String category,
			Boolean favorite,
			long sizeBytes,
			List items,
			String author,
			String publisher,
			String region,
			String locale,
			boolean premium,
			long expiresAt,
			int level,
			String subtitle,
			int version,
			long updatedAt,
			String thumbnail,
			String website,
			long viewCount,
			int rank) {
		// Values are stored exactly as given, with no precondition and no empty-to-null step. A
		// record read from a parcel keeps whatever display name string arrived.
		this.accountId = accountId;
		this.displayName = displayName;
		this.token = token;
		this.timestampMs = timestampMs;
		this.title = title;
		this.startTime = startTime;
		this.endTime = endTime;
		this.description = description;
		this.enabled = enabled;
		this.active = active;
		this.label = label;
		this.durationMs = durationMs;
		this.priority = priority;
		this.verified = verified;
		this.hidden = hidden;
		this.category = category;
		this.favorite = favorite;
		this.sizeBytes = sizeBytes;
		this.items = items;
		this.author = author;
		this.publisher = publisher;
		this.region = region;
		this.locale = locale;
		this.premium = premium;
		this.expiresAt = expiresAt;
		this.level = level;
		this.subtitle = subtitle;
		this.version = version;
		this.updatedAt = updatedAt;
		this.thumbnail = thumbnail;
		this.website = website;
		this.viewCount = viewCount;
		this.rank = rank;
	}

	@Override
	public final void writeToParcel(Parcel jan01, int dev28) {
		String string = this.accountId;
		// The int returned by a is held in beta and handed to b at the end, so every field write
		// must stay between those two calls.
		int beta = SafeParcelWriter.a(jan01);
		// Ids run from 2 to 38, and 13, 17, 20 and 33 are never written. The creator sends those
		// ids, and any others it does not know, down its skip path.
		SafeParcelWriter.p(jan01, 2, string, false);
		SafeParcelWriter.p(jan01, 3, this.displayName, false);
		SafeParcelWriter.p(jan01, 4, this.token, false);
		SafeParcelWriter.p(jan01, 5, this.title, false);
		SafeParcelWriter.m(jan01, 6, this.startTime);
		SafeParcelWriter.m(jan01,7, this.endTime);
		SafeParcelWriter.p(jan01, 8, this.description, false);
		SafeParcelWriter.c(jan01, 9, this.enabled);
		SafeParcelWriter.c(jan01, 10, this.active);
		SafeParcelWriter.m(jan01, 11, this.timestampMs);
		SafeParcelWriter.p(jan01, 12, this.label, false);
		// The id jumps from 12 to 14, and the reader treats 13 as skipped.
		SafeParcelWriter.m(jan01, 14, this.durationMs);
		SafeParcelWriter.j(jan01, 15, this.priority);
		SafeParcelWriter.c(jan01, 16, this.verified);
		SafeParcelWriter.c(jan01, 18, this.hidden);
		SafeParcelWriter.p(jan01, 19, this.category, false);
		// The Boolean field is written with d, while the primitive booleans use c.
		SafeParcelWriter.d(jan01, 21, this.favorite, false);
		SafeParcelWriter.m(jan01, 22, this.sizeBytes);
		// The list goes through q, and the reader pairs that with SafeParcelReader.g.
		SafeParcelWriter.q(jan01, 23, this.items, false);
		SafeParcelWriter.p(jan01, 24, this.author, false);
		SafeParcelWriter.p(jan01, 25, this.publisher, false);
		SafeParcelWriter.p(jan01, 26, this.region, false);
		SafeParcelWriter.p(jan01, 27, this.locale, false);
		SafeParcelWriter.c(jan01, 28, this.premium);
		SafeParcelWriter.m(jan01, 29, this.expiresAt);
		SafeParcelWriter.j(jan01, 30, this.level);
		SafeParcelWriter.p(jan01, 31, this.subtitle, false);
		SafeParcelWriter.j(jan01, 32, this.version);
		// Id 33 is not used, so the next id after 32 is 34.
		SafeParcelWriter.m(jan01, 34, this.updatedAt);
		SafeParcelWriter.p(jan01, 35, this.thumbnail, false);
		SafeParcelWriter.p(jan01, 36, this.website, false);
		SafeParcelWriter.m(jan01, 37, this.viewCount);
		SafeParcelWriter.j(jan01, 38, this.rank);

		// Closes the write using the value saved from a at the start.
		SafeParcelWriter.b(jan01, beta);
	}
}
