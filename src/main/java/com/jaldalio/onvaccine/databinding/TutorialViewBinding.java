/*
 * Holds the close button of the tutorial_view layout and inflates that layout, with no parent and
 * unattached, into a binding. The binding pass comes from the shared base and sets nothing.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.tutorial_view, the tutorial overlay and its close button. No
 * bindable variables.
 */
public abstract class TutorialViewBinding extends ViewsOnlyBinding {
  @NonNull
  public final TextView rightClose;

  protected TutorialViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView rightClose) {
    super(_bindingComponent, _root, _localFieldCount);
    // The close button is the only view this holder keeps.
    this.rightClose = rightClose;
  }

  @NonNull
  public static TutorialViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout params from the XML are not applied until the caller attaches
    // the view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.tutorial_view, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
