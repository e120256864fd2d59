package ai.dordevik.dfx;

/**
 * Names the per-face attributes that Collector.setFaceAttribute sends to native code.
 */
public enum FaceAttribute {
    DFX_SEX_ASSIGNED_AT_BIRTH,
    DFX_AGE_YEARS,
    DFX_HEIGHT_CM,
    DFX_WEIGHT_KG,
    DFX_SMOKER,
    DFX_HYPERTENSIVE,
    DFX_BLOOD_PRESSURE_MEDICATION,
    DFX_DIABETES,
}
