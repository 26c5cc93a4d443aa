package br.com.selteren.logcare.dbdiagnostico.dedicadas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.selteren.logcare.dbdiagnostico.Fluxo;
import br.com.selteren.logcare.dbdiagnostico.R;
import br.com.selteren.logcare.dbdiagnostico.activity.IndexApps;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.IndexJornadaDedicada;
import br.com.selteren.logcare.dbdiagnostico.activity.dedicadas.ListaEnderecosPontos;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Flow steps of the dedicated screens. */
final class FluxoDedicada {

    private FluxoDedicada() {
    }

    /** Main → … → IndexApps → box "Dedicada" → IndexJornadaDedicada. */
    static IndexJornadaDedicada abrirJornada() {
        IndexApps index = Fluxo.entrar();
        assertEquals(View.VISIBLE, index.findViewById(R.id.boxDedicado).getVisibility());
        Fluxo.clicar(index, R.id.boxDedicado);
        return Fluxo.proxima(IndexJornadaDedicada.class);
    }

    /** "Iniciar jornada": version check, 6 s of GPS, syncInicioJornadaDedicada; waits for "Iniciar rota". */
    static void iniciarJornada(IndexJornadaDedicada tela) {
        Fluxo.clicar(tela, R.id.btnIniciar);
        Fluxo.aguardar(() -> tela.findViewById(R.id.btnIniciarRota).getVisibility() == View.VISIBLE);
    }

    /** Like Fluxo.proxima, keeping the controller (to resume the screen when the one above it closes). */
    static <T extends Activity> ActivityController<T> proxima(Class<T> classe) {
        Fluxo.aguardar(() -> shadowOf(Fluxo.app()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(Fluxo.app()).getNextStartedActivity();
        assertEquals(classe.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(classe, intent).setup();
    }

    /** ListaEnderecosPontos comes back to the front and rebuilds its list. */
    static void voltar(ActivityController<ListaEnderecosPontos> tela) {
        RecyclerView rv = tela.get().findViewById(R.id.listaEnderecos);
        RecyclerView.Adapter<?> antes = rv.getAdapter();
        tela.pause().resume();
        Fluxo.aguardar(() -> rv.getAdapter() != antes);
    }

    /** Lets the debounce delay of a search field pass. */
    static void esperar(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Texts (R.id.textPonto) of the rows of the list, as its adapter binds them. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static String pontos(Activity tela, int lista) {
        RecyclerView rv = tela.findViewById(lista);
        Fluxo.aguardar(() -> rv.getAdapter() != null);
        RecyclerView.Adapter adapter = rv.getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder linha = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(linha, i);
            if (sb.length() > 0) sb.append(" | ");
            sb.append(((TextView) linha.itemView.findViewById(R.id.textPonto)).getText());
        }
        return sb.toString();
    }

    /** Scrolls to the row whose point name holds the text and taps it. */
    static void tocarPonto(Activity tela, int lista, String ponto) {
        String[] linhas = pontos(tela, lista).split(" \\| ");
        for (int i = 0; i < linhas.length; i++) {
            if (!linhas[i].contains(ponto)) continue;
            RecyclerView rv = tela.findViewById(lista);
            rv.scrollToPosition(i);
            // The window is laid out again at its size, as the next frame would do.
            View raiz = rv.getRootView();
            raiz.measure(View.MeasureSpec.makeMeasureSpec(raiz.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(raiz.getHeight(), View.MeasureSpec.EXACTLY));
            raiz.layout(0, 0, raiz.getWidth(), raiz.getHeight());
            rv.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        fail("ponto não listado: " + ponto + " em " + pontos(tela, lista));
    }

    /** A button of the dialog shown last (the dialogs' own views, e.g. MenuPontoDedicadoDialog). */
    static void clicarNoDialogo(int id) {
        View botao = Fluxo.dialogo().findViewById(id);
        assertEquals(View.VISIBLE, botao.getVisibility());
        botao.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
