/*
 * Mutable builder over a G message that the superclass starts from G.D() and holds in b. Every
 * setter, adder and clearer calls p() first, then hands (G)b and its argument to one static G
 * method, and returns this so calls chain. Getters read straight from (G)b and never call p().
 * Nested values arrive either as finished B, K, L, w or y objects or as wrapper builders whose n()
 * result is taken at the moment of the call and cast to B, L or H.
 */
package ai.dordevik.anurasdk.output.analytics;

import com.google.android.gms.internal.measurement.B;
import com.google.android.gms.internal.measurement.G;
import com.google.android.gms.internal.measurement.H;
import com.google.android.gms.internal.measurement.K;
import com.google.android.gms.internal.measurement.L;
import com.google.android.gms.internal.measurement.f0;
import com.google.android.gms.internal.measurement.w;
import com.google.android.gms.internal.measurement.y;
import com.google.android.gms.internal.measurement.zzni;

import java.util.Collections;
import java.util.List;

public final class EventBatchBuilder
        extends f0
        implements zzni {
    /**
     * Seeds the superclass with the message G.D() returns; no field is written here, so every
     * value comes from later calls.
     */
    public EventBatchBuilder(BuilderParent parent) {
        super(G.D());
    }

    /**
     * Strings go to G as given, with no trimming or null check in this class, and the same holds
     * for every setter below.
     */
    public final EventBatchBuilder setAppInstanceId(String appInstanceId) {
        p();
        G.f1((G)b, appInstanceId);
        return this;
    }

    /**
     * setTimestamp writes through G.L1 and setEventTime through G.M1, so the two are separate
     * calls and neither stands in for the other.
     */
    public final EventBatchBuilder setTimestamp(long ts) {
        p();
        G.L1((G)b, ts);
        return this;
    }

    public final EventBatchBuilder setAppVersion(String appVersion) {
        p();
        G.e0((G)b, appVersion);
        return this;
    }

    public final EventBatchBuilder setEventTime(long eventTime) {
        p();
        G.M1((G)b, eventTime);
        return this;
    }

    public final EventBatchBuilder setOrigin(String origin) {
        p();
        G.f0((G)b, origin);
        return this;
    }

    /**
     * setSourceType, setState and setPriority all take an int but go to different G methods (N1,
     * P1, j0), so swapping them still compiles.
     */
    public final EventBatchBuilder setSourceType(int sourceType) {
        p();
        G.N1((G)b, sourceType);
        return this;
    }

    public final EventBatchBuilder setCount(int count) {
        p();
        G.g0((G)b, count);
        return this;
    }

    public final EventBatchBuilder setName(String name) {
        p();
        G.O1((G)b, name);
        return this;
    }

    /**
     * Takes a finished y value; nothing in this class converts it before G.h0 receives it.
     */
    public final EventBatchBuilder setPayloadBytes(y bytes) {
        p();
        G.h0((G)b, bytes);
        return this;
    }

    public final EventBatchBuilder setState(int st) {
        p();
        G.P1((G)b, st);
        return this;
    }

    public final EventBatchBuilder setDuration(long duration) {
        p();
        G.i0((G)b, duration);
        return this;
    }

    public final EventBatchBuilder setEnabled(boolean enabled) {
        p();
        G.Q1((G)b, enabled);
        return this;
    }

    public final EventBatchBuilder setLabel(String label) {
        p();
        G.R1((G)b, label);
        return this;
    }

    public final EventBatchBuilder setPriority(int priority) {
        p();
        G.j0((G)b, priority);
        return this;
    }

    /**
     * The K descriptor reaches G.S1 as given, with no null check in this class.
     */
    public final EventBatchBuilder setDescriptor(K descriptor) {
        p();
        G.S1((G)b, descriptor);
        return this;
    }

    public final EventBatchBuilder setStartTime(long startTime) {
        p();
        G.k0((G)b, startTime);
        return this;
    }

    public final EventBatchBuilder setEndTime(long endTime) {
        p();
        G.l0((G)b, endTime);
        return this;
    }

    public final EventBatchBuilder setOffset(long offset) {
        p();
        G.T1((G)b, offset);
        return this;
    }

    public final EventBatchBuilder setSessionId(String sessionId) {
        p();
        G.m0((G)b, sessionId);
        return this;
    }

    public final EventBatchBuilder setWindow(long window) {
        p();
        G.U1((G)b, window);
        return this;
    }

    public final EventBatchBuilder setLocale(String locale) {
        p();
        G.n0((G)b, locale);
        return this;
    }

    /**
     * setBatchIndex goes through G.V1 and setBatchSize through G.a1, so they are separate despite
     * the similar names.
     */
    public final EventBatchBuilder setBatchIndex(int index) {
        p();
        G.V1((G)b, index);
        return this;
    }

    public final EventBatchBuilder setRegion(String region) {
        p();
        G.o0((G)b, region);
        return this;
    }

    /**
     * Reads g1() from b without calling p().
     */
    public final int getBatchCount() {
        return ((G)b).g1();
    }

    public final EventBatchBuilder setLimit(int limit) {
        p();
        G.p0((G)b, limit);
        return this;
    }

    public final int getFlags() {
        return ((G)b).l2();
    }

    /**
     * setCapacity passes a long to G.q0, while getCapacity returns an int from p2(); the types
     * differ and each uses its own G method.
     */
    public final EventBatchBuilder setCapacity(long capacity) {
        p();
        G.q0((G)b, capacity);
        return this;
    }

    public final int getCapacity() {
        return ((G)b).p2();
    }

    public final EventBatchBuilder setChannel(String channel) {
        p();
        G.r0((G)b, channel);
        return this;
    }

    public final long getLastTime() {
        return ((G)b).u2();
    }

    public final EventBatchBuilder setBrand(String brand) {
        p();
        G.s0((G)b, brand);
        return this;
    }

    public final long getCreatedTime() {
        return ((G)b).y2();
    }

    public final EventBatchBuilder setElapsedTime(long elapsedTime) {
        p();
        G.t0((G)b, elapsedTime);
        return this;
    }

    /**
     * getAttributes reads through C2 and setAttributes writes through b1, and both use the w type.
     */
    public final w getAttributes() {
        return ((G)b).C2();
    }

    public final int getSize() {
        return ((G)b).d0();
    }

    /**
     * The index goes straight to E2 with no range check in this class.
     */
    public final B getAttributeAt(int index) {
        return ((G)b).E2(index);
    }

    public final EventBatchBuilder setBudget(long budget) {
        p();
        G.W1((G)b, budget);
        return this;
    }

    /**
     * The add methods take raw Iterables, so element types are not checked at compile time; a
     * wrong element type can only show up inside the G method.
     */
    public final EventBatchBuilder addAllItems(Iterable values) {
        p();
        G.c0((G)b, values);
        return this;
    }

    public final EventBatchBuilder setVersionCode(long versionCode) {
        p();
        G.X1((G)b, versionCode);
        return this;
    }

    public final EventBatchBuilder addAllEvents(Iterable events) {
        p();
        G.F0((G)b, events);
        return this;
    }

    /**
     * Replaces by position through G.Y1, passing the index on with no check here and storing the L
     * value as given.
     */
    public final EventBatchBuilder setEventAt(int index, L event) {
        p();
        G.Y1((G)b, index, event);
        return this;
    }

    public final EventBatchBuilder addAllParams(Iterable properties) {
        p();
        G.G0((G)b, properties);
        return this;
    }

    public final EventBatchBuilder setRegionCode(String regionCode) {
        p();
        G.Z1((G)b, regionCode);
        return this;
    }

    public final EventBatchBuilder addAllUsers(Iterable users) {
        p();
        G.H0((G)b, users);
        return this;
    }

    /**
     * Counterpart of setEventAt: reads the L at the given index through F.
     */
    public final L getEventAt(int index) {
        return ((G)b).F(index);
    }

    public final EventBatchBuilder addAllProperties(Iterable payloads) {
        p();
        G.J0((G)b, payloads);
        return this;
    }

    public final String getAppInstanceId() {
        return ((G)b).I();
    }

    /**
     * Calls n() on the wrapper now and casts the result to B, so G.K0 receives the wrapper's state
     * at this call; a result that is not a B throws ClassCastException.
     */
    public final EventBatchBuilder setEventBuilder(EventBuilderWrapper eventBuilder) {
        p();
        G.K0((G)b, (B)eventBuilder.n());
        return this;
    }

    public final String getAppVersion() {
        return ((G)b).J();
    }

    /**
     * Same target as setProperty, G.L0, but the L comes from the wrapper's n() result.
     */
    public final EventBatchBuilder setPropertyBuilder(PropertyBuilderWrapper propertyBuilder) {
        p();
        G.L0((G)b, (L)propertyBuilder.n());
        return this;
    }

    public final String getOrigin() {
        return ((G)b).M();
    }

    public final EventBatchBuilder setProperty(L property) {
        p();
        G.L0((G)b, property);
        return this;
    }

    public final String getName() {
        return ((G)b).O();
    }

    /**
     * Each clear method hands only (G)b to its G method, with no further argument.
     */
    public final EventBatchBuilder clearOrigin() {
        p();
        G.M0((G)b);
        return this;
    }

    public final String getSource() {
        return ((G)b).S();
    }

    public final EventBatchBuilder clearSource() {
        p();
        G.N0((G)b);
        return this;
    }

    public final String getCountry() {
        return ((G)b).U();
    }

    public final EventBatchBuilder clearPayload() {
        p();
        G.O0((G)b);
        return this;
    }

    public final String getLabel() {
        return ((G)b).W();
    }

    public final EventBatchBuilder clearState() {
        p();
        G.P0((G)b);
        return this;
    }

    /**
     * Wraps a0() in Collections.unmodifiableList, so add, set or remove on the result throws
     * UnsupportedOperationException; changes go through the builder's add and set methods instead.
     */
    public final List getEvents() {
        return Collections.unmodifiableList(((G)b).a0());
    }

    public final EventBatchBuilder clearDuration() {
        p();
        G.Q0((G)b);
        return this;
    }

    /**
     * Read-only view of b0(), like getEvents.
     */
    public final List getParams() {
        return Collections.unmodifiableList(((G)b).b0());
    }

    public final EventBatchBuilder clearEnabled() {
        p();
        G.R0((G)b);
        return this;
    }

    /**
     * isEnabledFlag reads b2(), while setEnabled writes through Q1 and setFlag through v0; these
     * are three separate G methods.
     */
    public final boolean isEnabledFlag() {
        return ((G)b).b2();
    }

    public final EventBatchBuilder clearPriority() {
        p();
        G.S0((G)b);
        return this;
    }

    public final boolean isPrimaryFlag() {
        return ((G)b).c2();
    }

    public final EventBatchBuilder clearStartTime() {
        p();
        G.T0((G)b);
        return this;
    }

    public final boolean isSecondaryFlag() {
        return ((G)b).e2();
    }

    public final EventBatchBuilder clearEndTime() {
        p();
        G.U0((G)b);
        return this;
    }

    public final EventBatchBuilder setFlag(boolean flag) {
        p();
        G.v0((G)b, flag);
        return this;
    }

    public final EventBatchBuilder clearOffset() {
        p();
        G.V0((G)b);
        return this;
    }

    public final EventBatchBuilder setWindowSize(long windowSize) {
        p();
        G.w0((G)b, windowSize);
        return this;
    }

    public final EventBatchBuilder setSessionKey(String sessionKey) {
        p();
        G.x0((G)b, sessionKey);
        return this;
    }

    /**
     * setEventAtBuilder and setEventAtValue both reach G.y0 at the given index: the first casts a
     * wrapper's n() result to B, and the second takes a finished B.
     */
    public final EventBatchBuilder setEventAtBuilder(int index, EventBuilderWrapper eventBuilder) {
        p();
        G.y0((G)b, index, (B)eventBuilder.n());
        return this;
    }

    public final EventBatchBuilder setEventAtValue(int index, B value) {
        p();
        G.y0((G)this.b, index, value);
        return this;
    }

    public final EventBatchBuilder resetSessionId(String sessionId) {
        p();
        G.z0((G)b, "");
        return this;
    }

    public final EventBatchBuilder setToken(String token) {
        p();
        G.A0((G)b, token);
        return this;
    }

    public final EventBatchBuilder clearLocale() {
        p();
        G.W0((G)b);
        return this;
    }

    public final EventBatchBuilder setHostname(String hostName) {
        p();
        G.B0((G)b, hostName);
        return this;
    }

    public final EventBatchBuilder clearRegion() {
        p();
        G.X0((G)b);
        return this;
    }

    /**
     * The long goes to G.C0 as given, with no unit conversion here.
     */
    public final EventBatchBuilder setTimeoutMillis(long timeoutMillis) {
        p();
        G.C0((G)b, timeoutMillis);
        return this;
    }

    public final EventBatchBuilder clearChannel() {
        p();
        G.Y0((G)b);
        return this;
    }

    public final EventBatchBuilder setPackageName(String pkgName) {
        p();
        G.D0((G)b, pkgName);
        return this;
    }

    public final EventBatchBuilder setRetryCount(int count) {
        p();
        G.Z0((G)b, count);
        return this;
    }

    public final EventBatchBuilder setBatchSize(int batchSize) {
        p();
        G.a1((G)b, batchSize);
        return this;
    }

    public final EventBatchBuilder setDebug(boolean debug) {
        p();
        G.E0((G)b, debug);
        return this;
    }

    public final EventBatchBuilder setAttributes(w attributes) {
        p();
        G.b1((G)b, attributes);
        return this;
    }

    public final EventBatchBuilder setCompressed(boolean compressed) {
        p();
        G.H1((G)b, compressed);
        return this;
    }

    public final EventBatchBuilder setPriorityLevel(int priority) {
        p();
        G.c1((G)b, priority);
        return this;
    }

    public final EventBatchBuilder setDeviceId(String deviceId) {
        p();
        G.I1((G)b, deviceId);
        return this;
    }

    public final EventBatchBuilder setPlatform(String platform) {
        p();
        G.d1((G)b, platform);
        return this;
    }

    public final EventBatchBuilder setPlatformAndroid(String platformName) {
        p();
        G.J1((G)b, "android");
        return this;
    }

    public final EventBatchBuilder setBuildType(String buildType) {
        p();
        G.e1((G)b, buildType);
        return this;
    }

    /**
     * Stores the H that an EventWrapperBuilder produces; n() is called here and its result cast to
     * H before G.K1 receives it.
     */
    public final EventBatchBuilder setWrapper(EventWrapperBuilder wrapper) {
        p();
        G.K1((G)b, (H)wrapper.n());
        return this;
    }
}
