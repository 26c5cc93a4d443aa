/*
 * Binds the activity_informar_data_hora layout, whose root is a RelativeLayout rather than a
 * ConstraintLayout, and which holds a button, an image view, a scroll view, a text view and the
 * included toolbar's binding. inflate builds the tree, and bind resolves each view by id,
 * returning an instance only when all five are present.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityInformarDataHoraBinding implements ViewBinding {
  /**
   * Typed RelativeLayout to match this layout's root; getRoot() returns the same type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnVoltar;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityInformarDataHoraBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnVoltar, @NonNull ImageView imageView2, @NonNull ScrollView scrollView,
      @NonNull TextView textView2, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnVoltar = btnVoltar;
    this.imageView2 = imageView2;
    this.scrollView = scrollView;
    this.textView2 = textView2;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInformarDataHoraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformarDataHoraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself is returned and given to bind. When attachToParent is
    // true the root is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.activity_informar_data_hora, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformarDataHoraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go in field order and stop at the first null, leaving id on that view for the error
    // below. If imageView2 is missing, btnVoltar has already been found and scrollView is never
    // searched.
    missingId: {
      id = R.id.btnVoltar;
      Button btnVoltar = ViewBindings.findChildViewById(rootView, id);
      if (btnVoltar == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Cast to RelativeLayout; binding a tree with a different root type throws
      // ClassCastException.
      return new ActivityInformarDataHoraBinding((RelativeLayout) rootView, btnVoltar, imageView2,
          scrollView, textView2, binding_toolbarInclude);
    }
    // Reached only through a break; getResourceName spells out the missing view's id for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
