/*
 * Binds the fragment_reset_password layout, whose root is a ScrollView. Its typed fields cover a
 * reset button, an OtpTextView, two password inputs, a back icon, a LinearLayout, five text views
 * and a nested binding for an included section. The inflate overloads load the layout and pass the
 * root to bind. bind looks up each required view in a fixed order and throws with the first absent
 * view's resource name. The included section is found as a plain View and handed to
 * ViewPasswordValidateBinding.bind, so callers reach its children through that nested binding
 * rather than through fields here.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.miravo.widget.otpview.OtpTextView;
import com.google.android.material.button.MaterialButton;

public final class FragmentResetPasswordBinding implements ViewBinding {
    /**
     * Typed as ScrollView rather than ConstraintLayout, matching the cast in bind and the return
     * type of getRoot.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnResetPassword;

    @NonNull
    public final OtpTextView confirmOtpView;

    @NonNull
    public final CustomTextInputEditText etxConfirmResetPassword;

    @NonNull
    public final CustomTextInputEditText etxResetPassword;

    @NonNull
    public final AppCompatImageView imgResetBack;

    @NonNull
    public final LinearLayout lytPasswordValidate;

    @NonNull
    public final AppCompatTextView txtConfirmYourAccountGetEmail;

    @NonNull
    public final AppCompatTextView txtConfirmYourAccountMessage;

    @NonNull
    public final AppCompatTextView txtConfirmationCodeError;

    @NonNull
    public final AppCompatTextView txtResetYourPassword;

    @NonNull
    public final AppCompatTextView txtSendAgain;

    /**
     * A binding object, not a view: it wraps the view found under the viewPasswordValidate ID, and
     * its own fields give access to the included layout's children.
     */
    @NonNull
    public final ViewPasswordValidateBinding viewPasswordValidate;

    /**
     * Takes the nested binding already built, so construction does no lookups of its own.
     */
    private FragmentResetPasswordBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btnResetPassword, @NonNull OtpTextView confirmOtpView,
            @NonNull CustomTextInputEditText etxConfirmResetPassword,
            @NonNull CustomTextInputEditText etxResetPassword,
            @NonNull AppCompatImageView imgResetBack, @NonNull LinearLayout lytPasswordValidate,
            @NonNull AppCompatTextView txtConfirmYourAccountGetEmail,
            @NonNull AppCompatTextView txtConfirmYourAccountMessage,
            @NonNull AppCompatTextView txtConfirmationCodeError,
            @NonNull AppCompatTextView txtResetYourPassword,
            @NonNull AppCompatTextView txtSendAgain,
            @NonNull ViewPasswordValidateBinding viewPasswordValidate) {
        this.rootView = rootView;
        this.btnResetPassword = btnResetPassword;
        this.confirmOtpView = confirmOtpView;
        this.etxConfirmResetPassword = etxConfirmResetPassword;
        this.etxResetPassword = etxResetPassword;
        this.imgResetBack = imgResetBack;
        this.lytPasswordValidate = lytPasswordValidate;
        this.txtConfirmYourAccountGetEmail = txtConfirmYourAccountGetEmail;
        this.txtConfirmYourAccountMessage = txtConfirmYourAccountMessage;
        this.txtConfirmationCodeError = txtConfirmationCodeError;
        this.txtResetYourPassword = txtResetYourPassword;
        this.txtSendAgain = txtSendAgain;
        this.viewPasswordValidate = viewPasswordValidate;
    }

    /**
     * Returns the root typed as ScrollView, narrowing the ViewBinding return type.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach. If a parent is given, it only supplies LayoutParams
        // for the root, and attaching is left to addView below.
        View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
        // Tracks the latest lookup so the code after the labeled block can name the view that was
        // not found.
        int id;
        // Twelve lookups run in declaration order, each breaking out of this block on null. A
        // layout lacking both txtSendAgain and lytPasswordValidate is reported as lacking
        // lytPasswordValidate, since that one is checked first.
        missingId: {
            id = R.id.btnResetPassword;
            MaterialButton btnResetPassword = (MaterialButton) rootView.findViewById(id);
            if (btnResetPassword == null) {
                break missingId;
            }

            id = R.id.confirmOtpView;
            OtpTextView confirmOtpView = (OtpTextView) rootView.findViewById(id);
            if (confirmOtpView == null) {
                break missingId;
            }

            id = R.id.etxConfirmResetPassword;
            // Both password inputs are CustomTextInputEditText. The cast throws ClassCastException
            // if the view under this ID has another type.
            CustomTextInputEditText etxConfirmResetPassword = (CustomTextInputEditText) rootView.findViewById(id);
            if (etxConfirmResetPassword == null) {
                break missingId;
            }

            id = R.id.etxResetPassword;
            CustomTextInputEditText etxResetPassword = (CustomTextInputEditText) rootView.findViewById(id);
            if (etxResetPassword == null) {
                break missingId;
            }

            id = R.id.imgResetBack;
            AppCompatImageView imgResetBack = (AppCompatImageView) rootView.findViewById(id);
            if (imgResetBack == null) {
                break missingId;
            }

            id = R.id.lytPasswordValidate;
            LinearLayout lytPasswordValidate = (LinearLayout) rootView.findViewById(id);
            if (lytPasswordValidate == null) {
                break missingId;
            }

            id = R.id.txtConfirmYourAccountGetEmail;
            AppCompatTextView txtConfirmYourAccountGetEmail = (AppCompatTextView) rootView.findViewById(id);
            if (txtConfirmYourAccountGetEmail == null) {
                break missingId;
            }

            id = R.id.txtConfirmYourAccountMessage;
            AppCompatTextView txtConfirmYourAccountMessage = (AppCompatTextView) rootView.findViewById(id);
            if (txtConfirmYourAccountMessage == null) {
                break missingId;
            }

            id = R.id.txtConfirmationCodeError;
            AppCompatTextView txtConfirmationCodeError = (AppCompatTextView) rootView.findViewById(id);
            if (txtConfirmationCodeError == null) {
                break missingId;
            }

            id = R.id.txtResetYourPassword;
            AppCompatTextView txtResetYourPassword = (AppCompatTextView) rootView.findViewById(id);
            if (txtResetYourPassword == null) {
                break missingId;
            }

            id = R.id.txtSendAgain;
            AppCompatTextView txtSendAgain = (AppCompatTextView) rootView.findViewById(id);
            if (txtSendAgain == null) {
                break missingId;
            }

            id = R.id.viewPasswordValidate;
            // Kept as a plain View with no cast, because it is wrapped rather than stored
            // directly.
            View viewPasswordValidate = rootView.findViewById(id);
            if (viewPasswordValidate == null) {
                break missingId;
            }
            // Runs only after the null check above, so ViewPasswordValidateBinding.bind never
            // receives null. Any exception it throws passes straight to the caller, since the
            // labeled block catches nothing.
            ViewPasswordValidateBinding binding_viewPasswordValidate = ViewPasswordValidateBinding.bind(viewPasswordValidate);

            // The root is cast to ScrollView here, so a different root type fails with
            // ClassCastException only after all lookups have succeeded.
            return new FragmentResetPasswordBinding((ScrollView) rootView, btnResetPassword,
                    confirmOtpView, etxConfirmResetPassword, etxResetPassword, imgResetBack,
                    lytPasswordValidate, txtConfirmYourAccountGetEmail,
                    txtConfirmYourAccountMessage, txtConfirmationCodeError, txtResetYourPassword,
                    txtSendAgain, binding_viewPasswordValidate);
        }
        // Turns the failed ID into the package:type/entry name that getResourceName returns, so
        // the message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
