/*
 * Holds typed references to the views of the fragment_signup layout, whose root is a ScrollView.
 * Inflation always ends in bind, which checks nineteen children one after another by id. It either
 * returns a complete, immutable holder or throws naming the first missing id. Most children are
 * stored as found; the one under R.id.viewPasswordValidate is passed to
 * ViewPasswordValidateBinding.bind and kept as that nested binding. Fields follow the lookup
 * order, which also fixes the order of constructor arguments.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentSignupBinding implements ViewBinding {

    /**
     * Returned by getRoot; the same view that bind received, cast to ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final MaterialButton btnAppleSignUp;

    @NonNull
    public final MaterialButton btnContinue;

    @NonNull
    public final MaterialButton btnGoogleSignUp;

    @NonNull
    public final AppCompatCheckBox chkAgree;

    @NonNull
    public final CustomTextInputEditText etxEmail;

    @NonNull
    public final CustomTextInputEditText etxName;

    @NonNull
    public final CustomTextInputEditText etxPassword;

    /**
     * A ConstraintLayout Group, so its visibility is applied to every view the layout lists under
     * it.
     */
    @NonNull
    public final Group groupPrivacyPolicyChina;

    /**
     * A Guideline is never drawn; it only positions views constrained to it.
     */
    @NonNull
    public final Guideline guideline4;

    /**
     * A LinearLayout found by its own id; distinct from viewPasswordValidate, which is the nested
     * binding.
     */
    @NonNull
    public final LinearLayout lytPasswordValidate;

    @NonNull
    public final AppCompatTextView txtAlreadyAccount;

    @NonNull
    public final AppCompatTextView txtOR;

    @NonNull
    public final AppCompatTextView txtPrivacy;

    @NonNull
    public final AppCompatTextView txtPrivacyChina;

    @NonNull
    public final AppCompatTextView txtSignUpCreateAccount;

    @NonNull
    public final AppCompatTextView txtSignUpLoginIn;

    @NonNull
    public final AppCompatTextView txtSignUpWelcomeMessage;

    /**
     * Holds the child with id R.id.view, not the root. bind's parameter shares the name, so the
     * found child lives in the local findViewById.
     */
    @NonNull
    public final View view;

    /**
     * Nested binding created in bind from the view found under R.id.viewPasswordValidate; the raw
     * included view is not kept in any other field.
     */
    @NonNull
    public final ViewPasswordValidateBinding viewPasswordValidate;

    /**
     * Takes the root plus nineteen children positionally. Seven AppCompatTextView and three
     * CustomTextInputEditText parameters share types, so a swapped pair compiles and binds the
     * wrong view to a field.
     */
    private FragmentSignupBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btnAppleSignUp,
            @NonNull MaterialButton btnContinue, @NonNull MaterialButton btnGoogleSignUp,
            @NonNull AppCompatCheckBox chkAgree, @NonNull CustomTextInputEditText etxEmail,
            @NonNull CustomTextInputEditText etxName, @NonNull CustomTextInputEditText etxPassword,
            @NonNull Group groupPrivacyPolicyChina, @NonNull Guideline guideline4,
            @NonNull LinearLayout lytPasswordValidate, @NonNull AppCompatTextView txtAlreadyAccount,
            @NonNull AppCompatTextView txtOR, @NonNull AppCompatTextView txtPrivacy,
            @NonNull AppCompatTextView txtPrivacyChina, @NonNull AppCompatTextView txtSignUpCreateAccount,
            @NonNull AppCompatTextView txtSignUpLoginIn, @NonNull AppCompatTextView txtSignUpWelcomeMessage,
            @NonNull View view, @NonNull ViewPasswordValidateBinding viewPasswordValidate) {
        // Assignments only; no argument is checked here, since bind has already rejected every
        // null lookup.
        this.rootView = rootView;
        this.btnAppleSignUp = btnAppleSignUp;
        this.btnContinue = btnContinue;
        this.btnGoogleSignUp = btnGoogleSignUp;
        this.chkAgree = chkAgree;
        this.etxEmail = etxEmail;
        this.etxName = etxName;
        this.etxPassword = etxPassword;
        this.groupPrivacyPolicyChina = groupPrivacyPolicyChina;
        this.guideline4 = guideline4;
        this.lytPasswordValidate = lytPasswordValidate;
        this.txtAlreadyAccount = txtAlreadyAccount;
        this.txtOR = txtOR;
        this.txtPrivacy = txtPrivacy;
        this.txtPrivacyChina = txtPrivacyChina;
        this.txtSignUpCreateAccount = txtSignUpCreateAccount;
        this.txtSignUpLoginIn = txtSignUpLoginIn;
        this.txtSignUpWelcomeMessage = txtSignUpWelcomeMessage;
        this.view = view;
        this.viewPasswordValidate = viewPasswordValidate;
    }

    /**
     * Narrows the View return type of ViewBinding to the ScrollView root.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent and no attach; the caller places getRoot in a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FragmentSignupBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // false stops the inflater from attaching; a given viewGroup only provides layout
        // parameters.
        View inflate = layoutInflater.inflate(R.layout.fragment_signup, viewGroup, false);
        // Needs a non-null viewGroup when attachToParent is true; otherwise addView throws
        // NullPointerException before bind.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Accepts any view whose subtree holds the nineteen ids and whose root is a ScrollView;
     * findViewById searches the view itself and all its descendants.
     */
    @NonNull
    public static FragmentSignupBinding bind(@NonNull View view) {
        // id always names the lookup in progress. Every null check falls through to the same
        // throw, so id is how the message knows which of the nineteen children was missing.
        int id = R.id.btnAppleSignUp;
        MaterialButton materialButton = (MaterialButton) view.findViewById(R.id.btnAppleSignUp);
        if (materialButton != null) {
            id = R.id.btnContinue;
            MaterialButton materialButton2 = (MaterialButton) view.findViewById(R.id.btnContinue);
            if (materialButton2 != null) {
                id = R.id.btnGoogleSignUp;
                MaterialButton materialButton3 = (MaterialButton) view.findViewById(R.id.btnGoogleSignUp);
                if (materialButton3 != null) {
                    id = R.id.chkAgree;
                    AppCompatCheckBox appCompatCheckBox = (AppCompatCheckBox) view.findViewById(R.id.chkAgree);
                    if (appCompatCheckBox != null) {
                        id = R.id.etxEmail;
                        CustomTextInputEditText customTextInputEditText = (CustomTextInputEditText) view.findViewById(R.id.etxEmail);
                        if (customTextInputEditText != null) {
                            id = R.id.etxName;
                            CustomTextInputEditText customTextInputEditText2 = (CustomTextInputEditText) view.findViewById(R.id.etxName);
                            if (customTextInputEditText2 != null) {
                                id = R.id.etxPassword;
                                CustomTextInputEditText customTextInputEditText3 = (CustomTextInputEditText) view.findViewById(R.id.etxPassword);
                                if (customTextInputEditText3 != null) {
                                    id = R.id.groupPrivacyPolicyChina;
                                    // Cast lookups like this one raise ClassCastException if the
                                    // layout puts a different view type under the id; only a null
                                    // result reaches the missing-view message.
                                    Group group = (Group) view.findViewById(R.id.groupPrivacyPolicyChina);
                                    if (group != null) {
                                        id = R.id.guideline4;
                                        Guideline guideline = (Guideline) view.findViewById(R.id.guideline4);
                                        if (guideline != null) {
                                            id = R.id.lytPasswordValidate;
                                            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.lytPasswordValidate);
                                            if (linearLayout != null) {
                                                id = R.id.txtAlreadyAccount;
                                                AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.txtAlreadyAccount);
                                                if (appCompatTextView != null) {
                                                    id = R.id.txtOR;
                                                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) view.findViewById(R.id.txtOR);
                                                    if (appCompatTextView2 != null) {
                                                        id = R.id.txtPrivacy;
                                                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) view.findViewById(R.id.txtPrivacy);
                                                        if (appCompatTextView3 != null) {
                                                            id = R.id.txtPrivacyChina;
                                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) view.findViewById(R.id.txtPrivacyChina);
                                                            if (appCompatTextView4 != null) {
                                                                id = R.id.txtSignUpCreateAccount;
                                                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) view.findViewById(R.id.txtSignUpCreateAccount);
                                                                if (appCompatTextView5 != null) {
                                                                    id = R.id.txtSignUpLoginIn;
                                                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) view.findViewById(R.id.txtSignUpLoginIn);
                                                                    if (appCompatTextView6 != null) {
                                                                        id = R.id.txtSignUpWelcomeMessage;
                                                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) view.findViewById(R.id.txtSignUpWelcomeMessage);
                                                                        if (appCompatTextView7 != null) {
                                                                            id = R.id.view;
                                                                            View findViewById = view.findViewById(R.id.view);
                                                                            if (findViewById != null) {
                                                                                id = R.id.viewPasswordValidate;
                                                                                // Looked up like the rest, then converted in the
                                                                                // return statement; anything thrown by
                                                                                // ViewPasswordValidateBinding.bind escapes from
                                                                                // there, not from the missing-view path.
                                                                                View findViewById2 = view.findViewById(R.id.viewPasswordValidate);
                                                                                if (findViewById2 != null) {
                                                                                    // Reached only after all nineteen lookups pass. The
                                                                                    // root is cast to ScrollView here, so a different
                                                                                    // root type fails only at this point.
                                                                                    return new FragmentSignupBinding((ScrollView) view, materialButton, materialButton2, materialButton3, appCompatCheckBox, customTextInputEditText, customTextInputEditText2, customTextInputEditText3, group, guideline, linearLayout, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, findViewById, ViewPasswordValidateBinding.bind(findViewById2));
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
                            }
                        }
                    }
                }
            }
        }
        // For example, if every lookup through txtPrivacy passes but txtPrivacyChina is absent, id
        // holds R.id.txtPrivacyChina. The message then reads "Missing required view with ID:"
        // followed by its package:id/txtPrivacyChina resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
