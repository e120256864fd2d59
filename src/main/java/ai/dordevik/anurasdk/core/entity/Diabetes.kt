package ai.dordevik.anurasdk.core.entity

/**
 * The diabetes answer of the questionnaire, in the style of SexAssignedAtBirth.
 */
sealed interface Diabetes {
    class None : Diabetes

    class Type1 : Diabetes

    class Type2 : Diabetes
}
