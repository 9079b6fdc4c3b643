package androidx.databinding;

/**
 * The mapper DataBindingUtil loads. Written by the data-binding generator beside the app's own
 * com.landenor.unodiary.unodiary2.DataBinderMapperImpl, which it joins.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.landenor.unodiary.unodiary2.DataBinderMapperImpl());
    }
}
