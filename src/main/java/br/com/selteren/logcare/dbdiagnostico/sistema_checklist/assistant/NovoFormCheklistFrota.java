/*
 * Starts a new fleet checklist. getInstance stores the calling activity, its application context
 * and a SharedUtils built from that context in static fields. create then builds a Formulario of
 * tipo 1 from the stored phone and deliverer data plus the current date and time, inserts it
 * through FormularioModel, opens CheckListFrota and finishes the caller. getInstance must run
 * before create, because create reads only those static fields.
 */
package br.com.selteren.logcare.dbdiagnostico.sistema_checklist.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.activity.CheckListFrota;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.Formulario;
import br.com.selteren.logcare.dbdiagnostico.sistema_checklist.db.form.FormularioModel;
import br.com.selteren.logcare.dbdiagnostico.utils.SharedUtils;
import br.com.selteren.logcare.dbdiagnostico.utils.Utils;

public class NovoFormCheklistFrota {
    private static Activity mActivity;
    private static Context mContext;
    private static NovoFormCheklistFrota INSTANCE;
    private static SharedUtils mSp;

    /**
     * One instance; every call stores the activity passed in, which create() starts from and finishes.
     */
    public static NovoFormCheklistFrota getInstance(Activity activity) {
        if (INSTANCE == null) {
            INSTANCE = new NovoFormCheklistFrota();
        }
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        mSp = new SharedUtils(mContext);
        return INSTANCE;
    }

    public void create() {
        Formulario formulario = new Formulario();
        formulario.setIdCelular(mSp.getIdCel());
        formulario.setIdEntregador(mSp.getIdEntregador());
        formulario.setCelular(mSp.getNumCel());
        formulario.setEntregador(mSp.getNomeEntregador());
        formulario.setTipo(1);
        formulario.setData(Utils.getDataHoraAtual());

        // The form row is written first, so CheckListFrota starts only after the insert call has
        // returned.
        FormularioModel.inserir(mContext, formulario);

        Intent intent = new Intent(mActivity, CheckListFrota.class);
        mActivity.startActivity(intent);
        // Finishing the caller removes it from the back stack, so leaving the checklist does not
        // land back on this screen.
        mActivity.finish();
    }
}
