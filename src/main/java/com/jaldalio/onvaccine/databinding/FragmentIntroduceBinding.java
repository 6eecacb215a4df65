/*
 * Holds typed references to the four views of the fragment_introduce layout, and inflates that
 * layout into a binding. The concrete subclass finds the views and passes them to the constructor;
 * this class keeps them in final fields, and the shared base runs a binding pass that has no
 * variables to set.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.fragment_introduce, one guide page: picture, title, text and the
 * detection count. No bindable variables.
 */
public abstract class FragmentIntroduceBinding extends ViewsOnlyBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView detectCountText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  /**
   * Each field is assigned once here, so every reference stays fixed for the binding's life.
   */
  protected FragmentIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText, TextView detectCountText, ImageView imageView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.detectCountText = detectCountText;
    this.imageView = imageView;
    this.titleText = titleText;
  }

  @NonNull
  public static FragmentIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal inflates R.layout.fragment_introduce and returns its binding; a non-null
    // root supplies layout params, and with attachToRoot true the view is also added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_introduce, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }
}
