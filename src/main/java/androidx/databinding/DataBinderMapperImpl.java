package androidx.databinding;

/**
 * Generated-style entry point DataBindingUtil loads: it merges the mappers of the app's modules.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.jaldalio.onvaccine.DataBinderMapperImpl());
    }
}
