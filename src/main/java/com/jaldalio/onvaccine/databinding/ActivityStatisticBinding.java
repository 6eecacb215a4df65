package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.R;

/**
 * Typed view holder for R.layout.activity_statistic: the back button and the two tabs (grade:
 * shareButton, statistics: detailButton). The fragment container is found by its id.
 */
public abstract class ActivityStatisticBinding extends ViewsOnlyBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView detailButton;

  @NonNull
  public final TextView shareButton;

  protected ActivityStatisticBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, TextView detailButton, TextView shareButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.detailButton = detailButton;
    this.shareButton = shareButton;
  }

  @NonNull
  public static ActivityStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_statistic, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
