/*
 * Holds one user's questionnaire answers and checks each one as it is set. Age, height and weight
 * are accepted only when they fall inside the companion ranges; otherwise the setter logs the
 * rejected value and returns INVALID_INPUT. Sex and diabetes can be set either from
 * case-insensitive strings, which are parsed into sealed variants, or directly as typed values.
 * Derived getters map the stored values back to strings or FaceValue constants, and an unset value
 * falls to the not-provided or none variant. isBMIValid needs both height and weight to be set
 * first.
 */
package ai.dordevik.anurasdk.core.entity

import ai.dordevik.anurasdk.error.AnuraError
import ai.dordevik.anurasdk.utils.AnuLogUtil
import ai.dordevik.dfx.FaceValue

class MeasurementQuestionnaire {
    companion object {
        /**
         * The ranges are mutable and shared by all instances, so changing them affects every later
         * setter call. Values that are already stored are not checked again.
         */
        val TAG = MeasurementQuestionnaire::class.simpleName
        // unit year
        var AgeValidationRange = 13..120
        // unit cm
        var HeightInCmValidationRange = 120..220
        // unit kg
        var WeightInKgValidationRange = 30..300
        // Inclusive Range
        var BMIValidationRange = 10.0..65.0
    }

    // numeric value in range 13 to 120 (inclusive), in years
    private var ageValue: Int? = null
    // numeric value in range 120 to 220 (inclusive), in centimeters
    private var heightInCmValue: Int? = null
    // numeric value in range 30 to 300 (inclusive), in kilograms
    private var weightInKgValue: Int? = null
    // Sex assigned to this user at birth, male or female or not provided
    private var sexAssignedAtBirthValue: SexAssignedAtBirth? = null

    // boolean answer
    var smoking: Boolean? = null
    /**
     * Unlike the numeric fields, this one is written through a public setter that does no
     * validation.
     */
    private var bloodPressureMedicationValue: Boolean? = null
    private var diabetesValue: Diabetes? = null

    // Any additional information required by the application
    var optionalProperties: Map<String, String>? = null

    val age get():Int? = ageValue

    val heightInCm get(): Int? = heightInCmValue

    val weightInKg get():Int? = weightInKgValue

    val sexAssignedAtBirth get():SexAssignedAtBirth? = sexAssignedAtBirthValue

    var bloodPressureMedication: Boolean?
    get() = bloodPressureMedicationValue
    set(value) {
        bloodPressureMedicationValue =value
    }

    val diabetes get():Diabetes? = diabetesValue

    val sexAssignedAtBirthString: String get () {
        // A null value and NotProvided both return NotProvided's default value.
        return when (sexAssignedAtBirthValue) {
            is SexAssignedAtBirth.Female -> { SexAssignedAtBirth.FEMALE_STRING}
            is SexAssignedAtBirth.Male -> { SexAssignedAtBirth.MALE_STRING}
            else -> {SexAssignedAtBirth.NotProvided().value}
        }
    }

    val sexAssignedAtBirthFaceValue: FaceValue get () {
        return when (sexAssignedAtBirthValue) {
            is SexAssignedAtBirth.Female -> { FaceValue.DFX_SEX_ASSIGNED_FEMALE_AT_BIRTH }
            is SexAssignedAtBirth.Male -> { FaceValue.DFX_SEX_ASSIGNED_MALE_AT_BIRTH}
            else -> {FaceValue.DFX_SEX_NOT_PROVIDED}
        }
    }

    /**
     * A null value and None both return "0". If "0" is passed back through setDiabetes, it parses
     * to None and returns OK.
     */
    val diabetesString: String get () {
        return when (diabetesValue) {
            is Diabetes.Type1 -> { "type1" }
            is Diabetes.Type2 -> { "type2" }
            else -> { "0" }
        }
    }

    val diabetesFaceValue: FaceValue get () {
        return when (diabetesValue) {
            is Diabetes.Type1 -> { FaceValue.DFX_DIABETES_TYPE1}
            is Diabetes.Type2 -> { FaceValue.DFX_DIABETES_TYPE2 }
            else -> {FaceValue.DFX_DIABETES_NONE}
        }
    }

    /**
     * The match ignores case, so "MALE" gives Male. Any other text, including an empty string,
     * gives NotProvided.
     */
    private fun getSexAssignedAtBirthFromString(sexAssignedAtBirth: String):SexAssignedAtBirth {
        return if (sexAssignedAtBirth.equals(SexAssignedAtBirth.MALE_STRING, true)) {
            SexAssignedAtBirth.Male()
        } else  if (sexAssignedAtBirth.equals(SexAssignedAtBirth.FEMALE_STRING, true)) {
            SexAssignedAtBirth.Female()
        } else {
            SexAssignedAtBirth.NotProvided()
        }
    }

    /**
     * The match ignores case, so "TYPE1" gives Type1. Every other string gives None.
     */
    private fun getDiabetesFromString(diabetes: String):Diabetes {
        return if (diabetes.equals("type1", true)) {
            Diabetes.Type1()
        } else  if (diabetes.equals("type2", true)) {
            Diabetes.Type2()
        } else {
            Diabetes.None()
        }
    }

    /**
     * Returns false when either value is unset. For example, 70 kg and 175 cm give 70 / (1.75 ×
     * 1.75) ≈ 22.86, which is inside the range, so the result is true. 30 kg and 220 cm give about
     * 6.2, so the result is false, even though each value passed its own setter.
     */
    fun isBMIValid(): Boolean {
        val weight = weightInKgValue ?: return false
        val height = heightInCmValue ?: return false

        // Converting to double before dividing by 100 keeps the fractional metres. Integer
        // division would turn 175 into 1.
        val heightInMeter = height.toDouble() / 100.0
        val bmi = weight / (heightInMeter * heightInMeter)
        return BMIValidationRange.contains(bmi)
    }

    override fun toString(): String {
        return "MeasurementQuestionnaire {age=$ageValue \n" +
                "heightInCm=$heightInCmValue \n" +
                "weightInKg=$weightInKgValue \n" +
                "sexAssignedAtBirth=$sexAssignedAtBirthValue \n" +
                "smoking=$smoking \n" +
                "bloodPressureMedication=$bloodPressureMedicationValue \n"+
                "diabetes=$diabetesValue \n" +
                "optionalProperties=$optionalProperties"
    }

    /**
     * When the value is rejected, the previously stored age is left unchanged.
     */
    fun setAge(value: Int): AnuraError.Core {
        return if (AgeValidationRange.contains(value)) {
            ageValue = value
            AnuraError.Core.OK
        } else {
            AnuLogUtil.e(TAG, "age=$value is invalid")
            AnuraError.Core.INVALID_INPUT
        }
    }

    fun setHeightInCm(value: Int): AnuraError.Core {
        return if (HeightInCmValidationRange.contains(value)) {
            heightInCmValue = value
            AnuraError.Core.OK
        } else {
            AnuLogUtil.e(TAG, "heightInCm=$value is invalid")
            AnuraError.Core.INVALID_INPUT
        }
    }

    fun setWeightInKg(value: Int): AnuraError.Core {
        return if (WeightInKgValidationRange.contains(value)) {
            weightInKgValue = value
            AnuraError.Core.OK
        } else {
            AnuLogUtil.e(TAG, "weightInKg=$value is invalid")
            AnuraError.Core.INVALID_INPUT
        }
    }

    /**
     * Unlike the numeric setters, an unrecognized string still overwrites the stored value with
     * NotProvided before the setter returns INVALID_INPUT.
     */
    fun setSexAssignedAtBirth(value: String):AnuraError.Core {
        sexAssignedAtBirthValue = getSexAssignedAtBirthFromString(value)
        return if (sexAssignedAtBirthValue is SexAssignedAtBirth.NotProvided) {
            AnuraError.Core.INVALID_INPUT
        } else {
            AnuraError.Core.OK
        }
    }

    /**
     * Only a blank string returns INVALID_INPUT, and even then None is stored. A non-blank string
     * that is not recognized, such as "no", is stored as None and returns OK.
     */
    fun setDiabetes(value: String): AnuraError.Core {
        diabetesValue = getDiabetesFromString(value)
        return if (value.isBlank()) {
            AnuraError.Core.INVALID_INPUT
        } else {
            AnuraError.Core.OK
        }
    }

    /**
     * The typed overload stores the value without checking it and always returns OK.
     */
    fun setDiabetes(value: Diabetes): AnuraError.Core {
        diabetesValue = value
        return AnuraError.Core.OK
    }

    /**
     * Always returns OK, even when NotProvided is passed, whereas the string overload rejects that
     * case.
     */
    fun setSexAssignedAtBirth(value: SexAssignedAtBirth): AnuraError.Core {
        sexAssignedAtBirthValue = value
        return AnuraError.Core.OK
    }

}
