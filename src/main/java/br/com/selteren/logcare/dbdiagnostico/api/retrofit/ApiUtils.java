/*
 * Builds a RetrofitApi proxy whose base URL joins the urlDominio and pathMobile string resources,
 * and every relative endpoint path in RetrofitApi resolves against that URL.
 */
package br.com.selteren.logcare.dbdiagnostico.api.retrofit;

import android.content.Context;

import br.com.selteren.logcare.dbdiagnostico.R;

public class ApiUtils {

    public static RetrofitApi getAPIService(Context context) {
        return RetrofitClient.getClient(
                context.getString(R.string.urlDominio) +
                        context.getString(R.string.pathMobile)
        ).create(RetrofitApi.class);
    }

}
