/*
 * Reads and writes the caixa_publico table with SQLite: setValuesData turns a CaixaPublico into
 * ContentValues for insert and update, and getValuesData turns a query cursor back into objects.
 * Every operation opens its own handle from a new DataBase and closes it before returning.
 * Conditions come in as finished SQL text with no bound arguments; CaixaPublicoModel extends this
 * class and builds them.
 */
package br.com.selteren.logcare.dbdiagnostico.db.caixa_publico;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.selteren.logcare.dbdiagnostico.db.DataBase;

import java.util.ArrayList;
import java.util.List;

public class CaixaPublicoQuery {
  /**
   * Must match CaixaPublicoSQLHelper.TABELA, the name the table is created under, or every
   * operation here targets a missing table.
   */
  protected static final String TABELA = "caixa_publico";

  /**
   * getValuesData reads columns by name, so the order here does not matter, but every name it
   * reads must be present.
   */
  protected static final String[] COLS = CaixaPublicoSQLHelper.arrCols();

  protected static SQLiteDatabase getWrite(Context nContext) {
    DataBase _db = new DataBase(nContext);
    return _db.getWritableDatabase();
  }

  protected static SQLiteDatabase getRead(Context nContext) {
    DataBase _db = new DataBase(nContext);
    return _db.getReadableDatabase();
  }

  protected static ContentValues setValuesData(CaixaPublico caixa) {
    ContentValues _valores = new ContentValues();
    _valores.put("idMov", caixa.getIdMov());
    _valores.put("ultimoPontoAtendido", caixa.getUltimoPontoAtendido());
    _valores.put("numCaixa", caixa.getNumCaixa());
    _valores.put("dtLeitura", caixa.getDtLeitura());
    // entrega is copied too, so an update from a fresh object resets a delivered box to that
    // object's value, 0 by default.
    _valores.put("entrega", caixa.getEntrega());
    _valores.put("temperatura", caixa.getTemperatura());
    _valores.put("idTipoTemperatura", caixa.getIdTipoTemperatura());
    _valores.put("tipoTemperatura", caixa.getTipoTemperatura());
    return _valores;
  }

  /**
   * An empty result gives an empty list; any null text that comes back is turned into an empty
   * string by the CaixaPublico setters.
   */
  protected static List<CaixaPublico> getValuesData(Cursor nCursor) {
    List<CaixaPublico> _result = new ArrayList<>();

    if (nCursor.moveToFirst()) {
      do {
        CaixaPublico caixa = new CaixaPublico();
        caixa.setIdMov(nCursor.getInt(nCursor.getColumnIndex("idMov")));
        caixa.setUltimoPontoAtendido(nCursor.getInt(nCursor.getColumnIndex("ultimoPontoAtendido")));
        caixa.setNumCaixa(nCursor.getString(nCursor.getColumnIndex("numCaixa")));
        caixa.setDtLeitura(nCursor.getString(nCursor.getColumnIndex("dtLeitura")));
        caixa.setEntrega(nCursor.getInt(nCursor.getColumnIndex("entrega")));
        caixa.setTemperatura(nCursor.getString(nCursor.getColumnIndex("temperatura")));
        caixa.setIdTipoTemperatura(nCursor.getInt(nCursor.getColumnIndex("idTipoTemperatura")));
        caixa.setTipoTemperatura(nCursor.getString(nCursor.getColumnIndex("tipoTemperatura")));
        _result.add(caixa);
      } while (nCursor.moveToNext());
    }
    // Closed here, after every row is read and before the caller closes the database.
    nCursor.close();
    return _result;
  }

/****************************************

 Operações básicas

 ****************************************/

  protected static long insert(Context nContext, ContentValues nPacoteValores) {
    long _result = 0;
    SQLiteDatabase _db = getWrite(nContext);
    // Returns the new row id, or -1 if the insert fails.
    _result = _db.insert(TABELA, null, nPacoteValores);
    _db.close();
    return _result;
  }

  protected static long update(Context nContext, ContentValues nPacoteValores, String nCondicao) {
    long _result = 0;
    SQLiteDatabase _db = getWrite(nContext);
    // Returns how many rows changed; 0 means no row matched the condition.
    _result = _db.update(TABELA, nPacoteValores, nCondicao, null);
    _db.close();
    return _result;
  }

  /**
   * Returns the first matching row or null; the limit "0,1" means offset 0 and one row.
   */
  protected static CaixaPublico getCaixaPublico(Context nContext, String nWhere, String nGroupBy, String nOrderBy) {
    CaixaPublico _result = null;
    List<CaixaPublico> _listResult = new ArrayList<>();
    SQLiteDatabase _db = getRead(nContext);
    String _table = TABELA;
    String[] _colunas = COLS;
    Cursor _cursor = _db.query(_table, _colunas, nWhere, null,
        nGroupBy, null, nOrderBy, "0,1");
    _listResult = getValuesData(_cursor);
    _db.close();
    if (_listResult.size() > 0) _result = _listResult.get(0);
    return _result;
  }

  /**
   * Never returns null; an empty result is an empty list.
   */
  protected static List<CaixaPublico> listarCaixasPublico(Context nContext, String nWhere, String nGroupBy, String nOrderBy) {
    List<CaixaPublico> _result = new ArrayList<>();
    SQLiteDatabase _db = getRead(nContext);
    String _table = TABELA;
    String[] _colunas = COLS;
    Cursor _cursor = _db.query(_table, _colunas, nWhere, null,
        nGroupBy, null, nOrderBy);
    _result = getValuesData(_cursor);
    _db.close();
    return _result;
  }

  protected static void deletar(Context nContext, String nCondicao) {
    SQLiteDatabase _db = getWrite(nContext);
    // A null condition removes every row, which is how deletarTodos clears the table.
    _db.delete(TABELA, nCondicao, null);
    _db.close();
  }
}
