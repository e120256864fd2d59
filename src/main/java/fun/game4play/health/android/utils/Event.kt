package `fun`.game4play.health.android.utils

/**
 * 事件接口
 */
interface Event {

    /**
     * A shared, stateless instance for places that need an Event without carrying data.
     */
    object EventImpl : Event

    /** Posted once the pay SDK's package config has been loaded. */
    object PkgConfigLoaded : Event
}
