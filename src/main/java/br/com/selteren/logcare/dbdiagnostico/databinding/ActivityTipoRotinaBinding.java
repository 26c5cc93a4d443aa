/*
 * Gives typed access to the views of the activity_tipo_rotina layout. Both inflate overloads
 * create the tree and delegate to bind. bind walks the required ids in a set order and binds the
 * two includes (loading and toolbar) through their own binding classes, then calls the private
 * constructor. A missing child aborts with a NullPointerException that carries the resource name
 * of the first id not found, so a caller never gets an object with null fields.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

public final class ActivityTipoRotinaBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, so callers receive the root that bind actually validated.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFInalizarPonto;

  @NonNull
  public final Button btnFinalizarPorQrCode;

  @NonNull
  public final Button btnFinalizarRota;

  @NonNull
  public final Button btnMaterialBiologico;

  @NonNull
  public final Button btnMaterialInsumo;

  @NonNull
  public final Button btnOdometroFinal;

  @NonNull
  public final Button btnTirarFotoCarro;

  @NonNull
  public final Button btnTransbordoQrCodeEntrega;

  /**
   * The nested binding of the included loading layout, not the include's View itself; reach its
   * children through this object.
   */
  @NonNull
  public final IncludeLoadingBinding includeLoading;

  @NonNull
  public final ScrollView scrollView4;

  @NonNull
  public final TextView textView;

  /**
   * Nested binding for the included toolbar, built by IncludeToolbarBinding.bind inside bind.
   */
  @NonNull
  public final IncludeToolbarBinding toolbarInclude;

  /**
   * Only bind calls this, after every lookup has succeeded, so each public field is non-null for
   * the life of the instance.
   */
  private ActivityTipoRotinaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFInalizarPonto, @NonNull Button btnFinalizarPorQrCode,
      @NonNull Button btnFinalizarRota, @NonNull Button btnMaterialBiologico,
      @NonNull Button btnMaterialInsumo, @NonNull Button btnOdometroFinal,
      @NonNull Button btnTirarFotoCarro, @NonNull Button btnTransbordoQrCodeEntrega,
      @NonNull IncludeLoadingBinding includeLoading, @NonNull ScrollView scrollView4,
      @NonNull TextView textView, @NonNull IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.btnFInalizarPonto = btnFInalizarPonto;
    this.btnFinalizarPorQrCode = btnFinalizarPorQrCode;
    this.btnFinalizarRota = btnFinalizarRota;
    this.btnMaterialBiologico = btnMaterialBiologico;
    this.btnMaterialInsumo = btnMaterialInsumo;
    this.btnOdometroFinal = btnOdometroFinal;
    this.btnTirarFotoCarro = btnTirarFotoCarro;
    this.btnTransbordoQrCodeEntrega = btnTransbordoQrCodeEntrega;
    this.includeLoading = includeLoading;
    this.scrollView4 = scrollView4;
    this.textView = textView;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTipoRotinaBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no LayoutParams; use the
    // three-argument form when a parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTipoRotinaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps the inflater from attaching, so bind always receives the
    // inflated root itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_tipo_rotina, parent, false);
    // addView runs only when asked, and with a null parent this step throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTipoRotinaBinding bind(@NonNull View rootView) {
    // On a missing view, id names it in the exception below.
    int id;
    // A break out of this block leaves id holding the id that was just searched for, which is the
    // first one missing in this order.
    missingId: {
      id = R.id.btnFInalizarPonto;
      Button btnFInalizarPonto = ViewBindings.findChildViewById(rootView, id);
      if (btnFInalizarPonto == null) {
        break missingId;
      }

      id = R.id.btnFinalizarPorQrCode;
      Button btnFinalizarPorQrCode = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarPorQrCode == null) {
        break missingId;
      }

      id = R.id.btnFinalizarRota;
      Button btnFinalizarRota = ViewBindings.findChildViewById(rootView, id);
      if (btnFinalizarRota == null) {
        break missingId;
      }

      id = R.id.btnMaterialBiologico;
      Button btnMaterialBiologico = ViewBindings.findChildViewById(rootView, id);
      if (btnMaterialBiologico == null) {
        break missingId;
      }

      id = R.id.btnMaterialInsumo;
      Button btnMaterialInsumo = ViewBindings.findChildViewById(rootView, id);
      if (btnMaterialInsumo == null) {
        break missingId;
      }

      id = R.id.btnOdometroFinal;
      Button btnOdometroFinal = ViewBindings.findChildViewById(rootView, id);
      if (btnOdometroFinal == null) {
        break missingId;
      }

      id = R.id.btnTirarFotoCarro;
      Button btnTirarFotoCarro = ViewBindings.findChildViewById(rootView, id);
      if (btnTirarFotoCarro == null) {
        break missingId;
      }

      id = R.id.btnTransbordoQrCodeEntrega;
      Button btnTransbordoQrCodeEntrega = ViewBindings.findChildViewById(rootView, id);
      if (btnTransbordoQrCodeEntrega == null) {
        break missingId;
      }

      id = R.id.includeLoading;
      // Fetched as a plain View because IncludeLoadingBinding.bind turns it into the nested
      // binding below.
      View includeLoading = ViewBindings.findChildViewById(rootView, id);
      if (includeLoading == null) {
        break missingId;
      }
      // This runs before scrollView4, textView and toolbarInclude are looked up, so whatever
      // IncludeLoadingBinding.bind does on a bad include happens before those lookups.
      IncludeLoadingBinding binding_includeLoading = IncludeLoadingBinding.bind(includeLoading);

      id = R.id.scrollView4;
      ScrollView scrollView4 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView4 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      // The toolbar include follows the same pattern: find it as a View, then bind it through
      // IncludeToolbarBinding.
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // Casts rootView to ConstraintLayout, which throws ClassCastException for a root of another
      // type.
      return new ActivityTipoRotinaBinding((ConstraintLayout) rootView, btnFInalizarPonto,
          btnFinalizarPorQrCode, btnFinalizarRota, btnMaterialBiologico, btnMaterialInsumo,
          btnOdometroFinal, btnTirarFotoCarro, btnTransbordoQrCodeEntrega, binding_includeLoading,
          scrollView4, textView, binding_toolbarInclude);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
