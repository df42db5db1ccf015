/*
 * Holds typed references to the views of the fragment_set_new_password layout, whose root is a
 * ScrollView. Inflating hands the new root to bind, which looks up seven children by id in order
 * and throws on the first one that is absent. The viewPasswordValidate child is not kept as a
 * plain view: bind passes it to ViewPasswordValidateBinding.bind and stores the nested binding
 * that call returns.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentSetNewPasswordBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnResetPassword;

    @NonNull
    public final CustomTextInputEditText etConfirmPassword;

    @NonNull
    public final CustomTextInputEditText etNewPassword;

    @NonNull
    public final LinearLayout lytPasswordValidate;

    @NonNull
    public final AppCompatTextView txtResetYourPassword;

    @NonNull
    public final AppCompatTextView txtSubTitleMessage;

    /**
     * Built inside bind from the view found under R.id.viewPasswordValidate, so it exists only
     * once that view has been found.
     */
    @NonNull
    public final ViewPasswordValidateBinding viewPasswordValidate;

    private FragmentSetNewPasswordBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnResetPassword,
            @NonNull CustomTextInputEditText etConfirmPassword, @NonNull CustomTextInputEditText etNewPassword,
            @NonNull LinearLayout lytPasswordValidate, @NonNull AppCompatTextView txtResetYourPassword,
            @NonNull AppCompatTextView txtSubTitleMessage,
            @NonNull ViewPasswordValidateBinding viewPasswordValidate) {
        this.rootView = rootView;
        this.btnResetPassword = btnResetPassword;
        this.etConfirmPassword = etConfirmPassword;
        this.etNewPassword = etNewPassword;
        this.lytPasswordValidate = lytPasswordValidate;
        this.txtResetYourPassword = txtResetYourPassword;
        this.txtSubTitleMessage = txtSubTitleMessage;
        this.viewPasswordValidate = viewPasswordValidate;
    }

    /**
     * Narrows the View return type declared by ViewBinding to the ScrollView root.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSetNewPasswordBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; viewGroup only lends layout parameters
        // here.
        View inflate = layoutInflater.inflate(R.layout.fragment_set_new_password, viewGroup, false);
        // With attachToParent true, viewGroup must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentSetNewPasswordBinding bind(@NonNull View view) {
        // id tracks the lookup in progress, so the error below names exactly the first child that
        // was missing.
        int id = R.id.btnResetPassword;
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnResetPassword);
        if (materialButton != null) {
            id = R.id.etConfirmPassword;
            CustomTextInputEditText customTextInputEditText = (CustomTextInputEditText) view.findViewById(R.id.etConfirmPassword);
            if (customTextInputEditText != null) {
                id = R.id.etNewPassword;
                CustomTextInputEditText customTextInputEditText2 = (CustomTextInputEditText) view.findViewById(R.id.etNewPassword);
                if (customTextInputEditText2 != null) {
                    id = R.id.lytPasswordValidate;
                    LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lytPasswordValidate);
                    if (linearLayout != null) {
                        id = R.id.txtResetYourPassword;
                        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.txtResetYourPassword);
                        if (appCompatTextView != null) {
                            id = R.id.txtSubTitleMessage;
                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txtSubTitleMessage);
                            if (appCompatTextView2 != null) {
                                id = R.id.viewPasswordValidate;
                                // Looked up as a plain View; its nested binding is only created in
                                // the return statement below.
                                View findViewById = view.findViewById(R.id.viewPasswordValidate);
                                if (findViewById != null) {
                                    // The root is cast to ScrollView only after all seven lookups
                                    // pass. Arguments are positional and several share a type, so
                                    // their order must match the constructor's parameters.
                                    return new FragmentSetNewPasswordBinding((ScrollView) view, materialButton, customTextInputEditText, customTextInputEditText2, linearLayout, appCompatTextView, appCompatTextView2, ViewPasswordValidateBinding.bind(findViewById));
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if etNewPassword is absent, the two earlier lookups succeed, id stays at
        // R.id.etNewPassword, and that id's resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
