/*
 * Stores queued print jobs in SQLite through Room and reads them back. Each job is one
 * printerDataMaster row, and its printerData rows describe the print elements: text or barcode
 * settings, style flags, paper cut and drawer open, tied to the job by masterId. Inserts and the
 * entity delete go through three adapters built once in the constructor. Every query and bulk
 * update prepares its own statement, binds it, steps it and closes it inside
 * DBUtil.performBlocking. Nothing here links the two tables on write: masterId is bound exactly as
 * each PrinterDataDb carries it, so the caller must supply the right value.
 */
package com.ixneto.epos.db;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PrinterDataDao_Impl implements PrinterDataDao {
  /**
   * Database every operation runs against; each public method hands it to DBUtil.performBlocking,
   * which supplies the connection the statements are prepared on.
   */
  private final RoomDatabase __db;

  /**
   * Upsert for job rows, shared by every insertPrinterMaster call; its SQL and binding order must
   * match the printerDataMaster columns one for one.
   */
  private final EntityInsertAdapter<PrinterDataMaster> __insertAdapterOfPrinterDataMaster;

  /**
   * Upsert for print-element rows; its 21 placeholders are bound by position, so the column list
   * in the query and the bind indexes must change together.
   */
  private final EntityInsertAdapter<PrinterDataDb> __insertAdapterOfPrinterDataDb;

  /**
   * Deletes a job row by its uid alone, so the other fields of the entity passed in play no part
   * in which row goes.
   */
  private final EntityDeleteOrUpdateAdapter<PrinterDataMaster> __deleteAdapterOfPrinterDataMaster;

  /**
   * Builds the three adapters once, so each insert or entity delete reuses the same SQL text and
   * binding logic.
   */
  public PrinterDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertAdapterOfPrinterDataMaster = new EntityInsertAdapter<PrinterDataMaster>() {
      @Override
      protected String createQuery() {
        // nullif(?, 0) stores a uid of 0 as NULL, so an entity whose uid was never set is written
        // with whatever the table gives a NULL uid rather than 0. Any other uid is kept, and
        // because of INSERT OR REPLACE a row that clashes on a key is replaced rather than making
        // the insert fail.
        return "INSERT OR REPLACE INTO `printerDataMaster` (`printId`,`uid`,`creation_date`,`failed`,`isSkipped`,`isGeneric`) VALUES (?,nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PrinterDataMaster entity) {
        // A null printId is written as SQL NULL, because bindText would not accept null.
        if (entity.getPrintId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getPrintId());
        }
        // The raw uid is bound here and the nullif in the SQL turns 0 into NULL; changing the uid
        // sentinel means changing both places.
        statement.bindLong(2, entity.getUid());
        // The Date goes through Converters; a null result is stored as NULL, and the read paths
        // send NULL back to Converters.fromTimestamp.
        final Long _tmp = Converters.dateToTimestamp(entity.getCreationDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, _tmp);
        }
        // failed is stored as a plain integer. Other methods test it two ways (failed != 0 and
        // failed = 1), so values other than 0 and 1 act differently across them.
        statement.bindLong(4, entity.getFailed());
        // Booleans are stored as 1 or 0; the read side treats any non-zero value as true.
        final int _tmp_1 = entity.isSkipped() ? 1 : 0;
        statement.bindLong(5, _tmp_1);
        final int _tmp_2 = entity.isGeneric() ? 1 : 0;
        statement.bindLong(6, _tmp_2);
      }
    };
    this.__insertAdapterOfPrinterDataDb = new EntityInsertAdapter<PrinterDataDb>() {
      @Override
      protected String createQuery() {
        // The uid slot uses the same nullif(?, 0) rule as the job insert; every other column,
        // masterId included, is bound as the entity holds it.
        return "INSERT OR REPLACE INTO `printerData` (`value`,`typeEnum`,`align`,`paperSize`,`fontSize`,`linefeedCount`,`barcodeType`,`hriValue`,`barcodeFont`,`barcodeWidth`,`barcodeHeight`,`bold`,`underline`,`italic`,`strike`,`invert`,`cutPaper`,`openDrawer`,`masterId`,`uid`,`creation_date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?)";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PrinterDataDb entity) {
        // A null value text is written as NULL and read back as null by getAllPrintData.
        if (entity.getValue() == null) {
          statement.bindNull(1);
        } else {
          statement.bindText(1, entity.getValue());
        }
        // Indexes 2 to 11 are int fields widened to long, so they round-trip exactly through the
        // int casts on the read side.
        statement.bindLong(2, entity.getTypeEnum());
        statement.bindLong(3, entity.getAlign());
        statement.bindLong(4, entity.getPaperSize());
        statement.bindLong(5, entity.getFontSize());
        statement.bindLong(6, entity.getLinefeedCount());
        statement.bindLong(7, entity.getBarcodeType());
        statement.bindLong(8, entity.getHriValue());
        statement.bindLong(9, entity.getBarcodeFont());
        statement.bindLong(10, entity.getBarcodeWidth());
        statement.bindLong(11, entity.getBarcodeHeight());
        // Each of the seven flags at indexes 12 to 18 becomes 1 or 0, in the same order as the
        // column list in the query.
        final int _tmp = entity.getBold() ? 1 : 0;
        statement.bindLong(12, _tmp);
        final int _tmp_1 = entity.getUnderline() ? 1 : 0;
        statement.bindLong(13, _tmp_1);
        final int _tmp_2 = entity.getItalic() ? 1 : 0;
        statement.bindLong(14, _tmp_2);
        final int _tmp_3 = entity.getStrike() ? 1 : 0;
        statement.bindLong(15, _tmp_3);
        final int _tmp_4 = entity.getInvert() ? 1 : 0;
        statement.bindLong(16, _tmp_4);
        final int _tmp_5 = entity.getCutPaper() ? 1 : 0;
        statement.bindLong(17, _tmp_5);
        final int _tmp_6 = entity.getOpenDrawer() ? 1 : 0;
        statement.bindLong(18, _tmp_6);
        // masterId is bound as given, with no check that a job row with that uid exists.
        statement.bindLong(19, entity.getMasterId());
        // Index 20 feeds the nullif in the SQL, so a uid of 0 is stored as NULL here as well.
        statement.bindLong(20, entity.getUid());
        // A null timestamp from Converters becomes NULL in creation_date.
        final Long _tmp_7 = Converters.dateToTimestamp(entity.getCreationDate());
        if (_tmp_7 == null) {
          statement.bindNull(21);
        } else {
          statement.bindLong(21, _tmp_7);
        }
      }
    };
    this.__deleteAdapterOfPrinterDataMaster = new EntityDeleteOrUpdateAdapter<PrinterDataMaster>() {
      @Override
      protected String createQuery() {
        // Only uid is matched, so any other printerDataMaster row with the same creation date or
        // printId stays.
        return "DELETE FROM `printerDataMaster` WHERE `uid` = ?";
      }

      @Override
      protected void bind(final SQLiteStatement statement, final PrinterDataMaster entity) {
        // Only the uid is read from the entity; a stale copy still deletes the row as long as its
        // uid matches.
        statement.bindLong(1, entity.getUid());
      }
    };
  }

  /**
   * Inserts or replaces one job row in a write transaction and returns the row id SQLite reports
   * for that insert. When uid was 0, this is how the caller learns the stored key.
   */
  @Override
  public long insertPrinterMaster(final PrinterDataMaster printerDataMaster) {
    // Rejects null before a transaction is opened, so a null argument never reaches the database.
    if (printerDataMaster == null) throw new NullPointerException();
    // The false, true arguments ask for a writable connection inside a transaction, so a failure
    // rolls the insert back.
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      return __insertAdapterOfPrinterDataMaster.insertAndReturnId(_connection, printerDataMaster);
    });
  }

  /**
   * Inserts each element of the list with the shared upsert statement, all inside one transaction.
   * An empty list commits with no rows changed, and if any row fails the whole batch rolls back.
   */
  @Override
  public void insertPrinterData(final List<PrinterDataDb> printerDataList) {
    if (printerDataList == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __insertAdapterOfPrinterDataDb.insert(_connection, printerDataList);
      return null;
    });
  }

  /**
   * Deletes the job row whose uid matches the entity's uid; a uid with no row is a no-op, not an
   * error.
   */
  @Override
  public void deletePrinterMaster(final PrinterDataMaster printerDataMaster) {
    if (printerDataMaster == null) throw new NullPointerException();
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      __deleteAdapterOfPrinterDataMaster.handle(_connection, printerDataMaster);
      return null;
    });
  }

  /**
   * Returns every job oldest first by creation_date; an empty table gives an empty list, never
   * null. SQLite sorts NULL creation dates before all others in ascending order, so undated rows
   * come first. Rows that share a creation date come back in no set order.
   */
  @Override
  public List<PrinterDataMaster> getAllPrintMaster() {
    final String _sql = "SELECT * FROM printerDataMaster ORDER BY creation_date ASC";
    // The true, false arguments make this a read-only call with no transaction around it.
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        // Column positions are looked up by name once, before the loop; a missing column throws
        // here rather than later in the loop.
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final List<PrinterDataMaster> _result = new ArrayList<PrinterDataMaster>();
        // step() moves to the next row and returns false once the rows run out, which ends the
        // loop.
        while (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          // uid is read as a long and cast to int, so a stored value outside the int range would
          // wrap.
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          // A NULL creation_date is passed to Converters as null rather than read as 0.
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          // Any non-zero stored value maps to true, so a stored 2 reads as skipped.
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          final PrinterDataMaster _item;
          // The constructor takes the values in table-column order; if the entity's constructor
          // changes, this call and the five other job reads in this class must change with it.
          _item = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Closing in finally frees the statement even when a column lookup or conversion throws.
        _stmt.close();
      }
    });
  }

  /**
   * Returns jobs whose uid is at or above id, oldest first. Example: with uids 4, 5 and 6 and id
   * 5, the result holds 5 and 6.
   */
  @Override
  public List<PrinterDataMaster> getAllPrintMasterById(final int id) {
    final String _sql = "SELECT * FROM printerDataMaster where uid >= ? ORDER BY creation_date ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // The id is bound to the single placeholder; an int is widened to long with no change in
        // value.
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final List<PrinterDataMaster> _result = new ArrayList<PrinterDataMaster>();
        while (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          final PrinterDataMaster _item;
          _item = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns jobs whose uid is strictly above id, oldest first; the failed column is read but not
   * filtered on. Example: with uids 4, 5 and 6 and id 5, only 6 comes back, unlike
   * getAllPrintMasterById, which also returns 5.
   */
  @Override
  public List<PrinterDataMaster> getNonFailedPrintMasterById(final int id) {
    final String _sql = "SELECT * FROM printerDataMaster where uid > ? ORDER BY creation_date ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final List<PrinterDataMaster> _result = new ArrayList<PrinterDataMaster>();
        while (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          final PrinterDataMaster _item;
          _item = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns jobs whose stored isSkipped is exactly 1, ordered by uid rather than by date. A row
   * holding some other non-zero value would read as skipped elsewhere but is not listed here.
   */
  @Override
  public List<PrinterDataMaster> getAllSkippedJobs() {
    final String _sql = "SELECT * FROM printerDataMaster WHERE isSkipped = 1 ORDER BY uid ASC";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final List<PrinterDataMaster> _result = new ArrayList<PrinterDataMaster>();
        while (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          final PrinterDataMaster _item;
          _item = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the oldest job whose isSkipped is 0, or null when there is none. markAsSkipped and
   * unmarkAsSkipped decide which row this picks.
   */
  @Override
  public PrinterDataMaster getFirstMasterJob() {
    // LIMIT 1 with ascending order picks the smallest creation_date; an undated row sorts first
    // and so would be picked before any dated one.
    final String _sql = "SELECT * FROM printerDataMaster WHERE isSkipped = 0 ORDER BY creation_date ASC LIMIT 1";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final PrinterDataMaster _result;
        // A single step is enough: the query returns at most one row, and no row leaves the result
        // null.
        if (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          _result = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
        } else {
          // Null signals an empty queue or that every job is skipped; callers must check for it.
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Looks up one job by exact uid and returns null when no row matches.
   */
  @Override
  public PrinterDataMaster getPrintMasterById(final int id) {
    final String _sql = "SELECT * FROM printerDataMaster where uid = ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final PrinterDataMaster _result;
        // Only the first matching row is read; any further rows the query returns are ignored.
        if (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          _result = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
        } else {
          _result = null;
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns the print elements stored under masterId, in whatever order SQLite returns them, since
   * the query has no ORDER BY.
   */
  @Override
  public List<PrinterDataDb> getAllPrintData(final int masterId) {
    // LIKE compares the text forms of both sides. An integer's text holds neither the % nor the _
    // wildcard, so for whole-number values a row matches when its masterId text equals the bound
    // number's text: 12 matches 12 but not 120.
    final String _sql = "SELECT * FROM printerData where masterId LIKE ?";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // The master id is bound as an integer; LIKE converts it to text for the comparison.
        _stmt.bindLong(_argIndex, masterId);
        // All 21 column positions are looked up by name before the loop, so the reads do not
        // depend on the table's column order.
        final int _columnIndexOfValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "value");
        final int _columnIndexOfTypeEnum = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "typeEnum");
        final int _columnIndexOfAlign = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "align");
        final int _columnIndexOfPaperSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "paperSize");
        final int _columnIndexOfFontSize = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "fontSize");
        final int _columnIndexOfLinefeedCount = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "linefeedCount");
        final int _columnIndexOfBarcodeType = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barcodeType");
        final int _columnIndexOfHriValue = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "hriValue");
        final int _columnIndexOfBarcodeFont = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barcodeFont");
        final int _columnIndexOfBarcodeWidth = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barcodeWidth");
        final int _columnIndexOfBarcodeHeight = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "barcodeHeight");
        final int _columnIndexOfBold = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "bold");
        final int _columnIndexOfUnderline = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "underline");
        final int _columnIndexOfItalic = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "italic");
        final int _columnIndexOfStrike = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "strike");
        final int _columnIndexOfInvert = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "invert");
        final int _columnIndexOfCutPaper = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "cutPaper");
        final int _columnIndexOfOpenDrawer = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "openDrawer");
        final int _columnIndexOfMasterId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "masterId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final List<PrinterDataDb> _result = new ArrayList<PrinterDataDb>();
        while (_stmt.step()) {
          final String _tmpValue;
          if (_stmt.isNull(_columnIndexOfValue)) {
            _tmpValue = null;
          } else {
            _tmpValue = _stmt.getText(_columnIndexOfValue);
          }
          final int _tmpTypeEnum;
          _tmpTypeEnum = (int) (_stmt.getLong(_columnIndexOfTypeEnum));
          final int _tmpAlign;
          _tmpAlign = (int) (_stmt.getLong(_columnIndexOfAlign));
          final int _tmpPaperSize;
          _tmpPaperSize = (int) (_stmt.getLong(_columnIndexOfPaperSize));
          final int _tmpFontSize;
          _tmpFontSize = (int) (_stmt.getLong(_columnIndexOfFontSize));
          final int _tmpLinefeedCount;
          _tmpLinefeedCount = (int) (_stmt.getLong(_columnIndexOfLinefeedCount));
          final int _tmpBarcodeType;
          _tmpBarcodeType = (int) (_stmt.getLong(_columnIndexOfBarcodeType));
          final int _tmpHriValue;
          _tmpHriValue = (int) (_stmt.getLong(_columnIndexOfHriValue));
          final int _tmpBarcodeFont;
          _tmpBarcodeFont = (int) (_stmt.getLong(_columnIndexOfBarcodeFont));
          final int _tmpBarcodeWidth;
          _tmpBarcodeWidth = (int) (_stmt.getLong(_columnIndexOfBarcodeWidth));
          final int _tmpBarcodeHeight;
          _tmpBarcodeHeight = (int) (_stmt.getLong(_columnIndexOfBarcodeHeight));
          final boolean _tmpBold;
          final int _tmp;
          _tmp = (int) (_stmt.getLong(_columnIndexOfBold));
          _tmpBold = _tmp != 0;
          final boolean _tmpUnderline;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfUnderline));
          _tmpUnderline = _tmp_1 != 0;
          final boolean _tmpItalic;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfItalic));
          _tmpItalic = _tmp_2 != 0;
          final boolean _tmpStrike;
          final int _tmp_3;
          _tmp_3 = (int) (_stmt.getLong(_columnIndexOfStrike));
          _tmpStrike = _tmp_3 != 0;
          final boolean _tmpInvert;
          final int _tmp_4;
          _tmp_4 = (int) (_stmt.getLong(_columnIndexOfInvert));
          _tmpInvert = _tmp_4 != 0;
          final boolean _tmpCutPaper;
          final int _tmp_5;
          _tmp_5 = (int) (_stmt.getLong(_columnIndexOfCutPaper));
          _tmpCutPaper = _tmp_5 != 0;
          final boolean _tmpOpenDrawer;
          final int _tmp_6;
          _tmp_6 = (int) (_stmt.getLong(_columnIndexOfOpenDrawer));
          _tmpOpenDrawer = _tmp_6 != 0;
          final int _tmpMasterId;
          // masterId and uid are cast from long to int, like the other integer fields.
          _tmpMasterId = (int) (_stmt.getLong(_columnIndexOfMasterId));
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp_7;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _stmt.getLong(_columnIndexOfCreationDate);
          }
          // A NULL creation_date reaches Converters as null.
          _tmpCreationDate = Converters.fromTimestamp(_tmp_7);
          final PrinterDataDb _item;
          // The arguments follow the column order of the insert adapter; any new column must be
          // added to the SQL, the binds, the index lookups and this call together.
          _item = new PrinterDataDb(_tmpValue,_tmpTypeEnum,_tmpAlign,_tmpPaperSize,_tmpFontSize,_tmpLinefeedCount,_tmpBarcodeType,_tmpHriValue,_tmpBarcodeFont,_tmpBarcodeWidth,_tmpBarcodeHeight,_tmpBold,_tmpUnderline,_tmpItalic,_tmpStrike,_tmpInvert,_tmpCutPaper,_tmpOpenDrawer,_tmpMasterId,_tmpUid,_tmpCreationDate);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Returns every job with failed set to anything other than 0. This is wider than
   * deleteAllPrinterMaster, which removes only rows where failed is exactly 1.
   */
  @Override
  public List<PrinterDataMaster> getFailedPrinterData() {
    final String _sql = "SELECT * FROM printerDataMaster WHERE failed != 0";
    return DBUtil.performBlocking(__db, true, false, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        final int _columnIndexOfPrintId = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "printId");
        final int _columnIndexOfUid = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "uid");
        final int _columnIndexOfCreationDate = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "creation_date");
        final int _columnIndexOfFailed = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "failed");
        final int _columnIndexOfIsSkipped = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isSkipped");
        final int _columnIndexOfIsGeneric = SQLiteStatementUtil.getColumnIndexOrThrow(_stmt, "isGeneric");
        final List<PrinterDataMaster> _result = new ArrayList<PrinterDataMaster>();
        while (_stmt.step()) {
          final String _tmpPrintId;
          if (_stmt.isNull(_columnIndexOfPrintId)) {
            _tmpPrintId = null;
          } else {
            _tmpPrintId = _stmt.getText(_columnIndexOfPrintId);
          }
          final int _tmpUid;
          _tmpUid = (int) (_stmt.getLong(_columnIndexOfUid));
          final Date _tmpCreationDate;
          final Long _tmp;
          if (_stmt.isNull(_columnIndexOfCreationDate)) {
            _tmp = null;
          } else {
            _tmp = _stmt.getLong(_columnIndexOfCreationDate);
          }
          _tmpCreationDate = Converters.fromTimestamp(_tmp);
          final int _tmpFailed;
          _tmpFailed = (int) (_stmt.getLong(_columnIndexOfFailed));
          final boolean _tmpIsSkipped;
          final int _tmp_1;
          _tmp_1 = (int) (_stmt.getLong(_columnIndexOfIsSkipped));
          _tmpIsSkipped = _tmp_1 != 0;
          final boolean _tmpIsGeneric;
          final int _tmp_2;
          _tmp_2 = (int) (_stmt.getLong(_columnIndexOfIsGeneric));
          _tmpIsGeneric = _tmp_2 != 0;
          final PrinterDataMaster _item;
          _item = new PrinterDataMaster(_tmpPrintId,_tmpUid,_tmpCreationDate,_tmpFailed,_tmpIsSkipped,_tmpIsGeneric);
          _result.add(_item);
        }
        return _result;
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Sets isSkipped to 1 for the given uid, so getFirstMasterJob passes over it and
   * getAllSkippedJobs lists it. An unknown uid changes nothing.
   */
  @Override
  public void markAsSkipped(final int uid) {
    final String _sql = "UPDATE printerDataMaster SET isSkipped = 1 WHERE uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        // One step runs the UPDATE; it returns no rows, so the step's result is not needed.
        _stmt.bindLong(_argIndex, uid);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Sets isSkipped back to 0, which makes the job a candidate for getFirstMasterJob again.
   */
  @Override
  public void unmarkAsSkipped(final int uid) {
    final String _sql = "UPDATE printerDataMaster SET isSkipped = 0 WHERE uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, uid);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes the job row with this uid in a write transaction; deletePrinterMasterById and
   * deletePrintMasterById run the same statement.
   */
  @Override
  public void deleteFirst(final int id) {
    final String _sql = "DELETE FROM printerDataMaster WHERE uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Same delete by uid as deleteFirst, on its own transaction.
   */
  @Override
  public void deletePrinterMasterById(final int uid) {
    final String _sql = "DELETE FROM printerDataMaster where uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, uid);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Sets failed to 1 for the given uid; that value is the one deleteAllPrinterMaster removes and
   * getFailedPrinterData lists.
   */
  @Override
  public void updatePrinterMasterPrintStatus(final int uid) {
    final String _sql = "UPDATE printerDataMaster SET failed = 1 where uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, uid);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteOldestPrinterMaster() {
    // The subquery finds the smallest creation_date and the outer DELETE removes every row with
    // that date, so jobs created at the same instant go together. If the first row in that order
    // has a NULL date, the subquery yields NULL, = NULL matches no row, and nothing is deleted.
    final String _sql = "DELETE FROM printerDataMaster where creation_date = (SELECT creation_date FROM printerDataMaster ORDER BY creation_date ASC LIMIT 1)";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteOldestPrinterMaster1() {
    // In SQLite == is the same operator as =, so this deletes the same rows as
    // deleteOldestPrinterMaster, including every row tied on the oldest date.
    final String _sql = "DELETE FROM printerDataMaster where creation_date == (SELECT creation_date FROM printerDataMaster ORDER BY creation_date ASC LIMIT 1)";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  @Override
  public void deleteOldestPrinterMaster2() {
    // LIKE compares the text forms of the values; equal integers have equal text, so matching rows
    // are removed as with =. A NULL result from the subquery makes LIKE NULL, and nothing is
    // deleted.
    final String _sql = "DELETE FROM printerDataMaster where creation_date like (SELECT creation_date FROM printerDataMaster ORDER BY creation_date ASC LIMIT 1)";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Deletes only jobs whose failed value is exactly 1 and returns a count of changed rows.
   */
  @Override
  public int deleteAllPrinterMaster() {
    final String _sql = "DELETE FROM printerDataMaster where failed=1";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        // The count comes from the connection after the delete has run, and it is returned before
        // finally closes the statement.
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  /**
   * Empties the job table whatever each row's state, in one statement and one transaction, and
   * returns a count of changed rows. The printerData table is not touched by this statement.
   */
  @Override
  public int deleteAllPrinterMasterTable() {
    final String _sql = "DELETE FROM printerDataMaster";
    return DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      try {
        _stmt.step();
        return SQLiteConnectionUtil.getTotalChangedRows(_connection);
      } finally {
        _stmt.close();
      }
    });
  }

  @Override
  public void deletePrintMasterById(final int id) {
    // SQLite table names ignore case, so PRINTERDATAMASTER names the same table as
    // printerDataMaster, and this deletes by uid just as deleteFirst does.
    final String _sql = "DELETE FROM PRINTERDATAMASTER WHERE uid = ?";
    DBUtil.performBlocking(__db, false, true, (_connection) -> {
      final SQLiteStatement _stmt = _connection.prepare(_sql);
      int _argIndex = 1;
      try {
        _stmt.bindLong(_argIndex, id);
        _stmt.step();
      } finally {
        _stmt.close();
      }
      return null;
    });
  }

  /**
   * Returns an empty list: every Converters call in this class is static, so there is nothing to
   * list.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
