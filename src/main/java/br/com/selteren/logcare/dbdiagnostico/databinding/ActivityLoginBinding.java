/*
 * Holds typed references to the views of the activity_login layout: two Buttons, an EditText, two
 * ScrollViews, two TextViews and two included layouts held as their own binding types. inflate
 * builds the tree from R.layout.activity_login and passes its root to bind. bind can also be
 * called on a tree inflated elsewhere. bind finds each view by id in a fixed order, stops with a
 * NullPointerException naming the first id it cannot find, and otherwise fills the private
 * constructor.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

/**
 * Instances come only from bind, so every field is non-null.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnInicioTrabalho;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText editSenha;

  /**
   * Looked up under R.id.include_info_celular, so the field name and the layout id differ;
   * renaming either one means updating the lookup in bind.
   */
  @NonNull
  public final IncludeInfoCelularBinding includeInfoCelular;

  @NonNull
  public final ScrollView scrollLogin;

  @NonNull
  public final ScrollView scrollRotinaTrabalho;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textViewSenha;

  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnInicioTrabalho, @NonNull Button btnLogin, @NonNull EditText editSenha,
      @NonNull IncludeInfoCelularBinding includeInfoCelular, @NonNull ScrollView scrollLogin,
      @NonNull ScrollView scrollRotinaTrabalho, @NonNull TextView textView6,
      @NonNull TextView textViewSenha, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnInicioTrabalho = btnInicioTrabalho;
    this.btnLogin = btnLogin;
    this.editSenha = editSenha;
    this.includeInfoCelular = includeInfoCelular;
    this.scrollLogin = scrollLogin;
    this.scrollRotinaTrabalho = scrollRotinaTrabalho;
    this.textView6 = textView6;
    this.textViewSenha = textViewSenha;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the return value is the inflated root itself; when
    // attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported after the block.
    int id;
    // id is reassigned before each lookup so that, after a break, it still holds the id that was
    // missing; with both btnLogin and editSenha absent, only btnLogin is reported.
    missingId: {
      id = R.id.btnInicioTrabalho;
      Button btnInicioTrabalho = ViewBindings.findChildViewById(rootView, id);
      if (btnInicioTrabalho == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.editSenha;
      EditText editSenha = ViewBindings.findChildViewById(rootView, id);
      if (editSenha == null) {
        break missingId;
      }

      // This id uses underscores, unlike the other ids in this method.
      id = R.id.include_info_celular;
      View include_info_celular = ViewBindings.findChildViewById(rootView, id);
      if (include_info_celular == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so an exception thrown there comes out
      // of this method first.
      IncludeInfoCelularBinding binding_include_info_celular = IncludeInfoCelularBinding.bind(include_info_celular);

      id = R.id.scrollLogin;
      ScrollView scrollLogin = ViewBindings.findChildViewById(rootView, id);
      if (scrollLogin == null) {
        break missingId;
      }

      id = R.id.scrollRotinaTrabalho;
      ScrollView scrollRotinaTrabalho = ViewBindings.findChildViewById(rootView, id);
      if (scrollRotinaTrabalho == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textViewSenha;
      TextView textViewSenha = ViewBindings.findChildViewById(rootView, id);
      if (textViewSenha == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The root is cast to RelativeLayout, so a tree with another root type fails here with
      // ClassCastException even if every id was found.
      return new ActivityLoginBinding((RelativeLayout) rootView, btnInicioTrabalho, btnLogin,
          editSenha, binding_include_info_celular, scrollLogin, scrollRotinaTrabalho, textView6,
          textViewSenha, binding_toolbarInclude);
    }
    // Converts the numeric id to its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
