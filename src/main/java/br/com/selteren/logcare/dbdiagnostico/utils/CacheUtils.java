/*
 * Wipes the app's cache, code cache, databases and files once the version stored in shared
 * preferences differs from the version string resource, keeping the delivery-person records across
 * the wipe. The constructor decides once whether to clean, and realizarLimpeza and getMsg both act
 * only on that flag. The records are read before the databases are deleted and written back in
 * salvar, which also stores the current version.
 */
package br.com.selteren.logcare.dbdiagnostico.utils;

import android.content.Context;
import android.widget.Toast;

import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.Entregador;
import br.com.selteren.logcare.dbdiagnostico.db.entregador.EntregadorModel;

import java.io.File;
import java.util.List;

public class CacheUtils {
    private final Context context;
    private final SharedUtils sp;
    private final String versaoApp;
    private boolean limpar;
    private List<Entregador> entregadores;

    public CacheUtils(Context context) {
        this.context = context;
        this.sp = new SharedUtils(context);
        this.versaoApp = this.context.getString(R.string.versaoApp);

        // On the first run nothing is stored yet, so the current version is saved and no cleanup
        // is triggered.
        if (this.sp.getVersaoApp().equals("")) {
            this.sp.setVersaoApp(this.versaoApp);
        }

        // For example, stored "1.0" against resource "1.1" sets limpar to true; equal strings set
        // it to false.
        this.limpar = !this.sp.getVersaoApp().equals(this.versaoApp);
    }

    public void realizarLimpeza() {
        if (this.limpar) {
            try {
                // This must run before limparDataBase deletes the databases, because salvar
                // reinserts these records afterwards.
                this.entregadores = EntregadorModel.getAll(this.context);
                this.sp.finalizarRota();
                this.sp.limparInfoRota();

                this.limparCache();
                this.limparCodeCache();
                this.limparDataBase();
                this.limparFile();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The version is saved even when a step fails, so the next run sees matching
                // versions and does not clean again.
                this.salvar();
            }
        }
    }

    public void getMsg() {
        if (this.limpar) {
            Toast.makeText(this.context, "Limpeza do app realizada com sucesso!", Toast.LENGTH_LONG).show();
        }
    }

    public boolean getLimpar() {
        return this.limpar;
    }

    private void limparCache() {
        File dir = this.context.getCacheDir();
        File[] arquivos = dir.listFiles();
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                if (!arquivo.delete()) {
                    // The loop stops at the first entry that cannot be deleted, such as a
                    // non-empty subdirectory, and leaves the rest.
                    break;
                }
            }
        }
    }

    private void limparCodeCache() {
        File dir = this.context.getCodeCacheDir();
        File[] arquivos = dir.listFiles();
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                if (!arquivo.delete()) {
                    break;
                }
            }
        }
    }

    private void limparDataBase() {
        String[] bases = this.context.databaseList();
        if (bases != null) {
            for (String base : bases) {
                // Removes every database the context reports, including the one the
                // delivery-person records were read from.
                this.context.deleteDatabase(base);
            }
        }
    }

    private void limparFile() {
        File dir = this.context.getFilesDir();
        File[] arquivos = dir.listFiles();
        if (arquivos != null) {
            for (File arquivo : arquivos) {
                if (!arquivo.delete()) {
                    break;
                }
            }
        }
    }

    private void salvar() {
        this.sp.setVersaoApp(this.versaoApp);
        Entregador entregador = EntregadorModel.getEntregador(this.context);
        // Records are reinserted only when the rebuilt database holds no delivery person.
        if (entregador == null) {
            for (Entregador entregadorInserir : this.entregadores) {
                EntregadorModel.inserir(this.context, entregadorInserir);
            }
        }
    }
}
