package androidx.databinding;

/**
 * The aggregate mapper that DataBindingUtil loads by name: the app's mapper, which lists the
 * com.tools.base mapper and the library adapters as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new fun.game4play.health.android.DataBinderMapperImpl());
    }
}
