/*
 * Builds the concrete fragment_introduce binding by finding its four id-mapped views in the
 * inflated tree and passing them to the abstract holder. The slot numbers in sViewsWithIds decide
 * where each view lands in the array from mapBindings, and the constructor's casts must use the
 * same slots.
 */
package com.jaldalio.onvaccine.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Binding for fragment_introduce: 4 id-mapped views and no variables.
 */
public class FragmentIntroduceBindingImpl extends FragmentIntroduceBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.content_text, 1);
    sViewsWithIds.put(R.id.detect_count_text, 2);
    sViewsWithIds.put(R.id.image_view, 3);
    sViewsWithIds.put(R.id.title_text, 4);
  }

  public FragmentIntroduceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is slot 0 for the root plus slots 1 to 4 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentIntroduceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order follows the superclass parameters: content, detect count, image, title, which here
    // matches slots 1 to 4.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Sets the base's pending flag so one first pass runs, though it writes no view.
    invalidateAll();
  }
}
