package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.SuggestionConfig;

/**
 * View binding for the recycler screen layout (the language list: list, two continue buttons, the ad
 * frame). bind either throws or returns a binding with every
 * field set, so callers never see a partly filled one.
 */
public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextViewCustomFont descriptionText;

  @NonNull
  public final TextViewCustomFont btnContinue;

  @NonNull
  public final View panel;

  @NonNull
  public final TextViewCustomFont btnContinue2;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout resultsRecyclerEmpty;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ImageView voiceAnimation;

  @NonNull
  public final FrameLayout overlay;

  private RecyclerScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adContainer,
      @NonNull TextViewCustomFont descriptionText, @NonNull TextViewCustomFont ecgEntriesButton,
      @NonNull View panel, @NonNull TextViewCustomFont recordVoiceButton,
      @NonNull RecyclerView resultsRecycler, @NonNull FrameLayout resultsRecyclerEmpty,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView voiceAnimation,
      @NonNull FrameLayout voiceAnimationLayout) {
    this.rootView = rootView;
    this.frame = adContainer;
    this.descriptionText = descriptionText;
    this.btnContinue = ecgEntriesButton;
    this.panel = panel;
    this.btnContinue2 = recordVoiceButton;
    this.list = resultsRecycler;
    this.resultsRecyclerEmpty = resultsRecyclerEmpty;
    this.content = rootLayout;
    this.voiceAnimation = voiceAnimation;
    this.overlay = voiceAnimationLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes bind receive the inflated root rather than parent, while parent
    // can still supply layout params. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(LayoutIds.recyclerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = SuggestionConfig.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // Field names differ from ID names. descriptionText comes from titleText, panel from line,
      // btnContinue2 from actionText, btnContinue from ecgEntriesButton, list from resultsRecycler,
      // content from rootLayout, frame from adContainer, resultsRecyclerEmpty from contentFrame and
      // voiceAnimation from iconImage.
      id = SuggestionConfig.titleText;
      TextViewCustomFont descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = SuggestionConfig.ecgEntriesButton;
      TextViewCustomFont ecgEntriesButton = ViewBindings.findChildViewById(rootView, id);
      if (ecgEntriesButton == null) {
        break missingId;
      }

      id = SuggestionConfig.line;
      View panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = SuggestionConfig.actionText;
      TextViewCustomFont recordVoiceButton = ViewBindings.findChildViewById(rootView, id);
      if (recordVoiceButton == null) {
        break missingId;
      }

      id = SuggestionConfig.resultsRecycler;
      RecyclerView resultsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecycler == null) {
        break missingId;
      }

      id = SuggestionConfig.contentFrame;
      FrameLayout resultsRecyclerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (resultsRecyclerEmpty == null) {
        break missingId;
      }

      id = SuggestionConfig.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = SuggestionConfig.iconImage;
      ImageView voiceAnimation = ViewBindings.findChildViewById(rootView, id);
      if (voiceAnimation == null) {
        break missingId;
      }

      // This is not a lookup. overlay is the root itself, so it and getRoot() return the
      // same FrameLayout. Both casts throw ClassCastException if the layout root is another view
      // type.
      FrameLayout voiceAnimationLayout = (FrameLayout) rootView;

      return new RecyclerScreenBinding((FrameLayout) rootView, adContainer, descriptionText,
          ecgEntriesButton, panel, recordVoiceButton, resultsRecycler, resultsRecyclerEmpty,
          rootLayout, voiceAnimation, voiceAnimationLayout);
    }
    // id still holds the last ID tried, so the message names the first missing view. The name is
    // appended in the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
