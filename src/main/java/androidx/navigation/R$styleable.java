package androidx.navigation;

public final class R$styleable {
    private R$styleable() {
    }

    /**
     * <p>This symbol is the offset where the {@link android.R.attr#name}
     * attribute's value can be found in the {@link #ActivityNavigator} array.
     * 
     * @attr name android:name
     */
    public static int ActivityNavigator_android_name = 0;
    /**
     * <p>This symbol is the offset where the {@link androidx.navigation.R.attr#action}
     * attribute's value can be found in the {@link #ActivityNavigator} array.
     * 
     * @attr name app:action
     */
    public static int ActivityNavigator_action = 1;
    /**
     * <p>This symbol is the offset where the {@link androidx.navigation.R.attr#data}
     * attribute's value can be found in the {@link #ActivityNavigator} array.
     * 
     * @attr name app:data
     */
    public static int ActivityNavigator_data = 2;
    /**
     * <p>This symbol is the offset where the {@link androidx.navigation.R.attr#dataPattern}
     * attribute's value can be found in the {@link #ActivityNavigator} array.
     * 
     * @attr name app:dataPattern
     */
    public static int ActivityNavigator_dataPattern = 3;
    /**
     * <p>This symbol is the offset where the {@link androidx.navigation.R.attr#targetPackage}
     * attribute's value can be found in the {@link #ActivityNavigator} array.
     * 
     * @attr name app:targetPackage
     */
    public static int ActivityNavigator_targetPackage = 4;
    /**
     * Attributes that can be used with a NavHost.
     * 
     * @attr name app:navGraph
     */
    public static int[] NavHost = {
        2130969500
    };
    /**
     * <p>This symbol is the offset where the {@link androidx.navigation.R.attr#navGraph}
     * attribute's value can be found in the {@link #NavHost} array.
     * 
     * @attr name app:navGraph
     */
    public static int NavHost_navGraph = 0;
    /**
     * Attributes that can be used with a NavInclude.
     * 
     * @attr name app:graph
     */
    public static int[] NavInclude = {
        2130969139
    };
    /**
     * <p>This symbol is the offset where the {@link androidx.navigation.R.attr#graph}
     * attribute's value can be found in the {@link #NavInclude} array.
     * 
     * @attr name app:graph
     */
    public static int NavInclude_graph = 0;
    /**
     * Attributes that can be used with a ActivityNavigator
     * 
     * @attr name android:name
     * @attr name app:action
     * @attr name app:data
     * @attr name app:dataPattern
     * @attr name app:targetPackage
     */
    public static int[] ActivityNavigator = {
        0x01010003, 0x7f04000d, 0x7f040185,
        0x7f040186, 0x7f04051e
    };
}
