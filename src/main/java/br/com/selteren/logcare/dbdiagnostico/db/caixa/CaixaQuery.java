/*
 * Maps Caixa objects to and from rows of the caixa table and runs the basic SQLite operations on
 * it. Writes go through setValuesData, which turns a Caixa into ContentValues for insert or
 * update. Reads run a query, pass the cursor to getValuesData, which builds one Caixa per row and
 * closes the cursor, and then close the database. Each operation opens its own handle from a new
 * DataBase and closes it before returning, so no connection is shared between calls. Conditions
 * arrive as finished SQL text with no bound arguments, so callers must build them complete.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class CaixaQuery {
  protected static final String TABELA = "caixa";

  /**
   * Every query here selects this column list. getValuesData looks columns up by name, so each
   * name it reads must appear in this list or its column lookup fails.
   */
  protected static final String[] COLS = CaixaSQLHelper.arrCols();

  /**
   * Each call builds a new DataBase and returns its writable database; the caller owns that handle
   * and closes it when done, as every operation below does.
   */
  protected static SQLiteDatabase getWrite(Context nContext) {
    DataBase _db = new DataBase(nContext);
    return _db.getWritableDatabase();
  }

  protected static SQLiteDatabase getRead(Context nContext) {
    DataBase _db = new DataBase(nContext);
    return _db.getReadableDatabase();
  }

  /**
   * Copies every column except _id, so an update with these values rewrites all of them, idMov
   * included, from the given object.
   */
  protected static ContentValues setValuesData(Caixa caixa) {
    ContentValues _valores = new ContentValues();
    _valores.put("idMov",caixa.getIdMov());
    _valores.put("idRotaPonto",caixa.getIdRotaPonto());
    _valores.put("idSol",caixa.getIdSol());
    _valores.put("idPonto",caixa.getIdPonto());
    _valores.put("numCaixa",caixa.getNumCaixa());
    _valores.put("tipo",caixa.getTipo());
    _valores.put("situacao",caixa.getSituacao());
    _valores.put("dtLeitura",caixa.getDtLeitura());
    _valores.put("operacaoMobileCaixa",caixa.getOperacaoMobileCaixa());
    _valores.put("tipoOperacao",caixa.getTipoOperacao());
    _valores.put("semEtiqueta",caixa.getSemEtiqueta());
    _valores.put("foto",caixa.getFoto());
    _valores.put("semLeitura",caixa.getSemLeitura());
    _valores.put("numLacre",caixa.getNumLacre());
    _valores.put("codLeitura",caixa.getCodLeitura());
    _valores.put("naoPrevisto",caixa.getNaoPrevisto());
    _valores.put("tipoItemPrivado",caixa.getTipoItemPrivado());
    _valores.put("ocorrMaterial",caixa.getOcorrMaterial());
    _valores.put("temperatura",caixa.getTemperatura());
    _valores.put("idTipoTemperatura",caixa.getIdTipoTemperatura());
    _valores.put("tipoTemperatura",caixa.getTipoTemperatura());

    return _valores;
  }

  /**
   * Walks the cursor from its first row; when moveToFirst fails because the result is empty, the
   * list stays empty rather than null. The cursor is closed here, so the caller cannot read it
   * again.
   */
  protected static List<Caixa> getValuesData(Cursor nCursor) {
    List<Caixa> _result = new ArrayList<>();

    if (nCursor.moveToFirst()) {
      do {
        Caixa caixa = new Caixa();
        // _id is read back here although setValuesData never writes it, so it cannot be set
        // through these helpers.
        caixa.set_id(nCursor.getInt(nCursor.getColumnIndex("_id")));
        caixa.setIdMov(nCursor.getInt(nCursor.getColumnIndex("idMov")));
        caixa.setIdSol(nCursor.getInt(nCursor.getColumnIndex("idSol")));
        caixa.setIdRotaPonto(nCursor.getInt(nCursor.getColumnIndex("idRotaPonto")));
        caixa.setIdPonto(nCursor.getInt(nCursor.getColumnIndex("idPonto")));
        caixa.setNumCaixa(nCursor.getString(nCursor.getColumnIndex("numCaixa")));
        caixa.setTipo(nCursor.getInt(nCursor.getColumnIndex("tipo")));
        caixa.setSituacao(nCursor.getInt(nCursor.getColumnIndex("situacao")));
        caixa.setDtLeitura(nCursor.getString(nCursor.getColumnIndex("dtLeitura")));
        caixa.setOperacaoMobileCaixa(nCursor.getString(nCursor.getColumnIndex("operacaoMobileCaixa")));
        caixa.setTipoOperacao(nCursor.getInt(nCursor.getColumnIndex("tipoOperacao")));
        caixa.setSemEtiqueta(nCursor.getInt(nCursor.getColumnIndex("semEtiqueta")));
        caixa.setFoto(nCursor.getString(nCursor.getColumnIndex("foto")));
        caixa.setSemLeitura(nCursor.getInt(nCursor.getColumnIndex("semLeitura")));
        caixa.setNumLacre(nCursor.getString(nCursor.getColumnIndex("numLacre")));
        caixa.setCodLeitura(nCursor.getInt(nCursor.getColumnIndex("codLeitura")));
        caixa.setNaoPrevisto(nCursor.getInt(nCursor.getColumnIndex("naoPrevisto")));
        caixa.setTipoItemPrivado(nCursor.getInt(nCursor.getColumnIndex("tipoItemPrivado")));
        caixa.setOcorrMaterial(nCursor.getInt(nCursor.getColumnIndex("ocorrMaterial")));
        caixa.setTemperatura(nCursor.getString(nCursor.getColumnIndex("temperatura")));
        caixa.setIdTipoTemperatura(nCursor.getInt(nCursor.getColumnIndex("idTipoTemperatura")));
        caixa.setTipoTemperatura(nCursor.getString(nCursor.getColumnIndex("tipoTemperatura")));
        _result.add(caixa);
      } while (nCursor.moveToNext());
    }
    nCursor.close();
    return _result;
  }

/****************************************

 Operações básicas

 ****************************************/

  protected static long insert(Context nContext, ContentValues nPacoteValores) {
    long _result = 0;
    SQLiteDatabase _db = getWrite(nContext);
    // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
    _result = _db.insert(TABELA, null, nPacoteValores);
    _db.close();
    return _result;
  }

  protected static long update(Context nContext, ContentValues nPacoteValores, String nCondicao) {
    long _result = 0;
    SQLiteDatabase _db = getWrite(nContext);
    // Returns the number of rows changed; a null condition applies the values to every row.
    _result = _db.update(TABELA, nPacoteValores, nCondicao, null);
    _db.close();
    return _result;
  }

  /**
   * Returns the first matching row or null. The limit "0,1" skips no rows and takes one, so when
   * an order is given the first row of that order wins; without one, SQLite decides which matching
   * row comes back.
   */
  protected static Caixa getCaixas(Context nContext, String nWhere, String nGroupBy, String nOrderBy) {
    Caixa _result = null;
    List<Caixa> _listResult = new ArrayList<>();
    SQLiteDatabase _db = getRead(nContext);
    String _table = TABELA;
    String[] _colunas = COLS;
    Cursor _cursor = _db.query(_table, _colunas, nWhere, null,
        nGroupBy, null, nOrderBy, "0,1");
    _listResult = getValuesData(_cursor);
    // getValuesData has already read and closed the cursor, so closing the database here loses no
    // rows.
    _db.close();
    if (_listResult.size() > 0) _result = _listResult.get(0);
    return _result;
  }

  /**
   * Same query as getCaixas but with no limit; an empty result gives an empty list, never null.
   */
  protected static List<Caixa> listarCaixas(Context nContext, String nWhere, String nGroupBy, String nOrderBy) {
    List<Caixa> _result = new ArrayList<>();
    SQLiteDatabase _db = getRead(nContext);
    String _table = TABELA;
    String[] _colunas = COLS;
    Cursor _cursor = _db.query(_table, _colunas, nWhere, null,
            nGroupBy, null, nOrderBy);
    _result = getValuesData(_cursor);
    _db.close();
    return _result;
  }

  protected static void deletar(Context nContext,String nCondicao) {
    SQLiteDatabase _db = getWrite(nContext);
    // A null condition deletes every row of the table.
    _db.delete(TABELA, nCondicao, null);
    _db.close();
  }
}
