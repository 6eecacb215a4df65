package com.jaldalio.onvaccine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldalio.onvaccine.R;

/**
 * Binding for app_lock_settings: the lock switch, the change-password row, the count of locked apps
 * and the app list.
 */
public abstract class AppLockBinding extends ViewDataBinding {
  /** The count of locked apps (app_lock_app_count_tv). */
  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView appList;

  /** The back button (app_lock_back_btn). */
  @NonNull
  public final ImageView lockIcon;

  /** The change-password row (app_lock_change_password_btn). */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final SwitchCompat lockSwitch;

  /** The screen title (tv_title). */
  @NonNull
  public final TextView titleText;

  protected AppLockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, RecyclerView appList, ImageView lockIcon, RelativeLayout container,
      SwitchCompat lockSwitch, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.appList = appList;
    this.lockIcon = lockIcon;
    this.container = container;
    this.lockSwitch = lockSwitch;
    this.titleText = titleText;
  }

  @NonNull
  public static AppLockBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.app_lock_settings, null, false, DataBindingUtil.getDefaultComponent());
  }
}
