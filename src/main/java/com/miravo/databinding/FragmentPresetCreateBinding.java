/*
 * Wraps the view tree from the fragment_preset_create layout, giving each of its views a typed
 * public final field. Both inflate overloads create the tree and delegate to bind, which finds
 * each view by id in a fixed order, aborts with an exception naming the first id it cannot find,
 * and otherwise builds the binding through the private constructor. The root ConstraintLayout
 * appears twice, as the private rootView returned by getRoot and as the public containerView
 * field.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomTextInputEditText;
import com.google.android.material.button.MaterialButton;

public final class FragmentPresetCreateBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final MaterialButton btnPreviewPreset;

   @NonNull
   public final MaterialButton btnSavePreset;

   /**
    * Not looked up by id: bind assigns the root here, so this is the same instance getRoot
    * returns.
    */
   @NonNull
   public final ConstraintLayout containerView;

   @NonNull
   public final View disableOverlay;

   @NonNull
   public final View divider;

   /**
    * A project widget type; the layout must declare CustomTextInputEditText or a subclass under
    * this id, or the cast in bind fails.
    */
   @NonNull
   public final CustomTextInputEditText etPresetName;

   @NonNull
   public final Guideline guidelineLeft;

   @NonNull
   public final Guideline guidelineRight;

   @NonNull
   public final ImageView imageView;

   @NonNull
   public final AppCompatImageView imgPresetTypeInfo;

   @NonNull
   public final AppCompatImageView ivBack;

   @NonNull
   public final TextView lblTitle;

   /**
    * Typed as ScrollView, so bind's implicit cast needs a ScrollView or subclass under this id,
    * and callers get only ScrollView methods.
    */
   @NonNull
   public final ScrollView nestedScroll;

   @NonNull
   public final TextView presetNameTitle;

   @NonNull
   public final TextView presetSpeedDesc;

   @NonNull
   public final TextView presetSpeedTitle;

   @NonNull
   public final TextView presetTimeDesc;

   @NonNull
   public final TextView presetTimeTitle;

   @NonNull
   public final TextView presetTypeTitle;

   @NonNull
   public final RecyclerView rvPresetSpeed;

   @NonNull
   public final RecyclerView rvPresetTime;

   @NonNull
   public final AppCompatSpinner spPresetType;

   @NonNull
   public final View viewHeight;

   /**
    * Private; only bind calls it, after checking every view. Many arguments share a type, such as
    * the TextView titles and descriptions, so they are matched by position alone and a swap in
    * bind would compile without error.
    */
   private FragmentPresetCreateBinding(@NonNull ConstraintLayout rootView,
       @NonNull MaterialButton btnPreviewPreset, @NonNull MaterialButton btnSavePreset,
       @NonNull ConstraintLayout containerView, @NonNull View disableOverlay, @NonNull View divider,
       @NonNull CustomTextInputEditText etPresetName, @NonNull Guideline guidelineLeft,
       @NonNull Guideline guidelineRight, @NonNull ImageView imageView,
       @NonNull AppCompatImageView imgPresetTypeInfo, @NonNull AppCompatImageView ivBack,
       @NonNull TextView lblTitle, @NonNull ScrollView nestedScroll,
       @NonNull TextView presetNameTitle, @NonNull TextView presetSpeedDesc,
       @NonNull TextView presetSpeedTitle, @NonNull TextView presetTimeDesc,
       @NonNull TextView presetTimeTitle, @NonNull TextView presetTypeTitle,
       @NonNull RecyclerView rvPresetSpeed, @NonNull RecyclerView rvPresetTime,
       @NonNull AppCompatSpinner spPresetType, @NonNull View viewHeight) {
     this.rootView = rootView;
     this.btnPreviewPreset = btnPreviewPreset;
     this.btnSavePreset = btnSavePreset;
     this.containerView = containerView;
     this.disableOverlay = disableOverlay;
     this.divider = divider;
     this.etPresetName = etPresetName;
     this.guidelineLeft = guidelineLeft;
     this.guidelineRight = guidelineRight;
     this.imageView = imageView;
     this.imgPresetTypeInfo = imgPresetTypeInfo;
     this.ivBack = ivBack;
     this.lblTitle = lblTitle;
     this.nestedScroll = nestedScroll;
     this.presetNameTitle = presetNameTitle;
     this.presetSpeedDesc = presetSpeedDesc;
     this.presetSpeedTitle = presetSpeedTitle;
     this.presetTimeDesc = presetTimeDesc;
     this.presetTimeTitle = presetTimeTitle;
     this.presetTypeTitle = presetTypeTitle;
     this.rvPresetSpeed = rvPresetSpeed;
     this.rvPresetTime = rvPresetTime;
     this.spPresetType = spPresetType;
     this.viewHeight = viewHeight;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     // Returns the root that bind received, the object the caller attaches or displays.
     return rootView;
   }

   @NonNull
   public static FragmentPresetCreateBinding inflate(@NonNull LayoutInflater inflater) {
     // Inflates with no parent, so the root gets no LayoutParams from a parent and is not attached
     // to anything.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentPresetCreateBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is always false so the layout's own root is returned; the parent is still
     // passed so the root's LayoutParams are built from it.
     View root = inflater.inflate(R.layout.fragment_preset_create, parent, false);
     // Precondition: parent must be non-null when attachToParent is true, or addView throws a
     // NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after the root may already be attached, so a missing view throws with the root
     // still inside parent.
     return bind(root);
   }

   @NonNull
   public static FragmentPresetCreateBinding bind(@NonNull View rootView) {
     // Lives outside the labeled block so that after a break it still holds the id whose lookup
     // failed.
     int id;
     // A break is the only way out of this block other than the return at its end.
     missingId: {
       // id is set before each lookup; checks run in this order, so if both btnPreviewPreset and
       // btnSavePreset were missing, only btnPreviewPreset would be reported.
       id = R.id.btnPreviewPreset;
       MaterialButton btnPreviewPreset = rootView.findViewById(id);
       if (btnPreviewPreset == null) {
         break missingId;
       }

       id = R.id.btnSavePreset;
       MaterialButton btnSavePreset = rootView.findViewById(id);
       if (btnSavePreset == null) {
         break missingId;
       }

       // The root is taken as is rather than searched for, so it has no null check; the cast
       // throws a ClassCastException if the root is not a ConstraintLayout.
       ConstraintLayout containerView = (ConstraintLayout) rootView;

       id = R.id.disableOverlay;
       // Typed as plain View; the layout may use any view class for this id.
       View disableOverlay = rootView.findViewById(id);
       if (disableOverlay == null) {
         break missingId;
       }

       id = R.id.divider;
       View divider = rootView.findViewById(id);
       if (divider == null) {
         break missingId;
       }

       id = R.id.etPresetName;
       CustomTextInputEditText etPresetName = rootView.findViewById(id);
       if (etPresetName == null) {
         break missingId;
       }

       id = R.id.guidelineLeft;
       Guideline guidelineLeft = rootView.findViewById(id);
       if (guidelineLeft == null) {
         break missingId;
       }

       id = R.id.guidelineRight;
       Guideline guidelineRight = rootView.findViewById(id);
       if (guidelineRight == null) {
         break missingId;
       }

       id = R.id.imageView;
       ImageView imageView = rootView.findViewById(id);
       if (imageView == null) {
         break missingId;
       }

       id = R.id.imgPresetTypeInfo;
       AppCompatImageView imgPresetTypeInfo = rootView.findViewById(id);
       if (imgPresetTypeInfo == null) {
         break missingId;
       }

       id = R.id.ivBack;
       AppCompatImageView ivBack = rootView.findViewById(id);
       if (ivBack == null) {
         break missingId;
       }

       id = R.id.lblTitle;
       TextView lblTitle = rootView.findViewById(id);
       if (lblTitle == null) {
         break missingId;
       }

       id = R.id.nestedScroll;
       ScrollView nestedScroll = rootView.findViewById(id);
       if (nestedScroll == null) {
         break missingId;
       }

       id = R.id.presetNameTitle;
       TextView presetNameTitle = rootView.findViewById(id);
       if (presetNameTitle == null) {
         break missingId;
       }

       id = R.id.presetSpeedDesc;
       TextView presetSpeedDesc = rootView.findViewById(id);
       if (presetSpeedDesc == null) {
         break missingId;
       }

       id = R.id.presetSpeedTitle;
       TextView presetSpeedTitle = rootView.findViewById(id);
       if (presetSpeedTitle == null) {
         break missingId;
       }

       id = R.id.presetTimeDesc;
       TextView presetTimeDesc = rootView.findViewById(id);
       if (presetTimeDesc == null) {
         break missingId;
       }

       id = R.id.presetTimeTitle;
       TextView presetTimeTitle = rootView.findViewById(id);
       if (presetTimeTitle == null) {
         break missingId;
       }

       id = R.id.presetTypeTitle;
       TextView presetTypeTitle = rootView.findViewById(id);
       if (presetTypeTitle == null) {
         break missingId;
       }

       id = R.id.rvPresetSpeed;
       RecyclerView rvPresetSpeed = rootView.findViewById(id);
       if (rvPresetSpeed == null) {
         break missingId;
       }

       id = R.id.rvPresetTime;
       RecyclerView rvPresetTime = rootView.findViewById(id);
       if (rvPresetTime == null) {
         break missingId;
       }

       id = R.id.spPresetType;
       AppCompatSpinner spPresetType = rootView.findViewById(id);
       if (spPresetType == null) {
         break missingId;
       }

       id = R.id.viewHeight;
       View viewHeight = rootView.findViewById(id);
       if (viewHeight == null) {
         break missingId;
       }

       // Reached only when every lookup returned non-null. The root is cast again here, matching
       // the cast made for containerView.
       return new FragmentPresetCreateBinding((ConstraintLayout) rootView, btnPreviewPreset,
           btnSavePreset, containerView, disableOverlay, divider, etPresetName, guidelineLeft,
           guidelineRight, imageView, imgPresetTypeInfo, ivBack, lblTitle, nestedScroll,
           presetNameTitle, presetSpeedDesc, presetSpeedTitle, presetTimeDesc, presetTimeTitle,
           presetTypeTitle, rvPresetSpeed, rvPresetTime, spPresetType, viewHeight);
     }
     // getResourceName converts the failed id into its package:type/name string; it throws
     // Resources.NotFoundException if these resources do not hold that id.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view surfaces at bind time as a NullPointerException naming the resource, rather
     // than as a null field discovered later.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
