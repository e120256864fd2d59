package ai.dordevik.dfx;

/**
 * Enumerated sex and diabetes values, passed through the enum overload of setFaceAttribute.
 */
public enum FaceValue {
    DFX_SEX_NOT_PROVIDED,
    DFX_SEX_ASSIGNED_MALE_AT_BIRTH,
    DFX_SEX_ASSIGNED_FEMALE_AT_BIRTH,
    DFX_DIABETES_NONE,
    DFX_DIABETES_TYPE1,
    DFX_DIABETES_TYPE2,
}
