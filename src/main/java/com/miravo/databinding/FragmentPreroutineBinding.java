/*
 * Wraps the view tree inflated from the fragment_preroutine layout in an object whose public final
 * fields give typed, direct access to its views, plus the root through getRoot. Both inflate
 * overloads build the tree with a LayoutInflater and hand it to bind, which is the one place where
 * views are located. bind looks up each view by id in a fixed order, stops at the first id it
 * cannot find and throws, and otherwise passes every found view to the private constructor. An
 * instance holds no other state and never searches the tree again, so its fields always point at
 * the views that existed when bind ran.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.miravo.R;
import com.miravo.widget.CustomNestedScrollView;
import com.miravo.widget.videoplayer.VideoPlayerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentPreroutineBinding implements ViewBinding {
   /**
    * The layout's root, returned by getRoot; bind also stores this same object in the public
    * rootConstraint field, so both names refer to one instance.
    */
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * Typed only as View, so a caller needs a cast to use anything beyond the View methods.
    */
   @NonNull
   public final View anchorView;

   @NonNull
   public final AppCompatTextView btnStartFreestyleRoutine;

   @NonNull
   public final MaterialButton btnStartRoutine;

   @NonNull
   public final ConstraintLayout constraintVideoView;

   @NonNull
   public final ConstraintLayout containerRoutinePreference;

   @NonNull
   public final FloatingActionButton imgBack;

   @NonNull
   public final AppCompatImageView imgBody;

   @NonNull
   public final FloatingActionButton imgBookmark;

   @NonNull
   public final AppCompatImageView imgCardView;

   @NonNull
   public final FloatingActionButton imgClose;

   @NonNull
   public final AppCompatImageView imgDampener;

   @NonNull
   public final AppCompatImageView imgPlayPause;

   @NonNull
   public final AppCompatImageView imgSetting;

   @NonNull
   public final AppCompatImageView imgTime;

   @NonNull
   public final AppCompatImageView imgVideoThumb;

   @NonNull
   public final AppCompatTextView lblStepPreview;

   @NonNull
   public final LinearLayout lyStickyView;

   /**
    * A project widget type; bind casts whatever view carries this id to CustomNestedScrollView, so
    * the layout must declare that class or a subclass of it.
    */
   @NonNull
   public final CustomNestedScrollView nestedScroll;

   @NonNull
   public final AppCompatImageView progressBG;

   @NonNull
   public final Guideline progressGuideline;

   /**
    * Not found by id: bind assigns the root itself here, so this field and getRoot return the same
    * object.
    */
   @NonNull
   public final ConstraintLayout rootConstraint;

   @NonNull
   public final RecyclerView rvRoutineStep;

   @NonNull
   public final AppCompatTextView txtAttachment;

   @NonNull
   public final AppCompatTextView txtBody;

   @NonNull
   public final AppCompatTextView txtCustomSetting;

   @NonNull
   public final AppCompatTextView txtDescriptions;

   @NonNull
   public final AppCompatTextView txtDeviceName;

   @NonNull
   public final AppCompatTextView txtNewTag;

   @NonNull
   public final AppCompatTextView txtSubTitle;

   @NonNull
   public final AppCompatTextView txtTime;

   @NonNull
   public final AppCompatTextView txtTitle;

   @NonNull
   public final AppCompatTextView txtVideoTitle;

   @NonNull
   public final Guideline verticalEndGuideline;

   @NonNull
   public final Guideline verticalGuideline;

   @NonNull
   public final VideoPlayerView videoPlayer;

   /**
    * Like anchorView, kept as a plain View with no widget-specific type.
    */
   @NonNull
   public final View view;

   /**
    * Private, so instances come only from bind, which passes a non-null view for every parameter.
    * Many parameters share a type and are matched by position alone, so swapping two
    * AppCompatTextView arguments in bind would still compile and silently put each view in the
    * other's field.
    */
   private FragmentPreroutineBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
       @NonNull AppCompatTextView btnStartFreestyleRoutine, @NonNull MaterialButton btnStartRoutine,
       @NonNull ConstraintLayout constraintVideoView, @NonNull ConstraintLayout containerRoutinePreference,
       @NonNull FloatingActionButton imgBack, @NonNull AppCompatImageView imgBody,
       @NonNull FloatingActionButton imgBookmark, @NonNull AppCompatImageView imgCardView,
       @NonNull FloatingActionButton imgClose, @NonNull AppCompatImageView imgDampener,
       @NonNull AppCompatImageView imgPlayPause, @NonNull AppCompatImageView imgSetting,
       @NonNull AppCompatImageView imgTime, @NonNull AppCompatImageView imgVideoThumb,
       @NonNull AppCompatTextView lblStepPreview, @NonNull LinearLayout lyStickyView,
       @NonNull CustomNestedScrollView nestedScroll, @NonNull AppCompatImageView progressBG,
       @NonNull Guideline progressGuideline, @NonNull ConstraintLayout rootConstraint,
       @NonNull RecyclerView rvRoutineStep, @NonNull AppCompatTextView txtAttachment,
       @NonNull AppCompatTextView txtBody, @NonNull AppCompatTextView txtCustomSetting,
       @NonNull AppCompatTextView txtDescriptions, @NonNull AppCompatTextView txtDeviceName,
       @NonNull AppCompatTextView txtNewTag, @NonNull AppCompatTextView txtSubTitle,
       @NonNull AppCompatTextView txtTime, @NonNull AppCompatTextView txtTitle,
       @NonNull AppCompatTextView txtVideoTitle, @NonNull Guideline verticalEndGuideline,
       @NonNull Guideline verticalGuideline, @NonNull VideoPlayerView videoPlayer,
       @NonNull View view) {
     this.rootView = rootView;
     this.anchorView = anchorView;
     this.btnStartFreestyleRoutine = btnStartFreestyleRoutine;
     this.btnStartRoutine = btnStartRoutine;
     this.constraintVideoView = constraintVideoView;
     this.containerRoutinePreference = containerRoutinePreference;
     this.imgBack = imgBack;
     this.imgBody = imgBody;
     this.imgBookmark = imgBookmark;
     this.imgCardView = imgCardView;
     this.imgClose = imgClose;
     this.imgDampener = imgDampener;
     this.imgPlayPause = imgPlayPause;
     this.imgSetting = imgSetting;
     this.imgTime = imgTime;
     this.imgVideoThumb = imgVideoThumb;
     this.lblStepPreview = lblStepPreview;
     this.lyStickyView = lyStickyView;
     this.nestedScroll = nestedScroll;
     this.progressBG = progressBG;
     this.progressGuideline = progressGuideline;
     this.rootConstraint = rootConstraint;
     this.rvRoutineStep = rvRoutineStep;
     this.txtAttachment = txtAttachment;
     this.txtBody = txtBody;
     this.txtCustomSetting = txtCustomSetting;
     this.txtDescriptions = txtDescriptions;
     this.txtDeviceName = txtDeviceName;
     this.txtNewTag = txtNewTag;
     this.txtSubTitle = txtSubTitle;
     this.txtTime = txtTime;
     this.txtTitle = txtTitle;
     this.txtVideoTitle = txtVideoTitle;
     this.verticalEndGuideline = verticalEndGuideline;
     this.verticalGuideline = verticalGuideline;
     this.videoPlayer = videoPlayer;
     this.view = view;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
     // Returns the top of the tree that bind was given, not a copy or a new lookup.
     return rootView;
   }

   @NonNull
   public static FragmentPreroutineBinding inflate(@NonNull LayoutInflater inflater) {
     // Passes no parent, so no LayoutParams are built for the root from a parent, and the root is
     // left unattached for the caller.
     return inflate(inflater, null, false);
   }

   @NonNull
   public static FragmentPreroutineBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
     // attachToRoot is always false so that inflate returns the layout's own root rather than
     // parent; passing parent still lets it build the root's LayoutParams. Any attaching is done
     // separately just below.
     View root = inflater.inflate(R.layout.fragment_preroutine, parent, false);
     // Precondition: when attachToParent is true, parent must not be null, otherwise addView
     // throws a NullPointerException.
     if (attachToParent) {
       parent.addView(root);
     }
     // bind runs after any attach, so if a required view is missing, the exception is thrown even
     // though the root has already been added to parent.
     return bind(root);
   }

   /**
    * Accepts any view, not just one from inflate, but it must be a ConstraintLayout whose subtree
    * holds every id below; findViewById also matches the root itself. Example: if imgBack were
    * absent, the lookups for anchorView through containerRoutinePreference succeed, id is left at
    * R.id.imgBack, the break skips every later lookup, and the exception names that id.
    */
   @NonNull
   public static FragmentPreroutineBinding bind(@NonNull View rootView) {
     // Declared outside the labeled block so that its last value survives the break and names the
     // view that was not found.
     int id;
     // Leaving this block by break is the only path to the exception below; running it to the end
     // always returns a binding.
     missingId: {
       // Each step sets id before its lookup so that a failed lookup leaves its own id behind; the
       // checks run in this order, so when several views are missing, only the first one is
       // reported.
       id = R.id.anchorView;
       View anchorView = rootView.findViewById(id);
       if (anchorView == null) {
         break missingId;
       }

       id = R.id.btnStartFreestyleRoutine;
       // findViewById is generic and casts to the declared type; if the layout holds a different
       // class under this id, a ClassCastException is thrown here instead of the missing-id error.
       AppCompatTextView btnStartFreestyleRoutine = rootView.findViewById(id);
       if (btnStartFreestyleRoutine == null) {
         break missingId;
       }

       id = R.id.btnStartRoutine;
       MaterialButton btnStartRoutine = rootView.findViewById(id);
       if (btnStartRoutine == null) {
         break missingId;
       }

       id = R.id.constraintVideoView;
       ConstraintLayout constraintVideoView = rootView.findViewById(id);
       if (constraintVideoView == null) {
         break missingId;
       }

       id = R.id.containerRoutinePreference;
       ConstraintLayout containerRoutinePreference = rootView.findViewById(id);
       if (containerRoutinePreference == null) {
         break missingId;
       }

       id = R.id.imgBack;
       FloatingActionButton imgBack = rootView.findViewById(id);
       if (imgBack == null) {
         break missingId;
       }

       id = R.id.imgBody;
       AppCompatImageView imgBody = rootView.findViewById(id);
       if (imgBody == null) {
         break missingId;
       }

       id = R.id.imgBookmark;
       FloatingActionButton imgBookmark = rootView.findViewById(id);
       if (imgBookmark == null) {
         break missingId;
       }

       id = R.id.imgCardView;
       AppCompatImageView imgCardView = rootView.findViewById(id);
       if (imgCardView == null) {
         break missingId;
       }

       id = R.id.imgClose;
       FloatingActionButton imgClose = rootView.findViewById(id);
       if (imgClose == null) {
         break missingId;
       }

       id = R.id.imgDampener;
       AppCompatImageView imgDampener = rootView.findViewById(id);
       if (imgDampener == null) {
         break missingId;
       }

       id = R.id.imgPlayPause;
       AppCompatImageView imgPlayPause = rootView.findViewById(id);
       if (imgPlayPause == null) {
         break missingId;
       }

       id = R.id.imgSetting;
       AppCompatImageView imgSetting = rootView.findViewById(id);
       if (imgSetting == null) {
         break missingId;
       }

       id = R.id.imgTime;
       AppCompatImageView imgTime = rootView.findViewById(id);
       if (imgTime == null) {
         break missingId;
       }

       id = R.id.imgVideoThumb;
       AppCompatImageView imgVideoThumb = rootView.findViewById(id);
       if (imgVideoThumb == null) {
         break missingId;
       }

       id = R.id.lblStepPreview;
       AppCompatTextView lblStepPreview = rootView.findViewById(id);
       if (lblStepPreview == null) {
         break missingId;
       }

       id = R.id.lyStickyView;
       LinearLayout lyStickyView = rootView.findViewById(id);
       if (lyStickyView == null) {
         break missingId;
       }

       id = R.id.nestedScroll;
       CustomNestedScrollView nestedScroll = rootView.findViewById(id);
       if (nestedScroll == null) {
         break missingId;
       }

       id = R.id.progressBG;
       AppCompatImageView progressBG = rootView.findViewById(id);
       if (progressBG == null) {
         break missingId;
       }

       id = R.id.progressGuideline;
       Guideline progressGuideline = rootView.findViewById(id);
       if (progressGuideline == null) {
         break missingId;
       }

       // The root is used directly rather than searched for, so it needs no null check; this cast
       // throws a ClassCastException if the root is not a ConstraintLayout.
       ConstraintLayout rootConstraint = (ConstraintLayout) rootView;

       id = R.id.rvRoutineStep;
       RecyclerView rvRoutineStep = rootView.findViewById(id);
       if (rvRoutineStep == null) {
         break missingId;
       }

       id = R.id.txtAttachment;
       AppCompatTextView txtAttachment = rootView.findViewById(id);
       if (txtAttachment == null) {
         break missingId;
       }

       id = R.id.txtBody;
       AppCompatTextView txtBody = rootView.findViewById(id);
       if (txtBody == null) {
         break missingId;
       }

       id = R.id.txtCustomSetting;
       AppCompatTextView txtCustomSetting = rootView.findViewById(id);
       if (txtCustomSetting == null) {
         break missingId;
       }

       // This id is read from com.miravo.china.R, not com.miravo.R. The lookup succeeds only if that
       // constant equals the id the inflated layout gives this view.
       id = com.miravo.china.R.id.txtDescriptions;
       AppCompatTextView txtDescriptions = rootView.findViewById(id);
       if (txtDescriptions == null) {
         break missingId;
       }

       id = R.id.txtDeviceName;
       AppCompatTextView txtDeviceName = rootView.findViewById(id);
       if (txtDeviceName == null) {
         break missingId;
       }

       id = R.id.txtNewTag;
       AppCompatTextView txtNewTag = rootView.findViewById(id);
       if (txtNewTag == null) {
         break missingId;
       }

       id = R.id.txtSubTitle;
       AppCompatTextView txtSubTitle = rootView.findViewById(id);
       if (txtSubTitle == null) {
         break missingId;
       }

       id = R.id.txtTime;
       AppCompatTextView txtTime = rootView.findViewById(id);
       if (txtTime == null) {
         break missingId;
       }

       id = R.id.txtTitle;
       AppCompatTextView txtTitle = rootView.findViewById(id);
       if (txtTitle == null) {
         break missingId;
       }

       id = R.id.txtVideoTitle;
       AppCompatTextView txtVideoTitle = rootView.findViewById(id);
       if (txtVideoTitle == null) {
         break missingId;
       }

       // The resource id uses underscores while the field is camel case; callers use the field
       // name and edits to the layout use the id.
       id = R.id.vertical_end_guideline;
       Guideline verticalEndGuideline = rootView.findViewById(id);
       if (verticalEndGuideline == null) {
         break missingId;
       }

       id = R.id.vertical_guideline;
       Guideline verticalGuideline = rootView.findViewById(id);
       if (verticalGuideline == null) {
         break missingId;
       }

       id = R.id.videoPlayer;
       // VideoPlayerView is a project class; the implicit cast requires the layout to declare
       // exactly that class or a subclass under this id.
       VideoPlayerView videoPlayer = rootView.findViewById(id);
       if (videoPlayer == null) {
         break missingId;
       }

       id = R.id.view;
       View view = rootView.findViewById(id);
       if (view == null) {
         break missingId;
       }

       // Reached only when every lookup above returned non-null, which is what lets every
       // constructor argument meet its @NonNull annotation. The root is cast again here, the same
       // cast already made for rootConstraint.
       return new FragmentPreroutineBinding((ConstraintLayout) rootView, anchorView,
           btnStartFreestyleRoutine, btnStartRoutine, constraintVideoView,
           containerRoutinePreference, imgBack, imgBody, imgBookmark, imgCardView, imgClose,
           imgDampener, imgPlayPause, imgSetting, imgTime, imgVideoThumb, lblStepPreview,
           lyStickyView, nestedScroll, progressBG, progressGuideline, rootConstraint, rvRoutineStep,
           txtAttachment, txtBody, txtCustomSetting, txtDescriptions, txtDeviceName, txtNewTag,
           txtSubTitle, txtTime, txtTitle, txtVideoTitle, verticalEndGuideline, verticalGuideline,
           videoPlayer, view);
     }
     // Reached only by a break, with id holding the failed lookup; getResourceName turns that int
     // into its full package:type/name string, and throws Resources.NotFoundException if these
     // resources do not know the id.
     String missingId = rootView.getResources().getResourceName(id);
     // A missing view is reported at bind time as a NullPointerException carrying the resource
     // name, rather than as a null field discovered later.
     throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
