/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served
 * here): what the checked-in generated code and the app call, written for this project.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Gives the binding class of a layout; the generated DataBinderMapperImpl extends it. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return views.length == 1 ? getDataBinder(component, views[0], layoutId) : null;
    }

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
