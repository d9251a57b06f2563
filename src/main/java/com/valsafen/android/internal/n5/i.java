/*
 * Maps Profile objects to and from rows of the SQLite `Profile` table through Room, as the
 * implementation of ProfileDao. The constructor builds three prepared-statement adapters over one
 * shared RoomDatabase: insert-or-replace, delete by id and update by id. Each write method runs
 * its adapter inside its own transaction. Reads take a pooled RoomSQLiteQuery, run it through
 * DBUtil and turn each cursor row into a Profile, passing the two list-valued columns through the
 * converters field. Synchronous reads release their statement in a finally block, while the
 * LiveData reads keep it for repeated re-runs and release it only when their Callable is
 * finalized.
 */
package com.valsafen.android.internal.n5;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import be.zaltator.ketnet.data.database.ProfileDao;
import be.zaltator.ketnet.data.model.Profile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every field is final and set during construction, so one instance can serve all of its methods
 * for the life of the database; the adapters capture the same database and converters instance
 * that the read methods use.
 */
public final class i implements ProfileDao {
    /**
     * Shared by every adapter and query, and used to open and close the transactions around
     * writes; the LiveData queries also register with this database's invalidation tracker.
     */
    public final RoomDatabase database;

    /**
     * Prepared INSERT OR REPLACE statement, built in the constructor and used only by
     * insertProfile.
     */
    public final EntityInsertionAdapter<Profile> insertionAdapter;

    /**
     * One instance serves both directions: the insertion and update adapters hand it the
     * favourites and seen values to get text for binding, and all five read methods hand it the
     * stored text back to rebuild List<String> values. Changing the text it produces for writes
     * means rows already stored must still be readable by the read side.
     */
    public final f converters = new f();

    /**
     * Binds only the id, so a delete matches on the id alone and ignores every other field of the
     * Profile passed in.
     */
    public final EntityDeletionOrUpdateAdapter<Profile> deletionAdapter;

    /**
     * Binds all twelve columns plus the id a second time for the WHERE clause; used only by
     * updateProfile.
     */
    public final EntityDeletionOrUpdateAdapter<Profile> updateAdapter;

    /**
     * The adapters are anonymous inner classes, so their bind methods read the converters field of
     * this instance; that field is initialized before the constructor body runs, so it is already
     * set when these adapters are created.
     */
    public i(RoomDatabase database) {
        this.database = database;
        // Room prepares the statement from createQuery and calls bind once for each entity
        // inserted, with placeholder positions counting from 1.
        this.insertionAdapter = new EntityInsertionAdapter<Profile>(database) {
            @Override
            public String createQuery() {
                // The twelve placeholders follow the column list in order, and the bind method
                // below must fill positions 1 to 12 in that same order. OR REPLACE means a row
                // that conflicts with an existing one on a unique constraint is deleted and the
                // new row takes its place instead of raising an error.
                return "INSERT OR REPLACE INTO `Profile` (`id`,`first_name`,`selected`,`avatar_id`,`favourites`,`seen`,`last_seen`,`gender`,`birth_day`,`birth_month`,`birth_year`,`sounds_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Profile entity) {
                // String fields get an explicit NULL binding when the getter returns null, because
                // the statement binding API takes a non-null String in bindString.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getFirstName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getFirstName());
                }
                // Booleans are stored as integers: true binds 1 and false binds 0. The reads turn
                // them back with a non-zero test, and the `selected = 1` queries depend on true
                // being stored as exactly 1.
                final int _tmp = entity.getSelected() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (entity.getAvatarId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getAvatarId());
                }
                // The value returned by converters.a is bound as text at position 5, or as NULL
                // when it returns null; the seen list below goes through the same path at position
                // 6.
                final String _tmp_1 = converters.a(entity.getFavourites());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                final String _tmp_2 = converters.a(entity.getSeen());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                if (entity.getLastSeen() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getLastSeen());
                }
                if (entity.getGender() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getGender());
                }
                // The three birth fields are bound as integers with no null branch; the reads
                // later get them back with getInt.
                stmt.bindLong(9, entity.getBirthDay());
                stmt.bindLong(10, entity.getBirthMonth());
                stmt.bindLong(11, entity.getBirthYear());
                final int _tmp_3 = entity.getSoundsEnabled() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
            }
        };
        // Room calls bind on this adapter for each entity passed to handle and runs the DELETE
        // once for it.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Profile>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Profile` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Profile entity) {
                // With a null id the statement compares `id = NULL`, which is never true in SQL,
                // so no row is deleted and no error is raised.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
            }
        };
        // Handles updates by rewriting every column of the row whose id matches the entity's id.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Profile>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and throw, rather than
                // replacing or ignoring the conflicting row. The WHERE placeholder is position 13,
                // after the twelve SET values.
                return "UPDATE OR ABORT `Profile` SET `id` = ?,`first_name` = ?,`selected` = ?,`avatar_id` = ?,`favourites` = ?,`seen` = ?,`last_seen` = ?,`gender` = ?,`birth_day` = ?,`birth_month` = ?,`birth_year` = ?,`sounds_enabled` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Profile entity) {
                // Positions 1 to 12 are filled exactly as in the insertion adapter, so a change to
                // the column order must be made in both bind methods and both SQL strings.
                if (entity.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.getId());
                }
                if (entity.getFirstName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getFirstName());
                }
                final int _tmp = entity.getSelected() ? 1 : 0;
                stmt.bindLong(3, _tmp);
                if (entity.getAvatarId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.getAvatarId());
                }
                final String _tmp_1 = converters.a(entity.getFavourites());
                if (_tmp_1 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp_1);
                }
                final String _tmp_2 = converters.a(entity.getSeen());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp_2);
                }
                if (entity.getLastSeen() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getLastSeen());
                }
                if (entity.getGender() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getGender());
                }
                stmt.bindLong(9, entity.getBirthDay());
                stmt.bindLong(10, entity.getBirthMonth());
                stmt.bindLong(11, entity.getBirthYear());
                final int _tmp_3 = entity.getSoundsEnabled() ? 1 : 0;
                stmt.bindLong(12, _tmp_3);
                // The WHERE id comes from the same entity as the SET id, so the id column is
                // rewritten with its own value. If no row has this id, or it is null, nothing is
                // updated and nothing is inserted, unlike insertProfile.
                if (entity.getId() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getId());
                }
            }
        };
    }

    /**
     * A write that throws inside the adapter skips setTransactionSuccessful, so endTransaction
     * rolls the transaction back and the exception reaches the caller.
     */
    @Override
    public void insertProfile(final Profile profile) {
        // Room throws here if the call comes from inside a suspending (coroutine) transaction,
        // where this blocking call could run on the wrong thread.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(profile);
            // Marks the transaction for commit only after the insert has returned; the commit
            // itself happens in endTransaction.
            database.setTransactionSuccessful();
        } finally {
            // Running in finally means the transaction is always ended, committed when it was
            // marked successful and rolled back otherwise.
            database.endTransaction();
        }
    }

    /**
     * Deletes by id inside its own transaction, following the same begin, mark and end order as
     * insertProfile.
     */
    @Override
    public void deleteProfile(final Profile profile) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle returns the number of rows deleted, which is dropped here, so callers cannot
            // tell whether any row matched.
            deletionAdapter.handle(profile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates by id inside its own transaction; a Profile whose id has no row is silently left
     * unwritten.
     */
    @Override
    public void updateProfile(final Profile profile) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count from handle is dropped, so an update that matched no row
            // looks the same to the caller as one that did.
            updateAdapter.handle(profile);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<List<Profile>> loadAllProfiles() {
        final String _sql = "SELECT * FROM profile";
        // Zero arguments, so the pooled statement needs no binding and can be reused unchanged by
        // every re-run of the Callable below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array tells the invalidation tracker which table's writes trigger a
        // re-query; false means each run is not wrapped in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"profile"}, false, new Callable<List<Profile>>() {
            @Override
            public List<Profile> call() throws Exception {
                // The false argument asks DBUtil not to copy the cursor into memory, and null
                // means no cancellation signal, so the query cannot be cancelled from here.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Column indices are looked up once by name before the loop, so the result
                    // does not depend on the order of columns in `SELECT *`; a missing column
                    // throws here before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_id");
                    final int _cursorIndexOfFavourites = CursorUtil.getColumnIndexOrThrow(_cursor, "favourites");
                    final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
                    final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
                    final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_month");
                    final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_year");
                    final int _cursorIndexOfSoundsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds_enabled");
                    // Sized to the row count, so an empty table gives an empty list rather than
                    // null.
                    final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
                    // moveToNext starts before the first row, so this loop visits each row once
                    // and ends after the last.
                    while (_cursor.moveToNext()) {
                        final Profile _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final boolean _tmpSelected;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSelected);
                        // Any non-zero stored value reads back as true, so 1 is not the only value
                        // that counts as selected when the flag is read here.
                        _tmpSelected = _tmp != 0;
                        final String _tmpAvatarId;
                        if (_cursor.isNull(_cursorIndexOfAvatarId)) {
                            _tmpAvatarId = null;
                        } else {
                            _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
                        }
                        final List<String> _tmpFavourites;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFavourites)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFavourites);
                        }
                        // The column text is passed on even when it is null, so whatever
                        // converters.b returns for null becomes this profile's favourites list.
                        _tmpFavourites = converters.b(_tmp_1);
                        final List<String> _tmpSeen;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSeen)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSeen);
                        }
                        _tmpSeen = converters.b(_tmp_2);
                        final String _tmpLastSeen;
                        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                            _tmpLastSeen = null;
                        } else {
                            _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                        }
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        final int _tmpBirthDay;
                        _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
                        final int _tmpBirthMonth;
                        _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
                        final int _tmpBirthYear;
                        _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
                        final boolean _tmpSoundsEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfSoundsEnabled);
                        _tmpSoundsEnabled = _tmp_3 != 0;
                        // The constructor arguments follow the same twelve-column order as the
                        // binds in the write adapters.
                        _item = new Profile(_tmpId,_tmpFirstName,_tmpSelected,_tmpAvatarId,_tmpFavourites,_tmpSeen,_tmpLastSeen,_tmpGender,_tmpBirthDay,_tmpBirthMonth,_tmpBirthYear,_tmpSoundsEnabled);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The cursor is closed after every run, but the statement is not released here
                    // because later invalidations run this same Callable again.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Releases the pooled statement only when the Callable is garbage collected, since
                // the LiveData may re-run the query for as long as it lives.
                _statement.release();
            }
        });
    }

    @Override
    public List<Profile> getAllProfiles() {
        final String _sql = "SELECT * FROM profile";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Checked before the query so a call from inside a suspending transaction fails before any
        // cursor is opened.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_id");
            final int _cursorIndexOfFavourites = CursorUtil.getColumnIndexOrThrow(_cursor, "favourites");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
            final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_month");
            final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_year");
            final int _cursorIndexOfSoundsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds_enabled");
            final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Profile _item;
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                final String _tmpAvatarId;
                if (_cursor.isNull(_cursorIndexOfAvatarId)) {
                    _tmpAvatarId = null;
                } else {
                    _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
                }
                final List<String> _tmpFavourites;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFavourites)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFavourites);
                }
                _tmpFavourites = converters.b(_tmp_1);
                final List<String> _tmpSeen;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSeen);
                }
                _tmpSeen = converters.b(_tmp_2);
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final int _tmpBirthDay;
                _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
                final int _tmpBirthMonth;
                _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
                final int _tmpBirthYear;
                _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
                final boolean _tmpSoundsEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSoundsEnabled);
                _tmpSoundsEnabled = _tmp_3 != 0;
                _item = new Profile(_tmpId,_tmpFirstName,_tmpSelected,_tmpAvatarId,_tmpFavourites,_tmpSeen,_tmpLastSeen,_tmpGender,_tmpBirthDay,_tmpBirthMonth,_tmpBirthYear,_tmpSoundsEnabled);
                _result.add(_item);
            }
            // Each row maps to one Profile, built in the same field order as in loadAllProfiles; a
            // table with no rows returns an empty list.
            return _result;
        } finally {
            _cursor.close();
            // Unlike the LiveData variants, the statement is used once here, so it goes back to
            // the pool as soon as the cursor is closed.
            _statement.release();
        }
    }

    @Override
    public Profile getSelectedProfile() {
        // Matches only rows whose flag is exactly 1, as written by the adapters for true. With no
        // ORDER BY, if several rows are selected the query does not fix which one comes first.
        final String _sql = "SELECT * FROM profile WHERE selected = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_id");
            final int _cursorIndexOfFavourites = CursorUtil.getColumnIndexOrThrow(_cursor, "favourites");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
            final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_month");
            final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_year");
            final int _cursorIndexOfSoundsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds_enabled");
            final Profile _result;
            // Only the first row is read; any further selected rows are ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                final String _tmpAvatarId;
                if (_cursor.isNull(_cursorIndexOfAvatarId)) {
                    _tmpAvatarId = null;
                } else {
                    _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
                }
                final List<String> _tmpFavourites;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFavourites)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFavourites);
                }
                _tmpFavourites = converters.b(_tmp_1);
                final List<String> _tmpSeen;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSeen);
                }
                _tmpSeen = converters.b(_tmp_2);
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final int _tmpBirthDay;
                _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
                final int _tmpBirthMonth;
                _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
                final int _tmpBirthYear;
                _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
                final boolean _tmpSoundsEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSoundsEnabled);
                _tmpSoundsEnabled = _tmp_3 != 0;
                _result = new Profile(_tmpId,_tmpFirstName,_tmpSelected,_tmpAvatarId,_tmpFavourites,_tmpSeen,_tmpLastSeen,_tmpGender,_tmpBirthDay,_tmpBirthMonth,_tmpBirthYear,_tmpSoundsEnabled);
            } else {
                // No selected row gives null rather than an exception, so callers must check for
                // it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<Profile> loadSelectedProfile() {
        final String _sql = "SELECT * FROM profile WHERE selected = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Registers on the same table as loadAllProfiles, so any insert, update or delete on the
        // profile table re-runs this query too, even when it does not touch the selected row.
        return database.getInvalidationTracker().createLiveData(new String[]{"profile"}, false, new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
                    final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_id");
                    final int _cursorIndexOfFavourites = CursorUtil.getColumnIndexOrThrow(_cursor, "favourites");
                    final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
                    final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
                    final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
                    final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
                    final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_month");
                    final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_year");
                    final int _cursorIndexOfSoundsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds_enabled");
                    final Profile _result;
                    // Reads at most one row per run, in the same way as getSelectedProfile.
                    if (_cursor.moveToFirst()) {
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpFirstName;
                        if (_cursor.isNull(_cursorIndexOfFirstName)) {
                            _tmpFirstName = null;
                        } else {
                            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                        }
                        final boolean _tmpSelected;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp != 0;
                        final String _tmpAvatarId;
                        if (_cursor.isNull(_cursorIndexOfAvatarId)) {
                            _tmpAvatarId = null;
                        } else {
                            _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
                        }
                        final List<String> _tmpFavourites;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfFavourites)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfFavourites);
                        }
                        _tmpFavourites = converters.b(_tmp_1);
                        final List<String> _tmpSeen;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfSeen)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfSeen);
                        }
                        _tmpSeen = converters.b(_tmp_2);
                        final String _tmpLastSeen;
                        if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                            _tmpLastSeen = null;
                        } else {
                            _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                        }
                        final String _tmpGender;
                        if (_cursor.isNull(_cursorIndexOfGender)) {
                            _tmpGender = null;
                        } else {
                            _tmpGender = _cursor.getString(_cursorIndexOfGender);
                        }
                        final int _tmpBirthDay;
                        _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
                        final int _tmpBirthMonth;
                        _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
                        final int _tmpBirthYear;
                        _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
                        final boolean _tmpSoundsEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfSoundsEnabled);
                        _tmpSoundsEnabled = _tmp_3 != 0;
                        _result = new Profile(_tmpId,_tmpFirstName,_tmpSelected,_tmpAvatarId,_tmpFavourites,_tmpSeen,_tmpLastSeen,_tmpGender,_tmpBirthDay,_tmpBirthMonth,_tmpBirthYear,_tmpSoundsEnabled);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor is closed after each run; the statement stays acquired for later
                    // re-runs until finalize.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // Returns the statement to the pool once the Callable is collected, as in
                // loadAllProfiles.
                _statement.release();
            }
        });
    }

    @Override
    public Profile getProfile(final String id) {
        final String _sql = "SELECT * FROM profile WHERE id=?";
        // One argument slot, filled just below before the query runs.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, and `id=NULL` never matches in SQL, so getProfile(null) returns
        // null without an error.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
            final int _cursorIndexOfAvatarId = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar_id");
            final int _cursorIndexOfFavourites = CursorUtil.getColumnIndexOrThrow(_cursor, "favourites");
            final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
            final int _cursorIndexOfLastSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "last_seen");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfBirthDay = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_day");
            final int _cursorIndexOfBirthMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_month");
            final int _cursorIndexOfBirthYear = CursorUtil.getColumnIndexOrThrow(_cursor, "birth_year");
            final int _cursorIndexOfSoundsEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "sounds_enabled");
            final Profile _result;
            // Only the first matching row is used.
            if (_cursor.moveToFirst()) {
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpFirstName;
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                final boolean _tmpSelected;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfSelected);
                _tmpSelected = _tmp != 0;
                final String _tmpAvatarId;
                if (_cursor.isNull(_cursorIndexOfAvatarId)) {
                    _tmpAvatarId = null;
                } else {
                    _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
                }
                final List<String> _tmpFavourites;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfFavourites)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfFavourites);
                }
                _tmpFavourites = converters.b(_tmp_1);
                final List<String> _tmpSeen;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfSeen)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfSeen);
                }
                _tmpSeen = converters.b(_tmp_2);
                final String _tmpLastSeen;
                if (_cursor.isNull(_cursorIndexOfLastSeen)) {
                    _tmpLastSeen = null;
                } else {
                    _tmpLastSeen = _cursor.getString(_cursorIndexOfLastSeen);
                }
                final String _tmpGender;
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _tmpGender = null;
                } else {
                    _tmpGender = _cursor.getString(_cursorIndexOfGender);
                }
                final int _tmpBirthDay;
                _tmpBirthDay = _cursor.getInt(_cursorIndexOfBirthDay);
                final int _tmpBirthMonth;
                _tmpBirthMonth = _cursor.getInt(_cursorIndexOfBirthMonth);
                final int _tmpBirthYear;
                _tmpBirthYear = _cursor.getInt(_cursorIndexOfBirthYear);
                final boolean _tmpSoundsEnabled;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSoundsEnabled);
                _tmpSoundsEnabled = _tmp_3 != 0;
                _result = new Profile(_tmpId,_tmpFirstName,_tmpSelected,_tmpAvatarId,_tmpFavourites,_tmpSeen,_tmpLastSeen,_tmpGender,_tmpBirthDay,_tmpBirthMonth,_tmpBirthYear,_tmpSoundsEnabled);
            } else {
                // An unknown id gives null, not an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // The statement is released after the cursor is closed, in the finally block, so it
            // goes back to the pool even when reading a row throws.
            _statement.release();
        }
    }

    /**
     * Static accessor returning the converters instance that the given DAO uses for reading and
     * writing.
     */
    public static f getConverters(i dao) {
        return dao.converters;
    }

    /**
     * Static accessor returning the database the given DAO was built with.
     */
    public static RoomDatabase getDatabase(i dao) {
        return dao.database;
    }

    // No type converter classes are required by this DAO.
    public static List<Class<?>> getRequiredConverters() {
        // The returned list is immutable, so callers that try to add to it get an
        // UnsupportedOperationException.
        return Collections.emptyList();
    }
}
