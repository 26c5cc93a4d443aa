/*
 * Static checks for a typed or scanned code: run uppercases it and accepts it only when it is
 * non-empty and matches the allowed character set. Prefix tests and fixed error texts support the
 * callers.
 */
package br.com.selteren.logcare.dbdiagnostico.assistant.validacao;

public class ConfereEtiqueta {
  private static final String REJEX = "[a-zA-Z0-9-_]+";

  public static boolean run(String codigo) {
    // A null codigo throws NullPointerException here, before either check runs.
    codigo = codigo.toUpperCase();
    return !isEmpty(codigo) && isValid(codigo);
  }

  public static boolean isEmpty(String codigo) {
    return codigo.length() == 0;
  }

  public static boolean isValid(String codigo) {
    // matches must cover the whole string, so one character outside the class, such as a space in
    // "AB 12", rejects the code.
    return codigo.matches(REJEX);
  }

  public static boolean isNO(String codigo) {
    // This uppercases on its own, so "no123" counts as starting with "NO" even when run was never
    // called.
    return codigo.toUpperCase().startsWith("NO");
  }

  public static boolean isOU(String codigo) {
    return codigo.toUpperCase().startsWith("OU");
  }

  public static String erroMsg() {
    return "Código inválido, apenas letras, números e traços";
  }

  public static String erroMsgEdit() {
    return "Código inválido!";
  }
}
