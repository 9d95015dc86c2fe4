/*
 * Declares the SQLite schema for two tables, a master row and its print lines linked by masterId,
 * and gives Room the hooks to create, drop, open, validate and clear it. Room drives the open
 * delegate: createAllTables builds a fresh file, onOpen runs on every open, and onValidateSchema
 * compares the live tables with the expected columns, foreign keys and indices. The invalidation
 * tracker and clearAllTables name the same two tables. printerDao lazily builds a single DAO bound
 * to this database.
 */
package com.ixneto.epos.db;

import androidx.annotation.NonNull;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Null until first requested; volatile so the double-checked locking in printerDao publishes a
  // fully built instance to other threads.
  private volatile PrinterDataDao _printerDataDao;

  @Override
  @NonNull
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 3; the first hash is also written to room_master_table, so any schema change
    // must update both places together.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(3, "e91571f23edeb00698371629e49e58bd", "0c65469c318487334a52e6b5d7b92d71") {
      @Override
      public void createAllTables(@NonNull final SQLiteConnection connection) {
        // uid is AUTOINCREMENT, so SQLite never reuses the id of a deleted master row; printId is
        // required text.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `printerDataMaster` (`printId` TEXT NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER NOT NULL, `failed` INTEGER NOT NULL, `isSkipped` INTEGER NOT NULL, `isGeneric` INTEGER NOT NULL)");
        // Deleting a printerDataMaster row cascades to its printerData rows, but only when foreign
        // keys are enabled on the connection, which onOpen does.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `printerData` (`value` TEXT NOT NULL, `typeEnum` INTEGER NOT NULL, `align` INTEGER NOT NULL, `paperSize` INTEGER NOT NULL, `fontSize` INTEGER NOT NULL, `linefeedCount` INTEGER NOT NULL, `barcodeType` INTEGER NOT NULL, `hriValue` INTEGER NOT NULL, `barcodeFont` INTEGER NOT NULL, `barcodeWidth` INTEGER NOT NULL, `barcodeHeight` INTEGER NOT NULL, `bold` INTEGER NOT NULL, `underline` INTEGER NOT NULL, `italic` INTEGER NOT NULL, `strike` INTEGER NOT NULL, `invert` INTEGER NOT NULL, `cutPaper` INTEGER NOT NULL, `openDrawer` INTEGER NOT NULL, `masterId` INTEGER NOT NULL, `uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `creation_date` INTEGER NOT NULL, FOREIGN KEY(`masterId`) REFERENCES `printerDataMaster`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on masterId lets lookups by master and the cascading delete avoid a full scan;
        // onValidateSchema expects exactly this name.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_printerData_masterId` ON `printerData` (`masterId`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so reopening or recreating never adds a
        // second identity row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e91571f23edeb00698371629e49e58bd')");
      }

      @Override
      public void dropAllTables(@NonNull final SQLiteConnection connection) {
        // room_master_table is left in place here; only the two entity tables are dropped.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `printerDataMaster`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `printerData`");
      }

      @Override
      public void onCreate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(@NonNull final SQLiteConnection connection) {
        // SQLite enables foreign keys per connection and has them off by default, so this must run
        // on every open for the cascade to apply; tracker setup follows on the same connection.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(@NonNull final SQLiteConnection connection) {
        // This schema declares no FTS tables, as the empty shadow-table map shows.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(@NonNull final SQLiteConnection connection) {
      }

      @Override
      @NonNull
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          @NonNull final SQLiteConnection connection) {
        // Each Column gives name, SQL type, not-null flag, primary key position (1 for uid, 0 for
        // the rest) and default (none); six entries match the six columns created above.
        final Map<String, TableInfo.Column> _columnsPrinterDataMaster = new HashMap<String, TableInfo.Column>(6);
        _columnsPrinterDataMaster.put("printId", new TableInfo.Column("printId", "TEXT", true, 0, null, 1));
        _columnsPrinterDataMaster.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPrinterDataMaster.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
        _columnsPrinterDataMaster.put("failed", new TableInfo.Column("failed", "INTEGER", true, 0, null, 1));
        _columnsPrinterDataMaster.put("isSkipped", new TableInfo.Column("isSkipped", "INTEGER", true, 0, null, 1));
        _columnsPrinterDataMaster.put("isGeneric", new TableInfo.Column("isGeneric", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysPrinterDataMaster = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesPrinterDataMaster = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPrinterDataMaster = new TableInfo("printerDataMaster", _columnsPrinterDataMaster, _foreignKeysPrinterDataMaster, _indicesPrinterDataMaster);
        // TableInfo.read loads the table as it exists on disk; equals compares columns, foreign
        // keys and indices, so a missing column or an extra index fails validation.
        final TableInfo _existingPrinterDataMaster = TableInfo.read(connection, "printerDataMaster");
        // On mismatch, validation stops here and returns false with both descriptions, so
        // printerData is not checked.
        if (!_infoPrinterDataMaster.equals(_existingPrinterDataMaster)) {
          return new RoomOpenDelegate.ValidationResult(false, "printerDataMaster(com.ixneto.epos.db.PrinterDataMaster).\n"
                  + " Expected:\n" + _infoPrinterDataMaster + "\n"
                  + " Found:\n" + _existingPrinterDataMaster);
        }
        // Twenty-one entries, one per column in the printerData CREATE statement; the column order
        // in the map does not matter.
        final Map<String, TableInfo.Column> _columnsPrinterData = new HashMap<String, TableInfo.Column>(21);
        _columnsPrinterData.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, 1));
        _columnsPrinterData.put("typeEnum", new TableInfo.Column("typeEnum", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("align", new TableInfo.Column("align", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("paperSize", new TableInfo.Column("paperSize", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("fontSize", new TableInfo.Column("fontSize", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("linefeedCount", new TableInfo.Column("linefeedCount", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("barcodeType", new TableInfo.Column("barcodeType", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("hriValue", new TableInfo.Column("hriValue", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("barcodeFont", new TableInfo.Column("barcodeFont", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("barcodeWidth", new TableInfo.Column("barcodeWidth", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("barcodeHeight", new TableInfo.Column("barcodeHeight", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("bold", new TableInfo.Column("bold", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("underline", new TableInfo.Column("underline", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("italic", new TableInfo.Column("italic", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("strike", new TableInfo.Column("strike", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("invert", new TableInfo.Column("invert", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("cutPaper", new TableInfo.Column("cutPaper", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("openDrawer", new TableInfo.Column("openDrawer", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("masterId", new TableInfo.Column("masterId", "INTEGER", true, 0, null, 1));
        _columnsPrinterData.put("uid", new TableInfo.Column("uid", "INTEGER", true, 1, null, 1));
        _columnsPrinterData.put("creation_date", new TableInfo.Column("creation_date", "INTEGER", true, 0, null, 1));
        final Set<TableInfo.ForeignKey> _foreignKeysPrinterData = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, on-delete CASCADE, on-update NO ACTION, local columns
        // and referenced columns, mirroring the FOREIGN KEY clause in createAllTables.
        _foreignKeysPrinterData.add(new TableInfo.ForeignKey("printerDataMaster", "CASCADE", "NO ACTION", Arrays.asList("masterId"), Arrays.asList("uid")));
        final Set<TableInfo.Index> _indicesPrinterData = new HashSet<TableInfo.Index>(1);
        // Non-unique, ascending on masterId, matching the CREATE INDEX above.
        _indicesPrinterData.add(new TableInfo.Index("index_printerData_masterId", false, Arrays.asList("masterId"), Arrays.asList("ASC")));
        final TableInfo _infoPrinterData = new TableInfo("printerData", _columnsPrinterData, _foreignKeysPrinterData, _indicesPrinterData);
        final TableInfo _existingPrinterData = TableInfo.read(connection, "printerData");
        if (!_infoPrinterData.equals(_existingPrinterData)) {
          return new RoomOpenDelegate.ValidationResult(false, "printerData(com.ixneto.epos.db.PrinterDataDb).\n"
                  + " Expected:\n" + _infoPrinterData + "\n"
                  + " Found:\n" + _existingPrinterData);
        }
        // Reached only when both tables matched.
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views, so changes are tracked
    // only on the two named tables.
    final Map<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "printerDataMaster","printerData");
  }

  @Override
  public void clearAllTables() {
    // true tells Room the schema has foreign keys, since printerData references printerDataMaster.
    super.performClear(true, "printerDataMaster","printerData");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers the converters the DAO needs so Room can verify each one was supplied when the
    // database was built.
    _typeConvertersMap.put(PrinterDataDao.class, PrinterDataDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so this set and the list below are always empty.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public PrinterDataDao printerDao() {
    // Fast path without locking once the DAO exists.
    if (_printerDataDao != null) {
      return _printerDataDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so two threads that both saw null create only one
        // PrinterDataDao_Impl.
        if(_printerDataDao == null) {
          _printerDataDao = new PrinterDataDao_Impl(this);
        }
        return _printerDataDao;
      }
    }
  }
}
