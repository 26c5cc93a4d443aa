/*
 * View binding for the barcode scanner screen. inflate builds the layout and passes it to bind,
 * which requires the DecoratedBarcodeView and the toolbar include, in that order. If either is
 * absent, the labeled block exits to a NullPointerException that names its resource. getRoot
 * returns the RelativeLayout root.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityBarcodeScannerBinding implements ViewBinding{

  private final RelativeLayout rootView;
  public final DecoratedBarcodeView barcodeScanner;
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityBarcodeScannerBinding(RelativeLayout rootView, DecoratedBarcodeView barcodeScanner, IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.barcodeScanner = barcodeScanner;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  public static ActivityBarcodeScannerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are dropped, and placement is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  public static ActivityBarcodeScannerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView means the root is attached at most once.
    View root = inflater.inflate(R.layout.activity_barcode_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBarcodeScannerBinding bind(View rootView) {
    int id;
    // If barcode_scanner is missing, id still equals its ID on the break, and the toolbar is never
    // looked up.
    missingId: {
      id = R.id.barcode_scanner;
      // The scanner view's type comes from the layout; a different class under this ID would fail
      // at this assignment.
      DecoratedBarcodeView barcodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (barcodeScanner == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires a RelativeLayout root, and the toolbar is passed as its nested binding
      // rather than as the raw include view.
      return new ActivityBarcodeScannerBinding((RelativeLayout) rootView, barcodeScanner, binding_toolbarInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
