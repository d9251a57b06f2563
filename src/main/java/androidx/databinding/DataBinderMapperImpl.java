package androidx.databinding;

/**
 * The per-app mapper that DataBindingUtil loads by this class name: the app's own mapper, merged
 * with the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new be.zaltator.ketnet.DataBinderMapperImpl());
  }
}
