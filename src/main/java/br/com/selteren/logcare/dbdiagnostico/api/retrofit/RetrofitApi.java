/*
 * Declares the remote endpoints as a Retrofit interface, which ApiUtils turns into a live client.
 * Every method is a form-url-encoded POST to a script path relative to the base URL. Each method
 * sends its HashMap entries as form fields and returns an unexecuted Call whose body is typed as a
 * raw String, so parsing is left to the caller.
 */
package br.com.selteren.logcare.dbdiagnostico.api.retrofit;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitApi {

    @FormUrlEncoded
    @POST("ativaCel_v1.php")
    Call<String> ativaCel(@FieldMap HashMap<String, String> param);

    /**
     * Each Call can be executed or enqueued only once; a retry needs clone() or a fresh call from
     * this interface.
     */
    @FormUrlEncoded
    @POST("buscaOcorrencias.php")
    Call<String> buscaOcorrencias(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("buscaPontos_v1.php")
    Call<String> buscaPontos(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("buscaPontosEnderecos.php")
    Call<String> buscaPontosEnderecos(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("buscaRotas_v1.php")
    Call<String> buscaRotas(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("buscaSolDZero.php")
    Call<String> buscaSolDZero(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("buscaVersao.php")
    Call<String> buscaVersao(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("inicioRota_v2.php")
    Call<String> iniciarRota(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("criaMovMotoq_v1.php")
    Call<String> iniciarRotaDedicada(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncAssinatura.php")
    Call<String> syncAssinatura(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncMovimentacoes_material_insumo_v1.php")
    Call<String> syncColetaInsumo(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncMovimentacoes_apoio_dedicado_v1.php")
    Call<String> syncDedicadoMovApoio(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncFimJornadaDedicada.php")
    Call<String> syncFimJornadaDedicada(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncFimMov_v1.php")
    Call<String> syncFimMov(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncFormulario.php")
    Call<String> syncFormulario(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncFoto.php")
    Call<String> syncFoto(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncInicioJornadaDedicada.php")
    Call<String> syncInicioJornadaDedicada(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncLimparDados.php")
    Call<String> syncLimparDados(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncMovimentacoes_apoio_v3.php")
    Call<String> syncMovApoio(@FieldMap HashMap<String, String> param);

    @FormUrlEncoded
    @POST("syncPontoRetorno_v1.php")
    Call<String> syncPontoRetorno(@FieldMap HashMap<String, String> param);

}
