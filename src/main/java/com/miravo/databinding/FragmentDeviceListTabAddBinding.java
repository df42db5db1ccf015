/*
 * Gives typed references to the device-list tab layout's back icon, title label, tab strip, two
 * plain views and pager, so callers don't look each one up by ID. Instances come only from inflate
 * or bind. inflate builds the view tree from the layout resource and hands its root to bind, which
 * resolves each child once and throws if any is absent.
 */
package com.miravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.miravo.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDeviceListTabAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final TextView lblTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View view6;

  @NonNull
  public final View viewHeight;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so every instance comes from bind, which ensures each field is non-null and points
   * into the same view tree.
   */
  private FragmentDeviceListTabAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerView, @NonNull AppCompatImageView ivBack,
      @NonNull TextView lblTitle, @NonNull TabLayout tabLayout, @NonNull View view6,
      @NonNull View viewHeight, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.containerView = containerView;
    this.ivBack = ivBack;
    this.lblTitle = lblTitle;
    this.tabLayout = tabLayout;
    this.view6 = view6;
    this.viewHeight = viewHeight;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceListTabAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceListTabAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can compute layout parameters for the root;
    // attaching happens separately below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_list_tab_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceListTabAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself doubles as containerView, so containerView and getRoot() return the same
      // object; a root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout containerView = (ConstraintLayout) rootView;

      // Each lookup stores its ID before searching, so on a break id still names the view that
      // failed; e.g. if lblTitle is absent, id equals R.id.lblTitle, the exception reports that
      // name, and later views go unchecked.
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

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view6;
      View view6 = rootView.findViewById(id);
      if (view6 == null) {
        break missingId;
      }

      id = R.id.viewHeight;
      View viewHeight = rootView.findViewById(id);
      if (viewHeight == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      return new FragmentDeviceListTabAddBinding((ConstraintLayout) rootView, containerView, ivBack,
          lblTitle, tabLayout, view6, viewHeight, viewpager);
    }
    // Reached only through a break; turns the last assigned ID back into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
