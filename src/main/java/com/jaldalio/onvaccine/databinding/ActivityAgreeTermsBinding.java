/*
 * Holds typed references to the seven views of the agree-terms layout, set once by the constructor
 * from the views found in the inflated layout. inflate builds the layout through the default
 * binding component, with no parent and no attachment, and returns the binding that data binding
 * creates for it.
 */
package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.activity_agree_terms, the terms prompt: agree check box, terms and
 * privacy links, confirm and back. No bindable variables.
 */
public abstract class ActivityAgreeTermsBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxContainer;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ImageView rightArrowButton;

  /**
   * Takes the views in field order; _localFieldCount is passed on unchanged to the parent.
   */
  protected ActivityAgreeTermsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, CheckBox checkBox, LinearLayout checkBoxContainer, Button confirmButton, TextView descriptionText, TextView privacyText, ImageView rightArrowButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.checkBox = checkBox;
    this.checkBoxContainer = checkBoxContainer;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.privacyText = privacyText;
    this.rightArrowButton = rightArrowButton;
  }

  @NonNull
  public static ActivityAgreeTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false for attach, the caller must add the returned root to a window
    // or container itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_agree_terms, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
