/*
 * Defines the sex variants, each carrying a string value; MeasurementQuestionnaire parses input
 * against the companion strings and returns them.
 */
package ai.dordevik.anurasdk.core.entity

sealed interface SexAssignedAtBirth {

    companion object {
        const val MALE_STRING = "male"
        const val FEMALE_STRING = "female"
    }

    class Male(val value: String= MALE_STRING): SexAssignedAtBirth

    class Female(val value:String= FEMALE_STRING): SexAssignedAtBirth

    class NotProvided(val value:String=""): SexAssignedAtBirth
}
