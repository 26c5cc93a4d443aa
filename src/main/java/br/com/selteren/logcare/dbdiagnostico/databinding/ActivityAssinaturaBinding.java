/*
 * View binding for the signature screen. inflate builds the layout and passes it to bind, which
 * looks up each required child by ID in a fixed order and wraps the included toolbar in its own
 * binding. The first child that is missing stops the lookup, and its resource name is reported in
 * a NullPointerException. getRoot returns the RelativeLayout root, and the public fields give
 * direct access to the signature pad, the texts and the line.
 */
package br.com.selteren.logcare.dbdiagnostico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.selteren.logcare.dbdiagnostico.R;

import com.github.gcacace.signaturepad.views.SignaturePad;

public final class ActivityAssinaturaBinding implements ViewBinding{

  private final RelativeLayout rootView;
  public final View linha;
  public final SignaturePad signaturePad;
  public final TextView textAssinatura;
  public final TextView textInfoImg;
  public final IncludeToolbarBinding toolbarInclude;

  private ActivityAssinaturaBinding(RelativeLayout rootView, View linha, SignaturePad signaturePad, TextView textAssinatura, TextView textInfoImg, IncludeToolbarBinding toolbarInclude) {
    this.rootView = rootView;
    this.linha = linha;
    this.signaturePad = signaturePad;
    this.textAssinatura = textAssinatura;
    this.textInfoImg = textInfoImg;
    this.toolbarInclude = toolbarInclude;
  }

  @Override
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  public static ActivityAssinaturaBinding inflate(LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  public static ActivityAssinaturaBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false leaves attaching to the next step, so addView runs only
    // when attachToParent is true; true with a null parent throws.
    View root = inflater.inflate(R.layout.activity_assinatura, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAssinaturaBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds that view's ID, so
    // the message below names the exact child that is missing.
    missingId: {
      id = R.id.linha;
      View linha = ViewBindings.findChildViewById(rootView, id);
      if (linha == null) {
        break missingId;
      }

      id = R.id.signature_pad;
      SignaturePad signaturePad = ViewBindings.findChildViewById(rootView, id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.textAssinatura;
      TextView textAssinatura = ViewBindings.findChildViewById(rootView, id);
      if (textAssinatura == null) {
        break missingId;
      }

      id = R.id.textInfoImg;
      TextView textInfoImg = ViewBindings.findChildViewById(rootView, id);
      if (textInfoImg == null) {
        break missingId;
      }

      id = R.id.toolbarInclude;
      View toolbarInclude = ViewBindings.findChildViewById(rootView, id);
      if (toolbarInclude == null) {
        break missingId;
      }
      // The toolbar is bound through its own binding, which performs its own checks on the
      // toolbar's children.
      IncludeToolbarBinding binding_toolbarInclude = IncludeToolbarBinding.bind(toolbarInclude);

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityAssinaturaBinding((RelativeLayout) rootView, linha, signaturePad, textAssinatura, textInfoImg, binding_toolbarInclude);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
