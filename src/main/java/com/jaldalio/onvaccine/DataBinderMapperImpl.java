/*
 * Turns a layout id and its inflated root view into that layout's generated binding. One switch
 * over R.layout ids picks the binding class. Each view first passes through tagged, so a binding
 * is only built on a root whose tag names the same layout. Layout ids outside the switch yield
 * null.
 */
package com.jaldalio.onvaccine;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jaldalio.onvaccine.databinding.*;

/**
 * Maps each binding layout of the app to its *BindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The component goes unchanged to every binding constructor. Every case runs the same tag
     * check, so a view inflated from a different layout fails before any binding is built.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Binding class names do not always follow the layout name. For example,
        // activity_app_lock_numpad maps to AppLockNumpadBindingImpl, activity_optimize_result to
        // OptimizeResultBindingImpl and activity_qrcode_scan to QrcodeScanBindingImpl, so a new
        // case must use the generated class name rather than derive it.
        switch (layoutId) {
            case R.layout.activity_check_device_admin:
                return new ActivityCheckDeviceAdminBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_guide_dialog:
                return new ActivityGuideDialogBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_agree_terms:
                return new ActivityAgreeTermsBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_check_use_network:
                return new ActivityCheckUseNetworkBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_introduce:
                return new ActivityIntroduceBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_open_licence:
                return new ActivityOpenLicenceBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_statistic:
                return new ActivityStatisticBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_setting:
                return new ActivitySettingBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_web_view:
                return new ActivityWebViewBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_app_lock_numpad:
                return new AppLockNumpadBindingImpl(component, tagged(view, layoutId));
            case R.layout.app_info:
                return new AppInfoBindingImpl(component, tagged(view, layoutId));
            case R.layout.app_lock_settings:
                return new AppLockSettingsBindingImpl(component, tagged(view, layoutId));
            case R.layout.bottom_btn:
                return new BottomBtnBindingImpl(component, tagged(view, layoutId));
            case R.layout.custom_title:
                return new CustomTitleBindingImpl(component, tagged(view, layoutId));
            case R.layout.my_security_grade:
                return new MySecurityGradeBindingImpl(component, tagged(view, layoutId));
            case R.layout.my_security_grade_fragment:
                return new MySecurityGradeFragmentBindingImpl(component, tagged(view, layoutId));
            case R.layout.old_used_app_list:
                return new OldUsedAppListBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_optimize_result:
                return new OptimizeResultBindingImpl(component, tagged(view, layoutId));
            case R.layout.qrcode_scanner:
                return new QrcodeScannerBindingImpl(component, tagged(view, layoutId));
            case R.layout.activity_qrcode_scan:
                return new QrcodeScanBindingImpl(component, tagged(view, layoutId));
            case R.layout.scan_result_splash:
                return new ScanResultSplashBindingImpl(component, tagged(view, layoutId));
            case R.layout.fragment_introduce:
                return new FragmentIntroduceBindingImpl(component, tagged(view, layoutId));
            case R.layout.tutorial_view:
                return new TutorialViewBindingImpl(component, tagged(view, layoutId));
            case R.layout.statistic_fragment:
                return new StatisticFragmentBindingImpl(component, tagged(view, layoutId));
        }
        // Reached for any layout id without a case, so callers get null rather than an exception.
        return null;
    }

    /**
     * The root of a binding layout carries the tag layout/NAME_0; any other view is not its root.
     */
    private static View tagged(View view, int layoutId) {
        // Rebuilds the tag the root must carry from the resource entry name. For example,
        // R.layout.activity_setting gives "layout/activity_setting_0". The "_0" suffix is literal,
        // so only that one tag form is accepted.
        String expected = "layout/" + view.getResources().getResourceEntryName(layoutId) + "_0";
        // Calling equals on the expected string keeps a null tag from throwing here. An untagged
        // view fails the check and gets the IllegalArgumentException, whose message shows the tag
        // actually found.
        if (!expected.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + expected + " is invalid. Received: " + view.getTag());
        }
        return view;
    }
}
