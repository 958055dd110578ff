package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it merges the app's mapper with the ones it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new android.com.parkpass.DataBinderMapperImpl());
  }
}
