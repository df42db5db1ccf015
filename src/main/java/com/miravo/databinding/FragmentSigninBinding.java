/*
 * Holds typed references to the views of the fragment_signin layout, whose root is a ScrollView.
 * Both inflate overloads end in bind. bind looks up thirteen children by id in the same order as
 * the fields and throws on the first one missing, naming its id. The returned holder is immutable
 * and is built only once every child has been found, so each public field can be used without a
 * null check.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentSigninBinding implements ViewBinding {

    /**
     * Returned by getRoot; it is the view given to bind, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnAppleSignUp;

    @NonNull
    public final MaterialButton btnGoogleSignUp;

    @NonNull
    public final MaterialButton btnLogin;

    @NonNull
    public final AppCompatCheckBox chkAgree;

    @NonNull
    public final CustomTextInputEditText etxEmail;

    @NonNull
    public final CustomTextInputEditText etxPassword;

    @NonNull
    public final AppCompatImageView imgLoginBack;

    /**
     * Found by id inside the root, so it is a child layout and not the ScrollView returned by
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout rootConstraint;

    @NonNull
    public final AppCompatTextView signInForgotPassword;

    @NonNull
    public final AppCompatTextView txtOR;

    @NonNull
    public final AppCompatTextView txtPrivacyChina;

    @NonNull
    public final AppCompatTextView txtSignUpWelcomeMessage;

    /**
     * Holds the child with id R.id.view, not the root. Inside bind the root parameter has the same
     * name, and the found child is kept in the local findViewById.
     */
    @NonNull
    public final View view;

    /**
     * Private: only bind calls it. Three MaterialButton and four AppCompatTextView parameters sit
     * side by side, so a swapped argument compiles but binds the wrong view.
     */
    private FragmentSigninBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAppleSignUp,
            @NonNull MaterialButton btnGoogleSignUp, @NonNull MaterialButton btnLogin,
            @NonNull AppCompatCheckBox chkAgree, @NonNull CustomTextInputEditText etxEmail,
            @NonNull CustomTextInputEditText etxPassword, @NonNull AppCompatImageView imgLoginBack,
            @NonNull ConstraintLayout rootConstraint, @NonNull AppCompatTextView signInForgotPassword,
            @NonNull AppCompatTextView txtOR, @NonNull AppCompatTextView txtPrivacyChina,
            @NonNull AppCompatTextView txtSignUpWelcomeMessage, @NonNull View view) {
        this.rootView = rootView;
        this.btnAppleSignUp = btnAppleSignUp;
        this.btnGoogleSignUp = btnGoogleSignUp;
        this.btnLogin = btnLogin;
        this.chkAgree = chkAgree;
        this.etxEmail = etxEmail;
        this.etxPassword = etxPassword;
        this.imgLoginBack = imgLoginBack;
        this.rootConstraint = rootConstraint;
        this.signInForgotPassword = signInForgotPassword;
        this.txtOR = txtOR;
        this.txtPrivacyChina = txtPrivacyChina;
        this.txtSignUpWelcomeMessage = txtSignUpWelcomeMessage;
        this.view = view;
    }

    /**
     * Narrows ViewBinding's View return type to ScrollView, so callers can use scroll methods
     * without a cast.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Same as the three-argument overload with no parent, so the root is neither attached nor
        // given parent layout parameters.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSigninBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches the view itself. Attaching, if asked, is done by addView
        // below, so bind always receives the inflated root.
        View inflate = layoutInflater.inflate(R.layout.fragment_signin, viewGroup, false);
        // Requires a non-null viewGroup when attachToParent is true; a null one makes addView
        // throw NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static FragmentSigninBinding bind(@NonNull View view) {
        // id is reassigned before every lookup. When a lookup returns null, the nested ifs fall
        // through to the throw with id still naming that child.
        int id = R.id.btnAppleSignUp;
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnAppleSignUp);
        if (materialButton != null) {
            id = R.id.btnGoogleSignUp;
            MaterialButton materialButton2 = (MaterialButton) view.findViewById(R.id.btnGoogleSignUp);
            if (materialButton2 != null) {
                id = R.id.btnLogin;
                MaterialButton materialButton3 = (MaterialButton) view.findViewById(R.id.btnLogin);
                if (materialButton3 != null) {
                    id = R.id.chkAgree;
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view.findViewById(R.id.chkAgree);
                    if (appCompatCheckBox != null) {
                        id = R.id.etxEmail;
                        CustomTextInputEditText customTextInputEditText = (CustomTextInputEditText) view.findViewById(R.id.etxEmail);
                        if (customTextInputEditText != null) {
                            id = R.id.etxPassword;
                            CustomTextInputEditText customTextInputEditText2 = (CustomTextInputEditText) view.findViewById(R.id.etxPassword);
                            if (customTextInputEditText2 != null) {
                                id = R.id.imgLoginBack;
                                AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.imgLoginBack);
                                if (appCompatImageView != null) {
                                    id = R.id.rootConstraint;
                                    // Cast to ConstraintLayout, like the root cast below: a view
                                    // of another type under this id raises ClassCastException, not
                                    // the missing-view error.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.rootConstraint);
                                    if (constraintLayout != null) {
                                        id = R.id.signInForgotPassword;
                                        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.signInForgotPassword);
                                        if (appCompatTextView != null) {
                                            id = R.id.txtOR;
                                            AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txtOR);
                                            if (appCompatTextView2 != null) {
                                                id = R.id.txtPrivacyChina;
                                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.txtPrivacyChina);
                                                if (appCompatTextView3 != null) {
                                                    id = R.id.txtSignUpWelcomeMessage;
                                                    AppCompatTextView appCompatTextView4 = (AppCompatTextView) view.findViewById(R.id.txtSignUpWelcomeMessage);
                                                    if (appCompatTextView4 != null) {
                                                        id = R.id.view;
                                                        View findViewById = view.findViewById(R.id.view);
                                                        if (findViewById != null) {
                                                            // Runs only when all thirteen lookups succeed; the
                                                            // root itself is cast to ScrollView here, after the
                                                            // children.
                                                            return new FragmentSigninBinding((ScrollView) view, materialButton, materialButton2, materialButton3, appCompatCheckBox, customTextInputEditText, customTextInputEditText2, appCompatImageView, constraintLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, findViewById);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first eleven lookups pass and txtSignUpWelcomeMessage is absent, id
        // holds R.id.txtSignUpWelcomeMessage and the message ends with that id's full resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
